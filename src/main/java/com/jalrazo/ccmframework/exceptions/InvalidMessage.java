package com.jalrazo.ccmframework.exceptions;

import com.jalrazo.ccmframework.api.Message;

public class InvalidMessage extends Exception {

	private int mCode;
	private String message;

	private Message mMessageObject;

	public InvalidMessage(Message message) {
		super("Message is invalid");

		mMessageObject = message;

		// Checked in this order, so only the first null field is named. getMessage returns this
		// text, or the one passed to super when none of them is null.
		if (mMessageObject.getSubject() == null) {
			this.message = "subject is null";
		} else if (mMessageObject.getSent() == null) {
			this.message = "timestamp is null";
		} else if (mMessageObject.getId() == null) {
			this.message = "id is null";
		} else {
			this.message = super.getMessage();
		}

	}

	public int getCode() {
		return mCode;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.mCode = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
