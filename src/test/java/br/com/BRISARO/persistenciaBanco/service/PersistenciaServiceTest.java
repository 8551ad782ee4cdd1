/*
 * Exercises the persistence services handed out by ServiceLocator against a live database.
 * Centrals are written and read back with their byte-matrix programming, and devices are looked up
 * by central, laço and number. Event descriptions are reseeded, received events and accesses are
 * deleted per central, and writes notify observers. Each test that creates centrals through
 * criaCentral deletes its rows before it ends. The observer test removes its observer from the
 * four services in a finally block, so a failed assertion does not leave it registered.
 */
package br.com.BRISARO.persistenciaBanco.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.BRISARO.persistenciaBanco.model.ServiceLocator;
import br.com.BRISARO.persistenciaBanco.pojo.Acessos;
import br.com.BRISARO.persistenciaBanco.pojo.Central;
import br.com.BRISARO.persistenciaBanco.pojo.Dispositivos;
import br.com.BRISARO.persistenciaBanco.pojo.Eventos_Recebidos;
import br.com.BRISARO.programadorLinhaIncendio.Util.Util;
import br.com.BRISARO.programadorLinhaIncendio.view.IObserver;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * Regras de persistência das centrais, dispositivos, eventos e relatórios, no servidor Firebird
 * real (bash db/firebird.sh up), pelos serviços como o ServiceLocator os entrega.
 */
public class PersistenciaServiceTest {

    /** Conta as notificações recebidas dos serviços. */
    private static class ContadorObserver implements IObserver {
        /**
         * Incremented only by the no-argument update, so it counts plain change notifications and
         * ignores messages.
         */
        int atualizacoes;

        @Override
        public void update() {
            atualizacoes++;
        }

        /**
         * Left empty because the assertions count only the no-argument notifications.
         */
        @Override
        public void update(byte[] mensagem) {
        }
    }

    /**
     * Fills a TAM_MATRIZ by 8 matrix from a Random seeded with semente, so the same seed always
     * yields the same bytes and a test can rebuild the expected programming instead of keeping the
     * written one.
     */
    private static byte[][] matrizAleatoria(long semente) {
        byte[][] matriz = new byte[Util.TAM_MATRIZ][8];
        Random random = new Random(semente);
        for (byte[] linha : matriz) {
            random.nextBytes(linha);
        }
        return matriz;
    }

    /** Grava uma central como o programa faz em cria(nome) e devolve o id que ele usa. */
    private static Long criaCentral(String nome, String modelo) throws Exception {
        Central central = new Central();
        central.setNome(nome);
        central.setModelo(modelo);
        central.setVersao("0.2.4");
        central.setSenha("1234");
        // Seeding with the name's hashCode lets the read-back check regenerate the identical
        // matrix from the name alone.
        central.setProgramacao(matrizAleatoria(nome.hashCode()));
        CentralService service = ServiceLocator.getCentralService();
        service.create(central);
        // The id comes from retornaIDUltimaCentralPersistida right after create, so it is correct
        // only if no other central is persisted in between.
        return service.retornaIDUltimaCentralPersistida();
    }

