/*
 * Contract for initialising a platform handler, forwarding JSON requests to it and releasing it.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.res.Configuration;

import org.json.JSONObject;

public interface PfHandler {
	public void init(Activity act);
	public void doSdkReq(JSONObject info);
	public void destroy();
	public void onConfigurationChanged(Configuration newConfig);
}
