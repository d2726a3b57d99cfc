package com.talnora.core.exception;

/**
 * A request to the platform's servers that could not be made.
 */
public class EfunException extends Exception {
	/**
	 * The message is the only detail carried; no cause is attached.
	 */
	public EfunException(String message) {
		super(message);
	}
}
