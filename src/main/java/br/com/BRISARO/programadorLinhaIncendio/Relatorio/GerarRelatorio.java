/*
 * Fills a Jasper report with the rows of an SQL query and shows the result in a modal
 * JFLJasperViewer. viewReport is the entry point and hands all the work to executarRelatorio. That
 * method borrows a connection from FonteConexoes, runs the query and passes its result set to
 * JasperFillManager as the report's data source, together with the given parameters. Only when the
 * fill succeeds does it open the viewer. Failures are saved through GeradorLog, printed, and shown
 * in an error dialog.
 */
package br.com.BRISARO.programadorLinhaIncendio.Relatorio;

import br.com.BRISARO.persistenciaBanco.model.FonteConexoes;
import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRResultSetDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Classe GerarRelatorio.java
 *
 */
public class GerarRelatorio {

    /**
     * Query and fill errors are already handled inside executarRelatorio, so this handler only
     * receives an SQLException raised outside that inner catch.
     */
    public void viewReport(String jasperReportFile, HashMap parameters, String SQL) {
        try {
            executarRelatorio(jasperReportFile, parameters, SQL);
        } catch (SQLException ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
            JOptionPane.showMessageDialog(null, "Erro: " + ex.getMessage(),
                    "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void executarRelatorio(String jasperReportFile, HashMap parameters, String SQL) throws SQLException {
        // Stays null unless the fill completes, which is why the error path must return before the
        // viewer is built.
        JasperPrint jPrint = null;
        Connection connection = null;
        try {
            // The connection is borrowed from FonteConexoes and always handed back in the finally
            // block, whether the fill succeeds or fails; the statement and its result set are
            // closed once the fill has read them. A failed fill opens no viewer.
            connection = FonteConexoes.getInstance().getConnection();
            try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery(SQL)) {
                jPrint = JasperFillManager.fillReport(jasperReportFile, parameters, new JRResultSetDataSource(rs));
            }
        } catch (SQLException | JRException ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Erro", JOptionPane.ERROR_MESSAGE);
            // The finally block still runs before this return, so the connection is handed back
            // even on failure.
            return;
        } finally {
            FonteConexoes.getInstance().devolverConexao(connection);
        }
        try {
            // The dialog is modal, so this call blocks until the viewer is closed. Errors here are
            // logged and printed but shown in no dialog.
            new JFLJasperViewer(jPrint).setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace(System.err);
            new GeradorLog(ex).salvarLog();
        }
    }
}
