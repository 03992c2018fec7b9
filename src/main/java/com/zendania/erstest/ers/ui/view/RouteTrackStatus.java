/*
 * Shows the en-route tracking card. It inflates its layout, applies the fonts from TrackStatus and
 * exposes setters that the caller fills in as tracking data arrives. Two timestamp strings in
 * "yyyy-MM-dd HH:mm" form drive the display. setETATime turns one into a clock time with an
 * optional am/pm unit through buildArrivalTimeInfo, and setETADateTime turns the other into a
 * whole-minute countdown through formatMinutesUntil and millisUntil. The driver photo loads
 * asynchronously with Picasso, and clicks on the share icon go to a listener the caller supplies.
 * Both constructors run init, so the view fields are filled before any setter can run.
 */
package com.zendania.erstest.ers.ui.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.data.ArrivalTimeInfo;
import com.zendania.erstest.ers.util.DebugLog;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RouteTrackStatus extends TrackStatus {

    private TextView etaTime;
    private TextView etaTimeUnit;
    private TextView arrivalTime;
    private TextView arrivalTimeUnit;
    private ImageView shareIcon;
    private TextView driverName;
    private TextView serviceProvider;
    private ImageView driverPhoto;
    /**
     * Holds the constructor's Context for the string lookup in setETADateTime and for Picasso
     * loads; it is assigned before init runs.
     */
    private Context context;

    public RouteTrackStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public RouteTrackStatus(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init(){
        // Inflation attaches the layout's children to this view, which is what lets findViewById
        // below find them; an id missing from that layout returns null, and the next call on it
        // throws a NullPointerException.
        inflate(getContext(), R.layout.ers_route_track_status, this);

        TextView message = (TextView) findViewById(R.id.ers_track_status_message);
        setLightTypeface(message);
        message.setText(R.string.ers_track_status_route);

        // eta
        TextView eta = (TextView) findViewById(R.id.ers_track_status_eta);
        setRegularTypeface(eta);

        etaTime = (TextView) findViewById(R.id.ers_track_status_eta_time);
        setBoldTypeface(etaTime);

        etaTimeUnit = (TextView) findViewById(R.id.ers_track_status_eta_time_unit);
        setRegularTypeface(etaTimeUnit);

        // arrival
        TextView arrival = (TextView) findViewById(R.id.ers_track_status_arrival);
        setRegularTypeface(arrival);

        arrivalTime = (TextView) findViewById(R.id.ers_route_track_arrival_time);
        setBoldTypeface(arrivalTime);
        arrivalTimeUnit = (TextView) findViewById(R.id.ers_track_status_arrival_time_unit);
        setRegularTypeface(arrivalTimeUnit);

        // contact icon is not visible
        ImageView contactIcon = (ImageView) findViewById(R.id.ers_track_status_contact);
        // GONE rather than INVISIBLE, so the hidden contact icon takes no space in the layout.
        contactIcon.setVisibility(View.GONE);

        // share icon
        shareIcon = (ImageView) findViewById(R.id.ers_track_status_share);

        // driver photo
        driverPhoto = (ImageView) findViewById(R.id.ers_track_status_driver_photo);
        // This default icon stays until setDriverPhotoUrl loads a photo, and it is also Picasso's
        // placeholder during that load.
        driverPhoto.setImageResource(R.drawable.ers_contact_icon);

        // driver stuff
        TextView driver = (TextView) findViewById(R.id.ers_track_status_assistance);
        setRegularTypeface(driver);
        driver.setText(R.string.ers_track_status_route_roadside);

        driverName = (TextView) findViewById(R.id.ers_track_status_driver_name);
        setBoldTypeface(driverName);

        serviceProvider = (TextView) findViewById(R.id.ers_track_service_provider);
        setLightTypeface(serviceProvider);
    }

    private void setEtaTime(String value){
        etaTime.setText(value);
    }

    private void setEtaTimeUnits(String value){
        // A null and an empty string both count as "no units".
        boolean unitsAvailable = value != null && !value.isEmpty();

        if(unitsAvailable) {
            etaTimeUnit.setText(value);
        }
        // Visibility is updated even when there are no units: the old unit text is left as it was
        // but hidden.
        setTimeUnitsVisibility(unitsAvailable);
    }

    private void setArrivalTime(String value){
        arrivalTime.setText(value);
    }

    private void setArrivalTimeUnits(String value){
        arrivalTimeUnit.setText(value);
    }

    public void setTimeUnitsVisibility(boolean visible){
        // INVISIBLE rather than GONE, so the unit's space stays reserved in the layout.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        etaTimeUnit.setVisibility(visibility);
    }

    public void setDriverName(String name){
        driverName.setText(name);
    }

    public void setServiceProvider(String serviceProvider){
        // A null value leaves the previous provider text in place, while an empty string clears
        // it.
        if(serviceProvider != null) {
            this.serviceProvider.setText(serviceProvider);
        }
    }

    public void setDriverPhotoUrl(String url){

        if(url != null && !url.isEmpty()) {
            // Picasso shows the placeholder while loading, then applies ImageTransform before
            // setting the result into driverPhoto; a null or empty url keeps the current image.
            Picasso.with(context).load(url).placeholder(R.drawable.ers_contact_icon)
                    .transform(new ImageTransform()).into(driverPhoto);
        }
    }

    public void setOnShareClickListener(OnClickListener listener){
        shareIcon.setOnClickListener(listener);
    }

    /**
     * A null, empty or unparsable value leaves both arrival views unchanged, because
     * buildArrivalTimeInfo returns null on a parse failure.
     */
    public void setETATime(String arrivalTime) {
        if(arrivalTime != null && !arrivalTime.isEmpty()) {
            ArrivalTimeInfo arrivalTimeInfo = buildArrivalTimeInfo(arrivalTime);
            if(arrivalTimeInfo != null) {
                setArrivalTime(arrivalTimeInfo.getTime());
                setArrivalTimeUnits(arrivalTimeInfo.getTimeUnits());
            }
        }
    }

    /**
     * formatMinutesUntil returns null only for null input. In that case the unit is hidden and the
     * eta digits keep their old text. Any other input shows a minute count with the
     * ers_truck_tracker_fragment_min unit.
     */
    public void setETADateTime(String dateTime){
        String arrivalTime = formatMinutesUntil(dateTime);
        if(arrivalTime == null) {
            setEtaTimeUnits("");
        } else {
            setEtaTime(arrivalTime);
            setEtaTimeUnits(context.getString(R.string.ers_truck_tracker_fragment_min));
        }
    }

    private ArrivalTimeInfo buildArrivalTimeInfo(String arrivalTime){
        ArrivalTimeInfo arrivalTimeInfo = new ArrivalTimeInfo();

        // DateFormat.parse(String) reads only from the start of the text, so trailing text after
        // the minutes is ignored, while text that doesn't match the pattern throws ParseException,
        // which is logged.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        Date d = null;
        try {
            d = df.parse(arrivalTime);
        } catch (ParseException e) {
            // todo: handle error
            DebugLog.error(e.getMessage());
        }

        // d is still null here only when parsing failed.
        if (d == null) {
            return null;
        }

        // Follows the device's 12/24-hour setting. For an input ending in 14:05, 24-hour mode
        // gives "14:05" and sets no units, while 12-hour mode gives "02:05" with the "aa" marker
        // lowercased, "pm" in an English locale.
        if (DateFormat.is24HourFormat(getContext())) {
            SimpleDateFormat localFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            arrivalTimeInfo.setTime(localFormat.format(d));
        } else {
            SimpleDateFormat localFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
            arrivalTimeInfo.setTime(localFormat.format(d));

            localFormat = new SimpleDateFormat("aa", Locale.getDefault());
            String formattedAmPm = localFormat.format(d);
            arrivalTimeInfo.setTimeUnits(formattedAmPm.toLowerCase());
        }

        return  arrivalTimeInfo;
    }

    private String formatMinutesUntil(String dateTime){
        String minUntil = null;
        if(dateTime != null){
            // millisUntil returns 0 when parsing fails, so an unparsable string shows "0" rather
            // than null.
            long millis = millisUntil(dateTime);
            if(millis > 0){
                // Integer division truncates: 150,000 ms gives 2 and 59,999 ms gives 0, and
                // anything above 999 minutes shows as "999+".
                long minutes = millis / (60 * 1000);
                if(minutes > 999){
                    minUntil = "999+";
                } else {
                    minUntil = Long.toString(minutes);
                }

            } else {
                // Times that are now or in the past show "0", and so does a failed parse.
                minUntil = "0";
            }
        }
        return minUntil;
    }

    private long millisUntil(String dateTime){
        long millis = 0l;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        Date d = null;
        try {
            // The current time is read just before parsing, and the difference is negative for
            // past times, which formatMinutesUntil turns into "0".
            long currentTimeMillis = System.currentTimeMillis();
            d = df.parse(dateTime);
            millis = d.getTime() - currentTimeMillis;
        } catch (ParseException e) {
            // todo: handle error
            DebugLog.error(e.getMessage());
        }
        return millis;
    }
}
