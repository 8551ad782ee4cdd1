package br.com.BRISARO.programadorLinhaIncendio.controller;

import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.model.Serial;
import br.com.BRISARO.programadorLinhaIncendio.view.ComPortaView;
import br.com.BRISARO.programadorLinhaIncendio.view.VulcanoView;

/**
 * Controla a tela de escolha da porta (ComPortaView) e a abertura da porta serial. O controle da
 * central cria este objeto antes de ter a sua tela, por isso view pode ser null; a tela de portas
 * então não tem dono.
 */
public class ControleSerial {

    public ComPortaView comPortaView;
    private final Serial serial;
    private final VulcanoView view;
    private final ControleCentralVulcano controle;
    private Central central;
    private boolean abrirPortaComOK = false;

    public ControleSerial(Serial serial, VulcanoView view, ControleCentralVulcano controle) {
        this.serial = serial;
        this.view = view;
        this.controle = controle;
    }

    /**
     * Mostra a tela de portas (modal) com as portas do sistema e, quando a central guarda a senha
     * (salvarSenha "T"), com essa senha e a opção marcada. Volta quando a tela é fechada.
     */
    public void abrirTelaDeComPortaView(Central central) {
        this.central = central;
        comPortaView = new ComPortaView(view, true, this);
        comPortaView.carregaPortas(serial.getNomesPortas());
        if ("T".equals(central.getSalvarSenha())) {
            comPortaView.carregaSenha(central.getSenha());
            comPortaView.carregaSalvarSenha(true);
        }
        comPortaView.setVisible(true);
    }

    /**
     * Abre a porta escolhida. Se abriu, guarda na central a escolha de salvar a senha, marca a
     * conexão como aceita, inicia o timeout e fecha a tela; senão mostra uma mensagem na tela.
     */
    public void abrirConexao(String porta) throws InterruptedException {
        if (serial.abrirPortaSerial(porta)) {
            if (comPortaView.salvarSenhaSelecionado()) {
                central.setSalvarSenha("T");
                central.setSenha(comPortaView.getsenha());
            } else {
                central.setSalvarSenha("F");
                central.setSenha(null);
            }
            abrirPortaComOK = true;
            controle.iniciaThreadTimeOutDeComunicacao();
            comPortaView.dispose();
        } else {
            Util.getUtil().mostraMensagem("N\u00e3o foi poss\u00edvel abrir a porta " + porta + ".", comPortaView);
        }
    }

    public boolean isAbrirPortaComOK() {
        return abrirPortaComOK;
    }

    public void setAbrirPortaComOK(boolean ok) {
        abrirPortaComOK = ok;
    }
}
