package com.drarorio.core.powermanagement.governor;

/**
 * Handled power suppression states for the SDK
 */
public enum Governance
{ 
	//Default message.
	NO_MESSAGE,
	//Informative messages/error suppression
	OK, 
	/**
	 * Rejection results for suppression and override changes.
	 */
	ALREADY_SUPPRESSED,
	INVALID_THRESHOLD, 
	NOT_SUPPRESSED, 
	ALREADY_OVERRIDDEN, 
	NOT_OVERRIDDEN,
	
	//request response
	ALLOWED,
	/**
	 * Results of asking whether a request type may run.
	 */
	BLOCKED, 
	INVALID_REQUEST_TYPE
};
