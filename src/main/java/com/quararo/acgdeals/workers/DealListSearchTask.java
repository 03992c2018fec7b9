/*
 * Builds a deal-search GET request from the task's fields, runs it through BackgroundTask and
 * returns the server reply as a DealListSearch. The constructor seeds the session, proxy, screen
 * title, search type and last saved location. Callers override these through the setters before
 * the task runs. Most string setters URL-encode their input, so doInBackground compares and
 * appends encoded text. doInBackground may rewrite searchTypeId before it builds the route, and
 * the rewritten value stays on the task afterwards.
 */
package com.quararo.acgdeals.workers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.Category;
import com.quararo.acgdeals.models.DealListSearch;
import com.quararo.acgdeals.models.Destination;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.util.LogUtil;
import com.quararo.api.callbacks.TaskCallBack;
import com.quararo.api.common.RouteBuilder;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.managers.NetworkManager;
import com.quararo.api.workers.BackgroundTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

public class DealListSearchTask extends BackgroundTask<DealListSearch>
{
	private NetworkManager networkManager;

	private int     searchTypeId;
	private String  proxyUI;
	private String  sessionId;
	private String  keyword;
	private double  latitude = 0.0;
	private double  longitude = 0.0;
	private int     pageSize = 10;
	private int     page = 1;
	private String  sortId = "1";
	private String  travelStartDate;
	private boolean internalRequest;
	private Category category;
	private Destination destination;
	private SearchType searchType;
	/**
	 * Held in URL-encoded form, so the tab-name checks in doInBackground compare against encoded
	 * text. A title with spaces holds '+' where each space was.
	 */
	private String screenTitle;

	/**
	 * Defaults go through the setters so they are encoded the same way as caller values. The
	 * location is the last saved position, not a fresh fix.
	 */
	public DealListSearchTask(final Context context, final TaskCallBack<DealListSearch> callback)
	{
		super(context, callback);
		networkManager = new NetworkManager(context);

		setScreenTitle("Local");
		setSearchTypeId(13);
		setSortId("0");
		setSessionId(ACGModuleManager.session());
		setProxyUI(ACGModuleManager.proxy());
		final LatLng latLng = ACGModuleManager.getSavedBestLastKnowLocation(context);
		setLatitude(latLng.latitude);
		setLongitude(latLng.longitude);
	}

