/*
 * Stand-in for the declaration-validation host that loads these validators (package dec):
 * the database side of a declaration in write mode. The host opens the connection from the
 * settings db.url, db.user and db.password, with autocommit off, before it reads the file.
 */
package dec;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DECDbAccessRoot {
	protected Connection _conn;
	/** The id of the declaration being written. */
	protected long _decId;

	void conecteaza(long decId) throws SQLException {
		_conn = DriverManager.getConnection(Params.getProperty("db.url"), Params.getProperty("db.user"),
				Params.getProperty("db.password"));
		_conn.setAutoCommit(false);
		_decId = decId;
	}

	/** Runs one statement with its values as parameters. */
	protected void executa(String sql, Object... valori) {
		try (PreparedStatement st = _conn.prepareStatement(sql)) {
			for (int i = 0; i < valori.length; i++)
				st.setObject(i + 1, valori[i]);
			st.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Commits the declaration's transaction when commit is true, rolls it back otherwise. */
	protected void termina(boolean commit) {
		try {
			if (commit)
				_conn.commit();
			else
				_conn.rollback();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	void inchide() throws SQLException {
		_conn.close();
	}
}
