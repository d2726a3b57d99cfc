package com.talnora.sdkdata.constants;

/**
 * Names used by the SDK test mode.
 */
public class Constant {
	/**
	 * Parameter names and their labels (parallel arrays), loaded when the test mode starts.
	 */
	public static String[] EN_PARAMS_NAME;
	public static String[] CN_PARAMS_NAME;

	/**
	 * Function name and method of each kind of submitted data.
	 */
	public static final String[] GAME_CONFIG = { "gameConfig", "checkAndroidManifest" };
	/**
	 * Index 0 is the function name and index 1 the method, as ParamsBuilder.builderPost reads
	 * them.
	 */
	public static final String[] PAY = { "pay", "efunPay" };
}
