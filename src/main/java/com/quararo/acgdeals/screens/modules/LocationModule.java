/*
 * Shows a deal's locations: a static map with a marker, the address, phone and website of the
 * chosen location, and a hidden list of every location that can be toggled open. When initViews
 * runs, the deal's locations are sorted by distance from the last known position. The first one
 * becomes the default, and it is stored as the tag of the directions button. Tapping a row in the
 * list goes through onClick, which updates the address, that tag and the map marker. The MapView
 * is built in onViewCreated and gets its lifecycle calls forwarded; onMapReady then draws the
 * default marker. The directions button and tracking send the currently tagged location.
 */
package com.quararo.acgdeals.screens.modules;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.models.DealLocation;
import com.quararo.acgdeals.util.DealLocationComparator;
import com.quararo.acgdeals.util.GeoUtil;
import com.quararo.acgdeals.util.LogUtil;
import com.quararo.api.ActivityTrackingTask;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.views.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnMapReadyCallback to receive the GoogleMap from MapView.getMapAsync, and
 * View.OnClickListener to handle taps on the rows built by getLocationView.
 */
public class LocationModule
    extends ScreenFragment
    implements OnMapReadyCallback,
    View.OnClickListener {
  /**
   * Layout container returned from getFragmentContainerId; set only through the factory methods.
   */
  private int containerId;
  private DealDetails deal;
  private EntryPoint entryPoint;
  private MapView mapView;
  private GoogleMapOptions gMapOptions;
  private FragmentManager fManager;
  /**
   * Null until onMapReady runs, so setMarker and centerDefaultLocation depend on the map having
   * loaded.
   */
  private GoogleMap googleMap;
  private String screenTitle;
  private View rootView;

  /**
   * Factory without an AuthenticationManager; the setters must run before the view is built,
   * because initViews reads deal.
   */
  public static LocationModule newInstance(
      DealDetails deal,
      String screenTitle,
      EntryPoint entryPoint,
      int containerId) {
    LocationModule locationModule = new LocationModule();
    locationModule.setDeal(deal);
    locationModule.setEntryPoint(entryPoint);
    locationModule.setContainerId(containerId);
    locationModule.setScreenTitle(screenTitle);
    return locationModule;
  }

  /**
   * Same as the other factory, except that it also hands the AuthenticationManager to the base
   * class.
   */
  public static LocationModule newInstance(
      DealDetails deal,
      String screenTitle,
      EntryPoint entryPoint,
      int containerId,
      AuthenticationManager authenticationManager) {
    LocationModule locationModule = new LocationModule();
    locationModule.setDeal(deal);
    locationModule.setEntryPoint(entryPoint);
    locationModule.setContainerId(containerId);
    locationModule.setAuthenticatorManager(authenticationManager);
    locationModule.setScreenTitle(screenTitle);
    return locationModule;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With scroll and zoom gestures off but zoom controls on, the user can change the zoom only
    // through the on-screen buttons and cannot pan the map.
    gMapOptions = new GoogleMapOptions();
    gMapOptions.scrollGesturesEnabled(false);
    gMapOptions.compassEnabled(false);
    gMapOptions.zoomGesturesEnabled(false);
    gMapOptions.zoomControlsEnabled(true);
    // The map is a MapView in this fragment's layout (the maps library's SupportMapFragment is an
    // androidx fragment and cannot join this support-library child manager). Each view gets a
    // fresh one in onViewCreated, as a destroyed MapView cannot be reused.
    fManager = getChildFragmentManager();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.acgdeal_module_location;
  }

  @Override
  protected int getFragmentContainerId() {
    return containerId;
  }

  @Override
  protected void initViews(View rootView) {
    // Kept for onClick, which looks up the address view and the directions button again when a
    // location row is tapped.
    this.rootView = rootView;
    // Get the views.
    TextView address = (TextView) rootView.findViewById(R.id.location_address);
    TextView phone = (TextView) rootView.findViewById(R.id.location_phone);
    phone.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            try {
              // The number is read back from the view's text, so it dials whatever redemptionPhone
              // showed after trimming and stripping line breaks.
              String phoneNumber = ((TextView) view).getText().toString();
              dial(phoneNumber);
            } catch (Exception e) {
              LogUtil.error("ScreenFragment", e);
            }
          }
        });
    TextView webSite = (TextView) rootView.findViewById(R.id.partner_website);
    if (deal != null) {
      // Set the address.
      address.setText("");
      // sort reorders deal.dealLocations in place, so index 0 here is the nearest location
      // whenever a usable position was available.
      if (deal.dealLocations != null && !deal.dealLocations.isEmpty()) {
        List<DealLocation> dealLocations = sort(deal.dealLocations);
        DealLocation defaultDealLocation = dealLocations.get(0);
        address.setText(
            defaultDealLocation
                .address
                .replace("\n", "")
                .replace("\r", "")
                .trim());
        // Add the tag.
        rootView.findViewById(R.id.action_directions).setTag(defaultDealLocation);
      }
      boolean thereDataPhone = false;
      boolean thereDataWebsite = false;
      // Set the phone.
      if (deal.redemptionPhone != null && !deal.redemptionPhone.isEmpty()) {
        // Trimming happens before the line breaks are removed, so whitespace left at either end
        // after that removal stays in place.
        phone.setText(
            deal.redemptionPhone
                .trim()
                .replace("\n", "")
                .replace("\r", ""));
        thereDataPhone = true;
      } else {
        phone.setVisibility(View.GONE);
      }
      // Set the website.
      if (deal.redemptionLink != null && !deal.redemptionLink.isEmpty()) {
        webSite.setText(
            deal.redemptionLink
                .trim()
                .replace("\n", "")
                .replace("\r", "")
                .trim());
        thereDataWebsite = true;
      } else {
        webSite.setVisibility(View.GONE);
      }
      // With no phone, the separator between phone and website is hidden as well; with neither
      // phone nor website, the whole row is removed.
      if (!thereDataPhone) {
        phone.setVisibility(View.GONE);
        rootView.findViewById(R.id.phone_separator).setVisibility(View.GONE);
      }
      if (!thereDataPhone && !thereDataWebsite) {
        rootView.findViewById(R.id.phone_website_container).setVisibility(View.GONE);
      }
      rootView.findViewById(R.id.action_directions).setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              try {
                DealLocation loc;
                if (view.getTag() != null) {
                  loc = (DealLocation) view.getTag();
                } else {
                  // This fallback runs only if no tag was set, which happens only when the deal
                  // has no locations; get(0) then throws, and the catch below prints the error, so
                  // no broadcast is sent.
                  loc = deal.dealLocations.get(0);
                }
                trackInfo();
                // The action string and extras are what a receiver of DEAL_DETAILS_EVENT uses to
                // know which deal and which location to route to.
                Intent intent = new Intent("DEAL_DETAILS_EVENT");
                intent.putExtra("actionType", "deal:getDirections");
                intent.putExtra("dealID", deal.dealId);
                intent.putExtra("dealDetails", deal);
                intent.putExtra("deal:location", loc);
                sendBroadcast(intent);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
      if (deal.dealLocations != null && !deal.dealLocations.isEmpty()) {
        final LinearLayout locations = (LinearLayout) rootView.findViewById(R.id.other_locations);
        // The list is built collapsed, and removeAllViews stops rows from doubling if initViews
        // runs again for the same layout.
        locations.setVisibility(View.GONE);
        locations.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The list was already sorted above; this call sorts it again against a fresh position
        // before the rows are built.
        List<DealLocation> dealLocations = sort(deal.dealLocations);
        for (DealLocation location : dealLocations) {
          View view = getLocationView(inflater, location);
          if (view != null) {
            locations.addView(view);
          }
        }
        TextView otherLoc = (TextView) rootView.findViewById(R.id.action_view_other_locations);
        // The count includes the default location; for example, three locations give "View other
        // locations (3)", and a single location hides the button.
        otherLoc.setText(String.format(Locale.getDefault(), "View other locations (%d)", deal.dealLocations.size()));
        otherLoc.setVisibility((deal.dealLocations.size() > 1) ? View.VISIBLE : View.GONE);
        otherLoc.findViewById(R.id.action_view_other_locations).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Only the expanding direction is animated; collapsing hides the list at once.
            if (locations.getVisibility() == View.GONE) {
              Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.klt_scale_down);
              locations.setAnimation(animation);
              locations.setVisibility(View.VISIBLE);
            } else {
              locations.setVisibility(View.GONE);
            }
          }
        });
      }

    }
  }

  /**
   * Sorts the given list in place and returns that same list, not a copy. If either coordinate of
   * the last known position is exactly zero, the order is left unchanged.
   */
  private List<DealLocation> sort(final List<DealLocation> dealLocations) {
    LatLng lastKnownLoc = getBestLastKnowLocation();
    if (lastKnownLoc.latitude != 0 && lastKnownLoc.longitude != 0) {
      Collections.sort(dealLocations, new DealLocationComparator(lastKnownLoc));
    }
    return dealLocations;
  }

  /**
   * The row is inflated without a parent because the caller attaches it with addView; the lint
   * suppression covers that.
   */
  @SuppressLint("InflateParams")
  private View getLocationView(LayoutInflater inflater, final DealLocation location) {
    View view = inflater.inflate(R.layout.acgdeal_item_location_with_name, null, false);
    ((TextView) view.findViewById(R.id.name)).setText(location.partnerLocationName);
    ((TextView) view.findViewById(R.id.item_location))
        .setText(String.format(Locale.getDefault(), "%s %s, %s", location.address, location.city, location.state));
    ((TextView) view.findViewById(R.id.distance)).setText(getString(R.string.distance_in_miles, distanceInMiles(location)));
    // The tag lets onClick recover which location a tapped row stands for.
    view.setTag(location);
    view.setOnClickListener(this);
    return view;
  }

  /**
   * Measures from the last known position to the partner's coordinates with GeoUtil.distance; the
   * result fills the distance_in_miles string in each row.
   */
  private float distanceInMiles(DealLocation location) {
    LatLng deal = new LatLng(location.partnerLatitude, location.partnerLongitude);
    return GeoUtil.distance(getBestLastKnowLocation(), deal);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The map container exists only once the view is created; onMapReady follows from
    // getMapAsync.
    mapView = new MapView(getActivity(), gMapOptions);
    // The saved state is passed on so that the MapView can restore its own state.
    mapView.onCreate(savedInstanceState);
    ((ViewGroup) view.findViewById(R.id.location_map)).addView(mapView);
    mapView.getMapAsync(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The MapView is resumed after the fragment, and in onPause it is paused before the fragment,
    // so the map runs only while the fragment is active.
    mapView.onResume();
  }

  @Override
  public void onPause() {
    mapView.onPause();
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    // The MapView is destroyed together with the view, which is why onViewCreated builds a new one
    // each time.
    mapView.onDestroy();
    super.onDestroyView();
  }

  public void setDeal(DealDetails deal) {
    this.deal = deal;
  }

  public void setEntryPoint(EntryPoint entryPoint) {
    this.entryPoint = entryPoint;
  }

  public void setContainerId(int containerId) {
    this.containerId = containerId;
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;
    centerDefaultLocation();
  }

  private void centerDefaultLocation() {
    if (deal != null && deal.dealLocations != null && !deal.dealLocations.isEmpty()) {
      // Uses the first entry of the shared list, which is the nearest location if sort has already
      // reordered it.
      DealLocation dealLocation = deal.dealLocations.get(0);
      LatLng position = new LatLng(dealLocation.partnerLatitude, dealLocation.partnerLongitude);
      // Returning true consumes marker taps, so the map neither opens an info window nor recentres
      // the camera.
      googleMap.setOnMarkerClickListener(
          new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
              return true;
            }
          });
      MarkerOptions markerOptions = new MarkerOptions();
      markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_detail_location)));
      markerOptions.position(position);
      googleMap.addMarker(markerOptions);
      // Zoom level 12 is used here and also in setMarker, so the view stays at the same scale when
      // the user switches locations.
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12f));
    }
  }

  private void setMarker(DealLocation location) {
    // Clearing first leaves only one marker on the map: the one for the chosen location.
    googleMap.clear();
    LatLng position = new LatLng(location.partnerLatitude, location.partnerLongitude);
    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
      @Override
      public boolean onMarkerClick(Marker marker) {
        return true;
      }
    });
    MarkerOptions markerOptions = new MarkerOptions();
    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_detail_location)));
    markerOptions.position(position);
    googleMap.addMarker(markerOptions);
    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12f));
  }

  /**
   * Records a directions tap for the current deal, partner and screen title, and runs it as a
   * tracking task; it is called just before the directions broadcast.
   */
  private void trackInfo() {
    ActivityTrackingTask activityTrackingInfo = new ActivityTrackingTask(this.getActivity(), null);
    activityTrackingInfo.setDealId(deal.dealId);
    activityTrackingInfo.setPartnerId(String.valueOf(deal.partnerId));
    activityTrackingInfo.setScreenTitle(screenTitle);
    activityTrackingInfo.setTrackingId(16);
    activityTrackingInfo.setTrackingLink("Get Direction Click");
    activityTrackingInfo.setInternalRequest(getInternalRequestStatus());
    activityTrackingInfo.execute();
  }

  @Override
  public void onClick(View v) {
    try {
      Object obj = v.getTag();
      // Only location rows carry a DealLocation tag. Any other view that reaches this listener is
      // ignored.
      if (obj != null && obj instanceof DealLocation) {
        DealLocation location = (DealLocation)obj;
        TextView address = (TextView)rootView.findViewById(R.id.location_address);
        // The address is shown as stored, without the line-break stripping used in initViews.
        address.setText(location.address);
        // Add the tag.
        rootView.findViewById(R.id.action_directions).setTag(location);
        // If the map has not loaded yet, googleMap is null and the exception is caught below. By
        // then the address and tag have already changed.
        setMarker(location);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setScreenTitle(String screenTitle) {
    this.screenTitle = screenTitle;
  }

  private void dial(String phoneNumber) {
    try {
      // ACTION_DIAL opens the dialer with the number filled in but does not place the call. A
      // failure to start it is logged.
      Intent dialIntent = new Intent(Intent.ACTION_DIAL);
      dialIntent.setData(Uri.parse("tel:" + phoneNumber));
      startActivity(dialIntent);
    } catch (Exception e) {
      LogUtil.error("ScreenFragment", e);
    }
  }
}
