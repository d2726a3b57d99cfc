/*
 * Calls EfunAdjustProxy.addNextDayLoginEvent while moving the stored first-login time back, and
 * counts the events it sends through the Adjust log.
 */
package com.talnora.ads.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Collections;

import org.cocos2dx.lua.GameTestCase;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The next-day login event: sent once, on the calendar day after the first login.
 */
public class NextDayLoginTest extends GameTestCase {
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private final Application app = RuntimeEnvironment.getApplication();

	private int sent() {
		return Collections.frequency(logs("Adjust"), "event next");
	}

	@Test
	public void theEventIsSentOnceOnTheNextDayOnly() {
		EfunAdjustProxy adjust = EfunAdjustProxy.getInstance();
		adjust.initAdjust(app);
		// Cleared after initAdjust so that only events from the calls below are counted.
		ShadowLog.clear();
		// The first call records the first-login time, and calls on that same day send nothing.
		adjust.addNextDayLoginEvent(app, "next");
		assertTrue(EAdustUtil.getNextDayLoginTime(app) > 0);
		adjust.addNextDayLoginEvent(app, "next");
		assertEquals(0, sent());

		// Two days back is past the next day, so still nothing is sent.
		EAdustUtil.setNextDayLoginTime(app, System.currentTimeMillis() - 2 * DAY);
		adjust.addNextDayLoginEvent(app, "next");
		assertEquals(0, sent());

		EAdustUtil.setNextDayLoginTime(app, System.currentTimeMillis() - DAY);
		adjust.addNextDayLoginEvent(app, "next");
		adjust.addNextDayLoginEvent(app, "next");
		// One day back sends the event once, even across two calls, and the sent state is then
		// stored.
		assertEquals(1, sent());
		assertTrue(EAdustUtil.getNextDayLoginState(app));
	}
}
