/*
 * Fills database tables with generated rows. The constructor opens the shared SqlExecutor
 * connection if needed, registers the handler class with ColumnHandlerFactory, settles which
 * tables to fill and reads @ColumnOrder annotations into columnsOrderMap. mock() then walks each
 * table, reorders its columns by those annotations, asks the registered handler for each column's
 * value row by row, and hands the rows to process() either in blocks of batchCount or all at once.
 * Subclasses decide in process() what happens to each MockData. close() releases the static
 * connection and clears the factory's shared container, so an instance serves one run.
 */
package io.gitee.jaemon.mocker.core;

import io.gitee.jaemon.mocker.TableColumnsHandler;
import io.gitee.jaemon.mocker.annotation.ColumnOrder;
import io.gitee.jaemon.mocker.annotation.TableColumn;
import io.gitee.jaemon.mocker.common.Constants;
import io.gitee.jaemon.mocker.entity.Column;
import io.gitee.jaemon.mocker.entity.MockData;
import io.gitee.jaemon.mocker.exception.MockException;
import io.gitee.jaemon.mocker.utils.LoggerHelper;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * <b>模拟数据生成器</b>
 */
public abstract class AbstractDataMockExecutor implements MockGenerator {
    /**
     * 所有表共用的字段顺序键
     */
    private static final String DEFAULT_TABLE_NAME_KEY = "mock_default_table_name_key";
    /**
     * 需要模拟数据的表
     */
    protected final List<String> dbTables;
    /**
     * 注解设置的表字段顺序
     */
    protected final Map<String, Map<String, Integer>> columnsOrderMap;
    /**
     * 模拟数据批量次级
     */
    protected final static int batchCount = System.getProperty(Constants.MOCKER_SYS_PROP_PREFIX_KEY + "batch.count") == null
            ? 500 : Integer.parseInt(System.getProperty(Constants.MOCKER_SYS_PROP_PREFIX_KEY + "batch.count"));

    /**
     * <b>初始化基础信息：</b>字段顺序等
     */
    public AbstractDataMockExecutor(Class<? extends TableColumnsHandler> clazz, List<String> tables) {
        // The connection is opened only when there is none or it is closed; a SQLException is only
        // logged, and construction goes on to the table lookup below.
        try {
            if (null == SqlExecutor.conn || SqlExecutor.conn.isClosed()) {
                SqlExecutor.connect();
            }
        } catch (SQLException e) {
            LoggerHelper.log("获取数据库连接异常~~~,%s", e.getMessage());
        }

        // doing 注册字段处理者
        ColumnHandlerFactory.register(clazz);

        // 约定：Handler类=数据库表
        String tableName = Constants.LOWER_UNDERSCORE_UPPER_CONVERT.convert(clazz.getSimpleName());
        // 验证待生成数据表信息
        if ((dbTables = SqlExecutor.tableNamesInDb(tables)).isEmpty()) {
            // Thrown when none of the requested table names is found in the configured database.
            throw new MockException(LoggerHelper.format("数据库=%s不存在任何表.", SqlExecutor.sqlConfig.getDb()));
        }

        // 配置Handler类-->映射数据库表
        if (dbTables.contains(tableName)) {
            // A handler class whose simple name, turned from UpperCamel into lower_underscore,
            // names one of the found tables narrows the run to that table alone; e.g. UserInfo
            // becomes user_info. This changes the list returned by tableNamesInDb in place.
            dbTables.clear();
            dbTables.add(tableName);
        }

        // 负数<0 非法值
        this.columnsOrderMap = new HashMap<>();
        // 查找注解表字段排序
        List<String> enumNames = Stream.of(clazz.getEnumConstants()).map(handler -> handler.name()).collect(Collectors.toList());
        // The handler class is read as an enum: only public fields whose names match an enum
        // constant and that carry @ColumnOrder are used.
        List<Field> enumItems = Stream.of(clazz.getFields())
                .filter(field -> enumNames.contains(field.getName()) && field.isAnnotationPresent(ColumnOrder.class))
                .collect(Collectors.toList());
        // 组装枚举字段名与字段优先级顺序信息
        for (Field enumItem : enumItems) {
            // The constant name gives the column name, e.g. CREATE_TIME becomes create_time.
            String column_name = Constants.LOWER_UNDERSCORE_CONVERT.convert(enumItem.getName());
            ColumnOrder columnOrder = enumItem.getAnnotation(ColumnOrder.class);
            // 默认公共字段优先处理
            int value = Math.max(columnOrder.value(), TableColumnsHandler.ORDINAL_POSITION);
            put(DEFAULT_TABLE_NAME_KEY, column_name, value);
            // 某个字段在重复表字段顺序不同处理
            TableColumn[] tableColumns = columnOrder.order();
            if (tableColumns.length > 0) {
                for (TableColumn tableColumn : tableColumns) {
                    // An empty table name falls back to the shared key, so its order replaces the
                    // value stored just above for this column; other names become per-table
                    // entries that tableNames later checks against the tables to fill.
                    String table = "".equals(tableColumn.table()) ? DEFAULT_TABLE_NAME_KEY : tableColumn.table();
                    int order = tableColumn.order();
                    put(table, column_name, order);
                }
            }
        }
    }

