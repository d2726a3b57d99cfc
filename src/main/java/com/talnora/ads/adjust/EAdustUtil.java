package com.talnora.ads.adjust;

import android.content.Context;

import java.util.Calendar;

/**
 * Saved state of the next-day login event: when the first login was, and whether the event was
 * sent.
 */
public class EAdustUtil {
	private static final String FILE = "efun_adjust";

	public static boolean getNextDayLoginState(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("next_day_login_state", false);
	}

	public static void setNextDayLoginState(Context context, boolean state) {
		// commit writes synchronously, so the calling thread waits until the file is written.
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean("next_day_login_state", state).commit();
	}

	/**
	 * 0 means no first-login time has been saved.
	 */
	public static long getNextDayLoginTime(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getLong("next_day_login_time", 0);
	}

	public static void setNextDayLoginTime(Context context, long time) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putLong("next_day_login_time", time).commit();
	}

	/**
	 * True when today is the calendar day after the day of time.
	 */
	public static boolean isTimeSatisfy(Context context, long time) {
		// Calendar rolls over year ends, so a time on 31 December makes 1 January of the next year
		// satisfy. Both calendars use the device's default time zone.
		Calendar nextDay = Calendar.getInstance();
		nextDay.setTimeInMillis(time);
		nextDay.add(Calendar.DAY_OF_YEAR, 1);
		Calendar today = Calendar.getInstance();
		return today.get(Calendar.YEAR) == nextDay.get(Calendar.YEAR)
				&& today.get(Calendar.DAY_OF_YEAR) == nextDay.get(Calendar.DAY_OF_YEAR);
	}
}
