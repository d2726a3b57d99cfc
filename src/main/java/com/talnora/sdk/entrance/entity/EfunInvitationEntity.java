/*
 * Passed to efunInvitation; it holds just the callback from EfunBaseEntity.
 */
package com.talnora.sdk.entrance.entity;

public class EfunInvitationEntity extends EfunBaseEntity {
}
