/*
 * Runs the mocker's SQL over one shared JDBC connection. The static initializer fetches the
 * configuration, instantiates the SqlTemplate for the configured database type and opens the
 * connection, so loading this class already reads the config and connects. Metadata queries take
 * SQL text from the template and fill it with the database name and a table filter built by
 * where(). They then map result columns by position into Column, TemplateColumn, TableDefinition
 * or ColumnDefinition objects. The insert methods run statements one at a time, as a batch, or
 * returning a generated key. dbAllColumns closes the shared connection, so later calls need
 * connect() first.
 */
package io.gitee.jaemon.mocker.core;

import io.gitee.jaemon.mocker.entity.Column;
import io.gitee.jaemon.mocker.entity.TemplateColumn;
import io.gitee.jaemon.mocker.exception.MockException;
import io.gitee.jaemon.mocker.tsd.ColumnDefinition;
import io.gitee.jaemon.mocker.tsd.TableDefinition;
import io.gitee.jaemon.mocker.utils.LoggerHelper;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * <p>
 * sql执行器，负责执行sql
 * 结合{@link SqlTemplate}
 * </p>
 */
public class SqlExecutor {
    /**
     * sql配置
     */
    protected static final SqlConfig sqlConfig = SqlConfig.sqlConfig();

    /**
     * 数据库连接
     */
    protected static Connection conn;
    /**
     * sql模板
     */
    protected static SqlTemplate sqlTemplate;
    /**
     * 数据库
     */
    public static final String db;

    static {
        try {
            // The template class comes from the database type; if creating it fails, the error is
            // logged and sqlTemplate stays null, so each later query fails inside its try and
            // surfaces as MockException.
            sqlTemplate = sqlConfig.getDatabaseType().sqlTemplate().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            LoggerHelper.log("实例化sql语句模板失败~~~,%s", e.getMessage());
        }
        // A failed connection is only logged and conn stays null; the query methods then report
        // the resulting exception as MockException, while insert and insertKey log it and return
        // 0.
        connect();
        // This is passed as the first format argument to every metadata template.
        db = sqlConfig.getDb();
    }

    protected static void connect() {
        try {
            // The configured driver class is loaded before DriverManager is asked for a
            // connection; calling this again reopens conn after dbAllColumns has closed it.
            Class.forName(sqlConfig.getDriver());
            conn = DriverManager.getConnection(sqlConfig.getUrl(), sqlConfig.getUname(),
                sqlConfig.getPassword());
        } catch (Exception e) {
            LoggerHelper.log("获取连接失败~~~,%s", e.getMessage());
        }
    }

    /**
     * 展现数据库所有表
     *
     * @param tableNames 表名
     * @return 结果集
     */
    public static List<String> tableNamesInDb(List<String> tableNames) {
        // An empty tableNames list falls back to the configured include and exclude filters; see
        // where().
        List<String> tables = new ArrayList<>();
        try (Statement statement = conn.createStatement();
             ResultSet resultSet =
                 statement.executeQuery(String.format(sqlTemplate.dbTablesSql(), db, where(tableNames)))) {
            // 执行sql语句,并接收返回的结果集
            while (resultSet.next()) {
                // Only the first column, the table name, is read.
                tables.add(resultSet.getString(1));
            }
            return tables;
        } catch (Exception ex) {
            throw new MockException("数据库操作失败, %s.", ex.getMessage());
        }
    }

    /**
     * 展现数据库所有表
     *
     * @param tableNames 表名
     * @return 结果集
     */
    public static List<TableDefinition> tableStructDocTables(List<String> tableNames) {
        List<TableDefinition> tables = new ArrayList<>();
        try (Statement statement = conn.createStatement();
             ResultSet resultSet =
                 statement.executeQuery(String.format(sqlTemplate.dbTablesSql(), db, where(tableNames)))) {
            //执行sql语句,并接收返回的结果集
            while (resultSet.next()) {
                // This runs the same query as tableNamesInDb, but also passes each row's second
                // column into TableDefinition.
                tables.add(new TableDefinition(resultSet.getString(1), resultSet.getString(2)));
            }
            return tables;
        } catch (Exception ex) {
            throw new MockException("数据库操作失败, %s.", ex.getMessage());
        }
    }

