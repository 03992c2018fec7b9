package com.drarorio.core.powermanagement.governor;

import java.io.Serializable;

/**
 * Override state of a battery suppression.
 */
public class BatterySuppressionOverride implements Serializable {
	
	/*
	 * @return the overridden state
	 */
	public final boolean isOverridden() {
		// The flag starts false and the override time stamp starts at zero. Only the flag has a
		// getter.
		return overridden;
	}
	
	/*
	 * The overridden state.
	 */
	private boolean overridden = false;
	
	/*
	 * The time stamp at which the suppression was overridden.
	 */
	private long overrideTimeStamp = 0;

	/**
	 * Initialise and return a new battery suppression override.
	 */
	public BatterySuppressionOverride(boolean overridden, long overrideTimeStamp) {
	}
}
