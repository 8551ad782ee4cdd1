/*
 * Drives one connected central over a serial link and keeps its programming both in memory and in
 * the database. UI actions set tarefaAtual and related fields, queue block descriptors in
 * blocosEnvio and show the modal progress bar. The central then polls with frame 0x12, and
 * processaMensagem answers according to tarefaAtual and handles the result frames until the task
 * ends. Two memory images are kept: memoriaCentral, which the UI edits and reads fill, and
 * memoriaEspelho, which follows what the central holds, so writes send only changed blocks.
 * Reports and device names are saved through ServiceLocator services, partly on helper threads
 * that also close the port and watch for timeouts.
 */
package br.com.BRISARO.programadorLinhaIncendio.controller;

import br.com.BRISARO.persistenciaBanco.model.ServiceLocator;
import br.com.BRISARO.persistenciaBanco.model.dao.EventosDAO;
import br.com.BRISARO.persistenciaBanco.pojo.Acessos;
import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.persistenciaBanco.pojo.Dispositivos;
import br.com.BRISARO.persistenciaBanco.pojo.Eventos_Recebidos;
import br.com.BRISARO.programadorLinhaIncendio.Util.ControladorDeVersao;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.arquivo.DadosArquivo;
import br.com.BRISARO.programadorLinhaIncendio.log.GeradorLog;
import br.com.BRISARO.programadorLinhaIncendio.model.ComandoVulcano;
import br.com.BRISARO.programadorLinhaIncendio.model.Comunicacao;
import br.com.BRISARO.programadorLinhaIncendio.model.E2PROMVulcano;
import br.com.BRISARO.programadorLinhaIncendio.model.EnumComandos;
import br.com.BRISARO.programadorLinhaIncendio.model.IComando;
import br.com.BRISARO.programadorLinhaIncendio.model.Serial;
import br.com.BRISARO.programadorLinhaIncendio.model.ThrFechaCom;
import br.com.BRISARO.programadorLinhaIncendio.model.ThreadTimeOutComunicacao;
import br.com.BRISARO.programadorLinhaIncendio.view.BarraDeProgresso;
import br.com.BRISARO.programadorLinhaIncendio.view.RelatorioAcessoView;
import br.com.BRISARO.programadorLinhaIncendio.view.RelatorioEventosView;
import br.com.BRISARO.programadorLinhaIncendio.view.VulcanoView;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * One instance serves one central. Its state fields are shared between the UI-triggered methods
 * and processaMensagem with no locking; carregaProgramacaoPadrao is the only synchronized method.
 */
public class ControleCentralVulcano implements IControleCentral {

    /**
     * FLAG_SIM and FLAG_NAO are the 1 and 0 compared with the result byte 5 of reply frames and
     * sent as the start or end flag of autobusca acks. As acaoZonaSaida, FLAG_SIM means program an
     * entry and FLAG_NAO means delete one.
     */
    static final byte FLAG_SIM = 1; 
    static final byte FLAG_NAO = 0; 
    /**
     * When tipoZonaSaida is TIPO_LIMPO, atualizarZonaSaida wipes the zone's whole table instead of
     * adding or removing a single entry.
     */
    static final byte TIPO_LIMPO = 6; 
    /**
     * VALOR_VAZIO is -1, the byte 0xFF, used as the empty marker: setters fill a whole field with
     * it when the text is empty, and cleared output-zone entries are written as a pair of it.
     */
    static final byte VALOR_VAZIO = -1; 
    /**
     * TAM_BLOCO_PADRAO sizes the sensor and zone name buffers that are filled with VALOR_VAZIO
     * when a name is empty.
     */
    static final int TAM_BLOCO_PADRAO = 16;
    public static final int TAM_CAMPO_NOME = 16;
    /**
     * Field widths used by the GPRS and SMS setters: an empty value becomes this many 0xFF bytes,
     * and any other value is right-padded with spaces until it has this many characters.
     */
    public static final int TAM_CAMPO_APN_IP = 64;
    public static final int TAM_CAMPO_LOGIN_SENHA = 32;
    public static final int TAM_CAMPO_PORTA_CONTA_PIN = 4;
    public static final int TAM_CAMPO_NOME_VERSAO_MAIOR_1_6 = 12;
    public static final int TAM_CAMPO_TELEFONE = 16;
    /**
     * central is the persisted entity. Its programming matrix becomes memoriaCentral's matrix in
     * the constructor, and its id is the foreign key of every device, event and access row saved
     * here.
     */
    private Central central;
    private VulcanoView view;
    /**
     * serial is the one port object handed to controleSerial, comunicacao, the close thread and
     * the timeout watcher, so closing it ends every exchange at once.
     */
    private Serial serial;                                                      
    private ControleSerial controleSerial;                                      
    private IComando comando;                                                   
    private Comunicacao comunicacao = null;                                     
    private ThrFechaCom thrFechaCom = null;                                     
    private Thread threadFecharCom;                                             
    private Thread threadSalvaRelatorio;                                        
    private Thread threadReceberProgramacao;                                        
    private ThreadTimeOutComunicacao timeoutComunicacao = null;                 
    private Thread threadTimeOut;                                               
    private ThrSalvaRelatorioBanco thrSalvaRelatorio;                           
    private ThrReceberProgramacao thrReceberProgramacao;                            
    /**
     * tarefaAtual selects how the next 0x12 poll from the central is answered. It changes through
     * atualizarTarefa or by direct assignment in cancelaComando.
     */
    private EnumComandos tarefaAtual;                                           
    /**
     * leituraAtual is the step within a read. For reports it chains counter, record blocks, device
     * names (events only) and finally RECEBE_DADOS, where the pending saves run.
     */
    private EnumComandosRead leituraAtual;                                      
    /**
     * blocosEnvio is the queue for the current write or read. Its head is the block in transit:
     * byte 1 and byte 2 give the block address and offset, and for writes the data starts at index
     * 3.
     */
    private ArrayList<byte[]> blocosEnvio = new ArrayList<byte[]>();
    /**
     * blocosComparacao is built from memoriaEspelho with the same getters and order as
     * blocosEnvio, so filtrarBlocosAlterados can pair the two lists by index.
     */
    private ArrayList<byte[]> blocosComparacao = new ArrayList<byte[]>();
    /**
     * estadoConexao is 1 after the constructor and after each accepted handshake, and 2 once a
     * password is accepted. enviarComandoDesconetar uses 2 to decide whether the exit must go
     * through the central.
     */
    private byte estadoConexao;                                                 
    /**
     * modoAutoBusca is sent in the autobusca request: 0 from autoBuscaDispositivos, 1 from
     * apagarDispositivos.
     */
    private byte modoAutoBusca;                                                 
    /**
     * autoBuscaConcluida turns true at the first end marker of an autobusca. After that, the next
     * end marker or poll finishes the operation instead of starting the counting phase.
     */
    boolean autoBuscaConcluida;                                                 
    boolean autoBuscaAtiva = true;                                              
    /**
     * estadoAutoBusca is echoed in every device ack. The start methods set it to 1, and
     * cancelaComando sets it to FLAG_NAO.
     */
    byte estadoAutoBusca;                                                   
    private BarraDeProgresso barraProgresso;                                    
    private RelatorioEventosView relatorioEventosView;                          
    private RelatorioAcessoView relatorioAcessoView;                            
    /**
     * These flags are set while a report read is under way and consumed in the RECEBE_DADOS step.
     * That step deletes the central's old rows and saves the newly received ones.
     */
    boolean salvarAcessosPendente = false;                                      
    boolean salvarEventosPendente = false;                                      
    /**
     * memoriaCentral is the image the UI edits and reads fill. memoriaEspelho follows what the
     * central is known to hold: it is updated on each confirmed write and on each received block.
     * Writes send only the blocks where the two differ.
     */
    private E2PROMVulcano memoriaCentral;
    private E2PROMVulcano memoriaEspelho;
    /**
     * Address of the block last requested with montarReceberComando. It is kept because the 0x1B
     * reply is stored by this address through armazenarBlocoRecebido, not by the queue head.
     */
    private byte enderecoBloco;                                                 
    private byte enderecoOffset;                                                
    /**
     * Counts 0x1B replies since the last read request. Only the first is accepted; later repeats
     * get a NACK.
     */
    int contadorLeitura = 0;                                                    
    /**
     * Level taken from the accepted password reply. Level 0 starts a full programming download
     * right after connecting.
     */
    int nivelAcesso;                                                        
    ControleSenha controleSenha;                                                
    /**
     * Byte 9 of the latest 0x12 poll, stored by setStatus before the reply is chosen.
     */
    private byte status;                                                        
    /**
     * blocoEnviado makes a repeated write ack or read reply remove only one block from the queue.
     * It is cleared each time a new block goes out on a 0x12 poll.
     */
    private boolean blocoEnviado = false;                                       
    /**
     * zonaEnviada plays the same role for output-zone acks, so memoriaCentral's table changes once
     * per command.
     */
    private boolean zonaEnviada = false;                                        
    /**
     * lacoAtual holds the loop number parsed by enviarProgLaco and used when the 2/4-wire command
     * is built.
     */
    private int lacoAtual;                                                      
    /**
     * These fields hold the output-zone command being sent: zone, type, subtype and action
     * (FLAG_SIM program, FLAG_NAO delete, 0xFF clear all). configZonaSaida is the two-byte table
     * entry written into memoriaCentral once the central confirms.
     */
    private byte zonaSaida;
    private byte tipoZonaSaida;
    private byte subtipoZonaSaida;
    private byte acaoZonaSaida;                                         
    private byte[] configZonaSaida = new byte[2];                               
    /**
     * Table position cleared by a delete, as set by apagarConfigZonasDeSaida.
     */
    private int indexTabelaZona;
    /**
     * Counts failed 2/4-wire results in a row. After the fourth failure the operation is
     * abandoned.
     */
    private int tentativasQuatroDois = 0;
    private final DadosArquivo dadosArquivo;
    private JFileChooser seletorArquivo = new JFileChooser();
    /**
     * arquivoProgramacao starts as the default folder and afterwards holds the last file saved or
     * opened, so the chooser reopens at that place.
     */
    private File arquivoProgramacao;
    
    
    /**
     * Builds the object graph for one central; nothing is sent until conectar opens the port.
     * Exceptions from Serial or the helper objects propagate to the caller.
     */
    public ControleCentralVulcano(Central central) throws IOException, InterruptedException, Exception {
        this.central = central;
        // The fresh E2PROMVulcano set on central is the same object read back as memoriaCentral
        // further down, so edits made through memoriaCentral are visible through
        // central.getE2Prom().
        central.setE2Prom(new E2PROMVulcano());                                 
        serial = new Serial();                                                  
        // view has not been assigned yet (criarViewProduto does that later), so ControleSerial
        // and, below, BarraDeProgresso receive null as their view.
        controleSerial = new ControleSerial(serial, view, this);                
        comunicacao = new Comunicacao(this, serial);
        comando = new ComandoVulcano();                                         
        // Starting in ENUM_COMANDO_SENHA makes the first 0x12 poll after the handshake be answered
        // with the password.
        tarefaAtual = EnumComandos.ENUM_COMANDO_SENHA;                          
        thrFechaCom = new ThrFechaCom(serial);                                  
        // The close, save and timeout threads are only created here. The iniciaThread... methods
        // and fecharComunicacao start them, or rebuild them once terminated, because a Java thread
        // can be started only once.
        threadFecharCom = new Thread(thrFechaCom);                              
        //Cria a Thread que salva o relatório no banco-----------------------------------------
        thrSalvaRelatorio = new ThrSalvaRelatorioBanco(this);
        threadSalvaRelatorio = new Thread(thrSalvaRelatorio);//Thread salva relatorio no banco
        //Cria o timer de timeout--------------------------------------------
        timeoutComunicacao = new ThreadTimeOutComunicacao(this, serial);
        threadTimeOut = new Thread(timeoutComunicacao);
        //Cria a thread que recebe toda a programação
        thrReceberProgramacao = new ThrReceberProgramacao(this, 255); 
        threadReceberProgramacao = new Thread(thrReceberProgramacao);
        
        
        // A value of 1 here means enviarComandoDesconetar closes the port directly until a
        // password has been accepted.
        estadoConexao = 1;                                
        barraProgresso = new BarraDeProgresso(view, false, this);               
        memoriaCentral = (E2PROMVulcano) central.getE2Prom();              
        memoriaEspelho = new E2PROMVulcano();                              
        // memoriaCentral takes the matrix stored on central, so an entity loaded from the database
        // comes up with its saved programming.
        memoriaCentral.setMatrizProgramacao(central.getProgramacao());     
        // The mirror starts as a copy of that programming, 8 bytes per row over Util.TAM_MATRIZ
        // rows. An immediate write therefore finds no difference and sends nothing; only blocks
        // edited afterwards go out.
        for (int i = 0; i < Util.TAM_MATRIZ; i++){
            System.arraycopy(memoriaCentral.getMatrizProgramacao()[i], 0,
                             memoriaEspelho.getMatrizProgramacao()[i], 0,
                             8);
        }
        dadosArquivo = DadosArquivo.getInstance();
        // Default folder for programming files. The chooser is pointed here the first time it is
        // shown.
        arquivoProgramacao = new File("C://Fabricante//Incendio//Programa\u00e7\u00e3o//Vulcano");
        // Disabling the accept-all filter leaves the XML filter as the only file type the chooser
        // offers.
        seletorArquivo.setAcceptAllFileFilterUsed(false);
        FileNameExtensionFilter filter = new FileNameExtensionFilter("XML file", "xml");//SELETOR DE ARQUIVO - APENAS PERMITE ARQUIVOS .XML
        seletorArquivo.addChoosableFileFilter(filter);//FIM SELETOR DE ARQUIVOS - XML
    }
    
    
    public Central getCentral() {
        return this.central;
    }
    
    @Override
    public void conectar() throws Exception {
        // The port is chosen in the dialog. The bar only appears when the port was opened, and the
        // flag is reset so the next call asks again. The handshake then arrives as frame 0x11 in
        // processaMensagem.
        controleSerial.abrirTelaDeComPortaView(central);     
        if (controleSerial.isAbrirPortaComOK()) {
            controleSerial.setAbrirPortaComOK(false);
            barraProgresso.atualizarMensagem("Iniciando a comunica\u00e7\u00e3o");
            barraProgresso.barraIndeterminada(true);
            // Two steps: the handshake and the password poll each advance the bar once.
            barraProgresso.setMaximoValorDaBarra(2);
            barraProgresso.setModal(true);
            barraProgresso.habilitarMostrarPercentual(false);
            barraProgresso.habilitarBotao(true);
            barraProgresso.setVisible(true);
        }
    } 
    
    @Override
    public void desconectar() throws Exception {
        // Only the task changes here. The exit command is sent when the central next polls with
        // 0x12, and its 0x18 confirmation closes the port.
        atualizarTarefa(EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA);         
        barraProgresso.setMaximoValorDaBarra(2);
        barraProgresso.atualizarMensagem("Aguarde, desconectando...");
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setModal(true);
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.setVisible(true);
    }
    
    public void abrirFiltroRelatorioAcesso() throws Exception {
        // Both report filters receive this controller's progress bar and the central id, so they
        // work on the rows persisted for this central.
        relatorioAcessoView = new RelatorioAcessoView(view, false, barraProgresso, central.getId());
        relatorioAcessoView.setModal(true);
        relatorioAcessoView.setVisible(true);
    }
    
    public void abrirFiltroRelatorioEventos() throws Exception {
        relatorioEventosView = new RelatorioEventosView(view, false, barraProgresso, central.getId());
        relatorioEventosView.setModal(true);
        relatorioEventosView.setVisible(true);
    }
    
    @Override
    public void criarViewProduto(Object frame) throws Exception {     
        // view is assigned only here. Every method that shows messages or refreshes the screen
        // needs this to have run first.
        view = new VulcanoView((Frame) frame, true, this);
        view.setVisible(true);
    }
    
