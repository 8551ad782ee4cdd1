/*
 * Checks the program start and the main window against a live database. PrincipalView.iniciar must
 * reload the default programming into the shared Util matrix and re-seed the event table. A
 * PrincipalView then creates, lists, opens and deletes a central. Creating and opening show the
 * central's modal screen, so those calls run on a worker thread through
 * rodarAteFecharTelaDaCentral, which finds that screen, closes it and checks the call returned.
 * listada drains the event queue before reading the table, so a reload already queued has run.
 */
package br.com.BRISARO.programadorLinhaIncendio.view;

import static org.junit.jupiter.api.Assertions.*;

import br.com.BRISARO.persistenciaBanco.model.ServiceLocator;
import br.com.BRISARO.persistenciaBanco.pojo.Acessos;
import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.persistenciaBanco.pojo.Eventos_Recebidos;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.Arrays;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

/**
 * A janela principal e o início do programa contra o banco Firebird de db/ (bash db/firebird.sh up).
 * Roda com display (xvfb-run -a): a tela da central é modal, a ação roda numa thread e o teste
 * fecha a tela.
 */
class PrincipalViewTest {

    @Test
    void iniciarCarregaProgramacaoPadraoESemeiaEventos() throws Exception {
        // The shared matrix is zeroed first, so the comparison below can only pass if iniciar
        // really reloaded it from the file.
        for (byte[] linha : Util.getUtil().getMatrizProgramacaoPadrao()) {
            Arrays.fill(linha, (byte) 0);
        }
        // Emptying the event table first means the two readById checks below prove that iniciar
        // re-created these events.
        ServiceLocator.getEventos_Service().deleteAll();

        PrincipalView.iniciar();

        // The matrix is flattened with Util.TAM_MATRIZ and 8 and must equal the file's bytes
        // exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get("db", "ProgPadraoVulcano1_0.xml")),
                Util.getUtil().converteMatrizBytesParaVetorBytes(Util.TAM_MATRIZ, 8, Util.getUtil().getMatrizProgramacaoPadrao()));
        assertEquals("ALARME PÂNICO", ServiceLocator.getEventos_Service().readById(34L).getEventos());
        assertEquals("ENTROU PROGRAMAÇÃO", ServiceLocator.getEventos_Service().readById(36L).getEventos());
    }

    @Test
    void novaCentralGravadaListadaAbertaEExcluida() throws Exception {
        PrincipalView.iniciar();
        PrincipalView[] janela = new PrincipalView[1];
        // The window is built on the event thread, and the one-element array carries it out of the
        // lambda, which cannot assign a local.
        SwingUtilities.invokeAndWait(() -> janela[0] = new PrincipalView());
        // The nanoTime suffix keeps the name unique across runs on the same database, so the
        // filter below finds only this test's central.
        String nome = "Teste " + System.nanoTime();

        // Nome vazio: nada é gravado.
        int antes = ServiceLocator.getCentralService().readAll().size();
        // The blank name opens no screen, so it is called straight from the test thread.
        janela[0].novaCentral("  ", Central.VULCANO200);
        assertEquals(antes, ServiceLocator.getCentralService().readAll().size());

        rodarAteFecharTelaDaCentral(() -> janela[0].novaCentral(nome, Central.VULCANO200));
        Central central = ServiceLocator.getCentralService().readAll().stream()
                .filter(c -> nome.equals(c.getNome())).findFirst().orElseThrow();
        assertEquals(Central.VULCANO200, central.getModelo());
        // A new central is stored with the default programming matrix.
        assertArrayEquals(Util.getUtil().getMatrizProgramacaoPadrao(), central.getProgramacao());
        assertTrue(listada(janela[0], nome));

        rodarAteFecharTelaDaCentral(() -> janela[0].abrirCentral(central.getId()));

        // An access row and a received event are tied to the central, so the delete can be checked
        // to remove its rows from both tables.
        Acessos acesso = new Acessos();
        acesso.setSenha("1234");
        acesso.setNivel_Acesso(1);
        acesso.setData_Hora(new Timestamp(System.currentTimeMillis()));
        acesso.setCentral_FK(central.getId());
        ServiceLocator.getAcessosService().create(acesso);
        Eventos_Recebidos evento = new Eventos_Recebidos();
        evento.setID_central_fk(central.getId());
        evento.setID_evento_fk(34L);
        evento.setLaco("1");
        evento.setNum_dispositivo("01");
        evento.setDia_hora(new Timestamp(System.currentTimeMillis()));
        ServiceLocator.getEventos_RecebidosService().create(evento);

        janela[0].excluirCentral(central.getId());

        // A deleted id is expected to read back as an object whose id is null, not as a null
        // object.
        assertNull(ServiceLocator.getCentralService().readById(central.getId()).getId());
        assertTrue(ServiceLocator.getAcessosService().readAll().stream().noneMatch(a -> central.getId().equals(a.getCentral_FK())));
        assertTrue(ServiceLocator.getEventos_RecebidosService().readAll().stream().noneMatch(e -> central.getId().equals(e.getID_central_fk())));
        assertFalse(listada(janela[0], nome));
        SwingUtilities.invokeAndWait(janela[0]::dispose);
    }

    /**
     * Roda a ação numa thread, espera a tela modal da central aparecer, fecha-a e espera a ação.
     */
    private static void rodarAteFecharTelaDaCentral(Runnable acao) throws Exception {
        Thread thread = new Thread(acao);
        thread.start();
        // The poll runs every 100 ms for up to 20 seconds.
        long limite = System.currentTimeMillis() + 20000;
        VulcanoView tela = null;
        while (tela == null && System.currentTimeMillis() < limite) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof VulcanoView && w.isShowing()) {
                    tela = (VulcanoView) w;
                }
            }
        }
        assertNotNull(tela, "a tela da central não abriu");
        // Disposing the modal screen on the event thread lets the blocked action return.
        SwingUtilities.invokeAndWait(tela::dispose);
        // The join is bounded, and isAlive being false proves the action finished after its screen
        // closed.
        thread.join(20000);
        assertFalse(thread.isAlive());
    }

    /**
     * Espera a recarga pedida pelo aviso do serviço e procura o nome na tabela.
     */
    private static boolean listada(PrincipalView janela, String nome) throws Exception {
        // The empty task runs only after every event queued before it, including the reload.
        SwingUtilities.invokeAndWait(() -> { });
        DefaultTableModel modelo = (DefaultTableModel) janela.jTableCentrais.getModel();
        for (int i = 0; i < modelo.getRowCount(); i++) {
            // Column 0 of the table holds the central's name.
            if (nome.equals(modelo.getValueAt(i, 0))) {
                return true;
            }
        }
        return false;
    }
}
