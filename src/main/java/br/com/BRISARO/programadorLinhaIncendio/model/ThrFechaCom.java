package br.com.BRISARO.programadorLinhaIncendio.model;

public class ThrFechaCom implements Runnable {
    public ThrFechaCom(Serial serial) {}
    public void run() {}
}