    @Override
    public void cria(String nome) throws Exception {
        // Persists a new central with its name, version and matrix, reads back its id, then saves
        // devices, events and accesses. Any failure inside the try is logged and swallowed, so the
        // caller is not told about it.
        this.central.setNome(nome);
        byte[] versaoCentral = memoriaCentral.getVersaoCentral();                             
        // The version text is the first three bytes of getVersaoCentral as decimal numbers joined
        // by dots, e.g. bytes 1, 6 and 3 give "1.6.3".
        this.central.setVersao(Integer.toString((Util.getUtil().readUnsignedByte(versaoCentral[0]))) + "." + 
                               Integer.toString((Util.getUtil().readUnsignedByte(versaoCentral[1]))) + "." + 
                               Integer.toString((Util.getUtil().readUnsignedByte(versaoCentral[2]))));
        this.central.setProgramacao(memoriaCentral.getMatrizProgramacao());              
        try {
            ServiceLocator.getCentralService().create(this.central);                      
            // The id comes from retornaIDUltimaCentralPersistida, not from create, and is stored
            // on central before any child row is built, because every child row uses it as its
            // foreign key.
            this.central.setId(ServiceLocator.getCentralService().retornaIDUltimaCentralPersistida());                 
            salvarDispositivosBancoDedados();
            // Event records use the layout chosen by model and version. The
            // ...VersaoAdequacaoNorma getters are used when the model is not Util.ID_VULCANO400
            // and isVersaoAdquacaoDaNormaDeIncencio is true; the plain getters are used otherwise.
            if(!Util.getUtil().verificaModelo(Util.ID_VULCANO400, getCentral()) && ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(central)){             
                salvarEventosBancoDedadosAdquacaoDaNormaDeIncencio();              
            } else{
                salvarEventosBancoDedados(); 
            }
            // Accesses are saved last, and their loop stops at the first empty record.
            salvarAcessosBancoDedados();                                   
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
        }     
    }
    
    @Override
    public void atualiza(Central central, String nome) throws Exception{
        // Writes the same data as cria for a central already in the database. Devices are inserted
        // or updated, while events and accesses are deleted by central id and reinserted from
        // memory. Unlike cria, exceptions reach the caller.
        central.setNome(nome);
        byte[] versaoCentral = memoriaCentral.getVersaoCentral();                             
        central.setVersao(Integer.toString((Util.getUtil().readUnsignedByte(versaoCentral[0]))) + "." + 
                                   Integer.toString((Util.getUtil().readUnsignedByte(versaoCentral[1]))) + "." + 
                                   Integer.toString((Util.getUtil().readUnsignedByte(versaoCentral[2]))));
        central.setProgramacao(memoriaCentral.getMatrizProgramacao());
        ServiceLocator.getCentralService().update(central);
        salvarDispositivosBancoDedados();
        ServiceLocator.getEventos_RecebidosService().delete(central.getId());
        // The model check reads the field central through getCentral, while the other steps in
        // this method work on the argument.
        if(!Util.getUtil().verificaModelo(Util.ID_VULCANO400, getCentral()) && ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(central)){      
           salvarEventosBancoDedadosAdquacaoDaNormaDeIncencio();  
        } else {
              salvarEventosBancoDedados(); 
          }
        ServiceLocator.getAcessosService().delete(central.getId());
        salvarAcessosBancoDedados();
    }    
    
    @Override
    public void enviarProgramacao(int aba) throws Exception {        
        // Both lists are rebuilt on each call. The central and mirror lists are filled by the same
        // getters in the same order, which filtrarBlocosAlterados relies on to pair them by index.
        blocosEnvio.clear();
        blocosComparacao.clear();
        switch (aba) {
        case 0://0x00
            blocosEnvio =  memoriaCentral.getDadosTodosBlocosSistema(blocosEnvio, "write");
            blocosComparacao = memoriaEspelho.getDadosTodosBlocosSistema(blocosComparacao, "write");//Comparador
            this.filtrarBlocosAlterados();
            break;     
        case 1://0x01
            blocosEnvio = memoriaCentral.getDadosTodosBlocosSensores(blocosEnvio, "write");
            blocosComparacao = memoriaEspelho.getDadosTodosBlocosSensores(blocosComparacao, "write");//Comparador
            this.filtrarBlocosAlterados();
            break;     
        case 2://0x02
            blocosEnvio = memoriaCentral.getDadosTodosBlocosZona(blocosEnvio, "write");
            blocosComparacao = memoriaEspelho.getDadosTodosBlocosZona(blocosComparacao, "write");//Comparador
            this.filtrarBlocosAlterados();
            break; 
        case 5://0x05
            blocosEnvio = memoriaCentral.getDadosTodosBlocosConfigGPRS(blocosEnvio, "write");
            // The extra second-phone blocks exist only for the Util.ID_VULCANO200 model when
            // isVersaoTelefoneSMS is true. They are appended to both lists, so the pairing stays
            // aligned.
            if(Util.getUtil().verificaModelo(Util.ID_VULCANO200, getCentral())&&ControladorDeVersao.isVersaoTelefoneSMS(central)){
                    blocosEnvio =  memoriaCentral.getDadosTodosBlocosConfigGPRS2Telefone(blocosEnvio, "write");
                }   
            blocosComparacao = memoriaEspelho.getDadosTodosBlocosConfigGPRS(blocosComparacao, "write");//Comparador
            if(Util.getUtil().verificaModelo(Util.ID_VULCANO200, getCentral())&&ControladorDeVersao.isVersaoTelefoneSMS(central)){
                    blocosComparacao = memoriaEspelho.getDadosTodosBlocosConfigGPRS2Telefone(blocosComparacao, "write");
                }
            this.filtrarBlocosAlterados();
            break;           
        case 255://0xFF
            // For 255 the four sections are appended in the order system, sensors, zones, GPRS,
            // and the filter runs once over the combined lists.
            blocosEnvio =  memoriaCentral.getDadosTodosBlocosSistema(blocosEnvio, "write");
            blocosComparacao = memoriaEspelho.getDadosTodosBlocosSistema(blocosComparacao, "write");//Comparador
            blocosEnvio = memoriaCentral.getDadosTodosBlocosSensores(blocosEnvio, "write");
            blocosComparacao = memoriaEspelho.getDadosTodosBlocosSensores(blocosComparacao, "write");//Comparador
            blocosEnvio = memoriaCentral.getDadosTodosBlocosZona(blocosEnvio, "write");
            blocosComparacao = memoriaEspelho.getDadosTodosBlocosZona(blocosComparacao, "write");//Comparador
            blocosEnvio = memoriaCentral.getDadosTodosBlocosConfigGPRS(blocosEnvio, "write");
            blocosComparacao = memoriaEspelho.getDadosTodosBlocosConfigGPRS(blocosComparacao, "write");//Comparador
            if(Util.getUtil().verificaModelo(Util.ID_VULCANO200, getCentral())&&ControladorDeVersao.isVersaoTelefoneSMS(central)){
                    blocosEnvio =  memoriaCentral.getDadosTodosBlocosConfigGPRS2Telefone(blocosEnvio, "write");
                    blocosComparacao = memoriaEspelho.getDadosTodosBlocosConfigGPRS2Telefone(blocosComparacao, "write");//Comparador
                }       
            this.filtrarBlocosAlterados();
            break;
        }
        // When no block changed, no task is set and no bar is shown, so the call has no visible
        // effect. Otherwise the WRITE task makes the next 0x12 poll send the head block, and each
        // 0x1A ack removes one block and advances the bar.
        if (!blocosEnvio.isEmpty()) {
            barraProgresso.setMaximoValorDaBarra(blocosEnvio.size());
            atualizarTarefa(EnumComandos.ENUM_COMANDO_WRITE);
            barraProgresso.atualizarMensagem("Enviando programa\u00e7\u00e3o...");
            barraProgresso.barraIndeterminada(false);
            barraProgresso.setModal(true);
            barraProgresso.habilitarMostrarPercentual(true);
            barraProgresso.habilitarBotao(true);//true->se quiser cancelar a operacao
            barraProgresso.setVisible(true);
        }    
    } 
           
    /**
     * Keeps only the blocks whose bytes differ from the mirror's, in their original order. For
     * example, with 10 blocks where only indexes 2 and 7 differ, blocosEnvio ends up holding those
     * two. The loop runs over blocosComparacao's size, so both lists must have the same length.
     */
    private void filtrarBlocosAlterados(){
        ArrayList<byte[]> resultado = new ArrayList<byte[]>();
            for(int i = 0; i < blocosComparacao.size(); i++){
                if (!Arrays.equals(blocosEnvio.get(i), blocosComparacao.get(i))) {
                    resultado.add(blocosEnvio.get(i));
                    // This updates only the local comparison list. memoriaEspelho itself changes
                    // in the 0x1A handler, once the central acks each write.
                    blocosComparacao.set(i, blocosEnvio.get(i));
                }
            }            
            blocosEnvio.clear();
            blocosEnvio = resultado;
    }
  
    @Override
    public void receberProgramacao(int aba) throws Exception { 
        blocosEnvio.clear();
        switch (aba) {
        case 0://0x00
            blocosEnvio =  memoriaCentral.getDadosTodosBlocosSistema(blocosEnvio, "read");
            break;
        case 1://0x01
                blocosEnvio = memoriaCentral.getDadosTodosBlocosSensores(blocosEnvio, "read"); 
                break;     
        case 2://0x02
            blocosEnvio = memoriaCentral.getDadosTodosBlocosZona(blocosEnvio, "read"); 
            break;            
        // Reports are read in two phases. These cases queue only the counter block and set
        // leituraAtual, and the 0x12 handler builds the record blocks once the counter has
        // arrived.
        case 3://0x03
            leituraAtual = EnumComandosRead.ENUM_COMANDO_RELATORIO_ACESSO;
            blocosEnvio = memoriaCentral.getDadosRelatAcessoContadorGeral(blocosEnvio);     
            break;  
            
        case 4://0x04
            leituraAtual = EnumComandosRead.ENUM_COMANDO_RELATORIO_EVENTOS;            
            blocosEnvio = memoriaCentral.getDadosRelatEventosContadorAtivos(blocosEnvio); 
            break; 
        case 5://0x05
            blocosEnvio = memoriaCentral.getDadosTodosBlocosConfigGPRS(blocosEnvio, "read"); 
            if(Util.getUtil().verificaModelo(Util.ID_VULCANO200, getCentral())&&ControladorDeVersao.isVersaoTelefoneSMS(central)){
                    blocosEnvio =  memoriaCentral.getDadosTodosBlocosConfigGPRS2Telefone(blocosEnvio, "read");
                }   
            break;  
        case 255://0xFF
            // For aba 255 the sensor blocks are queued before the system blocks, which is not the
            // order used for writes; the bar steps follow this order.
            blocosEnvio = memoriaCentral.getDadosTodosBlocosSensores(blocosEnvio, "read");
            blocosEnvio =  memoriaCentral.getDadosTodosBlocosSistema(blocosEnvio, "read");
            blocosEnvio = memoriaCentral.getDadosTodosBlocosZona(blocosEnvio, "read");
            blocosEnvio = memoriaCentral.getDadosTodosBlocosConfigGPRS(blocosEnvio, "read");
            if(Util.getUtil().verificaModelo(Util.ID_VULCANO200, getCentral())&&ControladorDeVersao.isVersaoTelefoneSMS(central)){
                    blocosEnvio =  memoriaCentral.getDadosTodosBlocosConfigGPRS2Telefone(blocosEnvio, "read");
                }       
            break;
        }
        // For normal sections the bar gets one step per block. For reports it gets 2 steps while
        // only the counter is read, and prepararRelatorioEventos or prepararRelatorioAcessos
        // resizes it later.
        if ((aba != 3) && (aba != 4)) {
            leituraAtual = EnumComandosRead.ENUM_COMANDO_RECEBE_DADOS;
            barraProgresso.atualizarMensagem("Recebendo dados...");
            barraProgresso.setMaximoValorDaBarra(blocosEnvio.size());
        } else {
            barraProgresso.setMaximoValorDaBarra(2);
            barraProgresso.atualizarMensagem("Recebendo quantidade...");
        }
        // Unlike a write, the READ task is set even when the queue is empty. The first poll then
        // goes straight to the empty-queue branch, which for aba 3 and 4 starts the report chain.
        atualizarTarefa(EnumComandos.ENUM_COMANDO_READ);
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setModal(true);
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.habilitarBotao(true); //true->se quiser cancelar a operacao
        barraProgresso.setVisible(true);         
    } 
     
    public void enviarDataEHora(){
        // As in every command method below, only the task and the bar change here. The frame is
        // built from the task in processaMensagem when the central polls with 0x12, and the
        // matching result frame ends the task.
        atualizarTarefa(EnumComandos.ENUM_COMANDO_DATA_E_HORA);
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setMaximoValorDaBarra(2);
        barraProgresso.atualizarMensagem("Aguarde, enviando data e hora...");
        barraProgresso.setModal(true);
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.setVisible(true);
    }
    
    public void apagarDispositivos(){
        // The erase and search variants differ only in modoAutoBusca: 1 here, 0 in
        // autoBuscaDispositivos. Both reset estadoAutoBusca to 1 and re-enable the request so the
        // next poll starts a new pass. The bar has no cancel button until the first end marker
        // arrives.
        modoAutoBusca = 1; 
        estadoAutoBusca = 1;
        autoBuscaAtiva = true;
        atualizarTarefa(EnumComandos.ENUM_COMANDO_AUTOBUSCA);
        barraProgresso.atualizarMensagem("Auto-busca, apagando dispositivos...");
        barraProgresso.barraIndeterminada(true);
        barraProgresso.habilitarBotao(false);
        barraProgresso.setModal(true);     
        barraProgresso.habilitarMostrarPercentual(false);
        barraProgresso.setVisible(true);
    }
    
    public void autoBuscaDispositivos(){
        modoAutoBusca = 0; 
        estadoAutoBusca = 1;
        autoBuscaAtiva = true;
        atualizarTarefa(EnumComandos.ENUM_COMANDO_AUTOBUSCA);
        barraProgresso.atualizarMensagem("Auto-busca de dispositivos...");
        barraProgresso.barraIndeterminada(true);
        barraProgresso.habilitarBotao(false);
        barraProgresso.setModal(true);     
        barraProgresso.habilitarMostrarPercentual(false);
        barraProgresso.setVisible(true);
    }
    
    public void enviarProgLaco(String laco){
        // A non-numeric laco makes Integer.parseInt throw NumberFormatException before the task
        // changes.
        lacoAtual = (Integer.parseInt(laco));
        atualizarTarefa(EnumComandos.ENUM_COMANDO_DOIS_QUATRO_FIOS);
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setMaximoValorDaBarra(2);
        barraProgresso.habilitarBotao(false);
        barraProgresso.atualizarMensagem("Aguarde, programa\u00e7\u00e3o de la\u00e7o...");
        barraProgresso.setModal(true);
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.setVisible(true);
    }
    
    public void enviarSenhaNivelZero(){
        // Needs controleSenha, which abrirTelaDeSenhas creates. Each character of the password
        // becomes one byte holding its digit, e.g. "1234" gives {1, 2, 3, 4}; a non-digit
        // character makes parseInt throw. The resulting blocks are sent without the mirror filter.
        blocosEnvio.clear();
        String senha = controleSenha.getSenhasView().getSenha();
        byte[] senhaInstalador = new byte[senha.length()];
        for (int i = 0; i < senha.length(); i++) {
            senhaInstalador[i] = (byte) Integer.parseInt(senha.substring(i, i + 1));
        }
        memoriaCentral.setSistSenhaInstalador(senhaInstalador);
        // The getter adds the blocks to blocosEnvio in place; its return value is not used.
        memoriaCentral.getDadosSistemaSenhaMestre(blocosEnvio, "write");         
        barraProgresso.setMaximoValorDaBarra(blocosEnvio.size());
        atualizarTarefa(EnumComandos.ENUM_COMANDO_WRITE);
        barraProgresso.atualizarMensagem("Enviando senha mestre...");
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setModal(true);      //true->da foco a barra
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.setVisible(true);                
    }
    
    public void enviarSenhasNivel1E2(){
        // The password, level and action are read from controleSenha's view only when the 0x12
        // poll arrives, so that view must still hold them at that time.
        atualizarTarefa(EnumComandos.ENUM_COMANDO_SENHA_PROGRAMACAO);
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setMaximoValorDaBarra(2);
        barraProgresso.atualizarMensagem("Aguarde, processando senha...");
        barraProgresso.setModal(true);
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.habilitarBotao(false);
        barraProgresso.setVisible(true);           
    }
       
    public void removerTodasSenhasPorNivel(){
        // The level whose passwords are removed is also read from controleSenha's view at poll
        // time.
        atualizarTarefa(EnumComandos.ENUM_COMANDO_APAGAR_SENHAS_PROGRAMACAO);
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setMaximoValorDaBarra(2);
        barraProgresso.atualizarMensagem("Aguarde, removendo senhas...");
        barraProgresso.setModal(true);
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.habilitarBotao(false);
        barraProgresso.setVisible(true);   
    }
    
    public void enviarTempoDeSilencio(){
        blocosEnvio.clear();
        // All blocks the getter adds are sent; no comparison with the mirror is made here.
        memoriaCentral.getDadosSistemaTempoDeSilencio(blocosEnvio, "write");
        if (!blocosEnvio.isEmpty()) {
            barraProgresso.setMaximoValorDaBarra(blocosEnvio.size());
            atualizarTarefa(EnumComandos.ENUM_COMANDO_WRITE);
            barraProgresso.atualizarMensagem("Enviando tempo de sil\u00eancio...");
            barraProgresso.barraIndeterminada(false);
            barraProgresso.setModal(true);          //true->da foco a barra
            barraProgresso.habilitarMostrarPercentual(true);
            barraProgresso.setVisible(true);                  
        }
    }
    
