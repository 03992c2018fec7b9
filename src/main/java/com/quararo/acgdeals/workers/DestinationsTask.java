/*
 * Fetches the destinations for a screen with a GET and decodes the reply as a List of Destination.
 * The route starts from the dstns_api resource with the screen title and session. Club, proxy,
 * search type and the internal flag are added only when set. The constructor fills the session,
 * proxy and club from ACGModuleManager, and callers supply the screen title and search type before
 * the task runs.
 */
package com.quararo.acgdeals.workers;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.models.Destination;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.common.RouteBuilder;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class DestinationsTask extends BackgroundTask<List<Destination>>
{
	private NetworkManager networkManager;

	private String       screenTitle;
	private String       proxyUI;
	private String       sessionId;
	private String       clubId;
	private boolean      internalRequest;
	private SearchType   searchType;

	public DestinationsTask(final Context context, final TaskCallBack<List<Destination>> callback)
	{
		super(context, callback);
		networkManager = new NetworkManager(context);

		setSessionId(ACGModuleManager.session());
		setProxyUI(ACGModuleManager.proxy());
		setClubId(ACGModuleManager.clubId());
	}

	@Override
	public List<Destination> doInBackground() throws Exception
	{
		String route = RouteBuilder.buildNew(_context, R.string.dstns_api, screenTitle, sessionId);

		// ClubID and ProxyUI are sent only when non-empty. A missing proxy, which setProxyUI
		// stores as an empty string, adds nothing.
		if (clubId != null && !clubId.isEmpty())
		{
			route += "&ClubID=" + clubId;
		}

		if (proxyUI != null && !proxyUI.isEmpty())
		{
			route += "&ProxyUI=" + proxyUI;
		}

		if (searchType != null)
		{
			// Names are lowered first, so matching ignores case; for example, "Cruise Vacations"
			// sends SearchTypeID=16. A name outside the three cases adds no SearchTypeID.
			switch (searchType.searchTypeName.toLowerCase())
			{
				case "destination":
					route += "&SearchTypeID=5";
					break;

				case "cruise vacations":
					route += "&SearchTypeID=16";
					break;

				case "tour vacations":
					route += "&SearchTypeID=17";
					break;
			}
		}

		if (internalRequest)
		{
			route += "&FromNewDNR=true";
		}

		// Gson's TypeToken keeps the generic List<Destination> type, which a plain class literal
		// would lose to erasure.
		return networkManager.get(route, new TypeToken<List<Destination>>
		(){}.getType());
	}

	/**
	 * Null becomes an empty title before encoding.
	 */
	public void setScreenTitle(final String screenTitle)
	{
		try
		{
			this.screenTitle = URLEncoder.encode((screenTitle != null) ? screenTitle : "", "utf-8");
		}
		catch (final Exception e)
		{
			Log.e(BackgroundTask.class.getSimpleName(), e.getMessage(), e);
			this.screenTitle = screenTitle;
		}
	}

	/**
	 * Null or empty input is ignored, so the previous club id, such as the one set in the
	 * constructor, stays in place.
	 */
	public void setClubId(final String clubId)
	{
		if (clubId != null && !clubId.isEmpty())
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

	public void setSearchType(final SearchType searchType)
	{
		this.searchType = searchType;
	}
}
