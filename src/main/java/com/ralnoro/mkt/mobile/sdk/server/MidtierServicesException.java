package com.ralnoro.mkt.mobile.sdk.server;

import com.ralnoro.mkt.mobile.sdk.domain.ErrorData;

/**
 * This exception encapsulates any exception that occurs during an interaction with the midtier
 * server.
 * 
 */
public class MidtierServicesException extends Exception {
	private ErrorData data;
	private String url;

	/**
	 * Constructor
	 * 
	 * @param data
	 *            The ErrorData associated with this exception.
	 */
	public MidtierServicesException(ErrorData data) {
		super();
		// data is stored as given. Callers of getErrorData rely on it being non-null.
		this.data = data;
	}

	/**
	 * Constructor
	 * 
	 * @param cause
	 *            The source of this exception.
	 */
	public MidtierServicesException(Throwable cause) {
		super(cause);
		// A wrapped cause always gets code -1 and the cause's message. url stays null unless
		// setUrl is called.
		this.data = new ErrorData();
		this.data.setCode(-1);
		this.data.setMessage(cause.getLocalizedMessage());
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * This is the url which was used in the call that caused the error.
	 * 
	 * @return the url
	 */
	public String getUrl() {
		return this.url;
	}

	/**
	 * Returns the ErrorData associated with this exception.
	 * 
	 * @return The associated ErrorData.
	 */
	public ErrorData getErrorData() {
		return this.data;
	}
}
