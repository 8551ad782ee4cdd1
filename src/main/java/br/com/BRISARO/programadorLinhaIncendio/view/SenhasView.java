package br.com.BRISARO.programadorLinhaIncendio.view;

import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.controller.ControleSenha;

import java.awt.Toolkit;

/**
 * Tela de senhas da central. Conforme a ação do ControleSenha pede a senha mestre (4 dígitos), uma
 * senha de nível 1 ou 2 a adicionar ou remover (4 dígitos e o nível), ou só o nível cujas senhas
 * serão todas removidas. O OK confere o que a central exige, guarda os valores, fecha a tela e
 * manda o ControleSenha executar a ação; getSenha, getNivel e getAcao continuam valendo depois.
 */
public class SenhasView extends javax.swing.JDialog {

    private final ControleSenha controleSenha;
    private String senha = "";
    private int nivel = 0;
    private int acao = 0;

    /**
     * Cria a tela de senhas.
     *
     * @param parent A janela que contem a tela de senhas.
     * @param modal O tipo de janela. <code>true</code> é modal.
     * @param controleSenha Controle que diz a ação e a executa no OK.
     */
    public SenhasView(java.awt.Dialog parent, boolean modal, ControleSenha controleSenha) {
        super(parent, modal);
        this.controleSenha = controleSenha;
        initComponents();
        configurarPelaAcao();
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/figuras/icone_64x64.png")));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupoAcao = new javax.swing.ButtonGroup();
        jPanelPrincipal = new javax.swing.JPanel();
        jLabelTitulo = new javax.swing.JLabel();
        jLabelSenha = new javax.swing.JLabel();
        jPasswordSenha = new javax.swing.JPasswordField();
        jLabelNivel = new javax.swing.JLabel();
        jComboBoxNivel = new javax.swing.JComboBox<>();
        jRadioButtonAdicionar = new javax.swing.JRadioButton();
        jRadioButtonRemover = new javax.swing.JRadioButton();
        jLabelDica = new javax.swing.JLabel();
        jButtonOk = new javax.swing.JButton();
        jButtonCancelar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Senhas");
        setResizable(false);

        jPanelPrincipal.setBackground(new java.awt.Color(255, 250, 250));
        jPanelPrincipal.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints gridBagConstraints;

        jLabelTitulo.setFont(new java.awt.Font("Arial", 1, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanelPrincipal.add(jLabelTitulo, gridBagConstraints);

        jLabelSenha.setText("Senha:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(4, 10, 4, 4);
        jPanelPrincipal.add(jLabelSenha, gridBagConstraints);

        jPasswordSenha.setColumns(6);
        jPasswordSenha.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyTyped(java.awt.event.KeyEvent evt) {
                filtrarTeclaSenha(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 4, 10);
        jPanelPrincipal.add(jPasswordSenha, gridBagConstraints);

        jLabelNivel.setText("Nível:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(4, 10, 4, 4);
        jPanelPrincipal.add(jLabelNivel, gridBagConstraints);

        // Index 0 is a placeholder, so an untouched combo is refused like ComPortaView's port.
        jComboBoxNivel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Selecione o nível", "Nível 1", "Nível 2" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 4, 10);
        jPanelPrincipal.add(jComboBoxNivel, gridBagConstraints);

        grupoAcao.add(jRadioButtonAdicionar);
        jRadioButtonAdicionar.setBackground(new java.awt.Color(255, 250, 250));
        jRadioButtonAdicionar.setSelected(true);
        jRadioButtonAdicionar.setText("Adicionar senha");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanelPrincipal.add(jRadioButtonAdicionar, gridBagConstraints);

        grupoAcao.add(jRadioButtonRemover);
        jRadioButtonRemover.setBackground(new java.awt.Color(255, 250, 250));
        jRadioButtonRemover.setText("Remover senha");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        jPanelPrincipal.add(jRadioButtonRemover, gridBagConstraints);

        jLabelDica.setFont(new java.awt.Font("Tahoma", 2, 11));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.insets = new java.awt.Insets(8, 10, 8, 10);
        jPanelPrincipal.add(jLabelDica, gridBagConstraints);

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
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 10, 4);
        jPanelPrincipal.add(jButtonOk, gridBagConstraints);

        jButtonCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/figuras/button_cancel.png")));
        jButtonCancelar.setText("Cancelar");
        jButtonCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCancelar(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new java.awt.Insets(4, 0, 10, 10);
        jPanelPrincipal.add(jButtonCancelar, gridBagConstraints);

        getContentPane().add(jPanelPrincipal, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Mostra só os campos que a ação usa e diz na tela o que a central exige.
     */
    private void configurarPelaAcao() {
        boolean pedeSenha = pedeSenha();
        boolean pedeNivel = pedeNivel();
        jLabelSenha.setVisible(pedeSenha);
        jPasswordSenha.setVisible(pedeSenha);
        jLabelNivel.setVisible(pedeNivel);
        jComboBoxNivel.setVisible(pedeNivel);
        boolean escolheAcao = ControleSenha.ACAO_SENHAS_NIVEL_1_E_2.equals(controleSenha.getAcao());
        jRadioButtonAdicionar.setVisible(escolheAcao);
        jRadioButtonRemover.setVisible(escolheAcao);
        if (!pedeNivel) {
            jLabelTitulo.setText("Senha mestre");
            jLabelDica.setText("A senha deve conter 4 dígitos.");
        } else if (pedeSenha) {
            jLabelTitulo.setText("Senhas nível 1 e 2");
            jLabelDica.setText("A senha deve conter 4 dígitos; o nível deve ser 1 ou 2.");
        } else {
            jLabelTitulo.setText("Remover senhas do nível");
            jLabelDica.setText("Remove todas as senhas do nível escolhido (1 ou 2).");
        }
        pack();
        setLocationRelativeTo(getParent());
    }

    private boolean pedeSenha() {
        return !ControleSenha.ACAO_REMOVER_SENHAS_NIVEL.equals(controleSenha.getAcao());
    }

    private boolean pedeNivel() {
        return !ControleSenha.ACAO_SENHA_MESTRE.equals(controleSenha.getAcao());
    }

    private void onCancelar(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onCancelar
        dispose();
    }//GEN-LAST:event_onCancelar

    /**
     * One message per failed check, password first. Only when every check passes are the values
     * kept, the dialog closed and the action run.
     */
    private void onConfirmar(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onConfirmar
        String texto = new String(jPasswordSenha.getPassword());
        if (pedeSenha() && !texto.matches("[0-9]{4}")) {
            Util.getUtil().mostraMensagem("A senha deve conter 4 dígitos.", this);
        } else if (pedeNivel() && jComboBoxNivel.getSelectedIndex() == 0) {
            Util.getUtil().mostraMensagem("Selecione o nível 1 ou 2.", this);
        } else {
            senha = pedeSenha() ? texto : "";
            // The combo index is the level itself: 1 or 2. The master password is level 0.
            nivel = pedeNivel() ? jComboBoxNivel.getSelectedIndex() : 0;
            acao = jRadioButtonRemover.isSelected() ? 0 : 1;
            dispose();
            controleSenha.executarAcao();
        }
    }//GEN-LAST:event_onConfirmar

    /**
     * Lets only digits through, and at most 4 of them, as in ComPortaView.
     */
    private void filtrarTeclaSenha(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_filtrarTeclaSenha
        if (evt.getKeyChar() >= '0' && evt.getKeyChar() <= '9') {
            if (jPasswordSenha.getSelectedText() == null && jPasswordSenha.getPassword().length == 4) {
                evt.setKeyChar('\0');
            }
        } else {
            evt.setKeyChar('\0');
        }
    }//GEN-LAST:event_filtrarTeclaSenha

    /**
     * A senha aceita no OK: 4 dígitos ("" ao remover todas as senhas de um nível).
     */
    public String getSenha() {
        return senha;
    }

    /**
     * O nível aceito no OK: 1 ou 2 (0 para a senha mestre).
     */
    public int getNivel() {
        return nivel;
    }

    /**
     * 1 = adicionar a senha no nível, 0 = remover a senha.
     */
    public int getAcao() {
        return acao;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup grupoAcao;
    javax.swing.JButton jButtonOk;
    private javax.swing.JButton jButtonCancelar;
    javax.swing.JComboBox<String> jComboBoxNivel;
    private javax.swing.JLabel jLabelDica;
    private javax.swing.JLabel jLabelNivel;
    private javax.swing.JLabel jLabelSenha;
    private javax.swing.JLabel jLabelTitulo;
    private javax.swing.JPanel jPanelPrincipal;
    javax.swing.JPasswordField jPasswordSenha;
    private javax.swing.JRadioButton jRadioButtonAdicionar;
    javax.swing.JRadioButton jRadioButtonRemover;
    // End of variables declaration//GEN-END:variables
}
