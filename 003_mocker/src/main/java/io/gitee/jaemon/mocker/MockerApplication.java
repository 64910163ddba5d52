/*
 * Prints a help screen and does no other work. The screen shows the banner, a summary of the
 * starter calls, and a sample mocker.properties with its keys and default values.
 */
package io.gitee.jaemon.mocker;

import io.gitee.jaemon.mocker.support.MockerBanner;
import io.gitee.jaemon.mocker.utils.LoggerHelper;

/**
 *
 * @see DataMockStarter
 * @see TableStructDocStarter
 * @see TemplateGeneratorStarter
 */
public class MockerApplication {
    /**
     * Ignores args and only prints text, without touching any database or file.
     */
    public static void main(String[] args) {
        String usage = "// 字段处理类 \n" +
            "DataMockStarter.generate(...);\n" +
            "// 模拟表数据\n" +
            "DataMockStarter.mock(...);\n" +
            "\n" +
            "// 代码生成器-freemarker模板方式(推荐)\n" +
            "TemplateGeneratorStarter.create(...);\n" +
            "// 代码生成器\n" +
            "TemplateGeneratorStarter.generate(...);\n" +
            "\n" +
            "// 模板生成(表对应的实体、接口服务类及实现类、数据库访问层、Mapper映射文件)\n" +
            "TemplateGeneratorStarter.create(...);\n" +
            "\n" +
            "// 数据库表结构文档生成\n" +
            "TableStructDocStarter.generate(...);";

        // Sample configuration text: the JDBC settings are required, and the commented lines give
        // each optional key with its default.
        String property = "# 数据库配置\n" +
            "driver=com.mysql.cj.jdbc.Driver\n" +
            "url=jdbc:mysql://localhost:3306/mockdb?useUnicode=true&characterEncoding=utf-8&useSSL=false\n" +
            "username=root\n" +
            "password=root\n" +
            "# 可选(默认false)-执行写入时是否先清空表记录\n" +
            "truncate-table=false\n" +
            "# 可选(默认50)-每张表写入的记录数\n" +
            "record-count=50\n" +
            "# 可选-待处理的表集合,多个以','隔开\n" +
            "include-tables=\n" +
            "# 可选-排除表集合\n" +
            "exclude-tables=\n" +
            "# 可选(默认true)，是否分批写入\n" +
            "in-batches=true\n" +
            "# 可选(默认输出到控制台)，日志输出文件\n" +
            "log-file=\n" +
            "# 可选，自定义Mocker标语 \n" +
            "banner-class=io.gitee.jaemon.mocker.support.MockerBanner";

        // The two %s placeholders are filled in order, the usage text first and then the
        // properties text. The banner is prepended to the format string itself.
        LoggerHelper.log(new MockerBanner().printBanner() +
            "\n--------------------Usage--------------------\n%s\n" +
            "\n--------------------默认mocker.properties配置文件参数--------------------\n%s", usage, property);
    }
}