    public void enviarConfigZonasDeSaida(byte zona, byte tipo, byte subtipo) {
        // The table entry in memoriaCentral is not touched here. atualizarZonaSaida writes it only
        // after the central confirms frame 0x25 with FLAG_SIM, so a refused command leaves the
        // local table as it was.
        zonaSaida = zona;
        tipoZonaSaida = tipo;
        subtipoZonaSaida = subtipo;
        acaoZonaSaida = FLAG_SIM;
        configZonaSaida[0] = tipoZonaSaida;
        configZonaSaida[1] = subtipoZonaSaida;
        atualizarTarefa(EnumComandos.ENUM_COMANDO_ZONA_DE_SAIDA);
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setMaximoValorDaBarra(2);
        barraProgresso.atualizarMensagem("Enviando zonas de sa\u00edda...");
        barraProgresso.setModal(true);
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.habilitarBotao(false);
        barraProgresso.setVisible(true);
    }
    
    public void apagarConfigZonasDeSaida(byte zona, byte tipo, byte subtipo, int indexTabelaZona) {
        // For a delete the central receives the type and subtype, while the local table is cleared
        // at indexTabelaZona after confirmation.
        zonaSaida = zona; //Zona programada
        tipoZonaSaida = tipo;//Tipo da zona a ser excluida
        subtipoZonaSaida = subtipo;//SubTipo da zona a ser excluida
        acaoZonaSaida = FLAG_NAO; //Acao da zona: 1=Programar, 0=Apagar
        this.indexTabelaZona = indexTabelaZona;
        configZonaSaida[0] = tipoZonaSaida;//Tipo
        configZonaSaida[1] = subtipoZonaSaida;//SubTipo
        atualizarTarefa(EnumComandos.ENUM_COMANDO_ZONA_DE_SAIDA);
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setMaximoValorDaBarra(2);
        barraProgresso.atualizarMensagem("Enviando zonas de sa\u00edda...");
        barraProgresso.setModal(true);
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.habilitarBotao(false);
        barraProgresso.setVisible(true); 
    }
    
    public void limparConfigZonasdeSaida(byte zona) {//Apagar Tudo
        // Clear-all sends TIPO_LIMPO with subtype and action 0xFF. On confirmation,
        // atualizarZonaSaida sees TIPO_LIMPO and calls limparTodasZonasSaida.
        zonaSaida = zona; //Zona programada
        tipoZonaSaida = TIPO_LIMPO;//6 = apagar tudo
        subtipoZonaSaida = VALOR_VAZIO;//1111 1111
        acaoZonaSaida = (byte) 0xFF;
        configZonaSaida[0] = subtipoZonaSaida;
        configZonaSaida[1] = subtipoZonaSaida;
        atualizarTarefa(EnumComandos.ENUM_COMANDO_ZONA_DE_SAIDA);
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setMaximoValorDaBarra(2);
        barraProgresso.atualizarMensagem("Removendo zonas sa\u00edda...");
        barraProgresso.setModal(true);
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.habilitarBotao(false);
        barraProgresso.setVisible(true); 
    }
    
    public void apagarRelatorioDeEventos() {
        // On the next poll the central receives the clear-report command. Frame 0x24 then ends the
        // task, or keeps it for another attempt.
        atualizarTarefa(EnumComandos.ENUM_COMANDO_APAGAR_RELATORIO_EVENTOS);
        barraProgresso.barraIndeterminada(false);
        barraProgresso.setMaximoValorDaBarra(2);
        barraProgresso.atualizarMensagem("Aguarde, apagando relat\u00f3rio...");
        barraProgresso.setModal(true);
        barraProgresso.habilitarMostrarPercentual(true);
        barraProgresso.habilitarBotao(false);
        barraProgresso.setVisible(true);        
    }
    
    /**
     * Applies a confirmed output-zone command to memoriaCentral. Program appends: the pair goes at
     * the index equal to the current count and the count grows by one, e.g. count 3 puts it at
     * index 3 and stores 4. Delete writes 0xFF, 0xFF at indexTabelaZona and lowers the count by
     * one without moving later entries.
     */
    private void atualizarZonaSaida() {  
        if (tipoZonaSaida != TIPO_LIMPO) {//Tipo 6 = apagar todas as zonas
            int zonasQuantTabelaMemoria = memoriaCentral.getZonasQuantTabelaMemoria(zonaSaida);
            if (acaoZonaSaida == FLAG_SIM) {//PROGRAMAR=0X01   
                memoriaCentral.setZonasSaida0_16porIndexNaTabela(zonaSaida, zonasQuantTabelaMemoria, configZonaSaida);
                zonasQuantTabelaMemoria ++;
                memoriaCentral.setZonasQuantTabelaMemoria(zonaSaida, (byte)zonasQuantTabelaMemoria);
            } else {//APAGAR=0X00
                configZonaSaida[0] = VALOR_VAZIO;
                configZonaSaida[1] = VALOR_VAZIO;
                memoriaCentral.setZonasSaida0_16porIndexNaTabela(zonaSaida, indexTabelaZona, configZonaSaida);
                zonasQuantTabelaMemoria --;
                memoriaCentral.setZonasQuantTabelaMemoria(zonaSaida, (byte)zonasQuantTabelaMemoria);
            }           
        } else {//APAGAR TODAS AS ZONAS
            this.limparTodasZonasSaida();
        }
    }
    
    /**
     * Writes 0xFF pairs into all 16 entries of the zone, then puts the pair 0xAA, 0xAA at entry 0
     * and sets the count to 1.
     */
    private void limparTodasZonasSaida(){
        configZonaSaida[0] = VALOR_VAZIO;
        configZonaSaida[1] = VALOR_VAZIO;
        int indexTabela = 0;
        for (indexTabela = 0; indexTabela < 16; indexTabela++) {//0 a 15; apaga toda tabela de acionamento de 1 zona
            memoriaCentral.setZonasSaida0_16porIndexNaTabela(zonaSaida, indexTabela, configZonaSaida);
        }
        configZonaSaida[0] = (byte)0xAA;
        configZonaSaida[1] = (byte)0xAA;
        memoriaCentral.setZonasSaida0_16porIndexNaTabela(zonaSaida, 0, configZonaSaida);
        memoriaCentral.setZonasQuantTabelaMemoria(zonaSaida, (byte)0x01);
    }
    
