package br.com.BRISARO.programadorLinhaIncendio.controller;

import br.com.BRISARO.programadorLinhaIncendio.view.SenhasView;
import br.com.BRISARO.programadorLinhaIncendio.view.VulcanoView;

/**
 * Liga a tela de senhas a uma das três ações de senha do controle da central. A tela é criada
 * aqui e guardada, porque o controle lê senha, nível e ação dela (getSenhasView) depois que ela
 * fecha, inclusive nas consultas seguintes da central.
 */
public class ControleSenha {

    /**
     * Ações aceitas por ControleCentralVulcano.abrirTelaDeSenhas.
     */
    public static final String ACAO_SENHA_MESTRE = "senhaMestre";
    public static final String ACAO_SENHAS_NIVEL_1_E_2 = "senhasNivel1e2";
    public static final String ACAO_REMOVER_SENHAS_NIVEL = "removerSenhasNivel";

    private final ControleCentralVulcano controle;
    private final String acao;
    private final SenhasView senhasView;

    /**
     * @param view A tela da central, dona da tela de senhas.
     * @param acao Uma das constantes ACAO_*.
     * @param controle O controle da central que envia a senha.
     */
    public ControleSenha(VulcanoView view, String acao, ControleCentralVulcano controle) {
        this.controle = controle;
        this.acao = acao;
        this.senhasView = new SenhasView(view, true, this);
    }

    public void abrirTelaSenha() {
        senhasView.setVisible(true);
    }

    public SenhasView getSenhasView() {
        return senhasView;
    }

    public String getAcao() {
        return acao;
    }

    /**
     * Chamado pela tela de senhas depois que os dados foram aceitos e a tela fechou.
     */
    public void executarAcao() {
        switch (acao) {
            case ACAO_SENHA_MESTRE:
                controle.enviarSenhaNivelZero();
                break;
            case ACAO_SENHAS_NIVEL_1_E_2:
                controle.enviarSenhasNivel1E2();
                break;
            case ACAO_REMOVER_SENHAS_NIVEL:
                controle.removerTodasSenhasPorNivel();
                break;
            default:
                break;
        }
    }
}
