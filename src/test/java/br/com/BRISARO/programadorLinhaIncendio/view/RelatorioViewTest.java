/*
 * Checks the access and event report filters on rows the class inserts itself for two central ids.
 * insereLinhas clears leftovers and re-seeds the event table, then adds accesses, devices and
 * events around 10/03/2024. Each report test fills the filter's two date fields and clicks OK. It
 * waits for the JFLJasperViewer, takes the JasperPrint from its JRViewer by reflection, and
 * compares the texts on the first page. Invalid dates must be refused with a Mensagem and no
 * viewer.
 */
package br.com.BRISARO.programadorLinhaIncendio.view;

import br.com.BRISARO.persistenciaBanco.model.ServiceLocator;
import br.com.BRISARO.persistenciaBanco.pojo.Acessos;
import br.com.BRISARO.persistenciaBanco.pojo.Dispositivos;
import br.com.BRISARO.persistenciaBanco.pojo.Eventos_Recebidos;
import br.com.BRISARO.programadorLinhaIncendio.Relatorio.JFLJasperViewer;
import com.lowagie.text.pdf.PdfReader;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** Filtros dos relatórios sobre o banco (bash db/firebird.sh up) e sob xvfb-run. */
class RelatorioViewTest {

    /**
     * Every row the class inserts carries A or B, so apagaLinhas can find exactly those rows
     * again.
     */
    static final long A = 9_000_001L, B = 9_000_002L;

    @BeforeAll
    static void insereLinhas() throws Exception {
        // Cleanup also runs before seeding, so rows left by an interrupted run do not add extra
        // lines to the reports.
        apagaLinhas();
        ServiceLocator.getEventos_Service().deleteAll();
        // The event table is re-created, so event ids 18, 19 and 20 resolve to the names the event
        // report prints.
        ServiceLocator.getEventos_Service().createAndInsertEvents();
        // A's accesses fall on the first and last second of 10/03 and on midnight of 11/03. A
        // filter of 10/03 to 10/03 must keep both ends of the day and drop the next midnight. B's
        // row on the same day tests the central filter.
        acesso(A, "2024-03-10 00:00:00", "1111");
        acesso(A, "2024-03-10 23:59:59", "1112");
        acesso(A, "2024-03-11 00:00:00", "2222");
        acesso(B, "2024-03-10 12:00:00", "3333");
        dispositivo(A, "SALA 1");
        dispositivo(B, "COZINHA");
        // Only A's 10/03 event should be listed: the 11/03 one is outside the period and the 09:00
        // one belongs to B.
        evento(A, "2024-03-10 08:00:00", 18);
        evento(A, "2024-03-11 08:00:00", 19);
        evento(B, "2024-03-10 09:00:00", 20);
    }

    @AfterAll
    static void apagaLinhas() throws Exception {
        for (long id : new long[]{A, B}) {
            // Accesses and received events are deleted by passing the central id, while devices
            // are looked up and deleted by their own id.
            ServiceLocator.getAcessosService().delete(id);
            ServiceLocator.getEventos_RecebidosService().delete(id);
        }
        for (Dispositivos d : ServiceLocator.getDispositivosService().readAll()) {
            if (d.getID_central_fk() == A || d.getID_central_fk() == B) {
                ServiceLocator.getDispositivosService().delete(d.getId());
            }
        }
    }

    @Test
    void relatorioDeAcessosTemSoAsLinhasDaCentralEDoPeriodoESalvaPdf() throws Exception {
        List<String> textos = relatorio(new RelatorioAcessoView(null, false, null, A), true);
        // datas keeps only the timestamp texts, so this checks both the rows kept and their order.
        assertEquals(List.of("10/03/2024 00:00:00", "10/03/2024 23:59:59"), datas(textos));
        // The period caption repeats the two filter dates in dd/MM/yyyy form.
        assertTrue(textos.containsAll(List.of("1111", "1112", "Período: 10/03/2024 a 10/03/2024")));
        assertFalse(textos.contains("2222") || textos.contains("3333"));
    }

    @Test
    void relatorioDeEventosTemSoAsLinhasDaCentralEDoPeriodoComONomeDoDispositivo() throws Exception {
        List<String> textos = relatorio(new RelatorioEventosView(null, false, null, A), false);
        assertEquals(List.of("10/03/2024 08:00:00"), datas(textos));
        // SALA 1 is expected because A's device row has the same laço 1 and number 5 as the event.
        assertTrue(textos.containsAll(List.of("ALARME ENDEREÇADO", "1", "5", "SALA 1")), textos.toString());
        assertFalse(textos.contains("COZINHA") || textos.contains("TESTE ENDEREÇADO"));
    }

    @Test
    void dataVaziaOuInexistenteERecusadaComMensagem() throws Exception {
        // Two refusals are tried: an empty start date, and 31/02/2024, a date that does not exist.
        for (String[] datas : new String[][]{{"", "10/03/2024"}, {"10/03/2024", "31/02/2024"}}) {
            JDialog filtro = new RelatorioAcessoView(null, false, null, A);
            preenche(filtro, datas[0], datas[1]);
            // Recusada: o OK volta logo, sem abrir o visualizador, e deixa uma Mensagem.
            assertTimeoutPreemptively(Duration.ofSeconds(20), () -> SwingUtilities.invokeAndWait(() -> botaoOk(filtro).doClick()));
            // The refusal message is looked for among the windows owned by the filter dialog.
            assertTrue(Arrays.stream(filtro.getOwnedWindows()).anyMatch(w -> w instanceof Mensagem), datas[0] + " " + datas[1]);
            // The owned windows are disposed before the filter, all on the event thread.
            SwingUtilities.invokeAndWait(() -> { Arrays.stream(filtro.getOwnedWindows()).forEach(Window::dispose); filtro.dispose(); });
        }
    }

