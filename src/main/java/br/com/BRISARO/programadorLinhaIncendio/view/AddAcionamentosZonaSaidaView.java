/*
 * Lets the user pick one output for a zone: the siren, another zone, or a device given by laço and
 * number. The pair for that output goes to the central. The radio group decides which inputs are
 * enabled and which pair montarPar builds. onConfirmar checks that pair against the zone's current
 * list in painelZonas and refuses it when the zone is full or already has it. Otherwise it closes
 * the dialog and hands zona and the pair to the controller.
 */
package br.com.BRISARO.programadorLinhaIncendio.view;

import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.controller.ControleCentralVulcano;

import java.awt.Toolkit;
import java.util.Arrays;

/**
 * Escolhe um acionamento (sirene, zona ou dispositivo) para a zona de saída e o manda à central
 * com enviarConfigZonasDeSaida. O par de bytes segue o formato que JPanelZonas guarda e lista:
 * sirene = MARCA_SIRENE, MARCA_SIRENE; zona = MARCA_ZONA, número da zona; dispositivo = laço,
 * número do dispositivo. A tabela da zona só muda quando a central confirma (0x25).
 */
public class AddAcionamentosZonaSaidaView extends javax.swing.JDialog {

    /**
     * Receives the chosen pair through enviarConfigZonasDeSaida; the dialog builds no frame
     * itself.
     */
    private final ControleCentralVulcano controle;
    /**
     * Zone number, cast to a byte when sent and shown with two digits in the title, so zone 5
     * gives "Acionamento da zona 05".
     */
    private final int zona;
    /**
     * Only read here: its listed pairs and its count decide in onConfirmar whether a new pair is
     * refused, and it is the anchor the dialog is centred on.
     */
    private final JPanelZonas painelZonas;

    /**
     * @param parent A janela que contem esta janela (pode ser null).
     * @param modal O tipo de janela. <code>true</code> é modal.
     * @param controle Controle da central que envia o acionamento.
     * @param zona A zona (0 a 63) que recebe o acionamento.
     * @param painelZonas O painel de zonas com a lista atual de acionamentos da zona.
     */
    public AddAcionamentosZonaSaidaView(java.awt.Frame parent, boolean modal, ControleCentralVulcano controle, int zona, JPanelZonas painelZonas) {
        super(parent, modal);
        this.controle = controle;
        this.zona = zona;
        this.painelZonas = painelZonas;
        // Must run first: the label and inputs used on the next lines are created there and are
        // null before it.
        initComponents();
        jLabelTitulo.setText(String.format("Acionamento da zona %02d", zona));
        // Passing null is fine because the method ignores its event. The call disables the zone
        // combo, the laço combo and the device spinner to match Sirene, the button selected by
        // default.
        selecionarTipo(null);
        // Packs after the title text is set, so the dialog is sized to the final title.
        pack();
        setLocationRelativeTo(painelZonas);
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/figuras/icone_64x64.png")));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoTipo = new javax.swing.ButtonGroup();
        jPanelPrincipal = new javax.swing.JPanel();
        jLabelTitulo = new javax.swing.JLabel();
        jRadioButtonSirene = new javax.swing.JRadioButton();
        jRadioButtonZona = new javax.swing.JRadioButton();
        jComboBoxZona = new javax.swing.JComboBox<>();
        jRadioButtonDispositivo = new javax.swing.JRadioButton();
        jLabelLaco = new javax.swing.JLabel();
        jComboBoxLaco = new javax.swing.JComboBox<>();
        jLabelDispositivo = new javax.swing.JLabel();
        jSpinnerDispositivo = new javax.swing.JSpinner();
        jButtonOk = new javax.swing.JButton();
        jButtonCancelar = new javax.swing.JButton();

        // Closing the window, like Cancelar, only disposes it; nothing reaches the central.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Adicionar acionamento");
        setResizable(false);

        jPanelPrincipal.setBackground(new java.awt.Color(255, 250, 250));
        jPanelPrincipal.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints gridBagConstraints;

        jLabelTitulo.setFont(new java.awt.Font("Arial", 1, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanelPrincipal.add(jLabelTitulo, gridBagConstraints);

        // One listener serves all three radio buttons, so every change of type re-runs
        // selecionarTipo.
        java.awt.event.ActionListener tipoListener = new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selecionarTipo(evt);
            }
        };
        // With Sirene selected from the start and all three buttons in one group, one type is
        // always selected. montarPar relies on this, treating the siren as its fallback when
        // neither other button is on.
        grupoTipo.add(jRadioButtonSirene);
        jRadioButtonSirene.setBackground(new java.awt.Color(255, 250, 250));
        jRadioButtonSirene.setSelected(true);
        jRadioButtonSirene.setText("Sirene");
        jRadioButtonSirene.addActionListener(tipoListener);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 4);
        jPanelPrincipal.add(jRadioButtonSirene, gridBagConstraints);

