/*
 * Shows a hotel booking screen with a card for the chosen hotel, check-in and check-out buttons,
 * adult and child count spinners, and a Done button that opens a booking URL. Booking values come
 * from the fragment arguments in onCreate or from a HotelReservationCallbacks host in onAttach.
 * onViewCreated then seeds a one-night stay starting now, wires the buttons and injects the hotel
 * card. Either date button opens a DatePickerFragment, whose chosen range returns through
 * onDateRangeSelected into the shared checkInDate and checkOutDate fields. Done turns those fields
 * and the spinner choices into nights and guest counts, and asks HotelsLauncherHelper for the URL
 * to open.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poicardholderv2.PoiCardFragmentCallbackV2;
import com.jalrazo.android.aaamapsv2.controlsv2.daterangepicker.DatePickerFragment;
import com.jalrazo.android.aaamapsv2.controlsv2.daterangepicker.DatePickerFragmentListener;
import com.jalrazo.android.aaamapsv2.repositoryv2.LastMapStateRepoV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.jalrazo.android.aaamapsv2.viewv2.SinglePoiViewBuilderV2;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Of the listener methods this class implements, only onDateRangeSelected has a body; the
 * single-date, card-action and trigger callbacks are all empty.
 */
public class HotelReservationFragmentV2_2 extends ToolBarDialogFragment2 implements DatePickerFragmentListener, PoiCardFragmentCallbackV2, ViewOnActionListener {

    public static final String HOTEL_RESERVATION_FRAGMENT_TAG = "hotel_reservation_frag";
    public static final String ARG_HOTELTITLE = "hotelTitle";
    public static final String ARG_MARKERPOIITEM = "markerPoiItem";
    public static final String ARG_BOOKING_DOMAIN = "bookingDomain";
    public static final String ARG_BOOKING_MOBILE_SRC = "bookingMobileSRC";
    public static final String ARG_BOOKING_PROVIDER = "bookingProvider";
    public static final String ARG_BOOKING_VENDOR_ID = "bookingVendorId";
    /**
     * Passed unchanged as refClickId to HotelsLauncherHelper, which sends it as the refclickid
     * query parameter for both providers.
     */
    private static final String REF_CLICK_ID = "andmd";
    private static final int BOOKING_NIGHTS_MIN = 1;
    private static final int BOOKING_NIGHTS_MAX = 30;
    private static final int BOOKING_ADULTS_MIN = 1;
    private static final int BOOKING_ADULTS_MAX = 4;
    private static final int BOOKING_CHILDREN_MIN = 0;
    private static final int BOOKING_CHILDREN_MAX = 4;
    Typeface typefaceLatoRegular;
    TextView adultCount, childCount;
    TextView txtCheckIn1, txtCheckOut1;
    private TextView btnDone;
    Button checkInDateSelector;
    Button checkOutDateSelector;
    /**
     * Created in onCreate, which must run before onViewCreated uses it. onViewCreated resets it to
     * now and then advances it one day, so afterwards it holds the default check-out instant.
     */
    private Calendar selectedCalendarDate;
    /**
     * Both dates stay null until onViewCreated seeds them. The picker then replaces them together,
     * and the Done handler subtracts one from the other, so neither may be null when Done is
     * tapped.
     */
    private Date checkInDate = null;
    private Date checkOutDate = null;
    private Spinner adultCountSpinner;
    private Spinner childCountSpinner;
    private LinearLayout poiCardHeader;
    /**
     * Built in onViewCreated with an English locale, giving button text such as "Mar 4, 2021"
     * whatever the device language; onDateRangeSelected depends on it already existing.
     */
    private SimpleDateFormat simpleDateFormat;
    private HotelReservationCallbacks hotelReservationCallbacks;
    private String hotelTitle;
    private MarkerPoiItem markerPoiItem;
    private String bookingDomain;
    private String bookingMobileSRC;
    private String bookingProvider;
    private String bookingVendorId;

