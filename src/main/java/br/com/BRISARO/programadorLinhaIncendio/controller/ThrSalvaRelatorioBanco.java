package br.com.BRISARO.programadorLinhaIncendio.controller;

public class ThrSalvaRelatorioBanco implements Runnable {
    public ThrSalvaRelatorioBanco(ControleCentralVulcano controle) {}
    public void run() {}
}
