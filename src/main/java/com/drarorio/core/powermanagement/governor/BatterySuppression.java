package com.drarorio.core.powermanagement.governor;

import java.io.Serializable;

/**
 * Battery suppression state for data and auto start.
 */
public class BatterySuppression implements Serializable {
	
	/*
	 * Initialise and return a new battery suppression model.
	 */
	public BatterySuppression(boolean suppressData, boolean suppressAutoStart) {
		// Both flags are fixed at construction and there are no setters, so a changed suppression
		// state needs a new instance.
		this.dataSuppressed = suppressData;
		this.autoStartSuppressed = suppressAutoStart;
	}

	/*
	 * The data suppression state.
	 */
	private boolean dataSuppressed;
	/*
	 * @return the dataSuppressed
	 */
	public final boolean getDataSuppressed() {
		return dataSuppressed;
	}		
	
	/*
	 * The auto start suppression state.
	 */
	private boolean autoStartSuppressed;
	/*
	 * @return the autoStartSuppressed
	 */
	public final boolean getAutoStartSuppressed() {
		return autoStartSuppressed;
	}
}
