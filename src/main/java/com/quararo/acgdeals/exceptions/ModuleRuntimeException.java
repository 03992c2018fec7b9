package com.quararo.acgdeals.exceptions;

/**
 * Represents an exception that occurs during deployment/startup of one of the ACGDeals modules.
 */
public final class ModuleRuntimeException extends Exception {

	/**
	 * Initializes a new instance of the ModuleRuntimeException class.
	 * @param innerException Inner exception which represents the real exception that caused this exception to be raised.
	 */
	public ModuleRuntimeException(Throwable innerException) {
		// The message is always the same and the real failure is carried only as the cause. The
		// no-argument printStackTrace prints nothing.
		super("ACGDeals framework couldn't be instantiated", innerException);
	}

	/**
	 * This method has no effect, so nothing is printed to the console.
	 */
	@Override
	public void printStackTrace() { }

}
