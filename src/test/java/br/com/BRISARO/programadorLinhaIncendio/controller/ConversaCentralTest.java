/*
 * Plays the central side against the real controller and its Swing screens over a socat
 * pseudo-terminal pair. socat starts once for the class, and the tests wait until both links
 * exist. Before each test, a Serial opened on the central side queues every frame it receives;
 * after each test, the port is closed and all windows are disposed. enviar builds a frame with the
 * current id and the next sequence, waits briefly for the answer and checks that it echoes both.
 * pedido repeats the 0x12 poll until the program answers. Each test reads the command byte at
 * position 4 of the answers.
 */
package br.com.BRISARO.programadorLinhaIncendio.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.model.E2PROMVulcano;
import br.com.BRISARO.programadorLinhaIncendio.model.Serial;
import br.com.BRISARO.programadorLinhaIncendio.view.BarraDeProgresso;
import br.com.BRISARO.programadorLinhaIncendio.view.ComPortaView;
import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;
import br.com.BRISARO.programadorLinhaIncendio.view.VulcanoView;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The controller's conversation with a central, frames in and frames out, over a pty pair made by
 * socat: the program opens ttyV0 through its port dialog, and the test plays the central on
 * /dev/ttyV1.
 */
@Timeout(120)
class ConversaCentralTest {

    /**
     * Shared by all tests in the class and stopped after the last one.
     */
    static Process socat;
    Serial central;
    /**
     * Filled by the Serial observer with each frame the program sends; enviar clears it before
     * every frame.
     */
    final BlockingQueue<byte[]> respostas = new LinkedBlockingQueue<>();
    /**
     * Incremented for every frame sent and written into byte 3, so each answer can be matched to
     * its request.
     */
    int sequencia;
    /**
     * Written into byte 2 of every frame; tests set it to the model id the central claims to be.
     */
    byte id;

