package br.com.BRISARO.programadorLinhaIncendio.view;

import br.com.BRISARO.programadorLinhaIncendio.controller.ControleCentralVulcano;

public class VulcanoView extends javax.swing.JDialog {
    public VulcanoView(java.awt.Frame parent, boolean modal, ControleCentralVulcano controle) { super(parent, modal); }
    public void atualizarTelaAtual() {}
    public void configurarBotoesAoConectar() {}
    public void configurarBotoesAoDesconectar() {}
    public void configurarTelaDeAcordoComNivelDeAcesso(int nivel) {}
    public void habilitarBotoesAutoTeste(boolean habilitar) {}
    public void mostraMensagem(String mensagem) {}
}