        grupoTipo.add(jRadioButtonZona);
        jRadioButtonZona.setBackground(new java.awt.Color(255, 250, 250));
        jRadioButtonZona.setText("Zona");
        jRadioButtonZona.addActionListener(tipoListener);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 4);
        jPanelPrincipal.add(jRadioButtonZona, gridBagConstraints);

        // The 64 entries are in order, so the selected index equals the zone number montarPar
        // sends; "Zona 07" is index 7.
        String[] zonas = new String[64];
        for (int i = 0; i < zonas.length; i++) {
            zonas[i] = String.format("Zona %02d", i);
        }
        jComboBoxZona.setModel(new javax.swing.DefaultComboBoxModel<>(zonas));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanelPrincipal.add(jComboBoxZona, gridBagConstraints);

        grupoTipo.add(jRadioButtonDispositivo);
        jRadioButtonDispositivo.setBackground(new java.awt.Color(255, 250, 250));
        jRadioButtonDispositivo.setText("Dispositivo");
        jRadioButtonDispositivo.addActionListener(tipoListener);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 4);
        jPanelPrincipal.add(jRadioButtonDispositivo, gridBagConstraints);

        jLabelLaco.setText("Laço:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        jPanelPrincipal.add(jLabelLaco, gridBagConstraints);

        // Laço and device are the raw numbers the central uses (laço 0..3, device 0..98), the
        // same numbers JPanelZonas lists for a device output.
        jComboBoxLaco.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "0", "1", "2", "3" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 4);
        jPanelPrincipal.add(jComboBoxLaco, gridBagConstraints);

        jLabelDispositivo.setText("Dispositivo:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        jPanelPrincipal.add(jLabelDispositivo, gridBagConstraints);

        // Device number from 0 to 98 in steps of 1; the value is an Integer that montarPar narrows
        // to a byte, and 98 fits.
        jSpinnerDispositivo.setModel(new javax.swing.SpinnerNumberModel(0, 0, 98, 1));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(2, 4, 2, 10);
        jPanelPrincipal.add(jSpinnerDispositivo, gridBagConstraints);

        jButtonOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/figuras/button_ok_1.png")));
        jButtonOk.setText("OK");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onConfirmar(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 10, 4);
        jPanelPrincipal.add(jButtonOk, gridBagConstraints);

        jButtonCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/figuras/button_cancel.png")));
        jButtonCancelar.setText("Cancelar");
        jButtonCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(12, 0, 10, 10);
        jPanelPrincipal.add(jButtonCancelar, gridBagConstraints);

        getContentPane().add(jPanelPrincipal, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only the fields of the chosen type are enabled.
     */
    private void selecionarTipo(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_selecionarTipo
        // Enabled state follows the selected radio button; with Sirene selected all three inputs
        // are off, since the siren pair needs no input.
        jComboBoxZona.setEnabled(jRadioButtonZona.isSelected());
        jComboBoxLaco.setEnabled(jRadioButtonDispositivo.isSelected());
        jSpinnerDispositivo.setEnabled(jRadioButtonDispositivo.isSelected());
    }//GEN-LAST:event_selecionarTipo

    /**
     * The pair as JPanelZonas stores it: marker or laço first, then zone or device.
     */
    private byte[] montarPar() {
        // Checks zone first, then device; when neither is selected the siren pair is returned.
        if (jRadioButtonZona.isSelected()) {
            return new byte[] { JPanelZonas.MARCA_ZONA, (byte) jComboBoxZona.getSelectedIndex() };
        }
        if (jRadioButtonDispositivo.isSelected()) {
            // The laço comes from the combo's index, not its text; the entries "0" to "3" in order
            // make the two equal. Laço 2 with device 45 gives {2, 45}.
            return new byte[] { (byte) jComboBoxLaco.getSelectedIndex(), (byte) ((Integer) jSpinnerDispositivo.getValue()).intValue() };
        }
        return new byte[] { JPanelZonas.MARCA_SIRENE, JPanelZonas.MARCA_SIRENE };
    }

    /**
     * A zone holds at most MAX_SAIDAS (16) outputs and each pair only once. A refused output is
     * not sent, and the dialog stays open for another choice.
     */
    private void onConfirmar(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onConfirmar
        byte[] par = montarPar();
        boolean jaListado = false;
        // Compares by content with Arrays.equals, since == on arrays only matches the same object;
        // the loop keeps running after a match, which does not change the result.
        for (byte[] item : painelZonas.listaDosItensNaTabela()) {
            jaListado = jaListado || Arrays.equals(item, par);
        }
        // The count check comes first, so a full zone reports being full even when the pair is
        // also a duplicate.
        if (painelZonas.qtdeDispositivosAdicionadosNaTabela() >= JPanelZonas.MAX_SAIDAS) {
            Util.getUtil().mostraMensagem("A zona já tem " + JPanelZonas.MAX_SAIDAS + " acionamentos.", this);
        } else if (jaListado) {
            Util.getUtil().mostraMensagem("Este acionamento já está na lista.", this);
        } else {
            // The dialog closes before the send, and painelZonas is not changed here.
            dispose();
            // zona fits a byte because it ranges from 0 to 63; par[0] is the marker or laço, and
            // par[1] the zone or device.
            controle.enviarConfigZonasDeSaida((byte) zona, par[0], par[1]);
        }
    }//GEN-LAST:event_onConfirmar

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup grupoTipo;
    private javax.swing.JButton jButtonCancelar;
    /**
     * Fields without private, such as this one, can be reached from other classes in this package,
     * unlike those marked private.
     */
    javax.swing.JButton jButtonOk;
    javax.swing.JComboBox<String> jComboBoxLaco;
    javax.swing.JComboBox<String> jComboBoxZona;
    private javax.swing.JLabel jLabelDispositivo;
    private javax.swing.JLabel jLabelLaco;
    private javax.swing.JLabel jLabelTitulo;
    private javax.swing.JPanel jPanelPrincipal;
    javax.swing.JRadioButton jRadioButtonDispositivo;
    private javax.swing.JRadioButton jRadioButtonSirene;
    javax.swing.JRadioButton jRadioButtonZona;
    javax.swing.JSpinner jSpinnerDispositivo;
    // End of variables declaration//GEN-END:variables
}