    @Test
    public void centralCriadaLidaAtualizadaEExcluidaComSuaProgramacao() throws Exception {
        CentralService service = ServiceLocator.getCentralService();
        // The accented name checks that non-ASCII text survives the round trip through the
        // database.
        Long id = criaCentral("Central Teste Ção", Central.VULCANO200);

        Central lida = service.readById(id);
        assertEquals(id, lida.getId());
        assertEquals("Central Teste Ção", lida.getNome());
        assertEquals(Central.VULCANO200, lida.getModelo());
        assertEquals("0.2.4", lida.getVersao());
        assertEquals("1234", lida.getSenha());
        // criaCentral never sets salvarSenha, yet it reads back as "F", so that default comes from
        // the persistence side.
        assertEquals("F", lida.getSalvarSenha());
        assertArrayEquals(matrizAleatoria("Central Teste Ção".hashCode()), lida.getProgramacao());

        // atualiza(central, nome): nome, versão, senha e a matriz inteira mudam na mesma linha.
        byte[][] nova = matrizAleatoria(7);
        // Pins the first byte and the last byte of the last row to values with the high bit set,
        // so a write that dropped either end of the matrix or mishandled signed bytes would fail
        // the array comparison.
        nova[0][0] = (byte) 0xFF;
        nova[Util.TAM_MATRIZ - 1][7] = (byte) 0x80;
        lida.setNome("Renomeada");
        lida.setVersao("0.2.0");
        lida.setSenha("4321");
        lida.setSalvarSenha("T");
        lida.setProgramacao(nova);
        service.update(lida);
        Central atualizada = service.readById(id);
        assertEquals("Renomeada", atualizada.getNome());
        assertEquals("0.2.0", atualizada.getVersao());
        assertEquals("4321", atualizada.getSenha());
        assertEquals("T", atualizada.getSalvarSenha());
        assertArrayEquals(nova, atualizada.getProgramacao());
        // Update rewrites the existing row instead of inserting one, so the last persisted id is
        // still this central's.
        assertEquals(id, service.retornaIDUltimaCentralPersistida());

        // Uma segunda central recebe um id maior; excluída, a leitura dá uma Central vazia.
        Long outro = criaCentral("Outra Central", Central.VULCANO400);
        assertTrue(outro > id);
        service.delete(outro);
        service.delete(id);
        // After delete, readById returns an empty Central rather than null, which is why getId and
        // getNome can be called and are null.
        assertNull(service.readById(id).getId());
        assertNull(service.readById(outro).getNome());
    }

    @Test
    public void dispositivoJaPersistidoPorCentralLacoENumero() throws Exception {
        Long idCentral = criaCentral("Central Dispositivos", Central.VULCANO);
        DispositivosService service = ServiceLocator.getDispositivosService();
        Dispositivos dispositivo = new Dispositivos();
        dispositivo.setID_central_fk(idCentral);
        dispositivo.setLaco("2");
        dispositivo.setNum_dispositivo("12");
        dispositivo.setNome_dispositivo("SALA DE MÁQUINAS");
        service.create(dispositivo);

        // The lookup key is the triple central id, laço and number; the three calls below each
        // change one part and must find nothing.
        Dispositivos achado = service.verificarSeDispositivoJaPersistido(idCentral, "2", "12");
        assertNotNull(achado.getId());
        assertEquals(idCentral, achado.getID_central_fk());
        assertEquals("SALA DE MÁQUINAS", achado.getNome_dispositivo());
        // Faltas: outro laço, outro número, outra central.
        assertNull(service.verificarSeDispositivoJaPersistido(idCentral, "1", "12").getId());
        assertNull(service.verificarSeDispositivoJaPersistido(idCentral, "2", "1").getId());
        // An id 1000 above a freshly created central is taken as one that has no devices.
        assertNull(service.verificarSeDispositivoJaPersistido(idCentral + 1000, "2", "12").getId());

        // Achado, o dispositivo é atualizado na mesma linha (salvarDispositivosBancoDedados).
        achado.setNome_dispositivo("CORREDOR");
        service.update(achado);
        Dispositivos relido = service.verificarSeDispositivoJaPersistido(idCentral, "2", "12");
        assertEquals(achado.getId(), relido.getId());
        assertEquals("CORREDOR", relido.getNome_dispositivo());

        // Device delete takes the device's own id; the central is deleted only after its device.
        service.delete(achado.getId());
        assertNull(service.verificarSeDispositivoJaPersistido(idCentral, "2", "12").getId());
        ServiceLocator.getCentralService().delete(idCentral);
    }