	/**
	 * Adjusts the search type first, because both the base route and the keyword rule read
	 * searchTypeId. It then appends the optional query parameters and sends the GET.
	 */
	@Override
	public DealListSearch doInBackground() throws Exception
	{
		// A category always forces type 4. Since 4 is not one of the types checked before the
		// keyword is appended, the keyword is also left out.
		if (this.category != null)
		{
			searchTypeId = 4;
		}

		// Type 2 with a real keyword on the all-deals screen becomes 8. The keyword then differs
		// from the all-deals value, so the next check cannot turn it back in the same run.
		if (keyword != null && !keyword.equalsIgnoreCase(_context.getString(R.string.all_deals_encoded))
				&& searchTypeId == 2 && screenTitle.equalsIgnoreCase(_context.getString(R.string.all_deals_encoded)))
		{
			searchTypeId = 8;
		}

		// The reverse case: type 8 whose keyword is the all-deals value falls back to 2.
		if (searchTypeId == 8 && keyword != null && keyword.equalsIgnoreCase(_context.getString(R.string
				.all_deals_encoded)))
		{
			searchTypeId = 2;
		}

		String route = RouteBuilder.buildNew(_context, R.string.deser_api, searchTypeId, screenTitle, latitude,
				longitude,
				pageSize, page, sessionId);

		if (proxyUI != null && !proxyUI.isEmpty())
		{
			route += "&ProxyUI=" + proxyUI;
		}

		final String clubId = ACGModuleManager.clubId();
		if (ACGModuleManager.isAuthenticated() && clubId != null && !clubId.isEmpty())
		{
			route += "&ClubId=" + clubId;
		}

		// The keyword is sent only when no category or destination narrows the search and the
		// keyword is neither empty nor the all-deals value.
		if (searchTypeId == 13 || searchTypeId == 2 || searchTypeId == 8)
		{
			if (!TextUtils.isEmpty(keyword) && !keyword.equalsIgnoreCase(_context.getString(R.string.all_deals_encoded))
					&& category == null
					&& destination == null)
			{
				String searchKeyword = keyword;
				// setKeyword turns spaces into '+', so this literal matches a keyword set with
				// those words separated by spaces. The shorter keyword is sent instead.
				if (keyword.equalsIgnoreCase("AAA+Dollars+Online+Mall"))
				{
					searchKeyword = "AAA+Dollars";
				}

				// A SearchType with id 13 and a keyword replaces the typed keyword. Its keyword is
				// appended as stored, without the encoding that setKeyword applies.
				route += "&Keyword=" + ((searchType != null && searchType.searchTypeId == 13 && searchType.keyword !=
						null) ? searchType.keyword : searchKeyword);
			}
		}

		if (travelStartDate != null)
		{
			route += "&TravelStartDate=" + travelStartDate;
		}

		// Both tab names are compared against the encoded title, so a match needs a name that
		// reads the same after encoding.
		if (screenTitle.equalsIgnoreCase(FilterTabType.ONLINE.getName(_context.getResources())))
		{
			route += "&OnlineFlag=True";
		}

		if (screenTitle.equalsIgnoreCase(FilterTabType.LOCAL.getName(_context.getResources())))
		{
			route += "&StoreFrontFlag=True";
		}

		// Only the first subcategory is sent, so the category needs at least one entry in
		// subCategories.
		if (category != null)
		{
			route += String.format(Locale.US, "&CategoryID=%d&SubCategoryID=%d", category.id,
					category.subCategories.get(0).id);
		}

		// A destination id of 0 is treated as no destination.
		if (destination != null && destination.destinationId != 0)
		{
			route += "&DestinationID=" + destination.destinationId;
		}

		if (internalRequest)
		{
			route += "&FromNewDNR=true";
		}

		try
		{
			// The title is decoded here because it is stored encoded. A decode failure is logged
			// and the flag is left out, and the search still goes ahead.
			if(URLDecoder.decode(screenTitle, "utf-8")
					.equalsIgnoreCase(FilterTabType.AAA_DOLLARS.getName(_context.getResources())))
			{
				route += "&AAADollarFlag=True";
			}
		}
		catch (Exception e)
		{
			LogUtil.error(getName(), e);
		}

		return networkManager.get(route, DealListSearch.class);
	}

	public void setSearchTypeId(final int searchTypeId)
	{
		this.searchTypeId = searchTypeId;
	}

	public void setScreenTitle(final String screenTitle)
	{
		try
		{
			this.screenTitle = URLEncoder.encode(screenTitle, "utf-8");
		}
		catch (final UnsupportedEncodingException e)
		{
			Log.e(BackgroundTask.class.getSimpleName(), e.getMessage(), e);
			this.screenTitle = screenTitle;
		}
	}

	public void setLatitude(final double latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(final double longitude)
	{
		this.longitude = longitude;
	}

	public void setPageSize(final int pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setPage(final int page)
	{
		this.page = page;
	}

	public void setSortId(final String sortId)
	{
		try
		{
			this.sortId = URLEncoder.encode((sortId != null) ? sortId : "", "utf-8");
		}
		catch (final UnsupportedEncodingException e)
		{
			Log.e(BackgroundTask.class.getSimpleName(), e.getMessage(), e);
			this.sortId = sortId;
		}
	}

	/**
	 * Null becomes an empty string, which the keyword check in doInBackground then skips.
	 */
	public void setKeyword(final String keyword)
	{
		try
		{
			this.keyword = URLEncoder.encode((keyword != null) ? keyword : "", "utf-8");
		}
		catch (final UnsupportedEncodingException e)
		{
			Log.e(BackgroundTask.class.getSimpleName(), e.getMessage(), e);
			this.keyword = keyword;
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

	public void setTravelStartDate(final String travelStartDate)
	{
		try
		{
			this.travelStartDate = URLEncoder.encode((travelStartDate == null) ? "" : travelStartDate, "utf-8");
		}
		catch (final UnsupportedEncodingException e)
		{
			Log.e(BackgroundTask.class.getSimpleName(), e.getMessage(), e);
			this.travelStartDate = sessionId;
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

	public void setCategory(final Category category)
	{
		this.category = category;
	}

	public void setDestination(final Destination destination)
	{
		this.destination = destination;
	}

	public void setSearchType(final SearchType searchType)
	{
		this.searchType = searchType;
	}
}
