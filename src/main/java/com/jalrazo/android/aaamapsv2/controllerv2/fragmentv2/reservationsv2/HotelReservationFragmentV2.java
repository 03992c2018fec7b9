/*
 * Shows a hotel booking form with a check-in date and counts of nights, adults and children. A
 * continue button turns those choices and the booking provider settings into a reservation URL and
 * opens it in a Chrome custom tab. The booking settings, hotel title and map item come from
 * fragment arguments set by newInstance, or from a host activity that implements
 * HotelReservationCallbacks. Views are wired in onViewCreated and the hotel name is filled in
 * onActivityCreated. onDateSet updates the shared check-in date that the continue button reads
 * later.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.reservationsv2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.view.control.HorizontalNumberPicker;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own OnDateSetListener, so the date picker dialog opened from the check-in button
 * reports the chosen day back through onDateSet.
 */
public class HotelReservationFragmentV2 extends ToolBarDialogFragment2 implements DatePickerDialog.OnDateSetListener {

    public static final String HOTEL_RESERVATION_FRAGMENT_TAG = "hotel_reservation_frag";

    /**
     * Fixed referral value handed to the URL builder on every continue click, next to the provider
     * settings.
     */
    private static final String REF_CLICK_ID = "andmd";

    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    public static final String ARG_BOOKING_PROVIDER = "bookingProvider";
    public static final String ARG_BOOKING_MOBILE_SRC = "bookingMobileSRC";
    public static final String ARG_BOOKING_VENDOR_ID = "bookingVendorId";
    public static final String ARG_BOOKING_DOMAIN = "bookingDomain";
    public static final String ARG_MARKERPOIITEM = "markerPoiItem";
    public static final String ARG_HOTELTITLE = "hotelTitle";

    Typeface typefaceLatoRegular;

    /**
     * Bounds handed to the three number pickers in onViewCreated; the continue click reads
     * whatever the pickers hold.
     */
    private static final int BOOKING_NIGHTS_MIN = 1;
    private static final int BOOKING_NIGHTS_MAX = 30;
    private static final int BOOKING_ADULTS_MIN = 1;
    private static final int BOOKING_ADULTS_MAX = 4;
    private static final int BOOKING_CHILDREN_MIN = 0;
    private static final int BOOKING_CHILDREN_MAX = 4;

    private String bookingProvider;
    private String bookingMobileSRC;
    private String bookingVendorId;
    private String bookingDomain;
    private MarkerPoiItem markerPoiItem;
    private String hotelTitle;
    private TextView txtName;
    /**
     * Check-in date used to build the URL; it is set to the current moment when the view is built
     * and replaced in onDateSet.
     */
    private Date checkInDate = null;
    private SimpleDateFormat simpleDateFormat;
    private TextView txtCheckInDateDisplay;
    private LinearLayout btnCheckInDatePicker;
    /**
     * Calendar that is reused several times: it is replaced with now on each picker click, moved a
     * year ahead to compute the max date, then overwritten with the picked day in onDateSet.
     */
    private Calendar selectedCalendarDate;

    private HorizontalNumberPicker nightsNumberPicker;
    private HorizontalNumberPicker adultsNumberPicker;
    private HorizontalNumberPicker childrenNumberPicker;
    private Button btnContinue;

    private DatePickerDialog checkInDatePickerDialog;


    /**
     * Non-null only when the host activity implements the interface; onActivityCreated uses that
     * to decide whether to set the title itself.
     */
    private HotelReservationCallbacks hotelReservationCallbacks;

    public interface HotelReservationCallbacks {
        String getBookingProvider();
        String getBookingMobileSRC();
        String getBookingVendorId();
        String getBookingDomain();
        MarkerPoiItem getMarkerPoiItem();
        String getHotelTitle();
        String getTitle2();

    }