    /**
     * <b>表数据模拟</b>
     */
    @Override
    public void mock() throws MockException {
        List<String> validTables = tableNames();
        LoggerHelper.log(". 任务开始于%s, 即将处理数据模拟的表%s.", LocalDateTime.now().format(Constants.DATE_FORMAT), validTables);
        long tableStart;
        // doing 表模拟数据
        for (String table : validTables) {
            tableStart = System.currentTimeMillis();
            LoggerHelper.log("├── table=%s 准备开始数据『%s』模拟~~~", table, SqlExecutor.sqlConfig.isInBatches() ? "分批" : "全量");
            // doing 单表数据模拟
            tableProcess(table);
            LoggerHelper.log("├── table=%s 完成数据『%s』模拟, 耗时 %d ms!!!", table, SqlExecutor.sqlConfig.isInBatches() ? "分批" : "全量", System.currentTimeMillis() - tableStart);
        }
        LoggerHelper.log(". 任务于%s完成表数据模拟.", LocalDateTime.now().format(Constants.DATE_FORMAT));
    }

    /**
     * <b>单表数据模拟</b>
     *
     * @param table 表
     */
    private void tableProcess(String table) throws MockException {
        // doing 表字段信息
        List<Column> tableColumns = SqlExecutor.tableColumns(table);
        // doing 字段顺序重置
        columnsOrder(table, tableColumns);
        // doing 按照字段顺序进行模拟数据填入DB
        tableColumns.sort(Comparator.comparingInt(Column::getOrder));
        // 所有字段名字
        List<String> columnNames = tableColumns.stream().map(Column::getColumnName).collect(Collectors.toList());
        // 是否分批
        boolean batch = SqlExecutor.sqlConfig.isInBatches();
        // 单表生成记录条数
        int record = SqlExecutor.sqlConfig.getRecordCount();
        // 每次记录条数
        int per_record = batchCount;
        // 执行次数
        int count = (int) Math.ceil((double) record / per_record);
        // 列数
        int size = tableColumns.size();

        // 数据模拟提示
        if (batch) {
            LoggerHelper.log("│   ├── table=%s 模拟记录总数=%s, 每次批量条数=%s, 分%s批次写入.", table, record, per_record, count);
        } else {
            LoggerHelper.log("│   ├── table=%s 模拟记录总数=%s.", table, record);
        }

        // doing 分批进行表数据处理
        List<Map<String, Object>> pairs = batch ? null : new ArrayList<>();
        // The loop runs ceil(record / batchCount) times: with 1200 records and 500 per batch it
        // runs 3 times over [0,500), [500,1000) and [1000,1200), end being clamped to record on
        // the last pass; with 0 records it never runs. In batch mode each pass gets a fresh list,
        // otherwise one list collects every row.
        for (int i = 0; i < count; i++) {
            int start = i * per_record;
            int end = start + per_record;
            end = Math.min(record, end);
            // 每次批量容器
            pairs = batch ? new ArrayList<>() : pairs;
            // 单次分批数据填充
            for (int m = start; m < end; m++) {
                // 单列数据容器
                Map<String, Object> values = new HashMap<>(size);
                // 根据字段顺序模拟数据
                for (int index = 0; index < size; index++) {
                    Column column = tableColumns.get(index);
                    String columnName = column.getColumnName();
                    // Columns are visited in sorted order and each handler receives the row map
                    // filled so far, so a column's value can depend on columns ordered before it;
                    // a column with no registered handler is stored as null.
                    TableColumnsHandler handler = ColumnHandlerFactory.get(columnName);
                    Object value = null;
                    if (null != handler) {
                        value = handler.generate(table, values);
                    }
                    values.put(columnName, value);
                }
                pairs.add(values);
            }

            // 批量数据处理
            if (batch && !pairs.isEmpty()) {
                LoggerHelper.log("│   │   ├── table=%s 进行第%s次共%s条模拟数据写入.", table, i + 1, pairs.size());
                // Each batch carries its start offset and a flag that is true only for the final
                // pass.
                process(MockData.mockData(table, columnNames, start, pairs, i + 1 == count));
            }
        }

        // batch is tested first, so pairs, which stays null in batch mode, is not read then; in
        // full mode every row goes to process in one MockData starting at offset 0.
        if (!batch && !pairs.isEmpty()) {
            LoggerHelper.log("│   │   ├── table=%s 全量数据模拟，期望写入%s条，实际写入%s条记录.", table, record, pairs.size());
            process(MockData.mockData(table, columnNames, 0, pairs, true));
        }

        LoggerHelper.log("│   ├── table=%s 『%s』模拟数据完成.", table, batch ? "批量" : "全量");
    }

