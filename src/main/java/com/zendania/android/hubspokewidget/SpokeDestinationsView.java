/*
 * Draws a hub-and-spoke picker: a centre icon, or a small round map, ringed by six destination
 * icons plus an add and a remove button, and passes their clicks to an OnIconClickListener. init
 * builds the six hidden icon views once, and every onLayout places them on the ring from the
 * current sizes of the map container and the icon box. setData, updateDestination and
 * removeDestination keep the data array, the icon views and itemsCount in step; each of them ends
 * in updateAddAndRemoveButtonsVisibility, except setData on null. The map only shows after
 * displayRoundedMap, and updateLocation holds on to a location that arrives before the map is
 * ready, replaying it from onMapReady.
 */
package com.zendania.android.hubspokewidget;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zendania.android.hubspokewidget.model.DestinationIconData;

import java.util.ArrayList;
import java.util.List;

public class SpokeDestinationsView extends RelativeLayout {

    /**
     * Number of icon views built in init; also the cap checked by updateDestination and by the add
     * button's enabled state.
     */
    public static final int MAX_ICONS = 6;
    /**
     * Indices into the two-element int arrays used here for points and offsets.
     */
    public static final int POSITION_X = 0;
    public static final int POSITION_Y = 1;
    private static final int DEF_STYLE_ATTR = 0;
    private static final int DEF_STYLE_RES = 0;
    /**
     * The ring is split into eight 45 degree slots: six go to destinations, one to the add button
     * and one to the remove button.
     */
    private static final double SPOKE_ANGLE_STEP = 45;
    private static final int PIN_ANIMATION_DURATION = 300;
    /**
     * Shifts every slot by half a step (-22.5 degrees), so no spoke lies on a screen axis.
     */
    private static final double BASIC_ROTATION_OFFSET = -(SPOKE_ANGLE_STEP / 2);
    private static final int DEFAULT_ZOOM = 12;
    /**
     * Built once in init and filled with exactly MAX_ICONS views; the index of a view here is the
     * same as its index in data.
     */
    private final List<DestinationIconView> destinations = new ArrayList<>();
    /**
     * Shared by every marker move; animateLocationMarker cancels it and swaps its listener so only
     * one move runs at a time.
     */
    private final ValueAnimator pinAnimator = ValueAnimator.ofFloat(0, 1).setDuration(PIN_ANIMATION_DURATION);
    private ImageView myLocationIcon;
    private Drawable centerIcon;
    /**
     * Number of non-empty entries in data, counted by setData and changed by one by
     * updateDestination and removeDestination.
     */
    private int itemsCount = 0;
    private ImageView addDestinationImageView;
    private ImageView removeDestinationImageView;
    private RelativeLayout containerDestinationBox;
    private OnIconClickListener listener;
    private int nameTextColor;
    private DestinationIconData[] data;
    private boolean isEditing;
    private boolean isDeleting;
    private FrameLayout mapContainer;
    private GoogleMap map;
    private Location lastKnownLocation;
    /**
     * Extra distance, past the map's radius, from the centre to each icon.
     */
    private float iconsOffset;
    private Marker currentPositionMarker;

    public SpokeDestinationsView(Context context) {
        super(context);
        init(null);
    }