    @Test
    public void descricoesDosEventosSemeadasNoInicio() throws Exception {
        EventosService service = ServiceLocator.getEventos_Service();
        // O programa semeia a cada início: a segunda semeadura sobre a primeira também vale.
        for (int i = 0; i < 2; i++) {
            // deleteAll precedes each seeding, and running the pair twice checks that seeding over
            // a table already seeded in the same run still gives the same rows.
            service.deleteAll();
            service.createAndInsertEvents();
        }
        assertEquals("PRÉ-ALARME", service.readById(16L).getEventos());
        assertEquals("ENTROU PROGRAMAÇÃO", service.readById(36L).getEventos());
        assertEquals("EVENTO NÃO CADASTRADO", service.readById(254L).getEventos());
        // Id 4 is present with its own id even though its description is not checked here.
        assertEquals(Long.valueOf(4), service.readById(4L).getId());
        // Id sem descrição: descrição vazia (obterIdEvento troca o motivo por 254).
        assertEquals("", service.readById(5L).getEventos());
        assertEquals("", service.readById(255L).getEventos());
    }

    @Test
    public void eventosRecebidosEAcessosExcluidosPelaCentral() throws Exception {
        // Two centrals are needed to show that deleting by one central's id leaves the other's
        // rows.
        Long idA = criaCentral("Central Relatorio A", Central.VULCANO400);
        Long idB = criaCentral("Central Relatorio B", Central.VULCANO400);
        Eventos_RecebidosService eventos = ServiceLocator.getEventos_RecebidosService();
        AcessosService acessos = ServiceLocator.getAcessosService();
        Timestamp quando = Timestamp.valueOf("2024-02-29 23:59:58");
        // Writes one received event and one access per entry, so A gets two rows of each kind and
        // B one, all with the same timestamp; the counts 2 and 1 asserted later come from this.
        for (Long id : new Long[]{idA, idA, idB}) {
            Eventos_Recebidos recebido = new Eventos_Recebidos();
            recebido.setID_central_fk(id);
            recebido.setID_evento_fk(18L);
            recebido.setLaco("3");
            recebido.setNum_dispositivo("45");
            recebido.setDia_hora(quando);
            eventos.create(recebido);
            Acessos acesso = new Acessos();
            acesso.setCentral_FK(id);
            acesso.setNivel_Acesso(2);
            acesso.setSenha("5678");
            acesso.setData_Hora(quando);
            acessos.create(acesso);
        }
        // Uma senha longa demais para a coluna: o erro chega ao chamador e a conexão volta ao
        // conjunto (de dez), então as leituras seguem.
        Acessos acessoLongo = new Acessos();
        acessoLongo.setCentral_FK(idA);
        acessoLongo.setNivel_Acesso(2);
        acessoLongo.setSenha("123456789012345678901");
        // Eleven attempts are one more than the pool size named above, so if a failed create kept
        // its connection, the eleventh call or the reads after it could not get one.
        for (int i = 0; i < 11; i++) {
            assertThrows(SQLException.class, () -> acessos.create(acessoLongo));
        }
        List<Eventos_Recebidos> deA = eventosDa(idA);
        assertEquals(2, deA.size());
        // Reads the row again by id to check each stored column, not just the list entry.
        Eventos_Recebidos lido = eventos.readById(deA.get(0).getId());
        assertEquals(Long.valueOf(18), lido.getID_evento_fk());
        assertEquals("3", lido.getLaco());
        assertEquals("45", lido.getNum_dispositivo());
        assertEquals(quando, lido.getDia_hora());
        List<Acessos> acessosDeA = acessosDa(idA);
        assertEquals(2, acessosDeA.size());
        Acessos acessoLido = acessos.readById(acessosDeA.get(0).getId());
        assertEquals(Integer.valueOf(2), acessoLido.getNivel_Acesso());
        assertEquals("5678", acessoLido.getSenha());
        assertEquals(quando, acessoLido.getData_Hora());

        // delete recebe o id da central: apaga todas as linhas dela e nenhuma das outras.
        eventos.delete(idA);
        acessos.delete(idA);
        assertEquals(0, eventosDa(idA).size());
        assertEquals(0, acessosDa(idA).size());
        assertEquals(1, eventosDa(idB).size());
        assertEquals(1, acessosDa(idB).size());

        eventos.delete(idB);
        acessos.delete(idB);
        // Centrals are deleted only after their events and accesses.
        ServiceLocator.getCentralService().delete(idA);
        ServiceLocator.getCentralService().delete(idB);
    }

