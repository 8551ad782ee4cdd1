package br.com.BRISARO.programadorLinhaIncendio.controller;

import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.programadorLinhaIncendio.model.Serial;
import br.com.BRISARO.programadorLinhaIncendio.view.ComPortaView;
import br.com.BRISARO.programadorLinhaIncendio.view.VulcanoView;

public class ControleSerial {
    public ComPortaView comPortaView;
    public ControleSerial(Serial serial, VulcanoView view, ControleCentralVulcano controle) {}
    public void abrirTelaDeComPortaView(Central central) {}
    public void abrirConexao(String porta) throws InterruptedException {}
    public boolean isAbrirPortaComOK() { return false; }
    public void setAbrirPortaComOK(boolean ok) {}
}
