package br.com.BRISARO.programadorLinhaIncendio.view;

public class Mensagem extends javax.swing.JDialog implements Runnable {
    public Mensagem(javax.swing.JDialog parent, boolean modal) { super(parent, modal); }
    public void mostraMensagem(String figura, String mensagem, String complemento, String titulo) {}
    public void run() {}
}
