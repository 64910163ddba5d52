/*
 * Base class for class generators. TYPE_NOTES is a class Javadoc pattern with a %s slot for the
 * description and the user.name system property as author. notes(), override() and suffix() are
 * defaults that a subclass may override.
 */
package io.gitee.jaemon.mocker.template;

import io.gitee.jaemon.mocker.entity.eunms.FileType;

/**
 * 类生成顶级接口
 * <p>主要定义生成类生成模板，方法对应模板</p>
 *
 */
public abstract class ClassGenerator {

    /**
     * 系统当前的登录用户名
     */
    private static final String userName = System.getProperty("user.name");

    /**
     * 类注释
     */
    protected static final String TYPE_NOTES = "/**\n" +
            " * %s\n" +
            " * \n" +
            " * @author " + userName + " \n" +
            " */ \n";

    /**
     * Every construction registers the instance under its runtime class name. This runs before the
     * subclass's field initializers, and a later instance of the same class replaces the earlier
     * one.
     */
    public ClassGenerator() {
        register();
    }

    /**
     * 生成模板
     *
     * @param context 生成模板的上下文信息
     * @return
     */
    public abstract String generator(ClassGeneratorContext context);

    /**
     * 是否自动生成方法注释
     *
     * @return
     */
    public boolean notes() {
        return true;
    }

    /**
     * 是否是重写方法
     *
     * @return 是否是重写方法
     */
    public boolean override() {
        return false;
    }

    /**
     * 写入到文件路径
     *
     * @return 写入到文件路径
     */
    public FileType suffix() {
        return FileType.JAVA;
    }

    /**
     * 注册当前生成器到默认的生成器
     */
    public void register() {
        TemplateGeneratorFactory.classGeneratorHashMap.put(getClass().getName(), this);
    }
}