    /**
     * Packs every input into the fragment's arguments so onCreate can restore them, and always
     * turns the bottom menu bar off for this screen. The map item is read back with
     * getSerializable, so it has to be stored as a Serializable.
     */
    public static HotelReservationFragmentV2 newInstance(String fragTag, String title, String hotelTitle, MarkerPoiItem markerPoiItem,
                                                         boolean showToolbar, String bookingProvider, String bookingMobileSRC, String bookingVendorId, String bookingDomain) {
        HotelReservationFragmentV2 fragment = new HotelReservationFragmentV2();
        fragment.setFragTag(fragTag);
        fragment.putArg("title", title);
        fragment.putArg("show_toolbar", showToolbar);
        fragment.putArg(ARG_HOTELTITLE, hotelTitle);
        fragment.putArg(ARG_MARKERPOIITEM, markerPoiItem);
        fragment.putArg(ARG_BOOKING_DOMAIN, bookingDomain);
        fragment.putArg(ARG_BOOKING_MOBILE_SRC, bookingMobileSRC);
        fragment.putArg(ARG_BOOKING_PROVIDER, bookingProvider);
        fragment.putArg(ARG_BOOKING_VENDOR_ID, bookingVendorId);

        fragment.putArg("show_bottom_menu_bar", false);
        return fragment;
    }

    public HotelReservationFragmentV2() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android calls onAttach before onCreate, so non-empty arguments overwrite the values just
        // taken from the callbacks. A null or empty bundle leaves those values in place.
        Bundle args = getArguments();
        if (args != null && args.size() > 0) {
            bookingDomain = args.getString(ARG_BOOKING_DOMAIN);
            bookingMobileSRC = args.getString(ARG_BOOKING_MOBILE_SRC);
            bookingProvider = args.getString(ARG_BOOKING_PROVIDER);
            bookingVendorId = args.getString(ARG_BOOKING_VENDOR_ID);
            markerPoiItem = (MarkerPoiItem) args.getSerializable(ARG_MARKERPOIITEM);
            hotelTitle = args.getString(ARG_HOTELTITLE);
        }

        //selected date defaults to today's date
        selectedCalendarDate = Calendar.getInstance();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //when the host activity provides the callbacks, take the input from it
        if (activity instanceof HotelReservationCallbacks) {
            // Values read here come from the host at attach time, and onCreate may replace them
            // afterwards from the arguments.
            hotelReservationCallbacks = (HotelReservationCallbacks) activity;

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
        return R.layout.fragment_hotel_reservation_v2;
    }

    /**
     * Supplies no ready view, so the layout is given only through the resource id returned above.
     */
    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {

    }

