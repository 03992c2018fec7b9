/*
 * Collects a hotel stay (check-in day, nights, adults, children) on the first page of a three-page
 * pager that cannot be swiped. It then builds a booking URL for the chosen provider and loads it
 * into a JavaScript-enabled WebView on the second page. After each page finishes loading, an
 * injected script reports the page's name back through WebAppInterface. That report either sets
 * pageStateIndicator or moves the pager to its third page, and doBackNavigation reads that state
 * to decide whether Back steps the WebView, returns to the form or leaves the fragment. Stay
 * choices live in one static Session that onPause writes and onViewCreated reads back, so they
 * carry over to the next instance in the same process. Setup values come from the arguments bundle
 * or, when the host activity implements HotelReservationCallbacks, from that interface.
 */
package com.jalrazo.android.aaamaps.controller.fragment.reservations;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamaps.view.control.HorizontalNumberPicker;
import com.jalrazo.android.aaamapsv2.R;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Hotel Reservation Fragment
 *
 * Collects the stay details and hosts the booking provider's web reservation flow.
 */

public class HotelReservationFragment extends ToolBarDialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Fragment tag, also used as the log tag in getReservationUrl; the other log calls repeat the
     * same text as a literal.
     */
    public static final String HOTEL_RESERVATION_FRAGMENT_TAG = "hotel_reservation_frag";

    public static final String FOURTH_PATE = "checkout";

    public static final String SECOND_PAGE = "traveler";

    public static final String THIRD_PAGE = "review";

    /**
     * Page name that, together with SUCCESS, marks the final booking page and sets
     * pageStateIndicator to LAST_PAGE.
     */
    private static final String COMPLETE_RESERVATION_VIEW = "booking";

    /**
     * Internal values of pageStateIndicator: FIRST_PAGE makes Back return to the stay form, while
     * LAST_PAGE makes Back leave the fragment or hand control to the host.
     */
    private static final String FIRST_PAGE = "first_page";

    private static final String LAST_PAGE = "last_page";

    /**
     * Picker bounds are 1 to 30 nights, 1 to 4 adults and 0 to 4 children; the nights value is
     * also added to the check-in day to get the check-out day.
     */
    private static final int BOOKING_NIGHTS_MIN = 1;

    private static final int BOOKING_NIGHTS_MAX = 30;

    private static final int BOOKING_ADULTS_MIN = 1;

    private static final int BOOKING_ADULTS_MAX = 4;

    private static final int BOOKING_CHILDREN_MIN = 0;

    private static final int BOOKING_CHILDREN_MAX = 4;

    /**
     * Page names reported by the booking page's script: hotel-rates, hotel-info and live_rates_v2
     * map to FIRST_PAGE, while hotel-landing and hotel-availability switch the pager to its third
     * page.
     */
    private static final String HOTEL_RATES = "hotel-rates";

    private static final String HOTEL_AVAILABILITY = "hotel-availability";

    private static final String DATES_NOT_AVAILABLE = "hotel-info";

    private static final String RATES = "live_rates_v2";

    private static final String SUCCESS = "success";

    /**
     * Name under which WebAppInterface is registered; the javascript: calls injected in
     * onPageFinished address it as Android, so the two must match.
     */
    private static final String ANDROID = "Android";

    /**
     * Sent as the refclickid query parameter for both providers.
     */
    private static final String REF_CLICK_ID = "andmd";

    private static final String HOTEL_LANDING = "hotel-landing";

    /**
     * Keys of the arguments bundle, filled by newInstance and read back in onCreate.
     */
    public static final String ARG_BOOKING_DOMAIN = "bookingDomain";

    public static final String ARG_BOOKING_MOBILE_SRC = "bookingMobileSRC";

    public static final String ARG_BOOKING_PROVIDER = "bookingProvider";

    public static final String ARG_BOOKING_VENDOR_ID = "bookingVendorId";

    public static final String ARG_MARKERPOIITEM = "markerPoiItem";

    public static final String ARG_HOTELTITLE = "hotelTitle";

    /**
     * Implemented by a host activity that supplies the booking setup itself. When present,
     * onAttach copies its values, and the fragment neither sets its own title nor pops itself off
     * the back stack, so Back is left to the host.
     */
    public interface HotelReservationCallbacks {

        String getBookingDomain();
        String getBookingMobileSRC();
        String getBookingProvider();
        String getBookingVendorId();
        MarkerPoiItem getMarkerPoiItem();
        String getHotelTitle();
        /**
         * Its value is stored in the title field.
         */
        String getTitle2();
    }

    private HotelReservationCallbacks hotelReservationCallbacks;

    /**
     * Null until the page script reports a name; written by setPageNameAndroid on the UI thread
     * and read by doBackNavigation.
     */
    private String pageStateIndicator = null;

    /**
     * Check-in day used to build the reservation URL; onViewCreated and onDateSet keep it in step
     * with selectedCalendarDate.
     */
    private Date checkInDate = null;

    /**
     * Description of the last WebView load error. It is cleared when a new page starts and checked
     * by updateWebViewVisibility, so a failed page stays hidden.
     */
    private String lastWebError = null;

    private DatePickerDialog checkInDatePickerDialog;

    private LinearLayout btnCheckInDatePicker;

    private TextView txtName;

    private TextView txtCheckInDateDisplay;

    private SimpleDateFormat simpleDateFormat;

    private HorizontalNumberPicker nightsNumberPicker;
    private HorizontalNumberPicker adultsNumberPicker;
    private HorizontalNumberPicker childrenNumberPicker;

    private String bookingDomain;
    private String bookingMobileSRC;
    private String bookingProvider;
    private String bookingVendorId;
    private MarkerPoiItem markerPoiItem;
    private String hotelTitle;
    private Button btnContinue;

    private String title;

    private WebView reservationWebView;
    private LinearLayout fullScreenProgressIndicator;
    private TextView progressIndicator;
    private ReservationPagerAdapter reservationPagerAdapter;
    private AAAViewPager aaaViewPager;

    /**
     * Calendar behind the date picker; it is created in onCreate, so it exists before
     * onViewCreated copies the session date into it.
     */
    private Calendar selectedCalendarDate;

    private TextView hotelNameTV;
    private Button callPhoneNumber;

    private String hotelPhone;

    private TextView btnReload;

    /**
     * Stores every setup value as an argument so a recreated fragment can read it again in
     * onCreate; the title and toolbar flag use the literal keys title and show_toolbar.
     */
    public static HotelReservationFragment newInstance(String fragTag,
                                                       String pageTitle,
                                                       String hotelTitle,
                                                       MarkerPoiItem markerPoiItem,
                                                       boolean showToolbar,
                                                       String bookingProvider,
                                                       String bookingMobileSRC,
                                                       String bookingVendorId,
                                                       String bookingDomain) {
        final HotelReservationFragment fragment = new HotelReservationFragment();
        fragment.setFragTag(fragTag);
        fragment.putArg("title", pageTitle);
        fragment.putArg("show_toolbar", Boolean.valueOf(showToolbar));
        fragment.putArg(ARG_HOTELTITLE, hotelTitle);
        fragment.putArg(ARG_MARKERPOIITEM, markerPoiItem);
        fragment.putArg(ARG_BOOKING_DOMAIN, bookingDomain);
        fragment.putArg(ARG_BOOKING_MOBILE_SRC, bookingMobileSRC);
        fragment.putArg(ARG_BOOKING_PROVIDER, bookingProvider);
        fragment.putArg(ARG_BOOKING_VENDOR_ID, bookingVendorId);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs after onAttach, so when arguments are present these values replace any
        // copied from the host's callbacks, while the callbacks reference itself stays set.
        Bundle bundle = getArguments();
        if (null != bundle && bundle.size() > 0) {
            bookingDomain = bundle.getString(ARG_BOOKING_DOMAIN);
            bookingMobileSRC = bundle.getString(ARG_BOOKING_MOBILE_SRC);
            bookingProvider = bundle.getString(ARG_BOOKING_PROVIDER);
            bookingVendorId = bundle.getString(ARG_BOOKING_VENDOR_ID);
            markerPoiItem = (MarkerPoiItem) bundle.getSerializable(ARG_MARKERPOIITEM);
            hotelTitle = bundle.getString(ARG_HOTELTITLE);
            title = bundle.getString("title");
        }

        selectedCalendarDate = Calendar.getInstance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a host that implements the interface supplies setup values here; for any other host
        // the arguments are the only source.
        if (activity instanceof HotelReservationCallbacks) {
            this.hotelReservationCallbacks = (HotelReservationCallbacks) activity;
            this.bookingDomain = hotelReservationCallbacks.getBookingDomain();
            this.bookingMobileSRC = hotelReservationCallbacks.getBookingMobileSRC();
            this.bookingProvider = hotelReservationCallbacks.getBookingProvider();
            this.bookingVendorId = hotelReservationCallbacks.getBookingVendorId();
            this.markerPoiItem = hotelReservationCallbacks.getMarkerPoiItem();
            this.hotelTitle = hotelReservationCallbacks.getHotelTitle();
            this.title = hotelReservationCallbacks.getTitle2();
        }
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_hotel_reservation;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View view) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {

    }

    @Override
    protected boolean actionNavigationCallback() {
        return doBackNavigation();
    }

    @Override
    protected String getConcreteClassName() {
        return HotelReservationFragment.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After destroy the WebView cannot be reused; a fresh view from onViewCreated is needed
        // before any further load.
        reservationWebView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // sync the session data on pause
        sessionData.checkinDate = selectedCalendarDate.getTime();
        // Writing to the static Session lets the next onViewCreated, in this or a new instance,
        // restore the same date and counts.
        sessionData.nights = nightsNumberPicker.getValue();
        sessionData.adults = adultsNumberPicker.getValue();
        sessionData.children = childrenNumberPicker.getValue();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fullScreenProgressIndicator = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicator);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);

        txtName = (TextView) view.findViewById(R.id.txtName);

        txtCheckInDateDisplay = (TextView) view.findViewById(R.id.txtCheckInDateDisplay);
        // Formats as full weekday, abbreviated month, day and year in the default locale.
        simpleDateFormat = new SimpleDateFormat("EEEE, MMM d, y");
        // Restores the check-in day from the static session; a session that has never been paused
        // starts at the moment the Session was constructed.
        checkInDate = sessionData.checkinDate;
        selectedCalendarDate.setTime(sessionData.checkinDate);
        txtCheckInDateDisplay.setText(simpleDateFormat.format(checkInDate));

        btnCheckInDatePicker = (LinearLayout) view.findViewById(R.id.btnCheckInDatePicker);

        btnCheckInDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click, seeded with the currently selected year,
                // zero-based month and day; the user's choice arrives in onDateSet.
                checkInDatePickerDialog = new DatePickerDialog(getActivity(), HotelReservationFragment.this, selectedCalendarDate.get(Calendar.YEAR), selectedCalendarDate.get(Calendar.MONTH), selectedCalendarDate.get(Calendar.DAY_OF_MONTH));
                checkInDatePickerDialog.setTitle(getHostActivity().getString(R.string.booking_hotels_select_date_msg));
                // The earliest selectable day is today, but the latest is one year past the
                // currently selected day, not past today. If a day three months out is picked and
                // the dialog is reopened, days up to fifteen months ahead become reachable.
                long minDate = System.currentTimeMillis();
                Calendar maxCalendar = (Calendar) selectedCalendarDate.clone();
                maxCalendar.add(Calendar.YEAR, 1); //add 1 year
                long maxDate = maxCalendar.getTimeInMillis();
                checkInDatePickerDialog.getDatePicker().setMaxDate(maxDate);
                checkInDatePickerDialog.getDatePicker().setMinDate(minDate);
                checkInDatePickerDialog.show();
            }
        });

        nightsNumberPicker = (HorizontalNumberPicker) view.findViewById(R.id.nightsNumberPicker);
        // The minimum is set before the stored value and the maximum after it. Stored values come
        // from the Session defaults or from earlier readings of these same pickers.
        nightsNumberPicker.setMinValue(BOOKING_NIGHTS_MIN);
        nightsNumberPicker.setValue(sessionData.nights);
        nightsNumberPicker.setMaxValue(BOOKING_NIGHTS_MAX);

        adultsNumberPicker = (HorizontalNumberPicker) view.findViewById(R.id.adultsNumberPicker);
        adultsNumberPicker.setMinValue(BOOKING_ADULTS_MIN);
        adultsNumberPicker.setValue(sessionData.adults);
        adultsNumberPicker.setMaxValue(BOOKING_ADULTS_MAX);

        childrenNumberPicker = (HorizontalNumberPicker) view.findViewById(R.id.childrenNumberPicker);
        childrenNumberPicker.setMinValue(BOOKING_CHILDREN_MIN);
        childrenNumberPicker.setValue(sessionData.children);
        childrenNumberPicker.setMaxValue(BOOKING_CHILDREN_MAX);

        btnContinue = (Button) view.findViewById(R.id.btnContinue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservationWebView.loadUrl("");
                // The URL is built from the picker values and check-in day at click time, then the
                // pager shows the WebView page.
                reservationWebView.loadUrl(getReservationUrl());
                aaaViewPager.setCurrentItem(1);
            }
        });

        reservationWebView = (WebView) view.findViewById(R.id.reservationWebView);
        // JavaScript and DOM storage are enabled because the page-name reporting depends on
        // injected javascript: calls running in the page.
        reservationWebView.getSettings().setJavaScriptEnabled(true);
        reservationWebView.getSettings().setBuiltInZoomControls(false);
        reservationWebView.getSettings().setDomStorageEnabled(true);

        // Exposes setPageNameAndroid to page scripts under the name Android.
        reservationWebView.addJavascriptInterface(new WebAppInterface(getActivity()), ANDROID);
        reservationWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // On a load error the overlay and WebView are hidden and the error text is kept; a
                // reload via btnReload starts a new load, whose onPageStarted clears the error
                // again.
                super.onReceivedError(view, errorCode, description, failingUrl);
                fullScreenProgressIndicator.setVisibility(View.GONE);
                reservationWebView.setVisibility(View.GONE);
                progressIndicator.setText(null);
                lastWebError = description;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                lastWebError = null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to a confirmation dialog, and returning true stops the WebView
                // from loading them; every other URL loads normally in the WebView.
                boolean result = false;

                if (url.startsWith("tel:")) {
                    askLaunchCallAction(url);
                    result = true;
                }

                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Finished loads whose URL lacks the text http are ignored entirely, so neither
                // the overlay nor the page-name script is touched for them.
                if (url.contains("http")) {
                    //make the web page visible again
                    super.onPageFinished(view, url);
                    updateWebViewVisibility();

                    fullScreenProgressIndicator.setVisibility(View.GONE);
                    progressIndicator.setText(null);

                    // Each provider's page keeps its page name in a different script global, so
                    // the injected call differs. For a null or other provider no name is reported
                    // and pageStateIndicator keeps its value.
                    if (HotelReservationFragment.this.bookingProvider != null) {
                        if (HotelReservationFragment.this.bookingProvider.equalsIgnoreCase("PCL")) {
                            reservationWebView.loadUrl("javascript:Android.setPageNameAndroid(rs_global.page);");

                        } else if (HotelReservationFragment.this.bookingProvider.equalsIgnoreCase("TST")) {
                            reservationWebView.loadUrl("javascript:Android.setPageNameAndroid(TST.aaaMobileData.page);");
                        }
                    }
                }
            }
        });
        reservationWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every progress step shows the overlay with text such as Loading 45 %; at 100 the
                // overlay is hidden and the WebView is shown unless an error was recorded.
                fullScreenProgressIndicator.setVisibility(View.VISIBLE);
                String msg = getResources().getString(R.string.loading) + " " + newProgress + " %";
                progressIndicator.setText(msg);
                if (newProgress == 100) {
                    fullScreenProgressIndicator.setVisibility(View.GONE);
                    progressIndicator.setText(null);
                    updateWebViewVisibility();
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        reservationPagerAdapter = new ReservationPagerAdapter();
        aaaViewPager = (AAAViewPager) view.findViewById(R.id.reservationViewPager);
        // With swiping off, the page changes only through Continue, the page-name callback and
        // Back; an offscreen limit of 3 keeps all three pages attached.
        aaaViewPager.setPagingEnabled(false);
        aaaViewPager.setAdapter(reservationPagerAdapter);
        aaaViewPager.setOffscreenPageLimit(3);

        hotelNameTV = (TextView) view.findViewById(R.id.hotel_name_placeholder);
        callPhoneNumber = (Button) view.findViewById(R.id.phone_number);

        btnReload = (TextView)view.findViewById(R.id.btnReload);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the current page; the new load's onPageStarted clears lastWebError so
                // the page can become visible again.
                reservationWebView.reload();
            }
        });
    }

    @Override
    public boolean onBackAction() {



        return doBackNavigation();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a fragment without a host callback sets its own title.
        if (hotelReservationCallbacks == null) {
            setTitle(hotelTitle);
        }

        // Requires markerPoiItem and its POI to be set, either from the arguments or from the host
        // callbacks.
        txtName.setText(markerPoiItem.getPoi().getName());

        hotelPhone = markerPoiItem.getPoi().getPhone();

        hotelNameTV.setText(hotelTitle);
        // A phone of at least two characters wires the button to open the dialer with that number;
        // ACTION_DIAL only prefills the number and does not place the call. A shorter or missing
        // number leaves the button without a click handler.
        if (hotelPhone != null && hotelPhone.length() > 1) {
            callPhoneNumber.setText(hotelPhone);
            callPhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri number = Uri.parse("tel:" + callPhoneNumber.getText());
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    startActivity(callIntent);
                }
            });
        }
    }

    /**
     * Shows the web view unless the last page load reported an error.
     */
    private void updateWebViewVisibility() {
        if (lastWebError == null) {
            reservationWebView.setVisibility(View.VISIBLE);
        } else {
            reservationWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Allow the user to move between pages in the reservation workflow first by
     * letting the web view go backwards internally or go back on the view pager
     * or to the page that called this fragment.
     *
     * @return true if navigation was handled or false if caller has to handle navigation.
     */
    public boolean doBackNavigation() {
        boolean result = false;

        // Back is handled only while the WebView page is showing; on the form or the third page
        // the method returns false and the caller handles it.
        if (aaaViewPager.getCurrentItem() == 1) {

            // With no reported page name, Back first steps through the WebView's own history.
            if (pageStateIndicator == null && reservationWebView.canGoBack()) {
                reservationWebView.goBack();

            } else if (FIRST_PAGE.equalsIgnoreCase(pageStateIndicator)) {
                // On the first booking page, Back hides the overlay and returns to the stay form.
                fullScreenProgressIndicator.setVisibility(View.GONE);
                progressIndicator.setText(null);
                aaaViewPager.setCurrentItem(0);

                if (hotelReservationCallbacks == null) {
                    setTitle(hotelTitle);
                }

            } else if (LAST_PAGE.equalsIgnoreCase(pageStateIndicator)) {

                // exit the fragment and let the parent fragment handle the
                // navigation
                if (hotelReservationCallbacks == null) {
                    this.popMeOffBackStack();
                } else {
                    return false;
                }

            } else {
                // Any other state, including no page name with no WebView history left, exits the
                // same way as the last page: the fragment pops itself when self-managed, otherwise
                // it returns false to the host.
                if (hotelReservationCallbacks == null) {
                    this.popMeOffBackStack();
                } else {
                    return false;
                }
            }

            // all non-error cases are considered handled
            result = true;
        }

        return result;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // set changes only the year, month and day, so the calendar keeps its time of day; the
        // month from the dialog is already zero-based, as Calendar expects.
        selectedCalendarDate.set(year, monthOfYear, dayOfMonth);
        // A separate Date copy, so later changes to the calendar do not alter checkInDate until
        // the next pick.
        checkInDate = new Date(selectedCalendarDate.getTimeInMillis());
        txtCheckInDateDisplay.setText(simpleDateFormat.format(selectedCalendarDate.getTime()));
    }

    private void askLaunchCallAction(final String url) {

        // Strips the tel: scheme for display, then asks for confirmation in a dialog that can only
        // be closed by choosing OK or Cancel.
        String content = getActivity().getString(R.string.call) + " " + url.replace("tel:", "") + " ?";

        new MaterialDialog.Builder(getActivity())
                .content(content)
                .cancelable(false)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // Only OK places the call; Cancel just closes the dialog.
                        launchCallAction(url);
                    }
                })
                .show();
    }

    private void launchCallAction(String url) {

        // ACTION_CALL places the call directly without showing the dialer, which is why
        // askLaunchCallAction asks for confirmation first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Removes every character except digits, plus signs and the pipe character before
        // rebuilding the tel: URI; for example, tel:+1 (222) 333-4444 becomes tel:+12223334444.
        intent.setData(Uri.parse("tel:" + url.replaceAll("[^0-9|\\+]","")));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Its methods are called from page JavaScript off the UI thread, so any work that touches
     * views is posted to the activity's UI thread.
     */
    public class WebAppInterface {
        Context context;

        WebAppInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void setPageNameAndroid(final String pageName) {

            Log.d("hotel_reservation_frag", "setPageNameAndroid 0, pageName = " + pageName);

            // A detached fragment has no activity, and in that case the report is dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("hotel_reservation_frag", "setPageNameAndroid 2 ");

                        // The rates and hotel-info pages mark the first booking step, so Back from
                        // there returns to the stay form.
                        if (RATES.equals(pageName) || HOTEL_RATES.equals(pageName) || DATES_NOT_AVAILABLE.equals(pageName)) {
                            Log.d("hotel_reservation_frag", "setPageNameAndroid 3a ");
                            // landing on the first page
                            pageStateIndicator = FIRST_PAGE;

                        } else if (SUCCESS.equals(pageName) || COMPLETE_RESERVATION_VIEW.equals(pageName)) {
                            Log.d("hotel_reservation_frag", "setPageNameAndroid 3b ");
                            // landing on the last page
                            pageStateIndicator = LAST_PAGE;

                        } else if (HOTEL_LANDING.equals(pageName) || HOTEL_AVAILABILITY.equals(pageName)) {
                            // Landing and availability pages move the pager to page three without
                            // changing pageStateIndicator.
                            Log.d("hotel_reservation_frag", "setPageNameAndroid 3c ");
                            // switch to the third ViewPager page
                            aaaViewPager.setCurrentItem(2);

                        } else {
                            // Any other name clears the state, so the next Back walks the WebView
                            // history.
                            Log.d("hotel_reservation_frag", "setPageNameAndroid 3d ");
                            pageStateIndicator = null; // clear pageStateIndicator.
                        }

                    }
                });
            }
        }
    }

    /**
     * Serves three pages that already exist in the layout. instantiateItem looks each child up by
     * id instead of inflating it, and returns the view itself so isViewFromObject can compare by
     * identity.
     */
    private class ReservationPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.page_one;
                    break;
                case 1:
                    resId = R.id.page_two;
                    break;
                case 2:
                    resId = R.id.page_three;
                    break;
            }
            return collection.findViewById(resId);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /**
     * Builds the booking URL from the current check-in day and picker values, with a separate
     * host, path and query for PCL and TST. For a null or other provider the builder gets no
     * scheme, host or query.
     */
    private String getReservationUrl() {

        Uri.Builder builder = new Uri.Builder();
        // The HHmmss timestamp, for example 140509 at 14:05:09, is sent as the timestamp
        // parameter.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
        String timeStampStr = timeFormat.format(new Date());
        String provider = this.bookingProvider;

        Log.d(HOTEL_RESERVATION_FRAGMENT_TAG, "getReservationUrl provider is " + provider);

        if (provider != null) {
            if (provider.equalsIgnoreCase("PCL")) {

                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                // Dates are sent as MM/dd/yyyy. Check-out is check-in plus the nights value, and
                // Calendar rolls over month ends, so the 30th of a 31-day month plus 2 nights
                // gives the 1st of the next month.
                String checkInDateStr = dateFormat.format(this.checkInDate);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.checkInDate);
                calendar.add(Calendar.DAY_OF_MONTH, nightsNumberPicker.getValue());
                String checkOutDateStr = dateFormat.format(calendar.getTime());

                // Always one room, with adults and children sent as separate counts.
                builder.scheme("https")
                        .authority("secure.rezserver.com").appendPath("hotels").appendPath("hotel")
                        .appendPath("rates")
                        .appendQueryParameter("refid", this.bookingMobileSRC)
                        .appendQueryParameter("refclickid", REF_CLICK_ID)
                        .appendQueryParameter("web_app", "1")
                        .appendQueryParameter("hotel_id", this.bookingVendorId)
                        .appendQueryParameter("num_rooms", "1")
                        .appendQueryParameter("num_adults", String.valueOf(adultsNumberPicker.getValue()))
                        .appendQueryParameter("num_children", String.valueOf(childrenNumberPicker.getValue()))
                        .appendQueryParameter("check_in", checkInDateStr)
                        .appendQueryParameter("check_out", checkOutDateStr)
                        .appendQueryParameter("timestamp", timeStampStr);


            } else if (provider.equalsIgnoreCase("TST")) {
                // Month numbers are Calendar's zero-based values plus one, and only month and day
                // are sent, with no year.
                Calendar checkin = Calendar.getInstance();
                checkin.setTime(this.checkInDate);

                Calendar checkout = Calendar.getInstance();
                checkout.setTime(this.checkInDate);
                checkout.add(Calendar.DAY_OF_MONTH, nightsNumberPicker.getValue());

                // Children are folded into the adults count, so 2 adults and 1 child send
                // adults=3.
                builder.scheme("https")
                        // This must not contain it's own path, it must come from the booking_domain
                        .authority(this.bookingDomain)
                        .appendPath("hotel").appendPath("TripTikSearch")
                        .appendQueryParameter("devicecd", "SP")
                        .appendQueryParameter("propID", this.bookingVendorId)
                        .appendQueryParameter("checkinMonth", String.valueOf(checkin.get(Calendar.MONTH) + 1))
                        .appendQueryParameter("checkinDay", String.valueOf(checkin.get(Calendar.DAY_OF_MONTH)))
                        .appendQueryParameter("checkoutMonth", String.valueOf(checkout.get(Calendar.MONTH) + 1))
                        .appendQueryParameter("checkoutDay", String.valueOf(checkout.get(Calendar.DAY_OF_MONTH)))
                        .appendQueryParameter("adults", String.valueOf(adultsNumberPicker.getValue() + childrenNumberPicker.getValue()))
                        .appendQueryParameter("aaaMobileWrapped", "true")
                        .appendQueryParameter("refclickid", REF_CLICK_ID)
                        .appendQueryParameter("timestamp", timeStampStr);
            }
        }

        Log.d(HOTEL_RESERVATION_FRAGMENT_TAG, "reservationURL = " + builder.build().toString());

        return builder.build().toString();
    }

    /**
     * One static Session shared by every instance in the process, so a stay chosen once is offered
     * again the next time the fragment opens.
     */
    private static final Session sessionData = new Session();

    /**
     * Holds the stay choices. The Parcel constructor reads fields in the same order writeToParcel
     * writes them, and the two must stay aligned.
     */
    private static class Session implements Serializable, Parcelable {
        private static final int BOOKING_NIGHTS_DEFAULT = 1;
        /**
         * A new session starts at 1 night, 2 adults and 0 children.
         */
        private static final int BOOKING_ADULTS_DEFAULT = 2;
        private static final int BOOKING_CHILDREN_DEFAULT = 0;

        private Date checkinDate;
        private Calendar selectedDateCalendar;
        private int nights;
        private int adults;
        private int children;

        public Session() {
            nights = BOOKING_NIGHTS_DEFAULT;
            adults = BOOKING_ADULTS_DEFAULT;
            children = BOOKING_CHILDREN_DEFAULT;
            checkinDate = new Date();
            selectedDateCalendar = Calendar.getInstance();
        }

        // parcelling part
        Session(Parcel in) {
            long tmpCheckinDate = in.readLong();
            // -1 stands for a null check-in date, matching what writeToParcel writes.
            this.checkinDate = tmpCheckinDate == -1 ? null : new Date(tmpCheckinDate);
            // The calendar travels inside the parcel through Java serialization.
            this.selectedDateCalendar = (Calendar) in.readSerializable();
            this.nights = in.readInt();
            this.adults = in.readInt();
            this.children = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.checkinDate != null ? this.checkinDate.getTime() : -1);
            dest.writeSerializable(this.selectedDateCalendar);
            dest.writeInt(this.nights);
            dest.writeInt(this.adults);
            dest.writeInt(this.children);
        }

        /**
         * Lets Android rebuild a Session from a Parcel through the Parcel constructor.
         */
        public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
            @Override
            public Session createFromParcel(Parcel source) {
                return new Session(source);
            }

            @Override
            public Session[] newArray(int size) {
                return new Session[size];
            }
        };

    }
}