    @BeforeAll
    static void criarParDePortas() throws Exception {
        socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0,link=/dev/ttyV0,mode=666",
                "pty,raw,echo=0,link=/dev/ttyV1,mode=666").redirectErrorStream(true)
                .redirectOutput(new File("target/socat.log")).start();
        // Waits at most 100 times 100 ms, about 10 seconds, for socat to create both link files.
        for (int i = 0; i < 100 && !(new File("/dev/ttyV0").exists() && new File("/dev/ttyV1").exists()); i++) {
            Thread.sleep(100);
        }
    }

    @AfterAll
    static void fecharParDePortas() throws Exception {
        socat.destroy();
        // Waits at most 5 seconds so a stuck socat cannot hang the run.
        socat.waitFor(5, TimeUnit.SECONDS);
    }

    @BeforeEach
    void abrirLadoDaCentral() {
        central = new Serial();
        // Fails the test at once if the central's side of the pair cannot be opened.
        assertTrue(central.abrirPortaSerial("/dev/ttyV1"));
        central.registerObserver(new IObserver() {
            public void update() {
            }

            public void update(byte[] mensagem) {
                // Only the message overload feeds the queue; plain notifications carry no frame.
                respostas.add(mensagem);
            }
        });
    }

    @AfterEach
    void fecharTudo() throws Exception {
        central.fecharPortaSerial();
        // Disposes on the event thread so that janela in the next test cannot find a window left
        // over from this one.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Sends a central frame and returns the program's answer, or null when none comes. */
    byte[] enviar(int comando, int flag, int... dados) throws Exception {
        // Frame layout: byte 0 is 2, byte 1 the total length, then id, sequence, command and flag,
        // then the data; a poll with four data bytes is 10 bytes long.
        byte[] q = new byte[6 + dados.length];
        q[0] = 2;
        q[1] = (byte) q.length;
        q[2] = id;
        // The cast keeps the low 8 bits, so sequence 256 goes out as 0; the echo check compares
        // the same truncated byte.
        q[3] = (byte) ++sequencia;
        q[4] = (byte) comando;
        q[5] = (byte) flag;
        for (int i = 0; i < dados.length; i++) {
            q[6 + i] = (byte) dados[i];
        }
        // Cleared first so a late answer to an earlier frame is not taken as the answer to this
        // one.
        respostas.clear();
        central.enviarDados(q);
        // A null after 700 ms means the program stayed silent, which several tests assert on
        // purpose.
        byte[] r = respostas.poll(700, TimeUnit.MILLISECONDS);
        if (r != null) {
            assertEquals(q[2], r[2]);
            assertEquals(q[3], r[3]);
        }
        return r;
    }

    /** Polls (0x12) until the program answers, as the central keeps polling. */
    byte[] pedido() throws Exception {
        // At most 10 polls of up to 700 ms each, about 7 seconds, before giving up.
        for (int i = 0; i < 10; i++) {
            byte[] r = enviar(0x12, 0, 0, 0, 0, 0);
            if (r != null) {
                return r;
            }
        }
        throw new AssertionError("sem resposta ao pedido");
    }

    ControleCentralVulcano abrirCentral(String modelo, CountDownLatch timeout) throws Exception {
        Central c = new Central();
        c.setModelo(modelo);
        // An all-0xFF programming, so any byte that changes must have come from the conversation.
        byte[][] programacao = new byte[Util.TAM_MATRIZ][8];
        for (byte[] linha : programacao) {
            Arrays.fill(linha, (byte) -1);
        }
        c.setProgramacao(programacao);
        // The subclass counts down the latch when timeout runs, letting a test wait for the
        // controller's own timeout.
        ControleCentralVulcano controle = new ControleCentralVulcano(c) {
            @Override
            public void timeout() {
                super.timeout();
                timeout.countDown();
            }
        };
        // The view is built on the event thread, and janela then waits until it is showing.
        SwingUtilities.invokeLater(() -> {
            try {
                controle.criarViewProduto(null);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        janela(VulcanoView.class);
        return controle;
    }

    /** Connects the way a user does: the port dialog, port ttyV0 and the password, OK. */
    static void conectar(ControleCentralVulcano controle, String senha) throws Exception {
        // invokeLater leaves this thread free to find and fill the port dialog while conectar runs
        // on the event thread.
        SwingUtilities.invokeLater(() -> {
            try {
                controle.conectar();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        ComPortaView dialogo = janela(ComPortaView.class);
        SwingUtilities.invokeAndWait(() -> {
            // Chooses ttyV0, enters the password and clicks every button labelled OK, all on the
            // event thread.
            componente(dialogo, JComboBox.class).setSelectedItem("ttyV0");
            componente(dialogo, JPasswordField.class).setText(senha);
            for (AbstractButton b : componentes(dialogo, AbstractButton.class)) {
                if ("OK".equals(b.getText())) {
                    b.doClick();
                }
            }
        });
    }

    @Test
    void modeloErradoSenhaRecusadaEBarraFechadaNaLeituraFecham() throws Exception {
        ControleCentralVulcano controle = abrirCentral(Central.VULCANO200, new CountDownLatch(1));
        conectar(controle, "1234");
        // The central claims a different model from the screen's VULCANO200, gets a 0x15 answer,
        // and the program then stays silent.
        id = Util.ID_VULCANO400;
        assertEquals(0x15, enviar(0x11, 0)[4]);
        Thread.sleep(500);
        assertNull(enviar(0x11, 0));

        conectar(controle, "1234");
        // Reconnecting with the matching id gets the 0x11 frame echoed back.
        id = Util.ID_VULCANO200;
        byte[] r = enviar(0x11, 0);
        assertEquals(0x11, r[4]);
        r = pedido();
        assertEquals(0x17, r[4]);
        // Data bytes 6 to 9 match the digits of the password typed in the dialog, 1234.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Arrays.copyOfRange(r, 6, 10));
        // Answering 0x17 with flag -1 gets no reply, and polls are ignored after that.
        assertNull(enviar(0x17, -1));
        Thread.sleep(500);
        assertNull(enviar(0x12, 0, 0, 0, 0, 0));

        // Closing the bar of the read that follows the connection exits; then the screen is
        // back in its disconnected state.
        conectar(controle, "1234");
        assertEquals(0x11, enviar(0x11, 0)[4]);
        assertEquals(0x17, pedido()[4]);
        assertEquals(0x17, enviar(0x17, 0)[4]);
        assertEquals(0x1B, pedido()[4]);
        BarraDeProgresso barra = janela(BarraDeProgresso.class);
        // The stop button is clicked with invokeLater so the polling loop below keeps the
        // conversation going while the click is handled.
        SwingUtilities.invokeLater(() -> componente(barra, AbstractButton.class).doClick());
        // Keeps polling until the program's answer carries 0x18, however many read requests come
        // first.
        do {
            r = pedido();
        } while (r[4] != 0x18);
        assertEquals(0x18, enviar(0x18, 0)[4]);
        Thread.sleep(500);
        // Only Conectar is enabled again, as the disconnected screen has it.
        assertEquals("true false false", ProgramacaoComCentralSubstitutaTest.botoes("Conectar", "Desconectar", "Receber aba"));
    }

    @Test
    void conversaDeProgramacao() throws Exception {
        CountDownLatch timeout = new CountDownLatch(1);
        ControleCentralVulcano controle = abrirCentral(Central.VULCANO, timeout);
        E2PROMVulcano memoria = (E2PROMVulcano) controle.getCentral().getE2Prom();
        byte[] imagem = new byte[Util.TAM_MATRIZ * 8];
        for (int i = 0; i < imagem.length; i++) {
            // i * 7 alone repeats every 256 bytes, so i / 256 is added to make each page differ:
            // byte 256 is 1793, low byte 1, while byte 0 is 0, so a block served at the wrong
            // address would not match.
            imagem[i] = (byte) (i * 7 + i / 256);
        }
        conectar(controle, "1234");
        id = Util.ID_VULCANO400;
        assertEquals(0x11, enviar(0x11, 0)[4]);
        assertEquals(0x17, pedido()[4]);
        assertEquals(0x17, enviar(0x17, 0)[4]);

        // Level 0 reads everything: each 0x1B request is answered from the image.
        java.util.List<Integer> lidos = new java.util.ArrayList<>();
        byte[] r = pedido();
        while (r[4] == 0x1B) {
            // Byte 5 is the block length and bytes 6 and 7 the big-endian address.
            int n = r[5], endereco = (r[6] & 0xFF) * 256 + (r[7] & 0xFF);
            int[] dados = new int[n];
            for (int i = 0; i < n; i++) {
                // The signed byte widens to an int and the cast in enviar turns it back into the
                // same byte.
                dados[i] = imagem[endereco + i];
            }
            assertEquals(0x1B, enviar(0x1B, n, dados)[4]);
            lidos.add(endereco);
            r = pedido();
        }
        assertEquals(0x15, r[4]);
        assertTrue(lidos.size() > 100, "blocos lidos: " + lidos.size());
        for (int endereco : lidos) {
            // Each read address is checked for 16 bytes, mapped to row i / 8 and column i % 8 of
            // the matrix.
            for (int i = endereco; i < endereco + 16; i++) {
                assertEquals(imagem[i], memoria.getMatrizProgramacao()[i / 8][i % 8]);
            }
        }

        // An edited block goes out in 0x1A until the central confirms it; then the mirror has it.
        controle.setTempoDeSilencio("45");
        SwingUtilities.invokeLater(() -> {
            try {
                controle.enviarProgramacao(0);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        byte[] escrita = pedido();
        assertEquals(0x1A, escrita[4]);
        assertEquals(16, escrita[5]);
        assertEquals(0x0010, (escrita[6] & 0xFF) * 256 + (escrita[7] & 0xFF));
        assertEquals(45, escrita[8]);
        assertEquals(0x1A, enviar(0x1A, 0)[4]);
        // After flag 0 the program sends the same write again; the comparison starts at byte 4
        // because the sequence byte differs.
        assertArrayEquals(Arrays.copyOfRange(escrita, 4, escrita.length), Arrays.copyOfRange(pedido(), 4, escrita.length));
        assertEquals(0x1A, enviar(0x1A, 1)[4]);
        assertEquals(0x15, pedido()[4]);
        // A second send with nothing changed goes straight to the 0x15 answer.
        SwingUtilities.invokeLater(() -> {
            try {
                controle.enviarProgramacao(0);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        assertEquals(0x15, pedido()[4]);

        // A confirmed programming password gets one acknowledgement only.
        assertEquals(0x22, enviar(0x22, 1)[4]);
        assertNull(respostas.poll(500, TimeUnit.MILLISECONDS));

        // 2/4 wires: three failures are retried, the fourth gives up.
        SwingUtilities.invokeLater(() -> controle.enviarProgLaco("2"));
        for (int i = 0; i < 3; i++) {
            r = pedido();
            assertEquals(0x1F, r[4]);
            assertEquals(2, r[6]);
            assertNull(enviar(0x1F, 0));
        }
        assertEquals(0x1F, pedido()[4]);
        assertEquals(0x1F, enviar(0x1F, 0)[4]);
        assertEquals(0x15, pedido()[4]);

        // No frame for a few seconds: the controller times out.
        assertTrue(timeout.await(15, TimeUnit.SECONDS));
    }

    @Test
    void dataHoraSilencioZonasDeSaidaECancelar() throws Exception {
        CountDownLatch timeout = new CountDownLatch(1);
        ControleCentralVulcano controle = abrirCentral(Central.VULCANO, timeout);
        E2PROMVulcano memoria = (E2PROMVulcano) controle.getCentral().getE2Prom();
        conectar(controle, "1234");
        id = Util.ID_VULCANO400;
        assertEquals(0x11, enviar(0x11, 0)[4]);
        assertEquals(0x17, pedido()[4]);
        assertEquals(0x17, enviar(0x17, 1)[4]); // nível 1: nada é lido ao conectar
        assertEquals(0x15, pedido()[4]);

        // Date and time: the PC's clock as day, month, year - 2000, hour, minute, second.
        SwingUtilities.invokeLater(controle::enviarDataEHora);
        byte[] r = pedido();
        assertEquals(0x20, r[4]);
        LocalDateTime enviada = LocalDateTime.of(2000 + r[8], r[7], r[6], r[9], r[10], r[11]);
        // The date and time come from bytes 6 to 11 and must be within 5 seconds of the current
        // clock.
        assertTrue(Math.abs(Duration.between(LocalDateTime.now(), enviada).getSeconds()) < 5, enviada.toString());
        assertEquals(0x20, enviar(0x20, 1)[4]);
        assertEquals(0x15, pedido()[4]);

        // Silence time: the system block alone, though a sensor name was edited too.
        controle.setTempoDeSilencio("30");
        controle.setSensorNomeFlexivel(7, "HALL");
        SwingUtilities.invokeLater(controle::enviarTempoDeSilencio);
        r = pedido();
        // A single 16-byte write to 0x0010 carrying 30, with no frame for the edited sensor name.
        assertArrayEquals(new byte[]{0x1A, 16, 0x00, 0x10, 30}, Arrays.copyOfRange(r, 4, 9));
        assertEquals(0x1A, enviar(0x1A, 1)[4]);
        assertEquals(0x15, pedido()[4]);

        // The progress bar's stop button cancels a write: the next poll gets a NACK.
        SwingUtilities.invokeLater(() -> {
            try {
                controle.enviarProgramacao(1);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        assertEquals(0x1A, pedido()[4]);
        BarraDeProgresso barra = janela(BarraDeProgresso.class);
        // invokeAndWait makes sure the click has been handled before the next poll.
        SwingUtilities.invokeAndWait(() -> componente(barra, AbstractButton.class).doClick());
        assertEquals(0x15, pedido()[4]);

        // Output zones change in memory only when the central confirms (0x25), and once only.
        SwingUtilities.invokeLater(() -> controle.enviarConfigZonasDeSaida((byte) 3, (byte) 2, (byte) 40));
        // 0x25 with flag 1 adds the pair 2, 40 to zone 3.
        assertArrayEquals(new byte[]{0x25, 1, 3, 2, 40}, Arrays.copyOfRange(pedido(), 4, 9));
        // Flag 0 makes the program send the same frame again and leaves memory unchanged.
        assertEquals(0x25, enviar(0x25, 0)[4]);
        assertEquals(0x25, pedido()[4]);
        assertEquals(0, memoria.getZonasQuantTabelaMemoria((byte) 3));
        assertEquals(0x25, enviar(0x25, 1)[4]);
        // A repeated confirmation gets no reply, so the pair is not added twice.
        assertNull(enviar(0x25, 1));
        assertArrayEquals(new byte[]{2, 40, -1, -1}, Arrays.copyOf(controle.getZonasSaida0_16(3), 4));
        assertEquals(1, memoria.getZonasQuantTabelaMemoria((byte) 3));
        assertEquals(0x15, pedido()[4]);
        // Removed by its index; then the whole table cleared.
        SwingUtilities.invokeLater(() -> controle.apagarConfigZonasDeSaida((byte) 3, (byte) 2, (byte) 40, 0));
        // Flag 0 here removes the entry at index 0.
        assertArrayEquals(new byte[]{0x25, 0, 3, 2, 40}, Arrays.copyOfRange(pedido(), 4, 9));
        assertEquals(0x25, enviar(0x25, 1)[4]);
        assertArrayEquals(new byte[]{-1, -1}, Arrays.copyOf(controle.getZonasSaida0_16(3), 2));
        assertEquals(0, memoria.getZonasQuantTabelaMemoria((byte) 3));
        SwingUtilities.invokeLater(() -> controle.limparConfigZonasdeSaida((byte) 3));
        assertEquals(0x25, pedido()[4]);
        assertEquals(0x25, enviar(0x25, 1)[4]);
        // Clearing leaves the same 0xAA pair and count of 1 that the default programming has for
        // zone 63.
        assertArrayEquals(new byte[]{(byte) 0xAA, (byte) 0xAA, -1, -1}, Arrays.copyOf(controle.getZonasSaida0_16(3), 4));
        assertEquals(1, memoria.getZonasQuantTabelaMemoria((byte) 3));
        // Silent until the controller times out, so its port is closed before the next test.
        assertTrue(timeout.await(15, TimeUnit.SECONDS));
    }

    /**
     * Polls every window up to 100 times 100 ms apart, about 10 seconds, and returns the first
     * showing window of the type.
     */
    static <T extends Window> T janela(Class<T> tipo) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return tipo.cast(w);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("janela não abriu: " + tipo.getSimpleName());
    }

    /**
     * Returns the first match in depth-first order; with no match, get(0) throws.
     */
    static <T> T componente(Container c, Class<T> tipo) {
        return componentes(c, tipo).get(0);
    }

    /**
     * Recurses through every container, adding a parent before its children in component order.
     */
    static <T> java.util.List<T> componentes(Container c, Class<T> tipo) {
        java.util.List<T> achados = new java.util.ArrayList<>();
        for (Component filho : c.getComponents()) {
            if (tipo.isInstance(filho)) {
                achados.add(tipo.cast(filho));
            }
            if (filho instanceof Container) {
                achados.addAll(componentes((Container) filho, tipo));
            }
        }
        return achados;
    }
}
