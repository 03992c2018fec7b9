/*
 * Runs a car rental booking flow in a WebView inside a toolbar dialog fragment. newInstance stores
 * the booking values as fragment arguments, onCreate reads them back, and onViewCreated wires up
 * the two-page pager, the WebView clients and the JavaScript bridge. It then loads a start URL
 * chosen by the booking provider and switches to the WebView page. After each page finishes
 * loading, injected JavaScript reports the page name through the bridge into pageStateIndicator,
 * and the back-navigation methods use that name to choose between stepping back in WebView history
 * and popping the fragment. A static Session holds the pick-up and drop-off dates, which the
 * picker callbacks edit; currentTag, set by whichever picker button was pressed, decides which
 * date a callback changes.
 */
package com.jalrazo.android.aaamaps.controller.fragment.reservations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.Club;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HertzReservationFragment extends ToolBarDialogFragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener  {
	
	
	//
	// Public
	//
	public static final String HERTZ_RESERVATION_FRAGMENT_TAG = "hertz_reservation_frag";

	public static final String ARG_TITLE = "title";
	public static final String ARG_MARKERPOIITEM = "markerPoiItem";
	public static final String ARG_HERTZTITLE = "hertzTitle";
	public static final String ARG_BOOKING_DOMAIN = "bookingDomain";
	public static final String ARG_BOOKING_MOBILE_SRC = "bookingMobileSRC";
	public static final String ARG_BOOKING_PROVIDER = "bookingProvider";
	public static final String ARG_BOOKING_VENDOR_ID = "bookingVendorId";
    
	
	/**
	 * Every value goes into the fragment's arguments through putArg, and onCreate reads it back
	 * with the ARG_ keys. The toolbar flag is the only one stored under a literal key
	 * ("show_toolbar") rather than one of the constants.
	 */
	public static HertzReservationFragment newInstance(String frag_tag, MarkerPoiItem markerPoiItem, String title, String hertzTitle, String bookingProvider, String bookingMobileSRC, String bookingVendorId, String bookingDomain, Boolean showToolbar){
		HertzReservationFragment frag = new HertzReservationFragment();
		frag.setFragTag(frag_tag);
		frag.putArg(ARG_TITLE, title);
		frag.putArg("show_toolbar", showToolbar);
	    frag.putArg(ARG_MARKERPOIITEM, markerPoiItem);
	    frag.putArg(ARG_HERTZTITLE, hertzTitle);
	    frag.putArg(ARG_BOOKING_DOMAIN, bookingDomain);
	    frag.putArg(ARG_BOOKING_MOBILE_SRC, bookingMobileSRC);
	    frag.putArg(ARG_BOOKING_PROVIDER, bookingProvider);
	    frag.putArg(ARG_BOOKING_VENDOR_ID, bookingVendorId);

		return frag;
	}
	
    //
    // Fragment Overrides
    //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments built by newInstance: the marker item must come back as a Serializable
        // that casts to MarkerPoiItem, and the string values may be null if they were passed as
        // null.
        markerPoiItem = (MarkerPoiItem) getArguments().getSerializable(HertzReservationFragment.ARG_MARKERPOIITEM);
		title = getArguments().getString(HertzReservationFragment.ARG_TITLE);
		hertzTitle = getArguments().getString(HertzReservationFragment.ARG_HERTZTITLE);
		bookingDomain = getArguments().getString(HertzReservationFragment.ARG_BOOKING_DOMAIN);
		bookingMobileSRC = getArguments().getString(HertzReservationFragment.ARG_BOOKING_MOBILE_SRC);
		bookingProvider = getArguments().getString(HertzReservationFragment.ARG_BOOKING_PROVIDER);
		bookingVendorId = getArguments().getString(HertzReservationFragment.ARG_BOOKING_VENDOR_ID);
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);

        fullScreenProgressIndicator = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicator);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);

		{
			// The toolbar shows ARG_TITLE, while the txtName view in the layout shows the separate
			// hertzTitle value.
			setTitle(title);
			
			TextView hertzNameTV = (TextView) view.findViewById(R.id.txtName);
			hertzNameTV.setText(hertzTitle);
		}
       
        fullScreenProgressIndicator = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicator);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
       
       // The adapter does not inflate anything; it hands back the two page views already in the
       // layout, so both must exist under the pager.
       ReservationPagerAdapter hertzReservationPageAdapter = new ReservationPagerAdapter();
       reservationViewPager = (AAAViewPager)view.findViewById(R.id.reservationViewPager);
       reservationViewPager.setAdapter(hertzReservationPageAdapter);
       reservationViewPager.setPagingEnabled(false);
       // Paging is off, so only setCurrentItem changes pages. A limit of 2 keeps both adapter
       // pages alive.
       reservationViewPager.setOffscreenPageLimit(2);
       
       
      
       
       reservationWebView = (WebView)view.findViewById(R.id.reservationWebView);
       // JavaScript must be on both for the "javascript:" calls made in onPageFinished and for the
       // page to reach the bridge registered below.
       reservationWebView.getSettings().setJavaScriptEnabled(true);
       reservationWebView.getSettings().setBuiltInZoomControls(false);
       
       reservationWebView.getSettings().setDomStorageEnabled(true);
       
       // Registers the bridge under the name "Android", the same name the injected scripts use as
       // ANDROID + ".setPageNameAndroid(...)".
       reservationWebView.addJavascriptInterface( new WebAppInterface(getActivity()), ANDROID);

       
       reservationWebView.setWebViewClient(new WebViewClient() {
  		 
		    	   @Override
		    	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		    	    super.onReceivedError(view, errorCode, description, failingUrl);

		    	        fullScreenProgressIndicator.setVisibility(View.GONE);
		    	        reservationWebView.setVisibility(View.GONE);
		    	        progressIndicator.setText(null);

		    	        lastWebError = description;
		    	   }
		    	   
		    	   @Override
		    	   public void onPageStarted (WebView view, String url, Bitmap favicon) {
		    		   super.onPageStarted(view, url, favicon);
		    		   // Clearing the error at each page start lets a reload that succeeds make
		    		   // the WebView visible again when it finishes.
		    		   lastWebError = null;
		    	   }
		    	 
		    	   // Phone links ask before starting a call; all other links load in the WebView
		    	   @Override
		    	   public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	       if (url.startsWith("tel:")) {
		    	    	   askLaunchCallAction(url);
		    	           return true;
		    	       }
		    	       
		               return false;
		    	   }
		    	   
		    		@Override
		    		  public void onPageFinished(WebView view, String url) {
		    		        super.onPageFinished(view, url);
		    		        
		    		        updateWebViewVisibility();
		    		        
		    		        fullScreenProgressIndicator.setVisibility(View.GONE);
		    		        progressIndicator.setText(null);
		    		        // The page name is cleared before the page is asked for it again.
		    		        // Until the bridge answers, back navigation sees null and treats the
		    		        // page as unknown. For providers other than the two below, nothing is
		    		        // asked and the value stays null.
		    		        pageStateIndicator = null;
		    		        
		    		        if (bookingProvider != null) {
		    		        	if(bookingProvider.equalsIgnoreCase("PCL")) {
		    		        		// Each provider's page exposes its page name through a
		    		        		// different global; the script passes that value to
		    		        		// setPageNameAndroid on the bridge.
		    		        		reservationWebView.loadUrl("javascript:"+ANDROID+".setPageNameAndroid(rs_global.page);");
		    		        	} else if(bookingProvider.equalsIgnoreCase("TST")) {
		    		        		reservationWebView.loadUrl("javascript:"+ANDROID+".setPageNameAndroid(TST.aaaMobileData.page);");
		    		        	}
		    		        }
		    		    }

		   });
       reservationWebView.setWebChromeClient(new WebChromeClient(){
    	   public void onProgressChanged(WebView cWebView, int newProgress) {
    		   
    		   // Progress can still arrive after the fragment detaches; getResources needs an
    		   // attached fragment, so updates are skipped then. At 45 the text reads as the
    		   // loading string followed by " 45 %". At 100 the overlay is hidden again.
    		   if(isActivityAttached()) {
	    	   fullScreenProgressIndicator.setVisibility(View.VISIBLE);
	    	   
	    	   String loading = getResources().getString(R.string.loading) + " " + newProgress + " %";
	    	   progressIndicator.setText(loading);
	    	   
	    	   
	    	   
    		       if (newProgress == 100) {
		   	        fullScreenProgressIndicator.setVisibility(View.GONE);
		    	    progressIndicator.setText(null);
		    	    updateWebViewVisibility();
		    	    
    		       }
    		       super.onProgressChanged(cWebView, newProgress);
    		   }
    	   }
    	   
    	   
    	});
       
       btnReload = (TextView)view.findViewById(R.id.btnReload);
       btnReload.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A reload fires onPageStarted again, which clears lastWebError so the WebView can
			// reappear once the page loads.
			reservationWebView.reload();
		}
	   });

       // The literal is the receiver, so a null bookingProvider is safe here and falls to the else
       // branch; any value other than "PCL" in any letter case loads the TST URL. Both branches
       // show pager page 1, the WebView page.
       if ("PCL".equalsIgnoreCase(bookingProvider)) {
        reservationWebView.loadUrl(getPricelineReservationURL());
        reservationViewPager.setCurrentItem(1);
       } else {

        reservationWebView.loadUrl(getTSTReservationUrl());
        reservationViewPager.setCurrentItem(1);
       }

       }
    
    
    
    
    
    
    
    
	@Override
	public boolean onBackAction() {
		// Returns whether the back press was consumed; doBackNavigation consumes it only while
		// pager page 1 is showing.
		return doBackNavigation();
	}
    
	private boolean isBookingProviderTST(){
		// Calls equalsIgnoreCase on the literal, so a null provider gives false instead of
		// throwing.
		return "TST".equalsIgnoreCase(bookingProvider);
	}

	private void askLaunchCallAction(final String url){
    	// For "tel:555-1234" the prompt is the call string followed by " 555-1234 ?". The dialog
    	// cannot be dismissed by back or an outside tap, and only the positive button goes on to
    	// place the call.
    	String content = this.getActivity().getString(R.string.call) + " " + url.replace("tel:", "") +" ?";
    	new MaterialDialog.Builder(this.getActivity())
						        			.content(content)
						        			.cancelable(false)
						        			.negativeText(R.string.cancel)
						        			.positiveText(R.string.ok)
						        			.callback(new MaterialDialog.ButtonCallback() {
												@Override
												public void onPositive(MaterialDialog dialog) {
													super.onPositive(dialog);
													launchCallAction(url);
												}
											})
											.show();
    }
    
    private void updateWebViewVisibility(){
        // A null lastWebError means the most recent load started without an error being reported
        // since.
        if ( lastWebError == null ) { 
        	reservationWebView.setVisibility(View.VISIBLE);
        } else {
        	reservationWebView.setVisibility(View.GONE);
        }
    }
    
    private void launchCallAction(String url){
		// ACTION_CALL dials at once without the dialer's own confirmation, which is why
		// askLaunchCallAction asks first. It needs the CALL_PHONE permission. "tel:+1 (555)
		// 123-4567" becomes "tel:+15551234567".
		Intent phoneIntent = new Intent(Intent.ACTION_CALL);
		phoneIntent.setData(Uri.parse("tel:" + url.replaceAll("[^0-9|\\+]",""))); // Removes all except digits, '|' and '+'
		phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(phoneIntent);
    }

	//
	// Private
	//
	private final static String BOOKING_DATE_FORMAT_DISPLAY = "EEEE, MMM d, y";
	private final static String BOOKING_TIME_FORMAT_DISPLAY = "hh:mm a";
	private final static String PICK_UP_TAG = "PICKUP";
	private final static String DROP_OFF_TAG = "DROPOFF";
	private DateFormat bookingDateFormatter;
	private DateFormat bookingTimeFormatter;
	/**
	 * The page names below are compared with equalsIgnoreCase against pageStateIndicator to choose
	 * the back behaviour and the close button.
	 */
	private static final String LAST_PAGE_PCL = "success";
	private static final String LAST_PAGE_TST = "booking";
	private static final String FIRST_PAGE_TST = "car-availability";
	private static final String FIRST_PAGE_PCL = "home";
	private String title;
	private String hertzTitle;
	private String bookingDomain;
	private String bookingMobileSRC;
	private String bookingProvider;
	private String bookingVendorId;
	/**
	 * Set by the picker buttons before a dialog opens; onDateSet and onTimeSet read it to decide
	 * whether the pick-up or the drop-off date changes.
	 */
	private String currentTag;
	private String lastWebError;
	/**
	 * Last page name the web page reported through the bridge; onPageFinished clears it to null on
	 * each load.
	 */
	private String pageStateIndicator;
	private MarkerPoiItem markerPoiItem;

	/**
	 * Static, so one Session is shared by every instance of this fragment and outlives each one.
	 * Its defaults are computed once, when the class is initialized.
	 */
	private static Session sessionData = new Session();

	private LinearLayout fullScreenProgressIndicator;
	private WebView reservationWebView;
	private AAAViewPager reservationViewPager;

	private TextView txtPickUpDateDisplay;
	private TextView txtPickUpTimeDisplay;
	private TextView txtDropOffDateDisplay;
	private TextView txtDropOffTimeDisplay;
	private Button btnContinue;
	private TextView btnReload;
	private TextView progressIndicator;
	private MaterialDialog errorDialog;

	private static final String ANDROID = "Android";
	
	/**
	 * The tag is set before the dialog is shown so the shared onDateSet callback updates the
	 * pick-up date. The dialog opens on the current pick-up date and refuses days before
	 * minPickupDate.
	 */
	private void setupPickUpDatePickerView(View view) {

		LinearLayout btnPickUpDatePicker = (LinearLayout) view.findViewById(R.id.btnPickupDatePicker);
		btnPickUpDatePicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentTag = PICK_UP_TAG;
				Calendar dateCalendar = Calendar.getInstance();
				dateCalendar.setTime(sessionData.pickUpDate);

				DatePickerDialog dpd = DatePickerDialog.newInstance(HertzReservationFragment.this, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH),
						dateCalendar.get(Calendar.DAY_OF_MONTH));

				Calendar minDateCalendar = Calendar.getInstance();
				minDateCalendar.setTime(sessionData.minPickupDate);
				dpd.setMinDate(minDateCalendar);

				dpd.show(HertzReservationFragment.this.getActivity().getFragmentManager(), PICK_UP_TAG);
			}
		});
	}

	private void setupPickUpTimePickerView(View view) {

		LinearLayout btnPickUpTimePicker = (LinearLayout) view.findViewById(R.id.btnPickUpTimePicker);
		btnPickUpTimePicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentTag = PICK_UP_TAG;
				Calendar dateCalendar = Calendar.getInstance();
				dateCalendar.setTime(sessionData.pickUpDate);

				TimePickerDialog timePickerDialog = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(HertzReservationFragment.this, dateCalendar.get(Calendar.HOUR_OF_DAY),
						dateCalendar.get(Calendar.MINUTE), false);
				timePickerDialog.show(HertzReservationFragment.this.getActivity().getFragmentManager(), PICK_UP_TAG);
			}
		});
	}

	/**
	 * Before opening, the drop-off minimum is recomputed from the current pick-up date (one hour
	 * later), so a pick-up change made earlier is taken into account.
	 */
	private void setupDropOffDatePickerView(View view) {

		LinearLayout btnDropOffDatePicker = (LinearLayout) view.findViewById(R.id.btnDropOffDatePicker);
		btnDropOffDatePicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentTag = DROP_OFF_TAG;
				Calendar dateCalendar = Calendar.getInstance();
				dateCalendar.setTime(sessionData.dropOffDate);

				DatePickerDialog dpd = DatePickerDialog.newInstance(HertzReservationFragment.this, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH),
						dateCalendar.get(Calendar.DAY_OF_MONTH));

				sessionData.minDropOffDate = sessionData.getMinDropOffDate();

				Calendar minDateCalendar = Calendar.getInstance();
				minDateCalendar.setTime(sessionData.minDropOffDate);
				dpd.setMinDate(minDateCalendar);

				dpd.show(HertzReservationFragment.this.getActivity().getFragmentManager(), DROP_OFF_TAG);
			}
		});

	}

	private void setupDropOffTimePickerView(View view) {

		LinearLayout btnDropOffTimePicker = (LinearLayout) view.findViewById(R.id.btnDropOffTimePicker);
		btnDropOffTimePicker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentTag = DROP_OFF_TAG;
				Calendar dateCalendar = Calendar.getInstance();
				dateCalendar.setTime(sessionData.dropOffDate);

				TimePickerDialog timePickerDialog = com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(HertzReservationFragment.this, dateCalendar.get(Calendar.HOUR_OF_DAY),
						dateCalendar.get(Calendar.MINUTE), false);
				timePickerDialog.show(HertzReservationFragment.this.getActivity().getFragmentManager(), DROP_OFF_TAG);
			}
		});

		btnContinue = (Button) view.findViewById(R.id.btnContinue);
		// Continue rebuilds the TST search from the dates held in the session, not the default
		// times, then shows the WebView page with the secondary title.
		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reservationWebView.loadUrl("");
				Uri url = getTSTReservationUri();
				reservationWebView.loadUrl(url.toString());
				reservationViewPager.setCurrentItem(1);
				setTitle(hertzTitle);

			}
		});

	}
	
	
	private boolean doBackNavigation(){
		// Stops any load in flight first, so a page that was still loading does not finish after
		// the back decision is made.
		reservationWebView.stopLoading();
		boolean handledBack = false;
		
		if ( "PCL".equalsIgnoreCase(bookingProvider) ) {
			handledBack = doBackPCL();
			
		} else {
			handledBack = doBackTST();
		
		}
		return handledBack;
    }

	
	/**
	 * Returns true whenever pager page 1 is showing, whether it went back in history or popped the
	 * fragment. On page 0 it returns false and leaves the press to the caller.
	 */
	private boolean doBackTST(){
		
		boolean handledBack = false;
		
		if(reservationViewPager.getCurrentItem()==1){
			
			// A null page name means the page has not reported itself since it last finished, so
			// plain history back is used when possible.
			if(pageStateIndicator == null && reservationWebView.canGoBack()){
				reservationWebView.goBack();
			
			} else if( FIRST_PAGE_TST.equalsIgnoreCase(pageStateIndicator)) {
				// On the TST first page, moves back as far as history allows, trying three steps,
				// then two, then one. If none is possible, the fragment is popped off the back
				// stack.
				if(reservationWebView.canGoBackOrForward(-3)){
					reservationWebView.goBackOrForward(-3);
				} else if(reservationWebView.canGoBackOrForward(-2)){
					reservationWebView.goBackOrForward(-2);
				} else if(reservationWebView.canGoBackOrForward(-1)){
					reservationWebView.goBackOrForward(-1);
				} else {
					popMeOffBackStack();
				}
			} else if( LAST_PAGE_TST.equalsIgnoreCase(pageStateIndicator) ) {
				// From the final booking page, back closes the fragment rather than walking back
				// through the booking steps.
				popMeOffBackStack();
			
			} else if (reservationWebView.canGoBack()) {
				reservationWebView.goBack();
			
			} else {
				popMeOffBackStack();
			}
			
			handledBack = true;
		}
		
		return handledBack;
	}
	
	/**
	 * Same structure as doBackTST, except that back on the first page pops the fragment straight
	 * away.
	 */
	private boolean doBackPCL(){
		
		boolean handledBack = false;
		
		if(reservationViewPager.getCurrentItem()==1){
			
			if(pageStateIndicator == null && reservationWebView.canGoBack()){
				reservationWebView.goBack();
			
			} else if( FIRST_PAGE_PCL.equalsIgnoreCase(pageStateIndicator)) {
				// The first page has no earlier step within this flow, so back leaves the
				// fragment.
				popMeOffBackStack();
			
			} else if( LAST_PAGE_PCL.equalsIgnoreCase(pageStateIndicator) ) {
				popMeOffBackStack();
				
			} else if (reservationWebView.canGoBack()) {
				reservationWebView.goBack();
			
			} else {
				popMeOffBackStack();
			}
			
			handledBack = true;
			
		}
		
		return handledBack;
	}
	

	@Override
	public void onPause() {
		super.onPause();
		// Closes any date-range error dialog so it is not left showing after the fragment pauses.
		hideErrorDialog();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	protected int getInjectedLayoutResId() {
		// Layout holding both pager pages, the WebView, the progress overlay and the reload button
		// found in onViewCreated.
		return R.layout.fragment_hertz_reservation;
	}

	/** Date Picker call backs B E G I N **/
	@Override
	public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

		// A null dialog, or a tag matching neither picker, leaves the session unchanged.
		if (view != null) {
			if (PICK_UP_TAG.equals(currentTag)) {
				pickupDateSet(year, monthOfYear, dayOfMonth);

			} else if (DROP_OFF_TAG.equals(currentTag)) {
				dropOffDateSet(year, monthOfYear, dayOfMonth);
			}
		}
	}

	private void pickupDateSet(int year, int monthOfYear, int dayOfMonth) {

		// Only the date changes; the hour and minute already in pickUpDate are kept.
		Calendar cal = Calendar.getInstance();
		cal.setTime(sessionData.pickUpDate);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, monthOfYear);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		sessionData.pickUpDate = cal.getTime();

		txtPickUpDateDisplay.setText(bookingDateFormatter.format(sessionData.pickUpDate));

		// If the drop-off now comes before the pick-up, it is reset to the default: a pick-up on
		// day 12 at 10:30 gives a drop-off on day 13 at 09:00.
		if (sessionData.dropOffDate.getTime() < sessionData.pickUpDate.getTime()) {
			sessionData.dropOffDate = sessionData.getDefaultDropOffDate();
			txtDropOffDateDisplay.setText(bookingDateFormatter.format(sessionData.dropOffDate));
			txtDropOffTimeDisplay.setText(bookingTimeFormatter.format(sessionData.dropOffDate));
		}
	}

	private void dropOffDateSet(int year, int monthOfYear, int dayOfMonth) {
		// Keeps the drop-off time of day and replaces only its date.
		Calendar cal = Calendar.getInstance();
		cal.setTime(sessionData.dropOffDate);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, monthOfYear);
		cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		sessionData.dropOffDate = cal.getTime();

		sessionData.minDropOffDate = sessionData.getMinDropOffDate();

		// If the drop-off falls earlier than one hour after pick-up, it is clamped to that
		// minimum. With pick-up at 10:30 on day 5, choosing day 5 while the drop-off time is 09:00
		// gives 11:30 on day 5.
		if (sessionData.minDropOffDate.compareTo(sessionData.dropOffDate) > 0) {
			sessionData.dropOffDate = sessionData.minDropOffDate;
			txtDropOffTimeDisplay.setText(bookingTimeFormatter.format(sessionData.dropOffDate));
		}

		txtDropOffDateDisplay.setText(bookingDateFormatter.format(sessionData.dropOffDate));
	}


	/** Time Picker call backs B E G I N **/
	@Override
	public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
		// The pick-up minimum is recomputed from the current time on each call, not read from the
		// stored minPickupDate. At 10:10 the minimum is 11:00, so choosing 10:45 that day shows
		// the error and leaves the session unchanged.
		if (PICK_UP_TAG.equals(currentTag)) {
			Calendar minPickUpdate = Calendar.getInstance();
			minPickUpdate.setTime(sessionData.getMinPickUpDate());

			Calendar tempPickUpDate = Calendar.getInstance();
			tempPickUpDate.setTime(sessionData.pickUpDate);
			tempPickUpDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
			tempPickUpDate.set(Calendar.MINUTE, minute);

			if (tempPickUpDate.compareTo(minPickUpdate) >= 0) {
				sessionData.pickUpDate = tempPickUpDate.getTime();
				txtPickUpTimeDisplay.setText(bookingTimeFormatter.format(sessionData.pickUpDate));
			} else {
				showErrorDialog(R.string.pick_up_date_min_range_error);
			}

		} else if (DROP_OFF_TAG.equals(currentTag)) {
			// The drop-off must be at least one hour after the current pick-up. A time that ends
			// up earlier shows the error and leaves the drop-off unchanged.
			Calendar minDropOffDate = Calendar.getInstance();
			minDropOffDate.setTime(sessionData.getMinDropOffDate());

			Calendar tempDropoffDate = Calendar.getInstance();
			tempDropoffDate.setTime(sessionData.dropOffDate);
			tempDropoffDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
			tempDropoffDate.set(Calendar.MINUTE, minute);

			if (tempDropoffDate.compareTo(minDropOffDate) >= 0) {
				sessionData.dropOffDate = tempDropoffDate.getTime();
				txtDropOffTimeDisplay.setText(bookingTimeFormatter.format(sessionData.dropOffDate));
			} else {
				showErrorDialog(R.string.dropoff_date_min_range_error);
			}
		}
	}

	/** TST Create Uri B E G I N **/
	private String getTSTReservationUrl() {
		Uri.Builder urlBuilder = new Uri.Builder();
		
		// These formatters use a fixed US locale, so the month name text is in English whatever
		// the device language.
		SimpleDateFormat day = new SimpleDateFormat("dd", Locale.US);
		SimpleDateFormat month = new SimpleDateFormat("MMM", Locale.US);
		SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.US);
		SimpleDateFormat time = new SimpleDateFormat("h aa", Locale.US);
		
		// Uses fresh times rather than the session. At 14:20 the pick-up is 15:20 and the drop-off
		// is 25 hours from now; "h aa" drops the minutes, so both times are sent as "3 PM".
		Calendar cal =  Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.HOUR_OF_DAY, 1);
		Date pickupDate = cal.getTime();
		cal.add(Calendar.DATE, 1);
		Date dropoffDate = cal.getTime();
		
		
		
		String pickupDay = day.format((pickupDate));
		String pickupMonth = month.format(pickupDate);
		String pickupYear = year.format(pickupDate);
		String pickupTime = time.format(pickupDate);
		
		String dropoffDay = day.format(dropoffDate);
		String dropoffMonth = month.format(dropoffDate);
		String dropoffYear = year.format(dropoffDate);
		String dropoffTime = time.format(dropoffDate);
		
		// Uri.Builder percent-encodes each query value. The pickup location is sent as the POI id
		// of the marker passed in.
		urlBuilder.scheme("https").authority(bookingDomain)
				  .appendPath("car").appendPath("TripTikSearch")
				  .appendQueryParameter("devicecd", "PC")
				  .appendQueryParameter("advancedSearch", "NO")
				  .appendQueryParameter("searchBy", "P")
				  .appendQueryParameter("searchType", "CAR")
				  .appendQueryParameter("referer","localhost")
				  .appendQueryParameter("pickupCity", markerPoiItem.getPoi().getId())
				  .appendQueryParameter("pickupDay", pickupDay)
				  .appendQueryParameter("pickupMonth", pickupMonth)
				  .appendQueryParameter("pickupYear", pickupYear)
				  .appendQueryParameter("pickupTime", pickupTime)
				  .appendQueryParameter("dropoffDay", dropoffDay)
				  .appendQueryParameter("dropoffMonth", dropoffMonth)
				  .appendQueryParameter("dropoffYear", dropoffYear)
				  .appendQueryParameter("dropoffTime", dropoffTime)
				  .appendQueryParameter("aaaMobileWrapped", "true");

		return urlBuilder.build().toString();
	}

	/**
	 * Same search as getTSTReservationUrl, but built from the session dates. "h aa" drops the
	 * minutes, so a pick-up at 10:30 is sent as "10 AM".
	 */
	private Uri getTSTReservationUri() {
		Uri.Builder urlBuilder = new Uri.Builder();

		SimpleDateFormat day = new SimpleDateFormat("dd", Locale.US);
		SimpleDateFormat month = new SimpleDateFormat("MMM", Locale.US);
		SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.US);
		SimpleDateFormat time = new SimpleDateFormat("h aa", Locale.US);

		String pickupDay = day.format(sessionData.pickUpDate);
		String pickupMonth = month.format(sessionData.pickUpDate);
		String pickupYear = year.format(sessionData.pickUpDate);
		String pickupTime = time.format(sessionData.pickUpDate);
		
		String dropoffDay = day.format(sessionData.dropOffDate);
		String dropoffMonth = month.format(sessionData.dropOffDate);
		String dropoffYear = year.format(sessionData.dropOffDate);
		String dropoffTime = time.format(sessionData.dropOffDate);

		urlBuilder.scheme("https").authority(bookingDomain).appendPath("car").appendPath("TripTikSearch").appendQueryParameter("devicecd", "PC").appendQueryParameter("advancedSearch", "NO")
				.appendQueryParameter("searchBy", "P").appendQueryParameter("searchType", "CAR").appendQueryParameter("referer", "localhost").appendQueryParameter("pickupCity", markerPoiItem.getPoi().getId())
				.appendQueryParameter("pickupDay", pickupDay).appendQueryParameter("pickupMonth", pickupMonth).appendQueryParameter("pickupYear", pickupYear)
				.appendQueryParameter("pickupTime", pickupTime).appendQueryParameter("dropoffDay", dropoffDay).appendQueryParameter("dropoffMonth", dropoffMonth)
				.appendQueryParameter("dropoffYear", dropoffYear).appendQueryParameter("dropoffTime", dropoffTime).appendQueryParameter("aaaMobileWrapped", "true");

		return urlBuilder.build();
	}

	/** PCL Create Uri B E G I N **/
	private String getPricelineReservationURL() {
		Uri.Builder urlBuilder = new Uri.Builder();

		// The club code is sent twice, as "club" and as "discountNumber1". The association and
		// postal code also come from the Club instance for this activity.
		Club club = Club.getInstance(getActivity());
		String clubcode = club.getClubcode();		

		// appendQueryParameter percent-encodes keys and values, so the brackets in
		// "pickup_counters[HZ]" are sent encoded, and "+" reaches the server as %2B rather than as
		// a space.
		urlBuilder.scheme("https").authority("secure.rezserver.com").appendPath("car_rentals").appendQueryParameter("refid", bookingMobileSRC).appendQueryParameter("association", club.getAssociation())
				.appendQueryParameter("club", clubcode).appendQueryParameter("pickup_counters[HZ]", markerPoiItem.getPoi().getId()).appendQueryParameter("rs_cartype", "+")
				.appendQueryParameter("refclickid", "TTP").appendQueryParameter("devicecd", "SP").appendQueryParameter("companyref", "y").appendQueryParameter("discountProvider1", "ZE")
				.appendQueryParameter("discountNumber1", clubcode).appendQueryParameter("zip", club.getPostalCode()).appendQueryParameter("vendor", "ZE")
				.appendQueryParameter("location_name", markerPoiItem.getPoi().getName())
				.appendQueryParameter("web_app", "1");

		return urlBuilder.build().toString();
	}

	/** WebView Java Script Interface B E G I N **/
	public class WebAppInterface {
		Context context;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			context = c;
		}
		/** Receives the current page name from the web page */
		@JavascriptInterface
		public void setPageNameAndroid(final String pageName) {
			// The bridge call arrives off the UI thread, so the state change and toolbar updates
			// are posted to the activity's UI thread. After detach, the call is dropped.
			if(isActivityAttached()) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pageStateIndicator = pageName;
						// On the PCL success page, the back arrow is replaced by a left "close"
						// text button; actionButtonCallback pops the fragment when it is tapped.
						if(LAST_PAGE_PCL.equalsIgnoreCase(pageStateIndicator)){
							setNavigationIcon(null);
							setLeftTitle(getText(R.string.close).toString());
						}
					}
				});
			}
		}
	}
	
	/**
	 * Pages are views that already exist in the layout rather than inflated ones, and
	 * isViewFromObject matches them by identity.
	 */
	private class ReservationPagerAdapter extends PagerAdapter {

		public Object instantiateItem(ViewGroup collection, int position) {

			int resId = 0;

			switch (position) {
			case 0:
				resId = R.id.page_one;
				break;
			case 1:
				resId = R.id.page_two;
				break;
			}
			return collection.findViewById(resId);
		}

		@Override
		public int getCount() {
			// Create 2 Pages
			return 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	/**
	 * Holds the four booking dates. When parceled, each date is written as epoch milliseconds,
	 * with -1 standing for null, in the same order the Parcel constructor reads them back.
	 */
	private static class Session implements Serializable, Parcelable {

		private Date pickUpDate;
		private Date minPickupDate;
		private Date dropOffDate;
		private Date minDropOffDate;

		
		public Session() {
			// The pick-up date must be set first, because getDefaultDropOffDate and
			// getMinDropOffDate both read this.pickUpDate.
			this.pickUpDate = getDefaultPickUpDate();
			this.minPickupDate = getMinPickUpDate();
			this.dropOffDate = getDefaultDropOffDate();
			this.minDropOffDate = getMinDropOffDate();
		}

		protected Session(Parcel in) {
			long tmpPickUpDate = in.readLong();
			this.pickUpDate = tmpPickUpDate == -1 ? null : new Date(tmpPickUpDate);
			long tmpMinPickupDate = in.readLong();
			this.minPickupDate = tmpMinPickupDate == -1 ? null : new Date(tmpMinPickupDate);
			long tmpDropOffDate = in.readLong();
			this.dropOffDate = tmpDropOffDate == -1 ? null : new Date(tmpDropOffDate);
			long tmpMinDropOffDate = in.readLong();
			this.minDropOffDate = tmpMinDropOffDate == -1 ? null : new Date(tmpMinDropOffDate);
		}

		public static final Creator<Session> CREATOR = new Creator<Session>() {
			@Override
			public Session createFromParcel(Parcel source) {
				return new Session(source);
			}

			@Override
			public Session[] newArray(int size) {
				return new Session[size];
			}
		};

		
		/**
		 * Adds 30 minutes, then rounds up to the next half hour. 10:10 becomes 10:40, which rounds
		 * to 11:00. 10:50 becomes 11:20, which rounds to 11:30. 10:30 becomes 11:00, and 11:00
		 * becomes 11:30. Seconds and milliseconds of the current
		 * time are kept.
		 */
		private Date getDefaultPickUpDate() {
			
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MINUTE, 30);
			
			int minutes = calendar.get(Calendar.MINUTE);
			
			if ( minutes >= 0 && minutes < 30 ){
				calendar.set(Calendar.MINUTE, 30);
				
			} else if ( minutes < 60) {
				calendar.set(Calendar.MINUTE, 00);
				calendar.add(Calendar.HOUR_OF_DAY, 1);
				
			}
			
			return calendar.getTime();
		}

		private Date getMinPickUpDate() {

			return getDefaultPickUpDate();
		}

		private Date getMinDropOffDate() {

			Calendar c = Calendar.getInstance();
			c.setTime(this.pickUpDate);
			c.add(Calendar.HOUR_OF_DAY, 1);
			return c.getTime();
		}

		private Date getDefaultDropOffDate() {

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(this.pickUpDate);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 9);
			calendar.set(Calendar.MINUTE, 0);

			return calendar.getTime();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

			// The write order must match the reads in Session(Parcel).
			dest.writeLong(pickUpDate != null ? pickUpDate.getTime() : -1);
			dest.writeLong(minPickupDate != null ? minPickupDate.getTime() : -1);
			dest.writeLong(dropOffDate != null ? dropOffDate.getTime() : -1);
			dest.writeLong(minDropOffDate != null ? minDropOffDate.getTime() : -1);
		}

		
	}

	@Override
	protected View getInjectedLayoutView(LayoutInflater arg0, View arg1) {
		// No view is supplied here; the layout is given by getInjectedLayoutResId.
		return null;
	}
	
	 @Override
	protected void actionButtonCallback(
			ActionButtonEnum actionButtonNumber) {
		// Only the left text button is handled; it is the close button set up after the PCL
		// success page.
		if(ActionButtonEnum.LeftTextButton.equals(actionButtonNumber)){
			popMeOffBackStack();
		}
	}

	@Override
	protected boolean actionNavigationCallback() {
		// The toolbar's navigation icon follows the same rules as the hardware back button.
		return doBackNavigation();
	}


	@Override
	protected String getConcreteClassName() {
		return HertzReservationFragment.class.getSimpleName();
	}


	@Override
	protected int getMenuPosition() {
		return -1;
	}
	
	@SuppressWarnings("deprecation")
	private void showErrorDialog(int res){
		hideErrorDialog();
		errorDialog = new MaterialDialog.Builder(getActivity())
		.cancelable(false)
		.title(R.string.check_date_range)
		.content(res)
		.onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
				dialog.cancel();
			}
		})
		.negativeText(R.string.cancel)
		.build();
		
		errorDialog.show();
	}
	
	private void hideErrorDialog() {
		// The field is cleared only when the dialog is showing; a dismissed dialog stays
		// referenced until the next showErrorDialog replaces it.
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.cancel();
			errorDialog = null;
		}
	}
	
}
