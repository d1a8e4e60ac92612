/*
 * Wraps one DatabaseConnection and runs parameterised SQL against it. Each method prepares a
 * statement, binds the varargs values to placeholders 1, 2, 3 in order, and executes it. Reads
 * return strings looked up by column name. Every failure is caught and printed, so callers get
 * null, an empty list or no effect instead of an exception.
 */
package com.evvinia.bukkit.database.database;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class Database {

    private DatabaseConnection connection;
    private String type;
    private String databaseName;

    /**
     * Passes db, port, password, user and host to DatabaseConnection in that order, then connects
     * using type and databaseName.
     */
    public Database(String db, String port, String password, String user, String host, String type, String databaseName) {
        this.databaseName = databaseName;
        this.type = type;
        this.connection = new DatabaseConnection(db, port, password, user, host);
        this.connection.connect(type, databaseName);
    }

    /**
     * Connects with fixed values and leaves the type and databaseName fields null.
     */
    public Database() {
        this.connection = new DatabaseConnection();
        this.connection.connect("sqlite", "framestaffwork");
    }

    public DatabaseConnection getConnection() {
        return connection;
    }

    public String fetch(String sql, String get, Object... set){
        String data = null;
        try (PreparedStatement statement = connection.getConnection().prepareStatement(sql)) {
            int i = 1;
            for (Object s : set) {
                statement.setObject(i, s);
                i++;
            }
            ResultSet result = statement.executeQuery();
            // Each row overwrites data, so with several matches the last row's value wins; with no
            // rows the result stays null.
            while (result.next())
                data = result.getString(get);
        } catch (Exception ex) { ex.printStackTrace(); }
        return data;
    }

    public List<String> fetchList(String sql, String[] get, Object... set){
        List<String> data = new ArrayList<>();
        try (PreparedStatement statement = connection.getConnection().prepareStatement(sql)) {
            int i = 1;
            for (Object s : set) {
                statement.setObject(i, s);
                i++;
            }
            ResultSet result = statement.executeQuery();
            // Row-major order: with get {"a","b"} and two rows, the list is a1, b1, a2, b2.
            while (result.next())
                for (String s : get)
                    data.add(result.getString(s));
        } catch (Exception ex) { ex.printStackTrace(); }
        return data;
    }

    /**
     * A call with only the SQL string picks this overload over the varargs one, because Java tries
     * methods without varargs first.
     */
    public void update(String sql){
        try {
            PreparedStatement statement = connection.getConnection().prepareStatement(sql);
            statement.executeUpdate();
            statement.close();
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    public void update(String sql, Object... set){
        try {
            PreparedStatement statement = connection.getConnection().prepareStatement(sql);
            int i = 1;
            for (Object s : set){
                statement.setObject(i, s);
                i++;
            }
            statement.executeUpdate();
            statement.close();
        } catch (Exception ex) { ex.printStackTrace(); }
    }
}