    /**
     * Lets the hosting activity supply the booking values directly; onAttach reads them and
     * onActivityCreated skips setting the default title when a host implements this.
     */
    public interface HotelReservationCallbacks {
        String getHotelTitle();
        String getBookingDomain();    // used for TST reservations
        String getBookingMobileSRC();
        String getBookingProvider();  // either PCL or TST
        String getBookingVendorId();   // the vendorId from the vendor provider
        MarkerPoiItem getMarkerPoiItem();
        String getTitle2();
    }

    /**
     * Parcels its fields in a fixed order: check-in time as a long, then the calendar as a
     * Serializable, then nights, adults and children.
     */
    private static class Session implements Serializable, Parcelable {
        private static final int BOOKING_NIGHTS_DEFAULT = 1;
        private static final int BOOKING_ADULTS_DEFAULT = 2;
        private static final int BOOKING_CHILDREN_DEFAULT = 0;

        private int nights;
        private int adults;
        private int children;
        private Date checkinDate;
        private Calendar selectedDateCalendar;

        public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>()
        {

            public Session createFromParcel(Parcel in)
            {
                return new Session(in);
            }

            public Session[] newArray(int size)
            {
                return new Session[size];
            }

        };

        public Session()
        {
            nights = 1;
            adults = 2;
            children = 0;
            checkinDate = new Date();
            selectedDateCalendar = Calendar.getInstance();
        }

        /**
         * Reads in exactly the order writeToParcel writes, and a stored -1 becomes a null check-in
         * date; reordering either side would shift every later field.
         */
        Session(Parcel in)
        {
            long tmpCheckinDate = in.readLong();
            checkinDate = tmpCheckinDate == -1 ? null : new Date(tmpCheckinDate);
            selectedDateCalendar = (Calendar) in.readSerializable();

            nights = in.readInt();
            adults = in.readInt();
            children = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // -1 stands in for a null check-in date so the reading constructor can restore the
            // null.
            dest.writeLong(checkinDate != null ? checkinDate.getTime() : -1);
            dest.writeSerializable(selectedDateCalendar);

            dest.writeInt(nights);
            dest.writeInt(adults);
            dest.writeInt(children);
        }
    }

    @Override
    public void onDateRangeSelected(Date dateFrom, Date dateTo) {
        // Stores both ends of the picked range and rewrites both button labels, so the next picker
        // launch and the Done handler see the new range.
        this.checkInDate = dateFrom;
        this.checkOutDate = dateTo;
        checkInDateSelector.setText(simpleDateFormat.format(checkInDate));
        checkOutDateSelector.setText(simpleDateFormat.format(checkOutDate));
    }

    @Override
    public void onDatesSelected(List<Date> multiDates) {

    }

    /**
     * Packs every value into the fragment arguments so onCreate can read them back. The bottom
     * menu bar is always turned off here, and the toolbar only shows when showToolbar is true.
     */
    public static HotelReservationFragmentV2_2 newInstance(final String fragTag, final String title, final String hotelTitle,
                                                           final MarkerPoiItem markerPoiItem, final boolean showToolbar,
                                                           final String bookingProvider, final String bookingMobileSRC, final String bookingVendorId, final String bookingDomain) {

        final HotelReservationFragmentV2_2 f = new HotelReservationFragmentV2_2();
        f.setFragTag(fragTag);
        f.putArg("title", title);
        f.putArg("show_toolbar", showToolbar);
        f.putArg(ARG_HOTELTITLE, hotelTitle);
        f.putArg(ARG_MARKERPOIITEM, markerPoiItem);
        f.putArg(ARG_BOOKING_DOMAIN, bookingDomain);
        f.putArg(ARG_BOOKING_MOBILE_SRC, bookingMobileSRC);
        f.putArg(ARG_BOOKING_PROVIDER, bookingProvider);
        f.putArg(ARG_BOOKING_VENDOR_ID, bookingVendorId);
        f.putArg("show_bottom_menu_bar", false);
        return f;

    }

