package com.talnora.core.tools;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.talnora.core.db.EfunDatabase;

import java.util.UUID;

/**
 * Facts about this device and app.
 */
public class EfunLocalUtil {

	public static String getLocalMacAddress(Context context) {
		// The application context keeps the system service from holding on to an activity.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * A random id made on first use and kept in Efun.db from then on.
	 */
	public static String getEfunUUid(Context context) {
		String uuid = EfunDatabase.getSimpleString(context, "Efun.db", "efun_uuid");
		// Empty means no id yet. Once saved, the same id comes back until the app's data is
		// cleared.
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			EfunDatabase.saveSimpleInfo(context, "Efun.db", "efun_uuid", uuid);
		}
		return uuid;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any failure gives "" instead of throwing.
			return "";
		}
	}
}
