/*
 * Stores and reads received events in eventos_recebidos, where each row ties together a central,
 * an event code, a loop, a device number and a timestamp. Writes bind the POJO fields by position
 * in SQL column order, and reads map rows back through extract by column name. Only create logs
 * failures, through GeradorLog, before rethrowing them; the other methods let SQLException pass
 * straight up. The connection handling follows the same borrow-and-return pattern used by the
 * other DAOs.
 */
package br.com.BRISARO.persistenciaBanco.model.dao;

import br.com.BRISARO.persistenciaBanco.model.FonteConexoes;
import br.com.BRISARO.persistenciaBanco.pojo.Eventos_Recebidos;
import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class Eventos_RecebidosDAO implements IBaseDAO<Eventos_Recebidos> {

    @Override
    public void create(Eventos_Recebidos POJO) throws SQLException {
        String sql = "INSERT INTO eventos_recebidos(id_central_fk, id_evento_fk, laco, num_dispositivo, dia_hora) VALUES ( ?, ?, ?, ?, ?)";
        Connection connection = FonteConexoes.getInstance().getConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            // ++indice runs from 1 to 5 here, matching id_central_fk, id_evento_fk, laco,
            // num_dispositivo and dia_hora in that order; the row's own id is not in the column
            // list, so its value is left to the database.
            int indice = 0;
            statement.setLong(++indice, POJO.getID_central_fk());
            statement.setLong(++indice, POJO.getID_evento_fk());
            statement.setString(++indice, POJO.getLaco());
            statement.setString(++indice, POJO.getNum_dispositivo());
            statement.setTimestamp(++indice, POJO.getDia_hora());
            // SQL errors from execute are logged through GeradorLog and printed, then rethrown to
            // the caller, like errors from prepareStatement or the bindings above.
            try {
                statement.execute();
            } catch (SQLException sqlexception) {
                new GeradorLog(sqlexception).salvarLog();
                sqlexception.printStackTrace(System.err);
                throw sqlexception;
            }
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }

    }

    /**
     * Loads the whole table into memory in one pass, in database order; the list is empty, not
     * null, when the table has no rows.
     */
    public List<Eventos_Recebidos> readAll() throws SQLException, Exception {
        List<Eventos_Recebidos> recebidos = new ArrayList<>();
        String sql = "SELECT * FROM eventos_recebidos";
        Connection connection = FonteConexoes.getInstance().getConnection();
        try (Statement statement = connection.createStatement()) {
            try (ResultSet resultado = statement.executeQuery(sql)) {
                while (resultado.next()) {

                    recebidos.add(extract(resultado));
                }
            }
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
        return recebidos;
    }

    /**
     * Keyed on the id column. With no match, the freshly constructed Eventos_Recebidos is returned
     * unchanged, so callers get an object rather than null; a null id fails on unboxing at
     * setLong.
     */
    @Override
    public Eventos_Recebidos readById(Long id) throws Exception {
        Eventos_Recebidos recebidos = new Eventos_Recebidos();
        String sql = "SELECT * FROM eventos_recebidos WHERE id = ?";

        Connection connection = FonteConexoes.getInstance().getConnection();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setLong(1, id);
            try (ResultSet resultado = statement.executeQuery()) {
                if (resultado.next()) {
                    recebidos = extract(resultado);
                }
            }
            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
        return recebidos;
    }

    @Override
    public void update(Eventos_Recebidos POJO) throws Exception {
        // There are six placeholders: the five data columns, then the row id. The id binding must
        // stay last, at index 6, to match the WHERE clause.
        String sql = "UPDATE eventos_recebidos SET id_central_fk=?, id_evento_fk=?, laco=?, num_dispositivo=?, dia_hora=? where id =?";
        Connection connection = FonteConexoes.getInstance().getConnection();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            int indice = 0;
            statement.setLong(++indice, POJO.getID_central_fk());
            statement.setLong(++indice, POJO.getID_evento_fk());
            statement.setString(++indice, POJO.getLaco());
            statement.setString(++indice, POJO.getNum_dispositivo());
            statement.setTimestamp(++indice, POJO.getDia_hora());
            statement.setLong(++indice, POJO.getId());

            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
    }

    @Override
    public void delete(Long id) throws Exception {
        // The WHERE clause compares against id_central_fk, so the argument is taken as a central
        // id and every received event of that central is removed, not a single row by its own id.
        String sql = "DELETE FROM eventos_recebidos WHERE id_central_fk =?";
        Connection connection = FonteConexoes.getInstance().getConnection();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setLong(1, id);

            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
    }

    /**
     * Removes every received event of every central, with no filter; the number of deleted rows is
     * not reported back.
     */
    public void deleteAll() throws Exception {
        String sql = "DELETE FROM eventos_recebidos";
        Connection connection = FonteConexoes.getInstance().getConnection();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {

            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
    }

    /**
     * Copies all six columns by name. dia_hora comes back as a Timestamp, and a NULL there becomes
     * null, while NULL numeric columns become 0 through getLong.
     */
    @Override
    public Eventos_Recebidos extract(ResultSet rs) throws Exception {
        Eventos_Recebidos recebidos = new Eventos_Recebidos();

        recebidos.setId(rs.getLong("id"));
        recebidos.setID_central_fk(rs.getLong("id_central_fk"));
        recebidos.setID_evento_fk(rs.getLong("id_evento_fk"));
        recebidos.setLaco(rs.getString("laco"));
        recebidos.setNum_dispositivo(rs.getString("num_dispositivo"));
        recebidos.setDia_hora(rs.getTimestamp("dia_hora"));

        return recebidos;
    }

}
