package br.com.BRISARO.programadorLinhaIncendio.view;

public class RelatorioEventosView extends javax.swing.JDialog {
    public RelatorioEventosView(VulcanoView parent, boolean modal, BarraDeProgresso barra, Long idCentral) { super(parent, modal); }
}
