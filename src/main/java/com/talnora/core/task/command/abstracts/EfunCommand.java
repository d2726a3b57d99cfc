package com.talnora.core.task.command.abstracts;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandCallBack;

import java.util.Map;

/**
 * One request to the platform's servers. execute runs off the main thread and keeps the answer,
 * which the callback reads through getResponse.
 */
public abstract class EfunCommand {
	/**
	 * An empty or unset message means no progress dialog is shown.
	 */
	private String commandMsg;
	private String language;
	private String preferredUrl;
	private String sparedUrl;
	private EfunCommandCallBack callback;
	/**
	 * Set by execute on the worker thread; the callback reads it on the main thread afterwards.
	 */
	protected String response;

	public abstract void execute();

	/**
	 * Posts the form to path under the preferred address, and under the spare one when that fails.
	 */
	protected String post(String path, Map<String, String> params) {
		// Either address may be unset, as empty ones are skipped. Null comes back when none
		// answers.
		return HttpRequest.post(path, params, preferredUrl, sparedUrl);
	}

	public void setCommandMsg(String commandMsg) {
		this.commandMsg = commandMsg;
	}

	public String getCommandMsg() {
		return commandMsg;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	public void setPreferredUrl(String preferredUrl) {
		this.preferredUrl = preferredUrl;
	}

	public void setSparedUrl(String sparedUrl) {
		this.sparedUrl = sparedUrl;
	}

	public void setCallback(EfunCommandCallBack callback) {
		this.callback = callback;
	}

	public EfunCommandCallBack getCallback() {
		return callback;
	}

	public String getResponse() {
		return response;
	}
}
