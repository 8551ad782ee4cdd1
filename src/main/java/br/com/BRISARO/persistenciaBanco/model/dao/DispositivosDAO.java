/*
 * Maps rows of the dispositivos table to Dispositivos objects and back through plain JDBC
 * statements. Reads go through extract, which copies five columns by name, so every query selects
 * all columns. Writes bind the POJO getters by position, in the same column order as the SQL text.
 * The two single-row lookups return an unfilled Dispositivos rather than null when nothing
 * matches. The DAO keeps no state of its own, so calls depend on each other only through the
 * shared FonteConexoes instance.
 */
package br.com.BRISARO.persistenciaBanco.model.dao;

import br.com.BRISARO.persistenciaBanco.model.FonteConexoes;
import br.com.BRISARO.persistenciaBanco.pojo.Dispositivos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for the dispositivos table. Every method borrows a connection from FonteConexoes and hands
 * it back with devolverConexao after its statement has closed, also when an exception escapes.
 */
public class DispositivosDAO implements IBaseDAO<Dispositivos> {

    @Override
    public void create(Dispositivos POJO) throws SQLException {

        // The four placeholders are filled in column order below: ++indice starts from 0, so the
        // bindings land on 1, 2, 3 and 4, and adding a column means keeping the SQL list and the
        // setter sequence in step.
        String sql = "INSERT INTO dispositivos(id_central_fk, num_dispositivo, nome_dispositivo,laco) VALUES ( ?, ?, ?, ?)";
        Connection connection = FonteConexoes.getInstance().getConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            int indice = 0;
            statement.setLong(++indice, POJO.getID_central_fk());
            statement.setString(++indice, POJO.getNum_dispositivo());
            statement.setString(++indice, POJO.getNome_dispositivo());
            statement.setString(++indice, POJO.getLaco());

            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
    }

    /**
     * Returns every row as a Dispositivos in whatever order the database yields them, since there
     * is no ORDER BY; an empty table gives an empty list, never null.
     */
    public List<Dispositivos> readAll() throws SQLException, Exception {
        List<Dispositivos> list = new ArrayList<>();

        String sql = "SELECT * FROM dispositivos";
        Connection connection = FonteConexoes.getInstance().getConnection();
        try (Statement statement = connection.createStatement()) {
            try (ResultSet resultado = statement.executeQuery(sql)) {
                while (resultado.next()) {
                    list.add(extract(resultado));
                }
            }
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
        return list;
    }

    /**
     * Looks a device up by id_dispositivos. A missing row leaves disp as the Dispositivos built up
     * front, so callers get an object, not null; a null id fails on unboxing in setLong before any
     * query runs.
     */
    @Override
    public Dispositivos readById(Long id) throws Exception {
        Dispositivos disp = new Dispositivos();

        String sql = "SELECT * FROM dispositivos WHERE id_dispositivos = ?";
        Connection connection = FonteConexoes.getInstance().getConnection();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setLong(1, id);
            try (ResultSet resultado = statement.executeQuery()) {
                if (resultado.next()) {
                    disp = extract(resultado);
                }
            }

            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
        return disp;
    }

    /**
     * Finds a device by central, loop and device number together. If several rows match, only the
     * first returned row is read, and as in readById an absent match yields a fresh Dispositivos
     * instead of null.
     */
    public Dispositivos verificarSeDispositivoJaPersistido(Long idCentral, String laco, String num_disp) throws Exception {
        Dispositivos disp = new Dispositivos();

        String sql = "SELECT * FROM dispositivos WHERE id_central_fk = ? and laco = ? and num_dispositivo = ?";
        Connection connection = FonteConexoes.getInstance().getConnection();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setLong(1, idCentral);
            statement.setString(2, laco);
            statement.setString(3, num_disp);
            try (ResultSet resultado = statement.executeQuery()) {
                if (resultado.next()) {
                    disp = extract(resultado);
                }
            }
            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
        return disp;
    }

    @Override
    public void update(Dispositivos POJO) throws Exception {
        // The key placeholder comes last, after the four data columns, so the fifth ++indice
        // binding (index 5) must stay the id; the affected row count is not read, so an unknown id
        // changes nothing and raises no error.
        String sql = "UPDATE dispositivos SET id_central_fk=?, num_dispositivo=?, nome_dispositivo=?, laco=? where id_dispositivos =?";
        Connection connection = FonteConexoes.getInstance().getConnection();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            int indice = 0;
            statement.setLong(++indice, POJO.getID_central_fk());
            statement.setString(++indice, POJO.getNum_dispositivo());
            statement.setString(++indice, POJO.getNome_dispositivo());
            statement.setString(++indice, POJO.getLaco());
            statement.setLong(++indice, POJO.getId());

            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
    }

    @Override
    public void delete(Long id) throws Exception {
        // Removes the rows whose id_dispositivos equals id; when no row matches, nothing is
        // affected and no error is raised.
        String sql = "DELETE FROM dispositivos WHERE id_dispositivos =?";
        Connection connection = FonteConexoes.getInstance().getConnection();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setLong(1, id);

            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
    }

    /**
     * Reads the current row by column name, so the SELECT must include all five columns; per JDBC,
     * a SQL NULL in a numeric column comes back as 0 from getLong, and a NULL text column comes
     * back as null.
     */
    @Override
    public Dispositivos extract(ResultSet rs) throws Exception {
        Dispositivos disp = new Dispositivos();

        disp.setId(rs.getLong("id_dispositivos"));
        disp.setID_central_fk(rs.getLong("id_central_fk"));
        disp.setNum_dispositivo(rs.getString("num_dispositivo"));
        disp.setNome_dispositivo(rs.getString("nome_dispositivo"));
        disp.setLaco(rs.getString("laco"));

        return disp;
    }

}
