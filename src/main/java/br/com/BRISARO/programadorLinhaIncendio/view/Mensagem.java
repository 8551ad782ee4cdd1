package br.com.BRISARO.programadorLinhaIncendio.view;

import java.awt.Toolkit;

/**
 * Caixa de mensagem com uma figura, a mensagem, um complemento e um título. Util.mostraMensagem
 * preenche a caixa com mostraMensagem e a exibe em uma thread própria pelo run, de modo que quem
 * chama (por exemplo a thread da serial) não fica parado esperando o OK.
 */
public class Mensagem extends javax.swing.JDialog implements Runnable {

    /**
     * Cria uma nova caixa de mensagem.
     *
     * @param parent A janela sobre a qual a mensagem é exibida (pode ser null).
     * @param modal O tipo de janela. <code>true</code> bloqueia a janela de baixo até o OK.
     */
    public Mensagem(javax.swing.JDialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/figuras/icone_64x64.png")));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanelPrincipal = new javax.swing.JPanel();
        jLabelFigura = new javax.swing.JLabel();
        jLabelMensagem = new javax.swing.JLabel();
        jLabelComplemento = new javax.swing.JLabel();
        jButtonOk = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        jPanelPrincipal.setBackground(new java.awt.Color(255, 250, 250));
        jPanelPrincipal.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints gridBagConstraints;

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanelPrincipal.add(jLabelFigura, gridBagConstraints);

        jLabelMensagem.setFont(new java.awt.Font("Tahoma", 1, 13));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 2, 10);
        jPanelPrincipal.add(jLabelMensagem, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 10);
        jPanelPrincipal.add(jLabelComplemento, gridBagConstraints);

        jButtonOk.setIcon(new javax.swing.ImageIcon(getClass().getResource("/figuras/button_ok_1.png")));
        jButtonOk.setText("OK");
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOk(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanelPrincipal.add(jButtonOk, gridBagConstraints);

        getContentPane().add(jPanelPrincipal, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void onOk(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onOk
        dispose();
    }//GEN-LAST:event_onOk

    /**
     * Preenche a caixa; ela só aparece no run.
     *
     * @param figura Caminho do recurso da figura, por exemplo "/figuras/Error_64x64.png".
     * @param mensagem A mensagem principal.
     * @param complemento Texto menor abaixo da mensagem (pode ser vazio).
     * @param titulo O título da janela.
     */
    public void mostraMensagem(String figura, String mensagem, String complemento, String titulo) {
        java.net.URL recurso = getClass().getResource(figura);
        jLabelFigura.setIcon(recurso == null ? null : new javax.swing.ImageIcon(recurso));
        jLabelMensagem.setText(mensagem);
        jLabelComplemento.setText(complemento);
        setTitle(titulo);
        pack();
        if (getWidth() < 300) {
            setSize(300, getHeight());
        }
        setLocationRelativeTo(getParent());
    }

    /**
     * Exibe a caixa. Sendo modal, a thread que roda este método fica presa até o OK.
     */
    @Override
    public void run() {
        setVisible(true);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonOk;
    private javax.swing.JLabel jLabelComplemento;
    private javax.swing.JLabel jLabelFigura;
    private javax.swing.JLabel jLabelMensagem;
    private javax.swing.JPanel jPanelPrincipal;
    // End of variables declaration//GEN-END:variables
}
