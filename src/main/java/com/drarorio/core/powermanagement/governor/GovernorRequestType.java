package com.drarorio.core.powermanagement.governor;

/**
 * Sdk operation types
 */
public enum GovernorRequestType
{ 
	/**
	 * Operations that can be checked against suppression.
	 */
	UPLOAD, 
	JOURNEYLOGGING,
	GET_AND_SET
};
