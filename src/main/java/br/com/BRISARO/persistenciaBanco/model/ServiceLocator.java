/*
 * Lazily creates and caches one instance of each of five services and hands it to any caller
 * through static getters. Each getter uses double-checked locking. Once the field is set, the
 * unlocked read skips locking. The second null check inside the lock stops two threads that both
 * saw null from building two instances. Each getter locks on its own service's Class object, so
 * creating one service never waits on the creation of another.
 */
package br.com.BRISARO.persistenciaBanco.model;

import br.com.BRISARO.persistenciaBanco.service.AcessosService;
import br.com.BRISARO.persistenciaBanco.service.CentralService;
import br.com.BRISARO.persistenciaBanco.service.DispositivosService;
import br.com.BRISARO.persistenciaBanco.service.EventosService;
import br.com.BRISARO.persistenciaBanco.service.Eventos_RecebidosService;

public class ServiceLocator {
	/**
	 * Volatile guarantees that a thread passing the unlocked null check sees a fully constructed
	 * service.
	 */
	private static volatile CentralService centralService;
	private static volatile AcessosService acessosService;
	private static volatile DispositivosService dispositivosService;
	private static volatile Eventos_RecebidosService eventosRecebidosService;
	private static volatile EventosService eventosService;
			
	public static CentralService getCentralService() {
		if(centralService == null) {
			synchronized (CentralService.class) {
				if(centralService == null) {
					centralService = new CentralService();
				}
			}
		}
		return centralService;
	}
	
	public static AcessosService getAcessosService() {
		if(acessosService == null) {
			synchronized (AcessosService.class) {
				if(acessosService == null) {
					acessosService = new AcessosService();
				}
			}
		}
		return acessosService;
	}
	
	public static DispositivosService getDispositivosService() {
		if(dispositivosService == null) {
			synchronized (DispositivosService.class) {
				if(dispositivosService == null) {
					dispositivosService = new DispositivosService();
				}
			}
		}
		return dispositivosService;
	}
	
	public static Eventos_RecebidosService getEventos_RecebidosService() {
		if(eventosRecebidosService == null) {
			synchronized (Eventos_RecebidosService.class) {
				if(eventosRecebidosService == null) {
					eventosRecebidosService = new Eventos_RecebidosService();
				}
			}
		}
		return eventosRecebidosService;
	}
	
	/**
	 * Returns EventosService, not the received-events service above; the two have separate fields
	 * and separate locks.
	 */
	public static EventosService getEventos_Service() {
		if(eventosService == null) {
			synchronized (EventosService.class) {
				if(eventosService == null) {
					eventosService = new EventosService();
				}
			}
		}
		return eventosService;
	}	
	
}
