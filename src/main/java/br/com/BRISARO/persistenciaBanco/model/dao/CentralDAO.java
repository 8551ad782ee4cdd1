/*
 * Persists Central objects in the central table, with insert, full and by-id reads, update, delete
 * by id, and a lookup of the highest id. Writes flatten programacao to a byte array through Util
 * before binding it. extract rebuilds it with the matching Util call, so the stored column always
 * passes through this pair of conversions. create returns no key, so
 * retornaIDUltimaCentralPersistida supplies the largest id in the table.
 */
package br.com.BRISARO.persistenciaBanco.model.dao;

import br.com.BRISARO.persistenciaBanco.model.FonteConexoes;
import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the same borrow-and-return pattern with FonteConexoes as AcessosDAO. The connection is
 * returned whether or not an exception escapes.
 */
public class CentralDAO implements IBaseDAO<Central> {
	
	@Override
	public void create(Central obj) throws SQLException {
		String sql = "INSERT INTO central(nome, modelo, versao, programacao, senha, salvar_senha) VALUES ( ?, ?, ?, ?, ?, ?)";
		
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try(PreparedStatement statement = connection.prepareStatement(sql)){
			int index = 0;
			
			statement.setString(++index, obj.getNome());
			statement.setString(++index, obj.getModelo());
			statement.setString(++index, obj.getVersao());
			// The same two size arguments are passed to the reverse call in extract, so change
			// them in both places together.
			statement.setBytes(++index, Util.getUtil().converteMatrizBytesParaVetorBytes(Util.TAM_MATRIZ, 8, obj.getProgramacao()));
			statement.setString(++index, obj.getSenha());
			statement.setString(++index, obj.getSalvarSenha());
			
			statement.execute();
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}
	}

	public List<Central> readAll() throws SQLException, Exception {
		List<Central> listaCentral = new ArrayList<>();
		String sql = "SELECT * FROM central";
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try(Statement statement = connection.createStatement();
				ResultSet resultSet = statement.executeQuery(sql)){
			// Each row goes through extract, so every Central comes back with its programacao
			// rebuilt.
			while(resultSet.next()) {
				listaCentral.add(extract(resultSet));
			}
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}
		return listaCentral;
	}

	@Override
	public Central readById(Long id) throws Exception {
		// An unknown id returns this freshly constructed Central instead of null.
		Central central = new Central();
		String sql = "SELECT * FROM central WHERE id = ?";
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try (PreparedStatement statement = connection.prepareStatement(sql)){
			statement.setLong(1, id);
			try(ResultSet resultSet = statement.executeQuery()){
				if(resultSet.next()) {
					central = extract(resultSet);
				}
				statement.execute();
			}
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}
		return central;
	}

	@Override
	public void update(Central obj) throws Exception {
		String sql = "UPDATE central SET nome=?, modelo=?, versao=?, programacao=?, senha=?, salvar_senha=? where id =?";
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try (PreparedStatement statement = connection.prepareStatement(sql)){
			int index = 0;
			statement.setString(++index, obj.getNome());
			statement.setString(++index, obj.getModelo());
			statement.setString(++index, obj.getVersao());
			statement.setBytes(++index, Util.getUtil().converteMatrizBytesParaVetorBytes(Util.TAM_MATRIZ, 8, obj.getProgramacao()));
			statement.setString(++index, obj.getSenha());
			statement.setString(++index, obj.getSalvarSenha());
			// The seventh parameter fills the WHERE clause; all six other columns are overwritten
			// from obj.
			statement.setLong(++index, obj.getId());
			
			statement.execute();
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}

	}

	@Override
	public void delete(Long id) throws Exception {
		// Unlike AcessosDAO.delete, rows here are matched on id, and access rows that point at
		// this central through central_fk are left in place.
		String sql = "DELETE FROM central WHERE id =?";
		
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try (PreparedStatement statement = connection.prepareStatement(sql)){
			statement.setLong(1, id);
			statement.execute();
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}
	}
	
	@Override
	public Central extract(ResultSet rs) throws Exception {
		Central central = new Central();
		
		central.setId(rs.getLong("id"));
		central.setNome(rs.getString("nome"));
		central.setModelo(rs.getString("modelo"));
		central.setVersao(rs.getString("versao"));
		central.setProgramacao(Util.getUtil().converteVetorBytesParaMatrizBytes(Util.TAM_MATRIZ, 8, rs.getBytes("programacao")));
		central.setSenha(rs.getString("senha"));
		central.setSalvarSenha(rs.getString("salvar_senha"));
		
		return central;
	}
	
	public Long retornaIDUltimaCentralPersistida() throws SQLException, Exception {
		// An aggregate without GROUP BY always returns exactly one row, so the loop body runs
		// once.
		String sql = "SELECT MAX(id) FROM central";
		Long maxId = null;
		
		Connection connection = FonteConexoes.getInstance().getConnection();
		
		try (PreparedStatement statement = connection.prepareStatement(sql);
			ResultSet resultSet = statement.executeQuery()){
			
			while(resultSet.next()) {
				// The unaliased MAX(id) column is read through the label MAX. On an empty table
				// MAX is SQL NULL, which getLong reads as 0, so the method returns 0 rather than
				// null.
				maxId = resultSet.getLong("MAX");
			}
		} finally {
			FonteConexoes.getInstance().devolverConexao(connection);
		}
		
		return maxId;		
	}
	
}
