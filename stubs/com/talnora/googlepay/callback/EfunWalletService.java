/* Stand-in for the billing library's wallet service: each added listener hears the next result. */
package com.talnora.googlepay.callback;

import com.talnora.googlepay.bean.EfunBaseWalletBean;

import java.util.ArrayList;
import java.util.List;

public class EfunWalletService {
	private static EfunWalletService instance;
	private final List<EfunWalletListener> listeners = new ArrayList<EfunWalletListener>();

	public static synchronized EfunWalletService getInstance() {
		if (instance == null) {
			instance = new EfunWalletService();
		}
		return instance;
	}

	public synchronized void addWalletListeners(EfunWalletListener listener) {
		listeners.add(listener);
	}

	public void notifyWallet(EfunBaseWalletBean bean) {
		List<EfunWalletListener> waiting;
		synchronized (this) {
			waiting = new ArrayList<EfunWalletListener>(listeners);
			listeners.clear();
		}
		for (EfunWalletListener listener : waiting) {
			listener.efunWallet(bean);
		}
	}
}