    public SpokeDestinationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SpokeDestinationsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.hsw_spoke_destinations_view, this);
        myLocationIcon = (ImageView) this.findViewById(R.id.hsw_spoke_destinations_view_my_location_icon);
        mapContainer = (FrameLayout) this.findViewById(R.id.hsw_my_location_map_container);
        containerDestinationBox = (RelativeLayout) this.findViewById(R.id.htt_spoke_destinations_fragment_container);
        addDestinationImageView = (ImageView) this.findViewById(R.id.hsw_add_destination_icon);
        removeDestinationImageView = (ImageView) this.findViewById(R.id.hsw_remove_destination_icon);
        myLocationIcon = (ImageView) this.findViewById(R.id.hsw_spoke_destinations_view_my_location_icon);

        TypedArray attributeArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.HubSpokeWidget,
                DEF_STYLE_ATTR, DEF_STYLE_RES);
        iconsOffset = getContext().getResources().getDimension(R.dimen.hsw_map_icons_center_offset_from_map);
        try {
            centerIcon = attributeArray.getDrawable(R.styleable.HubSpokeWidget_centerIcon);
            nameTextColor = attributeArray.getColor(R.styleable.HubSpokeWidget_nameTextColor, ContextCompat.getColor(getContext(), R.color.hsw_destination_name_text_color));
        } finally {
            attributeArray.recycle();
        }

        myLocationIcon.setImageDrawable(centerIcon);
        // Any open edit or delete mode is closed before the listener hears about the add, so new
        // icons start without control badges.
        addDestinationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDeleting || isEditing)
                    stopIconsChanging();

                if (listener != null)
                    listener.onAddIconClicked();
            }
        });

        // Puts every icon into delete mode before telling the listener; the mode lasts until an
        // icon is tapped, the add button is tapped or stopIconsChanging is called.
        removeDestinationImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startIconsDeleting();
                if (listener != null)
                    listener.onSubtractIconClicked();
            }
        });


        if (destinations.size() == 0) {
            // One shared handler; what a tap does depends on the mode. In delete or edit mode it
            // reports remove or edit for the tapped id and then leaves the mode. Otherwise it
            // reports a plain click.
            DestinationIconView.OnIconClickListener onClickListener = new DestinationIconView.OnIconClickListener() {
                @Override
                public void onClick(DestinationIconView sender) {

                    if (isDeleting) {
                        if (listener != null)
                            listener.onRemoveIconClicked(sender.getDestinationId());
                        stopIconsChanging();
                    } else if (isEditing) {
                        if (listener != null)
                            listener.onEditIconClicked(sender.getDestinationId());
                        stopIconsChanging();
                    } else {
                        if (listener != null)
                            listener.onIconClick(sender.getDestinationId());
                    }
                }
            };
            // Each view is added hidden and given its slot index ii; it only shows what setData
            // later supplies.
            for (int ii = 0; ii < MAX_ICONS; ii++) {
                DestinationIconView iconView = new DestinationIconView(this.getContext());
                iconView.setVisibility(GONE);
                iconView.setOnIconClickListener(ii, onClickListener);
                containerDestinationBox.addView(iconView);
                destinations.add(iconView);
            }
        }

    }

    private void startIconsDeleting() {
        isDeleting = true;
        isEditing = false;
        for (int ii = 0; ii < destinations.size(); ii++) {
            destinations.get(ii).displayDeleteIcon();
        }
    }

    /**
     * Clears both mode flags and hides every icon's control badge, whatever mode was active.
     */
    public void stopIconsChanging() {
        isDeleting = false;
        isEditing = false;
        for (int ii = 0; ii < destinations.size(); ii++) {
            destinations.get(ii).hideControlIcon();
        }
    }

    public void startIconsEditing() {
        isDeleting = false;
        isEditing = true;
        for (int ii = 0; ii < destinations.size(); ii++) {
            destinations.get(ii).displayEditIcon();
        }
    }

    /**
     * Needs measured widths and heights, so it only gives useful positions once the view has been
     * laid out; onLayout calls it every pass. Only the centre icon's Y is set here, not its X.
     */
    private void onLayoutInternal() {
        final int mapRadius = mapContainer.getWidth() / 2;

        int spokeLength = (int) (mapRadius + iconsOffset);
        int[] centerPoint = new int[]{containerDestinationBox.getWidth() / 2, containerDestinationBox.getHeight() / 2};


        myLocationIcon.setY(centerPoint[POSITION_Y] - myLocationIcon.getHeight() / 2);

        for (int ii = 0; ii < destinations.size(); ii++) {
            DestinationIconView destination = destinations.get(ii);
            destination.setNameTextColor(nameTextColor);
            // Works out the slot angle. Indices 0 to 2 get 202.5, 247.5 and 292.5 degrees. From
            // index 3 on, an extra step skips the 337.5 degree slot, giving 382.5, 427.5 and 472.5
            // (that is 22.5, 67.5 and 112.5). Screen Y grows downward, so the first three sit
            // above the centre and the last three below it.
            Double angels = (ii * SPOKE_ANGLE_STEP) + SPOKE_ANGLE_STEP + 180 + BASIC_ROTATION_OFFSET;
            if (ii > 2)
                angels += SPOKE_ANGLE_STEP;

            int[] pinPosition = getLineEndPoint(spokeLength, angels);
            destination.setPosition(centerPoint[POSITION_X] + pinPosition[POSITION_X], centerPoint[POSITION_Y] + pinPosition[POSITION_Y]);
        }

        // -22.5 degrees is the 337.5 slot that the destination loop skips.
        int[] tempEndPoint = getLineEndPoint(spokeLength, BASIC_ROTATION_OFFSET); // the first spoke is offset from the X axis by half a spoke step
        setImageButtonPosition(addDestinationImageView, centerPoint, tempEndPoint);
        // 157.5 - 22.5 + 22.5 = 157.5 degrees, the slot between index 5 (112.5) and index 0
        // (202.5).
        tempEndPoint = getLineEndPoint(spokeLength, SPOKE_ANGLE_STEP * 3.5 - SPOKE_ANGLE_STEP / 2 - BASIC_ROTATION_OFFSET);
        setImageButtonPosition(removeDestinationImageView, centerPoint, tempEndPoint);
    }

    /**
     * Moves the button so its centre, not its top-left corner, lands on the spoke end.
     */
    private void setImageButtonPosition(ImageView imageButton, int[] centerPoint, int[] tempEndPoint) {
        imageButton.setX(centerPoint[POSITION_X] + tempEndPoint[POSITION_X] - imageButton.getWidth() / 2);
        imageButton.setY(centerPoint[POSITION_Y] + tempEndPoint[POSITION_Y] - imageButton.getHeight() / 2);
    }

    private int[] getLineEndPoint(double length, double degrees) {
        int[] point = new int[2];
        point[0] = 0;
        point[1] = 0;
        return getLineEndPoint(point, length, degrees);
    }

    /**
     * Turns polar coordinates into an offset from point in screen space. intValue truncates toward
     * zero. Example: length 100 at 202.5 degrees gives cos -0.924 and sin -0.383, so (-92, -38).
     */
    private int[] getLineEndPoint(int[] point, double length, double degrees) {

        Double radians = Math.toRadians(degrees);
        Double px = point[POSITION_X] + Math.cos(radians) * length;
        Double py = point[POSITION_Y] + Math.sin(radians) * length;

        int[] rotatedPoint = new int[2];
        rotatedPoint[POSITION_X] = px.intValue();
        rotatedPoint[POSITION_Y] = py.intValue();

        return rotatedPoint;
    }

    /**
     * Only the first min(MAX_ICONS, data.length) entries are shown, and only those are counted
     * into itemsCount. A null array is stored, but the early return leaves the icons, itemsCount
     * and the buttons as they were.
     */
    public void setData(DestinationIconData[] data) {
        this.data = data;

        if (this.data == null)
            return;

        boolean isShowingAddButton = false;
        boolean isShowingRemoveButton = false;
        itemsCount = 0;
        for (int ii = 0; ii < destinations.size() && ii < data.length; ii++) {
            DestinationIconData currentData = data[ii];

            if (!isShowingAddButton && DestinationIconData.isEmptyData(currentData))
                isShowingAddButton = true;

            if (!isShowingRemoveButton && !DestinationIconData.isEmptyData(currentData))
                isShowingRemoveButton = true;

            destinations.get(ii).setData(ii, currentData);
            if (!DestinationIconData.isEmptyData(currentData))
                itemsCount++;
        }

        updateAddAndRemoveButtonsVisibility();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        onLayoutInternal();
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    /**
     * The map is a fixed round picture: the centre icon is hidden, a new SupportMapFragment
     * replaces the container's contents, and once the map is ready every gesture and control is
     * turned off.
     */
    public void displayRoundedMap(@NonNull FragmentManager fragmentManager) {
        myLocationIcon.setVisibility(GONE);
        mapContainer.setVisibility(VISIBLE);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        fragmentManager.beginTransaction().replace(R.id.hsw_my_location_map_fragment_container, mapFragment).commit();
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // Left padding of half the width and bottom padding of a quarter of the height
                // move the map's working centre right and up inside the container.
                map.setPadding(mapContainer.getWidth() / 2, 0, 0, mapContainer.getHeight() / 4);
                if (Build.VERSION.SDK_INT < 23 || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    map.setMyLocationEnabled(false);

                UiSettings uiSettings = map.getUiSettings();
                uiSettings.setCompassEnabled(false);
                uiSettings.setZoomControlsEnabled(false);
                uiSettings.setMyLocationButtonEnabled(false);
                uiSettings.setAllGesturesEnabled(false);
                uiSettings.setMapToolbarEnabled(false);
                // Replays a location that came in before the map was ready, then clears it so it
                // is not applied twice.
                if (lastKnownLocation != null) {
                    updateLocation(lastKnownLocation);
                    lastKnownLocation = null;
                }
            }
        });
    }

    /**
     * Without a map, or when location is null, the value is only stored; a null clears any pending
     * location.
     */
    public void updateLocation(Location location) {
        if (map != null && location != null) {
            // At zoom 12 this is 256 * 4096 / 170, about 6168 units per degree. It turns a share
            // of the container's size into a degree offset.
            double dpPerDegree = 256.0 * Math.pow(2, DEFAULT_ZOOM) / 170;
            double screen_height = mapContainer.getHeight();
            double screen_width = mapContainer.getWidth();

            // For a 400 x 400 container: 28 / 6168 ≈ 0.0045 degrees are added to latitude and 60 /
            // 6168 ≈ 0.0097 to longitude. The camera is centred north-east of the real position,
            // so the pin shows below and left of the camera target.
            double screenHeight7p = screen_height * 7 / 100;
            double screenWidth15p = screen_width * 15 / 100;

            double degree7p = screenHeight7p / dpPerDegree;
            double degreeWidth15p = screenWidth15p / dpPerDegree;
            double d = location.getLatitude() + degree7p;
            double d1 = location.getLongitude() + degreeWidth15p;
            LatLng centerLatLng = new LatLng(d, d1);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, DEFAULT_ZOOM), 1000, null);

            // The marker is made only once, at the first location. Later calls move it through
            // animateLocationMarker. On the first call the animation runs from the marker's own
            // position, so the change is zero.
            if (currentPositionMarker == null)

                currentPositionMarker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.hsw_icon_location_pin))
                        .position(new LatLng(location.getLatitude(), location.getLongitude())));

            animateLocationMarker(location);
        } else {
            lastKnownLocation = location;
        }
    }

    /**
     * Starts from where the marker is now, which can be partway through a cancelled move, and
     * interpolates linearly to the new position over 300 ms. Any old update listener is removed
     * first so two listeners never move the same marker.
     */
    private void animateLocationMarker(Location location) {
        if (pinAnimator.isRunning()) {
            pinAnimator.cancel();
        }
        final double initialLatitude = currentPositionMarker.getPosition().latitude;
        final double newLatitude = location.getLatitude();
        final double latitudeDelta = newLatitude - initialLatitude;
        final double initialLongitude = currentPositionMarker.getPosition().longitude;
        final double newLongitude = location.getLongitude();
        final double longitudeDelta = newLongitude - initialLongitude;
        pinAnimator.removeAllUpdateListeners();
        pinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float deltaTime = (float) animation.getAnimatedValue();
                currentPositionMarker.setPosition(new LatLng(initialLatitude + deltaTime * latitudeDelta,
                        initialLongitude + deltaTime * longitudeDelta));
            }
        });

        pinAnimator.start();
    }

    /**
     * Update information about destination. If there was added destination it will be checking is id which was previously added
     *
     * @param destinationIconData new information about destination
     */
    public void updateDestination(DestinationIconData destinationIconData) {
        // Each entry of data must be non-null, because its id is read. An update that matches an
        // existing id changes that slot in place and leaves itemsCount as it is.
        if (data == null)
            return;

        // New entries go one past the last non-empty slot, not into the first gap. Example: [A,
        // empty, B, empty, empty, empty] inserts at index 3.
        int insertToIndex = 0;
        for (int ii = 0; ii < data.length; ii++) {
            //search if there is already destination in the array and of so update it and stop the whole action
            if (!TextUtils.isEmpty(data[ii].getDestinationId()) && data[ii].getDestinationId().equals(destinationIconData.getDestinationId() )) {
                data[ii] = destinationIconData;
                if (ii < destinations.size())
                    destinations.get(ii).setData(ii, destinationIconData);
                return;
            }

            //if not exist then we are trying to find at which position we should insert it
            if (!DestinationIconData.isEmptyData(data[ii]))
                insertToIndex = ii + 1;
        }

        // When every slot up to MAX_ICONS or data.length is taken, the new destination is dropped
        // without notice.
        if (insertToIndex < MAX_ICONS && insertToIndex < data.length) {
            data[insertToIndex] = destinationIconData;
            destinations.get(insertToIndex).setData(insertToIndex, destinationIconData);

            itemsCount++;

            updateAddAndRemoveButtonsVisibility();
        }
    }

    /**
     * setData must have been called with a non-null array, because data.length is read straight
     * away.
     */
    public void removeDestination(String destinationId) {
        boolean isDestinationRemoved = false;
        for (int ii = 0; ii < data.length; ii++) {
            // check difference between all items and note if there is item with destinationId
            if (!TextUtils.isEmpty(data[ii].getDestinationId()) && data[ii].getDestinationId().equals(destinationId))
                isDestinationRemoved = true;


            // if there is already item to be removed then we need to shift all other positions above it
            if (isDestinationRemoved) {
                // From the matching index onward, each slot takes its right-hand neighbour and the
                // last slot becomes empty. Example: [A, B, C, empty] with B removed becomes [A, C,
                // empty, empty].
                data[ii] = ii < data.length - 1 ? data[ii + 1] : DestinationIconData.createEmptyData();
                if (ii < destinations.size())
                    destinations.get(ii).setData(ii, data[ii]);
            }
        }

        // Drops the count by one at most, even when several entries share the id. If no id
        // matches, nothing shifts, but the buttons are still refreshed.
        if (isDestinationRemoved)
            itemsCount--;

        updateAddAndRemoveButtonsVisibility();
    }

    /**
     * The remove button disappears when no destinations are left, and the add button is disabled
     * once all six slots are counted as full.
     */
    private void updateAddAndRemoveButtonsVisibility() {
        removeDestinationImageView.setVisibility(itemsCount < 1 ? GONE : VISIBLE);
        addDestinationImageView.setEnabled(itemsCount < MAX_ICONS);
    }

    /**
     * onIconClick, onEditIconClicked and onRemoveIconClicked get the id of the tapped icon, picked
     * by the current mode. onAddIconClicked and onSubtractIconClicked come from the two ring
     * buttons.
     */
    public interface OnIconClickListener {
        void onIconClick(String destinationId);

        void onLongIconClick(String destinationId);

        void onEditIconClicked(String destinationId);

        void onAddIconClicked();

        void onSubtractIconClicked();

        void onRemoveIconClicked(String destinationId);
    }
}
