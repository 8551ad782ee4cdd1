/*
 * Shows the programming of one central held by ControleCentralVulcano and writes each edit back to
 * it as soon as it is made, without keeping a copy of its own beyond the widgets' text.
 * initComponents builds a top bar of communication and file buttons plus six tabs, and every
 * button action goes through criarBotao so a failure is logged instead of escaping. The controller
 * drives the screen through the public members, which hop to the event thread via naTela. The
 * enabled state is computed in one place, atualizarBotoes, from four pieces of shared state:
 * conectado, nivelAcesso, autoTesteHabilitado and the selected tab. carregandoTela stops combo
 * events fired by a reload from being written back.
 */
package br.com.BRISARO.programadorLinhaIncendio.view;

import br.com.BRISARO.persistenciaBanco.model.ServiceLocator;
import br.com.BRISARO.persistenciaBanco.pojo.Acessos;
import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.persistenciaBanco.pojo.Eventos_Recebidos;
import br.com.BRISARO.programadorLinhaIncendio.Util.ControladorDeVersao;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.controller.ControleCentralVulcano;
import br.com.BRISARO.programadorLinhaIncendio.controller.ControleSenha;
import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Tela de programação de uma central. As abas seguem os números de aba do controle (0 Sistema,
 * 1 Sensores, 2 Zonas, 3 Acessos, 4 Eventos, 5 GPRS), então o índice da aba selecionada é o que
 * vai para receberProgramacao/enviarProgramacao. Cada edição vai ao controle no momento em que é
 * feita e cada troca de aba recarrega a aba a partir do controle.
 *
 * Os botões que falam com a central só valem conectado, e o nível de acesso da senha limita o
 * que se pode fazer: nível 0 tudo; nível 1 tudo menos as senhas; nível 2 só receber, data e hora
 * e desconectar. Laços e dispositivos aparecem com os números da central (laço 0 a 3,
 * dispositivo 0 a 98, índice do sensor = laço * 99 + dispositivo), como JPanelZonas os lista.
 */
public class VulcanoView extends javax.swing.JDialog {

    /**
     * These constants are also the tab indexes, because initComponents adds the tabs in this same
     * order; receber and enviar send getSelectedIndex() straight to the controller, so reordering
     * the addTab calls would change what gets received or sent.
     */
    static final int ABA_SISTEMA = 0;
    static final int ABA_SENSORES = 1;
    static final int ABA_ZONAS = 2;
    static final int ABA_ACESSOS = 3;
    static final int ABA_EVENTOS = 4;
    static final int ABA_GPRS = 5;
    /**
     * Passed by the "tudo" buttons instead of a tab index; it lies outside 0 to 5, so it cannot be
     * mistaken for any tab.
     */
    static final int TODAS_AS_ABAS = 255;
    /**
     * 4 laços times 99 devices give 396 sensor rows; for example laço 2, device 5 is row 2 * 99 +
     * 5 = 203.
     */
    static final int QTDE_LACOS = 4;
    static final int DISPOSITIVOS_POR_LACO = 99;
    /**
     * Both strings are only handed to controle.limitarNumMaxDigitosTxtFld as its mode argument, so
     * their text must stay as the controller expects it.
     */
    static final String SOMENTE_NUMEROS = "somente numeros";
    static final String ACEITA_LETRAS = "Aceita Letras";
    /**
     * Same order as the indexes of getSensorSituacaoTipo / setSensorSituacaoTipo.
     */
    static final String[] TIPOS_SENSOR = {"Externa", "Térmico", "Termovelocimétrico", "Fumaça", "Precaução"};
    /**
     * Index 0 is "Não" and 1 is "Convencional"; the index, not the text, is what setValueAt stores
     * through indexOf.
     */
    static final String[] TIPOS_CONVENCIONAL = {"Não", "Convencional"};
    /**
     * One background shared by every panel, table, viewport and check box built here.
     */
    static final java.awt.Color COR_FUNDO = new java.awt.Color(255, 250, 250);

    /**
     * The only store of the programming; every tab reads from it when loaded and every edit is
     * written to it at once.
     */
    private final ControleCentralVulcano controle;
    /**
     * Used only by carregarAcessos and carregarEventos, which run on the event thread, either from
     * Swing listeners or through naTela.
     */
    private final SimpleDateFormat formatoDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    /**
     * Set only by configurarBotoesAoConectar and configurarBotoesAoDesconectar; onJanelaFechando
     * also reads it to decide whether to disconnect.
     */
    private boolean conectado = false;
    /**
     * 0 is the most permissive level; configurarBotoesAoConectar drops it to 2 until the real
     * level arrives.
     */
    private int nivelAcesso = 0;
    /**
     * False while an auto-search or a device erase runs; a disconnect always puts it back to true.
     */
    private boolean autoTesteHabilitado = true;
    /**
     * True while a tab is being filled from the controller, so combo events raised by the load
     * are not written back.
     */
    private boolean carregandoTela = false;

