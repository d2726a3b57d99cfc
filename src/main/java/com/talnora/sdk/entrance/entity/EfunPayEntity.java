/*
 * Carries one purchase request as plain strings plus an EfunPayType. Its setters store values as
 * given, with no checks, so any field left unset stays null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * One purchase: who pays, for which product and role, how much, and through which pay type.
 */
public class EfunPayEntity extends EfunBaseEntity {
	/**
	 * Kept apart from EfunUser; nothing here ties it to the logged-in user.
	 */
	private String userId;
	private String creditId;
	private String serverCode;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String productId;
	/**
	 * Amounts are strings, so no numeric format or range is enforced here; "4.99" and "abc" are
	 * stored alike.
	 */
	private String payMoney;
	private String payStone;
	/**
	 * Free text with no length or format limit here.
	 */
	private String remark;
	/**
	 * The only typed field; it is null until setPayType is called.
	 */
	private EfunPayType payType;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setCreditId(String creditId) {
		this.creditId = creditId;
	}

	public String getCreditId() {
		return creditId;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getPayStone() {
		return payStone;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setPayType(EfunPayType payType) {
		this.payType = payType;
	}

	public EfunPayType getPayType() {
		return payType;
	}
}
