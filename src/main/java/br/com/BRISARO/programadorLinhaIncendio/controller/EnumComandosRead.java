package br.com.BRISARO.programadorLinhaIncendio.controller;

/**
 * Fase da leitura em curso quando a fila de blocos a ler se esvazia.
 */
public enum EnumComandosRead {
    ENUM_COMANDO_RECEBE_DADOS,
    ENUM_COMANDO_RELATORIO_ACESSO,
    ENUM_COMANDO_RELATORIO_EVENTOS,
    ENUM_COMANDO_NOME_FLEXIVEL_DISPOSTIVOS_RELATORIO_EVENTOS
}
