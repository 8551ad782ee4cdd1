/*
 * A Swing panel for editing the per-zone settings that a ControleCentralVulcano holds for a fire
 * central. Sixty-four left-side tabs pick a zone, and the tab index becomes zonaAtual. On each tab
 * change, abaAlterada first stores any half-typed name, then carregarZona fills the one shared
 * form from the controller. The form holds the radio pairs, the firing and pre-alarm times, the
 * name and a table of the zone's two-byte output slots, which are written back packed at the
 * front. Every edit goes straight to the controller under zonaAtual: radio clicks flip one bit of
 * the zone's characteristics byte, key releases clamp and store the times and the name, and the
 * three buttons add, remove or clear output entries. itensTabela mirrors the table rows in the
 * same order, so a row index is also a slot index.
 */
package br.com.BRISARO.programadorLinhaIncendio.view;

import br.com.BRISARO.programadorLinhaIncendio.Util.ControladorDeVersao;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.controller.ControleCentralVulcano;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The sixty-four tab panels carry no controls of their own. All editing happens in
 * painelListaAcionamentos beside the tabs, which carregarZona refills for whichever zone is
 * selected.
 */
public class JPanelZonas extends javax.swing.JPanel {

    static final String CMD_CARREGA = "carrega";
    static final String CMD_LE = "le";
    /**
     * Lower bound handed to valorLimitado for the hours field, for the minutes field while hours
     * are non-zero, and for the pre-alarm field on models other than ID_VULCANO400.
     */
    static final int VALOR_MIN_ZERO = 0;
    /**
     * carregarZona reads bit 4 through bitLigado, while infinitoSelecionado and finitoSelecionado
     * write the same bit with the literal mask 16 (1 << 4). Changing this constant alone would
     * make loading and saving disagree.
     */
    static final int BIT_INFINITO = 4;
    /**
     * Bit 6 equals the mask 64 (1 << 6) that ativadaSelecionada sets and desativadaSelecionada
     * clears. The literal there and this constant must change together.
     */
    static final int BIT_ATIVADA = 6;
    static final int MASCARA_BYTE = 0xff;
    /**
     * A slot whose first byte equals this is a siren entry. removerAcionamento rebuilds such a
     * slot with this value in both bytes, and carregarZona ignores its second byte when it builds
     * the row.
     */
    static final byte MARCA_SIRENE = (byte) 0xAA;
    /**
     * A slot whose first byte equals this is a zone entry, and its second byte holds the zone
     * number shown in the "Laço/Zona" column.
     */
    static final byte MARCA_ZONA = (byte) 0xBB;
    /**
     * Marks an unused slot, with this value in both bytes. carregarZona skips any slot whose first
     * byte has this value and pads every slot after the packed entries with it. removerAcionamento
     * reuses it as its "no recognised type" value.
     */
    static final byte MARCA_VAZIO = (byte) 0xFF;
    /**
     * Number of two-byte output slots per zone that carregarZona rewrites, at indices 0 to 15.
     * Packed entries take the low indices and the rest are padded with MARCA_VAZIO.
     */
    static final int MAX_SAIDAS = 16;
    /**
     * Replaced by a new dialog on every click of Adicionar, so only the most recent dialog is
     * referenced here.
     */
    AddAcionamentosZonaSaidaView viewAcionamentos;
    /**
     * Index of the selected tab, used by every handler as the zone number sent to the controller.
     * It changes only in abaAlterada, so it stays within 0 to 63, the number of tabs added.
     */
    int zonaAtual;
    /**
     * One two-byte pair per table row, in row order. carregarZona clears and refills it on every
     * load, and listaDosItensNaTabela hands out this same list object.
     */
    ArrayList<byte[]> itensTabela = new ArrayList<byte[]>();
    /**
     * Assigned in the constructor after initComponents, so it is still null while initComponents
     * runs. carregarZona only touches it after its controle null check.
     */
    private DefaultTableModel modeloTabela;
    /**
     * Null until the constructor's second statement. The tab event fired during initComponents
     * therefore reaches carregarZona with no controller, and the load is skipped.
     */
    ControleCentralVulcano controle;
    /**
     * True from a key press in the name field until that key's release or a loss of focus.
     * abaAlterada reads it to save a name whose release event never came because the tab changed
     * first.
     */
    private boolean editandoNome = false;