    /** Filtra 10/03/2024 a 10/03/2024, confirma e devolve os textos do relatório que o visualizador mostra. */
    static List<String> relatorio(JDialog filtro, boolean salvaPdf) throws Exception {
        preenche(filtro, "10/03/2024", "10/03/2024");
        // The click is queued without waiting, and the loop below then polls for the viewer from
        // the test thread.
        SwingUtilities.invokeLater(() -> botaoOk(filtro).doClick());
        JFLJasperViewer janela = null;
        // The loop checks up to 600 times, sleeping 100 ms in the update clause after each miss,
        // so it waits about a minute.
        for (int i = 0; i < 600 && janela == null; i++, Thread.sleep(100)) {
            janela = (JFLJasperViewer) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JFLJasperViewer && w.isShowing()).findFirst().orElse(null);
        }
        assertNotNull(janela, "visualizador não abriu");
        JRViewer viewer = componentes(janela, JRViewer.class).get(0);
        // The print the viewer shows is read from JRViewer's private jasperPrint field through
        // reflection.
        Field campo = JRViewer.class.getDeclaredField("jasperPrint");
        campo.setAccessible(true);
        JasperPrint print = (JasperPrint) campo.get(viewer);
        if (salvaPdf) {
            // Exactly one save contributor is expected, and it is cast to the PDF one.
            assertEquals(1, viewer.getSaveContributors().length);
            File pdf = new File(Files.createTempDirectory("relatorio").toFile(), "relatorio.pdf");
            ((JRPdfSaveContributor) viewer.getSaveContributors()[0]).save(print, pdf);
            // The saved file must start with the %PDF signature and have a single page. The
            // temporary file and its directory are then removed.
            assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4));
            assertEquals(1, new PdfReader(pdf.getPath()).getNumberOfPages());
            pdf.delete();
            pdf.getParentFile().delete();
        }
        // The viewer is copied into a final local so the lambda can use it.
        JFLJasperViewer j = janela;
        SwingUtilities.invokeAndWait(() -> { j.dispose(); filtro.dispose(); });
        List<String> textos = new ArrayList<>();
        // Only text elements on the first page are collected; getFullText gives each one's whole
        // text.
        for (JRPrintElement e : print.getPages().get(0).getElements()) {
            if (e instanceof JRPrintText) {
                textos.add(((JRPrintText) e).getFullText());
            }
        }
        return textos;
    }

    static List<String> datas(List<String> textos) {
        // The pattern keeps dd/MM/yyyy HH:mm:ss strings, and null texts are skipped before
        // matching.
        return textos.stream().filter(t -> t != null && t.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d")).toList();
    }

    static void preenche(JDialog filtro, String inicio, String fim) {
        // The first two formatted fields found depth-first are taken as the start and end dates.
        List<JFormattedTextField> campos = componentes(filtro, JFormattedTextField.class);
        campos.get(0).setText(inicio);
        campos.get(1).setText(fim);
    }

    static JButton botaoOk(JDialog filtro) {
        // The button is matched by its exact "OK" text, and get throws if the dialog has none.
        return componentes(filtro, JButton.class).stream().filter(b -> b.getText().equals("OK")).findFirst().get();
    }

    /**
     * The search is depth-first; a component that matches is added without searching inside it.
     */
    static <T> List<T> componentes(Container c, Class<T> tipo) {
        List<T> lista = new ArrayList<>();
        for (Component filho : c.getComponents()) {
            if (tipo.isInstance(filho)) {
                lista.add(tipo.cast(filho));
            } else if (filho instanceof Container) {
                lista.addAll(componentes((Container) filho, tipo));
            }
        }
        return lista;
    }

    static void acesso(long central, String dataHora, String senha) throws Exception {
        Acessos a = new Acessos();
        a.setCentral_FK(central);
        // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form used by the callers.
        a.setData_Hora(Timestamp.valueOf(dataHora));
        a.setNivel_Acesso(1);
        a.setSenha(senha);
        ServiceLocator.getAcessosService().create(a);
    }

    static void dispositivo(long central, String nome) throws Exception {
        Dispositivos d = new Dispositivos();
        d.setID_central_fk(central);
        d.setLaco("1");
        // Every device is put on laço 1 with number 5, the same address the events use.
        d.setNum_dispositivo("5");
        d.setNome_dispositivo(nome);
        ServiceLocator.getDispositivosService().create(d);
    }

    static void evento(long central, String dataHora, long idEvento) throws Exception {
        Eventos_Recebidos e = new Eventos_Recebidos();
        e.setID_central_fk(central);
        e.setID_evento_fk(idEvento);
        // Event 19 gets laço 2 and device 7, which no device row has. The others use laço 1 and
        // device 5.
        e.setLaco(idEvento == 19 ? "2" : "1");
        e.setNum_dispositivo(idEvento == 19 ? "7" : "5");
        e.setDia_hora(Timestamp.valueOf(dataHora));
        ServiceLocator.getEventos_RecebidosService().create(e);
    }
}
