/*
 * Reads event descriptions from the eventos table and can wipe it and reload it with a fixed set
 * of id/description pairs. readById and extract form the only read path and map id_evento and
 * descricao onto an Eventos. create, update and delete throw UnsupportedOperationException, so the
 * table changes only through deleteAll and createAndInsertEvetos. Seeding belongs after deleteAll,
 * because createAndInsertEvetos inserts explicit ids and a second run over existing rows inserts
 * the same ids again.
 */
package br.com.BRISARO.persistenciaBanco.model.dao;

import br.com.BRISARO.persistenciaBanco.model.FonteConexoes;
import br.com.BRISARO.persistenciaBanco.pojo.Eventos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class EventosDAO implements IBaseDAO<Eventos> {

    @Override
    public Eventos readById(Long id) throws Exception {
        Eventos evento = new Eventos();
        // Pre-filling the description means a lookup with no matching row still returns an Eventos
        // whose text is an empty string, instead of whatever a bare Eventos holds, so callers can
        // show it without a null check.
        evento.setEventos("");
        String sql = "SELECT * FROM eventos WHERE id_evento = ?";
        Connection connection = FonteConexoes.getInstance().getConnection();

        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            // A null id fails on unboxing here, before any query is sent.
            statement.setLong(1, id);
            try (ResultSet resultado = statement.executeQuery()) {

                if (resultado.next()) {
                    evento = extract(resultado);
                }
            }
            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
        return evento;
    }

    /**
     * Maps only id_evento and descricao, by column name; getLong turns a NULL id into 0, and a
     * NULL descricao becomes null.
     */
    @Override
    public Eventos extract(ResultSet rs) throws Exception {
        Eventos eventoExtraido = new Eventos();
        eventoExtraido.setId(rs.getLong("id_evento"));
        eventoExtraido.setEventos(rs.getString("descricao"));
        return eventoExtraido;
    }

    /**
     * Writes to eventos go only through the literal SQL in createAndInsertEvetos and deleteAll;
     * this method and the next two throw UnsupportedOperationException on every call.
     */
    @Override
    public void create(Eventos POJO) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void update(Eventos POJO) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void delete(Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Empties the eventos table with no WHERE clause. Run it before createAndInsertEvetos so the
     * fixed ids can be inserted again.
     */
    public void deleteAll() throws SQLException {
        String sql = "DELETE FROM EVENTOS";
        Connection connection = FonteConexoes.getInstance().getConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.execute();
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
    }

    /**
     * Inserts the fixed event list as literal SQL with no parameters, since every value is a
     * constant. Each id appears once in the array, but the ids are not in numeric order and some
     * entries share the same description text; the rows are inserted in array order.
     */
    public void createAndInsertEvetos() throws SQLException {
        String[] queries = {
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(16, 'PRÉ-ALARME')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(24, 'ALARME BARRAMENTO')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(254,'EVENTO NÃO CADASTRADO')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(17, 'PRÉ-ALARME')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(18, 'ALARME ENDEREÇADO')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(19, 'ALARME CONVENCIONAL')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(20, 'TESTE ENDEREÇADO')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(21, 'TESTE CONVENCIONAL')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(22, 'ALARME FALHA DE BATERIA')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(23, 'ALARME FALHA DE AC')",
            
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(25, 'AUTOTESTE')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(26, 'ALARME RETORNO AC')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(27, 'ALARME CURTO SIRENE')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(28, 'ALARME SISTEMA INSTÁVEL')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(29, 'ALARME BATERIA ESTÁVEL')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(30, 'SISTEMA DESATIVADO')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(31, 'LIGADO')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(32, 'ALARME BARRAMENTO ENDEREÇO')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(33, 'ALARME BARAMENTO GERAL')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(34, 'ALARME PÂNICO')",
            
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(35, 'ALARME INSTÁVEL')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(37, 'SAÍDA PROGRAMAÇÃO')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(38, 'RESTAURA SISTEMA')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(39, 'SISTEMA ATIVADO')",
            
            
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(40, 'PROBLEMA DE SIMCARD')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(41, 'PROBLEMA DE NÍVEL GPRS')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(42, 'PROBLEMA DE GPRS')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(43, 'RESTAURA PROBLEMA DE SIMCARD')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(44, 'PROBLEMA NÍVEL GPRS')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(45, 'RESTAURA PROBLEMA GPRS')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(46, 'APAGA RELATÓRIO')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(36, 'ENTROU PROGRAMAÇÃO')",
            
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(1, 'EVENTO NÃO CADASTRADO 1')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(2, 'EVENTO NÃO CADASTRADO 2')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(3, 'EVENTO NÃO CADASTRADO 3')",
            "INSERT INTO EVENTOS (ID_EVENTO, DESCRICAO) VALUES(4, 'EVENTO NÃO CADASTRADO 4')"
        };
        // All inserts share one connection and one Statement. An exception from any execute leaves
        // the loop, so the inserts after it are skipped, while the finally still returns the
        // connection.
        Connection connection = FonteConexoes.getInstance().getConnection();
        try (Statement statement = connection.createStatement()) {
            for (String query: queries){
                statement.execute(query);
                
            }
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
    }
    
}
