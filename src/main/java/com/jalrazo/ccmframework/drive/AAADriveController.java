/*
 * Exposes a single query for the last known Location.
 */
package com.jalrazo.ccmframework.drive;

import android.location.Location;

public interface AAADriveController
{
	public Location getLastKnownLocation();
}
