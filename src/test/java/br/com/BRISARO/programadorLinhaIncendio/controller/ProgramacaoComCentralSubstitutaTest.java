package br.com.BRISARO.programadorLinhaIncendio.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.BRISARO.persistenciaBanco.model.ServiceLocator;
import br.com.BRISARO.persistenciaBanco.pojo.Acessos;
import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.persistenciaBanco.pojo.Dispositivos;
import br.com.BRISARO.persistenciaBanco.pojo.Eventos_Recebidos;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.view.SenhasView;
import br.com.BRISARO.programadorLinhaIncendio.view.VulcanoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The program's own classes end to end against the stand-in central of stubs/ (started with
 * stubs/central.sh, which makes the pty pair) and the database: connect, password, receive all,
 * edit and send, read both reports into the database, passwords of level 1 and master, disconnect.
 */
@Timeout(180)
class ProgramacaoComCentralSubstitutaTest {

    Process substituta;
    final BlockingQueue<String> linhas = new LinkedBlockingQueue<>();

    @BeforeEach
    void ligarCentralSubstituta() throws Exception {
        substituta = new ProcessBuilder("bash", "stubs/central.sh", "--modelo", "Vulcano 200", "--versao", "0.2.4",
                "--senha", "4321", "--dispositivos", "0:1,1:5").redirectErrorStream(true).start();
        Thread leitor = new Thread(() -> {
            try {
                new BufferedReader(new InputStreamReader(substituta.getInputStream())).lines().forEach(linhas::add);
            } catch (RuntimeException fim) {
                // a central substituta foi parada
            }
        });
        leitor.setDaemon(true);
        leitor.start();
        esperar("ttyV0");
    }

