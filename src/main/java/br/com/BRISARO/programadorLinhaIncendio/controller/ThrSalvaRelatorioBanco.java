package br.com.BRISARO.programadorLinhaIncendio.controller;

import br.com.BRISARO.programadorLinhaIncendio.Util.ControladorDeVersao;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Grava no banco os dispositivos e os eventos recém-lidos da central. Os eventos são lidos no
 * formato da norma (AdequacaoNorma) pela mesma regra de modelo e versão de cria.
 */
public class ThrSalvaRelatorioBanco implements Runnable {

    private final ControleCentralVulcano controle;

    public ThrSalvaRelatorioBanco(ControleCentralVulcano controle) {
        this.controle = controle;
    }

    @Override
    public void run() {
        try {
            controle.salvarDispositivosBancoDedados();
            if (!Util.getUtil().verificaModelo(Util.ID_VULCANO400, controle.getCentral())
                    && ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(controle.getCentral())) {
                controle.salvarEventosBancoDedadosAdquacaoDaNormaDeIncencio();
            } else {
                controle.salvarEventosBancoDedados();
            }
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            Logger.getLogger(ThrSalvaRelatorioBanco.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
