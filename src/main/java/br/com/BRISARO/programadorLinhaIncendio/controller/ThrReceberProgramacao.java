package br.com.BRISARO.programadorLinhaIncendio.controller;

public class ThrReceberProgramacao implements Runnable {
    public ThrReceberProgramacao(ControleCentralVulcano controle, int aba) {}
    public void run() {}
}