    /**
     * 获取所有表的字段信息
     *
     * @return 结果集
     */
    public static List<Column> dbColumns(List<String> tableNames) {
        List<Column> tables = new ArrayList<>();
        try (Statement statement = conn.createStatement();
             ResultSet resultSet =
                 statement.executeQuery(String.format(sqlTemplate.dbColumnsSql(), db, where(tableNames)))) {
            //执行sql语句,并接收返回的结果集
            while (resultSet.next()) {
                // Each row gives three positional string columns, in the order the dbColumnsSql
                // template selects them.
                tables.add(new Column(resultSet.getString(1), resultSet.getString(2), resultSet.getString(3)));
            }
            return tables;
        } catch (Exception ex) {
            throw new MockException("数据库操作失败, %s.", ex.getMessage());
        }
    }

    /**
     * 获取所有表的字段信息
     *
     * @return 结果集
     */
    public static List<Column> dbTableColumns(List<String> tableNames) {
        List<Column> tables = new ArrayList<>();
        try (Statement statement = conn.createStatement();
             ResultSet resultSet =
                 statement.executeQuery(String.format(sqlTemplate.dbTableColumnsSql(), db, where(tableNames)))) {
            //执行sql语句,并接收返回的结果集
            while (resultSet.next()) {
                // The dbTableColumnsSql template yields four columns per row instead of three.
                tables.add(new Column(resultSet.getString(1), resultSet.getString(2), resultSet.getString(3),
                    resultSet.getString(4)));
            }
            return tables;
        } catch (Exception ex) {
            throw new MockException("数据库操作失败, %s.", ex.getMessage());
        }
    }

