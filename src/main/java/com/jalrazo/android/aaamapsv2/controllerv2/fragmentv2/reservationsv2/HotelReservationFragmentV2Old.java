/*
 * Shows a hotel booking form (check-in date, nights, adults, children) and then a booking
 * provider's web pages in a WebView, on a three-page pager that only code can move. The hotel,
 * provider, vendor id and domain come from the fragment arguments or from a host activity that
 * implements HotelReservationCallbacks. Continue turns the form into a provider-specific URL and
 * opens it. After each page load, a JavaScript bridge reports the web page's name, which sets the
 * page state that back navigation reads. Form values are kept in a static session that onPause
 * writes and onViewCreated reads, so they carry over to later views of this fragment in the same
 * process.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamaps.view.control.HorizontalNumberPicker;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Deprecated
public class HotelReservationFragmentV2Old extends ToolBarDialogFragment2 implements DatePickerDialog.OnDateSetListener {

    /**
     * Page names that the web pages report through setPageNameAndroid; WebAppInterface maps each
     * of them to a page state or to a pager move.
     */
    private static final String SUCCESS = "success";
    private static final String HOTEL_RATES = "hotel-rates";
    private static final String HOTEL_LANDING = "hotel-landing";
    private static final String HOTEL_AVAILABILITY = "hotel-availability";

    private static final String COMPLETE_RESERVATION_VIEW = "booking";
    private static final String RATES = "live_rates_v2";

    private static final String DATES_NOT_AVAILABLE = "hotel-info";


    public static final String ARG_HOTELTITLE = "hotelTitle";
    public static final String ARG_BOOKING_PROVIDER = "bookingProvider";
    public static final String ARG_BOOKING_MOBILE_SRC = "bookingMobileSRC";
    public static final String ARG_BOOKING_VENDOR_ID = "bookingVendorId";
    public static final String ARG_BOOKING_DOMAIN = "bookingDomain";
    public static final String ARG_MARKERPOIITEM = "markerPoiItem";

    private static final String FIRST_PAGE = "first_page";
    public static final String SECOND_PAGE = "traveler";
    public static final String THIRD_PAGE = "review";
    public static final String FOURTH_PATE = "checkout";
    private static final String LAST_PAGE = "last_page";

    /**
     * Sent as the refclickid query parameter for both providers.
     */
    private static final String REF_CLICK_ID = "andmd";
    /**
     * Only the MAX limits are applied to the pickers in onViewCreated; the minimums there are set
     * as literals.
     */
    private static final int BOOKING_NIGHTS_MIN = 1;
    private static final int BOOKING_NIGHTS_MAX = 30;
    private static final int BOOKING_ADULTS_MIN = 1;
    private static final int BOOKING_ADULTS_MAX = 4;
    private static final int BOOKING_CHILDREN_MIN = 0;
    private static final int BOOKING_CHILDREN_MAX = 4;

    /**
     * Name under which WebAppInterface is exposed to page scripts; the javascript: calls in
     * onPageFinished address it as Android, so the two must match.
     */
    private static final String ANDROID = "Android";
    public static final String HOTEL_RESERVATION_FRAGMENT_TAG = "hotel_reservation_frag";


    private ReservationPagerAdapter reservationPagerAdapter;

    private AAAViewPager aaaViewPager;
    /**
     * Null, FIRST_PAGE or LAST_PAGE, written only by the JavaScript bridge; doBackNavigation reads
     * it to decide what back does on the web page.
     */
    private String pageStateIndicator;
    private SimpleDateFormat simpleDateFormat;
    private Date checkInDate;

    /**
     * Static, so a single Session is shared by every instance of this fragment for the life of the
     * process; it starts with 1 night, 2 adults, 0 children and the current date.
     */
    private static final Session sessionData = new Session();


    private HorizontalNumberPicker nightsNumberPicker;
    private HorizontalNumberPicker adultsNumberPicker;
    private HorizontalNumberPicker childrenNumberPicker;

    private String hotelTitle;
    private String hotelPhone;
    private String title;
    private String bookingProvider;
    private String bookingMobileSRC;
    private String bookingVendorId;
    private String bookingDomain;
    private DatePickerDialog checkInDatePickerDialog;
    private Calendar selectedCalendarDate;

    private MarkerPoiItem markerPoiItem;


    private Button btnContinue;
    private WebView reservationWebView;

    private LinearLayout fullScreenProgressIndicator;
    private TextView progressIndicator;
    private TextView hotelNameTV;
    private TextView txtName;
    private TextView txtCheckInDateDisplay;
    private Button callPhoneNumber;
    private TextView btnReload;
    private LinearLayout btnCheckInDatePicker;

    Typeface typefaceLatoRegular;
    /**
     * Non-null only when the host activity implements the interface; when it is set, this fragment
     * leaves the title and the final back press to the host.
     */
    private HotelReservationCallbacks hotelReservationCallbacks;
    /**
     * Description of the last load error, cleared when a page starts; while it is non-null,
     * updateWebViewVisibility keeps the WebView hidden so the error state shows instead.
     */
    private String lastWebError = null;

    public interface HotelReservationCallbacks {
        String getHotelTitle();

        String getTitle2();

        String getBookingProvider();

        String getBookingMobileSRC();

        String getBookingVendorId();

        String getBookingDomain();

        MarkerPoiItem getMarkerPoiItem();
    }


    /**
     * Stores every value as a fragment argument, so onCreate can read it back, and turns off the
     * bottom menu bar.
     */
    public static HotelReservationFragmentV2Old newInstance(String fragTag, String title, String hotelTitle,
                                                            MarkerPoiItem markerPoiItem,
                                                            boolean showToolbar,
                                                            String bookingProvider,
                                                            String bookingMobileSRC,
                                                            String bookingVendorId,
                                                            String bookingDomain
    ) {

        HotelReservationFragmentV2Old instance = new HotelReservationFragmentV2Old();

        instance.setFragTag(fragTag);

        instance.putArg("title", title);
        instance.putArg("show_toolbar", showToolbar);
        instance.putArg(ARG_HOTELTITLE, hotelTitle);
        instance.putArg(ARG_MARKERPOIITEM, markerPoiItem);
        instance.putArg(ARG_BOOKING_DOMAIN, bookingDomain);
        instance.putArg(ARG_BOOKING_MOBILE_SRC, bookingMobileSRC);
        instance.putArg(ARG_BOOKING_PROVIDER, bookingProvider);
        instance.putArg(ARG_BOOKING_VENDOR_ID, bookingVendorId);

        instance.putArg("show_bottom_menu_bar", false);

        return instance;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // onAttach runs before onCreate, so whenever arguments are present these values replace
        // the ones just taken from a callbacks host.
        if (arguments != null && arguments.size() > 0) {
            bookingDomain = arguments.getString(ARG_BOOKING_DOMAIN);
            bookingMobileSRC = arguments.getString(ARG_BOOKING_MOBILE_SRC);
            bookingProvider = arguments.getString(ARG_BOOKING_PROVIDER);
            bookingVendorId = arguments.getString(ARG_BOOKING_VENDOR_ID);
            markerPoiItem = (MarkerPoiItem) arguments.getSerializable(ARG_MARKERPOIITEM);
            hotelTitle = arguments.getString(ARG_HOTELTITLE);
            title = arguments.getString("title");
        }

        // Starts at the current time; onViewCreated then moves it to the session's check-in date.
        selectedCalendarDate = Calendar.getInstance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Any activity that implements the interface supplies all booking values itself,
        // overriding whatever the caller passed.
        if (activity instanceof HotelReservationCallbacks) {

            hotelReservationCallbacks = (HotelReservationCallbacks) activity;

            bookingDomain = hotelReservationCallbacks.getBookingDomain();
            bookingMobileSRC = hotelReservationCallbacks.getBookingMobileSRC();
            bookingProvider = hotelReservationCallbacks.getBookingProvider();
            bookingVendorId = hotelReservationCallbacks.getBookingVendorId();
            markerPoiItem = hotelReservationCallbacks.getMarkerPoiItem();
            hotelTitle = hotelReservationCallbacks.getHotelTitle();
            title = hotelReservationCallbacks.getTitle2();
        }
    }


    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_hotel_reservation_v2_old;
    }


    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View bodyContainer) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {

    }


    @Override
    protected boolean actionNavigationCallback() {

        // The toolbar navigation icon and the system back key share the same logic.
        return doBackNavigation();
    }


    @Override
    protected String getConcreteClassName() {
        return HotelReservationFragmentV2Old.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // The WebView is created in onViewCreated, so this relies on the view having been created
        // before detach.
        reservationWebView.destroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Copies the current form into the static session so the next onViewCreated, in this
        // instance or in a new one, restores it; it needs the pickers from onViewCreated.
        sessionData.checkinDate = selectedCalendarDate.getTime();
        sessionData.nights = nightsNumberPicker.getValue();
        sessionData.adults = adultsNumberPicker.getValue();
        sessionData.children = childrenNumberPicker.getValue();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());

        setNavigationIcon(R.drawable.x_icon_white);



        fullScreenProgressIndicator = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicator);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
        progressIndicator.setTypeface(typefaceLatoRegular);

        txtName = (TextView) view.findViewById(R.id.txtName);
        txtName.setTypeface(typefaceLatoRegular);

        txtCheckInDateDisplay = (TextView) view.findViewById(R.id.txtCheckInDateDisplay);
        txtCheckInDateDisplay.setTypeface(typefaceLatoRegular);

        // Display format: full weekday, short month, day and year.
        simpleDateFormat = new SimpleDateFormat("EEEE, MMM d, y");

        // The check-in date is restored from the session, and the selected calendar follows it, so
        // the picker dialog opens on that day.
        checkInDate = sessionData.checkinDate;
        selectedCalendarDate.setTime(sessionData.checkinDate);
        txtCheckInDateDisplay.setText(simpleDateFormat.format(checkInDate));

        btnCheckInDatePicker = (LinearLayout) view.findViewById(R.id.btnCheckInDatePicker);
        btnCheckInDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fragment itself is the OnDateSetListener, so a chosen day arrives in
                // onDateSet.
                checkInDatePickerDialog = new DatePickerDialog(getActivity(), HotelReservationFragmentV2Old.this,
                        selectedCalendarDate.get(Calendar.YEAR),
                        selectedCalendarDate.get(Calendar.MONTH),
                        selectedCalendarDate.get(Calendar.DAY_OF_MONTH));

                checkInDatePickerDialog.setTitle(getHostActivity().getString(R.string.booking_hotels_select_date_msg));

                // The earliest selectable day is today, and the latest is one year after the
                // currently selected date.
                long minDate = System.currentTimeMillis();
                // Work on a copy so the selected date itself is not moved a year ahead
                Calendar maxCalendar = (Calendar) selectedCalendarDate.clone();
                maxCalendar.add(Calendar.YEAR, 1);
                long maxDate = maxCalendar.getTimeInMillis();

                checkInDatePickerDialog.getDatePicker().setMaxDate(maxDate);
                checkInDatePickerDialog.getDatePicker().setMinDate(minDate);
                checkInDatePickerDialog.show();

            }
        });

        // Each picker gets its range and the value saved in the session; nights run from 1 to 30,
        // adults from 1 to 4 and children from 0 to 4.
        nightsNumberPicker = (HorizontalNumberPicker) view.findViewById(R.id.nightsNumberPicker);
        nightsNumberPicker.setMinValue(1);
        nightsNumberPicker.setValue(sessionData.nights);
        nightsNumberPicker.setMaxValue(BOOKING_NIGHTS_MAX);

        adultsNumberPicker = (HorizontalNumberPicker) view.findViewById(R.id.adultsNumberPicker);
        adultsNumberPicker.setMinValue(1);
        adultsNumberPicker.setValue(sessionData.adults);
        adultsNumberPicker.setMaxValue(BOOKING_ADULTS_MAX);

        childrenNumberPicker = (HorizontalNumberPicker) view.findViewById(R.id.childrenNumberPicker);
        childrenNumberPicker.setMinValue(0);
        childrenNumberPicker.setValue(sessionData.children);
        childrenNumberPicker.setMaxValue(BOOKING_CHILDREN_MAX);


        btnContinue = (Button) view.findViewById(R.id.btnContinue);
        btnContinue.setTypeface(typefaceLatoRegular);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reservationWebView.loadUrl("");

                // The URL is built from the form as it is at this moment, so changes made after
                // Continue take effect only on the next press.
                reservationWebView.loadUrl(getReservationUrl());

                // Index 1 is the web page; the navigation icon turns into a back arrow because
                // back now walks the web flow.
                aaaViewPager.setCurrentItem(1);
                setNavigationIcon(R.drawable.left_arrow2);

            }
        });


        reservationWebView = (WebView) view.findViewById(R.id.reservationWebView);
        // JavaScript and DOM storage are on because the booking pages run scripts and the
        // page-name query in onPageFinished is injected as JavaScript.
        reservationWebView.getSettings().setJavaScriptEnabled(true);
        reservationWebView.getSettings().setBuiltInZoomControls(false);
        reservationWebView.getSettings().setDomStorageEnabled(true);
        // Page scripts reach this bridge as window.Android; its callbacks arrive off the UI
        // thread.
        reservationWebView.addJavascriptInterface(new WebAppInterface(getActivity()), ANDROID);

        reservationWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // On a load error the overlay and the WebView are hidden and the description is
                // kept, so later visibility updates keep the WebView hidden until a new page
                // starts.
                fullScreenProgressIndicator.setVisibility(View.GONE);
                reservationWebView.setVisibility(View.GONE);
                progressIndicator.setText(null);

                lastWebError = description;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Each new navigation clears the last error, so a successful reload shows the
                // WebView again.
                lastWebError = null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean urlHandled = false;
                // tel: links ask the user before placing a phone call
                if (url.startsWith("tel:")) {
                    askLaunchCallAction(url);
                    urlHandled = true;
                }
                // Returning false lets the WebView load every URL other than tel: itself.
                return urlHandled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only URLs that contain "http" update visibility and ask the page for its name;
                // other loads are ignored here.
                if (url.contains("http")) {
                    super.onPageFinished(view, url);

                    updateWebViewVisibility();

                    fullScreenProgressIndicator.setVisibility(View.GONE);
                    progressIndicator.setText(null);

                    if (bookingProvider != null) {

                        // Each provider keeps its page name in a different script global, so the
                        // matching expression is evaluated and passed to the bridge; any other
                        // provider sends no page name, and the page state stays as it was.
                        if (bookingProvider.equalsIgnoreCase("PCL")) {

                            reservationWebView.loadUrl("javascript:Android.setPageNameAndroid(rs_global.page);");
                        } else if (bookingProvider.equalsIgnoreCase("TST")) {

                            reservationWebView.loadUrl("javascript:Android.setPageNameAndroid(TST.aaaMobileData.page);");
                        }
                    }
                }

            }
        });

        reservationWebView.setWebChromeClient(new WebChromeClient(){
            // The overlay is shown on every progress tick with text like "Loading 42 %", built
            // from the loading string, and is hidden again at 100.
            public void onProgressChanged(WebView view, int newProgress) {
                fullScreenProgressIndicator.setVisibility(View.VISIBLE);

                String loading = getResources().getString(R.string.loading) + " " + newProgress + " %";
                progressIndicator.setText(loading);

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
        // Swiping is off, so pages change only through setCurrentItem calls: Continue, back, and
        // the bridge.
        aaaViewPager.setPagingEnabled(false);
        aaaViewPager.setAdapter(reservationPagerAdapter);
        // A limit of 3 keeps all three pages alive, so the WebView page is never torn down while
        // the user is on another page.
        aaaViewPager.setOffscreenPageLimit(3);

        hotelNameTV = (TextView) view.findViewById(R.id.hotel_name_placeholder);
        hotelNameTV.setTypeface(typefaceLatoRegular);

        callPhoneNumber = (Button) view.findViewById(R.id.phone_number);
        callPhoneNumber.setTypeface(typefaceLatoRegular);

        btnReload = (TextView) view.findViewById(R.id.btnReload);
        btnReload.setTypeface(typefaceLatoRegular);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload goes back through onPageStarted, which clears the error, so a successful
                // reload shows the WebView again.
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

        // Without a callbacks host this fragment sets its own toolbar title.
        if (hotelReservationCallbacks == null) {
            // set Title
            setTitle(hotelTitle);
        }

        // This needs markerPoiItem and its POI to be non-null by now, whether they came from the
        // arguments or from the host.
        txtName.setText(markerPoiItem.getPoi().getName());

        hotelPhone = markerPoiItem.getPoi().getPhone();
        hotelNameTV.setText(hotelTitle);

        // The dial button is wired only for numbers longer than one character; otherwise it keeps
        // its layout text and does nothing when tapped.
        if(hotelPhone != null && hotelPhone.length() > 1) {
            callPhoneNumber.setText(hotelPhone);

            callPhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and places no call,
                    // unlike the tel: links from the web page.
                    Uri number = Uri.parse("tel:" + callPhoneNumber.getText());
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    startActivity(callIntent);
                }
            });
        }
    }

    /**
     * Called when progress reaches 100 and when a page finishes, so the WebView shows only if no
     * error was reported since that page started.
     */
    private void updateWebViewVisibility() {
        if (lastWebError == null) {
            reservationWebView.setVisibility(View.VISIBLE);
        } else {
            reservationWebView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true when back is consumed here. On the web page (index 1), back first
     * walks the WebView history while no page state is known. From a rates page it returns to the
     * form. Otherwise it leaves the screen, but only when the host activity supplies no callbacks;
     * with callbacks, it returns false and leaves back to the host.
     */
    public boolean doBackNavigation() {
        // Every path returns true except the two branches below that hand the back press to a
        // callbacks host.
        boolean backNavHandled = true;

        if (aaaViewPager.getCurrentItem() == 1) {

            // With no known page state, back first walks the WebView history; once there is no
            // history it falls through to the final branch.
            if (pageStateIndicator == null && reservationWebView.canGoBack()) {
                reservationWebView.goBack();
                setNavigationIcon(R.drawable.left_arrow2);
            } else if (FIRST_PAGE.equalsIgnoreCase(pageStateIndicator)) {
                // On a rates page the overlay is cleared and the form is shown again, with the
                // close icon and, without a host, the hotel title.
                fullScreenProgressIndicator.setVisibility(View.GONE);
                progressIndicator.setText(null);
                aaaViewPager.setCurrentItem(0);
                setNavigationIcon(R.drawable.x_icon_white);
                if (hotelReservationCallbacks == null) {
                    setTitle(hotelTitle);
                }
            } else if (LAST_PAGE.equalsIgnoreCase(pageStateIndicator)) {

                if (hotelReservationCallbacks == null) {
                    popMeOffBackStack();
                    setNavigationIcon(R.drawable.x_icon_white);
                } else {
                    backNavHandled = false;
                }
            } else {

                if (hotelReservationCallbacks == null) {
                    popMeOffBackStack();
                } else {
                    backNavHandled = false;
                }
            }
        } else {

            // On the form page and on pager index 2, back always closes the screen and reports it
            // as handled.
            popMeOffBackStack();
        }
        return backNavHandled;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only the year, month and day change; the time of day from the earlier value is kept.
        selectedCalendarDate.set(year, monthOfYear, dayOfMonth);
        // Keeps checkInDate in step with the calendar; getReservationUrl reads checkInDate, not
        // the calendar.
        checkInDate = new Date(selectedCalendarDate.getTimeInMillis());
        txtCheckInDateDisplay.setText(simpleDateFormat.format(selectedCalendarDate.getTime()));
    }


    /**
     * Returns child views already in the layout, found by id, instead of inflating new ones, so
     * isViewFromObject can compare by identity.
     */
    private class ReservationPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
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

            return container.findViewById(resId);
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
     * Asks before placing the call, for example "Call 5550100 ?" for tel:5550100; the dialog
     * cannot be dismissed by tapping outside it, and only OK goes on to the call.
     */
    private void askLaunchCallAction(final String url) {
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
                        launchCallAction(url);
                    }
                })
                .show();
    }

    private void launchCallAction(final String url) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Strips every character that is not a digit, '+' or '|' from the whole URL, scheme
        // included, and then adds tel: back; "tel:+1 (555) 010-0100" becomes "tel:+15550100100".
        intent.setData(Uri.parse("tel:" + url.replaceAll("[^0-9|\\+]", "")));
        // ACTION_CALL places the call at once, without a second confirmation in the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    public class WebAppInterface {
        Context context;


        WebAppInterface(Context c) {
            context = c;
        }


        @JavascriptInterface
        public void setPageNameAndroid(final String pageName) {

            // JavascriptInterface methods run on a WebView background thread, so the state change
            // is posted to the UI thread; if the fragment is detached, getActivity is null and the
            // name is dropped.
            Log.d(HOTEL_RESERVATION_FRAGMENT_TAG, "setPageNameAndroid 0, pageName = " + pageName);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d(HOTEL_RESERVATION_FRAGMENT_TAG, "setPageNameAndroid 2 ");
                        // Rates pages and the dates-not-available page set FIRST_PAGE, so back
                        // returns to the form.
                        if (RATES.equals(pageName) || HOTEL_RATES.equals(pageName) || DATES_NOT_AVAILABLE.equals(pageName)) {
                            Log.d(HOTEL_RESERVATION_FRAGMENT_TAG, "setPageNameAndroid 3a ");
                            pageStateIndicator = FIRST_PAGE;
                        } else if (SUCCESS.equals(pageName) || COMPLETE_RESERVATION_VIEW.equals(pageName)) {
                            Log.d(HOTEL_RESERVATION_FRAGMENT_TAG, "setPageNameAndroid 3b ");
                            pageStateIndicator = LAST_PAGE;
                        } else if (HOTEL_LANDING.equals(pageName) || HOTEL_AVAILABILITY.equals(pageName)) {
                            Log.d(HOTEL_RESERVATION_FRAGMENT_TAG, "setPageNameAndroid 3c ");
                            aaaViewPager.setCurrentItem(2);
                        } else {
                            Log.d(HOTEL_RESERVATION_FRAGMENT_TAG, "setPageNameAndroid 3d ");
                            // Any other name clears the state, so back walks the WebView history
                            // again.
                            pageStateIndicator = null;
                        }

                    }
                });
            }
        }
    }


    private String getReservationUrl() {
        Uri.Builder urlBuilder = new Uri.Builder();


        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
        // An HHmmss stamp of the current time is sent with both providers; 14:05:09 gives
        // "140509".
        String timeStampStr = timeFormat.format(new Date());

        String provider = bookingProvider;

        Log.d(HOTEL_RESERVATION_FRAGMENT_TAG, "getReservationUrl provider is " + provider);

        if (provider != null) {

            // Provider names are compared ignoring case, so "pcl" and "PCL" build the same URL.
            if (provider.equalsIgnoreCase("PCL")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                // The check-out date is the check-in date plus the number of nights, worked out
                // through Calendar so month and year rollover are handled; check-in on the 30th of
                // a 31-day month with 3 nights checks out on the 2nd of the next month.
                String checkInDateStr = dateFormat.format(checkInDate);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(checkInDate);
                calendar.add(Calendar.DAY_OF_MONTH, nightsNumberPicker.getValue());
                String checkOutDateStr = dateFormat.format(calendar.getTime());

                // Always one room; the adult and child counts come straight from the pickers.
                urlBuilder.scheme("https")
                        .authority("secure.rezserver.com")
                        .appendPath("hotels")
                        .appendPath("hotel")
                        .appendPath("rates")
                        .appendQueryParameter("refid", bookingMobileSRC)
                        .appendQueryParameter("refclickid", REF_CLICK_ID)
                        .appendQueryParameter("web_app", "1")
                        .appendQueryParameter("hotel_id", bookingVendorId)
                        .appendQueryParameter("num_rooms", "1")
                        .appendQueryParameter("num_adults", String.valueOf(adultsNumberPicker.getValue()))
                        .appendQueryParameter("num_children", String.valueOf(childrenNumberPicker.getValue()))
                        .appendQueryParameter("check_in", checkInDateStr)
                        .appendQueryParameter("check_out", checkOutDateStr)
                        .appendQueryParameter("timestamp", timeStampStr);

            } else if (provider.equalsIgnoreCase("TST")) {


                Calendar checkIn = Calendar.getInstance();
                checkIn.setTime(checkInDate);

                Calendar checkOut = Calendar.getInstance();
                checkOut.setTime(checkInDate);
                checkOut.add(Calendar.DAY_OF_MONTH, nightsNumberPicker.getValue());


                // The host comes from bookingDomain, so for this provider a null domain gives a
                // URL with no authority.
                urlBuilder.scheme("https")
                        .authority(bookingDomain)
                        .appendPath("hotel")
                        .appendPath("TripTikSearch")
                        .appendQueryParameter("devicecd", "SP")
                        .appendQueryParameter("propID", bookingVendorId)
                        .appendQueryParameter("checkinMonth", String.valueOf(checkIn.get(Calendar.MONTH) + 1))
                        .appendQueryParameter("checkinDay", String.valueOf(checkIn.get(Calendar.DAY_OF_MONTH)))
                        .appendQueryParameter("checkoutMonth", String.valueOf(checkOut.get(Calendar.MONTH) + 1))
                        .appendQueryParameter("checkoutDay", String.valueOf(checkOut.get(Calendar.DAY_OF_MONTH)))
                        .appendQueryParameter("adults", String.valueOf(adultsNumberPicker.getValue() + childrenNumberPicker.getValue()))
                        .appendQueryParameter("aaaMobileWrapped", "true")
                        .appendQueryParameter("refclickid", REF_CLICK_ID)
                        .appendQueryParameter("timestamp", timeStampStr);

            }
        }

        // For a null or unrecognised provider no part of the builder is set, and that bare URI is
        // what the method returns.
        Log.d(HOTEL_RESERVATION_FRAGMENT_TAG, "reservationURL = " + urlBuilder.build().toString());
        return urlBuilder.build().toString();
    }


    /**
     * Parcelable and Serializable, though the shown code only keeps it in the static field.
     */
    private static class Session implements Serializable, Parcelable {
        private static final int BOOKING_NIGHTS_DEFAULT = 1;
        private static final int BOOKING_ADULTS_DEFAULT = 2;
        private static final int BOOKING_CHILDREN_DEFAULT = 0;

        private int nights = BOOKING_NIGHTS_DEFAULT;

        private int adults = BOOKING_ADULTS_DEFAULT;

        private int children = BOOKING_CHILDREN_DEFAULT;

        private Date checkinDate = new Date();

        private Calendar selectedDateCalendar = Calendar.getInstance();

        public Session() {

        }

        /**
         * The fields must be read in exactly the order writeToParcel writes them; -1 stands for a
         * null check-in date.
         */
        Session(Parcel in) {
            long tmpCheckinDate = in.readLong();
            this.checkinDate = tmpCheckinDate == -1 ? null : new Date(tmpCheckinDate);
            this.selectedDateCalendar = (Calendar) in.readSerializable();
            this.nights = in.readInt();
            this.adults = in.readInt();
            this.children = in.readInt();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.checkinDate != null ? this.checkinDate.getTime() : -1);
            dest.writeSerializable(this.selectedDateCalendar);
            dest.writeInt(this.nights);
            dest.writeInt(this.adults);
            dest.writeInt(this.children);
        }

        public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
            public Session createFromParcel(Parcel source) {
                return new Session(source);
            }

            public Session[] newArray(int size) {
                return new Session[size];
            }
        };
    }


}
