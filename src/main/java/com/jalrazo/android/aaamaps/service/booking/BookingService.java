/*
 * Looks up which booking provider serves a club and keeps the answer in the "BookingService"
 * SharedPreferences. refreshBookingProvider reads the club code and calls register. register opens
 * the preferences, gets the lazily built Retrofit interface and fires an asynchronous GET.
 * BookingServiceCallback then stores provider, SRC and domain, and calls shouldBook to set the
 * static bookingAgent and bookingState. All state is static and shared: the getters read the
 * preferences that register assigns, so they return null until register has run once in the
 * process.
 */
package com.jalrazo.android.aaamaps.service.booking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.common.model.Club;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

public class BookingService {
	private static final String TDR_MASTER_SERVER = System.getProperty("stub.server.url", "https://booking.example");
	private static BookingServiceInterface bookingServiceInterface = null;
	public static BookingAgent bookingAgent;
	public static BookingState bookingState;
	static SharedPreferences sharedPref;

	private BookingService() {
		bookingAgent = BookingAgent.BookingAgentNone;
		bookingState = BookingState.BookingStateUnknown;
		Log.d("BookingService", "default constructor");
	}
	
	public static void refreshBookingProvider(Context context) {
		Club club = Club.getInstance(context);
		if (club != null && club.getClubcode() != null) {
			// force is true, so the web call is made whatever bookingState holds; nothing happens
			// when there is no club or no club code.
			BookingService.register(context, club.getClubcode(), true, new BookingService.BookingServiceCallback());
		}
	}

	private static void register(Context context, String clubCode, boolean force, BookingServiceCallback bookingServiceCallback) {
		Log.d("BookingService", "register 1");
		// Assigned before the call is made, so the callback and the getters find the preferences
		// set.
		sharedPref = context.getSharedPreferences("BookingService", Context.MODE_PRIVATE);
		BookingServiceInterface bookingServiceI =  getBookingServiceInterface();
		// The call above sets bookingState to Unknown when it first builds the interface, so the
		// first register always calls out; with force false, later calls skip it once shouldBook
		// has set Bookable or NotBookable.
		if (force || bookingState == BookingService.BookingState.BookingStateUnknown) {
			Log.d("BookingService", "register make web call");
			bookingServiceI.register(clubCode, bookingServiceCallback);
		}
	}
	
	private static BookingServiceInterface getBookingServiceInterface() {
		Log.d("BookingService", "getBookingServiceInterface ");
		if (bookingServiceInterface == null) {
			Log.d("BookingService", "getBookingServiceInterface 0");
			// StringArrayConverter turns each response body into the List<String> that
			// BookingServiceCallback expects.
			RestAdapter restAdapter = new RestAdapter.Builder()
				       .setEndpoint(TDR_MASTER_SERVER)
				       .setConverter(new StringArrayConverter())
				       .build();
			bookingServiceInterface = restAdapter.create(BookingServiceInterface.class);
			bookingState = BookingService.BookingState.BookingStateUnknown;
		}
		return bookingServiceInterface;
    }
	
	/**
	 * Maps the stored provider in any letter case: "pcl" gives Priceline and "TST" gives TST, both
	 * Bookable and returning true; any other value gives NotBookable and false with the agent
	 * unchanged; null returns false and changes neither field.
	 */
	public static boolean shouldBook() {
		boolean ret = true;
		String provider = getProvider();
		Log.d("BookingService", "shouldBook provider is " + provider);
		if (provider != null) {
			if (provider.equalsIgnoreCase("PCL")) {
				BookingService.bookingAgent = BookingService.BookingAgent.BookingAgentPriceline;
				BookingService.bookingState = BookingService.BookingState.BookingStateBookable;
			} else if (provider.equalsIgnoreCase("TST")) {
				BookingService.bookingAgent = BookingService.BookingAgent.BookingAgentTST;
				BookingService.bookingState = BookingService.BookingState.BookingStateBookable;
			} else {
				ret = false;
				BookingService.bookingState = BookingService.BookingState.BookingStateNotBookable;				
			}
		} else {
			ret = false;			
		}
		return ret;
	}
	
	public static class BookingServiceCallback implements Callback<List<String>> {
		@Override
		public void success(List<String> bookingResponse, Response response) {
			Log.d("BookingService", "bookingResponse is " + bookingResponse);
			// Fields are read by position: 0 is the provider (stored upper-cased), 2 is SRC and 3
			// is an optional domain; index 1 is not read. For "pcl|x|abc" the provider is "PCL",
			// SRC is "abc" and any stored domain stays. Fewer than three fields leave the stored
			// values as they were.
			if (bookingResponse.size() > 2) {
				String provider = bookingResponse.get(0).toUpperCase();
				String SRC = bookingResponse.get(2);
				sharedPref.edit().putString(Key_Provider, provider).apply();
				sharedPref.edit().putString(Key_SRC, SRC).apply();
				if (bookingResponse.size() > 3) {
					String domain = bookingResponse.get(3);
					sharedPref.edit().putString(Key_Domain, domain).apply();			
				}
			}
			// Runs even when nothing new was stored, so state is derived again from whatever
			// provider is already saved.
			shouldBook();
			Log.d("BookingService", "Provider is " + getProvider());
		}
		
		@Override
		public void failure(RetrofitError e) {
			Log.e("BookingService", "Something went wrong, error = " + e.toString());
		}
	}
	
    private interface BookingServiceInterface {
        /**
         * The void return with a Callback as the last parameter makes register asynchronous; the
         * club code goes out as the club query parameter.
         */
        static final String BOOKING_END_POINT = "/tdrl/getota.jsp?ident=TTPMOBILE";
        
        @GET(BOOKING_END_POINT)
        public void register(@Query("club") String clubCode, BookingServiceCallback bookingResponse); 
	}
    
    public static enum BookingAgent {
    	BookingAgentNone,
    	BookingAgentPriceline,
    	BookingAgentTST
    }
       
    public static enum BookingState {
    	BookingStateUnknown,
    	BookingStateBookable,
    	BookingStateNotBookable
    }

	private static String Key_Provider = "provider";
    public static String getProvider() {
    	String ret = null;
    	if (sharedPref != null) {
    		ret = sharedPref.getString(Key_Provider, null);
    	}
    	return ret;
    }

    private static String Key_Domain = "domain";
    public static String getDomain() {
    	String ret = null;
    	if (sharedPref != null) {
    		ret = sharedPref.getString(Key_Domain, null);
    	}
    	return ret;
    }

    private static String Key_SRC = "SRC";
    public static String getMobileSRC() {
    	String ret = null;
    	if (sharedPref != null) {
    		ret = sharedPref.getString(Key_SRC, null);
    	}
    	return ret;
    }

    /**
     * Picks the POI identifier for the stored provider: the Priceline ID for PCL, the POI id for
     * TST, and null for any other provider or none.
     */
    public static String getVendorId(Poi p) {
    	String ret = null;
    	String provider = getProvider();
    	if (provider != null) {
			if (provider.equalsIgnoreCase("PCL")) {
				ret = p.getPricelineID();
			} else if (provider.equalsIgnoreCase("TST")) {
				ret = p.getId();				
			}
    	}
    	return ret;
    }
}
