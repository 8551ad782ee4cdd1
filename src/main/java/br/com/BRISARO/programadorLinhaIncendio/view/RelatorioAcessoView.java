package br.com.BRISARO.programadorLinhaIncendio.view;

public class RelatorioAcessoView extends javax.swing.JDialog {
    public RelatorioAcessoView(VulcanoView parent, boolean modal, BarraDeProgresso barra, Long idCentral) { super(parent, modal); }
}
