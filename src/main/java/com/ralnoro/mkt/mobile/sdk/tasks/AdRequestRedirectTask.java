/*
 * Fetches an ad redirect URL for a placement ID on a worker thread and reports the outcome on the
 * main thread. doInBackground records any failure in the exception field, and onPostExecute reads
 * that field to choose between handleError and handleResult.
 */
package com.ralnoro.mkt.mobile.sdk.tasks;

import android.os.AsyncTask;

import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.AdRequestRedirect;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * Async task/worker thread to get an ad redirect from MA.
 *
 */
public class AdRequestRedirectTask extends AsyncTask<String, Void, String> {

	public interface ResultHandler {
		void handleResult(String url);
		void handleError(MidtierServicesException mse);
	}
	
	public static final String TAG = AdRequestRedirectTask.class.getSimpleName();
	private ResultHandler handler = null;
	private MidtierServicesException exception = null;
	
	public AdRequestRedirectTask(ResultHandler handler) {
		this.handler = handler;
	}
	
	@Override
	protected String doInBackground(String... args) {
		String url = null;
		MidtierServices m = new MidtierServices();
		try {
			
			// An empty args array throws here; the generic catch wraps the error so handleError
			// still receives it.
			String placementId = args[0];
			final String deviceId = SASCollector.getInstance().getDeviceID();
			final String mcclientId = SASCollector.getInstance().getApplicationID();
			
			AdRequestRedirect r = m.getAdRequestRedirect(placementId, deviceId, mcclientId);
			
			// A null response leaves exception unset, so the handler gets handleResult(null)
			// rather than an error.
			if (r != null) {
				url = r.getUrl();
			} else {
				SLog.e(TAG, "Invalid response for ad redirect.");
			}
			
		} catch (MidtierServicesException mse) {
			SLog.e(TAG, "Error getting Ad redirect: " + mse.getLocalizedMessage());
			exception = mse;
		} catch (Exception e) {
			exception = new MidtierServicesException(e);
		}
		
		return url;
	}
	
	protected void onPostExecute(String result) {
		
		// Without a handler, both the result and any error are discarded.
		if (handler != null) {
			if (exception != null) {
				handler.handleError(exception);
			} else {
				handler.handleResult(result);
			}
		}
	}

}
