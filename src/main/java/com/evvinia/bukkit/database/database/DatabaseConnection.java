/*
 * Holds one JDBC connection that connect opens either to an sqlite file or to a MySQL server, and
 * hands it out through getConnection.
 */
package com.evvinia.bukkit.database.database;

import com.evvinia.bukkit.Main;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

public class DatabaseConnection {

    private String db;
    private String port;
    private String password;
    private String user;
    private String host;
    /**
     * Null until a connect call succeeds; PunishmentTest swaps it by reflection to record prepared
     * statements.
     */
    private Connection connection;

    public DatabaseConnection(String db, String port, String password, String user, String host) {
        this.db = db;
        this.port = port;
        this.password = password;
        this.user = user;
        this.host = host;
    }

    /**
     * Leaves the server settings null, which the sqlite branch does not read.
     */
    public DatabaseConnection() {
    }

    /**
     * sqlite opens the file databaseName.db in the plugin's data folder; any other type connects
     * to the MySQL server given in the constructor.
     */
    public void connect(String type, String databaseName) {
        // Any failure is only printed, so the connection keeps its previous value and
        // getConnection returns null if no attempt has succeeded.
        try {
            if (type.equalsIgnoreCase("sqlite")) {
                connection = DriverManager.getConnection("jdbc:sqlite:" + new File(Main.getInstance().getDataFolder(), databaseName + ".db"));
            } else {
                connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + db, user, password);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    public Connection getConnection() {
        return connection;
    }
}
