/*
 * Names one tracking event for efunTrackingEvent, with a role id and level, plus the inherited
 * callback.
 */
package com.talnora.sdk.entrance.entity;

public class EfunTrackingEventEntity extends EfunBaseEntity {
	private String roleId;
	private String roleLevel;
	private String event;

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getEvent() {
		return event;
	}
}
