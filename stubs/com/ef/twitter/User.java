/* Stand-in for the Twitter SDK wrapper's User: the logged-in user's id. */
package com.ef.twitter;

public class User {
	private final long id;

	public User(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}
}
