/*
 * Fetches geofence regions around a location on a worker thread and installs them with
 * GeofenceManager. The server regions are copied into one list, the bounding region is appended
 * last under the id "INDEX", and the whole array goes to setGeofences. Failures are logged and
 * leave the installed fences unchanged.
 */
package com.ralnoro.mkt.mobile.sdk.tasks;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.ralnoro.mkt.mobile.sdk.domain.GeofenceContainer;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;
import com.ralnoro.mkt.mobile.sdk.loc.GeofenceManager;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility object that loads a fresh set of geofencing regions around a location
 * and hands them to the GeofenceManager.
 *
 */
public class LoadGeofencesTask extends AsyncTask<Void, Void, Void> {

	private final String TAG = LoadGeofencesTask.class.getSimpleName();
	
	private Context context = null;
	private Location location = null;
	
	public LoadGeofencesTask(final Context context, final Location location) {
		this.location = location;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		final MidtierServices msi = new MidtierServices();
		
		final List<SimpleGeofence> fences = new ArrayList<SimpleGeofence>();
		try {
			// A null location or a null container throws here; the generic catch logs it and
			// setGeofences is never reached.
			final GeofenceContainer container = msi.getGeofences(location.getLatitude(), location.getLongitude());

			if (container.getRegions() != null) {
				for (SimpleGeofence fence : container.getRegions()) {
					fences.add(fence);
				}
			}
			
			if (container.getBoundingRegion() != null) {
				// Renames the container's own object before adding it, so it joins the list under
				// the id "INDEX".
				container.getBoundingRegion().setId("INDEX");
				fences.add(container.getBoundingRegion());
			}
			
			final GeofenceManager fm = new GeofenceManager();
			// With neither regions nor a bounding region, this still runs with an empty array.
			fm.setGeofences(context, fences.toArray(new SimpleGeofence[]{}));
			return null;
		} catch (MidtierServicesException e) {
			SLog.e(TAG, "Error refreshing geofences: " + e.getLocalizedMessage(), e);
		} catch (Exception e) {
			SLog.e(TAG, "Error refreshing geofences: " + e.getLocalizedMessage(), e);
		}
		return null;
	}
	

}
