/*
 * Checks JFLJasperViewer.main in two ways: with no arguments it prints a usage line, and with a
 * saved report it opens a viewer window. One blank-page JasperPrint is saved as a binary .jrprint,
 * as XML in a .jrpxml, and as XML under a plain .xml name passed after -XML. Each form runs main
 * on its own thread, waits for a showing viewer window, disposes that window on the event thread
 * and expects the thread to finish.
 */
package br.com.BRISARO.programadorLinhaIncendio.Relatorio;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import javax.swing.SwingUtilities;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.base.JRBasePrintPage;
import net.sf.jasperreports.engine.util.JRSaver;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** O main do visualizador (sob xvfb-run). */
class JFLJasperViewerTest {

    @Test
    void mainSemArquivoImprimeOUso() {
        // System.out is swapped to capture the usage text and restored in finally, so an exception
        // from main does not leave later output going into the buffer.
        PrintStream saida = System.out;
        ByteArrayOutputStream texto = new ByteArrayOutputStream();
        System.setOut(new PrintStream(texto));
        try {
            JFLJasperViewer.main(new String[0]);
        } finally {
            System.setOut(saida);
        }
        assertTrue(texto.toString().contains("JasperViewer [-XML] file"), texto.toString());
    }

    @Test
    void mainComArquivoSalvoMostraOVisualizador() throws Exception {
        JasperPrint print = new JasperPrint();
        print.setName("teste");
        print.setPageWidth(595);
        print.setPageHeight(842);
        print.addPage(new JRBasePrintPage());
        File pasta = Files.createTempDirectory("visualizador").toFile();
        String binario = new File(pasta, "teste.jrprint").getPath();
        String xml = new File(pasta, "teste.jrpxml").getPath();
        String xmlOutroNome = new File(pasta, "teste.xml").getPath();
        JRSaver.saveObject(print, binario);
        JasperExportManager.exportReportToXmlFile(print, xml, false);
        JasperExportManager.exportReportToXmlFile(print, xmlOutroNome, false);
        // Cada forma lê o arquivo com o carregador certo; o carregador errado falharia sem janela.
        for (String[] args : new String[][]{{binario}, {xml}, {"-XML", xmlOutroNome}}) {
            // main runs on its own thread so this thread can poll for the window meanwhile.
            Thread t = new Thread(() -> JFLJasperViewer.main(args));
            t.start();
            Window janela = null;
            // Up to 300 polls 100 ms apart, about 30 seconds, for a showing window of the viewer
            // type.
            for (int i = 0; i < 300 && janela == null; i++, Thread.sleep(100)) {
                janela = Arrays.stream(Window.getWindows()).filter(w -> w instanceof JFLJasperViewer && w.isShowing()).findFirst().orElse(null);
            }
            assertNotNull(janela, Arrays.toString(args));
            Window j = janela;
            SwingUtilities.invokeAndWait(j::dispose);
            t.join(10000);
            assertFalse(t.isAlive());
        }
        // Removes the three report files and then the now-empty temporary folder.
        for (File f : pasta.listFiles()) {
            f.delete();
        }
        pasta.delete();
    }
}
