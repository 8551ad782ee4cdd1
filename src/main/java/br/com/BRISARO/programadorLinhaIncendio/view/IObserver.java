package br.com.BRISARO.programadorLinhaIncendio.view;

/**
 * Recebe as notificações de um ISubject: update() quando os dados mudam,
 * update(byte[]) com a mensagem recebida pela serial.
 */
public interface IObserver {

    public void update();

    public void update(byte[] mensagem);
}
