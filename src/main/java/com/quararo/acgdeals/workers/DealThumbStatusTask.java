/*
 * Sends a user's thumb rating for one deal as a POST with a JSON-style body to the host path
 * detbs/v1, and returns the reply as a DealThumbStatus. The constructor fills the session, proxy
 * and club from ACGModuleManager. Callers set the deal id, thumb status and internal flag before
 * the task runs.
 */
package com.quararo.acgdeals.workers;

import android.content.Context;
import android.util.Log;

import com.quararo.acgdeals.models.DealThumbStatus;
import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DealThumbStatusTask extends BackgroundTask<DealThumbStatus>
{
	private NetworkManager networkManager;

	private String  dealId;
	private String  proxyUI;
	private String  sessionId;
	private String  clubId;
	private boolean internalRequest;
	/**
	 * Stays 0 until setThumbStatus is called, and is written into the body as a bare number.
	 */
	private int     thumbStatus;

	public DealThumbStatusTask(final Context context, final TaskCallBack<DealThumbStatus> callback)
	{
		super(context, callback);
		networkManager = new NetworkManager(context);

		setSessionId(ACGModuleManager.session());
		setProxyUI(ACGModuleManager.proxy());
		setClubId(ACGModuleManager.clubId());
	}

	/**
	 * Values go into the body as URL-encoded text, not JSON-escaped. DealID and
	 * ThumbStatus are written unquoted; ProxyUI, ClubID and FromNewDNR are written as strings.
	 */
	@Override
	public DealThumbStatus doInBackground() throws Exception
	{
		// build the JSON request body
		String data = "{\n" +
				"    \"DealID\": " + dealId + ",\n" +
				"    \"ProxyUI\": \"" + proxyUI + "\",\n" +
				"    \"ThumbStatus\": " + thumbStatus + ",\n" +
				"    \"ClubID\": \"" + clubId + "\",\n" +
				"    \"FromNewDNR\": \"" + String.valueOf(internalRequest) + "\"\n";

		data += "}";

		// The host string must end with a path separator, because detbs/v1 is appended to it
		// directly.
		String route = ACGModuleManager.getHost();
		route += "detbs/v1";

		return networkManager.post(route, data, DealThumbStatus.class);
	}

	/**
	 * Null becomes an empty string before encoding, so the field never holds null.
	 */
	public void setDealId(final String dealId)
	{
		try
		{
			this.dealId = URLEncoder.encode((dealId != null) ? dealId : "", "utf-8");
		}
		catch (NullPointerException | UnsupportedEncodingException e)
		{
			this.dealId = dealId;
		}
	}

	public void setThumbStatus(final int thumbStatus)
	{
		this.thumbStatus = thumbStatus;
	}

	/**
	 * URLEncoder throws NullPointerException on null, and that is caught here. A null club id is
	 * logged and kept as null, and the body then holds the text null inside quotes.
	 */
	public void setClubId(final String clubId)
	{
		try
		{
			this.clubId = URLEncoder.encode(clubId, "utf-8");
		}
		catch (NullPointerException | UnsupportedEncodingException e)
		{
			Log.e(BackgroundTask.class.getSimpleName(), e.getMessage(), e);
			this.clubId = clubId;
		}
	}

	public void setProxyUI(final String proxyUI)
	{
		try
		{
			this.proxyUI = URLEncoder.encode((proxyUI != null) ? proxyUI : "", "utf-8");
		}
		catch (final UnsupportedEncodingException e)
		{
			Log.e(BackgroundTask.class.getSimpleName(), e.getMessage(), e);
			this.proxyUI = proxyUI;
		}
	}

	public void setSessionId(final String sessionId)
	{
		try
		{
			this.sessionId = URLEncoder.encode((sessionId != null) ? sessionId : "", "utf-8");
		}
		catch (final UnsupportedEncodingException e)
		{
			Log.e(BackgroundTask.class.getSimpleName(), e.getMessage(), e);
			this.sessionId = sessionId;
		}
	}

	public boolean isInternalRequest()
	{
		return internalRequest;
	}

	public void setInternalRequest(final boolean internalRequest)
	{
		this.internalRequest = internalRequest;
	}

}
