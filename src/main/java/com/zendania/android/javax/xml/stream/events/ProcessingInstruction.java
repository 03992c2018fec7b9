package com.zendania.android.javax.xml.stream.events;

/**
 * A processing instruction contains the target and the data of the processing instruction.
 *
 *
 */


public interface ProcessingInstruction extends XMLEvent{

	/**
	 *      The target section of the processing instruction
	 */
	public String getTarget();

	/**
	 * @return String the data section of the processing instruction
	 */
	public String getData();
}