    /**
     * Cria a tela da central.
     *
     * @param parent A janela principal.
     * @param modal O tipo de janela. <code>true</code> é modal.
     * @param controle O controle da central mostrada e editada.
     */
    public VulcanoView(java.awt.Frame parent, boolean modal, ControleCentralVulcano controle) {
        // The calls below depend on their order: atualizarBotoes reads buttons that initComponents
        // creates.
        super(parent, modal);
        this.controle = controle;
        initComponents();
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/figuras/icone_64x64.png")));
        // The name field is filled only here, not by carregarAba, so reloading a tab never
        // overwrites a name the user is typing but has not saved.
        jTextFieldNome.setText(controle.getCentral().getNome());
        // On this first call conectado is false, so only Conectar and the file buttons end up
        // enabled.
        atualizarBotoes();
        // Tab 0 has to be loaded by hand: the change listener is attached after the tabs are
        // added, so the initial selection of tab 0 never reaches abaAlterada.
        carregarAba(ABA_SISTEMA);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Two rows: communication buttons on top and the name and file buttons below.
        jPanelTopo = new JPanel(new java.awt.GridLayout(2, 1));
        jPanelComunicacao = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanelArquivo = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jButtonConectar = criarBotao("Conectar", () -> conectar());
        jButtonDesconectar = criarBotao("Desconectar", () -> desconectar());
        // The selected index is read when the button is clicked, so it is whatever tab is visible
        // at that moment.
        jButtonReceber = criarBotao("Receber aba", () -> receber(jTabbedPaneAbas.getSelectedIndex()));
        jButtonEnviar = criarBotao("Enviar aba", () -> enviar(jTabbedPaneAbas.getSelectedIndex()));
        jButtonReceberTudo = criarBotao("Receber tudo", () -> receber(TODAS_AS_ABAS));
        jButtonEnviarTudo = criarBotao("Enviar tudo", () -> enviar(TODAS_AS_ABAS));
        // Goes straight to the controller, with no confirmation step.
        jButtonDataHora = criarBotao("Data e hora", () -> controle.enviarDataEHora());
        jLabelNome = new javax.swing.JLabel("Nome:");
        jTextFieldNome = new JTextField(16);
        jButtonSalvarCentral = criarBotao("Salvar central", () -> salvarCentral());
        jButtonAbrirArquivo = criarBotao("Abrir arquivo", () -> abrirArquivo());
        jButtonSalvarArquivo = criarBotao("Salvar arquivo", () -> salvarArquivo());
        jButtonProgramacaoPadrao = criarBotao("Programação padrão", () -> carregarProgramacaoPadrao());
        // Created empty here; the tabs are added below in ABA_* order.
        jTabbedPaneAbas = new javax.swing.JTabbedPane();

        // Closing is left to onJanelaFechando, which disconnects first and then disposes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                onJanelaFechando(evt);
            }
        });

        jPanelTopo.setBackground(COR_FUNDO);
        jPanelComunicacao.setBackground(COR_FUNDO);
        jPanelArquivo.setBackground(COR_FUNDO);
        jPanelComunicacao.add(jButtonConectar);
        jPanelComunicacao.add(jButtonDesconectar);
        jPanelComunicacao.add(jButtonReceber);
        jPanelComunicacao.add(jButtonEnviar);
        jPanelComunicacao.add(jButtonReceberTudo);
        jPanelComunicacao.add(jButtonEnviarTudo);
        jPanelComunicacao.add(jButtonDataHora);
        jPanelArquivo.add(jLabelNome);
        jPanelArquivo.add(jTextFieldNome);
        jPanelArquivo.add(jButtonSalvarCentral);
        jPanelArquivo.add(jButtonAbrirArquivo);
        jPanelArquivo.add(jButtonSalvarArquivo);
        jPanelArquivo.add(jButtonProgramacaoPadrao);
        jPanelTopo.add(jPanelComunicacao);
        jPanelTopo.add(jPanelArquivo);
        getContentPane().add(jPanelTopo, java.awt.BorderLayout.NORTH);

        // ---- Aba 0: Sistema ----
        jPanelSistema = new JPanel(new java.awt.GridBagLayout());
        jPanelSistema.setBackground(COR_FUNDO);
        JPanel jPanelTempoSilencio = criarPainel("Tempo de silêncio");
        jTextFieldTempoSilencio = new JTextField(4);
        jTextFieldTempoSilencio.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                // At most 3 characters here, so the largest text is "999", which
                // tempoDeSilencioDigitado then caps to 255.
                controle.limitarNumMaxDigitosTxtFld(evt, SOMENTE_NUMEROS, 3);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                // keyReleased rather than keyTyped, because only after release does the field's
                // text include the new digit.
                tempoDeSilencioDigitado(evt);
            }
        });
        jButtonEnviarTempoSilencio = criarBotao("Enviar tempo de silêncio", () -> controle.enviarTempoDeSilencio());
        adicionarLinha(jPanelTempoSilencio, 0, "Tempo (0 a 255):", jTextFieldTempoSilencio);
        adicionarNaGrade(jPanelTempoSilencio, jButtonEnviarTempoSilencio, 2, 0);

        // Row 0 holds the column headers, so laço i sits on row i + 1.
        JPanel jPanelLacos = criarPainel("Laços");
        adicionarNaGrade(jPanelLacos, new javax.swing.JLabel("Classe"), 1, 0);
        adicionarNaGrade(jPanelLacos, new javax.swing.JLabel("Fios"), 2, 0);
        for (int i = 0; i < QTDE_LACOS; i++) {
            // A final copy of the loop counter, captured by the listener lambdas below.
            final int laco = i;
            // Laços 0/1 and 2/3 share one class byte, so changing one reloads its partner.
            jComboBoxClasse[i] = new JComboBox<>(new String[] {"Classe B", "Classe A"});
            // setSelectedIndex during a reload also fires this listener; classeAlterada ignores it
            // while carregandoTela is true.
            jComboBoxClasse[i].addActionListener(evt -> classeAlterada(laco));
            // Index 0 means 2 wires and index 1 means 4 wires, as fiosAlterados maps them.
            jComboBoxFios[i] = new JComboBox<>(new String[] {"2 fios", "4 fios"});
            jComboBoxFios[i].addActionListener(evt -> fiosAlterados(laco));
            // The laço travels to the controller as its String form, for example "0" for laço 0.
            jButtonProgramarLaco[i] = criarBotao("Programar laço " + i, () -> controle.enviarProgLaco(String.valueOf(laco)));
            adicionarLinha(jPanelLacos, i + 1, "Laço " + i + ":", jComboBoxClasse[i]);
            adicionarNaGrade(jPanelLacos, jComboBoxFios[i], 2, i + 1);
            adicionarNaGrade(jPanelLacos, jButtonProgramarLaco[i], 3, i + 1);
        }

        JPanel jPanelSenhas = criarPainel("Senhas");
        // Each button opens the password screen with a different action; SenhasView reads the
        // action to choose which fields it shows.
        jButtonSenhaMestre = criarBotao("Senha mestre", () -> controle.abrirTelaDeSenhas(ControleSenha.ACAO_SENHA_MESTRE));
        jButtonSenhasNivel = criarBotao("Senhas nível 1 e 2", () -> controle.abrirTelaDeSenhas(ControleSenha.ACAO_SENHAS_NIVEL_1_E_2));
        jButtonRemoverSenhas = criarBotao("Remover senhas do nível", () -> controle.abrirTelaDeSenhas(ControleSenha.ACAO_REMOVER_SENHAS_NIVEL));
        adicionarNaGrade(jPanelSenhas, jButtonSenhaMestre, 0, 0);
        adicionarNaGrade(jPanelSenhas, jButtonSenhasNivel, 1, 0);
        adicionarNaGrade(jPanelSenhas, jButtonRemoverSenhas, 2, 0);

        // The three panels stack in column 0, in rows 0, 1 and 2.
        adicionarNaGrade(jPanelSistema, jPanelTempoSilencio, 0, 0);
        adicionarNaGrade(jPanelSistema, jPanelLacos, 0, 1);
        adicionarNaGrade(jPanelSistema, jPanelSenhas, 0, 2);
        // Wrapping in a left FlowLayout keeps the panel at its preferred size in the top-left
        // corner instead of centred in the tab.
        jTabbedPaneAbas.addTab("Sistema", alinharNoTopo(jPanelSistema));

        // ---- Aba 1: Sensores ----
        modeloSensores = new ModeloTabelaSensores();
        // The model has no data of its own; every cell is read from and written to the controller.
        jTableSensores = new javax.swing.JTable(modeloSensores);
        jTableSensores.setBackground(COR_FUNDO);
        // Commits a cell edit when the table loses focus, for example when a button is clicked, so
        // the typed value reaches the controller.
        jTableSensores.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        JTextField editorNome = new JTextField();
        editorNome.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                // The limit is worked out again on every key, since the model and version used by
                // limiteNome can change after a receive.
                controle.limitarNumMaxDigitosTxtFld(evt, ACEITA_LETRAS, limiteNome());
            }
        });
        // Zones 0 to 63 are Integer objects, so setValueAt can cast the chosen value to Integer.
        Integer[] zonas = new Integer[64];
        for (int i = 0; i < zonas.length; i++) {
            zonas[i] = i;
        }
        // Sensitivity classes 0 to 15, also as Integer for the cast in setValueAt.
        Integer[] classes = new Integer[16];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = i;
        }
        javax.swing.table.TableColumnModel colunas = jTableSensores.getColumnModel();
        // Column numbers match titulos in ModeloTabelaSensores; column 6 needs no editor here
        // because getColumnClass gives Boolean, and JTable then uses its check box.
        colunas.getColumn(2).setCellEditor(new javax.swing.DefaultCellEditor(editorNome));
        colunas.getColumn(3).setCellEditor(new javax.swing.DefaultCellEditor(new JComboBox<>(TIPOS_SENSOR)));
        colunas.getColumn(4).setCellEditor(new javax.swing.DefaultCellEditor(new JComboBox<>(TIPOS_CONVENCIONAL)));
        colunas.getColumn(5).setCellEditor(new javax.swing.DefaultCellEditor(new JComboBox<>(zonas)));
        colunas.getColumn(7).setCellEditor(new javax.swing.DefaultCellEditor(new JComboBox<>(classes)));
        // One width per column, eight in all; the loop runs over this array, so it cannot have
        // more entries than the table has columns.
        int[] larguras = {45, 45, 170, 140, 100, 50, 130, 60};
        for (int i = 0; i < larguras.length; i++) {
            colunas.getColumn(i).setPreferredWidth(larguras[i]);
        }
        jButtonAutoBusca = criarBotao("Auto-busca de dispositivos", () -> autoBusca());
        jButtonApagarDispositivos = criarBotao("Apagar dispositivos", () -> apagarDispositivos());
        // The table fills the tab and the two buttons sit at the bottom right.
        jPanelSensores = criarAbaComTabela(jTableSensores, jButtonAutoBusca, jButtonApagarDispositivos);
        jTabbedPaneAbas.addTab("Sensores", jPanelSensores);

        // ---- Aba 2: Zonas ----
        jPanelZonas = new JPanelZonas(controle);
        jTabbedPaneAbas.addTab("Zonas", jPanelZonas);

        // ---- Aba 3: Acessos ----
        jTableAcessos = criarTabela("Data/Hora", "Nível de acesso", "Senha");
        jButtonImprimirAcessos = criarBotao("Imprimir relatório de acessos", () -> imprimir(ABA_ACESSOS));
        jPanelAcessos = criarAbaComTabela(jTableAcessos, jButtonImprimirAcessos);
        jTabbedPaneAbas.addTab("Acessos", jPanelAcessos);

        // ---- Aba 4: Eventos ----
        jTableEventos = criarTabela("Data/Hora", "Evento", "Laço", "Dispositivo", "Nome do dispositivo");
        jButtonApagarRelatorio = criarBotao("Apagar relatório de eventos", () -> apagarRelatorio());
        jButtonImprimirEventos = criarBotao("Imprimir relatório de eventos", () -> imprimir(ABA_EVENTOS));
        // Apagar is placed before Imprimir in the right-aligned button row.
        jPanelEventos = criarAbaComTabela(jTableEventos, jButtonApagarRelatorio, jButtonImprimirEventos);
        jTabbedPaneAbas.addTab("Eventos", jPanelEventos);

        // ---- Aba 5: GPRS ----
        jPanelGPRS = new JPanel(new java.awt.GridBagLayout());
        jPanelGPRS.setBackground(COR_FUNDO);
        JPanel jPanelConexao1 = criarPainel("Conexão 1");
        JPanel jPanelConexao2 = criarPainel("Conexão 2");
        // Each field's width limit comes from the controller's size constants, and each setter
        // receives the whole text on every key release.
        jTextFieldAPN1 = criarCampo(jPanelConexao1, 0, "APN:", ControleCentralVulcano.TAM_CAMPO_APN_IP, ACEITA_LETRAS, controle::setConfigGPRSAPN1);
        jTextFieldLogin1 = criarCampo(jPanelConexao1, 1, "Login:", ControleCentralVulcano.TAM_CAMPO_LOGIN_SENHA, ACEITA_LETRAS, controle::setConfigGPRSlogin1);
        jTextFieldSenha1 = criarCampo(jPanelConexao1, 2, "Senha:", ControleCentralVulcano.TAM_CAMPO_LOGIN_SENHA, ACEITA_LETRAS, controle::setConfigGPRSsenha1);
        jTextFieldIP1 = criarCampo(jPanelConexao1, 3, "IP:", ControleCentralVulcano.TAM_CAMPO_APN_IP, ACEITA_LETRAS, controle::setConfigGPRSIP1);
        // Port, PIN and the SMS phone use the digits-only mode; the other GPRS fields also accept
        // letters.
        jTextFieldPorta1 = criarCampo(jPanelConexao1, 4, "Porta:", ControleCentralVulcano.TAM_CAMPO_PORTA_CONTA_PIN, SOMENTE_NUMEROS, controle::setConfigGPRSporta1);
        jTextFieldConta1 = criarCampo(jPanelConexao1, 5, "Conta:", ControleCentralVulcano.TAM_CAMPO_PORTA_CONTA_PIN, ACEITA_LETRAS, controle::setConfigGPRSconta1);
        jTextFieldPIN1 = criarCampo(jPanelConexao1, 6, "PIN:", ControleCentralVulcano.TAM_CAMPO_PORTA_CONTA_PIN, SOMENTE_NUMEROS, controle::setConfigGPRSPIN1);
        jTextFieldAPN2 = criarCampo(jPanelConexao2, 0, "APN:", ControleCentralVulcano.TAM_CAMPO_APN_IP, ACEITA_LETRAS, controle::setConfigGPRSAPN2);
        jTextFieldLogin2 = criarCampo(jPanelConexao2, 1, "Login:", ControleCentralVulcano.TAM_CAMPO_LOGIN_SENHA, ACEITA_LETRAS, controle::setConfigGPRSlogin2);
        jTextFieldSenha2 = criarCampo(jPanelConexao2, 2, "Senha:", ControleCentralVulcano.TAM_CAMPO_LOGIN_SENHA, ACEITA_LETRAS, controle::setConfigGPRSsenha2);
        jTextFieldIP2 = criarCampo(jPanelConexao2, 3, "IP:", ControleCentralVulcano.TAM_CAMPO_APN_IP, ACEITA_LETRAS, controle::setConfigGPRSIP2);
        jTextFieldPorta2 = criarCampo(jPanelConexao2, 4, "Porta:", ControleCentralVulcano.TAM_CAMPO_PORTA_CONTA_PIN, SOMENTE_NUMEROS, controle::setConfigGPRSporta2);
        jTextFieldConta2 = criarCampo(jPanelConexao2, 5, "Conta:", ControleCentralVulcano.TAM_CAMPO_PORTA_CONTA_PIN, ACEITA_LETRAS, controle::setConfigGPRSconta2);
        jTextFieldPIN2 = criarCampo(jPanelConexao2, 6, "PIN:", ControleCentralVulcano.TAM_CAMPO_PORTA_CONTA_PIN, SOMENTE_NUMEROS, controle::setConfigGPRSPIN2);
        JPanel jPanelOutros = criarPainel("Geral");
        jCheckBoxModoDuplo = new javax.swing.JCheckBox("Modo duplo");
        jCheckBoxModoDuplo.setBackground(COR_FUNDO);
        // Writes 1 or 0 at once; carregarGPRS's setSelected does not fire action events, so a
        // reload never writes back through here.
        jCheckBoxModoDuplo.addActionListener(evt -> controle.setConfigGPRSmodoDuplo((byte) (jCheckBoxModoDuplo.isSelected() ? 1 : 0)));
        // Column 1 lines the check box up with the text fields below it, which criarCampo places
        // in column 1.
        adicionarNaGrade(jPanelOutros, jCheckBoxModoDuplo, 1, 0);
        jTextFieldTelefoneSMS = criarCampo(jPanelOutros, 1, "Telefone SMS:", ControleCentralVulcano.TAM_CAMPO_TELEFONE, SOMENTE_NUMEROS, controle::setTelefoneSMS);
        adicionarNaGrade(jPanelGPRS, jPanelConexao1, 0, 0);
        adicionarNaGrade(jPanelGPRS, jPanelConexao2, 1, 0);
        adicionarNaGrade(jPanelGPRS, jPanelOutros, 0, 1);
        jTabbedPaneAbas.addTab("GPRS", alinharNoTopo(jPanelGPRS));

        // Added after every addTab: the first addTab selects tab 0 and would fire it too early.
        jTabbedPaneAbas.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                abaAlterada(evt);
            }
        });
        getContentPane().add(jTabbedPaneAbas, java.awt.BorderLayout.CENTER);

        // A fixed starting size, centred on the screen.
        setSize(new java.awt.Dimension(1000, 780));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    // ---------------------------------------------------------------------------------------
    //          Montagem da tela
    // ---------------------------------------------------------------------------------------
    /**
     * A button action; any failure is logged, as the other views do.
     */
    interface Acao {
        /**
         * Allowed to throw so the lambdas can call controller methods that declare checked
         * exceptions.
         */
        void executar() throws Exception;
    }

    private JButton criarBotao(String texto, Acao acao) {
        JButton botao = new JButton(texto);
        // Every button built here shares this wrapper, so an exception from any action is caught
        // and never reaches Swing.
        botao.addActionListener(evt -> {
            try {
                acao.executar();
            } catch (Exception ex) {
                // The failure goes both to GeradorLog and to the java.util.logging logger; nothing
                // is shown to the user from here.
                new GeradorLog(ex).salvarLog();
                Logger.getLogger(VulcanoView.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        return botao;
    }

    private JPanel criarPainel(String titulo) {
        JPanel painel = new JPanel(new java.awt.GridBagLayout());
        painel.setBackground(COR_FUNDO);
        painel.setBorder(javax.swing.BorderFactory.createTitledBorder(titulo));
        return painel;
    }

    /**
     * Every cell is anchored to the top left and stretched across its column, with 4 px above and
     * below and 6 px at the sides.
     */
    private void adicionarNaGrade(JPanel painel, JComponent componente, int x, int y) {
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(4, 6, 4, 6);
        painel.add(componente, gridBagConstraints);
    }

    /**
     * Label in column 0 and field in column 1 of the given row.
     */
    private void adicionarLinha(JPanel painel, int linha, String rotulo, JComponent campo) {
        adicionarNaGrade(painel, new javax.swing.JLabel(rotulo), 0, linha);
        adicionarNaGrade(painel, campo, 1, linha);
    }

    /**
     * A GPRS field: the key filter of the controller while typing, and the whole text written to
     * the controller on every key release, as JPanelZonas does with the zone name.
     */
    private JTextField criarCampo(JPanel painel, int linha, String rotulo, int tamanho, String modo, Consumer<String> gravar) {
        // The visible width is capped at 24 columns so long fields do not widen the panel; the
        // content limit is still tamanho, enforced by the key filter.
        JTextField campo = new JTextField(Math.min(tamanho, 24));
        campo.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                controle.limitarNumMaxDigitosTxtFld(evt, modo, tamanho);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                // Read on key release, after the document already holds the new character; in
                // keyTyped getText would still return the old text.
                gravar.accept(campo.getText());
            }
        });
        adicionarLinha(painel, linha, rotulo, campo);
        return campo;
    }

    private JPanel alinharNoTopo(JPanel painel) {
        // A 10 px gap on every side of the wrapped panel.
        JPanel aba = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 10));
        aba.setBackground(COR_FUNDO);
        aba.add(painel);
        return aba;
    }

    private javax.swing.JTable criarTabela(String... titulos) {
        // Every cell refuses editing, so these tables can only be filled in code.
        javax.swing.JTable tabela = new javax.swing.JTable(new DefaultTableModel(titulos, 0) {
            @Override
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        });
        tabela.setBackground(COR_FUNDO);
        return tabela;
    }

    private JPanel criarAbaComTabela(javax.swing.JTable tabela, JButton... botoes) {
        JPanel aba = new JPanel(new java.awt.BorderLayout());
        aba.setBackground(COR_FUNDO);
        javax.swing.JScrollPane rolagem = new javax.swing.JScrollPane(tabela);
        rolagem.getViewport().setBackground(COR_FUNDO);
        // Mouse-wheel and arrow scrolling move 30 px per step instead of the default.
        rolagem.getVerticalScrollBar().setUnitIncrement(30);
        aba.add(rolagem, java.awt.BorderLayout.CENTER);
        JPanel painelBotoes = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
        painelBotoes.setBackground(COR_FUNDO);
        for (JButton botao : botoes) {
            painelBotoes.add(botao);
        }
        aba.add(painelBotoes, java.awt.BorderLayout.SOUTH);
        return aba;
    }

    // ---------------------------------------------------------------------------------------
    //          Membros chamados pelo controle
    // ---------------------------------------------------------------------------------------

    /**
     * The controller calls the members below from the serial threads too, so the screen work is
     * moved to the event thread.
     */
    private void naTela(Runnable tarefa) {
        // On the event thread the task runs at once, so the caller sees its effect before
        // returning; from any other thread it is queued.
        if (EventQueue.isDispatchThread()) {
            tarefa.run();
        } else {
            EventQueue.invokeLater(tarefa);
        }
    }

    /**
     * Recarrega a aba selecionada a partir do controle.
     */
    public void atualizarTelaAtual() {
        // The selected index is read when the task runs, not when the controller calls this.
        naTela(() -> carregarAba(jTabbedPaneAbas.getSelectedIndex()));
    }

    /**
     * Chamado quando a central recebe a senha. Até o nível chegar (configurarTelaDeAcordoComNivelDeAcesso)
     * vale o nível mais restrito.
     */
    public void configurarBotoesAoConectar() {
        naTela(() -> {
            conectado = true;
            // Starts from the most restricted level, so nothing beyond receive, date and hour and
            // disconnect is enabled before the real level is known.
            nivelAcesso = 2;
            atualizarBotoes();
        });
    }

    public void configurarBotoesAoDesconectar() {
        naTela(() -> {
            conectado = false;
            // Reset so the auto-search buttons are not left disabled by a disconnect in the middle
            // of a search.
            autoTesteHabilitado = true;
            atualizarBotoes();
            // Restores the default cursor whatever cursor the window had.
            setCursor(java.awt.Cursor.getDefaultCursor());
        });
    }

    /**
     * @param nivel Nível de acesso da senha aceita: 0 tudo; 1 tudo menos as senhas; 2 (ou outro)
     * só receber, data e hora e desconectar.
     */
    public void configurarTelaDeAcordoComNivelDeAcesso(int nivel) {
        naTela(() -> {
            nivelAcesso = nivel;
            atualizarBotoes();
        });
    }

    /**
     * Auto-busca e apagar dispositivos ficam desabilitados enquanto a auto-busca corre.
     */
    public void habilitarBotoesAutoTeste(boolean habilitar) {
        naTela(() -> {
            // Also called by autoBusca and apagarDispositivos before they start; turning the
            // buttons back on is left to the controller or to a disconnect.
            autoTesteHabilitado = habilitar;
            atualizarBotoes();
        });
    }

    /**
     * Shown through Util with this dialog as the parent.
     */
    public void mostraMensagem(String mensagem) {
        Util.getUtil().mostraMensagem(mensagem, this);
    }

    /**
     * The single place that decides what is enabled, from the connection, the access level, the
     * auto-search state and the selected tab (tabs 3 and 4 have nothing to send).
     */
    private void atualizarBotoes() {
        // Worked example: connected at level 1 gives podeProgramar true and podeAlterarSenhas
        // false; at level 2 both are false; at level 0 both are true; disconnected, both are false
        // whatever the level.
        boolean podeProgramar = conectado && nivelAcesso <= 1;
        boolean podeAlterarSenhas = conectado && nivelAcesso == 0;
        // On the call from the constructor this is 0, the first tab added.
        int aba = jTabbedPaneAbas.getSelectedIndex();
        jButtonConectar.setEnabled(!conectado);
        jButtonDesconectar.setEnabled(conectado);
        jButtonReceber.setEnabled(conectado);
        jButtonReceberTudo.setEnabled(conectado);
        jButtonDataHora.setEnabled(conectado);
        // Enviar aba stays off on Acessos and Eventos even for level 0 and 1; Enviar tudo does not
        // depend on the tab.
        jButtonEnviar.setEnabled(podeProgramar && aba != ABA_ACESSOS && aba != ABA_EVENTOS);
        jButtonEnviarTudo.setEnabled(podeProgramar);
        jButtonEnviarTempoSilencio.setEnabled(podeProgramar);
        for (JButton botao : jButtonProgramarLaco) {
            botao.setEnabled(podeProgramar);
        }
        jButtonApagarRelatorio.setEnabled(podeProgramar);
        // The zone tab's buttons follow the same programming rule.
        jPanelZonas.setHabilitaBotoeZonasSaida(podeProgramar);
        // Both auto-search buttons need programming rights and no running auto-search.
        jButtonAutoBusca.setEnabled(podeProgramar && autoTesteHabilitado);
        jButtonApagarDispositivos.setEnabled(podeProgramar && autoTesteHabilitado);
        jButtonSenhaMestre.setEnabled(podeAlterarSenhas);
        jButtonSenhasNivel.setEnabled(podeAlterarSenhas);
        jButtonRemoverSenhas.setEnabled(podeAlterarSenhas);
    }

    // ---------------------------------------------------------------------------------------
    //          Carga das abas
    // ---------------------------------------------------------------------------------------
    private void abaAlterada(javax.swing.event.ChangeEvent evt) {
        // Loads first and then updates the buttons, because Enviar aba depends on the new tab.
        carregarAba(jTabbedPaneAbas.getSelectedIndex());
        atualizarBotoes();
    }

    private void carregarAba(int aba) {
        Central central = controle.getCentral();
        // The title is rebuilt on each load, since the name and version can change after a save or
        // a receive; with no version, the version part is left out.
        setTitle("Central " + central.getNome() + " - " + central.getModelo() + (central.getVersao() == null ? "" : " - versão " + central.getVersao()));
        // Raised before loading and lowered in finally, so a failed load cannot leave combo edits
        // being ignored.
        carregandoTela = true;
        try {
            switch (aba) {
                case ABA_SISTEMA:
                    carregarSistema();
                    break;
                case ABA_SENSORES:
                    // An open edit is cancelled, and its text dropped, before the repaint, so no
                    // editor is left open over rows just reread from the controller.
                    if (jTableSensores.isEditing()) {
                        jTableSensores.getCellEditor().cancelCellEditing();
                    }
                    // All 396 rows are reread from the controller on the next paint.
                    modeloSensores.fireTableDataChanged();
                    break;
                case ABA_ZONAS:
                    jPanelZonas.atualizaAba();
                    break;
                case ABA_ACESSOS:
                    carregarAcessos();
                    break;
                case ABA_EVENTOS:
                    carregarEventos();
                    break;
                case ABA_GPRS:
                    carregarGPRS();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            Logger.getLogger(VulcanoView.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            carregandoTela = false;
        }
    }

    /**
     * getClasse and getNumeroDeLaco also normalise memory (class 255 becomes 0, a class A pair
     * gets the same wire count), which is why they are read here in laço order.
     */
    private void carregarSistema() {
        jTextFieldTempoSilencio.setText(controle.getTempoDeSilencio());
        for (int i = 0; i < QTDE_LACOS; i++) {
            // A class of 1 selects "Classe A" (index 1); any other value selects "Classe B".
            jComboBoxClasse[i].setSelectedIndex(controle.getClasse(i) == 1 ? 1 : 0);
            // The controller's wire value is used directly as the combo index, so it has to be 0
            // or 1.
            jComboBoxFios[i].setSelectedIndex(controle.getNumeroDeLaco(i));
        }
    }

    private void carregarAcessos() {
        DefaultTableModel modelo = (DefaultTableModel) jTableAcessos.getModel();
        // The table is cleared and fully refilled on each load.
        modelo.setRowCount(0);
        for (Acessos acesso : controle.retornaListaAcessos()) {
            // Three columns: formatted date and time, access level and password, in the order of
            // the table titles.
            modelo.addRow(new Object[] {formatoDataHora.format(acesso.getData_Hora()), acesso.getNivel_Acesso(), acesso.getSenha()});
        }
    }

    /**
     * The event layout follows the rule the controller uses when saving: the adapted layout for a
     * central that is not a Vulcano/Vulcano 400 and whose version is adapted to the standard.
     */
    private void carregarEventos() throws Exception {
        DefaultTableModel modelo = (DefaultTableModel) jTableEventos.getModel();
        modelo.setRowCount(0);
        Central central = controle.getCentral();
        List<Eventos_Recebidos> eventos;
        // Same test as limiteNome: not a Vulcano/Vulcano 400 and on the version adapted to the
        // standard.
        if (!Util.getUtil().verificaModelo(Util.ID_VULCANO400, central) && ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(central)) {
            eventos = controle.retornaListaEventosRecebidosVersaoAdequacaoNorma();
        } else {
            eventos = controle.retornaListaEventosRecebidos();
        }
        // Descriptions are cached by event id for this load only, so 200 events of 3 kinds cost 3
        // reads of the events service, not 200.
        Map<Long, String> descricoes = new HashMap<>();
        for (Eventos_Recebidos evento : eventos) {
            String descricao = descricoes.get(evento.getID_evento_fk());
            if (descricao == null) {
                descricao = ServiceLocator.getEventos_Service().readById(evento.getID_evento_fk()).getEventos();
                descricoes.put(evento.getID_evento_fk(), descricao);
            }
            // Laço and device are shown as stored; only the device name goes through limpar.
            modelo.addRow(new Object[] {formatoDataHora.format(evento.getDia_hora()), descricao, evento.getLaco(),
                evento.getNum_dispositivo(), limpar(evento.getNomeDoDispositivo())});
        }
    }

    /**
     * The SMS phone is only sent for a Vulcano 200 from version 0.2.4, so it is only editable
     * there, by the same test the controller uses.
     */
    private void carregarGPRS() {
        jTextFieldAPN1.setText(limpar(controle.getConfigGPRSAPN1()));
        jTextFieldLogin1.setText(limpar(controle.getConfigGPRSlogin1()));
        jTextFieldSenha1.setText(limpar(controle.getConfigGPRSsenha1()));
        jTextFieldIP1.setText(limpar(controle.getConfigGPRSIP1()));
        jTextFieldPorta1.setText(limpar(controle.getConfigGPRSporta1()));
        jTextFieldConta1.setText(limpar(controle.getConfigGPRSconta1()));
        jTextFieldPIN1.setText(limpar(controle.getConfigGPRSPIN1()));
        jTextFieldAPN2.setText(limpar(controle.getConfigGPRSAPN2()));
        jTextFieldLogin2.setText(limpar(controle.getConfigGPRSlogin2()));
        jTextFieldSenha2.setText(limpar(controle.getConfigGPRSsenha2()));
        jTextFieldIP2.setText(limpar(controle.getConfigGPRSIP2()));
        jTextFieldPorta2.setText(limpar(controle.getConfigGPRSporta2()));
        jTextFieldConta2.setText(limpar(controle.getConfigGPRSconta2()));
        jTextFieldPIN2.setText(limpar(controle.getConfigGPRSPIN2()));
        jCheckBoxModoDuplo.setSelected(controle.getConfigGPRSmodoDuplo() == 1);
        // Both must hold: the model check and the SMS version check.
        boolean usaTelefoneSMS = Util.getUtil().verificaModelo(Util.ID_VULCANO200, controle.getCentral())
                && ControladorDeVersao.isVersaoTelefoneSMS(controle.getCentral());
        jTextFieldTelefoneSMS.setEnabled(usaTelefoneSMS);
        // When the field is disabled it is shown empty instead of showing the controller's value.
        jTextFieldTelefoneSMS.setText(usaTelefoneSMS ? limpar(controle.getTelefoneSMS()) : "");
    }

    /**
     * Empty memory is 0xFF, read as (char) 255; the setters pad with spaces. Both are dropped for
     * display.
     */
    static String limpar(String texto) {
        // Worked example: "ABC" followed by two (char) 255 and three spaces gives "ABC"; null
        // gives "". trim also drops other leading and trailing characters up to the space.
        return texto == null ? "" : texto.replace("" + (char) 255, "").trim();
    }

    /**
     * Name length as in JPanelZonas: 16, or 12 on a central adapted to the standard that is not a
     * Vulcano/Vulcano 400.
     */
    private int limiteNome() {
        Central central = controle.getCentral();
        if (!Util.getUtil().verificaModelo(Util.ID_VULCANO400, central) && ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(central)) {
            return ControleCentralVulcano.TAM_CAMPO_NOME_VERSAO_MAIOR_1_6;
        }
        return ControleCentralVulcano.TAM_CAMPO_NOME;
    }

    // ---------------------------------------------------------------------------------------
    //          Edições
    // ---------------------------------------------------------------------------------------

    /**
     * The silence time is one byte: the text is capped at 255 before it is stored, and an
     * emptied field is left for the next key.
     */
    private void tempoDeSilencioDigitado(KeyEvent evt) {
        String texto = jTextFieldTempoSilencio.getText();
        if (!texto.isEmpty()) {
            // Worked example: "300" becomes "255", shown in the field and stored; "120" is stored
            // unchanged.
            if (Integer.parseInt(texto) > 255) {
                texto = "255";
                jTextFieldTempoSilencio.setText(texto);
            }
            // Stored as text, the same form the controller's getTempoDeSilencio gives back in
            // carregarSistema.
            controle.setTempoDeSilencio(texto);
        }
    }

    private void classeAlterada(int laco) {
        if (!carregandoTela) {
            // The combo index is the class passed on: 0 for Classe B, 1 for Classe A.
            controle.setClasseNaMatriz(jComboBoxClasse[laco].getSelectedIndex(), String.valueOf(laco));
            // The reload shows the partner laço's class, which changes with this one.
            carregarAba(ABA_SISTEMA);
        }
    }

    /**
     * getNumeroDeLaco on the changed laço first, so a class A partner takes this laço's wires and
     * not the other way round when the tab reloads.
     */
    private void fiosAlterados(int laco) {
        if (!carregandoTela) {
            // Combo index 1 is sent as 4 wires, index 0 as 2 wires.
            controle.setFios4_2NaMatriz(jComboBoxFios[laco].getSelectedIndex() == 1 ? 4 : 2, String.valueOf(laco));
            // The return value is ignored; the call matters for the memory normalisation it
            // performs.
            controle.getNumeroDeLaco(laco);
            carregarAba(ABA_SISTEMA);
        }
    }

    /**
     * Sensors table, read from and written to the controller cell by cell. Row = sensor index
     * (laço * 99 + dispositivo).
     */
    class ModeloTabelaSensores extends AbstractTableModel {

        private final String[] titulos = {"Laço", "Disp.", "Nome", "Tipo", "Convencional", "Zona", "Termovelocimétrico", "Classe"};

        @Override
        public int getRowCount() {
            // Always 396 rows, one per possible device, whether or not the device exists.
            return QTDE_LACOS * DISPOSITIVOS_POR_LACO;
        }

        @Override
        public int getColumnCount() {
            return titulos.length;
        }

        @Override
        public String getColumnName(int coluna) {
            return titulos[coluna];
        }

        @Override
        public Class<?> getColumnClass(int coluna) {
            // Boolean for column 6 makes JTable render and edit it as a check box.
            return coluna == 6 ? Boolean.class : Object.class;
        }

        @Override
        public boolean isCellEditable(int linha, int coluna) {
            // Laço and Disp. come from the row number and cannot be edited.
            return coluna >= 2;
        }

        @Override
        public Object getValueAt(int linha, int coluna) {
            switch (coluna) {
                case 0:
                    // Worked example: row 203 gives laço 203 / 99 = 2 and device 203 % 99 = 5.
                    return linha / DISPOSITIVOS_POR_LACO;
                case 1:
                    return linha % DISPOSITIVOS_POR_LACO;
                case 2:
                    return limpar(controle.getSensorNomeFlexivel(linha));
                case 3:
                    // The stored type is used as an array index, so it is expected to be 0 to 4.
                    return TIPOS_SENSOR[controle.getSensorSituacaoTipo(linha)];
                case 4:
                    return TIPOS_CONVENCIONAL[controle.getSensorConvencionalSituacaoTipo(linha)];
                case 5:
                    return controle.getSensorZonaVinculada(linha);
                case 6:
                    return controle.getSensorCaracteristicaTermovelocimetrico(linha) == 1;
                default:
                    // Column 7 and any higher column fall through to the sensitivity class.
                    return controle.getSensorCaracteristicaClasseSensibilidade(linha);
            }
        }

        /**
         * Type and conventional type share one byte, so the whole row is repainted.
         */
        @Override
        public void setValueAt(Object valor, int linha, int coluna) {
            switch (coluna) {
                case 2:
                    // Names are uppercased before they are stored, whatever case was typed.
                    controle.setSensorNomeFlexivel(linha, valor.toString().toUpperCase());
                    break;
                case 3:
                    // The editor offers the same array, so indexOf gives the chosen position, 0 to
                    // 4.
                    controle.setSensorSituacaoTipo(linha, java.util.Arrays.asList(TIPOS_SENSOR).indexOf(valor));
                    break;
                case 4:
                    controle.setSensorConvencionalSituacaoTipo(linha, java.util.Arrays.asList(TIPOS_CONVENCIONAL).indexOf(valor));
                    break;
                case 5:
                    // The cast holds because the zone and class editors hold Integer items.
                    controle.setSensorZonaVinculada(linha, (Integer) valor);
                    break;
                case 6:
                    controle.setSensorCaracteristicaTermovelocimetrico(linha, Boolean.TRUE.equals(valor) ? 1 : 0);
                    break;
                case 7:
                    controle.setSensorCaracteristicaClasseSensibilidade(linha, (Integer) valor);
                    break;
                default:
                    break;
            }
            // Only the edited row is repainted.
            fireTableRowsUpdated(linha, linha);
        }
    }

    // ---------------------------------------------------------------------------------------
    //          Ações
    // ---------------------------------------------------------------------------------------
    private void conectar() throws Exception {
        controle.conectar();
    }

    /** The controller resets the buttons once the central confirms the exit (or stops answering). */
    private void desconectar() throws Exception {
        controle.desconectar();
    }

    /**
     * clicouEmReceber tells BarraDeProgresso that closing its bar cancels a receive asked for by
     * the user, not the reading that follows the connection, so it does not disconnect.
     */
    private void receber(int aba) throws Exception {
        // Set before the call so the flag is already in place when the progress bar appears.
        Util.clicouEmReceber = true;
        controle.receberProgramacao(aba);
    }

    private void enviar(int aba) throws Exception {
        // Unlike carregarAba, which cancels, this commits the open edit, so the value being typed
        // is part of what is sent.
        if (jTableSensores.isEditing()) {
            jTableSensores.getCellEditor().stopCellEditing();
        }
        controle.enviarProgramacao(aba);
    }

    /**
     * cria for a central without an id yet, atualiza otherwise. cria logs its own failures, which
     * leave the id empty.
     */
    private void salvarCentral() throws Exception {
        String nome = jTextFieldNome.getText().trim();
        // The first save creates the central; later saves update it under the new name.
        if (controle.getCentral().getId() == null) {
            controle.cria(nome);
        } else {
            controle.atualiza(controle.getCentral(), nome);
        }
        // The id is checked again because a failed cria leaves it null.
        if (controle.getCentral().getId() == null) {
            mostraMensagem("Não foi possível salvar a central.");
        } else {
            // Reloading refreshes the title with the saved name.
            carregarAba(jTabbedPaneAbas.getSelectedIndex());
            JOptionPane.showMessageDialog(this, "Central salva no banco de dados.", "Salvar central", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void abrirArquivo() throws Exception {
        controle.abrirArquivo();
        carregarAba(jTabbedPaneAbas.getSelectedIndex());
    }

    private void salvarArquivo() throws Exception {
        try {
            controle.salvarProgramacao();
        } catch (Exception ex) {
            // The user sees the message and the exception is thrown again so criarBotao logs it;
            // the success dialog is reached only when saving did not throw.
            mostraMensagem("Não foi possível salvar o arquivo.");
            throw ex;
        }
        JOptionPane.showMessageDialog(this, "Programação salva em arquivo.", "Salvar arquivo", JOptionPane.INFORMATION_MESSAGE);
    }

    private boolean confirmar(String pergunta, String titulo) {
        Object[] opcoes = {"Sim", "Não"};
        // True only for "Sim" (index 0); closing the dialog returns -1, which counts as no.
        return JOptionPane.showOptionDialog(this, pergunta, titulo, JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, opcoes, opcoes[0]) == 0;
    }

    private void carregarProgramacaoPadrao() throws Exception {
        if (confirmar("Carregar a programação padrão? As alterações feitas serão perdidas.", "Programação padrão")) {
            // The current tab is reloaded to show the defaults; other tabs load on their next
            // selection.
            controle.carregaProgramacaoPadrao();
            carregarAba(jTabbedPaneAbas.getSelectedIndex());
        }
    }

    private void autoBusca() {
        // Disabled before the call so a second click cannot start another search.
        habilitarBotoesAutoTeste(false);
        controle.autoBuscaDispositivos();
    }

    private void apagarDispositivos() {
        if (confirmar("Realmente deseja apagar os dispositivos da central?", "Apagar dispositivos")) {
            // The buttons are only disabled once the user confirms.
            habilitarBotoesAutoTeste(false);
            controle.apagarDispositivos();
        }
    }

    private void apagarRelatorio() {
        if (confirmar("Realmente deseja apagar o relatório de eventos da central?", "Apagar relatório")) {
            controle.apagarRelatorioDeEventos();
        }
    }

    private void imprimir(int aba) throws Exception {
        if (aba == ABA_ACESSOS) {
            // Any value other than ABA_ACESSOS opens the events filter.
            controle.abrirFiltroRelatorioAcesso();
        } else {
            controle.abrirFiltroRelatorioEventos();
        }
    }

    /**
     * Closing while connected disconnects first, so the port is not left open.
     */
    private void onJanelaFechando(java.awt.event.WindowEvent evt) {
        try {
            // Only a connected screen disconnects; a failure is logged and the window is disposed
            // anyway.
            if (conectado) {
                desconectar();
            }
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            Logger.getLogger(VulcanoView.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached even after a failed disconnect.
        dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    JButton jButtonApagarDispositivos;
    JButton jButtonApagarRelatorio;
    JButton jButtonAbrirArquivo;
    JButton jButtonAutoBusca;
    JButton jButtonConectar;
    JButton jButtonDataHora;
    JButton jButtonDesconectar;
    JButton jButtonEnviar;
    JButton jButtonEnviarTempoSilencio;
    JButton jButtonEnviarTudo;
    JButton jButtonImprimirAcessos;
    JButton jButtonImprimirEventos;
    JButton jButtonProgramacaoPadrao;
    /**
     * Sized to the laço count and filled by the loop in initComponents.
     */
    final JButton[] jButtonProgramarLaco = new JButton[QTDE_LACOS];
    JButton jButtonReceber;
    JButton jButtonReceberTudo;
    JButton jButtonRemoverSenhas;
    JButton jButtonSalvarArquivo;
    JButton jButtonSalvarCentral;
    JButton jButtonSenhaMestre;
    JButton jButtonSenhasNivel;
    private javax.swing.JCheckBox jCheckBoxModoDuplo;
    /**
     * A generic array cannot be created directly in Java, so a raw JComboBox array is assigned to
     * the typed field.
     */
    final JComboBox<String>[] jComboBoxClasse = new JComboBox[QTDE_LACOS];
    final JComboBox<String>[] jComboBoxFios = new JComboBox[QTDE_LACOS];
    private javax.swing.JLabel jLabelNome;
    private JPanel jPanelAcessos;
    private JPanel jPanelArquivo;
    private JPanel jPanelComunicacao;
    private JPanel jPanelEventos;
    private JPanel jPanelGPRS;
    private JPanel jPanelSensores;
    private JPanel jPanelSistema;
    private JPanel jPanelTopo;
    JPanelZonas jPanelZonas;
    javax.swing.JTabbedPane jTabbedPaneAbas;
    private javax.swing.JTable jTableAcessos;
    private javax.swing.JTable jTableEventos;
    javax.swing.JTable jTableSensores;
    private ModeloTabelaSensores modeloSensores;
    JTextField jTextFieldAPN1;
    private JTextField jTextFieldAPN2;
    private JTextField jTextFieldConta1;
    private JTextField jTextFieldConta2;
    private JTextField jTextFieldIP1;
    private JTextField jTextFieldIP2;
    private JTextField jTextFieldLogin1;
    private JTextField jTextFieldLogin2;
    private JTextField jTextFieldNome;
    private JTextField jTextFieldPIN1;
    private JTextField jTextFieldPIN2;
    private JTextField jTextFieldPorta1;
    private JTextField jTextFieldPorta2;
    private JTextField jTextFieldSenha1;
    private JTextField jTextFieldSenha2;
    private JTextField jTextFieldTelefoneSMS;
    JTextField jTextFieldTempoSilencio;
    // End of variables declaration//GEN-END:variables
}