    /**
     * The constructor never calls carregarZona. The form keeps its blank initial state until the
     * user changes tab or another caller invokes atualizaAba, because the only load attempted
     * during construction hits the null controller guard.
     */
    public JPanelZonas(ControleCentralVulcano controleCentral) {

        // Building the tabs here fires the first selection event. abaAlterada then sets zonaAtual
        // to 0 and calls carregarZona while controle is still null, so no data is read yet.
        initComponents();
        // From here on, tab changes and atualizaAba load real data.
        controle = controleCentral;



        // The viewport paints the empty area below the last row, so it gets the same colour as the
        // panels around it.
        scrollTabela.getViewport().setBackground(new Color(255, 250, 250));
        // Scrolls 30 pixels per arrow click or wheel notch, instead of the scroll pane's small
        // default step.
        scrollTabela.getVerticalScrollBar().setUnitIncrement(30);

        // The cast holds because initComponents installs an anonymous DefaultTableModel subclass.
        // This field must be read after initComponents, which is why it is set here and not at
        // declaration.
        modeloTabela = (DefaultTableModel) tabelaAcionamentos.getModel();

        // A single centring renderer is shared by all three columns. Renderers only paint, so
        // sharing one instance is enough.
        final DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
        tcr.setHorizontalAlignment(SwingConstants.CENTER);
        // The header's existing default renderer is changed in place to centre the titles, not
        // replaced.
        DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) tabelaAcionamentos.getTableHeader().getDefaultRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        // Indices 0 to 2 are the three columns the model declares: "Tipo", "Laço/Zona" and
        // "Dispositivo".
        tabelaAcionamentos.getColumnModel().getColumn(0).setCellRenderer(tcr);
        tabelaAcionamentos.getColumnModel().getColumn(1).setCellRenderer(tcr);
        tabelaAcionamentos.getColumnModel().getColumn(2).setCellRenderer(tcr);


    }

    /**
     * Builds every component, wires each event to its private handler and lays out the panel. It
     * must finish before any handler can run, and its tab insertion already triggers abaAlterada
     * once.
     */
    private void initComponents() {

        // Each ButtonGroup makes one radio pair mutually exclusive. grupoSituacao holds
        // Ativada/Desativada, grupoAcionamento holds Finito/Infinito, and grupoForma holds the two
        // silence options. Together they match the three single bits the handlers edit.
        grupoSituacao = new javax.swing.ButtonGroup();
        grupoAcionamento = new javax.swing.ButtonGroup();
        grupoForma = new javax.swing.ButtonGroup();
        // Container for everything to the right of the tabs: the situation, name and trigger
        // panels on its left and the output table on its right.
        painelListaAcionamentos = new javax.swing.JPanel();
        scrollTabela = new javax.swing.JScrollPane();
        tabelaAcionamentos = new javax.swing.JTable();
        labelListaAcionamentos = new javax.swing.JLabel();
        painelSituacaoZona = new javax.swing.JPanel();
        radioAtivada = new javax.swing.JRadioButton();
        radioDesativada = new javax.swing.JRadioButton();
        painelAcionamentos = new javax.swing.JPanel();
        radioFinito = new javax.swing.JRadioButton();
        radioInfinito = new javax.swing.JRadioButton();
        painelFormaAcionar = new javax.swing.JPanel();
        radioSemSilencio = new javax.swing.JRadioButton();
        radioComSilencio = new javax.swing.JRadioButton();
        painelTempos = new javax.swing.JPanel();
        labelUnidadeTempo = new javax.swing.JLabel();
        txtPreAlarme = new javax.swing.JTextField();
        labelPreAlarme = new javax.swing.JLabel();
        txtHoras = new javax.swing.JTextField();
        labelHoras = new javax.swing.JLabel();
        txtMinutos = new javax.swing.JTextField();
        labelMinutos = new javax.swing.JLabel();
        labelTempoDisparo = new javax.swing.JLabel();
        painelNomeZona = new javax.swing.JPanel();
        txtNomeZona = new javax.swing.JTextField();
        // The tab component, whose selected index is the zone number used everywhere else.
        abasZonas = new javax.swing.JTabbedPane();
        // painelZona00 through painelZona63 are created only to serve as tab contents, one per
        // zone, 64 in all.
        painelZona00 = new javax.swing.JPanel();
        painelZona01 = new javax.swing.JPanel();
        painelZona02 = new javax.swing.JPanel();
        painelZona03 = new javax.swing.JPanel();
        painelZona04 = new javax.swing.JPanel();
        painelZona05 = new javax.swing.JPanel();
        painelZona06 = new javax.swing.JPanel();
        painelZona07 = new javax.swing.JPanel();
        painelZona08 = new javax.swing.JPanel();
        painelZona09 = new javax.swing.JPanel();
        painelZona10 = new javax.swing.JPanel();
        painelZona11 = new javax.swing.JPanel();
        painelZona12 = new javax.swing.JPanel();
        painelZona13 = new javax.swing.JPanel();
        painelZona14 = new javax.swing.JPanel();
        painelZona15 = new javax.swing.JPanel();
        painelZona16 = new javax.swing.JPanel();
        painelZona17 = new javax.swing.JPanel();
        painelZona18 = new javax.swing.JPanel();
        painelZona19 = new javax.swing.JPanel();
        painelZona20 = new javax.swing.JPanel();
        painelZona21 = new javax.swing.JPanel();
        painelZona22 = new javax.swing.JPanel();
        painelZona23 = new javax.swing.JPanel();
        painelZona24 = new javax.swing.JPanel();
        painelZona25 = new javax.swing.JPanel();
        painelZona26 = new javax.swing.JPanel();
        painelZona27 = new javax.swing.JPanel();
        painelZona28 = new javax.swing.JPanel();
        painelZona29 = new javax.swing.JPanel();
        painelZona30 = new javax.swing.JPanel();
        painelZona31 = new javax.swing.JPanel();
        painelZona32 = new javax.swing.JPanel();
        painelZona33 = new javax.swing.JPanel();
        painelZona34 = new javax.swing.JPanel();
        painelZona35 = new javax.swing.JPanel();
        painelZona36 = new javax.swing.JPanel();
        painelZona37 = new javax.swing.JPanel();
        painelZona38 = new javax.swing.JPanel();
        painelZona39 = new javax.swing.JPanel();
        painelZona40 = new javax.swing.JPanel();
        painelZona41 = new javax.swing.JPanel();
        painelZona42 = new javax.swing.JPanel();
        painelZona43 = new javax.swing.JPanel();
        painelZona44 = new javax.swing.JPanel();
        painelZona45 = new javax.swing.JPanel();
        painelZona46 = new javax.swing.JPanel();
        painelZona47 = new javax.swing.JPanel();
        painelZona48 = new javax.swing.JPanel();
        painelZona49 = new javax.swing.JPanel();
        painelZona50 = new javax.swing.JPanel();
        painelZona51 = new javax.swing.JPanel();
        painelZona52 = new javax.swing.JPanel();
        painelZona53 = new javax.swing.JPanel();
        painelZona54 = new javax.swing.JPanel();
        painelZona55 = new javax.swing.JPanel();
        painelZona56 = new javax.swing.JPanel();
        painelZona57 = new javax.swing.JPanel();
        painelZona58 = new javax.swing.JPanel();
        painelZona59 = new javax.swing.JPanel();
        painelZona60 = new javax.swing.JPanel();
        painelZona61 = new javax.swing.JPanel();
        painelZona62 = new javax.swing.JPanel();
        painelZona63 = new javax.swing.JPanel();
        // The three list buttons start disabled in their setup below and are enabled only through
        // setHabilitaBotoeZonasSaida.
        botaoAdicionar = new javax.swing.JButton();
        botaoRemover = new javax.swing.JButton();
        botaoLimpar = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 250, 250));
        // Preferred size of the whole panel. The tab strip and the right-hand column are laid out
        // against it.
        setPreferredSize(new java.awt.Dimension(782, 614));

        painelListaAcionamentos.setBackground(new java.awt.Color(255, 250, 250));

        scrollTabela.setBackground(new java.awt.Color(255, 250, 250));

        tabelaAcionamentos.setBackground(new java.awt.Color(255, 250, 250));
        // The model starts with no rows. carregarZona fills it, and the column order set here is
        // the order removerAcionamento reads with getValueAt.
        tabelaAcionamentos.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                    "Tipo", "Laço/Zona", "Dispositivo"
                }) {

            // Every column is declared String, so the cells render as plain text, and the casts to
            // String in removerAcionamento match what carregarZona puts in.
            Class[] colunasClasses = new Class[]{
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            // No cell can be edited in place. Rows change only through carregarZona, after the
            // add, remove and clear actions have altered the controller's data.
            boolean[] colunasEditaveis = new boolean[]{
                false, false, false
            };

            // Indexes the array directly, so only column indices 0 to 2 are valid.
            @Override
            public Class getColumnClass(int columnIndex) {
                return colunasClasses[columnIndex];
            }

            // Same direct indexing. Every column answers false.
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return colunasEditaveis[columnIndex];
            }
        });
        // The table sits inside scrollTabela, whose height of 353 is fixed in
        // painelListaAcionamentosLayout.
        scrollTabela.setViewportView(tabelaAcionamentos);

        // Font style 1 is Font.BOLD, at 12 points.
        labelListaAcionamentos.setFont(new java.awt.Font("Tahoma", 1, 12));
        labelListaAcionamentos.setText("Lista de acionamento(s)");

        painelSituacaoZona.setBackground(new java.awt.Color(255, 250, 250));
        // A titled border frames the Ativada/Desativada pair.
        painelSituacaoZona.setBorder(javax.swing.BorderFactory.createTitledBorder("Situação da zona"));

        radioAtivada.setBackground(new java.awt.Color(255, 250, 250));
        grupoSituacao.add(radioAtivada);
        radioAtivada.setText("Ativada");
        radioAtivada.setName("");
        // The action fires only on a user click. carregarZona selects radios with setSelected,
        // which sends no ActionEvent, so loading a zone does not write bits back.
        radioAtivada.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ativadaSelecionada(evt);
            }
        });

        radioDesativada.setBackground(new java.awt.Color(255, 250, 250));
        grupoSituacao.add(radioDesativada);
        radioDesativada.setText("Desativada");
        radioDesativada.setName("");
        // Same rule as Ativada. Only a click reaches desativadaSelecionada.
        radioDesativada.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                desativadaSelecionada(evt);
            }
        });

        // Places the two situation radios side by side with an 18-pixel gap, aligned on their text
        // baseline.
        javax.swing.GroupLayout painelSituacaoZonaLayout = new javax.swing.GroupLayout(painelSituacaoZona);
        painelSituacaoZona.setLayout(painelSituacaoZonaLayout);
        painelSituacaoZonaLayout.setHorizontalGroup(
                painelSituacaoZonaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelSituacaoZonaLayout.createSequentialGroup()
                .addComponent(radioAtivada)
                .addGap(18, 18, 18)
                .addComponent(radioDesativada)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        painelSituacaoZonaLayout.setVerticalGroup(
                painelSituacaoZonaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelSituacaoZonaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(radioAtivada)
                .addComponent(radioDesativada))
        );

        // Holds the Infinito/Finito pair on top, then the silence panel and the times panel nested
        // below.
        painelAcionamentos.setBackground(new java.awt.Color(255, 250, 250));
        painelAcionamentos.setBorder(javax.swing.BorderFactory.createTitledBorder("Acionamentos"));

        grupoAcionamento.add(radioFinito);
        radioFinito.setText("Finito");
        // Finito clears the bit that Infinito sets. Both handlers act only on the clicked radio.
        radioFinito.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                finitoSelecionado(evt);
            }
        });

        grupoAcionamento.add(radioInfinito);
        radioInfinito.setText("Infinito");
        radioInfinito.setName("");
        radioInfinito.addActionListener(new java.awt.event.ActionListener() {
            // Infinito is placed first, on the left, in the layout further down.
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                infinitoSelecionado(evt);
            }
        });

        // Nested inside painelAcionamentos below the Infinito/Finito row.
        painelFormaAcionar.setBackground(new java.awt.Color(255, 250, 250));
        painelFormaAcionar.setBorder(javax.swing.BorderFactory.createTitledBorder("Forma de acionar"));

        radioSemSilencio.setBackground(new java.awt.Color(255, 250, 250));
        grupoForma.add(radioSemSilencio);
        radioSemSilencio.setText("Sem Silêncio");
        radioSemSilencio.setName("");
        // A click on Sem Silêncio clears bit 0 of the characteristics byte.
        radioSemSilencio.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                semSilencioSelecionado(evt);
            }
        });

        radioComSilencio.setBackground(new java.awt.Color(255, 250, 250));
        grupoForma.add(radioComSilencio);
        radioComSilencio.setText("Com Silêncio");
        // A click on Com Silêncio sets bit 0. carregarZona selects this radio when that bit is on.
        radioComSilencio.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comSilencioSelecionado(evt);
            }
        });

        javax.swing.GroupLayout painelFormaAcionarLayout = new javax.swing.GroupLayout(painelFormaAcionar);
        painelFormaAcionar.setLayout(painelFormaAcionarLayout);
        painelFormaAcionarLayout.setHorizontalGroup(
                painelFormaAcionarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelFormaAcionarLayout.createSequentialGroup()
                .addComponent(radioSemSilencio)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(radioComSilencio, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        painelFormaAcionarLayout.setVerticalGroup(
                painelFormaAcionarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelFormaAcionarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(radioSemSilencio)
                .addComponent(radioComSilencio))
        );

        painelTempos.setBackground(new java.awt.Color(255, 250, 250));
        // Groups the firing time (hours and minutes) and the pre-alarm time.
        painelTempos.setBorder(javax.swing.BorderFactory.createTitledBorder("Tempos"));

        // Only an initial text. carregarZona replaces it on every load with "x 1 minuto." or "x 10
        // segundos.", depending on the model and version checks.
        labelUnidadeTempo.setText("x 1 minuto.");

        txtPreAlarme.setBackground(new java.awt.Color(255, 250, 250));
        // keyTyped runs before the character enters the field, so the filter can refuse it.
        // keyReleased runs after the text has changed, so preAlarmeDigitado sees the new value and
        // can clamp and store it.
        txtPreAlarme.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                preAlarmeDigitado(evt);
            }
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                filtrarPreAlarme(evt);
            }
        });

        labelPreAlarme.setText("Tempo de pré-alarme:");

        txtHoras.setBackground(new java.awt.Color(255, 250, 250));
        // Same two-stage handling as the pre-alarm field: filterHoras on typing, then clamping to
        // 0 to 23 and storing on release.
        txtHoras.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                horasDigitadas(evt);
            }
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                filtrarHoras(evt);
            }
        });

        labelHoras.setText("h.");

        txtMinutos.setBackground(new java.awt.Color(255, 250, 250));
        // Same two-stage handling. The release handler's lower bound depends on whether the hours
        // field is zero.
        txtMinutos.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                minutosDigitados(evt);
            }
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                filtrarMinutos(evt);
            }
        });

        labelMinutos.setText("min.");

        labelTempoDisparo.setText("Tempo de disparo:");

        // Widths are fixed at 32, 31 and 30 pixels for hours, minutes and pre-alarm, sized for the
        // two-digit limit the filters request.
        javax.swing.GroupLayout painelTemposLayout = new javax.swing.GroupLayout(painelTempos);
        painelTempos.setLayout(painelTemposLayout);
        painelTemposLayout.setHorizontalGroup(
                painelTemposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelTemposLayout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addGroup(painelTemposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(labelTempoDisparo)
                .addGroup(painelTemposLayout.createSequentialGroup()
                .addComponent(txtHoras, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelHoras)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtMinutos, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelMinutos))
                .addComponent(labelPreAlarme)
                .addGroup(painelTemposLayout.createSequentialGroup()
                .addComponent(txtPreAlarme, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelUnidadeTempo)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical order: the firing-time label, the hours and minutes row, an 8-pixel gap, then
        // the pre-alarm label and its row.
        painelTemposLayout.setVerticalGroup(
                painelTemposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelTemposLayout.createSequentialGroup()
                .addComponent(labelTempoDisparo)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(painelTemposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelTemposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(txtMinutos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(labelHoras)
                .addComponent(labelMinutos))
                .addComponent(txtHoras, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addComponent(labelPreAlarme)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(painelTemposLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(labelUnidadeTempo)
                .addComponent(txtPreAlarme, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Infinito/Finito row spans the top, and the silence and times panels share one column
        // width below it.
        javax.swing.GroupLayout painelAcionamentosLayout = new javax.swing.GroupLayout(painelAcionamentos);
        painelAcionamentos.setLayout(painelAcionamentosLayout);
        painelAcionamentosLayout.setHorizontalGroup(
                painelAcionamentosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelAcionamentosLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(radioInfinito)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(radioFinito)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(painelAcionamentosLayout.createSequentialGroup()
                .addGroup(painelAcionamentosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(painelFormaAcionar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(painelTempos, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 8, Short.MAX_VALUE))
        );
        // Stacks the radio row, the silence panel and the times panel at their preferred heights.
        painelAcionamentosLayout.setVerticalGroup(
                painelAcionamentosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelAcionamentosLayout.createSequentialGroup()
                .addGroup(painelAcionamentosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(radioInfinito)
                .addComponent(radioFinito))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(painelFormaAcionar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(painelTempos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        painelNomeZona.setBackground(new java.awt.Color(255, 250, 250));
        // Its enabled state is switched off in carregarZona's else branch.
        painelNomeZona.setBorder(javax.swing.BorderFactory.createTitledBorder("Nome da zona"));

        txtNomeZona.setBackground(new java.awt.Color(255, 250, 250));
        // Losing focus only clears editandoNome. It does not save, because the name was already
        // saved on the last key release.
        txtNomeZona.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                nomeZonaFocoPerdido(evt);
            }
        });
        // The three key events split the work. A press raises editandoNome, typing is filtered by
        // nomeZonaDigitado, and a release saves through salvarNomeZona.
        txtNomeZona.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                nomeZonaPressionado(evt);
            }
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                nomeZonaLiberado(evt);
            }
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                nomeZonaDigitado(evt);
            }
        });

        javax.swing.GroupLayout painelNomeZonaLayout = new javax.swing.GroupLayout(painelNomeZona);
        painelNomeZona.setLayout(painelNomeZonaLayout);
        // A 168-pixel preferred width for the name field, inside container gaps on both sides.
        painelNomeZonaLayout.setHorizontalGroup(
                painelNomeZonaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(painelNomeZonaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelNomeZonaLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtNomeZona, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                .addContainerGap()))
        );
        painelNomeZonaLayout.setVerticalGroup(
                painelNomeZonaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 39, Short.MAX_VALUE)
                .addGroup(painelNomeZonaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelNomeZonaLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(txtNomeZona, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        javax.swing.GroupLayout painelListaAcionamentosLayout = new javax.swing.GroupLayout(painelListaAcionamentos);
        painelListaAcionamentos.setLayout(painelListaAcionamentosLayout);
        // Two columns: the situation, name and trigger panels share one width on the left, and the
        // table with its title sits on the right.
        painelListaAcionamentosLayout.setHorizontalGroup(
                painelListaAcionamentosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelListaAcionamentosLayout.createSequentialGroup()
                .addGroup(painelListaAcionamentosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(painelAcionamentos, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(painelNomeZona, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(painelSituacaoZona, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(painelListaAcionamentosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(scrollTabela, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, painelListaAcionamentosLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(labelListaAcionamentos)
                .addGap(89, 89, 89)))
                .addContainerGap())
        );
        // The table's height is fixed at 353 pixels. The left column stacks its three panels with
        // 5-pixel gaps.
        painelListaAcionamentosLayout.setVerticalGroup(
                painelListaAcionamentosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(painelListaAcionamentosLayout.createSequentialGroup()
                .addGroup(painelListaAcionamentosLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(painelListaAcionamentosLayout.createSequentialGroup()
                .addComponent(painelSituacaoZona, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(painelNomeZona, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(painelAcionamentos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(painelListaAcionamentosLayout.createSequentialGroup()
                .addComponent(labelListaAcionamentos)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollTabela, javax.swing.GroupLayout.PREFERRED_SIZE, 353, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        abasZonas.setBackground(new java.awt.Color(255, 250, 250));
        // Tabs run down the left edge, one row per zone from Zona 00 to Zona 63.
        abasZonas.setTabPlacement(javax.swing.JTabbedPane.LEFT);
        // Registered before any tab is added. The first addTab selects index 0 and so calls
        // abaAlterada during initComponents, while controle is still null.
        abasZonas.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                abaAlterada(evt);
            }
        });

        // Each tab panel is empty and exists only to give the tab a preferred size, 145 by 609
        // pixels in the two layouts below.
        painelZona00.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona00Layout = new javax.swing.GroupLayout(painelZona00);
        painelZona00.setLayout(painelZona00Layout);
        painelZona00Layout.setHorizontalGroup(
                painelZona00Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona00Layout.setVerticalGroup(
                painelZona00Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        // Tabs are added in zone order, so a tab's index equals the zone number: "Zona 00" is
        // index 0 and "Zona 63" is index 63.
        abasZonas.addTab("Zona 00", painelZona00);

        painelZona01.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona01Layout = new javax.swing.GroupLayout(painelZona01);
        painelZona01.setLayout(painelZona01Layout);
        painelZona01Layout.setHorizontalGroup(
                painelZona01Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona01Layout.setVerticalGroup(
                painelZona01Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        // Index 1, as carried into zonaAtual by abaAlterada.
        abasZonas.addTab("Zona 01", painelZona01);

        painelZona02.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona02Layout = new javax.swing.GroupLayout(painelZona02);
        painelZona02.setLayout(painelZona02Layout);
        painelZona02Layout.setHorizontalGroup(
                painelZona02Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona02Layout.setVerticalGroup(
                painelZona02Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 02", painelZona02);

        painelZona03.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona03Layout = new javax.swing.GroupLayout(painelZona03);
        painelZona03.setLayout(painelZona03Layout);
        painelZona03Layout.setHorizontalGroup(
                painelZona03Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona03Layout.setVerticalGroup(
                painelZona03Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 03", painelZona03);

        painelZona04.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona04Layout = new javax.swing.GroupLayout(painelZona04);
        painelZona04.setLayout(painelZona04Layout);
        painelZona04Layout.setHorizontalGroup(
                painelZona04Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona04Layout.setVerticalGroup(
                painelZona04Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 04", painelZona04);

        painelZona05.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona05Layout = new javax.swing.GroupLayout(painelZona05);
        painelZona05.setLayout(painelZona05Layout);
        painelZona05Layout.setHorizontalGroup(
                painelZona05Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona05Layout.setVerticalGroup(
                painelZona05Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 05", painelZona05);

        painelZona06.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona06Layout = new javax.swing.GroupLayout(painelZona06);
        painelZona06.setLayout(painelZona06Layout);
        painelZona06Layout.setHorizontalGroup(
                painelZona06Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona06Layout.setVerticalGroup(
                painelZona06Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 06", painelZona06);

        painelZona07.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona07Layout = new javax.swing.GroupLayout(painelZona07);
        painelZona07.setLayout(painelZona07Layout);
        painelZona07Layout.setHorizontalGroup(
                painelZona07Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona07Layout.setVerticalGroup(
                painelZona07Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 07", painelZona07);

        painelZona08.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona08Layout = new javax.swing.GroupLayout(painelZona08);
        painelZona08.setLayout(painelZona08Layout);
        painelZona08Layout.setHorizontalGroup(
                painelZona08Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona08Layout.setVerticalGroup(
                painelZona08Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 08", painelZona08);

        painelZona09.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona09Layout = new javax.swing.GroupLayout(painelZona09);
        painelZona09.setLayout(painelZona09Layout);
        painelZona09Layout.setHorizontalGroup(
                painelZona09Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona09Layout.setVerticalGroup(
                painelZona09Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 09", painelZona09);

        painelZona10.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona10Layout = new javax.swing.GroupLayout(painelZona10);
        painelZona10.setLayout(painelZona10Layout);
        painelZona10Layout.setHorizontalGroup(
                painelZona10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona10Layout.setVerticalGroup(
                painelZona10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 10", painelZona10);

        painelZona11.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona11Layout = new javax.swing.GroupLayout(painelZona11);
        painelZona11.setLayout(painelZona11Layout);
        painelZona11Layout.setHorizontalGroup(
                painelZona11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona11Layout.setVerticalGroup(
                painelZona11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 11", painelZona11);

        painelZona12.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona12Layout = new javax.swing.GroupLayout(painelZona12);
        painelZona12.setLayout(painelZona12Layout);
        painelZona12Layout.setHorizontalGroup(
                painelZona12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona12Layout.setVerticalGroup(
                painelZona12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 12", painelZona12);

        painelZona13.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona13Layout = new javax.swing.GroupLayout(painelZona13);
        painelZona13.setLayout(painelZona13Layout);
        painelZona13Layout.setHorizontalGroup(
                painelZona13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona13Layout.setVerticalGroup(
                painelZona13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 13", painelZona13);

        painelZona14.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona14Layout = new javax.swing.GroupLayout(painelZona14);
        painelZona14.setLayout(painelZona14Layout);
        painelZona14Layout.setHorizontalGroup(
                painelZona14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona14Layout.setVerticalGroup(
                painelZona14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 14", painelZona14);

        painelZona15.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona15Layout = new javax.swing.GroupLayout(painelZona15);
        painelZona15.setLayout(painelZona15Layout);
        painelZona15Layout.setHorizontalGroup(
                painelZona15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona15Layout.setVerticalGroup(
                painelZona15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 15", painelZona15);

        painelZona16.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona16Layout = new javax.swing.GroupLayout(painelZona16);
        painelZona16.setLayout(painelZona16Layout);
        painelZona16Layout.setHorizontalGroup(
                painelZona16Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona16Layout.setVerticalGroup(
                painelZona16Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 16", painelZona16);

        painelZona17.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona17Layout = new javax.swing.GroupLayout(painelZona17);
        painelZona17.setLayout(painelZona17Layout);
        painelZona17Layout.setHorizontalGroup(
                painelZona17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona17Layout.setVerticalGroup(
                painelZona17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 17", painelZona17);

        painelZona18.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona18Layout = new javax.swing.GroupLayout(painelZona18);
        painelZona18.setLayout(painelZona18Layout);
        painelZona18Layout.setHorizontalGroup(
                painelZona18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona18Layout.setVerticalGroup(
                painelZona18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 18", painelZona18);

        painelZona19.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona19Layout = new javax.swing.GroupLayout(painelZona19);
        painelZona19.setLayout(painelZona19Layout);
        painelZona19Layout.setHorizontalGroup(
                painelZona19Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona19Layout.setVerticalGroup(
                painelZona19Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 19", painelZona19);

        painelZona20.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona20Layout = new javax.swing.GroupLayout(painelZona20);
        painelZona20.setLayout(painelZona20Layout);
        painelZona20Layout.setHorizontalGroup(
                painelZona20Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona20Layout.setVerticalGroup(
                painelZona20Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 20", painelZona20);

        painelZona21.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona21Layout = new javax.swing.GroupLayout(painelZona21);
        painelZona21.setLayout(painelZona21Layout);
        painelZona21Layout.setHorizontalGroup(
                painelZona21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona21Layout.setVerticalGroup(
                painelZona21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 21", painelZona21);

        painelZona22.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona22Layout = new javax.swing.GroupLayout(painelZona22);
        painelZona22.setLayout(painelZona22Layout);
        painelZona22Layout.setHorizontalGroup(
                painelZona22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona22Layout.setVerticalGroup(
                painelZona22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 22", painelZona22);

        painelZona23.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona23Layout = new javax.swing.GroupLayout(painelZona23);
        painelZona23.setLayout(painelZona23Layout);
        painelZona23Layout.setHorizontalGroup(
                painelZona23Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona23Layout.setVerticalGroup(
                painelZona23Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 23", painelZona23);

        painelZona24.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona24Layout = new javax.swing.GroupLayout(painelZona24);
        painelZona24.setLayout(painelZona24Layout);
        painelZona24Layout.setHorizontalGroup(
                painelZona24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona24Layout.setVerticalGroup(
                painelZona24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 24", painelZona24);

        painelZona25.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona25Layout = new javax.swing.GroupLayout(painelZona25);
        painelZona25.setLayout(painelZona25Layout);
        painelZona25Layout.setHorizontalGroup(
                painelZona25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona25Layout.setVerticalGroup(
                painelZona25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 25", painelZona25);

        painelZona26.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona26Layout = new javax.swing.GroupLayout(painelZona26);
        painelZona26.setLayout(painelZona26Layout);
        painelZona26Layout.setHorizontalGroup(
                painelZona26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona26Layout.setVerticalGroup(
                painelZona26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 26", painelZona26);

        painelZona27.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona27Layout = new javax.swing.GroupLayout(painelZona27);
        painelZona27.setLayout(painelZona27Layout);
        painelZona27Layout.setHorizontalGroup(
                painelZona27Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona27Layout.setVerticalGroup(
                painelZona27Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 27", painelZona27);

        painelZona28.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona28Layout = new javax.swing.GroupLayout(painelZona28);
        painelZona28.setLayout(painelZona28Layout);
        painelZona28Layout.setHorizontalGroup(
                painelZona28Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona28Layout.setVerticalGroup(
                painelZona28Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 28", painelZona28);

        painelZona29.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona29Layout = new javax.swing.GroupLayout(painelZona29);
        painelZona29.setLayout(painelZona29Layout);
        painelZona29Layout.setHorizontalGroup(
                painelZona29Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona29Layout.setVerticalGroup(
                painelZona29Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 29", painelZona29);

        painelZona30.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona30Layout = new javax.swing.GroupLayout(painelZona30);
        painelZona30.setLayout(painelZona30Layout);
        painelZona30Layout.setHorizontalGroup(
                painelZona30Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona30Layout.setVerticalGroup(
                painelZona30Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 30", painelZona30);

        painelZona31.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona31Layout = new javax.swing.GroupLayout(painelZona31);
        painelZona31.setLayout(painelZona31Layout);
        painelZona31Layout.setHorizontalGroup(
                painelZona31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona31Layout.setVerticalGroup(
                painelZona31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 31", painelZona31);

        painelZona32.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona32Layout = new javax.swing.GroupLayout(painelZona32);
        painelZona32.setLayout(painelZona32Layout);
        painelZona32Layout.setHorizontalGroup(
                painelZona32Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona32Layout.setVerticalGroup(
                painelZona32Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        // Index 32. Every tab block follows the same pattern, with only the panel and its title
        // changing.
        abasZonas.addTab("Zona 32", painelZona32);

        painelZona33.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona33Layout = new javax.swing.GroupLayout(painelZona33);
        painelZona33.setLayout(painelZona33Layout);
        painelZona33Layout.setHorizontalGroup(
                painelZona33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona33Layout.setVerticalGroup(
                painelZona33Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 33", painelZona33);

        painelZona34.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona34Layout = new javax.swing.GroupLayout(painelZona34);
        painelZona34.setLayout(painelZona34Layout);
        painelZona34Layout.setHorizontalGroup(
                painelZona34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona34Layout.setVerticalGroup(
                painelZona34Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 34", painelZona34);

        painelZona35.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona35Layout = new javax.swing.GroupLayout(painelZona35);
        painelZona35.setLayout(painelZona35Layout);
        painelZona35Layout.setHorizontalGroup(
                painelZona35Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona35Layout.setVerticalGroup(
                painelZona35Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 35", painelZona35);

        painelZona36.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona36Layout = new javax.swing.GroupLayout(painelZona36);
        painelZona36.setLayout(painelZona36Layout);
        painelZona36Layout.setHorizontalGroup(
                painelZona36Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona36Layout.setVerticalGroup(
                painelZona36Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 36", painelZona36);

        painelZona37.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona37Layout = new javax.swing.GroupLayout(painelZona37);
        painelZona37.setLayout(painelZona37Layout);
        painelZona37Layout.setHorizontalGroup(
                painelZona37Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona37Layout.setVerticalGroup(
                painelZona37Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 37", painelZona37);

        painelZona38.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona38Layout = new javax.swing.GroupLayout(painelZona38);
        painelZona38.setLayout(painelZona38Layout);
        painelZona38Layout.setHorizontalGroup(
                painelZona38Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona38Layout.setVerticalGroup(
                painelZona38Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 38", painelZona38);

        painelZona39.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona39Layout = new javax.swing.GroupLayout(painelZona39);
        painelZona39.setLayout(painelZona39Layout);
        painelZona39Layout.setHorizontalGroup(
                painelZona39Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona39Layout.setVerticalGroup(
                painelZona39Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 39", painelZona39);

        painelZona40.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona40Layout = new javax.swing.GroupLayout(painelZona40);
        painelZona40.setLayout(painelZona40Layout);
        painelZona40Layout.setHorizontalGroup(
                painelZona40Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona40Layout.setVerticalGroup(
                painelZona40Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 40", painelZona40);

        painelZona41.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona41Layout = new javax.swing.GroupLayout(painelZona41);
        painelZona41.setLayout(painelZona41Layout);
        painelZona41Layout.setHorizontalGroup(
                painelZona41Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona41Layout.setVerticalGroup(
                painelZona41Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 41", painelZona41);

        painelZona42.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona42Layout = new javax.swing.GroupLayout(painelZona42);
        painelZona42.setLayout(painelZona42Layout);
        painelZona42Layout.setHorizontalGroup(
                painelZona42Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona42Layout.setVerticalGroup(
                painelZona42Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 42", painelZona42);

        painelZona43.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona43Layout = new javax.swing.GroupLayout(painelZona43);
        painelZona43.setLayout(painelZona43Layout);
        painelZona43Layout.setHorizontalGroup(
                painelZona43Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona43Layout.setVerticalGroup(
                painelZona43Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 43", painelZona43);

        painelZona44.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona44Layout = new javax.swing.GroupLayout(painelZona44);
        painelZona44.setLayout(painelZona44Layout);
        painelZona44Layout.setHorizontalGroup(
                painelZona44Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona44Layout.setVerticalGroup(
                painelZona44Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 44", painelZona44);

        painelZona45.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona45Layout = new javax.swing.GroupLayout(painelZona45);
        painelZona45.setLayout(painelZona45Layout);
        painelZona45Layout.setHorizontalGroup(
                painelZona45Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona45Layout.setVerticalGroup(
                painelZona45Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 45", painelZona45);

        painelZona46.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona46Layout = new javax.swing.GroupLayout(painelZona46);
        painelZona46.setLayout(painelZona46Layout);
        painelZona46Layout.setHorizontalGroup(
                painelZona46Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona46Layout.setVerticalGroup(
                painelZona46Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 46", painelZona46);

        painelZona47.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona47Layout = new javax.swing.GroupLayout(painelZona47);
        painelZona47.setLayout(painelZona47Layout);
        painelZona47Layout.setHorizontalGroup(
                painelZona47Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona47Layout.setVerticalGroup(
                painelZona47Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 47", painelZona47);

        painelZona48.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona48Layout = new javax.swing.GroupLayout(painelZona48);
        painelZona48.setLayout(painelZona48Layout);
        painelZona48Layout.setHorizontalGroup(
                painelZona48Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona48Layout.setVerticalGroup(
                painelZona48Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 48", painelZona48);

        painelZona49.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona49Layout = new javax.swing.GroupLayout(painelZona49);
        painelZona49.setLayout(painelZona49Layout);
        painelZona49Layout.setHorizontalGroup(
                painelZona49Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona49Layout.setVerticalGroup(
                painelZona49Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 49", painelZona49);

        painelZona50.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona50Layout = new javax.swing.GroupLayout(painelZona50);
        painelZona50.setLayout(painelZona50Layout);
        painelZona50Layout.setHorizontalGroup(
                painelZona50Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona50Layout.setVerticalGroup(
                painelZona50Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 50", painelZona50);

        painelZona51.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona51Layout = new javax.swing.GroupLayout(painelZona51);
        painelZona51.setLayout(painelZona51Layout);
        painelZona51Layout.setHorizontalGroup(
                painelZona51Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona51Layout.setVerticalGroup(
                painelZona51Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 51", painelZona51);

        painelZona52.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona52Layout = new javax.swing.GroupLayout(painelZona52);
        painelZona52.setLayout(painelZona52Layout);
        painelZona52Layout.setHorizontalGroup(
                painelZona52Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona52Layout.setVerticalGroup(
                painelZona52Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 52", painelZona52);

        painelZona53.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona53Layout = new javax.swing.GroupLayout(painelZona53);
        painelZona53.setLayout(painelZona53Layout);
        painelZona53Layout.setHorizontalGroup(
                painelZona53Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona53Layout.setVerticalGroup(
                painelZona53Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 53", painelZona53);

        painelZona54.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona54Layout = new javax.swing.GroupLayout(painelZona54);
        painelZona54.setLayout(painelZona54Layout);
        painelZona54Layout.setHorizontalGroup(
                painelZona54Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona54Layout.setVerticalGroup(
                painelZona54Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 54", painelZona54);

        painelZona55.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona55Layout = new javax.swing.GroupLayout(painelZona55);
        painelZona55.setLayout(painelZona55Layout);
        painelZona55Layout.setHorizontalGroup(
                painelZona55Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona55Layout.setVerticalGroup(
                painelZona55Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 55", painelZona55);

        painelZona56.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona56Layout = new javax.swing.GroupLayout(painelZona56);
        painelZona56.setLayout(painelZona56Layout);
        painelZona56Layout.setHorizontalGroup(
                painelZona56Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona56Layout.setVerticalGroup(
                painelZona56Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 56", painelZona56);

        painelZona57.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona57Layout = new javax.swing.GroupLayout(painelZona57);
        painelZona57.setLayout(painelZona57Layout);
        painelZona57Layout.setHorizontalGroup(
                painelZona57Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona57Layout.setVerticalGroup(
                painelZona57Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 57", painelZona57);

        painelZona58.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona58Layout = new javax.swing.GroupLayout(painelZona58);
        painelZona58.setLayout(painelZona58Layout);
        painelZona58Layout.setHorizontalGroup(
                painelZona58Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona58Layout.setVerticalGroup(
                painelZona58Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 58", painelZona58);

        painelZona59.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona59Layout = new javax.swing.GroupLayout(painelZona59);
        painelZona59.setLayout(painelZona59Layout);
        painelZona59Layout.setHorizontalGroup(
                painelZona59Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona59Layout.setVerticalGroup(
                painelZona59Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 59", painelZona59);

        painelZona60.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona60Layout = new javax.swing.GroupLayout(painelZona60);
        painelZona60.setLayout(painelZona60Layout);
        painelZona60Layout.setHorizontalGroup(
                painelZona60Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona60Layout.setVerticalGroup(
                painelZona60Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 60", painelZona60);

        painelZona61.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona61Layout = new javax.swing.GroupLayout(painelZona61);
        painelZona61.setLayout(painelZona61Layout);
        painelZona61Layout.setHorizontalGroup(
                painelZona61Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona61Layout.setVerticalGroup(
                painelZona61Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 61", painelZona61);

        painelZona62.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona62Layout = new javax.swing.GroupLayout(painelZona62);
        painelZona62.setLayout(painelZona62Layout);
        painelZona62Layout.setHorizontalGroup(
                painelZona62Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona62Layout.setVerticalGroup(
                painelZona62Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        abasZonas.addTab("Zona 62", painelZona62);

        painelZona63.setBackground(new java.awt.Color(255, 250, 250));

        javax.swing.GroupLayout painelZona63Layout = new javax.swing.GroupLayout(painelZona63);
        painelZona63.setLayout(painelZona63Layout);
        painelZona63Layout.setHorizontalGroup(
                painelZona63Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 145, Short.MAX_VALUE)
        );
        painelZona63Layout.setVerticalGroup(
                painelZona63Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );

        // The 64th and last tab, index 63, the highest value zonaAtual can take.
        abasZonas.addTab("Zona 63", painelZona63);

        botaoAdicionar.setBackground(new java.awt.Color(255, 250, 250));
        botaoAdicionar.setText("Adicionar");
        // Disabled at start. Only setHabilitaBotoeZonasSaida enables it, together with Remover and
        // Limpar.
        botaoAdicionar.setEnabled(false);
        botaoAdicionar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adicionarAcionamento(evt);
            }
        });

        botaoRemover.setBackground(new java.awt.Color(255, 250, 250));
        botaoRemover.setText("Remover");
        botaoRemover.setEnabled(false);
        botaoRemover.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removerAcionamento(evt);
            }
        });

        botaoLimpar.setText("Limpar");
        botaoLimpar.setEnabled(false);
        botaoLimpar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                limparAcionamentos(evt);
            }
        });

        // The tab strip is fixed at 253 pixels wide on the left. To its right,
        // painelListaAcionamentos sits above a trailing row of the three buttons.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(abasZonas, javax.swing.GroupLayout.PREFERRED_SIZE, 253, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(painelListaAcionamentos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(67, 67, 67))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(botaoAdicionar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(botaoRemover)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(botaoLimpar)
                        .addGap(77, 77, 77))))
        );
        // The tabs take the full height. The right column is the list panel, a 5-pixel gap, then
        // the baseline-aligned buttons.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(abasZonas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(painelListaAcionamentos, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(botaoAdicionar)
                .addComponent(botaoRemover)
                .addComponent(botaoLimpar))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Opens a new dialog for the zone currently shown, handing it the controller, zonaAtual and
     * this panel. A previous dialog reference is dropped.
     */
    private void adicionarAcionamento(ActionEvent evt) {

        viewAcionamentos = new AddAcionamentosZonaSaidaView(null, true, controle, this.zonaAtual, this);
        viewAcionamentos.setVisible(true);

    }

    /**
     * Runs on every tab change, including the one fired during construction. Any pending name is
     * saved to the old zone before zonaAtual moves, and only then is the new zone loaded.
     */
    private void abaAlterada(ChangeEvent evt) {
        // grava o nome da zona anterior se ainda estava sendo editado
        if (this.editandoNome) {
            // Must run before zonaAtual is reassigned. After reassignment the old zone's typed
            // name would be stored under the new zone number.
            controle.setZonaNome(this.zonaAtual, txtNomeZona.getText().toUpperCase());
        }
        // The cast is valid because this listener is registered only on abasZonas.
        this.zonaAtual = ((JTabbedPane) evt.getSource()).getSelectedIndex();
        carregarZona(this.zonaAtual);
        // Cleared after loading because any pending name has already been saved to the previous
        // zone.
        this.editandoNome = false;
    }

    /**
     * Reloads from the tab's selected index, which equals zonaAtual once abaAlterada has run.
     * Other code can call it to redraw after changing the controller's data for the zone.
     */
    public void atualizaAba() {
        carregarZona(abasZonas.getSelectedIndex());
    }

    /**
     * Deletes the selected row's slot after confirmation. It rebuilds the slot's two bytes from
     * the row's text, the reverse of what carregarZona did when it made the row.
     */
    private void removerAcionamento(ActionEvent evt) {

        // getSelectedRow returns -1 when no row is selected, which leads to the warning below.
        int itemSelecionado = tabelaAcionamentos.getSelectedRow();
        if (itemSelecionado != -1) {

            Object[] opcoes = {"Sim", "Não"};
            // With a null parent the dialog is not tied to this panel's window. The returned value
            // is the index of the chosen option, or -1 if the dialog is closed.
            int sair = JOptionPane.showOptionDialog(null, "Realmente deseja remover o item?",
                    "Remover Item",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    opcoes,
                    opcoes[0]);

            // Only index 0, "Sim", goes ahead. "Não" (1) and closing the dialog (-1) leave the
            // list untouched.
            if (sair == 0) {
                // The casts match the model's String columns. Column 0 holds the type text that
                // carregarZona wrote.
                String colunaDoTipo = (String) tabelaAcionamentos.getValueAt(itemSelecionado, 0);
                String colunaZonaLaco = (String) tabelaAcionamentos.getValueAt(itemSelecionado, 1);
                String colunaDispositivo = (String) tabelaAcionamentos.getValueAt(itemSelecionado, 2);

                // `MARCA_VAZIO` stands for no recognised type. A row whose type text matches none
                // of the three leaves `byte1` at `MARCA_VAZIO`, and nothing is deleted.
                byte byte1 = MARCA_VAZIO;
                // Only used when a type matches. Sirens repeat the marker, zones carry their
                // number and devices carry their device number.
                byte byte2 = MARCA_VAZIO;

                // A siren row becomes the marker in both bytes, the pair removerAcionamento sends
                // for a siren entry.
                if (colunaDoTipo.equalsIgnoreCase("Sirene")) {
                    byte1 = MARCA_SIRENE;
                    byte2 = MARCA_SIRENE;
                }
                // The "Laço/Zona" text is parsed back and cast to byte, keeping the low eight
                // bits. Text "5" becomes byte 5, and text "200" becomes byte -56, the same bit
                // pattern 0xC8.
                if (colunaDoTipo.equalsIgnoreCase("Zona")) {
                    byte1 = MARCA_ZONA;
                    byte2 = (byte) Integer.parseInt(colunaZonaLaco);
                }
                // A device row turns back into its two numbers: loop "3" and device "12" give the
                // pair (3, 12). A loop text of 255 would cast to -1, equal to MARCA_VAZIO, and the
                // guard below would then skip the delete.
                if (colunaDoTipo.equalsIgnoreCase("Dispositivo")) {
                    byte1 = (byte) Integer.parseInt(colunaZonaLaco);
                    byte2 = (byte) Integer.parseInt(colunaDispositivo);
                }
                if (byte1 != MARCA_VAZIO) {
                    // itemSelecionado is passed as the slot index. That works because carregarZona
                    // wrote the entries packed from slot 0 in row order, so row n is slot n.
                    controle.apagarConfigZonasDeSaida((byte) zonaAtual, byte1, byte2, itemSelecionado);
                }
            }

        } else {
            JOptionPane.showMessageDialog(null, "Selecione um item para remover!", "Aviso", JOptionPane.WARNING_MESSAGE);
        }


    }

    /**
     * Asks the controller to accept only digits, up to two of them. It runs on keyTyped, before
     * the character is inserted.
     */
    private void filtrarMinutos(KeyEvent evt) {
        controle.limitarNumMaxDigitosTxtFld(evt, "somente numeros", 2);
    }

    /**
     * Same two-digit numeric filter as the other time fields. The 0 or 1 to 99 range is enforced
     * afterwards in preAlarmeDigitado.
     */
    private void filtrarPreAlarme(KeyEvent evt) {
        controle.limitarNumMaxDigitosTxtFld(evt, "somente numeros", 2);
    }

    /**
     * Two digits allow up to 99, and horasDigitadas then lowers anything above 23 to 23.
     */
    private void filtrarHoras(KeyEvent evt) {
        controle.limitarNumMaxDigitosTxtFld(evt, "somente numeros", 2);
    }

    /**
     * Clears every output entry of the current zone after the same Sim/Não confirmation that
     * removerAcionamento uses.
     */
    private void limparAcionamentos(ActionEvent evt) {

        Object[] opcoes = {"Sim", "Não"};
        int sair = JOptionPane.showOptionDialog(null, "Realmente deseja limpar a lista?",
                "Limpar Item",
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                opcoes,
                opcoes[0]);

        if (sair == 0) {
            // zonaAtual stays within 0 to 63, so the byte cast keeps the value unchanged.
            controle.limparConfigZonasdeSaida((byte) zonaAtual);
        }


    }

    /**
     * Reads the zone's characteristics byte, sets bit 6 and writes it back, so all other bits stay
     * as they were.
     */
    private void ativadaSelecionada(ActionEvent evt) {
        byte porZonaCaracteristicas = controle.getZonasTipoCaracteristicas(this.zonaAtual);
        if (radioAtivada.isSelected()) {
            // Example: 0x11 (17) | 64 gives 0x51 (81), which turns on Ativada while Infinito (bit
            // 4) and Com Silêncio (bit 0) stay set.
            controle.setZonasTipoCaracteristicas(this.zonaAtual, (byte) ((porZonaCaracteristicas) | 64));
        }
    }

    /**
     * Same read-modify-write as ativadaSelecionada, but it clears bit 6.
     */
    private void desativadaSelecionada(ActionEvent evt) {
        byte porZonaCaracteristicas = controle.getZonasTipoCaracteristicas(this.zonaAtual);
        if (radioDesativada.isSelected()) {
            // ~64 is a mask with every bit set except bit 6. For example, 0x51 (81) & ~64 gives
            // 0x11 (17). A negative byte is sign-extended first, and the cast back to byte keeps
            // only the low eight bits.
            controle.setZonasTipoCaracteristicas(this.zonaAtual, (byte) ((porZonaCaracteristicas) & ~64));
        }
    }

    /**
     * Sets bit 4 (mask 16), the bit carregarZona tests with BIT_INFINITO.
     */
    private void infinitoSelecionado(ActionEvent evt) {
        byte porZonaCaracteristicas = controle.getZonasTipoCaracteristicas(this.zonaAtual);
        if (radioInfinito.isSelected()) {
            controle.setZonasTipoCaracteristicas(this.zonaAtual, (byte) ((porZonaCaracteristicas) | 16));
        }
    }

    /**
     * Clears bit 4. For example, 0x51 (81) & ~16 gives 0x41 (65).
     */
    private void finitoSelecionado(ActionEvent evt) {
        byte porZonaCaracteristicas = controle.getZonasTipoCaracteristicas(this.zonaAtual);
        if (radioFinito.isSelected()) {
            controle.setZonasTipoCaracteristicas(this.zonaAtual, (byte) ((porZonaCaracteristicas) & ~16));
        }
    }

    /**
     * Clears bit 0, which carregarZona reads back as Sem Silêncio.
     */
    private void semSilencioSelecionado(ActionEvent evt) {
        byte porZonaCaracteristicas = controle.getZonasTipoCaracteristicas(this.zonaAtual);
        if (radioSemSilencio.isSelected()) {
            controle.setZonasTipoCaracteristicas(this.zonaAtual, (byte) (porZonaCaracteristicas & ~1));
        }
    }

    /**
     * Sets bit 0. For example, 0x40 (64) | 1 gives 0x41 (65).
     */
    private void comSilencioSelecionado(ActionEvent evt) {
        byte porZonaCaracteristicas = controle.getZonasTipoCaracteristicas(this.zonaAtual);
        if (radioComSilencio.isSelected()) {
            controle.setZonasTipoCaracteristicas(this.zonaAtual, (byte) (porZonaCaracteristicas | 1));
        }
    }

    /**
     * The clamped value is read from the event's source, which is txtHoras itself. Writing it back
     * with setText fires no key event, so the handler does not run again. The stored value is a
     * byte from 0 to 23.
     */
    private void horasDigitadas(KeyEvent evt) {
        // Hours are clamped to 0..23 on each key release, and the clamped text is put back in the
        // field before storing. An emptied field is stored as 0. Hours set to 0 over 0 minutes
        // raise the minutes to 1, so the firing time never becomes zero.
        txtHoras.setText(valorLimitado(evt, VALOR_MIN_ZERO, 23));
        // valorOuPadrao stores 0 for an emptied field, while the field itself stays empty on
        // screen.
        controle.setZonasAcionaHoras(this.zonaAtual, valorOuPadrao(txtHoras.getText(), "0"));
        // Example: the hours field is "0" and the minutes field is empty. Both sides give 0, so
        // the minutes are set to "1" on screen and in the controller.
        if (valorOuPadrao(txtHoras.getText(), "0") == 0 && valorOuPadrao(txtMinutos.getText(), "0") == 0) {
            txtMinutos.setText("1");
            controle.setZonasAcionaMinutos(this.zonaAtual, (byte) 1);
        }
    }

    private void minutosDigitados(KeyEvent evt) {
        // sem horas o tempo de disparo precisa de pelo menos 1 minuto
        String padrao;
        // An exact comparison with "0" works after a hours key release, because valorLimitado
        // normalises text such as "00" to "0". An empty hours field counts as zero too.
        if ("0".equalsIgnoreCase(txtHoras.getText()) || txtHoras.getText().isEmpty()) {
            // With no hours, an empty minutes field is stored as 1 minute.
            padrao = "1";
            // Setting hours to 0 afterwards raises 0 minutes to 1 in horasDigitadas.
            txtMinutos.setText(valorLimitado(evt, 1, 59));
        } else {
            // Once hours are set, zero minutes are allowed, and an empty field is stored as 0.
            padrao = "0";
            txtMinutos.setText(valorLimitado(evt, VALOR_MIN_ZERO, 59));
        }
        // The stored value uses the default chosen above. The field can stay empty on screen while
        // 1 or 0 is stored.
        controle.setZonasAcionaMinutos(this.zonaAtual, valorOuPadrao(txtMinutos.getText(), padrao));
    }

    /**
     * Clamps and stores the pre-alarm time on each key release. The lower bound depends on the
     * central's model.
     */
    private void preAlarmeDigitado(KeyEvent evt) {
        // On ID_VULCANO400 the pre-alarm cannot go below 1. For example, typing "0" is turned into
        // "1".
        if (Util.getUtil().verificaModelo(Util.ID_VULCANO400,controle.getCentral())) {
            txtPreAlarme.setText(valorLimitado(evt, 1, 99));   
        } else {
            txtPreAlarme.setText(valorLimitado(evt, VALOR_MIN_ZERO, 99));
        }
        // An empty field is stored as 1 on every model, even where 0 is accepted when typed.
        controle.setZonasAcionaPreDisparo(this.zonaAtual, valorOuPadrao(txtPreAlarme.getText(), "1"));
    }

    /**
     * Every key release stores the whole name, arrows and Shift included. The flag is cleared
     * first because the save below leaves nothing pending.
     */
    private void nomeZonaLiberado(KeyEvent evt) {
        this.editandoNome = false;
        // salvarNomeZona takes the text from the event's source, which is txtNomeZona.
        salvarNomeZona(evt);
    }

    /**
     * Picks the character limit passed to the controller's filter: 16 for ID_VULCANO400, 12 when
     * the version check passes on other models, and 16 otherwise.
     */
    private void nomeZonaDigitado(KeyEvent evt) {
        if (Util.getUtil().verificaModelo(Util.ID_VULCANO400, controle.getCentral())) {
            controle.limitarNumMaxDigitosTxtFld(evt, "Aceita Letras", 16);
        } else {
            if (ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(controle.getCentral())) {
                controle.limitarNumMaxDigitosTxtFld(evt, "Aceita Letras", 12);
            } else {
                controle.limitarNumMaxDigitosTxtFld(evt, "Aceita Letras", 16);
            }
        }
    }

    /**
     * Only clears the flag. The text was already saved by the last key release.
     */
    private void nomeZonaFocoPerdido(FocusEvent evt) {
        this.editandoNome = false;
    }

    /**
     * Marks a name edit in progress. If the tab changes before this key is released, abaAlterada
     * stores the text.
     */
    private void nomeZonaPressionado(KeyEvent evt) {
        this.editandoNome = true;
    }

    // limita o valor digitado ao intervalo [min, max]; texto vazio é mantido
    private String valorLimitado(KeyEvent evt, int min, int max) {
        // The event source must be a JTextField. Every caller passes a key event from one of the
        // three time fields.
        String valor = ((JTextField) evt.getSource()).getText();
        // An empty field is returned as is, so the user can clear it while typing. The caller's
        // valorOuPadrao supplies the stored value in that case.
        if (!valor.isEmpty()) {
            // Example with bounds 0 to 59: "75" becomes 59 and "07" becomes 7. The result text is
            // "59" or "7".
            int valorInt = Integer.parseInt(valor);
            if (valorInt < min) {
                valorInt = min;
            }
            if (valorInt > max) {
                valorInt = max;
            }

            // Rebuilding the text from the int drops leading zeros, which minutosDigitados relies
            // on when it compares the hours field with "0".
            valor = String.valueOf(valorInt);
        }
        return valor;
    }

    /**
     * Turns field text into the byte the controller stores. Empty text takes the given default, so
     * ("", "1") gives 1 and ("12", "0") gives 12.
     */
    private byte valorOuPadrao(String valor, String valorPadrao) {
        if (valor.isEmpty()) {
            valor = valorPadrao;
        }
        // The cast keeps the low eight bits. Values up to 99 from these fields fit without change.
        return (byte) Integer.parseInt(valor);
    }

    /**
     * Tests one bit of a byte. Example: 0x51 (81) has bits 6, 4 and 0 on, so it loads as Ativada,
     * Infinito and Com Silêncio.
     */
    private boolean bitLigado(byte byteFonte, int bit) {
        // For bit 7, the shift gives 128, which casts to -128. The & test still works, because
        // only that bit is set in the mask.
        byte byteComp = (byte) (1 << bit);
        return (byteFonte & byteComp) != 0;
    }

    /**
     * Fills the shared form and the table for one zone from the controller, then writes the zone's
     * output slots back packed. Every load therefore writes to the controller, even when nothing
     * was edited.
     */
    private void carregarZona(int zona) {

        // Skips everything while the controller is absent, as on the first tab event fired during
        // initComponents.
        if (controle != null) {

            byte controleCaracteristicas = controle.getZonasTipoCaracteristicas(zona);
            // setSelected inside a ButtonGroup deselects the partner radio and fires no
            // ActionEvent, so the bit handlers stay silent during a load.
            if (bitLigado(controleCaracteristicas, BIT_ATIVADA)) {
                radioAtivada.setSelected(true);
            } else {
                radioDesativada.setSelected(true);
            }
            if (bitLigado(controleCaracteristicas, BIT_INFINITO)) {
                radioInfinito.setSelected(true);
            } else {
                radioFinito.setSelected(true);
            }
            // Bit 0 has no named constant. It is the bit the two silence handlers set and clear
            // with the literal 1.
            if (bitLigado(controleCaracteristicas, 0)) {
                radioComSilencio.setSelected(true);
            } else {
                radioSemSilencio.setSelected(true);
            }
            // setText fires no key listener, so loaded times are shown as the controller returns
            // them, without clamping or being stored again.
            txtHoras.setText(controle.getZonasAcionaHoras(zona));
            txtMinutos.setText(controle.getZonasAcionaMinutos(zona));
            txtPreAlarme.setText(controle.getZonasAcionaPreDisparo(zona));
            
            
            // The name field is editable only when the version check passes and the model is
            // ID_VULCANO200. Otherwise it is disabled and the time unit label changes.
            if (ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(controle.getCentral()) && 
                    Util.getUtil().verificaModelo(Util.ID_VULCANO200, controle.getCentral())) {
                txtNomeZona.setEnabled(true);
                // Every (char) 255 is removed from the stored name, and the result is trimmed
                // before it is shown.
                txtNomeZona.setText(controle.getZonaNome(zona).replace("" + (char) 255, "").trim());
                labelUnidadeTempo.setText("x 1 minuto.");
            } else {
                // Disables the name panel and its field, so no key events reach the name handlers
                // for this zone.
                painelNomeZona.setEnabled(false);
                txtNomeZona.setEnabled(false);
                labelUnidadeTempo.setText("x 10 segundos.");
            }


            // The table is reset through Util, and itensTabela is cleared next, so the two are
            // rebuilt side by side from an empty state.
            Util.getUtil().zeraJtable(tabelaAcionamentos);

            itensTabela.clear();
            // One array is reused for every row. DefaultTableModel.addRow copies the array's
            // elements into a new row, so earlier rows are not changed when it is overwritten.
            String[] linha = new String[3];
            // Pairs of bytes, one pair per output slot. The loop reads index i + 1, so it expects
            // an even length.
            byte[] sirenes = controle.getZonasSaida0_16(zona);
            // cada saída ocupa dois bytes: marca/laço e zona/dispositivo
            for (int i = 0; i < sirenes.length; i = i + 2) {
                // A fresh pair per slot, because itensTabela keeps a reference to each one it
                // receives.
                byte[] c = new byte[2];
                // Only the first byte decides the type. A first byte equal to any of the three
                // markers is read as that marker, never as a loop number.
                switch (sirenes[i]) {

                    // Empty slots add no row and no item. This is how gaps between entries
                    // disappear when the slots are rewritten below.
                    case (MARCA_VAZIO):
                        break;
                    // The siren pair is copied as read, so the marker bytes are written back
                    // unchanged.
                    case (MARCA_SIRENE):
                        linha[0] = "Sirene";
                        linha[1] = "---";
                        linha[2] = "---";

                        modeloTabela.addRow(linha);

                        
                        c[0] = sirenes[i];
                        c[1] = sirenes[i + 1];
                        itensTabela.add(c);

                        break;
                    // The second byte goes through Util.readUnsignedByte to become the zone number
                    // shown.
                    case (MARCA_ZONA):
                        linha[0] = "Zona";
                        linha[1] = String.valueOf(Util.getUtil().readUnsignedByte(sirenes[i + 1]));
                        linha[2] = "---";

                        modeloTabela.addRow(linha);


                        c[0] = sirenes[i];
                        c[1] = sirenes[i + 1];
                        itensTabela.add(c);

                        break;
                    // Any other first byte is a device entry: the first byte is shown as the loop
                    // and the second as the device number.
                    default:
                        linha[0] = "Dispositivo";
                        linha[1] = String.valueOf(Util.getUtil().readUnsignedByte(sirenes[i]));
                        linha[2] = String.valueOf(Util.getUtil().readUnsignedByte(sirenes[i + 1]));

                        modeloTabela.addRow(linha);

                        c[0] = sirenes[i];
                        c[1] = sirenes[i + 1];
                        itensTabela.add(c);

                        break;
                }
            }
            // Number of entries kept. For example, slots [AA AA][FF FF][BB 05] give tamanho 2.
            int tamanho = itensTabela.size();

            // regrava os itens compactados no início e preenche o resto com vazio
            for (int i = 0; i < (tamanho); i++) {
                byte[] c = new byte[2];
                c[0] = itensTabela.get(i)[0];
                c[1] = itensTabela.get(i)[1];
                // In that example, the siren pair goes to slot 0 and the zone pair to slot 1, so
                // the gap at slot 1 is closed.
                controle.setZonasSaida0_16porIndexNaTabela(zona, i, c);
            }

            // Slots from tamanho up to 15 are set to MARCA_VAZIO in both bytes. In the example,
            // those are slots 2 to 15.
            for (int i = (tamanho); i < MAX_SAIDAS; i++) {
                byte[] c = new byte[2];
                c[0] = MARCA_VAZIO;
                c[1] = MARCA_VAZIO;
                controle.setZonasSaida0_16porIndexNaTabela(zona, i, c);
            }
            
        }


    }

    /**
     * Returns this panel's own list, not a copy. Its contents are replaced on the next
     * carregarZona.
     */
    public ArrayList<byte[]> listaDosItensNaTabela() {
        return itensTabela;
    }

    /**
     * Counts the rows whose type cell is not an empty string.
     */
    public int qtdeDispositivosAdicionadosNaTabela() {
        int qtdeItensTabela = 0;
        for (int i = 0; i < modeloTabela.getRowCount(); i++) {
            // Each row that carregarZona adds has a type of "Sirene", "Zona" or "Dispositivo", so
            // for those rows the count equals the model's row count.
            if (!"".equals(modeloTabela.getValueAt(i, 0).toString())) {
                qtdeItensTabela++;
            }
        }
        return qtdeItensTabela;
    }

    /**
     * Enables or disables all three list buttons together, one flag for all.
     */
    public void setHabilitaBotoeZonasSaida(boolean b) {
        botaoAdicionar.setEnabled(b);
        botaoRemover.setEnabled(b);
        botaoLimpar.setEnabled(b);
    }

    /**
     * Stores the field's whole text in upper case under zonaAtual. For example, "sala 2" is saved
     * as "SALA 2".
     */
    private void salvarNomeZona(EventObject evt) {
        // The cast relies on the only caller passing key events from txtNomeZona.
        JTextField campoNome = (JTextField) evt.getSource();
        controle.setZonaNome(this.zonaAtual, campoNome.getText().toUpperCase());
    }

    /**
     * Its selected index is the zone number that abaAlterada copies into zonaAtual.
     */
    private javax.swing.JTabbedPane abasZonas;
    private javax.swing.JButton botaoAdicionar;
    private javax.swing.JButton botaoLimpar;
    private javax.swing.JButton botaoRemover;
    private javax.swing.ButtonGroup grupoAcionamento;
    private javax.swing.ButtonGroup grupoForma;
    private javax.swing.ButtonGroup grupoSituacao;
    private javax.swing.JLabel labelHoras;
    private javax.swing.JLabel labelListaAcionamentos;
    private javax.swing.JLabel labelMinutos;
    private javax.swing.JLabel labelPreAlarme;
    private javax.swing.JLabel labelTempoDisparo;
    private javax.swing.JLabel labelUnidadeTempo;
    private javax.swing.JPanel painelAcionamentos;
    private javax.swing.JPanel painelFormaAcionar;
    private javax.swing.JPanel painelListaAcionamentos;
    private javax.swing.JPanel painelNomeZona;
    private javax.swing.JPanel painelSituacaoZona;
    private javax.swing.JPanel painelTempos;
    /**
     * painelZona00 through painelZona63 are only tab contents. Nothing reads them after
     * initComponents.
     */
    private javax.swing.JPanel painelZona00;
    private javax.swing.JPanel painelZona01;
    private javax.swing.JPanel painelZona02;
    private javax.swing.JPanel painelZona03;
    private javax.swing.JPanel painelZona04;
    private javax.swing.JPanel painelZona05;
    private javax.swing.JPanel painelZona06;
    private javax.swing.JPanel painelZona07;
    private javax.swing.JPanel painelZona08;
    private javax.swing.JPanel painelZona09;
    private javax.swing.JPanel painelZona10;
    private javax.swing.JPanel painelZona11;
    private javax.swing.JPanel painelZona12;
    private javax.swing.JPanel painelZona13;
    private javax.swing.JPanel painelZona14;
    private javax.swing.JPanel painelZona15;
    private javax.swing.JPanel painelZona16;
    private javax.swing.JPanel painelZona17;
    private javax.swing.JPanel painelZona18;
    private javax.swing.JPanel painelZona19;
    private javax.swing.JPanel painelZona20;
    private javax.swing.JPanel painelZona21;
    private javax.swing.JPanel painelZona22;
    private javax.swing.JPanel painelZona23;
    private javax.swing.JPanel painelZona24;
    private javax.swing.JPanel painelZona25;
    private javax.swing.JPanel painelZona26;
    private javax.swing.JPanel painelZona27;
    private javax.swing.JPanel painelZona28;
    private javax.swing.JPanel painelZona29;
    private javax.swing.JPanel painelZona30;
    private javax.swing.JPanel painelZona31;
    private javax.swing.JPanel painelZona32;
    private javax.swing.JPanel painelZona33;
    private javax.swing.JPanel painelZona34;
    private javax.swing.JPanel painelZona35;
    private javax.swing.JPanel painelZona36;
    private javax.swing.JPanel painelZona37;
    private javax.swing.JPanel painelZona38;
    private javax.swing.JPanel painelZona39;
    private javax.swing.JPanel painelZona40;
    private javax.swing.JPanel painelZona41;
    private javax.swing.JPanel painelZona42;
    private javax.swing.JPanel painelZona43;
    private javax.swing.JPanel painelZona44;
    private javax.swing.JPanel painelZona45;
    private javax.swing.JPanel painelZona46;
    private javax.swing.JPanel painelZona47;
    private javax.swing.JPanel painelZona48;
    private javax.swing.JPanel painelZona49;
    private javax.swing.JPanel painelZona50;
    private javax.swing.JPanel painelZona51;
    private javax.swing.JPanel painelZona52;
    private javax.swing.JPanel painelZona53;
    private javax.swing.JPanel painelZona54;
    private javax.swing.JPanel painelZona55;
    private javax.swing.JPanel painelZona56;
    private javax.swing.JPanel painelZona57;
    private javax.swing.JPanel painelZona58;
    private javax.swing.JPanel painelZona59;
    private javax.swing.JPanel painelZona60;
    private javax.swing.JPanel painelZona61;
    private javax.swing.JPanel painelZona62;
    private javax.swing.JPanel painelZona63;
    private javax.swing.JRadioButton radioAtivada;
    private javax.swing.JRadioButton radioComSilencio;
    private javax.swing.JRadioButton radioDesativada;
    private javax.swing.JRadioButton radioFinito;
    private javax.swing.JRadioButton radioInfinito;
    private javax.swing.JRadioButton radioSemSilencio;
    private javax.swing.JScrollPane scrollTabela;
    /**
     * Read-only table whose row order matches itensTabela and the packed slot order.
     */
    private javax.swing.JTable tabelaAcionamentos;
    /**
     * Holds hours from 0 to 23 after each key release. minutosDigitados reads its text to choose
     * the minutes' lower bound.
     */
    private javax.swing.JTextField txtHoras;
    private javax.swing.JTextField txtMinutos;
    /**
     * Enabled or disabled per load by carregarZona's model and version checks.
     */
    private javax.swing.JTextField txtNomeZona;
    private javax.swing.JTextField txtPreAlarme;
}
