package com.talnora.platform.login.comm.bean;

/**
 * The answer of a switch request; the bean is null when there was none.
 */
public class SwitchParameters {
	/**
	 * Also null when the answer was not JSON or its code was not 1000.
	 */
	private SwitchLoginBean switchLoginBean;

	public SwitchParameters(SwitchLoginBean switchLoginBean) {
		this.switchLoginBean = switchLoginBean;
	}

	public SwitchLoginBean getSwitchLoginBean() {
		return switchLoginBean;
	}
}
