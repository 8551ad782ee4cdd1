package br.com.BRISARO.programadorLinhaIncendio.controller;

import br.com.BRISARO.programadorLinhaIncendio.view.SenhasView;
import br.com.BRISARO.programadorLinhaIncendio.view.VulcanoView;

public class ControleSenha {
    public ControleSenha(VulcanoView view, String acao, ControleCentralVulcano controle) {}
    public void abrirTelaSenha() {}
    public SenhasView getSenhasView() { return null; }
}