    /**
     * 获取所有表的字段信息,执行后关闭连接
     *
     * @return 结果集
     */
    public static List<TemplateColumn> dbAllColumns(List<String> tableNames) {
        List<TemplateColumn> tables = new ArrayList<>();
        try (Statement statement = conn.createStatement();
             ResultSet resultSet =
                 statement.executeQuery(String.format(sqlTemplate.dbAllColumnsSql(), db, where(tableNames)))) {
            //执行sql语句,并接收返回的结果集
            while (resultSet.next()) {
                // Columns 5 and 6 are read as booleans and the first four as strings.
                tables.add(new TemplateColumn(resultSet.getString(1), resultSet.getString(2), resultSet.getString(3),
                    resultSet.getString(4), resultSet.getBoolean(5), resultSet.getBoolean(6)));
            }
        } catch (Exception ex) {
            throw new MockException("数据库操作失败, %s.", ex.getMessage());
        } finally {
            try {
                // This runs on success and failure alike; after it, every other method here needs
                // connect() again before conn can be used.
                conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return tables;
    }

    /**
     * 获取单表字段字段信息
     *
     * @return 结果集
     */
    public static List<Column> tableColumns(String tableName) {
        // Unlike the list-based queries, the single table name is formatted in directly as the
        // second argument, and no where() filter applies.
        String sql = String.format(sqlTemplate.tableColumnsSql(), db, tableName);
        List<Column> columns = new ArrayList<>();
        try (Statement statement = conn.createStatement();
             ResultSet resultSet = statement.executeQuery(sql)) {
            //执行sql语句,并接收返回的结果集
            while (resultSet.next()) {
                // The second column is read as an int.
                columns.add(new Column(resultSet.getString(1), resultSet.getInt(2)));
            }
            return columns;
        } catch (Exception ex) {
            throw new MockException("数据库操作失败, %s.", ex.getMessage());
        }
    }

    /**
     * 普通插入
     *
     * @return 影响行数
     */
    public static int insert(String sql) {
        try (Statement statement = conn.createStatement()) {
            // The driver's update count is returned; any failure, including a null connection, is
            // logged with the SQL and yields 0.
            return statement.executeUpdate(sql);
        } catch (Exception e) {
            LoggerHelper.log("sql=%s, msg=%s.", sql, e.getMessage());
        }
        return 0;
    }

    /**
     * 批量插入
     *
     * @return 影响行数
     */
    public static int[] insertBatch(String... sqls) {
        try {
            // Auto-commit is turned off so the whole batch runs as one transaction. A failed batch is
            // rolled back; by JDBC rules, switching it back on in finally commits the pending work.
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            throw new MockException("数据库setAutoCommit操作失败, %s.", e.getMessage());
        }
        try (Statement statement = conn.createStatement()) {
            for (String sql : sqls) {
                // Statements are queued in array order and sent together by executeBatch, which
                // returns one update count per statement.
                statement.addBatch(sql);
            }
            return statement.executeBatch();
        } catch (Exception ex) {
            LoggerHelper.log("msg=%s.", ex.getMessage());
            try {
                // The rollback discards whatever part of the batch already ran, and the empty
                // array returned below signals the failure; if the rollback itself fails, a
                // MockException is thrown instead.
                conn.rollback();
            } catch (SQLException e) {
                throw new MockException("数据库rollback操作失败, %s.", e.getMessage());
            }
            return new int[0];
        } finally {
            try {
                conn.setAutoCommit(true);
            } catch (SQLException e) {
                throw new MockException("数据库setAutoCommit操作失败, %s.", e.getMessage());
            }
        }
    }

    /**
     * 插入条目,获取id
     *
     * @return 自增id
     */
    public static long insertKey(String sql) {
        try (PreparedStatement preparedStatement = conn.prepareStatement(sql,
            Statement.RETURN_GENERATED_KEYS)) {
            // RETURN_GENERATED_KEYS asks the driver to report the auto-increment id of the
            // inserted row.
            preparedStatement.executeUpdate();
            //获取自增id
            ResultSet generatedKeys = preparedStatement.getGeneratedKeys();
            // Only the first generated key is returned; no key, or any exception, yields 0.
            if (generatedKeys.next()) {
                return generatedKeys.getLong(1);
            }
        } catch (Exception e) {
            LoggerHelper.log("sql=%s, msg=%s.", sql, e.getMessage());
        }
        return 0L;
    }

    /**
     * 获取字段信息,结构文档
     *
     * @return 结果集
     */
    public static List<ColumnDefinition> tableStructDocSql(List<String> tableNames) {
        List<ColumnDefinition> tables = new ArrayList<>();
        try (Statement statement = conn.createStatement();
             ResultSet resultSet =
                 statement.executeQuery(String.format(sqlTemplate.tableStructDocSql(), db, where(tableNames)))) {
            //执行sql语句,并接收返回的结果集
            while (resultSet.next()) {
                // Ten positional columns are read: column 2 as int, columns 6 to 8 as booleans and
                // the rest as strings.
                tables.add(new ColumnDefinition(resultSet.getString(1), resultSet.getInt(2),
                    resultSet.getString(3), resultSet.getString(4), resultSet.getString(5),
                    resultSet.getBoolean(6), resultSet.getBoolean(7), resultSet.getBoolean(8),
                    resultSet.getString(9), resultSet.getString(10)));
            }
            return tables;
        } catch (Exception ex) {
            throw new MockException("数据库操作失败, %s.", ex.getMessage());
        }
    }

    private static String where(List<String> tableNames) {
        StringBuilder whereClause = new StringBuilder();
        // Explicit names override the configuration: a non-empty list yields only an IN clause
        // built from those names, and the include and exclude settings are ignored.
        if (tableNames.isEmpty()) {
            if (!sqlConfig.getIncludeTables().isEmpty()) {
                String include = String.join("','", escape(sqlConfig.getIncludeTables()));
                // Include and exclude can both apply: include [a,b] with exclude [c] gives " and
                // table_name in ('a','b')  and table_name not in ('c') ", and with neither set the
                // result is an empty string.
                whereClause.append(String.format(" and table_name in ('%s') ", include));
            }
            if (!sqlConfig.getExcludeTables().isEmpty()) {
                String exclude = String.join("','", escape(sqlConfig.getExcludeTables()));
                whereClause.append(String.format(" and table_name not in ('%s') ", exclude));
            }
        } else {
            String include =
                String.join("','", escape(tableNames.stream().map(String::trim).collect(Collectors.toList())));
            whereClause.append(String.format(" and table_name in ('%s') ", include));
        }
        return whereClause.toString();
    }

    /**
     * 转义表名中的反斜杠和单引号,避免拼接sql时被注入
     */
    private static List<String> escape(List<String> tableNames) {
        // Backslashes are doubled first and then single quotes: O'x becomes O''x and a\b becomes
        // a\\b.
        return tableNames.stream()
            .map(name -> name.replace("\\", "\\\\").replace("'", "''"))
            .collect(Collectors.toList());
    }
}