    @AfterEach
    void desligar() throws Exception {
        // Stops the stand-in (as Ctrl-C would); the script then stops socat and removes the links.
        substituta.descendants().forEach(ProcessHandle::destroy);
        substituta.waitFor(10, TimeUnit.SECONDS);
        SwingUtilities.invokeAndWait(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Consumes the stand-in's lines until each text has appeared, in order. */
    void esperar(String... textos) throws Exception {
        for (String texto : textos) {
            String linha;
            do {
                linha = linhas.poll(60, TimeUnit.SECONDS);
                assertTrue(linha != null, "a central substituta não mostrou: " + texto);
            } while (!linha.contains(texto));
        }
    }

    interface Acao {
        void executar() throws Exception;
    }

    static void naTela(Acao acao) {
        SwingUtilities.invokeLater(() -> {
            try {
                acao.executar();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    /** Event ids stored for the central, once they are the expected ones (the save runs in its thread). */
    static Set<Long> eventosNoBanco(Long id, Set<Long> esperados) throws Exception {
        Set<Long> eventos = Set.of();
        for (int i = 0; i < 100 && !eventos.equals(esperados); i++) {
            Thread.sleep(100);
            eventos = ServiceLocator.getEventos_RecebidosService().readAll().stream()
                    .filter(e -> id.equals(e.getID_central_fk())).map(Eventos_Recebidos::getID_evento_fk)
                    .collect(Collectors.toSet());
        }
        return eventos;
    }

    /** Fills the password dialog of this action and confirms it, as a user does. */
    static void senha(ControleCentralVulcano controle, String acao, String senha, int nivel) throws Exception {
        naTela(() -> controle.abrirTelaDeSenhas(acao));
        SenhasView dialogo = ConversaCentralTest.janela(SenhasView.class);
        SwingUtilities.invokeAndWait(() -> {
            ConversaCentralTest.componente(dialogo, JPasswordField.class).setText(senha);
            ConversaCentralTest.componente(dialogo, JComboBox.class).setSelectedIndex(nivel);
        });
        for (AbstractButton b : ConversaCentralTest.componentes(dialogo, AbstractButton.class)) {
            if ("OK".equals(b.getText())) {
                SwingUtilities.invokeLater(b::doClick);
            }
        }
    }

    /** Whether each of these buttons of the central's screen is enabled. */
    static String botoes(String... textos) throws Exception {
        VulcanoView tela = ConversaCentralTest.janela(VulcanoView.class);
        StringBuilder estado = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> {
            for (String texto : textos) {
                for (AbstractButton b : ConversaCentralTest.componentes(tela, AbstractButton.class)) {
                    if (texto.equals(b.getText())) {
                        estado.append(estado.length() > 0 ? " " : "").append(b.isEnabled());
                    }
                }
            }
        });
        return estado.toString();
    }

    @Test
    void conectarReceberEnviarLerRelatoriosEDesconectar() throws Exception {
        // As at the program's start: the default programming and the event descriptions.
        Util.getUtil().carregaArquivoProgramacaoPadrao();
        ServiceLocator.getEventos_Service().deleteAll();
        ServiceLocator.getEventos_Service().createAndInsertEvents();
        Central central = new Central();
        central.setModelo(Central.VULCANO200);
        central.setProgramacao(Util.getUtil().getMatrizProgramacaoPadrao());
        ControleCentralVulcano controle = new ControleCentralVulcano(central);
        controle.cria("Central substituta");
        Long id = central.getId();
        try {
            naTela(() -> controle.criarViewProduto(null));
            ConversaCentralTest.janela(VulcanoView.class);
            ConversaCentralTest.conectar(controle, "4321");
            esperar("<- leitura", "<- NACK");
            assertEquals("0.2.4", central.getVersao());

            controle.setTempoDeSilencio("77");
            controle.setSensorNomeFlexivel(1, "SALA 1");
            naTela(() -> controle.enviarProgramacao(255));
            esperar("<- escrita", "<- NACK");
            controle.setTempoDeSilencio("5");
            naTela(() -> controle.receberProgramacao(0));
            esperar("<- leitura", "<- NACK");
            assertEquals("77", controle.getTempoDeSilencio());

            naTela(() -> controle.receberProgramacao(3));
            esperar("<- leitura", "<- NACK");
            naTela(() -> controle.receberProgramacao(4));
            esperar("<- leitura", "<- NACK");
            List<Acessos> acessos = ServiceLocator.getAcessosService().readAll().stream()
                    .filter(a -> id.equals(a.getCentral_FK())).collect(Collectors.toList());
            assertEquals(1, acessos.size());
            assertEquals(0, acessos.get(0).getNivel_Acesso());
            assertEquals("4321", acessos.get(0).getSenha());
            assertEquals(Set.of(31L, 20L, 36L), eventosNoBanco(id, Set.of(31L, 20L, 36L)));
            assertTrue(ServiceLocator.getDispositivosService().readAll().stream().anyMatch(d -> id.equals(d.getID_central_fk())
                    && "0".equals(d.getLaco()) && "1".equals(d.getNum_dispositivo()) && "SALA 1".equals(d.getNome_dispositivo())));

            // Clearing the event report leaves only the central's own "report cleared" event.
            naTela(controle::apagarRelatorioDeEventos);
            esperar("<- ACK apagar relat");
            naTela(() -> controle.receberProgramacao(4));
            esperar("<- leitura", "<- NACK");
            assertEquals(Set.of(46L), eventosNoBanco(id, Set.of(46L)));

            // Auto-search finds the stand-in's devices, then the sensors are read back.
            naTela(controle::autoBuscaDispositivos);
            esperar("<- ACK auto-busca", "<- leitura", "<- NACK");
            assertEquals(3, controle.getSensorSituacaoTipo(1));
            assertEquals(3, controle.getSensorSituacaoTipo(99 + 5));
            assertEquals(0, controle.getSensorSituacaoTipo(2));

            // Passwords from the password dialog: a level-1 one and a new master one, valid at the
            // next connections (level 1: no password buttons; level 0: all).
            senha(controle, ControleSenha.ACAO_SENHAS_NIVEL_1_E_2, "5555", 1);
            esperar("<- ACK senha de programação", "<- NACK");
            senha(controle, ControleSenha.ACAO_SENHA_MESTRE, "9876", 0);
            esperar("<- escrita", "<- NACK");
            naTela(controle::desconectar);
            esperar("<- ACK saída", "-> handshake");
            ConversaCentralTest.conectar(controle, "5555");
            esperar("<- NACK");
            assertEquals("false true", botoes("Senha mestre", "Enviar tudo"));
            naTela(controle::desconectar);
            esperar("<- ACK saída", "-> handshake");
            ConversaCentralTest.conectar(controle, "9876");
            esperar("<- leitura", "<- NACK");
            assertEquals("true true", botoes("Senha mestre", "Enviar tudo"));
            naTela(controle::desconectar);
            esperar("<- ACK saída", "-> handshake");
        } finally {
            apagarCentral(id);
        }
    }

    /** Removes what a test stored for a central: received events, accesses, devices and the row. */
    static void apagarCentral(Long id) throws Exception {
        ServiceLocator.getEventos_RecebidosService().delete(id);
        ServiceLocator.getAcessosService().delete(id);
        for (Dispositivos d : ServiceLocator.getDispositivosService().readAll()) {
            if (id.equals(d.getID_central_fk())) {
                ServiceLocator.getDispositivosService().delete(d.getId());
            }
        }
        ServiceLocator.getCentralService().delete(id);
    }
}
