package br.com.BRISARO.programadorLinhaIncendio.view;

import br.com.BRISARO.programadorLinhaIncendio.controller.ControleCentralVulcano;

public class AddAcionamentosZonaSaidaView extends javax.swing.JDialog {
    public AddAcionamentosZonaSaidaView(java.awt.Frame parent, boolean modal, ControleCentralVulcano controle, int zona, JPanelZonas painel) { super(parent, modal); }
}
