/*
 * Drives the central's screen and its dialogs on a real display over a fresh
 * ControleCentralVulcano built from the default programming. Accepted actions and dialogs open
 * modal windows. So clicks and openings are queued with invokeLater, and the test thread polls
 * Window.getWindows for the window it expects. It then reads that window's message or progress
 * text and closes it. Checks on component state run inside invokeAndWait on the event thread.
 * After each test every window is hidden and disposed, so a later poll cannot pick up a window
 * left by an earlier test.
 */
package br.com.BRISARO.programadorLinhaIncendio.view;

import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.controller.ControleCentralVulcano;
import br.com.BRISARO.programadorLinhaIncendio.controller.ControleSenha;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The central's screen and its dialogs, opened the way the program opens them, over a central
 * that starts from the default programming (db/ProgPadraoVulcano1_0.xml). Run under xvfb-run.
 */
class VulcanoViewTest {

    /**
     * This is the controller of the running test, set by novoControle; queued lambdas read it from
     * this field.
     */
    private ControleCentralVulcano controle;

    private ControleCentralVulcano novoControle() throws Exception {
        // The default programming file is reloaded into the shared matrix before the central takes
        // it, so each test starts from the file's contents.
        Util.getUtil().carregaArquivoProgramacaoPadrao();
        Central central = new Central();
        central.setNome("TESTE");
        central.setModelo(Central.VULCANO200);
        central.setProgramacao(Util.getUtil().getMatrizProgramacaoPadrao());
        controle = new ControleCentralVulcano(central);
        return controle;
    }

    @AfterEach
    void fecharJanelas() throws Exception {
        // Every window known to the toolkit is closed, including dialogs opened by the controller
        // that the test never held.
        naTela(() -> {
            for (Window janela : Window.getWindows()) {
                janela.setVisible(false);
                janela.dispose();
            }
        });
    }

    private static void naTela(Runnable tarefa) throws Exception {
        // invokeAndWait blocks until the task has run. An exception thrown inside, such as a
        // failed assertion, returns wrapped, so the test still fails.
        EventQueue.invokeAndWait(tarefa);
    }

