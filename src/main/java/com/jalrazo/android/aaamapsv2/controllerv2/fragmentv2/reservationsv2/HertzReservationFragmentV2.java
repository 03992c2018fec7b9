/*
 * Runs a car-rental booking web flow inside a WebView that sits on the second page of a two-page
 * pager with swiping turned off. onCreate reads the launch arguments, and onViewCreated configures
 * the WebView and its clients, then loads either a fixed rental-server URL (provider "PCL") or a
 * TST search URL built from the current time. After every page load, the page's JavaScript reports
 * its page name through the "Android" bridge into pageStateIndicator, and back navigation reads
 * that name to choose between stepping back in WebView history and popping the fragment. Date and
 * time picker callbacks edit a single static Session of pick-up and drop-off dates, keeping
 * drop-off after pick-up and refusing times below the minimums.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.view.control.AAAViewPager;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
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

/**
 * Acts as both date and time picker listener, and currentTag (PICK_UP_TAG or DROP_OFF_TAG) decides
 * which session date each picker result changes.
 */
@Deprecated
public class HertzReservationFragmentV2 extends ToolBarDialogFragment2 implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Compared with currentTag in onDateSet and onTimeSet to route a picker result to the drop-off
     * or the pick-up date.
     */
    private static final String DROP_OFF_TAG = "DROPOFF";
    private static final String PICK_UP_TAG = "PICKUP";
    /**
     * With "hh:mm a" a time of 15:05 shows as "03:05 PM", and with "EEEE, MMM d, y" a date shows
     * weekday, short month, unpadded day and year.
     */
    private static final String BOOKING_TIME_FORMAT_DISPLAY = "hh:mm a";
    private static final String BOOKING_DATE_FORMAT_DISPLAY = "EEEE, MMM d, y";
    /**
     * Name under which WebAppInterface is exposed to page scripts, so the injected
     * "javascript:Android.setPageNameAndroid(...)" calls reach it.
     */
    private static final String ANDROID = "Android";
    public static final String HERTZ_RESERVATION_FRAGMENT_TAG = "hertz_reservation_frag";
    public static final String ARG_BOOKING_VENDOR_ID = "bookingVendorId";
    public static final String ARG_BOOKING_PROVIDER = "bookingProvider";
    public static final String ARG_BOOKING_MOBILE_SRC = "bookingMobileSRC";
    public static final String ARG_BOOKING_DOMAIN = "bookingDomain";
    public static final String ARG_TITLE = "title";
    public static final String ARG_HERTZTITLE = "hertzTitle";
    public static final String ARG_MARKERPOIITEM = "markerPoiItem";
    /**
     * Page names reported by the web pages through the bridge; the back handlers and the bridge
     * compare them with pageStateIndicator.
     */
    private static final String FIRST_PAGE_PCL = "home";
    private static final String LAST_PAGE_PCL = "success";
    private static final String FIRST_PAGE_TST = "car-availability";
    private static final String LAST_PAGE_TST = "booking";
    /**
     * Static, so every instance shares one Session, and its default dates are computed from the
     * clock once, when the class is initialised.
     */
    private static Session sessionData;

    static {
        sessionData = new Session();
    }

    private String title;
    private String hertzTitle;
    private TextView txtPickUpDateDisplay;
    private TextView txtPickUpTimeDisplay;
    private TextView txtDropOffDateDisplay;
    private TextView txtDropOffTimeDisplay;
    private Button btnContinue;
    private String currentTag;
    private DateFormat bookingTimeFormatter;
    private DateFormat bookingDateFormatter;
    private MaterialDialog errorDialog;
    private AAAViewPager reservationViewPager;
    private WebView reservationWebView;
    private String bookingDomain;
    private String bookingMobileSRC;
    private String bookingProvider;
    private String bookingVendorId;
    /**
     * Last page name reported by the page script; set to null when each page finishes loading and
     * filled in later by the asynchronous bridge call, so null means the current page has not
     * reported yet.
     */
    private String pageStateIndicator;
    private TextView btnReload;
    /**
     * Description from the last onReceivedError, cleared when a new page starts; while it is
     * non-null, updateWebViewVisibility keeps the WebView hidden.
     */
    private String lastWebError;
    private MarkerPoiItem markerPoiItem;

    private LinearLayout fullScreenProgressIndicator;
    private TextView progressIndicator;
    Typeface typefaceLatoRegular;

    /**
     * All values go into the argument bundle, so onCreate can read them back after the system
     * re-creates the fragment; the bottom menu bar is always switched off.
     */
    public static HertzReservationFragmentV2 newInstance(String fragTag, MarkerPoiItem markerPoiItem, String title,
                                                         String hertzTitle, String bookingProvider, String bookingMobileSRC,
                                                         String bookingVendorId, String bookingDomain, Boolean showToolbar) {
        HertzReservationFragmentV2 fragment = new HertzReservationFragmentV2();
        fragment.setFragTag(fragTag);
        fragment.putArg(ARG_TITLE, title);
        fragment.putArg("show_toolbar", showToolbar);
        fragment.putArg(ARG_MARKERPOIITEM, markerPoiItem);
        fragment.putArg(ARG_HERTZTITLE, hertzTitle);
        fragment.putArg(ARG_BOOKING_DOMAIN, bookingDomain);
        fragment.putArg(ARG_BOOKING_MOBILE_SRC, bookingMobileSRC);
        fragment.putArg(ARG_BOOKING_PROVIDER, bookingProvider);
        fragment.putArg(ARG_BOOKING_VENDOR_ID, bookingVendorId);
        fragment.putArg("show_bottom_menu_bar", false);

        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_hertz_reservation_v2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum actionButtonNumber) {
        // Only the left text button reacts, and it closes the fragment without touching WebView
        // history.
        if (ActionButtonEnum.LeftTextButton.equals(actionButtonNumber)) {
            popMeOffBackStack();
        }
    }

    @Override
    protected boolean actionNavigationCallback() {
        // Toolbar navigation and the back press share doBackNavigation, so both follow the same
        // web-history rules.
        return doBackNavigation();
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the argument bundle written by newInstance; getArguments() returns null otherwise
        // and these reads would throw.
        markerPoiItem = (MarkerPoiItem) getArguments().getSerializable(ARG_MARKERPOIITEM);
        title      = getArguments().getString(ARG_TITLE);
        hertzTitle = getArguments().getString(ARG_HERTZTITLE);
        bookingDomain = getArguments().getString(ARG_BOOKING_DOMAIN);
        bookingMobileSRC = getArguments().getString(ARG_BOOKING_MOBILE_SRC);
        bookingProvider = getArguments().getString(ARG_BOOKING_PROVIDER);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());

        setNavigationIcon(R.drawable.x_icon_white);

        fullScreenProgressIndicator = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicator);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
        progressIndicator.setTypeface(typefaceLatoRegular);

        setTitle(title);

        TextView hertzNameTV = (TextView) view.findViewById(R.id.txtName);
        hertzNameTV.setTypeface(typefaceLatoRegular);
        hertzNameTV.setText(hertzTitle);

        // The adapter returns views that already exist in the layout, and paging is disabled, so
        // only setCurrentItem can change the page.
        final ReservationPagerAdapter hertzReservationPageAdapter = new ReservationPagerAdapter();
        reservationViewPager = (AAAViewPager) view.findViewById(R.id.reservationViewPager);
        reservationViewPager.setAdapter(hertzReservationPageAdapter);
        reservationViewPager.setPagingEnabled(false);
        // A limit of 2 covers both pages of the two-item adapter, so neither page is released
        // while the fragment is shown.
        reservationViewPager.setOffscreenPageLimit(2);


        reservationWebView = (WebView) view.findViewById(R.id.reservationWebView);
        // JavaScript is required both by the booking pages and by the injected page-name calls,
        // and DOM storage is switched on for the pages as well.
        reservationWebView.getSettings().setJavaScriptEnabled(true);
        reservationWebView.getSettings().setBuiltInZoomControls(false);
        reservationWebView.getSettings().setDomStorageEnabled(true);
        // Registered before the first loadUrl so the first page can already reach the bridge.
        reservationWebView.addJavascriptInterface(new WebAppInterface(getActivity()), ANDROID);
        reservationWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides both the loading overlay and the WebView, and saving the description keeps
                // the WebView hidden when onPageFinished or progress 100 calls
                // updateWebViewVisibility.
                fullScreenProgressIndicator.setVisibility(View.GONE);
                reservationWebView.setVisibility(View.GONE);
                progressIndicator.setText(null);
                lastWebError = description;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clearing the error at each start lets a reload or a new page after a failure
                // become visible again.
                lastWebError = null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Only "tel:" links are intercepted and turned into a confirm dialog; returning
                // false for every other URL lets the WebView load it itself.
                boolean handled = false;
                if (url.startsWith("tel:")) {
                    handled = true;
                    askLaunchCallAction(url);
                }

                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateWebViewVisibility();
                fullScreenProgressIndicator.setVisibility(View.GONE);
                progressIndicator.setText(null);
                // Reset before the page is asked for its name, because the answer comes back later
                // through setPageNameAndroid on the UI thread.
                pageStateIndicator = null;

                // PCL pages keep their name in rs_global.page and TST pages in
                // TST.aaaMobileData.page; any other provider leaves pageStateIndicator null.
                if (bookingProvider != null) {
                    if (bookingProvider.equalsIgnoreCase("PCL")) {
                        reservationWebView.loadUrl("javascript:Android.setPageNameAndroid(rs_global.page);");
                    } else if (bookingProvider.equalsIgnoreCase("TST")) {
                        reservationWebView.loadUrl("javascript:Android.setPageNameAndroid(TST.aaaMobileData.page);");
                    }
                }

                // A back arrow is shown only while WebView history allows going back, and the
                // close icon is shown otherwise.
                if (reservationWebView.canGoBack()) {
                    setNavigationIcon(R.drawable.left_arrow2);
                } else {
                    setNavigationIcon(R.drawable.x_icon_white);
                }
            }
        });
        reservationWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // getResources() needs an attached activity, so progress events that arrive after
                // detach are ignored.
                if (isActivityAttached()) {
                    fullScreenProgressIndicator.setVisibility(View.VISIBLE);
                    // For example, progress 45 shows the loading text followed by " 45 %".
                    String loading = getResources().getString(R.string.loading) + " " + progress + " %";
                    progressIndicator.setText(loading);

                    // At 100 the overlay is removed and the error state is applied again, because
                    // onPageFinished may come before or after this event.
                    if (progress == 100) {
                        fullScreenProgressIndicator.setVisibility(View.GONE);
                        progressIndicator.setText(null);
                        updateWebViewVisibility();
                    }
                    super.onProgressChanged(view, progress);
                }
            }
        });

        btnReload = (TextView) view.findViewById(R.id.btnReload);
        btnReload.setTypeface(typefaceLatoRegular);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reload() triggers onPageStarted again, which clears lastWebError so a successful
                // retry shows the page.
                reservationWebView.reload();
            }
        });


        // Any provider other than "PCL", null included, gets the TST URL; both paths show pager
        // item 1, the only item on which the back handlers act.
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
        return doBackNavigation();
    }

    private void askLaunchCallAction(final String url) {
        // For example, "tel:5550100" gives the localized call text, then " 5550100 ?".
        String content = getActivity().getString(R.string.call) + " " + url.replace("tel:", "") + " ?";
        // The dialog cannot be dismissed by tapping outside or pressing back, and only the
        // positive button starts the call.
        new MaterialDialog.Builder(this.getActivity()).content(content).cancelable(false)
                .negativeText(R.string.cancel).positiveText(R.string.ok).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        launchCallAction(url);
                    }
                }).show();
    }

    /**
     * Shows the WebView only when the latest load reported no error.
     */
    private void updateWebViewVisibility() {
        if (lastWebError == null) {
            reservationWebView.setVisibility(View.VISIBLE);
        } else {
            reservationWebView.setVisibility(View.GONE);
        }
    }

    private void launchCallAction(String url) {
        // ACTION_CALL dials at once without showing the dialer, which is why askLaunchCallAction
        // asks for confirmation first; for example "tel:+1 (555) 010-0100" becomes
        // "tel:+15550100100".
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Keep only digits, '|' and '+' of the number
        intent.setData(Uri.parse("tel:" + url.replaceAll("[^0-9|\\+]", "")));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The error dialog is dismissed on pause so it does not remain showing while the fragment
        // is in the background.
        hideErrorDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected String getConcreteClassName() {
        return HertzReservationFragmentV2.class.getSimpleName();
    }

    private boolean doBackNavigation() {
        boolean handledBack = false;
        // Stops any load in progress first, so going back does not race with a page that is still
        // arriving.
        reservationWebView.stopLoading();

        // Uses the same provider split as the first load in onViewCreated.
        if ("PCL".equalsIgnoreCase(bookingProvider)) {
            handledBack = doBackPCL();
        } else {
            handledBack = doBackTST();
        }

        return handledBack;
    }

    /**
     * Returns true only when pager item 1 is shown, and false leaves the back press to the caller.
     * On the first TST page it jumps back three entries, or two or one when history is shorter. If
     * none is possible the fragment is popped off the back stack.
     */
    private boolean doBackTST() {
        boolean handledBack = false;
        if (reservationViewPager.getCurrentItem() == 1) {
            // A page that has not reported its name yet is treated as a plain step back in
            // history.
            if (pageStateIndicator == null && reservationWebView.canGoBack()) {
                reservationWebView.goBack();
            } else if (FIRST_PAGE_TST.equalsIgnoreCase(pageStateIndicator)) {
                if (reservationWebView.canGoBackOrForward(-3)) {
                    reservationWebView.goBackOrForward(-3);
                } else if (reservationWebView.canGoBackOrForward(-2)) {
                    reservationWebView.goBackOrForward(-2);
                } else if (reservationWebView.canGoBackOrForward(-1)) {
                    reservationWebView.goBackOrForward(-1);
                } else {
                    popMeOffBackStack();
                }
            } else if (LAST_PAGE_TST.equalsIgnoreCase(pageStateIndicator)) {
                popMeOffBackStack();
            } else {
                if (reservationWebView.canGoBack()) {
                    reservationWebView.goBack();
                } else {
                    popMeOffBackStack();
                }
            }
            handledBack = true;
        }
        return handledBack;
    }

    /**
     * Returns true only while pager item 1 is shown; on the PCL home and success pages back closes
     * the fragment, and elsewhere it steps back one history entry when possible.
     */
    private boolean doBackPCL() {
        boolean handledBack = false;
        if (reservationViewPager.getCurrentItem() == 1) {
            if (pageStateIndicator == null && reservationWebView.canGoBack()) {
                reservationWebView.goBack();
            } else if (FIRST_PAGE_PCL.equalsIgnoreCase(pageStateIndicator)) {
                popMeOffBackStack();
            } else if (LAST_PAGE_PCL.equalsIgnoreCase(pageStateIndicator)) {
                popMeOffBackStack();
            } else {
                if (reservationWebView.canGoBack()) {
                    reservationWebView.goBack();
                } else {
                    popMeOffBackStack();
                }
            }
            handledBack = true;
        }
        return handledBack;
    }

    /**
     * Does not inflate anything: each position maps to a child view that already exists in the
     * container, and that view itself is returned as the page key.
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
            }
            return container.findViewById(resId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }
    }

    public class WebAppInterface {
        Context context;

        WebAppInterface(Context ctx) {
            this.context = ctx;
        }

        /**
         * Page scripts call this method off the UI thread, so the state change and the icon update
         * are posted to the UI thread.
         */
        @JavascriptInterface
        public void setPageNameAndroid(final String pageName) {
            // Calls that arrive after the fragment has detached are dropped, since getActivity()
            // would then be null.
            if (isActivityAttached()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageStateIndicator = pageName;
                        // The PCL success name is compared ignoring case and the TST booking name
                        // exactly; either one switches the icon to close, so the finished flow is
                        // closed rather than stepped back through.
                        if (LAST_PAGE_PCL.equalsIgnoreCase(pageStateIndicator) ||
                                LAST_PAGE_TST.equals(pageName)) {
                            setNavigationIcon(R.drawable.x_icon_white);
                        }
                    }
                });
            }
        }

    }

    /**
     * Ignores callbacks without a dialog, and results with any other currentTag are dropped.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (view != null) {
            if (PICK_UP_TAG.equals(currentTag)) {
                pickupDateSet(year, monthOfYear, dayOfMonth);

            } else if (DROP_OFF_TAG.equals(currentTag)) {
                dropOffDateSet(year, monthOfYear, dayOfMonth);
            }
        }
    }

    /**
     * Keeps the pick-up time of day and replaces only year, month and day. If drop-off now lies
     * before pick-up, it resets to the default, for example pick-up moved to day 5 at 10:30 with
     * drop-off on day 4 gives drop-off on day 6 at 09:00.
     */
    private void pickupDateSet(int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(sessionData.pickUpDate);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        sessionData.pickUpDate = cal.getTime();

        if (sessionData.dropOffDate.getTime() < sessionData.pickUpDate.getTime()) {
            sessionData.dropOffDate = sessionData.getDefaultDropOffDate();
            txtDropOffDateDisplay.setText(bookingDateFormatter.format(sessionData.dropOffDate));
            txtDropOffTimeDisplay.setText(bookingTimeFormatter.format(sessionData.dropOffDate));
        }
    }

    /**
     * Keeps the drop-off time of day, then clamps the result to at least one hour after pick-up.
     * For example, with pick-up on day 5 at 10:30, choosing day 5 while drop-off holds 09:00
     * yields 11:30, and the time display changes too.
     */
    private void dropOffDateSet(int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(sessionData.dropOffDate);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        sessionData.dropOffDate = cal.getTime();

        sessionData.minDropOffDate = sessionData.getMinDropOffDate();
        if (sessionData.minDropOffDate.compareTo(sessionData.dropOffDate) > 0) {
            sessionData.dropOffDate = sessionData.minDropOffDate;
            txtDropOffTimeDisplay.setText(bookingTimeFormatter.format(sessionData.dropOffDate));
        }
        // The date text is updated in both cases, since the chosen day stands even when the time
        // was clamped.
        txtDropOffDateDisplay.setText(bookingDateFormatter.format(sessionData.dropOffDate));
    }

    /**
     * Uses the current time rather than the session dates. Pick-up is now plus one hour and
     * drop-off is one day after that. Example: at 14:20, pick-up is "03 PM" today (format "h aa"
     * drops minutes) and drop-off is "03 PM" tomorrow. The month and AM/PM text are in English
     * (US locale).
     */
    private String getTSTReservationUrl() {
        Uri.Builder urlBuilder = new Uri.Builder();

        SimpleDateFormat day = new SimpleDateFormat("dd", Locale.US);
        SimpleDateFormat month = new SimpleDateFormat("MMM", Locale.US);
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.US);
        // "h" does not pad the hour, so 15:20 formats as "3 PM" and 09:05 as "9 AM", while "dd"
        // pads the day, for example "05".
        SimpleDateFormat time = new SimpleDateFormat("h aa", Locale.US);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.HOUR_OF_DAY, 1);
        Date pickupDate = cal.getTime();
        // The day is added after the hour, so at 23:30 pick-up becomes 12 AM the next day and
        // drop-off 12 AM the day after that.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date dropoffDate = cal.getTime();


        String pickupDay = day.format(pickupDate);
        String pickupMonth = month.format(pickupDate);
        String pickupYear = year.format(pickupDate);
        String pickupTime = time.format(pickupDate);
        String dropoffDay = day.format(dropoffDate);
        String dropoffMonth = month.format(dropoffDate);
        String dropoffYear = year.format(dropoffDate);
        String dropoffTime = time.format(dropoffDate);

        // Uri.Builder percent-encodes each query value, and the host comes from the bookingDomain
        // argument; pickupCity is the POI id.
        urlBuilder.scheme("https")
                .authority(bookingDomain)
                .appendPath("car")
                .appendPath("TripTikSearch")
                .appendQueryParameter("devicecd", "PC")
                .appendQueryParameter("advancedSearch", "NO")
                .appendQueryParameter("searchBy", "P")
                .appendQueryParameter("searchType", "CAR")
                .appendQueryParameter("referer", "localhost")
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

        String tstUrl = urlBuilder.build().toString();
        return tstUrl;

    }

    /**
     * Builds the same TST search request as getTSTReservationUrl, but from the shared session
     * dates instead of the clock, and returns the Uri itself rather than a string.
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

        urlBuilder.scheme("https")
                .authority(bookingDomain)
                .appendPath("car")
                .appendPath("TripTikSearch")
                .appendQueryParameter("devicecd", "PC")
                .appendQueryParameter("advancedSearch", "NO")
                .appendQueryParameter("searchBy", "P")
                .appendQueryParameter("searchType", "CAR")
                .appendQueryParameter("referer", "localhost")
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

        Uri tstUrl = urlBuilder.build();
        return tstUrl;

    }

    /**
     * Uses a fixed host and reads association, club code and postal code from the Club instance;
     * the club code is sent twice, as "club" and as "discountNumber1". Uri.Builder encodes names
     * as well as values, so the brackets in "pickup_counters[HZ]" and the "+" value are sent
     * percent-encoded.
     */
    private String getPricelineReservationURL() {
        Uri.Builder urlBuilder = new Uri.Builder();
        Club club = Club.getInstance(getActivity());
        String clubcode = club.getClubcode();

        urlBuilder.scheme("https").authority("secure.rezserver.com")
                .appendPath("car_rentals")
                .appendQueryParameter("refid", bookingMobileSRC)
                .appendQueryParameter("association", club.getAssociation())
                .appendQueryParameter("club", clubcode)
                .appendQueryParameter("pickup_counters[HZ]", markerPoiItem.getPoi().getId())
                .appendQueryParameter("rs_cartype", "+")
                .appendQueryParameter("refclickid", "TTP")
                .appendQueryParameter("devicecd", "SP")
                .appendQueryParameter("companyref", "y")
                .appendQueryParameter("discountProvider1", "ZE")
                .appendQueryParameter("discountNumber1", clubcode)
                .appendQueryParameter("zip", club.getPostalCode())
                .appendQueryParameter("vendor", "ZE")
                .appendQueryParameter("location_name", markerPoiItem.getPoi().getName())
                .appendQueryParameter("web_app", "1");

        return urlBuilder.build().toString();
    }

    /**
     * Keeps the stored date and replaces hour and minute, then accepts the result only when it is
     * not before the minimum; otherwise an error dialog is shown and the session stays unchanged.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        if (PICK_UP_TAG.equals(currentTag)) {
            Calendar minPickUpdate = Calendar.getInstance();
            // The pick-up minimum is recomputed from the clock on each call; for example at 10:05
            // it is 11:00, so choosing 10:45 today is refused.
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
            Calendar minDropOffDate = Calendar.getInstance();
            // The drop-off minimum is one hour after the current pick-up; with pick-up at 10:30, a
            // drop-off of 11:15 on the same day is refused.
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

    /**
     * Any dialog still showing is closed first, so at most one error dialog exists; it cannot be
     * dismissed outside the Cancel button.
     */
    private void showErrorDialog(int res) {
        hideErrorDialog();
        errorDialog = new MaterialDialog.Builder(getActivity()).cancelable(false).title(R.string.check_date_range)
                .content(res).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.cancel();
                    }
                }).negativeText(R.string.cancel).build();
        errorDialog.show();
    }

    private void hideErrorDialog() {
        // The reference is cleared only when the dialog was showing; a dialog that was already
        // closed keeps its reference until the next call.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.cancel();
            errorDialog = null;
        }
    }

    /**
     * Holds the pick-up and drop-off dates with their minimums; the parcel form is four longs in a
     * fixed order, with -1 standing for null.
     */
    private static class Session implements Serializable, Parcelable {

        private Date pickUpDate;
        private Date minPickupDate;
        private Date dropOffDate;
        private Date minDropOffDate;

        /**
         * Pick-up must be set first because the drop-off default and minimum are both computed
         * from pickUpDate, and Calendar.setTime(null) would throw.
         */
        public Session() {
            pickUpDate = getDefaultPickUpDate();
            minPickupDate = getMinPickUpDate();
            dropOffDate = getDefaultDropOffDate();
            minDropOffDate = getMinDropOffDate();
        }

        /**
         * Adds 30 minutes, then rounds up. Examples: 10:05 → 10:35 → 11:00, 10:50 → 11:20 → 11:30,
         * and 10:30 → 11:00 → 11:30.
         * Seconds and milliseconds are not cleared.
         */
        private Date getDefaultPickUpDate() {
            Calendar calendar = Calendar.getInstance();
            //Add 30 minutes
            calendar.add(Calendar.MINUTE, 30);
            //First get the minutes
            int minutes = calendar.get(Calendar.MINUTE);

            // 0-29 moves to the half hour, anything else to the start of the next hour
            if (minutes >= 0 && minutes < 30) {
                calendar.set(Calendar.MINUTE, 30);
            } else if (minutes < 60) {
                calendar.set(Calendar.MINUTE, 0);
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            }

            return calendar.getTime();
        }

        /**
         * Same as the default, so the minimum moves forward with the clock on each call.
         */
        private Date getMinPickUpDate() {
            return getDefaultPickUpDate();
        }

        /**
         * One hour after the current pick-up, for example 10:30 gives 11:30.
         */
        private Date getMinDropOffDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(pickUpDate);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            return calendar.getTime();
        }

        /**
         * 09:00 on the calendar day after pick-up, whatever the pick-up time; for example day 5 at
         * 18:30 gives day 6 at 09:00.
         */
        private Date getDefaultDropOffDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(pickUpDate);
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 0);
            return calendar.getTime();
        }

        /**
         * Reads the four longs in the same order writeToParcel writes them, turning -1 back into
         * null.
         */
        protected Session(Parcel in) {
            long tmpPickUpDate = in.readLong();
            pickUpDate = tmpPickUpDate == -1 ? null : new Date(tmpPickUpDate);
            long tmpMinPickupDate = in.readLong();
            minPickupDate = tmpMinPickupDate == -1 ? null : new Date(tmpMinPickupDate);
            long tmpDropOffDate = in.readLong();
            dropOffDate = tmpDropOffDate == -1 ? null : new Date(tmpDropOffDate);
            long tmpMinDropOffDate = in.readLong();
            minDropOffDate = tmpMinDropOffDate == -1 ? null : new Date(tmpMinDropOffDate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(pickUpDate != null ? pickUpDate.getTime() : -1);
            dest.writeLong(minPickupDate != null ? minPickupDate.getTime() : -1);
            dest.writeLong(dropOffDate != null ? dropOffDate.getTime() : -1);
            dest.writeLong(minDropOffDate != null ? minDropOffDate.getTime() : -1);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild instances from a Parcel.
         */
        public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
            @Override
            public Session createFromParcel(Parcel source) {return new Session(source);}

            @Override
            public Session[] newArray(int size) {return new Session[size];}
        };
    }
}
