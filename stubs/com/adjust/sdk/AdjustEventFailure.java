/* Stand-in for the Adjust SDK's AdjustEventFailure: the token of an event that failed, and why. */
package com.adjust.sdk;

public class AdjustEventFailure {
	private final String eventToken;
	private final String message;

	AdjustEventFailure(String eventToken, String message) {
		this.eventToken = eventToken;
		this.message = message;
	}

	@Override
	public String toString() {
		return "Event failure token:" + eventToken + " message:" + message;
	}
}