    /** The window of this type that shows up (modal dialogs are opened without waiting). */
    private static <T extends Window> T esperarJanela(Class<T> tipo) throws Exception {
        // The poll tries 100 times, 50 ms apart (about five seconds), before failing with the
        // type's name.
        for (int i = 0; i < 100; i++) {
            for (Window janela : Window.getWindows()) {
                // isShowing skips hidden or disposed windows that getWindows can still return.
                if (tipo.isInstance(janela) && janela.isShowing()) {
                    return tipo.cast(janela);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("janela não apareceu: " + tipo.getSimpleName());
    }

    /**
     * Every descendant is added depth-first into the given list, containers included.
     */
    private static List<Component> componentes(Container pai, List<Component> lista) {
        for (Component filho : pai.getComponents()) {
            lista.add(filho);
            if (filho instanceof Container) {
                componentes((Container) filho, lista);
            }
        }
        return lista;
    }

    /** Text of the message box shown through Util.mostraMensagem, which is then closed. */
    private static String mensagem() throws Exception {
        Mensagem caixa = esperarJanela(Mensagem.class);
        StringBuilder texto = new StringBuilder();
        naTela(() -> {
            for (Component c : componentes(caixa.getContentPane(), new ArrayList<>())) {
                // The label texts are joined with no separator, so a one-label message compares as
                // is.
                if (c instanceof JLabel && ((JLabel) c).getText() != null) {
                    texto.append(((JLabel) c).getText());
                }
            }
            // Disposing the box lets the modal call that opened it return.
            caixa.dispose();
        });
        return texto.toString();
    }

    /** The progress bar an accepted action opens: its message; the bar is then hidden. */
    private static String barraAberta() throws Exception {
        BarraDeProgresso barra = esperarJanela(BarraDeProgresso.class);
        String[] texto = new String[1];
        naTela(() -> {
            // The label is read before the bar is hidden; the bar is not disposed here.
            texto[0] = barra.jLabelMensagemFeedBackBarraProgresso1.getText();
            barra.setVisible(false);
        });
        return texto[0];
    }

    /** Not waited for: an accepted action opens a modal bar. */
    private static void clicar(JButton botao) {
        // The click is queued and returns at once, so the caller can wait for the window it opens.
        EventQueue.invokeLater(botao::doClick);
    }

    private static JButton botao(Container pai, String texto) {
        for (Component c : componentes(pai, new ArrayList<>())) {
            if (c instanceof JButton && texto.equals(((JButton) c).getText())) {
                return (JButton) c;
            }
        }
        // The missing button's text becomes the assertion message.
        throw new AssertionError(texto);
    }

    private static void digitar(JTextField campo, String texto) {
        campo.setText(texto);
        // setText fires no key events, so a synthetic KEY_RELEASED is handed to each key listener
        // directly. This makes the handlers that read the field run.
        KeyEvent tecla = new KeyEvent(campo, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0');
        for (java.awt.event.KeyListener ouvinte : campo.getKeyListeners()) {
            ouvinte.keyReleased(tecla);
        }
    }

    @Test
    void conexaoENivelDeAcessoHabilitamOsBotoes() throws Exception {
        novoControle();
        // The screen is opened by a queued call because it may be modal. Checked exceptions are
        // rethrown unchecked so they surface on the event thread.
        EventQueue.invokeLater(() -> {
            try {
                controle.criarViewProduto(null);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        VulcanoView v = esperarJanela(VulcanoView.class);
        // This is the zones panel's "Adicionar" button, used to follow the level rules for adding
        // outputs.
        JButton adicionarSaida = botao(v.jPanelZonas, "Adicionar");
        naTela(() -> {
            // Before connecting, only connect, save and open-file are on; sending, receiving and
            // password buttons are off.
            assertTrue(v.jButtonConectar.isEnabled() && v.jButtonSalvarCentral.isEnabled() && v.jButtonAbrirArquivo.isEnabled());
            assertFalse(v.jButtonDesconectar.isEnabled() || v.jButtonReceber.isEnabled() || v.jButtonEnviarTudo.isEnabled()
                    || v.jButtonSenhaMestre.isEnabled() || adicionarSaida.isEnabled());

            v.configurarBotoesAoConectar();
            assertFalse(v.jButtonConectar.isEnabled());
            assertTrue(v.jButtonDesconectar.isEnabled() && v.jButtonReceber.isEnabled());
            assertFalse(v.jButtonEnviar.isEnabled(), "nível ainda desconhecido");

            // Level 0 turns everything on. Level 1 loses the three password buttons. Level 2 can
            // only receive and set date and time.
            v.configurarTelaDeAcordoComNivelDeAcesso(0);
            assertTrue(v.jButtonEnviar.isEnabled() && v.jButtonEnviarTudo.isEnabled() && v.jButtonSenhaMestre.isEnabled()
                    && v.jButtonSenhasNivel.isEnabled() && v.jButtonRemoverSenhas.isEnabled() && v.jButtonAutoBusca.isEnabled()
                    && v.jButtonApagarRelatorio.isEnabled() && v.jButtonProgramarLaco[3].isEnabled() && adicionarSaida.isEnabled());

            v.configurarTelaDeAcordoComNivelDeAcesso(1);
            assertTrue(v.jButtonEnviar.isEnabled() && v.jButtonAutoBusca.isEnabled() && adicionarSaida.isEnabled());
            assertFalse(v.jButtonSenhaMestre.isEnabled() || v.jButtonSenhasNivel.isEnabled() || v.jButtonRemoverSenhas.isEnabled());

            v.configurarTelaDeAcordoComNivelDeAcesso(2);
            assertTrue(v.jButtonReceber.isEnabled() && v.jButtonReceberTudo.isEnabled() && v.jButtonDataHora.isEnabled());
            assertFalse(v.jButtonEnviar.isEnabled() || v.jButtonEnviarTudo.isEnabled() || v.jButtonAutoBusca.isEnabled()
                    || v.jButtonApagarRelatorio.isEnabled() || v.jButtonEnviarTempoSilencio.isEnabled() || adicionarSaida.isEnabled());

            v.configurarTelaDeAcordoComNivelDeAcesso(0);
            // Turning auto-test buttons off disables auto search and device deletion but leaves
            // send-all on.
            v.habilitarBotoesAutoTeste(false);
            assertFalse(v.jButtonAutoBusca.isEnabled() || v.jButtonApagarDispositivos.isEnabled());
            assertTrue(v.jButtonEnviarTudo.isEnabled());
            // On the events tab, send goes off; the tab is then set back to the system tab.
            v.jTabbedPaneAbas.setSelectedIndex(VulcanoView.ABA_EVENTOS);
            assertFalse(v.jButtonEnviar.isEnabled(), "relatórios não se enviam");
            v.jTabbedPaneAbas.setSelectedIndex(VulcanoView.ABA_SISTEMA);
        });
        // The controller calls from the serial threads; the change still reaches the screen.
        v.configurarBotoesAoDesconectar();
        naTela(() -> {
            assertTrue(v.jButtonConectar.isEnabled());
            assertFalse(v.jButtonDesconectar.isEnabled() || v.jButtonReceber.isEnabled() || v.jButtonEnviarTudo.isEnabled()
                    || v.jButtonSenhaMestre.isEnabled() || v.jButtonAutoBusca.isEnabled() || adicionarSaida.isEnabled());
        });
    }

    @Test
    void edicoesVaoAoControle() throws Exception {
        novoControle();
        naTela(() -> {
            VulcanoView v = new VulcanoView(null, false, controle);
            TableModel sensores = v.jTableSensores.getModel();
            // Row 2 * 99 + 12 = 210 of the sensor table; the same index addresses the controller's
            // sensor getters.
            int sensor = 2 * 99 + 12;
            // The checks below show that the "Fumaça" type is stored as 3, the zone as 17 and the
            // name in upper case, while the table shows the type text back.
            sensores.setValueAt("Fumaça", sensor, 3);
            sensores.setValueAt(17, sensor, 5);
            sensores.setValueAt("sala 3", sensor, 2);
            assertEquals(3, controle.getSensorSituacaoTipo(sensor));
            assertEquals(17, controle.getSensorZonaVinculada(sensor));
            assertEquals("SALA 3", VulcanoView.limpar(controle.getSensorNomeFlexivel(sensor)));
            assertEquals("Fumaça", sensores.getValueAt(sensor, 3));

            digitar(v.jTextFieldAPN1, "internet.br");
            assertEquals("internet.br", controle.getConfigGPRSAPN1().trim());
            digitar(v.jTextFieldTempoSilencio, "300");
            // 300 does not fit in one byte, so the stored silence time is clamped to 255.
            assertEquals("255", controle.getTempoDeSilencio(), "um byte: limitado a 255");

            // Laços 0 and 1 share the class; under class A the wires of the laço changed win.
            v.jComboBoxClasse[0].setSelectedIndex(1);
            // Choosing class index 1 on laço 0 also sets laço 1's class and its combo box.
            assertEquals(1, controle.getClasse(1));
            assertEquals(1, v.jComboBoxClasse[1].getSelectedIndex());
            // Changing the wires of laço 1 then makes laço 0 match it.
            v.jComboBoxFios[1].setSelectedIndex(1);
            assertEquals(1, controle.getNumeroDeLaco(0));
            assertEquals(1, v.jComboBoxFios[0].getSelectedIndex());
            v.dispose();
        });
    }

    @Test
    void acionamentoRecusaODecimoSetimoEOJaListado() throws Exception {
        novoControle();
        JPanelZonas[] painel = new JPanelZonas[1];
        AddAcionamentosZonaSaidaView[] dialogo = new AddAcionamentosZonaSaidaView[1];
        naTela(() -> {
            // All 16 slots of output zone 0 are filled, with {1, i} in slot i.
            for (int i = 0; i < 16; i++) {
                controle.setZonasSaida0_16porIndexNaTabela(0, i, new byte[] {1, (byte) i});
            }
            painel[0] = new JPanelZonas(controle);
            painel[0].atualizaAba();
            dialogo[0] = new AddAcionamentosZonaSaidaView(null, false, controle, 0, painel[0]);
            dialogo[0].setVisible(true);
            // The dialog is set to a device on laço index 1, number 40, which is not in the full
            // list.
            dialogo[0].jRadioButtonDispositivo.doClick();
            dialogo[0].jComboBoxLaco.setSelectedIndex(1);
            dialogo[0].jSpinnerDispositivo.setValue(40);
        });
        clicar(dialogo[0].jButtonOk);
        assertEquals("A zona já tem 16 acionamentos.", mensagem());

        naTela(() -> {
            // Slots 2 to 15 are cleared with {-1, -1}, leaving {1, 0} and {1, 1}. The test expects
            // laço index 1 with device 1 to match one of them.
            for (int i = 2; i < 16; i++) {
                controle.setZonasSaida0_16porIndexNaTabela(0, i, new byte[] {-1, -1});
            }
            painel[0].atualizaAba();
            dialogo[0].jSpinnerDispositivo.setValue(1);
        });
        clicar(dialogo[0].jButtonOk);
        assertEquals("Este acionamento já está na lista.", mensagem());
        naTela(() -> assertTrue(dialogo[0].isShowing(), "recusado: a janela continua"));

        // Device 2 is in neither remaining slot, so it is accepted. The send bar opens and the
        // dialog is disposed.
        naTela(() -> dialogo[0].jSpinnerDispositivo.setValue(2));
        clicar(dialogo[0].jButtonOk);
        assertEquals("Enviando zonas de saída...", barraAberta());
        naTela(() -> assertFalse(dialogo[0].isDisplayable()));
    }

    private SenhasView abrirSenhas(String acao) throws Exception {
        // The password dialog is modal, so it is opened by a queued call and waited for.
        EventQueue.invokeLater(() -> controle.abrirTelaDeSenhas(acao));
        return esperarJanela(SenhasView.class);
    }

    @Test
    void portaEDigitosDaSenhaConferidosAntesDeConectar() throws Exception {
        novoControle();
        EventQueue.invokeLater(() -> {
            try {
                // conectar is queued because it opens the port dialog and waits on it.
                controle.conectar();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        ComPortaView porta = esperarJanela(ComPortaView.class);
        JButton ok = botao(porta, "OK");
        clicar(ok);
        assertEquals("Por favor, selecione uma porta.", mensagem());
        naTela(() -> {
            // A made-up port name is added and selected so the port check passes. Every password
            // field gets a three-digit value.
            porta.jComboBoxPortas.addItem("ttyTeste");
            porta.jComboBoxPortas.setSelectedItem("ttyTeste");
            for (Component c : componentes(porta, new ArrayList<>())) {
                if (c instanceof JPasswordField) {
                    ((JPasswordField) c).setText("123");
                }
            }
        });
        clicar(ok);
        assertEquals("A senha deve conter 4 dígitos.", mensagem());
        // A refusal leaves the port dialog open for another try.
        assertTrue(porta.isShowing());
    }

    @Test
    void senhasConferemDigitosENivelEExecutamAAcao() throws Exception {
        novoControle();
        SenhasView s = abrirSenhas(ControleSenha.ACAO_SENHAS_NIVEL_1_E_2);
        naTela(() -> {
            // "12" is too short; level index 2 is valid, so only the digit check can fail.
            s.jPasswordSenha.setText("12");
            s.jComboBoxNivel.setSelectedIndex(2);
        });
        clicar(s.jButtonOk);
        assertEquals("A senha deve conter 4 dígitos.", mensagem());
        naTela(() -> {
            s.jPasswordSenha.setText("1234");
            // A valid password with level index 0 is refused by the level check.
            s.jComboBoxNivel.setSelectedIndex(0);
        });
        clicar(s.jButtonOk);
        assertEquals("Selecione o nível 1 ou 2.", mensagem());
        naTela(() -> {
            s.jComboBoxNivel.setSelectedIndex(2);
            // With remove selected the action is accepted, and getAcao then reports 0.
            s.jRadioButtonRemover.setSelected(true);
        });
        clicar(s.jButtonOk);
        assertEquals("Aguarde, processando senha...", barraAberta());
        assertEquals("1234", s.getSenha());
        assertEquals(2, s.getNivel());
        assertEquals(0, s.getAcao());

        SenhasView mestre = abrirSenhas(ControleSenha.ACAO_SENHA_MESTRE);
        // "12a4" has four characters, but one is not a digit.
        naTela(() -> mestre.jPasswordSenha.setText("12a4"));
        clicar(mestre.jButtonOk);
        assertEquals("A senha deve conter 4 dígitos.", mensagem());
        naTela(() -> mestre.jPasswordSenha.setText("4321"));
        clicar(mestre.jButtonOk);
        assertEquals("Enviando senha mestre...", barraAberta());

        SenhasView remover = abrirSenhas(ControleSenha.ACAO_REMOVER_SENHAS_NIVEL);
        // Level index 1 reads back as nivel 1.
        naTela(() -> remover.jComboBoxNivel.setSelectedIndex(1));
        clicar(remover.jButtonOk);
        assertEquals("Aguarde, removendo senhas...", barraAberta());
        assertEquals(1, remover.getNivel());
    }
}
