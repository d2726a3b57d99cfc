/*
 * Integer codes for requests (REQ_) and replies (RET_). Each reply code is one above its request
 * code, except SDKINITOK, where both are 0.
 */
package org.cocos2dx.lua;

public interface PfProtocol {

	int REQ_SDKINITOK = 0;
	int REQ_SDKACT = 1;
	int REQ_CHECKWIFI = 3;
	int REQ_TIP = 5;
	int REQ_DEVINFO = 7;
	int REQ_TRIMMEM = 9;
	int REQ_LOWMEM = 11;
	int REQ_CANCELSDKACT = 13;
	int REQ_PUSHMSG = 15;
	int REQ_SDKINIT = 101;
	int RET_SDKINITOK = 0;
	int RET_CHECKWIFI = 4;

	int RET_TIP = 6;
	int RET_DEVINFO = 8;
	int RET_TRIMMEM = 10;
	int RET_LOWMEM = 12;
	int RET_CANCELSDKACT = 14;
	int RET_PUSHMSG = 16;
	int RET_SDKACT = 2;
	int RET_SDKINIT = 102;

	int REQ_GETRET = 1000;
}
