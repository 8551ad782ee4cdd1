/*
 * Maps rows of the acessos table to Acessos objects and back, with insert, full and by-id reads,
 * update and two kinds of delete. Each method builds fixed SQL and binds values in the same column
 * order as the SQL text. It then runs the statement on a pooled connection, and for reads it turns
 * each row into an object through extract. No method commits, so writes depend on the connection's
 * auto-commit setting.
 */
package br.com.BRISARO.persistenciaBanco.model.dao;

import br.com.BRISARO.persistenciaBanco.model.FonteConexoes;
import br.com.BRISARO.persistenciaBanco.pojo.Acessos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method borrows a connection from FonteConexoes and hands it back with devolverConexao. The
 * return call sits in a finally block, so it runs whether or not an exception escapes.
 */
public class AcessosDAO implements IBaseDAO<Acessos> {
	
	@Override
	public void create(Acessos obj) throws SQLException {
		String sql = "INSERT INTO acessos(senha, nivel_acesso, data_hora, central_fk) VALUES ( ?, ?, ?, ?)";
		
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try (PreparedStatement statement = connection.prepareStatement(sql)){
			// index is pre-incremented, so the parameters take positions 1 to 4 in the order of
			// the INSERT column list. Reordering these lines means reordering the SQL too.
			int index = 0;
			statement.setString(++index, obj.getSenha());
			statement.setInt(++index, obj.getNivel_Acesso());
			statement.setTimestamp(++index, obj.getData_Hora());
			statement.setLong(++index, obj.getCentral_FK());
			
			statement.execute();
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}
	}

	public List<Acessos> readAll() throws SQLException, Exception {
		List<Acessos> lstAcessos = new ArrayList<>();
		String sql = "SELECT * FROM acessos";
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try (Statement statement = connection.createStatement();
				ResultSet resultSet = statement.executeQuery(sql)){
			
			// An empty table yields an empty list, never null.
			while (resultSet.next()) {
				lstAcessos.add(extract(resultSet));
			}
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}
		return lstAcessos;
	}

	@Override
	public Acessos readById(Long id) throws Exception {
		// An unknown id leaves this freshly constructed Acessos as the result, so callers never
		// receive null.
		Acessos acessos = new Acessos();
		
		String sql = "SELECT * FROM acessos WHERE id = ?";
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try (PreparedStatement statement = connection.prepareStatement(sql)){
			
			statement.setLong(1, id);
			
			try (ResultSet resultSet = statement.executeQuery()){
				// Only the first matching row is read.
				if(resultSet.next()) {
					acessos = extract(resultSet);
				}
				statement.execute();
			}
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}
		return acessos;
	}

	@Override
	public void update(Acessos obj) throws Exception {
		String sql = "UPDATE acessos SET senha=?, nivel_acesso=?, data_hora=?, central_fk=? where id =?";
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			int index = 0;
			statement.setString(++index, obj.getSenha());
			statement.setInt(++index, obj.getNivel_Acesso());
			statement.setTimestamp(++index, obj.getData_Hora());
			statement.setLong(++index, obj.getCentral_FK());
			// The fifth parameter fills the WHERE clause, so obj.getId() picks the row and all
			// four other columns are overwritten.
			statement.setLong(++index, obj.getId());
			
			statement.execute();
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}

	}

	@Override
	public void delete(Long id) throws Exception {
		// Rows are matched on central_fk, not id, so this removes every access row that points at
		// the given central.
		String sql = "DELETE FROM acessos WHERE central_fk =?";
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try (PreparedStatement statement = connection.prepareStatement(sql)){
			statement.setLong(1, id);
			
			// SQL errors from the delete are printed and rethrown, so the caller knows no rows were
			// removed.
			try {
				statement.execute();
			}catch(SQLException e) {
				e.printStackTrace(System.err);
				throw e;
			}
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}
	}
	
	/**
	 * Removes every row of acessos, with no condition.
	 */
	public void deleteAll() throws Exception{
		String sql = "DELETE FROM acessos";
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try (PreparedStatement statement = connection.prepareStatement(sql)){
			statement.execute();
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}
	}
	
	@Override
	public Acessos extract(ResultSet rs) throws Exception {
		Acessos acessos = new Acessos();
		acessos.setId(rs.getLong("id"));
		acessos.setSenha(rs.getString("senha"));
		acessos.setNivel_Acesso(rs.getInt("nivel_acesso"));
		acessos.setData_Hora(rs.getTimestamp("data_hora"));
		acessos.setCentral_FK(rs.getLong("central_fk"));
		return acessos;
	}

}