    public HotelReservationFragmentV2_2() {
        super();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // can pull params out here using getArguments()
        Bundle args = getArguments();
        // Runs after onAttach, so when the bundle has entries these values replace any that a
        // HotelReservationCallbacks host supplied; an empty or missing bundle leaves the host
        // values in place.
        if(args!=null  &&  args.size()>0) {
            bookingDomain = args.getString(ARG_BOOKING_DOMAIN);
            bookingMobileSRC = args.getString(ARG_BOOKING_MOBILE_SRC);
            bookingProvider = args.getString(ARG_BOOKING_PROVIDER);
            bookingVendorId = args.getString(ARG_BOOKING_VENDOR_ID);
            markerPoiItem = (MarkerPoiItem) args.getSerializable(ARG_MARKERPOIITEM);
            hotelTitle = args.getString(ARG_HOTELTITLE);
        }
        // Must exist before onViewCreated, which reads and mutates this calendar to derive both
        // default dates.
        selectedCalendarDate = Calendar.getInstance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // the hosting activity may supply the booking values instead of the arguments
        if(activity instanceof HotelReservationCallbacks){
            hotelReservationCallbacks = (HotelReservationCallbacks)activity;
            bookingDomain = hotelReservationCallbacks.getBookingDomain();
            bookingMobileSRC = hotelReservationCallbacks.getBookingMobileSRC();
            bookingProvider = hotelReservationCallbacks.getBookingProvider();
            bookingVendorId = hotelReservationCallbacks.getBookingVendorId();
            markerPoiItem = hotelReservationCallbacks.getMarkerPoiItem();
            hotelTitle = hotelReservationCallbacks.getHotelTitle();
        }
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_hotel_reservation_v2_2;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {
    }

    @Override
    protected String getConcreteClassName() {
        return HotelReservationFragmentV2_2.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        return -1;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onPause() {
        super.onPause();
    }



    /*
         * The view hierarchy is created.
         * Start using the View classes
         */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        setNavigationIcon(R.drawable.x_icon_white);
        this.adultCountSpinner = (Spinner) view.findViewById(R.id.adultCountSpinner);
        this.childCountSpinner = (Spinner) view.findViewById(R.id.childCountSpinner);
        this.poiCardHeader = (LinearLayout) view.findViewById(R.id.poiCardHeader);
        simpleDateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);

        // Resetting to now on every view creation keeps the one-day add below from piling up when
        // the view is rebuilt.
        selectedCalendarDate.setTime(new Date());
        // The check-in keeps the current time of day, not midnight, and the nights calculation in
        // the Done handler relies on both dates sharing that time.
        checkInDate = selectedCalendarDate.getTime();    // set default checkIn/out date values
        txtCheckIn1 = (TextView)view.findViewById(R.id.txtCheckIn1);
        txtCheckIn1.setTypeface(typefaceLatoRegular);
        checkInDateSelector = (Button) view.findViewById(R.id.checkInDateSelector);
        checkInDateSelector.setTypeface(typefaceLatoRegular);
        checkInDateSelector.setText(simpleDateFormat.format(selectedCalendarDate.getTime()));
        checkInDateSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setDatePickerFragmentListener(HotelReservationFragmentV2_2.this);
                // Passing the current range lets the picker open on what the buttons show; both
                // buttons launch the same picker, which returns both dates at once.
                datePickerFragment.setSelectedDateRange(checkInDate, checkOutDate);
                datePickerFragment.show(getFragmentManager(), DatePickerFragment.class.getSimpleName());
            }
        });

        // now set default departure date (checkInDate + one night)
        selectedCalendarDate.add(Calendar.DATE, Session.BOOKING_NIGHTS_DEFAULT);
        // getTime returns a new Date, so checkInDate keeps the earlier instant even though the
        // calendar has moved forward one day.
        checkOutDate = selectedCalendarDate.getTime();

        txtCheckOut1 = (TextView)view.findViewById(R.id.txtCheckOut1);
        txtCheckOut1.setTypeface(typefaceLatoRegular);
        checkOutDateSelector = (Button) view.findViewById(R.id.checkOutDateSelector);
        checkOutDateSelector.setTypeface(typefaceLatoRegular);
        checkOutDateSelector.setText(simpleDateFormat.format(checkOutDate));
        checkOutDateSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.setDatePickerFragmentListener(HotelReservationFragmentV2_2.this);
                datePickerFragment.setSelectedDateRange(checkInDate, checkOutDate);
                datePickerFragment.show(getFragmentManager(), DatePickerFragment.class.getSimpleName());
            }
        });


        // set adult/child count values
        this.adultCount = (TextView) view.findViewById(R.id.adultCount);
        this.adultCount.setTypeface(typefaceLatoRegular);
        this.childCount = (TextView) view.findViewById(R.id.childCount);
        this.childCount.setTypeface(typefaceLatoRegular);

        // Done button
        btnDone = (TextView)view.findViewById(R.id.btnDone);
        btnDone.setTypeface(typefaceLatoRegular);
        final HotelReservationFragmentV2_2 _this = this;
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // determine nights  (keep it simple...)
                long diff = checkOutDate.getTime() - checkInDate.getTime();
                // Rounding absorbs daylight-saving shifts: a 47-hour span gives 169,200,000 /
                // 86,400,000 ≈ 1.96, which rounds to 2 nights instead of truncating to 1.
                int numberOfNights = (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
                // Each spinner entry must be a String holding a whole number, or the cast or
                // Integer.valueOf throws on tap.
                int numberOfChildern = Integer.valueOf((String)childCountSpinner.getSelectedItem());
                int numberOfAdults = Integer.valueOf((String)adultCountSpinner.getSelectedItem());
                // The result is null unless bookingProvider is PCL or TST in any letter case, and
                // that null is still handed to the launch helper.
                String hotelUrl = HotelsLauncherHelper.getReservationUrl(bookingProvider, bookingMobileSRC, bookingVendorId, bookingDomain,
                                                                        REF_CLICK_ID, checkInDate, numberOfNights, numberOfAdults, numberOfChildern);
                ViewUtilsV2.triggerChromeTabLaunch(_this.getActivity(), hotelUrl, null);
            }
        });

        injectHotelCard();
    }

    /**
     * Wraps markerPoiItem in a BusinessCard and builds its view with the user's distance units and
     * last known location, both read from application repositories. The view is then appended to
     * poiCardHeader, so it needs onViewCreated to have found that layout first.
     */
    private void injectHotelCard(){
        DistanceUnits distanceUnits = getAAAaaMapsApplicationContext().getSortSettingsStateRepo().getDistanceUnits();
        LastMapStateRepoV2 mapStateRepo = (LastMapStateRepoV2)getAAAaaMapsApplicationContext().getLastMapStateRepoV2();
        LatLng locationLatLng = mapStateRepo.getLastLocationLatLng();
        BusinessCard bc = new BusinessCard();

        bc.setMarkerPoiItem(markerPoiItem);

        SinglePoiViewBuilderV2 singlePoiViewBuilder = new SinglePoiViewBuilderV2(getContext(), HotelReservationFragmentV2_2.class.getSimpleName(),
                                                                                 HotelReservationFragmentV2_2.class.getSimpleName());
        // The clear button and bottom bar are hidden, so the card only displays the hotel. The
        // fragment is passed as both trailing listener arguments, and its handlers for card
        // actions are empty.
        singlePoiViewBuilder.setAlwaysHideClearButton(true);
        View hotelView = singlePoiViewBuilder
                .businessCard(bc)
                .setDistanceUnits(distanceUnits)
                .setLocationLatLng(locationLatLng)
                .showBottomBar(false)
                .buildView(getAAAaaMapsApplicationContext(), this, this);
        poiCardHeader.addView(hotelView);
        poiCardHeader.invalidate();
    }


    @Override
    public void onAction(ViewActionKey viewActionKey, Object obj, String s, String s1) {
        // -- Noop
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A HotelReservationCallbacks host sets its own title; only other hosts get the
        // reservations string.
        if(hotelReservationCallbacks==null) {
            setTitle(R.string.reservations);
        }
    }

    /**
     * These three card callbacks are required by PoiCardFragmentCallbackV2 and deliberately do
     * nothing on this screen.
     */
    @Override
    public void triggerSaveToMyPlaces() {

    }

    @Override
    public void triggerShowYouTubeVideo(Poi poi) {

    }

    @Override
    public void triggerChromeTabLaunch(Poi poi) {

    }

}
