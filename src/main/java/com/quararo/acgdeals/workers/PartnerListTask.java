/*
 * Requests the partner list with a GET built from the prlst_api resource and the session, and
 * decodes the reply as a List of Partner. The constructor fills the session, proxy and club from
 * ACGModuleManager, which leaves only the internal flag for callers to set. Club and proxy are
 * appended only when non-empty.
 */
package com.quararo.acgdeals.workers;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.models.Partner;
import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.common.RouteBuilder;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class PartnerListTask extends BackgroundTask<List<Partner>>
{
	private NetworkManager networkManager;

	private String  proxyUI;
	private String  sessionId;
	private String  clubId;
	private boolean internalRequest;

	public PartnerListTask(final Context context, final TaskCallBack<List<Partner>> callback)
	{
		super(context, callback);
		networkManager = new NetworkManager(context);

		setSessionId(ACGModuleManager.session());
		setProxyUI(ACGModuleManager.proxy());
		setClubId(ACGModuleManager.clubId());
	}

	@Override
	public List<Partner> doInBackground() throws Exception
	{
		String route = RouteBuilder.buildNew(_context, R.string.prlst_api, sessionId);

		if (clubId != null && !clubId.isEmpty())
		{
			route += "&ClubID=" + clubId;
		}

		if (proxyUI != null && !proxyUI.isEmpty())
		{
			route += "&ProxyUI=" + proxyUI;
		}

		// Sent on every request; this task has no setter that changes the criteria.
		route += "&Criteria=all";

		if (internalRequest)
		{
			route += "&FromNewDNR=true";
		}

		return networkManager.get(route, new TypeToken<List<Partner>>
		(){}.getType());
	}

	/**
	 * A null club id makes URLEncoder throw NullPointerException. The exception is caught and
	 * logged, and the field stays null, which the non-empty check in doInBackground then skips.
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
