/*
 * Keeps a pool of ten Firebird connections behind one instance that is built as soon as the class
 * loads. The constructor tries to open every slot up front. getConnection lends the first free
 * slot and opens it if it is still null, and devolverConexao frees the slot whose connection is
 * the same object. Both methods are synchronized, so slot and flag changes happen under one lock.
 */
package br.com.BRISARO.persistenciaBanco.model;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

// Banco de Dados: Firebird
public class FonteConexoes {
		private static FonteConexoes instance = new FonteConexoes();
		private Connection[] connections;
		/**
		 * Runs parallel to connections: inUse[i] marks slot i as lent out.
		 */
		private boolean[] inUse;
		
		private String baseDir = System.getProperty("user.dir");
		/**
		 * The path is resolved from the JVM working directory, so the database file it points to
		 * depends on where the program is started.
		 */
		private String url = "jdbc:firebirdsql://localhost:3052/" + baseDir + "/db/NOMEDOBANCO.FDB";
		
		private String password = "CHANGE_ME";
		private String user = "SYSDBA";
		private String driverClass = "org.firebirdsql.jdbc.FBDriver";
		private Properties properties = new Properties();
				
		private FonteConexoes() {
			this.connections = new Connection[10];
			properties.put("user", this.user);
			properties.put("password", this.password);
			properties.put("lc_ctype", "ISO8859_1");
			
			this.inUse = new boolean[this.connections.length];
			
			try {
				for (int i = 0; i < this.connections.length; i++) {
					Class.forName(driverClass);
					this.connections[i] = DriverManager.getConnection(this.url, properties);
					
					// Only connections opened here are switched to auto-commit, so each statement
					// on them commits on its own.
					if(this.connections[i] != null) {
						if(this.connections[i].getAutoCommit() == false)
							this.connections[i].setAutoCommit(true);
					}
					
				}
				
			}catch(ClassNotFoundException | SQLException e) {
				// An exception ends the loop, so the failing slot and every later slot stay null
				// until getConnection opens them.
				e.printStackTrace(System.err);
			}
			
		}
		
		public static FonteConexoes getInstance() {
			return instance;
		}
		
		public synchronized Connection getConnection() throws SQLException {
			for(int i=0; i< inUse.length; i++) {
				if (!inUse[i]) {
					if (connections[i] == null) {
						connections[i] = DriverManager.getConnection(this.url, this.properties);
					}
					inUse[i] = true;
					return connections[i];
				}
			}
			// All ten slots are lent out, so the caller gets null at once instead of waiting.
			return null;
		}
		
		public synchronized void devolverConexao(Connection conexao) {
			for (int i = 0; i< connections.length; i++) {
				// Slots are matched by reference, so a connection that did not come from this pool
				// leaves every flag unchanged.
				if (conexao == connections[i]) {
					inUse[i]= false;
					break;
				}
			}
		}
	}