    @Override
    public void processaMensagem(byte dados[]) throws Exception { 
        switch (dados[4]) {//Pega somente o comando
            case 0x11://Handshake(0X11)
                // The model in byte 2 must match the central chosen in the UI. On a mismatch the
                // link is refused with a NACK and closed through enviarComandoDesconetar, which
                // closes the port at once unless estadoConexao is 2.
                if (Util.getUtil().verificaModelo(dados[2], central)) {
                    comunicacao.enviarResposta(comando.montarComandoHandshake(dados));
                    estadoConexao = 1;
                    atualizarTarefa(EnumComandos.ENUM_COMANDO_SENHA);
                    barraProgresso.incrementarBarraDeStatus();
                    barraProgresso.atualizarMensagem("Verificando Senha...");
                } else {//Modelo de central diferente do selecionado.
                    atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK);
                    comunicacao.enviarResposta(comando.montarNACK(dados, estadoConexao));
                    barraProgresso.setVisible(false);
                    enviarComandoDesconetar();
                    this.view.mostraMensagem("Modelo incomp\u00e1tivel com o selecionado.");
                }
                break;
            case 0x12://Solicita senha(0X12)
                // The inner switch has no default, so a task without a case, such as
                // ENUM_COMANDO_ACK_SENHA, leaves the poll unanswered.
                setStatus(dados[9]);
                switch (tarefaAtual) {
                    case ENUM_COMANDO_NACK:
                        comunicacao.enviarResposta(comando.montarNACK(dados, estadoConexao));
                        break;
                    case ENUM_COMANDO_SENHA:
                        // Buttons switch to the connected layout as soon as the password is sent,
                        // before the 0x17 result arrives; a refused password later goes through
                        // cancelaComando.
                        comunicacao.enviarResposta(comando.montarSenha(dados, controleSerial.comPortaView.getsenha()));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_ACK_SENHA);
                        this.view.configurarBotoesAoConectar();
                        break;
                    case ENUM_COMANDO_SAIDA_SISTEMA:  
                        comunicacao.enviarResposta(comando.montarSaidaSistema(dados));
                        break;
                    case ENUM_COMANDO_WRITE:
                        // blocoEnviado is cleared so the ack for this block removes it from the
                        // queue. An empty queue means the write is complete: the NACK ends the
                        // exchange and the task becomes NACK.
                        blocoEnviado = false;
                        if (blocosEnvio.isEmpty()) {
                            comunicacao.enviarResposta(comando.montarNACK(dados, estadoConexao));
                            barraProgresso.setVisible(false); 
                            atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK);
                        } else {//Envia o próximo bloco de memória
                            // The head block stays in the queue until the central acks it, so a
                            // refused write is resent on the next poll.
                            comunicacao.enviarResposta(comando.montarEnviarComando(dados, blocosEnvio.get(0)));
                            atualizarTarefa(EnumComandos.ENUM_COMANDO_WRITE);
                        }
                        break;
                    case ENUM_COMANDO_SENHA_PROGRAMACAO:
                        comunicacao.enviarResposta(comando.montarSenhaProgramacao(dados, controleSenha.getSenhasView().getSenha(), 
                                                                                         controleSenha.getSenhasView().getNivel(), 
                                                                                         controleSenha.getSenhasView().getAcao()));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_SENHA_PROGRAMACAO);
                        break;
                    case ENUM_COMANDO_APAGAR_SENHAS_PROGRAMACAO:
                        comunicacao.enviarResposta(comando.montarApagarSenhaProgramacao(dados, controleSenha.getSenhasView().getNivel()));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_APAGAR_SENHAS_PROGRAMACAO);
                        break;
                    case ENUM_COMANDO_ZONA_DE_SAIDA://Comando que programa os acionamentos gerais zonas de saída
                        zonaEnviada = false;
                        // zonaEnviada is cleared so that only the first FLAG_SIM reply to this
                        // command updates memoriaCentral.
                        comunicacao.enviarResposta(comando.montarProgZonasDeSaida(dados, zonaSaida, tipoZonaSaida, subtipoZonaSaida, acaoZonaSaida));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_ZONA_DE_SAIDA);
                        break;
                    case ENUM_COMANDO_APAGAR_RELATORIO_EVENTOS:
                        comunicacao.enviarResposta(comando.montarApagaRelatorio(dados));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_APAGAR_RELATORIO_EVENTOS);
                        break;
                    case ENUM_COMANDO_READ:
                        blocoEnviado = false;
                        // An empty queue on a read means the current phase is done, and
                        // leituraAtual decides the next one.
                        if (blocosEnvio.isEmpty()) {
                            System.err.println("Lista vazia");
                            switch (leituraAtual) {
                                case ENUM_COMANDO_RELATORIO_ACESSO:
                                    // The local access report is cleared first. If the counter
                                    // read in the previous phase is above zero, the record blocks
                                    // are queued, the head is requested and the step jumps to
                                    // RECEBE_DADOS with salvarAcessosPendente set; otherwise the
                                    // read ends with a NACK.
                                    memoriaCentral.zerarTodosRelatorioAcesso();
                                    if (memoriaCentral.getRelatAcessoContadorAtivos() > 0) {
                                        this.prepararRelatorioAcessos();
                                        enderecoBloco = blocosEnvio.get(0)[1];
                                        enderecoOffset = blocosEnvio.get(0)[2];
                                        contadorLeitura = 0;
                                        comunicacao.enviarResposta(comando.montarReceberComando(dados, blocosEnvio.get(0)));
                                        leituraAtual = EnumComandosRead.ENUM_COMANDO_RECEBE_DADOS;    
                                        salvarAcessosPendente = true;
                                        atualizarTarefa(EnumComandos.ENUM_COMANDO_READ);
                                    System.out.println("enviou read dado. Cont=" + Integer.toString(memoriaCentral.getRelatAcessoContadorAtivos()));
                                    } else {//Quando o tamanho do Relatorio não for maior que zero 
                                        atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK);
                                        comunicacao.enviarResposta(comando.montarNACK(dados, estadoConexao));
                                        barraProgresso.setVisible(false); 
                                        this.view.atualizarTelaAtual();  
                                    System.out.println("finalizou. Cont=" + Integer.toString(memoriaCentral.getRelatAcessoContadorAtivos()));
                                    }
                                    break;
                                case ENUM_COMANDO_RELATORIO_EVENTOS:
                                    // Events go through one more phase than accesses: after their
                                    // blocks, the step moves to NOME_FLEXIVEL so the names of
                                    // devices seen in the events are fetched before anything is
                                    // saved.
                                    memoriaCentral.zeraTodosRelatorioEventos();
                                    if (memoriaCentral.getRelatContadorAtivos() > 0) {
                                        this.prepararRelatorioEventos();
                                        enderecoBloco = blocosEnvio.get(0)[1];
                                        enderecoOffset = blocosEnvio.get(0)[2];  
                                        contadorLeitura = 0;   
                                        comunicacao.enviarResposta(comando.montarReceberComando(dados, blocosEnvio.get(0)));
                                        leituraAtual = EnumComandosRead.ENUM_COMANDO_NOME_FLEXIVEL_DISPOSTIVOS_RELATORIO_EVENTOS;
                                        atualizarTarefa(EnumComandos.ENUM_COMANDO_READ);
                                    System.out.println("enviou read dado. Cont=" + Integer.toString(memoriaCentral.getRelatContadorAtivos()));
                                    } else {//Quando o tamanho do Relatorio não for maior que zero 
                                        atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK);
                                        comunicacao.enviarResposta(comando.montarNACK(dados, estadoConexao));
                                        barraProgresso.setVisible(false);   
                                        this.view.atualizarTelaAtual();  
                                    System.out.println("finalizou. Cont=" + Integer.toString(memoriaCentral.getRelatContadorAtivos()));
                                    }
                                    break;
                                case ENUM_COMANDO_NOME_FLEXIVEL_DISPOSTIVOS_RELATORIO_EVENTOS:
                                    // The name blocks are appended to the now empty queue. When
                                    // there are none, a NACK is sent, but the task stays READ and
                                    // the step becomes RECEBE_DADOS, so the next poll still
                                    // reaches the saving branch.
                                    baixarNomesDispositivos();
                                    if (!blocosEnvio.isEmpty()) {//Verifica se a lista não está vazia.
                                        enderecoBloco = blocosEnvio.get(0)[1];
                                        enderecoOffset = blocosEnvio.get(0)[2];  
                                        comunicacao.enviarResposta(comando.montarReceberComando(dados, blocosEnvio.get(0)));
                                        leituraAtual = EnumComandosRead.ENUM_COMANDO_RECEBE_DADOS; 
                                        salvarEventosPendente = true;
                                        atualizarTarefa(EnumComandos.ENUM_COMANDO_READ);
                                    } else {
                                        atualizarTarefa(EnumComandos.ENUM_COMANDO_READ);
                                        comunicacao.enviarResposta(comando.montarNACK(dados, estadoConexao));
                                        leituraAtual = EnumComandosRead.ENUM_COMANDO_RECEBE_DADOS;     
                                        barraProgresso.setVisible(false);
                                        salvarEventosPendente = true;
                                    }
                                    break;
                                // Final step of a report read. Accesses are saved on this thread
                                // and events in the background by ThrSalvaRelatorioBanco, both
                                // after deleting the central's previous rows. The read is then
                                // closed with a NACK and the screen refreshed.
                                case ENUM_COMANDO_RECEBE_DADOS:
                                    if (salvarAcessosPendente) {
                                        ServiceLocator.getAcessosService().delete(central.getId());
                                        this.salvarAcessosBancoDedados();
                                        salvarAcessosPendente = false;
                                        System.out.println("salvou acessos");
                                    }                        
                                    if (salvarEventosPendente) {
                                        ServiceLocator.getEventos_RecebidosService().delete(central.getId());                                    
                                        this.iniciaThreadSalvaRelatorioBanco();
                                        salvarEventosPendente = false;
                                        System.out.println("salvou eventos");
                                    }
                                    System.out.println("envia NACK");
                                    comunicacao.enviarResposta(comando.montarNACK(dados, estadoConexao)); 
                                    atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK); 
                                    this.view.atualizarTelaAtual();
                                    barraProgresso.setVisible(false);  
                                    break; 
                            }                   
                        } else {//Quando a lista não está vazia
                            // Requests the head block. The counter and address are reset so the
                            // 0x1B reply is counted from zero and stored at this address.
                            contadorLeitura = 0;
                            enderecoBloco = blocosEnvio.get(0)[1];
                            enderecoOffset = blocosEnvio.get(0)[2];
                            comunicacao.enviarResposta(comando.montarReceberComando(dados, blocosEnvio.get(0)));
                            atualizarTarefa(EnumComandos.ENUM_COMANDO_READ);                
                        }
                        break;
                    case ENUM_COMANDO_DOIS_QUATRO_FIOS:
                        // Loops 0 and 1 share one class byte, and loops 2 and 3 share another. The
                        // frame carries the loop, its 2/4-wire count byte from memory and that
                        // class byte; the retry count is kept by the 0x1F handler.
                        byte[] NumeroFioAtual = null;
                        switch (lacoAtual) {
                            case 0:
                                NumeroFioAtual = memoriaCentral.getSistClasseA_Blaco0_1();
                                break;
                            case 1:
                                NumeroFioAtual = memoriaCentral.getSistClasseA_Blaco0_1();
                                break;
                            case 2:
                                NumeroFioAtual = memoriaCentral.getSistClasseA_Blaco2_3();
                                break;
                            case 3:
                                NumeroFioAtual = memoriaCentral.getSistClasseA_Blaco2_3();
                                break;
                            default:
                                break;
                        }
                        comunicacao.enviarResposta(comando
                                .montarQuatro_Dois_Fios(dados, (byte) lacoAtual,
                                memoriaCentral.getSistQuantPrograma2_4fiosLaco0(lacoAtual)[0], NumeroFioAtual[0]));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_DOIS_QUATRO_FIOS);
                        break;       
                    case ENUM_COMANDO_DATA_E_HORA:
                        comunicacao.enviarResposta(comando.montarDataEHora(dados));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_DATA_E_HORA);
                        break;
                    case ENUM_COMANDO_AUTOBUSCA:
                        // autoBuscaAtiva is true at the start and after each frame without device
                        // data, so the poll asks for another pass. Once an end marker has cleared
                        // it, the poll closes the autobusca instead: it acks with FLAG_NAO,
                        // restores the UI and downloads the sensor section (aba 1) to load what
                        // was found.
                        if (autoBuscaAtiva) { //FLAG AUTO BUSCA ATIVA
                            autoBuscaConcluida = false;
                            comunicacao.enviarResposta(comando.montarAutoBusca(dados, modoAutoBusca));
                        } else {
                            comunicacao.enviarResposta(comando.montarACKInicioFimAutoBusca(dados, FLAG_NAO));
                            this.view.habilitarBotoesAutoTeste(true);     
                            barraProgresso.setVisible(false);
                            this.view.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            iniciaThreadReceberTodaProgramacaoAoConectar(1);
                            autoBuscaConcluida = true;
                        }
                        break;
                }
                break;
             case 0x17://Valida senha(0X17)
                // Password results are ignored while the exit command is pending. Byte 5 is the
                // result: 0, 1 or 2 is the accepted level, -1 a wrong password and -3 a keypad in
                // programming mode. Any other value gets no reply.
                if (tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA) { 
                    if (dados[5] == 0 ||
                        dados[5] == 1 || 
                        dados[5] == 2 || 
                        dados[5] == -3 ||
                        dados[5] == -1) {
                        if (dados[5] == -3 || 
                            dados[5] == -1) {//Teclado em programação ou senha incorreta
                            barraProgresso.dispose();                         
                            // With the task at ACK_SENHA, cancelaComando takes its default branch,
                            // which closes the port and resets the task to SENHA.
                            this.cancelaComando();//ATUALIZA A TELA E O STATUS
                            if(dados[5] == -1){
                                this.view.mostraMensagem("Senha \u00edncorreta");
                            }
                            if(dados[5] == -3){
                                this.view.mostraMensagem("Teclado em modo de programa\u00e7\u00e3o");    
                            }
                        } else {//Senha aceita: o byte informa o nível de acesso
                            comunicacao.enviarResposta(comando.montarACKSenha(dados));   
                            estadoConexao = 2;
                            // Byte 5 is 0, 1 or 2 here, so the level equals the byte.
                            nivelAcesso = Util.getUtil().readUnsignedByte(dados[5]);
                            this.view.configurarTelaDeAcordoComNivelDeAcesso(nivelAcesso);
                            barraProgresso.setVisible(false);  
                            // With the task normally at ACK_SENHA at this point, level 0 starts a
                            // full download (aba 255) in the background, and other levels just end
                            // the task with NACK.
                            if (tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA && tarefaAtual != EnumComandos.ENUM_COMANDO_NACK) {
                                if (nivelAcesso == 0) {
                                    this.iniciaThreadReceberTodaProgramacaoAoConectar(255);                                   
                                } else {                                
                                atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK);  
                                }
                            }                                       
                        }                                                
                    }
                }                 
                break;                      
            case 0x18://Sai do sistema(0X18)
                // The short pause lets the ack leave before the port is closed. The task returns
                // to SENHA so the next connection starts with the password.
                comunicacao.enviarResposta(comando.montarACKSaidaSistema(dados));
                barraProgresso.incrementarBarraDeStatus();                    
                barraProgresso.setVisible(false);   
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {}
                this.fecharComunicacao();
                this.view.configurarBotoesAoDesconectar();
                atualizarTarefa(EnumComandos.ENUM_COMANDO_SENHA);   
                break;
            case 0x19://Autobusca(0X19)
                // Byte 5 equal to 1 means the frame carries device data, and byte 6 equal to -1
                // marks an end. The first end marker (autoBuscaConcluida false) is acked with
                // FLAG_SIM and resets the bar to 398 steps for the counting phase. The next one is
                // acked with FLAG_NAO, restores the UI and downloads the sensor section.
                if (dados[5] == 1) {//Verifica se recebeu dados sobre dispositivos
                    if (dados[6] == -1){
                        autoBuscaAtiva = false;
                        if (autoBuscaConcluida) {
                            comunicacao.enviarResposta(comando.montarACKInicioFimAutoBusca(dados, FLAG_NAO));
                            this.view.habilitarBotoesAutoTeste(true);
                            barraProgresso.setVisible(false);
                            this.view.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                            this.iniciaThreadReceberTodaProgramacaoAoConectar(1);
                        } else {
                            comunicacao.enviarResposta(comando.montarACKInicioFimAutoBusca(dados, FLAG_SIM));
                            barraProgresso.zerarBarra();
                            barraProgresso.setMaximoValorDaBarra(398);
                        }
                        autoBuscaConcluida = true;
                    } else {
                        // After the first end marker the bar becomes determinate with a cancel
                        // button. Each device frame advances it and shows the loop and device, and
                        // the ack carries estadoAutoBusca, which cancelaComando sets to FLAG_NAO.
                        if (autoBuscaConcluida) {
                            barraProgresso.barraIndeterminada(false);
                            barraProgresso.habilitarBotao(true);
                            barraProgresso.habilitarMostrarPercentual(true);
                        }
                        barraProgresso.incrementarBarraDeStatus();
                        barraProgresso.atualizaLacoEDispositivo(dados);    
                        comunicacao.enviarResposta(comando.montarACKAutoBusca(dados, estadoAutoBusca));// Envia o dispositivo existente na central
                    }   
                } else {//Quando não recebeu informação de dispositivos
                    // Frames without device data keep the autobusca alive unless the task is exit
                    // or NACK. They are acked with FLAG_NAO at an end marker and with
                    // estadoAutoBusca otherwise.
                    if (tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA && tarefaAtual != EnumComandos.ENUM_COMANDO_NACK) {
                        if (dados[6] == -1) {
                            comunicacao.enviarResposta(comando.montarACKInicioFimAutoBusca(dados, FLAG_NAO));
                            autoBuscaAtiva = true;
                            atualizarTarefa(EnumComandos.ENUM_COMANDO_AUTOBUSCA);
                        } else {
                            comunicacao.enviarResposta(comando.montarACKAutoBusca(dados, estadoAutoBusca));
                            autoBuscaAtiva =  true;
                            atualizarTarefa(EnumComandos.ENUM_COMANDO_AUTOBUSCA);
                        }
                    }
                }  
                break;                
            case 0x1A://Comando para escrever na E2PROM(0X1A)                  
                // On FLAG_SIM the head block counts as written. Its data from byte 3 on is copied
                // into memoriaEspelho at the address in bytes 1 and 2, and the block leaves the
                // queue. For example, a descriptor {x, 2, 16, d0..d15} writes 16 bytes at block 2,
                // offset 16 of the mirror. blocoEnviado stops a repeated ack from removing the
                // next block too.
                if (dados[5] == FLAG_SIM) { 
                    comunicacao.enviarResposta(comando.montarACKWrite(dados));
                    if (!blocoEnviado) {
                        byte[] conteudo = new byte[blocosEnvio.get(0).length - 3];
                        System.arraycopy(blocosEnvio.get(0), 3, conteudo, 0, conteudo.length);
                        memoriaEspelho.escreveNaMatrizPorEndereco(blocosEnvio.get(0)[1], blocosEnvio.get(0)[2], conteudo);
                        blocosEnvio.remove(0);
                        blocoEnviado = true;
                        barraProgresso.incrementarBarraDeStatus();
                    }                    
                } else {//Recebe quando o status eh 0 ou 2
                    // Any other result is acked and the WRITE task is kept, so the next poll sends
                    // the same head block again.
                    if ((tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA) && (tarefaAtual != EnumComandos.ENUM_COMANDO_NACK)) {
                        comunicacao.enviarResposta(comando.montarACKWrite(dados));
                    }
                }
                if ((tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA) && (tarefaAtual != EnumComandos.ENUM_COMANDO_NACK)) {
                    atualizarTarefa(EnumComandos.ENUM_COMANDO_WRITE); 
                }
                break;
            case 0x1B://Comando para ler na E2PROM(0X1B)                
                // Only the first reply after a request is used, and only while blocoEnviado is
                // false; duplicates receive a NACK. The block leaves the queue before its data is
                // stored, because storage uses enderecoBloco and enderecoOffset rather than the
                // queue head.
                contadorLeitura++;                
                if (contadorLeitura == 1) {
                    if (!blocoEnviado) {
                        comunicacao.enviarResposta(comando.montarACKRead(dados));
                        blocoEnviado = true;
                        blocosEnvio.remove(0);
                        barraProgresso.incrementarBarraDeStatus();
                        this.armazenarBlocoRecebido(dados);
                        // After the block at address 0, offset 0 is stored, the version text on
                        // central is rebuilt from getVersaoCentral.
                        if (enderecoBloco == 0x00 && enderecoOffset == 0x00) {
                            byte[] versaoCentral = memoriaCentral.getVersaoCentral();
                            central.setVersao(Integer.toString((Util.getUtil().readUnsignedByte(versaoCentral[0]))) + "." + 
                                              Integer.toString((Util.getUtil().readUnsignedByte(versaoCentral[1]))) + "." + 
                                              Integer.toString((Util.getUtil().readUnsignedByte(versaoCentral[2]))));
                        } 
                    }                     
                } else {
                    comunicacao.enviarResposta(comando.montarNACK(dados, estadoConexao));
                }
                // The READ task is kept, so the next poll either requests the next block or, with
                // an empty queue, moves to the next phase.
                if ((tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA) && (tarefaAtual != EnumComandos.ENUM_COMANDO_NACK)) {
                    atualizarTarefa(EnumComandos.ENUM_COMANDO_READ); 
                }
                break;                              
            case 0x1F://QUATRO_DOIS_FIOS(0X1F) 
                // On FLAG_SIM the retry counter is reset and the operation ends. On any other
                // result the counter rises and the task stays on the 2/4-wire command so the next
                // poll resends it. Once the count passes 3, on the fourth failure, the operation
                // stops with a message; during exit or NACK the count rises without a reply.
                if (dados[5] == FLAG_SIM) {
                    tentativasQuatroDois = 0; //Zera o contador de tentativas.
                    comunicacao.enviarResposta(comando.montarACKQuatro_Dois_Fios(dados));
                    barraProgresso.incrementarBarraDeStatus();                    
                    barraProgresso.setVisible(false); 
                    atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK); 
                } else {//Recebe quando o status eh 0 ou 2
                    tentativasQuatroDois++;
                    if ((tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA) && (tarefaAtual != EnumComandos.ENUM_COMANDO_NACK)) {
                        if (tentativasQuatroDois > 3) {
                            tentativasQuatroDois = 0;
                            atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK);
                            comunicacao.enviarResposta(comando.montarACKQuatro_Dois_Fios(dados));
                            barraProgresso.setVisible(false);
                            Util.getUtil().mostraMensagem("Opera\u00e7\u00e3o imposs\u00edvel!", this.view);
                        } else {
                            atualizarTarefa(EnumComandos.ENUM_COMANDO_DOIS_QUATRO_FIOS);
                        }
                    }    
                }
                break;
            case 0x20://Programacao de data e hora(0X20)   
                // FLAG_SIM ends the operation. Any other result is acked and the task kept, so the
                // next poll sends the date and time again.
                if (dados[5] == FLAG_SIM) {
                    comunicacao.enviarResposta(comando.montarACKDataEHora(dados));
                    barraProgresso.incrementarBarraDeStatus();                    
                    barraProgresso.setVisible(false); 
                    atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK); 
                } else {//Recebe quando o status eh 0 ou 2
                    if ((tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA) && (tarefaAtual != EnumComandos.ENUM_COMANDO_NACK)) {
                        comunicacao.enviarResposta(comando.montarACKDataEHora(dados));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_DATA_E_HORA);
                    }
                }
                break;
            case 0x22://Alterar senha de programação(0X22)
                // Here any result other than FLAG_SIM is treated as full memory and ends the
                // operation at once, with no retry.
                if (dados[5] == FLAG_SIM) {
                    comunicacao.enviarResposta(comando.montarACKSenhaProgramacao(dados));                       
                    barraProgresso.incrementarBarraDeStatus();                    
                    barraProgresso.setVisible(false); 
                    atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK); 
                } else {//Recebe quando o status eh 0 ou 2(MEMORIA CHEIA)
                    if ((tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA) 
                            && (tarefaAtual != EnumComandos.ENUM_COMANDO_NACK)) {
                        comunicacao.enviarResposta(comando.montarACKSenhaProgramacao(dados));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK);
                        barraProgresso.incrementarBarraDeStatus();                    
                        barraProgresso.setVisible(false);
                        this.view.mostraMensagem("Mem\u00f3ria cheia!");
                    }
                }
                break;
            case 0x24://Limpar relatorio(0X24)
                // Same rule as date and time: the task is kept until the central reports FLAG_SIM.
                if (dados[5] == FLAG_SIM) {
                    comunicacao.enviarResposta(comando.montarACKApagaRelatorio(dados));                       
                    barraProgresso.incrementarBarraDeStatus();                    
                    barraProgresso.setVisible(false); 
                    atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK); 
                } else {//Recebe quando o status eh 0 ou 2
                    if ((tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA) && (tarefaAtual != EnumComandos.ENUM_COMANDO_NACK)) {
                        comunicacao.enviarResposta(comando.montarACKApagaRelatorio(dados));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_APAGAR_RELATORIO_EVENTOS);
                    }
                }
                break;  
            case 0x25://Programar zonas de saída//(0X25)
                // atualizarZonaSaida changes memoriaCentral only on the first FLAG_SIM reply to
                // the command. Other results keep the task, so the command is resent on the next
                // poll.
                if (dados[5] == FLAG_SIM) {//Verifica o STATUS_LENGTH
                    if (!zonaEnviada) {//Envia apenas uma vez
                        this.atualizarZonaSaida(); 
                        comunicacao.enviarResposta(comando.montarACKProgZonasDeSaida(dados));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK); 
                        zonaEnviada = true; 
                        barraProgresso.incrementarBarraDeStatus();                    
                        barraProgresso.setVisible(false); 
                        this.view.atualizarTelaAtual();
                    }
                } else {//Recebe quando o status eh 0 ou 2
                    if ((tarefaAtual != EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA) && 
                        (tarefaAtual != EnumComandos.ENUM_COMANDO_NACK)) {
                        comunicacao.enviarResposta(comando.montarACKProgZonasDeSaida(dados));
                        atualizarTarefa(EnumComandos.ENUM_COMANDO_ZONA_DE_SAIDA);
                    }
                }
                break; 
        }
    }
    
    /**
     * Writes the data part of a read reply, from byte 6 to the end, into both memories at the
     * requested address; e.g. a 22-byte frame gives 16 bytes. Writing both keeps the mirror equal
     * to what the central holds. Errors are logged and swallowed, so a failed block is simply
     * missing.
     */
    private void armazenarBlocoRecebido(byte dados[]) {//Recebe o bloco e armazena na memória da central e no espelho
        try {
            byte[] conteudo = new byte[(dados.length - 6)];
            System.arraycopy(dados, 6, conteudo, 0, (dados.length - 6));
            memoriaCentral.escreveNaMatrizPorEndereco(this.enderecoBloco, this.enderecoOffset, conteudo);
            memoriaEspelho.escreveNaMatrizPorEndereco(this.enderecoBloco, this.enderecoOffset, conteudo);
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
        }
    }
    
    public void salvarEventosBancoDedados() throws Exception{
        // One Eventos_Recebidos object is filled and passed to create for every record. Only
        // create failures are caught per record; parsing errors, such as a bad date, leave the
        // method with an exception.
        Eventos_Recebidos recebidos = new Eventos_Recebidos();
        recebidos.setID_central_fk(central.getId());
        for (int i=0; i<memoriaCentral.getRelatContadorAtivos(); i++) {
            String motivoEvento = String.valueOf(memoriaCentral.getRelatMotivo(i));
            // The origin string holds the loop in its first character and the device number in the
            // next one or two. For example, "112" gives loop "1" and device "12", while "15" gives
            // loop "1" and device "5".
            String dispositivoQgerouEvento = memoriaCentral.getRelatQuemGerou(i);
            recebidos.setLaco(dispositivoQgerouEvento.substring(0, 1));
            if (dispositivoQgerouEvento.length() < 3) {
                recebidos.setNum_dispositivo(dispositivoQgerouEvento.substring(1, 2));
            } else {
                recebidos.setNum_dispositivo(dispositivoQgerouEvento.substring(1, 2) + dispositivoQgerouEvento.substring(2, 3));
            }
            recebidos.setID_evento_fk(this.obterIdEvento(motivoEvento, i));
            // Motive 31 and motives with no description (id 254) are not tied to a device, so loop
            // and number become "+", matching the placeholder device that
            // salvarDispositivosBancoDedados creates.
            if (motivoEvento.equals("31")||obterIdEvento(motivoEvento, i)==254) {
                recebidos.setLaco("+");
                recebidos.setNum_dispositivo("+");
            }
            // Timestamp.valueOf needs the date and time strings from memory to form "yyyy-mm-dd
            // hh:mm:ss"; otherwise it throws IllegalArgumentException.
            recebidos.setDia_hora(Timestamp.valueOf(memoriaCentral.getRelatDiaMesAnoRelatEventos(i)+" "+memoriaCentral.getRelatHoraMinutoSegundoRelatEventos(i)));
            try {
                ServiceLocator.getEventos_RecebidosService().create(recebidos);
            } catch (Exception ex) {
                new GeradorLog(ex).salvarLog();
                Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }
    
    public void salvarEventosBancoDedadosAdquacaoDaNormaDeIncencio() throws Exception{
        // Same steps as salvarEventosBancoDedados, reading every field through the
        // ...VersaoAdequacaoNorma getters. cria, atualiza and cancelaComando choose between the
        // two methods.
        Eventos_Recebidos recebidos = new Eventos_Recebidos();
        recebidos.setID_central_fk(central.getId());
        for (int i=0; i<memoriaCentral.getRelatContadorAtivos(); i++) {
            String motivoEvento = String.valueOf(memoriaCentral.getRelatMotivoVersaoAdequacaoNorma(i));
            String dispositivoQgerouEvento = memoriaCentral.getRelatQuemGerouVersaoAdequacaoNorma(i);
            recebidos.setLaco(dispositivoQgerouEvento.substring(0, 1));
            if (dispositivoQgerouEvento.length() < 3) {
                recebidos.setNum_dispositivo(dispositivoQgerouEvento.substring(1, 2));
            } else {
                recebidos.setNum_dispositivo(dispositivoQgerouEvento.substring(1, 2) + dispositivoQgerouEvento.substring(2, 3));
            }
            recebidos.setID_evento_fk(this.obterIdEvento(motivoEvento, i));
            if (motivoEvento.equals("31")||obterIdEvento(motivoEvento, i)==254) {
                recebidos.setLaco("+");
                recebidos.setNum_dispositivo("+");
            }
            recebidos.setDia_hora(Timestamp.valueOf(memoriaCentral.getRelatDiaMesAnoRelatEventosVersaoAdequacaoNorma(i)+" "+memoriaCentral.getRelatHoraMinutoSegundoRelatEventosVersaoAdequacaoNorma(i)));
            try {
                ServiceLocator.getEventos_RecebidosService().create(recebidos);
            } catch (Exception ex) {
                new GeradorLog(ex).salvarLog();
                Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
    }
    
    /**
     * Returns 254 when the event table holds an empty description for the motive. Otherwise it
     * returns the motive read again from memory for record controleLoop, through the getter that
     * matches model and version; e.g. motive "12" with a description returns 12. A non-numeric
     * motive makes Long.valueOf throw. Each call queries EventosDAO.
     */
    private long obterIdEvento(String motivo, int controleLoop) throws Exception{
        if(new EventosDAO().readById(Long.valueOf(motivo)).getEventos().equals("")){
            return 254;
        }
        if(!Util.getUtil().verificaModelo(Util.ID_VULCANO400, getCentral())){
            if(ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(central)){
                return Long.parseLong(String.valueOf(memoriaCentral.getRelatMotivoVersaoAdequacaoNorma(controleLoop)));
           } else {
                return Long.parseLong(String.valueOf(memoriaCentral.getRelatMotivo(controleLoop)));
            }
        } else{
            return Long.parseLong(String.valueOf(memoriaCentral.getRelatMotivo(controleLoop)));
        }
    }
    
    public void salvarDispositivosBancoDedados() {
        // First makes sure the central has the "+"/"+" placeholder device used by events without a
        // device. Then, for each device index found in the event report, it derives the loop and
        // number, fills in the name and inserts or updates the row keyed by central, loop and
        // number.
        try {
            Dispositivos dispositivos = ServiceLocator.getDispositivosService().verificarSeDispositivoJaPersistido(central.getId(), "+", "+");
            if (dispositivos.getId() == null) {
                dispositivos.setID_central_fk(central.getId());
                dispositivos.setLaco("+");
                dispositivos.setNum_dispositivo("+");
                dispositivos.setNome_dispositivo("++++++++++++");
                ServiceLocator.getDispositivosService().create(dispositivos);
            }
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
        }
        Dispositivos dispositivos = new Dispositivos();
        // The three branches differ only in which index set is used: the ...VersaoAdequacaoNorma
        // set for a model other than Util.ID_VULCANO400 whose version passes the check, the plain
        // set otherwise.
        if(!Util.getUtil().verificaModelo(Util.ID_VULCANO400, getCentral())){
            if(ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(central)){
                for (Integer indiceDispositivo : this.retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorioVersaoAdquacaoDaNormaDeIncencio()) {
                    try {
                        dispositivos.setID_central_fk(central.getId());
                    } catch (Exception ex) {
                        new GeradorLog(ex).salvarLog();
                        Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    if (indiceDispositivo == 403) {
                        dispositivos.setNome_dispositivo("++++++++++++");
                    } else {
                        dispositivos.setNome_dispositivo(this.getSensorNomeFlexivel(indiceDispositivo).replaceAll("\u00ff", " ").trim());
                    }
                    try {
                        Integer laco = 0;
                        Integer numeroDoDispositivoBancoDedados = 0;
                        Integer indiceDispositivoEdit = indiceDispositivo;
                        // Reverses index = loop * 99 + number by repeated subtraction. For
                        // example, 205 becomes 106 and then 7 after two steps, giving loop 2 and
                        // number 7; indexes under 99 are loop 0.
                        if (indiceDispositivoEdit < 99) {
                            laco = 0;
                            numeroDoDispositivoBancoDedados = indiceDispositivo;
                        } else {
                            Integer controle = 0;
                            while (indiceDispositivoEdit >= 99) {
                                indiceDispositivoEdit = indiceDispositivoEdit - 99;
                                controle++;
                                laco = controle;
                            }
                            numeroDoDispositivoBancoDedados = indiceDispositivoEdit;
                        }
                        dispositivos.setLaco(Integer.toString(laco));                       
                        dispositivos.setNum_dispositivo(Integer.toString(numeroDoDispositivoBancoDedados));
                    } catch (Exception ex){
                        ex.printStackTrace(System.err);
                    }
                    try {
                        // An existing row keeps its id and is updated; otherwise a new row is
                        // created. The same Dispositivos object is reused for every index.
                        Dispositivos verificarSeDispositivoJaPersistido = ServiceLocator.getDispositivosService().verificarSeDispositivoJaPersistido(dispositivos.getID_central_fk(), dispositivos.getLaco(), dispositivos.getNum_dispositivo());
                        if (verificarSeDispositivoJaPersistido.getId() != null) {
                            dispositivos.setId(verificarSeDispositivoJaPersistido.getId());
                            ServiceLocator.getDispositivosService().update(dispositivos);
                        } else {
                            ServiceLocator.getDispositivosService().create(dispositivos);
                        }
                    } catch (Exception ex) {
                        new GeradorLog(ex).salvarLog();
                        Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            } else{
                for (Integer indiceDispositivo : this.retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorio()) {
                    try {
                        dispositivos.setID_central_fk(central.getId());
                    } catch (Exception ex) {
                        new GeradorLog(ex).salvarLog();
                        Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    if (indiceDispositivo == 403) {
                        dispositivos.setNome_dispositivo("++++++++++++");
                    } else {
                        dispositivos.setNome_dispositivo(this.getSensorNomeFlexivel(indiceDispositivo).replaceAll("\u00ff", " ").trim());
                    }
                    try {
                        Integer laco = 0;
                        Integer numeroDoDispositivoBancoDedados = 0;
                        Integer indiceDispositivoEdit = indiceDispositivo;
                        if (indiceDispositivoEdit < 99) {
                            laco = 0;
                            numeroDoDispositivoBancoDedados = indiceDispositivo;
                        } else {
                            Integer controle = 0;
                            while (indiceDispositivoEdit >= 99) {
                                indiceDispositivoEdit = indiceDispositivoEdit - 99;
                                controle++;
                                laco = controle;
                            }
                            numeroDoDispositivoBancoDedados = indiceDispositivoEdit;
                        }
                        dispositivos.setLaco(Integer.toString(laco));                      
                        dispositivos.setNum_dispositivo(Integer.toString(numeroDoDispositivoBancoDedados));
                    } catch (Exception ex){
                        new GeradorLog(ex).salvarLog();
                        ex.printStackTrace(System.err);
                    }
                    try {
                        Dispositivos verificarSeDispositivoJaPersistido = ServiceLocator.getDispositivosService().verificarSeDispositivoJaPersistido(dispositivos.getID_central_fk(), dispositivos.getLaco(), dispositivos.getNum_dispositivo());
                        if (verificarSeDispositivoJaPersistido.getId() != null) {
                            dispositivos.setId(verificarSeDispositivoJaPersistido.getId());
                            ServiceLocator.getDispositivosService().update(dispositivos);
                        } else {
                            ServiceLocator.getDispositivosService().create(dispositivos);
                        }
                    } catch (Exception ex) {
                        new GeradorLog(ex).salvarLog();
                        Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        } else{
            // For Util.ID_VULCANO400 this method always uses the plain index set.
            for (Integer indiceDispositivo : this.retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorio()) {
                    try {
                        dispositivos.setID_central_fk(central.getId());
                    } catch (Exception ex) {
                        new GeradorLog(ex).salvarLog();
                        Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    if (indiceDispositivo == 403) {
                        dispositivos.setNome_dispositivo("++++++++++++");
                    } else {
                        dispositivos.setNome_dispositivo(this.getSensorNomeFlexivel(indiceDispositivo).replaceAll("\u00ff", " ").trim());
                    }
                    try {
                        Integer laco = 0;
                        Integer numeroDoDispositivoBancoDedados = 0;
                        Integer indiceDispositivoEdit = indiceDispositivo;
                        if (indiceDispositivoEdit < 99) {
                            laco = 0;
                            numeroDoDispositivoBancoDedados = indiceDispositivo;
                        } else {
                            Integer controle = 0;
                            while (indiceDispositivoEdit >= 99) {
                                indiceDispositivoEdit = indiceDispositivoEdit - 99;
                                controle++;
                                laco = controle;
                            }
                            numeroDoDispositivoBancoDedados = indiceDispositivoEdit;
                        }
                        dispositivos.setLaco(Integer.toString(laco));                      
                        dispositivos.setNum_dispositivo(Integer.toString(numeroDoDispositivoBancoDedados));
                    } catch (Exception ex){
                        new GeradorLog(ex).salvarLog();
                        ex.printStackTrace(System.err);
                    }
                    try {
                        Dispositivos verificarSeDispositivoJaPersistido = ServiceLocator.getDispositivosService().verificarSeDispositivoJaPersistido(dispositivos.getID_central_fk(), dispositivos.getLaco(), dispositivos.getNum_dispositivo());
                        if (verificarSeDispositivoJaPersistido.getId() != null) {
                            dispositivos.setId(verificarSeDispositivoJaPersistido.getId());
                            ServiceLocator.getDispositivosService().update(dispositivos);
                        } else {
                            ServiceLocator.getDispositivosService().create(dispositivos);
                        }
                    } catch (Exception ex) {
                        new GeradorLog(ex).salvarLog();
                        Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
        }
    }
    
    public void salvarAcessosBancoDedados() {
        // Stops at the first record whose level reads "255", taken as the end of the used records.
        // Every record is inserted with the same Acessos object, and a failed insert is logged
        // without stopping the loop.
        Acessos acessos = new Acessos();
        acessos.setCentral_FK(central.getId());
        for (int i = 0; i < memoriaCentral.getRelatAcessoContadorAtivos(); i++) {
            if (memoriaCentral.getRelatAcessoProgNivel(i).equals("255")) {
                break;
            }
            acessos.setData_Hora(Timestamp.valueOf(memoriaCentral.getRelatDiaMesAnoRelatAcesso(i) + " " + memoriaCentral.getRelatHoraMinutoSegundoRelatAcessos(i)));
            acessos.setNivel_Acesso(Integer.parseInt(memoriaCentral.getRelatAcessoProgNivel(i)));
            acessos.setSenha(memoriaCentral.getRelatAcessoProgSenha(i));
            try {
                ServiceLocator.getAcessosService().create(acessos);
            } catch (Exception ex) {
                new GeradorLog(ex).salvarLog();
                Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public List<Eventos_Recebidos> retornaListaEventosRecebidos() throws Exception {
        
        List<Eventos_Recebidos> listaEventosRecebidos = new ArrayList<>();
        int contador = memoriaCentral.getRelatContadorAtivos();
        for (int i=0; i<contador; i++) {
            Eventos_Recebidos eventos_Recebidos = new Eventos_Recebidos();
            eventos_Recebidos.setID_central_fk(central.getId());
            String motivo = String.valueOf(memoriaCentral.getRelatMotivo(i));
            String quemGerou = memoriaCentral.getRelatQuemGerou(i);
            eventos_Recebidos.setLaco(quemGerou.substring(0, 1));
            if (quemGerou.length() < 3) {
                eventos_Recebidos.setNum_dispositivo(quemGerou.substring(1, 2));
            } else {
                eventos_Recebidos.setNum_dispositivo(quemGerou.substring(1, 2) + quemGerou.substring(2, 3));
            }
            if (motivo.equals("31")||obterIdEvento(motivo, i)==254) {
                eventos_Recebidos.setLaco("+");
                eventos_Recebidos.setNum_dispositivo("+");
            }
            eventos_Recebidos.setID_evento_fk(this.obterIdEvento(motivo, i));
            eventos_Recebidos.setDia_hora(Timestamp.valueOf(memoriaCentral.getRelatDiaMesAnoRelatEventos(i) + " " + memoriaCentral.getRelatHoraMinutoSegundoRelatEventos(i)));
            // Recuperando o nome do dispositivo
            if(quemGerou.substring(0, 1).equalsIgnoreCase("+")||motivo.equals("31")||obterIdEvento(motivo, i)==254){
                eventos_Recebidos.setNomeDoDispositivo("++++++++");
            }else{
                    Integer laco = Integer.parseInt(quemGerou.substring(0, 1));
                    Integer num_dispositivo = 0;
                    if (quemGerou.length() < 3) {
                        num_dispositivo = Integer.parseInt(quemGerou.substring(1, 2));
                    } else {
                        num_dispositivo = Integer.parseInt(quemGerou.substring(1, 2) + quemGerou.substring(2,3));
                    }
                    eventos_Recebidos.setNomeDoDispositivo(memoriaCentral.getSensorNomeFlexivel(laco * 99 + num_dispositivo));
                }
            listaEventosRecebidos.add(eventos_Recebidos);
        }
        return listaEventosRecebidos;
    }
    
    public List<Eventos_Recebidos> retornaListaEventosRecebidosVersaoAdequacaoNorma() throws Exception {
        
        List<Eventos_Recebidos> listaEventosRecebidos = new ArrayList<>();
        int contador = memoriaCentral.getRelatContadorAtivos();
        for (int i=0; i<contador; i++) {
            Eventos_Recebidos eventos_Recebidos = new Eventos_Recebidos();
            eventos_Recebidos.setID_central_fk(central.getId());
            String motivo = String.valueOf(memoriaCentral.getRelatMotivoVersaoAdequacaoNorma(i));
            String quemGerou = memoriaCentral.getRelatQuemGerouVersaoAdequacaoNorma(i);
            eventos_Recebidos.setLaco(quemGerou.substring(0, 1));
            if (quemGerou.length() < 3) {
                eventos_Recebidos.setNum_dispositivo(quemGerou.substring(1, 2));
            } else {
                eventos_Recebidos.setNum_dispositivo(quemGerou.substring(1, 2) + quemGerou.substring(2, 3));
            }
            if (motivo.equals("31")||obterIdEvento(motivo, i)==254) {
                eventos_Recebidos.setLaco("+");
                eventos_Recebidos.setNum_dispositivo("+");
            }
            eventos_Recebidos.setID_evento_fk(this.obterIdEvento(motivo, i));
            eventos_Recebidos.setDia_hora(Timestamp.valueOf(memoriaCentral.getRelatDiaMesAnoRelatEventosVersaoAdequacaoNorma(i) + " " + memoriaCentral.getRelatHoraMinutoSegundoRelatEventosVersaoAdequacaoNorma(i)));
            // Recuperando o nome do dispositivo
            if(quemGerou.substring(0, 1).equalsIgnoreCase("+")||motivo.equals("31")||obterIdEvento(motivo, i)==254){
                eventos_Recebidos.setNomeDoDispositivo("++++++++");
            }else{
                    Integer laco = Integer.parseInt(quemGerou.substring(0, 1));
                    Integer num_dispositivo = 0;
                    if (quemGerou.length() < 3) {
                        num_dispositivo = Integer.parseInt(quemGerou.substring(1, 2));
                    } else {
                        num_dispositivo = Integer.parseInt(quemGerou.substring(1, 2) + quemGerou.substring(2,3));
                    }
                    eventos_Recebidos.setNomeDoDispositivo(memoriaCentral.getSensorNomeFlexivel(laco * 99 + num_dispositivo));
                }
            listaEventosRecebidos.add(eventos_Recebidos);
        }
        return listaEventosRecebidos;
    }


    public List<Acessos> retornaListaAcessos() {
        // Uses the same end rule as salvarAcessosBancoDedados: the list stops before the first
        // record with level "255". Nothing is written to the database.
        List<Acessos> listaAcessos = new ArrayList<>();
        for (int i = 0; i < memoriaCentral.getRelatAcessoContadorAtivos(); i++) {
            Acessos acessos = new Acessos();
            acessos.setCentral_FK(central.getId());
            if (memoriaCentral.getRelatAcessoProgNivel(i).equals("255")) {
                break;
            }
            acessos.setData_Hora(Timestamp.valueOf(memoriaCentral.getRelatDiaMesAnoRelatAcesso(i) + " " + memoriaCentral.getRelatHoraMinutoSegundoRelatAcessos(i)));
            acessos.setNivel_Acesso(Integer.parseInt(memoriaCentral.getRelatAcessoProgNivel(i)));
            acessos.setSenha(memoriaCentral.getRelatAcessoProgSenha(i));
            listaAcessos.add(acessos);
        }
        return listaAcessos;
    }
        
    @Override
    public void atualizarTarefa(EnumComandos Tarefa) {
        // atualizarTarefa only assigns the field; it sends nothing and leaves the bar alone.
        tarefaAtual = Tarefa;
    }

    @Override
    public void enviarComandoDesconetar() {  
        // After a password has been accepted (estadoConexao 2), the central must be told to leave:
        // the task is set, and the central's next poll sends the exit command. Otherwise the port
        // is closed directly.
        atualizarTarefa(EnumComandos.ENUM_COMANDO_SAIDA_SISTEMA);   
        if (estadoConexao == 2) { 
            barraProgresso.setMaximoValorDaBarra(2);
            barraProgresso.atualizarMensagem("Aguarde, desconectando...");
            barraProgresso.barraIndeterminada(false);
            barraProgresso.setModal(true);      //true->da foco a barra                                           
            barraProgresso.habilitarMostrarPercentual(true);
            barraProgresso.setVisible(true);     
        } else {
          this.fecharComunicacao();
        }
    }
    
    private void fecharComunicacao() {
        // A Java thread can be started only once. A NEW thread is started, a TERMINATED one is
        // replaced by a new Thread around the same runnable, and one still running is left alone.
        // The timeout watcher is told to stop in every case that reaches that call.
        try {
            if (threadFecharCom.getState() == Thread.State.NEW) {
                threadFecharCom.setDaemon(true);
                threadFecharCom.setName("threadFecharCom");
                threadFecharCom.start(); //inicia esta thread para fechar a comunicação serial com a central...
            } else if (threadFecharCom.getState() == Thread.State.TERMINATED) {
                threadFecharCom = new Thread(thrFechaCom);
                threadFecharCom.setDaemon(true);
                threadFecharCom.setName("threadFecharCom");
                threadFecharCom.start(); //inicia esta thread para fechar a comunicação serial com a central...
            }       
            this.pararThreadTimeOutDeComunicacao();
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
        }
    }
    
    public void iniciaThreadSalvaRelatorioBanco() {
        // Same start and restart rule as fecharComunicacao. A call made while the previous save is
        // still running starts nothing.
        try {
            if (threadSalvaRelatorio.getState() == Thread.State.NEW) {
                threadSalvaRelatorio.setDaemon(true);
                threadSalvaRelatorio.setName("threadSalvaRelatorioBanco");
                threadSalvaRelatorio.start();
            } else if (threadSalvaRelatorio.getState() == Thread.State.TERMINATED) {
                threadSalvaRelatorio = new Thread(thrSalvaRelatorio);
                threadSalvaRelatorio.setDaemon(true);
                threadSalvaRelatorio.setName("threadSalvaRelatorioBanco");
                threadSalvaRelatorio.start();
            }
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
        }
    }
    
    /**
     * Same restart rule. The first thread and each replaced one get a new ThrReceberProgramacao
     * built with the given aba.
     */
    public void iniciaThreadReceberTodaProgramacaoAoConectar(int aba) {
        // When the previous download thread is still running, the call does nothing and the
        // requested aba is dropped.
        try {
            if (threadReceberProgramacao.getState() == Thread.State.NEW) {
                threadReceberProgramacao = new Thread(new ThrReceberProgramacao(this, aba));
                threadReceberProgramacao.setDaemon(true);
                threadReceberProgramacao.setName("threadReceberTodaProgramacaoAoConectar");
                threadReceberProgramacao.start();
            } else if (threadReceberProgramacao.getState() == Thread.State.TERMINATED) {
                threadReceberProgramacao = new Thread(new ThrReceberProgramacao(this, aba));
                threadReceberProgramacao.setDaemon(true);
                threadReceberProgramacao.setName("threadReceberTodaProgramacaoAoConectar");
                threadReceberProgramacao.start();
            }
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
        }
    }
          
    @Override
    public void timeout() {
        // Runs when the central stops talking: the port is closed, the bar is disposed if showing,
        // the UI is set to disconnected and the watcher is told to stop. tarefaAtual is left
        // unchanged.
        serial.fecharPortaSerial();
        if (barraProgresso.isShowing()) {
            barraProgresso.habilitarBotao(true);
            barraProgresso.dispose();
        }
        this.view.configurarBotoesAoDesconectar();
        this.view.mostraMensagem("Central parou de comunicar!");
        this.pararThreadTimeOutDeComunicacao();
    }
    
    @Override
    public void iniciaThreadTimeOutDeComunicacao() {
        // Same start and restart rule, with the single ThreadTimeOutComunicacao runnable shared by
        // every run.
        try {
            if (threadTimeOut.getState() == Thread.State.NEW) {
                threadTimeOut.setDaemon(true);
                threadTimeOut.setName("threadTimeOutComunicacao");
                threadTimeOut.start();
            } else if (threadTimeOut.getState() == Thread.State.TERMINATED) {
                threadTimeOut = new Thread(timeoutComunicacao);
                threadTimeOut.setDaemon(true);
                threadTimeOut.setName("threadTimeOutComunicacao");
                threadTimeOut.start();
            }
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
        }
    }
    
    @Override
    public void pararThreadTimeOutDeComunicacao() {
        // Stopping is cooperative: this sets the runnable's flag and does not wait for the thread
        // to end.
        timeoutComunicacao.setTerminaThread(true);
    }
    
    @Override
    public void cancelaComando() throws Exception {
        // Most tasks are simply switched to NACK, so the next 0x12 poll ends the exchange. A
        // screen refresh failure is logged and does not stop the task change. This method is also
        // called on a refused password.
        try {
            this.view.atualizarTelaAtual();
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            Logger.getLogger(ControleCentralVulcano.class.getName()).log(Level.SEVERE, null, ex);
        }
        switch (tarefaAtual) {//Atualiza o status da tarefa atual.
            case ENUM_COMANDO_WRITE:
                atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK);
                break;
            case ENUM_COMANDO_SENHA_PROGRAMACAO:
                tarefaAtual = EnumComandos.ENUM_COMANDO_NACK;
                break;
            case ENUM_COMANDO_APAGAR_SENHAS_PROGRAMACAO:
                tarefaAtual = EnumComandos.ENUM_COMANDO_NACK;
                break;
            case ENUM_COMANDO_ZONA_DE_SAIDA:
                tarefaAtual = EnumComandos.ENUM_COMANDO_NACK;
                break;
            // Cancelling a report read keeps what has arrived: the central's old rows are deleted
            // and the partial events, or accesses, in memory are saved.
            case ENUM_COMANDO_READ:
                //VERIFICAR O QUE FAZER AO CANCELAR O RECEBIMENTO DO RELATORIO DE ACESSOS E EVENTOS****
                if (this.leituraAtual == EnumComandosRead.ENUM_COMANDO_RELATORIO_EVENTOS||
                    this.leituraAtual == EnumComandosRead.ENUM_COMANDO_NOME_FLEXIVEL_DISPOSTIVOS_RELATORIO_EVENTOS) {
                    ServiceLocator.getEventos_RecebidosService().delete(central.getId());
                    salvarDispositivosBancoDedados();
                    if(!Util.getUtil().verificaModelo(Util.ID_VULCANO400, getCentral())){
                        if(ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(central)){
                            salvarEventosBancoDedadosAdquacaoDaNormaDeIncencio();
                        } else{
                              salvarEventosBancoDedados(); 
                          }
                    } else{
                        salvarEventosBancoDedados();
                       }
                }
                if (leituraAtual == EnumComandosRead.ENUM_COMANDO_RELATORIO_ACESSO){
                    ServiceLocator.getAcessosService().delete(central.getId());
                    salvarAcessosBancoDedados();
                }
                atualizarTarefa(EnumComandos.ENUM_COMANDO_NACK);
                break;
            case ENUM_COMANDO_DOIS_QUATRO_FIOS:
                tarefaAtual = EnumComandos.ENUM_COMANDO_NACK;
                break;
            case ENUM_COMANDO_DATA_E_HORA:
                tarefaAtual = EnumComandos.ENUM_COMANDO_NACK;
                break;  
            // Autobusca is not stopped here. estadoAutoBusca becomes FLAG_NAO for the next device
            // ack, and the wait cursor stays until the central sends its end marker.
            case ENUM_COMANDO_AUTOBUSCA:
                estadoAutoBusca = FLAG_NAO;
                view.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                break;             
            // Tasks without a case, such as SENHA, ACK_SENHA, SAIDA_SISTEMA, NACK and
            // APAGAR_RELATORIO_EVENTOS, close the port and return the task to SENHA.
            default:
                this.fecharComunicacao();
                this.view.configurarBotoesAoDesconectar();
                tarefaAtual = EnumComandos.ENUM_COMANDO_SENHA;
        }
    }
   
    //**************************************************************************
    //                  Métodos de acesso ao Sensor
    //**************************************************************************    
    public String getSensorNomeFlexivel(int indexSensor){
        return memoriaCentral.getSensorNomeFlexivel(indexSensor);
    }
    
    public int getSensorSituacaoTipo(int indexSensor){
        // Maps the low nibble of the situation/type byte to the UI index: 15 gives 0, 2 gives 1, 3
        // gives 2, 7 gives 3, 4 gives 4, and anything else 0; e.g. 0x37 gives 3.
        // setSensorSituacaoTipo does the reverse.
        int valor = 0;
        switch (Util.getUtil().readUnsignedByte(memoriaCentral.getSensorSituacaoTipo(indexSensor)[0]) & 0x0F){
            case 15: valor = 0;
                break;
            case 2: valor = 1;
                break;
            case 3: valor = 2;
                break;
            case 7: valor = 3;
                break;
            case 4: valor = 4;
                break;
            default: valor = 0;
                break;
        }
        return valor;
    }
    
    public int getSensorConvencionalSituacaoTipo(int indexSensor) {
        int valor = 0;                                                          
        // The whole byte is compared here: 6 gives 1 and anything else gives 0, including the 0xFF
        // that the setter writes for "none".
        switch (Util.getUtil().readUnsignedByte(memoriaCentral.getSensorSituacaoTipo(indexSensor)[0])) {
            case 15:
                valor = 0;
               break;
            case 6:                                              
                valor = 1;
                break;
            default:
                break;
        }
        return valor;
    }
    
    public int getSensorZonaVinculada(int indexSensor) {
        // Only zones 0 to 63 are returned; any other stored value, such as 0xFF, reads as 0.
        int zona = Util.getUtil().readUnsignedByte(memoriaCentral.getSensorZonaVinculada(indexSensor)[0]);
        int valor = 0;
        if(zona>=0 && zona<=63){
           valor = Util.getUtil().readUnsignedByte(memoriaCentral.getSensorZonaVinculada(indexSensor)[0]);
        }
        return valor;
    }
    
    public int getSensorCaracteristicaTermovelocimetrico(int indexSensor) {
        int valor = 0;
        // Returns 1 when the upper nibble of the characteristic byte is 1, e.g. 0x15, and 0 for
        // any other upper nibble.
        if ((Util.getUtil().readUnsignedByte(memoriaCentral.getSensorCaracteristica(indexSensor)[0])
                & 0xF0) == 0x10) {
            valor = 1;
        }
        return valor; 
    }
    
    public int getSensorCaracteristicaClasseSensibilidade(int indexSensor) {
        // Returns the low nibble of the characteristic byte, e.g. 0x15 gives 5.
        return (Util.getUtil().readUnsignedByte(memoriaCentral.getSensorCaracteristica(indexSensor)[0])    
                & (0x0F));
    }
       
    public void setSensorNomeFlexivel(int indexSensor, String nome) {
        // An empty name becomes 16 bytes of 0xFF. Otherwise spaces are added while the length is
        // at most 16, so a short name ends up with 17 characters, e.g. "Sala" plus 13 spaces;
        // longer names pass unchanged. getBytes uses the platform's default charset.
        byte[] nomeSensor = new byte[TAM_BLOCO_PADRAO];
        String nomeFlexivel = nome;
        if (nomeFlexivel.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < nomeSensor.length; i++) {
                nomeSensor[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setSensorNomeFlexivel(indexSensor, nomeSensor);
        } else {
            while (nomeFlexivel.length() <= TAM_BLOCO_PADRAO) {
                nomeFlexivel += " ";
            }
            nomeSensor = nomeFlexivel.getBytes();
            memoriaCentral.setSensorNomeFlexivel(indexSensor, nomeSensor);
        }
    }
    
    public void setSensorSituacaoTipo(int indexSensor, int Tipo) {
        // Keeps the upper nibble and replaces the low one, e.g. 0x5F with Tipo 3 gives 0x57. Tipo
        // 0 overwrites the whole byte with 0xFF, and other values change nothing.
        int Situacao =  Util.getUtil().readUnsignedByte(memoriaCentral.getSensorSituacaoTipo(indexSensor)[0]);
        switch (Tipo) {
            case 0://Tipo externa
                memoriaCentral.setSensorSituacaoTipo(indexSensor, VALOR_VAZIO);
                break;
            case 1: //Tipo termico
                memoriaCentral.setSensorSituacaoTipo(indexSensor, (byte) ((Situacao & 0xF0) | 2));
                break;
            case 2://Tipo termovelocimetrico
                memoriaCentral.setSensorSituacaoTipo(indexSensor, (byte) ((Situacao & 0xF0) | 3));                    
                break;
            case 3://Tipo fumaca
                memoriaCentral.setSensorSituacaoTipo(indexSensor, (byte) ((Situacao & 0xF0) | 7));                    
                break;
            case 4://Tipo precaucao
                memoriaCentral.setSensorSituacaoTipo(indexSensor, (byte) ((Situacao & 0xF0) | 4));                    
                break;    
        } 
    }
    
    public void setSensorConvencionalSituacaoTipo(int indexSensor, int tipo) {
        // Only 0 (writes 0xFF) and 1 (writes 6) change memory.
        switch(tipo){
            case 0:
                memoriaCentral.setSensorSituacaoTipo(indexSensor, VALOR_VAZIO);//Apaga o tipo do sensor
                break;
            case 1:
                memoriaCentral.setSensorSituacaoTipo(indexSensor, (byte) 6);//Grava tipo do sensor
                break;
            default:
                break;
        }    
    }
    
    public void setSensorZonaVinculada( int indexSensor, int valor) {
        // The cast keeps only the low 8 bits, so 300 would be stored as 44.
        memoriaCentral.setSensorZonaVinculada(indexSensor, (byte) valor);
    }
    
    public void setSensorCaracteristicaClasseSensibilidade(int indexSensor, int Classe) {
        // The low nibble comes from Classe and the upper nibble is kept, e.g. Classe 3 over 0x12
        // gives 0x13.
        byte Caracteristica = (byte)((Classe & (0x0F))
                            | (Util.getUtil().readUnsignedByte(memoriaCentral.getSensorCaracteristica(indexSensor)[0]) & (0xF0)));
        memoriaCentral.setSensorCaracteristica(indexSensor, Caracteristica);
    }
    
    public void setSensorCaracteristicaTermovelocimetrico(int indexSensor, int valor) {
        byte Caracteristica;
        // The byte is rebuilt from the current low nibble: valor 0 gives upper nibble 0 and
        // anything else gives 1, e.g. low nibble 5 with valor 1 gives 0x15. Any other upper bits
        // are dropped.
        if (valor == 0x00) {
            Caracteristica = (byte) (getSensorCaracteristicaClasseSensibilidade(indexSensor) & (0x0F));//Gravar 0000 na parte alta informando termico.
        } else {
            Caracteristica = (byte) (0x10
                              | (getSensorCaracteristicaClasseSensibilidade(indexSensor) & 0x0F)); // grava 1 na parte alta informando termovelocimétrico.
        }
        memoriaCentral.setSensorCaracteristica(indexSensor, Caracteristica);
    }
       
    //**************************************************************************
    //                  Métodos de acesso à ZONA
    //**************************************************************************    
    public byte getZonasTipoCaracteristicas(int indexZona) {
        return memoriaCentral.getZonasTipoCaracteristicas(indexZona)[0];
    }
    
    public String getZonasAcionaHoras(int indexZona) {
        // Zone values are returned as the decimal text from readUnsignedByte, e.g. 0xFF gives
        // "255".
        return String.valueOf(Util.getUtil().readUnsignedByte(memoriaCentral.getZonasAcionaHoras(indexZona)[0]));
    }

    public String getZonasAcionaMinutos(int indexZona) {
        return String.valueOf(Util.getUtil().readUnsignedByte(memoriaCentral.getZonasAcionaMinutos(indexZona)[0]));
    }
    
    public String getZonasAcionaPreDisparo(int indexZona) {
        return String.valueOf(Util.getUtil().readUnsignedByte(memoriaCentral.getZonasAcionaPreDisparo(indexZona)[0]));
    }

    public byte[] getZonasSaida0_16(int indexTabela) {
        return memoriaCentral.getZonasSaida0_16(indexTabela);
    }
    
    public String getZonaNome(int indexZona) {
        return memoriaCentral.getZonaNome(indexZona);
    }
    
    public void setZonasTipoCaracteristicas(int indexZona, byte byteTipoCaracteristicas) {
        memoriaCentral.setZonasTipoCaracteristicas(indexZona, byteTipoCaracteristicas);
    }
    
    public void setZonasAcionaHoras(int indexZona, byte byteAcionaHoras) {
        memoriaCentral.setZonasAcionaHoras(indexZona, byteAcionaHoras);
    }
    
    public void setZonasAcionaMinutos(int indexZona, byte byteAcionaMinutos) {
        memoriaCentral.setZonasAcionaMinutos(indexZona, byteAcionaMinutos);
    }
    
    public void setZonasAcionaPreDisparo(int indexZona, byte byteZonasAcionaPreDisparo) {
        memoriaCentral.setZonasAcionaPreDisparo(indexZona, byteZonasAcionaPreDisparo);
    }
    
    public void setZonasSaida0_16porIndexNaTabela(int indexZona, int index, byte[] arrayConfigZonasSaida) {
        memoriaCentral.setZonasSaida0_16porIndexNaTabela(indexZona, index, arrayConfigZonasSaida);
    }
    
    public void setZonaNome(int indexZona, String nome) {
        // Same encoding as setSensorNomeFlexivel: an empty name gives 16 bytes of 0xFF, and other
        // names are padded to 17 characters.
        byte[] nomeZona = new byte[TAM_BLOCO_PADRAO];
        String nomeFlexivel = nome;
        if (nomeFlexivel.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < nomeZona.length; i++) {
                nomeZona[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setZonaNome(indexZona, nomeZona);
        } else {
            while (nomeFlexivel.length() <= TAM_BLOCO_PADRAO) {
                nomeFlexivel += " ";
            }
            nomeZona = nomeFlexivel.getBytes();
            memoriaCentral.setZonaNome(indexZona, nomeZona);
        }      
    }
    
    //**************************************************************************
    //          Métodos auxiliares
    //**************************************************************************       
    private void prepararRelatorioEventos() {
        // Replaces the counter-only queue with one descriptor per block of the counted events and
        // sizes the bar to it. zerarBarra restarts the bar, and the maximum is set again
        // afterwards.
        blocosEnvio = memoriaCentral.getDadosTodosBlocosRelatorioEventos(blocosEnvio, "read", memoriaCentral.getRelatContadorAtivos());
        barraProgresso.setMaximoValorDaBarra(blocosEnvio.size());
        barraProgresso.zerarBarra();
        barraProgresso.atualizarMensagem("Recebendo relat\u00f3rio...");
        barraProgresso.setMaximoValorDaBarra(blocosEnvio.size());
    }
    
    private void prepararRelatorioAcessos() {
        // Same as prepararRelatorioEventos, for the access report and its counter.
        blocosEnvio = memoriaCentral.getDadosTodosBlocosRelatorioAcessos(blocosEnvio, "read", memoriaCentral.getRelatAcessoContadorAtivos());
        barraProgresso.setMaximoValorDaBarra(blocosEnvio.size());
        barraProgresso.zerarBarra();
        barraProgresso.atualizarMensagem("Recebendo relat\u00f3rio...");
        barraProgresso.setMaximoValorDaBarra(blocosEnvio.size());
    }
    
    public void setTempoDeSilencio(String tempo) {
        byte[] tempoSilencio = new byte[1];
        // parseInt, then a cast to byte, e.g. "200" is stored as -56; non-numeric text throws
        // NumberFormatException.
        tempoSilencio[0] = (byte) Integer.parseInt(tempo);
        memoriaCentral.setSistTempoSilencio(tempoSilencio);
    }
    
    public void setClasseNaMatriz(int classe, String laco) {
        byte[] tipoClasse = new byte[1];//sensor: 1-B  2-BM
        tipoClasse[0] = (byte) classe;
        // "0" and "1" write the byte shared by loops 0 and 1; any other text writes the byte
        // shared by loops 2 and 3.
        if(laco.equalsIgnoreCase("0") || laco.equalsIgnoreCase("1")){//Laco 1/2
            memoriaCentral.setSistClasseA_Blaco0_1(tipoClasse);            
           }else {//Laco 3/4
                memoriaCentral.setSistClasseA_Blaco2_3(tipoClasse);            
            }
    }
    
    public void setFios4_2NaMatriz(int quant_Fios, String laco) {
        byte[] numeroFios = new byte[1];
        numeroFios[0] = (byte) quant_Fios;
        // laco must be numeric text, or parseInt throws.
        memoriaCentral.setSistQuantPrograma2_4fios(numeroFios, Integer.parseInt(laco));     
    }
    
    private void baixarNomesDispositivos() {//Baixa o nome dos dispositivos que irão para a lista
        // Called in the NOME_FLEXIVEL step with an empty queue. It adds one name-read descriptor
        // per device index, chosen by model and version, and resets the bar to the number of
        // names. Errors are logged, and the queue keeps whatever was added.
        try {
            if(!Util.getUtil().verificaModelo(Util.ID_VULCANO400, getCentral())){
                if(ControladorDeVersao.isVersaoAdquacaoDaNormaDeIncencio(central)){
                    for (Integer laco : this.retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorioVersaoAdquacaoDaNormaDeIncencio()) {//LOOP QUE VARRE LISTA DE DISPOSITIVOS QUE DEVEM SOLICITAR NOME
                        blocosEnvio.add(memoriaCentral.getDadosSensorNomeFlexivel(laco));
                    }
                } else{
                        for (Integer laco : this.retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorio()) {//LOOP QUE VARRE LISTA DE DISPOSITIVOS QUE DEVEM SOLICITAR NOME
                            blocosEnvio.add(memoriaCentral.getDadosSensorNomeFlexivel(laco));
                        }
                    }
            } else{
                for (Integer laco : this.retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorio()) {//LOOP QUE VARRE LISTA DE DISPOSITIVOS QUE DEVEM SOLICITAR NOME
                    blocosEnvio.add(memoriaCentral.getDadosSensorNomeFlexivel(laco));
                }
             }
            barraProgresso.zerarBarra();
            barraProgresso.atualizarMensagem("Baixando nome dos Dispositivos...");
            barraProgresso.setMaximoValorDaBarra(blocosEnvio.size());
        } catch (Exception ex) {
            new GeradorLog(ex).salvarLog();
            ex.printStackTrace(System.err);
        }
    }
    
    public Set<Integer> retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorio(){
        // Collects the device indexes, loop * 99 + number, of the events up to the first record
        // whose date has '0' as its third character or whose motive is 0. Origins starting with
        // "+" are skipped, and the HashSet drops repeats, e.g. two events from "112" give one
        // entry, 111. The iteration order of the result is not defined.
        Set<Integer> listaDispositivos = new HashSet<>();
        for (int i = 0; i < memoriaCentral.getRelatContadorAtivos(); i++) {
            String dia = memoriaCentral.getRelatDiaMesAnoRelatEventos(i);
            String dia1 = dia.substring(2, 3);
            String motivo = String.valueOf(memoriaCentral.getRelatMotivo(i));
            if (dia1.equals("0") || motivo.equals("0")) { //Para ao encontrar um evento sem data ou sem motivo
                break;
            }
            String quemGerou = memoriaCentral.getRelatQuemGerou(i);
            if(!quemGerou.substring(0, 1).equalsIgnoreCase("+")){  
            Integer laco = Integer.parseInt(quemGerou.substring(0, 1));
            Integer num_dispositivo = 0;
            if (quemGerou.length() < 3) {
                num_dispositivo = Integer.parseInt(quemGerou.substring(1, 2));
            } else {
                num_dispositivo = Integer.parseInt(quemGerou.substring(1, 2) + quemGerou.substring(2, 3));
            }
            listaDispositivos.add((laco * 99) + (num_dispositivo));
            }
        }
        return listaDispositivos; 
    }
    
    public Set<Integer> retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorioVersaoAdquacaoDaNormaDeIncencio(){
        // Same as retornarNumeroDosDispositivoQDevemPedirNomeParaExibirNoRelatorio, reading the
        // ...VersaoAdequacaoNorma fields.
        Set<Integer> listaDispositivos = new HashSet<>();
        for (int i = 0; i < memoriaCentral.getRelatContadorAtivos(); i++) {
            String dia = memoriaCentral.getRelatDiaMesAnoRelatEventosVersaoAdequacaoNorma(i);
            String dia1 = dia.substring(2, 3);
            String motivo = String.valueOf(memoriaCentral.getRelatMotivoVersaoAdequacaoNorma(i));
            if (dia1.equals("0") || motivo.equals("0")) { //Para ao encontrar um evento sem data ou sem motivo
                break;
            }
            String quemGerou = memoriaCentral.getRelatQuemGerouVersaoAdequacaoNorma(i);
            if(!quemGerou.substring(0, 1).equalsIgnoreCase("+")){  
            Integer laco = Integer.parseInt(quemGerou.substring(0, 1));
            Integer num_dispositivo = 0;
            if (quemGerou.length() < 3) {
                num_dispositivo = Integer.parseInt(quemGerou.substring(1, 2));
            } else {
                num_dispositivo = Integer.parseInt(quemGerou.substring(1, 2) + quemGerou.substring(2, 3));
            }
            listaDispositivos.add((laco * 99) + (num_dispositivo));
            }
        }
        return listaDispositivos; 
    }
    
    //**************************************************************************
    //          Métodos de acesso à configuração GPRS
    //**************************************************************************
    public void setConfigGPRSAPN1(String APN1) {
        // All GPRS and SMS fields share one encoding. Empty text becomes a field full of 0xFF.
        // Other text is padded with spaces to exactly the field width, e.g. porta "80" becomes
        // "80" plus 2 spaces, and longer text passes unchanged. Unlike names, padding stops at the
        // width rather than one past it.
        byte[] vetorAPN1 = new byte[TAM_CAMPO_APN_IP];
        String apn1 = APN1;
        if (apn1.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorAPN1.length; i++) {
                vetorAPN1[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_APN1(vetorAPN1);
        } else {
            while (apn1.length() < TAM_CAMPO_APN_IP) {
                apn1 += " ";
            }
            vetorAPN1 = apn1.getBytes();
            memoriaCentral.setConfigGPRS_APN1(vetorAPN1);
        }
    }
    
    public String getConfigGPRSAPN1() {
         // The converter receives the raw field, including any 0xFF fill or padding spaces.
         return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_APN1());
    }
    
    public void setConfigGPRSlogin1(String login1) {
        byte[] vetorLogin1 = new byte[TAM_CAMPO_LOGIN_SENHA];
        String login = login1;
        if (login.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorLogin1.length; i++) {
                vetorLogin1[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_login1(vetorLogin1);
        } else {
            while (login.length() < TAM_CAMPO_LOGIN_SENHA) {
                login += " ";
            }
            vetorLogin1 = login.getBytes();
            memoriaCentral.setConfigGPRS_login1(vetorLogin1);
        }
    }
    
    public String getConfigGPRSlogin1() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_login1());
    }
    
    public void setConfigGPRSsenha1(String senha1) {
        byte[] vetorSenha1 = new byte[TAM_CAMPO_LOGIN_SENHA];
        String senha = senha1;
        if (senha.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorSenha1.length; i++) {
                vetorSenha1[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_senha1(vetorSenha1);
        } else {
            while (senha.length() < TAM_CAMPO_LOGIN_SENHA) {
                senha += " ";
            }
            vetorSenha1 = senha.getBytes();
            memoriaCentral.setConfigGPRS_senha1(vetorSenha1);
        }
    }
    
    public String getConfigGPRSsenha1() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_senha1());
    }
    
    public void setConfigGPRSAPN2(String APN2) {
        byte[] vetorAPN2 = new byte[TAM_CAMPO_APN_IP];
        String apn2 = APN2;
        if (apn2.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorAPN2.length; i++) {
                 vetorAPN2[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_APN2(vetorAPN2);
        } else {
            while (apn2.length() < TAM_CAMPO_APN_IP) {
                apn2 += " ";
            }
            vetorAPN2 = apn2.getBytes();
            memoriaCentral.setConfigGPRS_APN2(vetorAPN2);
        }
    }
    
    public String getConfigGPRSAPN2() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_APN2());
    }
    
    public void setConfigGPRSlogin2(String login2) {
        byte[] vetorLogin2 = new byte[TAM_CAMPO_LOGIN_SENHA];
        String login = login2;
        if (login.isEmpty()) { //Verifica se o campo está vazio
                for (int i = 0; i < vetorLogin2.length; i++) {
                vetorLogin2[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_login2(vetorLogin2);
        } else {
            while (login.length() < TAM_CAMPO_LOGIN_SENHA) {
                login += " ";
            }
            vetorLogin2 = login.getBytes();
            memoriaCentral.setConfigGPRS_login2(vetorLogin2);
        }
    }
    
    public String getConfigGPRSlogin2() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_login2());
    }
    
    public void setConfigGPRSsenha2(String senha2) {
        byte[] vetorSenha2 = new byte[TAM_CAMPO_LOGIN_SENHA];
        String senha = senha2;
        if (senha.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorSenha2.length; i++) {
                vetorSenha2[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_senha2(vetorSenha2);
        } else {
            while (senha.length() < TAM_CAMPO_LOGIN_SENHA) {
                senha += " ";
            }
            vetorSenha2 = senha.getBytes();
            memoriaCentral.setConfigGPRS_senha2(vetorSenha2);
        }       
    }
    
    public String getConfigGPRSsenha2() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_senha2());
    }
        
    public void setConfigGPRSIP1(String iP1) {
        byte[] vetorIP1 = new byte[TAM_CAMPO_APN_IP];
        String ip = iP1;
        if (ip.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorIP1.length; i++) {
                vetorIP1[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_IP1(vetorIP1);
        } else {
            while (ip.length() < TAM_CAMPO_APN_IP) {
                ip += " ";
            }
            vetorIP1 = ip.getBytes();
            memoriaCentral.setConfigGPRS_IP1(vetorIP1);
        }
    }
    
    public String getConfigGPRSIP1() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_IP1());
    }

    public void setConfigGPRSporta1(String porta1) {
        byte[] vetorPorta1 = new byte[TAM_CAMPO_PORTA_CONTA_PIN];
        String porta = porta1;
        if (porta.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorPorta1.length; i++) {
                 vetorPorta1[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_porta1(vetorPorta1);
        } else {
            while (porta.length() < TAM_CAMPO_PORTA_CONTA_PIN) {
                porta += " ";
            }
            vetorPorta1 = porta.getBytes();
            memoriaCentral.setConfigGPRS_porta1(vetorPorta1);
        }
         
    }
    
    public String getConfigGPRSporta1() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_porta1());
    }

    public void setConfigGPRSconta1(String conta1) {
        byte[] vetorConta1 = new byte[TAM_CAMPO_PORTA_CONTA_PIN];
        String conta = conta1;
        if (conta.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorConta1.length; i++) {
                vetorConta1[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_conta1(vetorConta1);
        } else {
            while (conta.length() < TAM_CAMPO_PORTA_CONTA_PIN) {
                conta += " ";
            }
            vetorConta1 = conta.getBytes();
            memoriaCentral.setConfigGPRS_conta1(vetorConta1);
        }
    }
    
    public String getConfigGPRSconta1() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_conta1());
    }

    public void setConfigGPRSIP2(String iP2) {
        byte[] vetorIP2 = new byte[TAM_CAMPO_APN_IP];
        String ip = iP2;
        if (ip.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorIP2.length; i++) {
                vetorIP2[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_IP2(vetorIP2);
        } else {
            while (ip.length() < TAM_CAMPO_APN_IP) {
                ip += " ";
            }
            vetorIP2 = ip.getBytes();
            memoriaCentral.setConfigGPRS_IP2(vetorIP2);
        }
    }
    
    public String getConfigGPRSIP2() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_IP2());
    }

    public void setConfigGPRSporta2(String porta2) {
        byte[] vetorPorta2 = new byte[TAM_CAMPO_PORTA_CONTA_PIN];
        String porta = porta2;
        if (porta.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorPorta2.length; i++) {
                vetorPorta2[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_porta2(vetorPorta2);
        } else {
            while (porta.length() < TAM_CAMPO_PORTA_CONTA_PIN) {
                porta += " ";
            }
            vetorPorta2 = porta.getBytes();
            memoriaCentral.setConfigGPRS_porta2(vetorPorta2);
        }
    }
    
    public String getConfigGPRSporta2() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_porta2());
    }

    public void setConfigGPRSconta2(String conta2) {
        byte[] vetorConta2 = new byte[TAM_CAMPO_PORTA_CONTA_PIN];
        String conta = conta2;
        if (conta.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorConta2.length; i++) {
                vetorConta2[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_conta2(vetorConta2);
        } else {
            while (conta.length() < TAM_CAMPO_PORTA_CONTA_PIN) {
                conta += " ";
            }
            vetorConta2 = conta.getBytes();
            memoriaCentral.setConfigGPRS_conta2(vetorConta2);
        }    
    }
    
    public String getConfigGPRSconta2() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_conta2());
    }

    public void setConfigGPRSmodoDuplo(byte modoDuplo) {
        // The mode is stored as a single raw byte, with no range check.
        byte[] vetorModoDuplo = new byte[1];
        vetorModoDuplo[0] = modoDuplo;
        memoriaCentral.setConfigGPRS_modoDuplo(vetorModoDuplo);      
    }

    public Byte getConfigGPRSmodoDuplo() {
        // Returns the stored byte, boxed as a Byte.
        return memoriaCentral.getConfigGPRS_modoDuplo()[0];      
    }

    public void setConfigGPRSPIN1(String pIN1) {
        byte[] vetorPIN1 = new byte[TAM_CAMPO_PORTA_CONTA_PIN];
        String pin = pIN1;
        if (pin.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorPIN1.length; i++) {
                vetorPIN1[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_PIN1(vetorPIN1);
        } else {
            while (pin.length() < TAM_CAMPO_PORTA_CONTA_PIN) {
                pin += " ";
            }
            vetorPIN1 = pin.getBytes();
            memoriaCentral.setConfigGPRS_PIN1(vetorPIN1);
        }
    }
    
    public String getConfigGPRSPIN1() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_PIN1());
    }

    public void setConfigGPRSPIN2(String pIN2) {
        byte[] vetorPIN2 = new byte[TAM_CAMPO_PORTA_CONTA_PIN];
        String pin = pIN2;
        if (pin.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorPIN2.length; i++) {
                vetorPIN2[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setConfigGPRS_PIN2(vetorPIN2);
        } else {
            while (pin.length() < TAM_CAMPO_PORTA_CONTA_PIN) {
                pin += " ";
            }
            vetorPIN2 = pin.getBytes();
            memoriaCentral.setConfigGPRS_PIN2(vetorPIN2);
        }
    }
    
    public String getConfigGPRSPIN2() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getConfigGPRS_PIN2());
    }
    
    public void setTelefoneSMS(String telefoneSMS) {
        // A 16-character field, with the same empty and padding rule as the GPRS fields.
        byte[] vetorTelefoneSMS = new byte[TAM_CAMPO_TELEFONE];
        String telefone = telefoneSMS;
        if (telefone.isEmpty()) { //Verifica se o campo está vazio
            for (int i = 0; i < vetorTelefoneSMS.length; i++) {
                vetorTelefoneSMS[i] = VALOR_VAZIO; //Valor 255
            }
            memoriaCentral.setTelefoneSMS(vetorTelefoneSMS);
        } else {
            while (telefone.length() < TAM_CAMPO_TELEFONE) {
                telefone += " ";
            }
            vetorTelefoneSMS = telefone.getBytes();
            memoriaCentral.setTelefoneSMS(vetorTelefoneSMS);
        }
    }
    
    public String getTelefoneSMS() {
        return Util.getUtil().converterArrayByteParaString(memoriaCentral.getTelefoneSMS());
    }
    
    public void limitarNumMaxDigitosTxtFld(KeyEvent evt, String modo, int numMaxCampo) {
        // setKeyChar('\0') replaces the typed character, dropping the key. In numeric mode only
        // '0' to '9' pass. Otherwise space, '-' through '9' (which includes '.', '/' and the
        // digits), 'A' to 'Z' and 'a' to 'z' pass. Once the text already has numMaxCampo
        // characters, every key is dropped.
        JTextField txtField = (JTextField) evt.getSource();                     
        if ("somente numeros".equalsIgnoreCase(modo)) {                         
            if (evt.getKeyChar() >= KeyEvent.VK_0 && evt.getKeyChar() <= KeyEvent.VK_9) {        
            } else {
                evt.setKeyChar('\0');                       
            }
        } else {//ALFA NUMERICOS
            if (evt.getKeyChar() >= KeyEvent.VK_SPACE && evt.getKeyChar() <= KeyEvent.VK_SPACE
            ||(evt.getKeyChar() >= KeyEvent.VK_MINUS&&evt.getKeyChar()<=KeyEvent.VK_9)
            ||(evt.getKeyChar() >= KeyEvent.VK_A&&evt.getKeyChar()<=KeyEvent.VK_Z)
            ||(evt.getKeyChar() >= 'a'&&evt.getKeyChar()<='z')){                
            } else {
                evt.setKeyChar('\0');                       
            }
        }
        
        if (txtField.getText().length() == numMaxCampo) {
            evt.setKeyChar('\0');                           
        }
    }

    @Override
    public void salvarProgramacao() throws Exception {
        // mkdirs creates the folder tree if it is missing. The chooser is then pointed at the last
        // file used.
        new File("C://Fabricante//Incendio//Programa\u00e7\u00e3o//Vulcano").mkdirs();
        seletorArquivo.setCurrentDirectory(arquivoProgramacao);// VOLTA O SELETOR PARA SEU LOCAL DE ORIGEM
        // The file name comes from the central's name under the programming folder. ".xml" is
        // appended unless the name already ends with it. An existing file is overwritten the same
        // way as a new one is created.
        arquivoProgramacao = new File("C://Fabricante//Incendio//Programa\u00e7\u00e3o//Vulcano//"+central.getNome());
        if (arquivoProgramacao.getName().endsWith(".xml")) {
            if (!arquivoProgramacao.exists()) {
                // Every branch saves the full matrix from memoriaCentral, Util.TAM_MATRIZ rows of
                // 8 bytes. Saving involves neither the central nor the mirror.
                dadosArquivo.salvaProgramacao(arquivoProgramacao.getPath(), Util.TAM_MATRIZ, 8,memoriaCentral.getMatrizProgramacao());
            } else {
                dadosArquivo.salvaProgramacao(arquivoProgramacao.getPath(), Util.TAM_MATRIZ, 8,memoriaCentral.getMatrizProgramacao());
            }
        } else {
            File arquivo = new File(arquivoProgramacao.getPath() + ".xml");
            if (!arquivo.exists()) {
                dadosArquivo.salvaProgramacao(arquivoProgramacao.getPath() +".xml", Util.TAM_MATRIZ, 8,memoriaCentral.getMatrizProgramacao());
            } else {
                dadosArquivo.salvaProgramacao(arquivoProgramacao.getPath() +".xml", Util.TAM_MATRIZ, 8,memoriaCentral.getMatrizProgramacao());
            }
        }
    }
    
    public void abrirArquivo() throws Exception{
        // Any selected file whose name contains ".xml" is loaded into memoriaCentral only. The
        // mirror keeps the central's state, so a later enviarProgramacao sends every block the
        // file changed. A wrong extension or a missing file only shows a message.
        seletorArquivo.setCurrentDirectory(arquivoProgramacao);// VOLTA O SELETOR PARA SEU LOCAL DE ORIGEM
        if (seletorArquivo.showOpenDialog(this.view) == JFileChooser.APPROVE_OPTION) {
            arquivoProgramacao = seletorArquivo.getSelectedFile();
            if (arquivoProgramacao.exists()) {
                if (arquivoProgramacao.getName().contains(".xml")) {
                    arquivoProgramacao = seletorArquivo.getSelectedFile();
                    memoriaCentral.setMatrizProgramacao(dadosArquivo.abrirArquivo(arquivoProgramacao.getPath(), Util.TAM_MATRIZ,
                             8));
                } else {
                    Util.getUtil().mostraMensagem("Arquivo deve conter extens\u00e3o .xml", view);              
                }
            } else {
                Util.getUtil().mostraMensagem("Erro! Arquivo n\u00e3o existe", view);
            }
        }
    }
    
    public synchronized void carregaProgramacaoPadrao() throws Exception {
        // Loads the default matrix into both memories. Right after this call, a write finds no
        // difference and sends nothing.
        memoriaCentral.setMatrizProgramacao(Util.getUtil().getMatrizProgramacaoPadrao());
        memoriaEspelho.setMatrizProgramacao(Util.getUtil().getMatrizProgramacaoPadrao());
    }
    
    public void abrirTelaDeSenhas(String acao) {
        // controleSenha must exist before enviarSenhaNivelZero runs or a password task is polled,
        // since both read from its view.
        controleSenha = new ControleSenha(view, acao, this);
        controleSenha.abrirTelaSenha();
    }
    
    //**************************************************************************
    //          Métodos de acesso ao Sistema
    //**************************************************************************      
    public String getTempoDeSilencio() {
        // Returns the stored byte as unsigned decimal text.
        return String.valueOf(Util.getUtil().readUnsignedByte(memoriaCentral.getSistTempoSilencio()[0]));
    }
    
    public int getClasse(int laco) {
        // Reads the class byte shared by the loop pair. A value of 255 is turned into 0 and
        // written back into memoriaCentral, so that change is later sent like any edit. Loops
        // other than 0 to 3 return 1 without touching memory.
        int valor = 1;
        byte[] classe = new byte[1];
        switch (laco) {
            case 0:
                valor = Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco0_1()[0]);
                if (valor == 255) {//se a classe for 255 significa que nao tem classe programada no sistema...
                    valor = 0;
                }
                classe[0] = (byte) valor;
                memoriaCentral.setSistClasseA_Blaco0_1(classe);
                break;
            case 1:
                valor = Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco0_1()[0]);
                if (valor == 255) {//se a classe for 255 significa que nao tem classe programada no sistema...
                    valor = 0;
                }
                classe[0] = (byte) valor;
                memoriaCentral.setSistClasseA_Blaco0_1(classe);
                break;
            case 2:
                valor = Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco2_3()[0]);
                if (valor == 255) {//se a classe for 255 significa que nao tem classe programada no sistema...
                    valor = 0;
                }
                classe[0] = (byte) valor;
                memoriaCentral.setSistClasseA_Blaco2_3(classe);
                break;
            case 3:
                valor = Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco2_3()[0]);
                if (valor == 255) {//se a classe for 255 significa que nao tem classe programada no sistema...
                    valor = 0;
                }
                classe[0] = (byte) valor;
                memoriaCentral.setSistClasseA_Blaco2_3(classe);
                break;
            default:
                break;
        }
        return valor;
    }
    
    public int getNumeroDeLaco(int laco) {
        // Returns 1 when the loop's 2/4-wire byte is 4 and 0 otherwise. As a side effect, when the
        // pair's class byte is 1 or 255, the partner loop (0 with 1, 2 with 3) is given the same
        // count, 4 or 2. For example, loop 2 holding 4 with class 255 also sets loop 3 to 4.
        byte[] numeroFios = new byte[1];
        switch (Util.getUtil().readUnsignedByte(memoriaCentral.getSistQuantPrograma2_4fiosLaco0(laco)[0])) {
            case 0x04:
                switch(laco){
                    case 0:
                       numeroFios[0] = 0x04;
                       if(Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco0_1()[0])==1||
                          Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco0_1()[0])==255){
                          memoriaCentral.setSistQuantPrograma2_4fios(numeroFios, 1);
                        } 
                       break;
                   case 1:
                       numeroFios[0] = 0x04;
                       if(Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco0_1()[0])==1||
                          Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco0_1()[0])==255){
                          memoriaCentral.setSistQuantPrograma2_4fios(numeroFios, 0);
                        } 
                       break;
                   case 2:
                       numeroFios[0] = 0x04;
                       if(Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco2_3()[0])==1||
                          Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco2_3()[0])==255){
                          memoriaCentral.setSistQuantPrograma2_4fios(numeroFios, 3);
                        } 
                       break;
                   case 3:
                       numeroFios[0] = 0x04;
                       if(Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco2_3()[0])==1||
                          Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco2_3()[0])==255){
                          memoriaCentral.setSistQuantPrograma2_4fios(numeroFios, 2);
                        } 
                       break;
                    }
                return 1;
            default:
                switch(laco){
                    case 0:
                       numeroFios[0] = 0x02;
                       if(Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco0_1()[0])==1||
                          Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco0_1()[0])==255){
                          memoriaCentral.setSistQuantPrograma2_4fios(numeroFios, 1);
                        } 
                       break;
                   case 1:
                       numeroFios[0] = 0x02;
                       if(Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco0_1()[0])==1||
                          Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco0_1()[0])==255){
                          memoriaCentral.setSistQuantPrograma2_4fios(numeroFios, 0);
                        } 
                       break;
                   case 2:
                       numeroFios[0] = 0x02;
                       if(Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco2_3()[0])==1||
                          Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco2_3()[0])==255){
                          memoriaCentral.setSistQuantPrograma2_4fios(numeroFios, 3);
                        } 
                       break;
                   case 3:
                       numeroFios[0] = 0x02;
                       if(Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco2_3()[0])==1||
                          Util.getUtil().readUnsignedByte(memoriaCentral.getSistClasseA_Blaco2_3()[0])==255){
                          memoriaCentral.setSistQuantPrograma2_4fios(numeroFios, 2);
                        } 
                       break;
                    }
                return 0;
        } 
    }

    public byte getStatus() {
        // status holds byte 9 of the latest 0x12 poll.
        return this.status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void zerarRelatorios() {
        // Clears both reports in memoriaCentral only; rows already in the database stay.
        memoriaCentral.zeraTodosRelatorioEventos();
        memoriaCentral.zerarTodosRelatorioAcesso();
    }

}
