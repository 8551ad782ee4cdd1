package br.com.BRISARO.programadorLinhaIncendio.view;

public class SenhasView extends javax.swing.JDialog {
    public SenhasView(java.awt.Dialog parent, boolean modal) { super(parent, modal); }
    public String getSenha() { return null; }
    public int getNivel() { return 0; }
    public int getAcao() { return 0; }
}