    /**
     * Receives each block of generated rows, once per batch or once per table.
     */
    protected abstract void process(MockData mockData) throws MockException;

    /**
     * <b>需要模拟数据的表名称</b>
     * <br>
     *
     * @return {@link List<String>}: 表名称
     */
    private List<String> tableNames() throws MockException {
        // Every annotated table key other than the shared key must be among the tables to fill, so
        // a table named in @TableColumn but dropped when the run was narrowed to one table makes
        // mock fail before any data is generated.
        List<String> invalidConfigTables = columnsOrderMap.keySet().stream()
                .filter(tableName -> tableName != DEFAULT_TABLE_NAME_KEY && !dbTables.contains(tableName))
                .collect(Collectors.toList());
        if (!invalidConfigTables.isEmpty()) {
            throw new MockException(LoggerHelper.format("表字段处理类配置了无效表名 %s.", invalidConfigTables));
        }

        if (dbTables.isEmpty()) {
            throw new MockException("当前任务无有效表信息.");
        }

        return dbTables;
    }

    /**
     * <b>重新规划表字段顺序</b>
     */
    protected void columnsOrder(String tableName, List<Column> columns) {
        // The shared map is applied first and the table map second, so a per-table order wins over
        // the shared one; columns in neither keep the order read from the database, and the stable
        // List.sort afterwards keeps equal orders in their relative order.
        Map<String, Integer> tableMap = columnsOrderMap.getOrDefault(tableName, new HashMap<>());
        Map<String, Integer> defaultMap = columnsOrderMap.getOrDefault(DEFAULT_TABLE_NAME_KEY, new HashMap<>());
        for (Column column : columns) {
            String columnName = column.getColumnName();
            // 公共默认字段顺序
            if (defaultMap.containsKey(columnName)) {
                column.setOrder(defaultMap.get(columnName));
            }
            // 表独特字段顺序
            if (tableMap.containsKey(columnName)) {
                column.setOrder(tableMap.get(columnName));
            }
        }
    }

    /**
     * 注解信息放置
     */
    private void put(String key, String hkey, int value) {
        // 非负数值
        if (value > TableColumnsHandler.ORDINAL_POSITION) {
            // The inner map is created on first use of a key and stored only then; a repeated
            // column name under the same key overwrites its earlier order.
            Map<String, Integer> valueMap = columnsOrderMap.getOrDefault(key, new HashMap<>());
            valueMap.put(hkey, value);
            if (!columnsOrderMap.containsKey(key)) {
                columnsOrderMap.put(key, valueMap);
            }
        }
    }

    @Override
    public void close() throws Exception {
        // This closes the static connection used by every SqlExecutor caller, not a private one.
        if (null != SqlExecutor.conn) {
            SqlExecutor.conn.close();
        }

        if (null != columnsOrderMap) {
            columnsOrderMap.clear();
        }

        if (null != dbTables) {
            dbTables.clear();
        }

        // container is static, so clearing it drops every registered handler.
        if (!ColumnHandlerFactory.container.isEmpty()) {
            ColumnHandlerFactory.container.clear();
        }
    }
}
