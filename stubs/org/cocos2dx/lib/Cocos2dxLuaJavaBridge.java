/* Stand-in for the cocos2d-x engine's Lua bridge: the engine and its scripts are not part of this
 * build, so each value handed to a Lua function is logged and kept for the script side to read. */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
	private static final List<String> values = new ArrayList<String>();

	/**
	 * Runs no Lua and always returns 0, unlike cocos2d-x, which calls the named global function.
	 */
	public static synchronized int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("LuaBridge", luaFunctionName + "(" + value + ")");
		values.add(value);
		return 0;
	}

	/**
	 * What the script side has been handed since the last call, in order.
	 */
	public static synchronized List<String> takeValues() {
		List<String> taken = new ArrayList<String>(values);
		values.clear();
		return taken;
	}
}