    /**
     * Reads every received event and keeps those whose central key equals idCentral; calling
     * equals on idCentral means a row with a null key is skipped instead of throwing.
     */
    private static List<Eventos_Recebidos> eventosDa(Long idCentral) throws Exception {
        return ServiceLocator.getEventos_RecebidosService().readAll().stream()
                .filter(e -> idCentral.equals(e.getID_central_fk())).collect(Collectors.toList());
    }

    /**
     * Same filter as eventosDa, applied to accesses by their central key.
     */
    private static List<Acessos> acessosDa(Long idCentral) throws Exception {
        return ServiceLocator.getAcessosService().readAll().stream()
                .filter(a -> idCentral.equals(a.getCentral_FK())).collect(Collectors.toList());
    }

    @Test
    public void observadoresNotificadosNasEscritas() throws Exception {
        CentralService centrais = ServiceLocator.getCentralService();
        DispositivosService dispositivos = ServiceLocator.getDispositivosService();
        Eventos_RecebidosService eventos = ServiceLocator.getEventos_RecebidosService();
        AcessosService acessos = ServiceLocator.getAcessosService();
        ContadorObserver observador = new ContadorObserver();
        ContadorObserver removido = new ContadorObserver();
        // Registers both observers on each of the four services and removes one again, so removal
        // is checked on every service, not just one.
        for (ISubject sujeito : new ISubject[]{centrais, dispositivos, eventos, acessos}) {
            sujeito.registerObserver(observador);
            sujeito.registerObserver(removido);
            sujeito.removeObserver(removido);
        }
        try {
            Long id = criaCentral("Central Observada", Central.VULCANO);
            // One create is one notification.
            assertEquals(1, observador.atualizacoes);
            Central central = centrais.readById(id);
            centrais.update(central);
            // An update that changes nothing still notifies, bringing the count to 2.
            assertEquals(2, observador.atualizacoes);

            Dispositivos dispositivo = new Dispositivos();
            dispositivo.setID_central_fk(id);
            dispositivo.setLaco("+");
            dispositivo.setNum_dispositivo("+");
            dispositivo.setNome_dispositivo("++++++++++++");
            dispositivos.create(dispositivo);
            Long idDispositivo = dispositivos.verificarSeDispositivoJaPersistido(id, "+", "+").getId();
            dispositivos.delete(idDispositivo);
            // Device create and delete add one each, so the count is 4.
            assertEquals(4, observador.atualizacoes);

            Eventos_Recebidos recebido = new Eventos_Recebidos();
            recebido.setID_central_fk(id);
            recebido.setID_evento_fk(31L);
            recebido.setLaco("+");
            recebido.setNum_dispositivo("+");
            eventos.create(recebido);
            Acessos acesso = new Acessos();
            acesso.setCentral_FK(id);
            acesso.setNivel_Acesso(0);
            acesso.setSenha("0000");
            acessos.create(acesso);
            eventos.delete(id);
            acessos.delete(id);
            centrais.delete(id);
            // Event create, access create, event delete, access delete and central delete add
            // five, so 4 + 5 = 9.
            assertEquals(9, observador.atualizacoes);
            // Leituras não notificam; o observador removido nunca foi chamado.
            centrais.readAll();
            eventos.readAll();
            assertEquals(9, observador.atualizacoes);
            assertEquals(0, removido.atualizacoes);
        } finally {
            // Unregisters on success and on failure alike, so later tests using these services do
            // not keep calling this counter.
            for (ISubject sujeito : new ISubject[]{centrais, dispositivos, eventos, acessos}) {
                sujeito.removeObserver(observador);
            }
        }
    }
}
