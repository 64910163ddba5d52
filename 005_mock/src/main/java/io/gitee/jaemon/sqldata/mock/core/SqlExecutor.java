/*
 * Static JDBC helper whose static initializer loads the driver, opens one shared connection from
 * SqlConfig and stores the schema name in db, so that every method works on that one connection.
 * tableNames, dbColumns and tableColumns query information_schema through SqlTemplate and wrap any
 * failure in MockException. insert and insertBatch run SQL supplied by the caller and, on a SQL
 * failure, print the message and return 0 or an empty array.
 */
package io.gitee.jaemon.sqldata.mock.core;

import io.gitee.jaemon.sqldata.mock.MockException;
import io.gitee.jaemon.sqldata.mock.SqlConfig;
import io.gitee.jaemon.sqldata.mock.entity.Column;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class SqlExecutor {

    protected static final SqlConfig sqlConfig;
    protected static Connection conn;
    public static final String db;

    static {
        sqlConfig = SqlConfig.sqlConfig();
        try {
            Class.forName(sqlConfig.getDriver());
            conn = DriverManager.getConnection(
                    sqlConfig.getUrl(),
                    sqlConfig.getUname(),
                    sqlConfig.getPassword());
        } catch (Exception e) {
            // If loading the driver or connecting fails, conn stays null but db is still assigned,
            // so later calls fail only when they first use conn.
            e.printStackTrace();
        }

        db = sqlConfig.getDb();
    }

    /**
     * 获取数据库表名
     *
     * @return List<String>
     */
    public static List<String> tableNames(){
        List<String> tables = new ArrayList<>();

        // The schema name is placed by String.format inside a quoted literal in the query text,
        // not bound as a parameter.
        String sql = String.format(SqlTemplate.DB_TABLES_SQL, db);

        try (Statement statement = conn.createStatement();
             ResultSet resultSet = statement.executeQuery(sql)){

            while (resultSet.next()) {
                tables.add(resultSet.getString(1));
            }
        } catch (Exception e){
            throw new MockException(e.getMessage());
        }
        return tables;
    }

    /**
     * 获取数据库中所有字段
     *
     * @return List<Column>
     */
    public static List<Column> dbColumns(){
        List<Column> tables = new ArrayList<>();

        String sql = String.format(SqlTemplate.DB_COLUMNS_SQL, db);

        try (Statement statement = conn.createStatement();
             ResultSet resultSet = statement.executeQuery(sql)){

            while (resultSet.next()) {
                // Columns are grouped by name across the whole schema, so each column name appears
                // once, carrying the max comment and type over all tables that share it.
                tables.add(new Column(resultSet.getString(1), resultSet.getString(2), resultSet.getString(3)));
            }
        } catch (Exception e){
            throw new MockException(e.getMessage());
        }
        return tables;
    }

    /**
     * 查询指定表字段
     *
     * @param tableName 表名
     * @return List<String>
     */
    public static List<String> tableColumns(String tableName){
        String sql = SqlTemplate.TABLE_COLUMNS_SQL;
        List<String> columns = new ArrayList<>();


        try (PreparedStatement statement = conn.prepareStatement(sql)){
            // Parameter order follows the template: schema first, then table.
            statement.setString(1, db);
            statement.setString(2, tableName);

            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    // Only column_name is kept, and the data_type column is ignored.
                    columns.add(resultSet.getString(1));
                }
            }
        } catch (Exception e){
            throw new MockException(e.getMessage());
        }

        return columns;
    }

    /**
     * 执行单条数据插入语句
     *
     * @param sql 单条sql
     * @return 影响行数，失败时为0
     */
    public static int insert(String sql){
        try (Statement statement = conn.createStatement();){
            return statement.executeUpdate(sql);
        } catch (Exception e) {
            System.out.println(String.format("sql=%s, msg=%s.", sql, e.getMessage()));
        }
        return 0;
    }

    /**
     * 批量执行插入语句
     *
     * @param sqls 批量sql
     * @return 每条语句的更新计数，失败时为空数组
     */
    public static int[] insertBatch(String... sqls){
        try {
            // Auto-commit is turned off so a failed batch can be rolled back as a whole.
            conn.setAutoCommit(false);
        } catch (SQLException e){
            throw new MockException("");
        }

        try (Statement statement = conn.createStatement();){
            for (String sql : sqls) {
                statement.addBatch(sql);
            }
            return statement.executeBatch();
        } catch (Exception e) {
            System.out.println(String.format("msg=%s.", e.getMessage()));
            try {
                // Rollback discards any statements of the batch that already ran.
                conn.rollback();
            } catch (SQLException ex){
                System.out.println(String.format("msg=%s.", ex.getMessage()));
            }
        } finally {
            try {
                // Per JDBC, turning auto-commit back on commits the open transaction, so this is
                // what commits a successful batch.
                conn.setAutoCommit(true);
            } catch (SQLException e){
                throw new MockException("");
            }
        }
        return new int[0];
    }
}
