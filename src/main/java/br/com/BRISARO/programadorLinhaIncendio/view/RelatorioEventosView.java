package br.com.BRISARO.programadorLinhaIncendio.view;

/**
 * Filtro do relatório de eventos: o mesmo período e as mesmas conferências do filtro de acessos,
 * com relatorios/RelatorioEventos.jrxml; a central e o período vão como parâmetros do relatório.
 */
public class RelatorioEventosView extends RelatorioAcessoView {

    /**
     * Todos os eventos recebidos com a descrição e o nome do dispositivo (laço e número "+" apontam
     * para o dispositivo "sem dispositivo" da central); o filtro do relatório escolhe a central e o período.
     */
    private static final String SQL = "SELECT er.dia_hora, e.descricao, er.laco, er.num_dispositivo, d.nome_dispositivo, er.id_central_fk"
            + " FROM eventos_recebidos er LEFT JOIN eventos e ON e.id_evento = er.id_evento_fk"
            + " LEFT JOIN dispositivos d ON d.id_central_fk = er.id_central_fk AND d.laco = er.laco AND d.num_dispositivo = er.num_dispositivo"
            + " ORDER BY er.dia_hora";

    /**
     * Cria a janela de filtro do relatório de eventos.
     *
     * @param parent A janela da central.
     * @param modal O tipo de janela.
     * @param barra A barra de progresso da central (não usada pelo filtro).
     * @param idCentral O id da central no banco de dados.
     */
    public RelatorioEventosView(VulcanoView parent, boolean modal, BarraDeProgresso barra, Long idCentral) {
        super(parent, modal, idCentral, "Relatório de Eventos", "RelatorioEventos", SQL);
    }
}