    @Override
    protected String getConcreteClassName() {
        return HotelReservationFragmentV2.class.getSimpleName();
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //init UI components
        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(this.getContext());
        setNavigationIcon(R.drawable.x_icon_white);

        txtName = (TextView) view.findViewById(R.id.txtName);
        txtName.setTypeface(typefaceLatoRegular);

        txtCheckInDateDisplay = (TextView) view.findViewById(R.id.txtCheckInDateDisplay);
        txtCheckInDateDisplay.setTypeface(typefaceLatoRegular);
        // The pattern gives the full weekday name, the short month name, the day and the year. No
        // locale is passed, so the device's default locale decides the words.
        simpleDateFormat = new SimpleDateFormat("EEEE, MMM d, y");
        // Each time the view is built, the check-in date resets to now, so a date picked earlier
        // does not survive the view being recreated.
        checkInDate = new Date();
        txtCheckInDateDisplay.setText(simpleDateFormat.format(checkInDate));

        btnCheckInDatePicker = (LinearLayout) view.findViewById(R.id.btnCheckInDatePicker);
        btnCheckInDatePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Starting from a fresh calendar makes the dialog always open on today rather than
                // on the last picked day.
                selectedCalendarDate = Calendar.getInstance();
                checkInDatePickerDialog = new DatePickerDialog(getActivity(), HotelReservationFragmentV2.this,
                        selectedCalendarDate.get(Calendar.YEAR), selectedCalendarDate.get(Calendar.MONTH), selectedCalendarDate.get(Calendar.DAY_OF_MONTH));
                checkInDatePickerDialog.setTitle(getHostActivity().getString(R.string.booking_hotels_select_date_msg));
                // The allowed window runs from this moment to one year later. For example, if the
                // dialog is opened on the 5th of a month, the last day that can be chosen is the
                // 5th of that month next year. add changes the calendar in place, so minDate has
                // to be read before it.
                long minDate = selectedCalendarDate.getTimeInMillis();
                selectedCalendarDate.add(Calendar.YEAR, 1);
                long maxDate = selectedCalendarDate.getTimeInMillis();
                checkInDatePickerDialog.getDatePicker().setMaxDate(maxDate);
                checkInDatePickerDialog.getDatePicker().setMinDate(minDate);
                checkInDatePickerDialog.show();

            }
        });

        nightsNumberPicker = (HorizontalNumberPicker) view.findViewById(R.id.nightsNumberPicker);
        nightsNumberPicker.setMinValue(BOOKING_NIGHTS_MIN);
        nightsNumberPicker.setMaxValue(BOOKING_NIGHTS_MAX);

        adultsNumberPicker = (HorizontalNumberPicker) view.findViewById(R.id.adultsNumberPicker);
        adultsNumberPicker.setMinValue(BOOKING_ADULTS_MIN);
        adultsNumberPicker.setMaxValue(BOOKING_ADULTS_MAX);

        childrenNumberPicker = (HorizontalNumberPicker) view.findViewById(R.id.childrenNumberPicker);
        childrenNumberPicker.setMinValue(BOOKING_CHILDREN_MIN);
        childrenNumberPicker.setMaxValue(BOOKING_CHILDREN_MAX);


        btnContinue = (Button) view.findViewById(R.id.btnContinue);
        btnContinue.setTypeface(typefaceLatoRegular);
        btnContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The values are read at click time, so the latest picker positions go into the
                // URL.
                int numberOfNights = nightsNumberPicker.getValue();
                int numberOfChildern = childrenNumberPicker.getValue();
                int numberOfAdults = adultsNumberPicker.getValue();

                // At this point checkInDate is either the time the view was built or a picked day
                // carrying the time of day from when the dialog was opened.
                String hotelUrl = HotelsLauncherHelper.getReservationUrl(bookingProvider, bookingMobileSRC, bookingVendorId, bookingDomain,
                        REF_CLICK_ID, checkInDate, numberOfNights, numberOfAdults, numberOfChildern);
                ViewUtilsV2.triggerChromeTabLaunch(getActivity(), hotelUrl, null);
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //title is only set when the host activity does not provide the callbacks
        if(hotelReservationCallbacks == null) {
            setTitle(hotelTitle);
        }

        // Requires markerPoiItem and its poi to have been set by onCreate or onAttach before this
        // runs.
        txtName.setText(markerPoiItem.getPoi().getName());
    }

    @Override
    public void onDateSet(DatePicker pickerDate, int year, int month, int day) {

        // set replaces only the year, month and day, so the hour and minute from when the dialog
        // was opened carry over. The month arrives zero-based from the dialog, as Calendar
        // expects. The year that add moved forward is overwritten here.
        selectedCalendarDate.set(year, month, day);
        // Builds a separate Date from the millis, so later changes to the shared calendar do not
        // move checkInDate.
        checkInDate = new Date(selectedCalendarDate.getTimeInMillis());
        txtCheckInDateDisplay.setText(simpleDateFormat.format(selectedCalendarDate.getTime()));
    }

    //SESSION
    //==================================================================================================
    private static class Session implements Serializable, android.os.Parcelable {

        /**
         * Defaults for a new session: one night, two adults and no children.
         */
        private static final int BOOKING_NIGHTS_DEFAULT = 1;
        private static final int BOOKING_ADULTS_DEFAULT = 2;
        private static final int BOOKING_CHILDREN_DEFAULT = 0;

        private Date checkinDate;

        private Calendar selectedDateCalendar;
        private int nights;
        private int adults;
        private int children;

        /**
         * Starts at the defaults above, with check-in at the current moment.
         */
        public Session() {
            this.nights = BOOKING_NIGHTS_DEFAULT;
            this.adults = BOOKING_ADULTS_DEFAULT;
            this.children = BOOKING_CHILDREN_DEFAULT;
            this.checkinDate = new Date();
            this.selectedDateCalendar = Calendar.getInstance();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null date is written as -1 and mapped back to null on read, so -1 cannot carry a
            // real time.
            dest.writeLong(this.checkinDate != null ? this.checkinDate.getTime() : -1);
            // The calendar goes through Java serialization inside the parcel rather than being
            // split into fields.
            dest.writeSerializable(this.selectedDateCalendar);
            dest.writeInt(this.nights);
            dest.writeInt(this.adults);
            dest.writeInt(this.children);
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other would misread every later field.
         */
        Session(Parcel in) {
            long tmpCheckinDate = in.readLong();
            this.checkinDate = tmpCheckinDate == -1 ? null : new Date(tmpCheckinDate);
            this.selectedDateCalendar = (Calendar) in.readSerializable();
            this.nights = in.readInt();
            this.adults = in.readInt();
            this.children = in.readInt();
        }

        /**
         * Used by Android to rebuild a Session from a parcel and to size arrays of them.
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
