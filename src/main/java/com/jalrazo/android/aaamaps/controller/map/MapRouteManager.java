/*
 * Draws the current itinerary's route on the map as blue polylines, as pin markers with text drawn
 * on them, and as a red circle for a maneuver point. onInitMap either routes to a pending
 * coordinate or loads the saved route file, then registers a local broadcast receiver that can
 * redraw the route or move the maneuver circle; onClose removes the overlays and unregisters. The
 * marker, polyline and circle handles and a per-marker bitmap cache are shared state that
 * clearRoute empties before every redraw. A shared-route event fetches route details from the
 * server, saves them as the current itinerary and opens a routing dialog.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.DialogFragmentListener;
import com.jalrazo.android.aaamaps.controller.fragment.routing.RouteSharingFragment;
import com.jalrazo.android.aaamaps.controller.fragment.routing.RoutingFragment;
import com.jalrazo.android.aaamaps.model.SharedContentEvent;
import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.geo.LatLong;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.model.mytrips.Location;
import com.jalrazo.android.aaamaps.model.mytrips.RouteDetailsResponse;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.model.routing.SharedRouteEvent;
import com.jalrazo.android.aaamaps.repository.currentroute.CurrentItineraryRouteRepo;
import com.jalrazo.android.aaamaps.repository.itinerary.CurrentItineraryRepo;
import com.jalrazo.android.aaamaps.service.myroute.RouteManagerAPI;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.SearchLocationCardViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MapRouteManager extends MapManager {

	private static final String TAG = MapRouteManager.class.getSimpleName();

	/**
	 * Both repositories are assigned only in setAAAMapsController, so that must run before
	 * onInitMap or onContentShared use them.
	 */
	private CurrentItineraryRouteRepo currentItineraryRouteRepo;
	private CurrentItineraryRepo currentItineraryRepo;

	/**
	 * Update_Route is the action the receiver is registered for; Refresh_Route and
	 * Refresh_Maneuver_Pt are boolean extra keys read from that intent, not actions.
	 */
	public static String Update_Route = "Update_Route";
	public static String Refresh_Route = "Refresh_Route";
	public static String Refresh_Maneuver_Pt = "Refresh_Maneuver_Pt";

	/**
	 * Opaque blue, since alpha is 255.
	 */
	public static int POLYLINE_COLOR = Color.argb(255, 0, 0, 255);
	public static float POLYLINE_Z_INDEX = 2;
	public static float POLYLINE_WIDTH = 14;

	/**
	 * A route with more usable points than this is split into several polylines, each starting at
	 * the previous one's last point so no gaps appear.
	 */
	private static final int PolyLine_Point_Limit = 1000;

	/**
	 * Given in dp and converted to pixels for the device before zooming to the route bounds.
	 */
	public static int routeExtendsPadding = 100;

	/**
	 * Set by the Refresh_Maneuver_Pt broadcast and resized in onCameraChange.
	 */
	private Circle maneuverPt;
	private List<Polyline> routeSegmentPolylines = new LinkedList<Polyline>();
	private List<Marker> routePointMarkers = new LinkedList<Marker>();
	/**
	 * Keyed by marker id so getMapBubbleViewBuilder can show the same pin image as the tapped
	 * marker; cleared together with the markers.
	 */
	private HashMap<String, Bitmap> routePointMarkerBitmapCache = new HashMap<String, Bitmap>();

	/**
	 * Holds the id of the last shared route fetched successfully, so a repeated event with the
	 * same id triggers no second request.
	 */
	private String lastSharedRouteId;

	/**
	 * Besides storing the controller, caches the two repositories from the application context.
	 */
	@Override
	public void setAAAMapsController(AAAMapsController aaaMapsController) {
		super.setAAAMapsController(aaaMapsController);
		currentItineraryRouteRepo = aaaMapsController
				.getAaaMapsApplicationContext().getCurrentItineraryRouteRepo();
		currentItineraryRepo = aaaMapsController
				.getAaaMapsApplicationContext().getCurrentItineraryRepo();
	}

	/**
	 * The map-lifecycle hooks from here down to onZoomedOutAreaSearch have nothing to do for route
	 * display and are left empty.
	 */
	@Override
	public void firstLoadComplete() {
	}

	@Override
	public void loadBlankPois() {
	}

	@Override
	public void onMapSubMarkerManagerLoadComplete(String type) {
	}

	@Override
	public void onMapSubMarkerManagerMessage(String message) {
	}

	@Override
	public void onZoomedOutAreaSearch() {
	}

	@Override
	protected boolean shouldexcludeHiddenMarkers() {
		return false;
	}

	/**
	 * Removes the old overlays first, then loads the route file asynchronously; the return value
	 * only tells whether a file exists, not whether drawing succeeded. First-load-complete is set
	 * on a load error, when no file exists, or in the loaded case only after zooming to non-null
	 * bounds.
	 */
	private boolean displaySavedRouteIfExists() {
		clearRoute();

		boolean hasRouteFile = currentItineraryRouteRepo.hasRouteFile();

		if (hasRouteFile) {
			currentItineraryRouteRepo
					.loadRouteFile(
							context,
							new CurrentItineraryRouteRepo.LoadItineraryRouteCallback() {
								@Override
								public void onRouteLoaded(Route route) {
									// The load finishes later, so the fragment may have detached
									// by then; drawing is skipped in that case.
									if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
										if (route!=null) {
											addMarkers(route);
											addRoutePolyLine(route);

											// Zooming needs more than one itinerary entry plus
											// both an origin and a destination.
											if (route.getItinerary()
													.size() > 1) {
												AddressLocation origin = route
														.getItinerary()
														.getOrigin();
												AddressLocation destination = route
														.getItinerary()
														.getDestination();

												if (origin != null
														&& destination != null) {
													LatLngBounds bounds = route
															.getRouteBounds();

													if (bounds != null) {
														int padding = GlobalUtilities
																.getPixelsFromDp(
																		context,
																		routeExtendsPadding);
														getAAAMapsController()
																.zoomToLatLngBounds(
																		bounds,
																		padding,
																		false);
														setFirstLoadComplete(true);
													}
												}
											}
										}
									}
								}

								@Override
								public void onRouteLoadedError() {
									setFirstLoadComplete(true);
								}
							});
		} else {
			// With no saved route, the last shared id is forgotten so the same shared route can be
			// fetched again.
			lastSharedRouteId = null;
			setFirstLoadComplete(true);
		}

		return hasRouteFile;
	}

	@Override
	public void onCameraChange(float zoomLevel, MapCameraBounds bounds) {
		if (maneuverPt != null) {
			// The radius is recomputed from the new zoom level each time the camera moves.
			double newRadius = GlobalUtilities.getScaledCircleRadius(zoomLevel);
			maneuverPt.setRadius(newRadius);
		}
	}

	@Override
	public void onInitMap(Object obj) {
		// A pending coordinate takes priority; the saved route is shown only when there is none,
		// and listening starts in either case.
		if (!routeToPendingLocationIfExists()) {
			displaySavedRouteIfExists();
		}
		startListening();
	}

	/**
	 * Returns true only when a pending coordinate was found; clearing it makes later map inits
	 * fall through to the saved route.
	 */
	private boolean routeToPendingLocationIfExists() {
		boolean mapInitWithLatAndLongToRoute = false;

		/*Check to see if the app was loaded with a lat/long to route to*/
		LatLng routeToLocation = currentItineraryRouteRepo.getPendingRouteToLocation();
		if(routeToLocation != null){
			getAAAMapsController().getFragmentView().mapRouteToCoordinate(routeToLocation);

			// clear it so the pending route is shown only once
			currentItineraryRouteRepo.setPendingRouteToLocation(null);
			mapInitWithLatAndLongToRoute = true;
		}
		
		return mapInitWithLatAndLongToRoute;
	}

	@Override
	public void onClose(boolean isFinal) {
		// isFinal is ignored: every close removes the overlays and unregisters the receiver.
		clearRoute();
		stopListening();
	}

	/**
	 * Scans all route markers for the smallest distance in meters strictly below the radius.
	 * Example: markers at 50 m and 30 m with a 40 m radius give 30; with no marker in range or no
	 * markers, the distance inside the result is null.
	 */
	@Override
	public ItemDistance getClosestDistanceToLatLng(LatLng currentMapCenterLatLong, Float radiusToSearchOnMap, boolean queryCurrentPlaceOnly) {
		Float closestDistanceFromMarkerToLatLng = null;

		if (routePointMarkers.size() > 0) {
			for (Marker marker : routePointMarkers) {
				if (marker != null && marker.getPosition() != null) {
					Float distance = GlobalUtilities.getDistanceBetweenPoint(marker.getPosition(), currentMapCenterLatLong, DistanceUnits.METERS);
					if (distance < radiusToSearchOnMap) {
						if (closestDistanceFromMarkerToLatLng == null) {
							closestDistanceFromMarkerToLatLng = distance;
						} else {
							if (distance < closestDistanceFromMarkerToLatLng) {
								closestDistanceFromMarkerToLatLng = distance;
							}
						}
					}
				}
			}
		}

		return new ItemDistance(closestDistanceFromMarkerToLatLng, MapRouteManager.class.getSimpleName());
	}

	/**
	 * Same scan as getClosestDistanceToLatLng but returns the marker; count marks the first hit in
	 * range, and null means none lies within the radius.
	 */
	private Marker getClosestMarker(LatLng currentMapCenterLatLong, Float radiusToSearchOnMap) {

		Marker closetMarker = null;
		Float closestDistanceFromMarkerToLatLng = null;
		int count = 0;

		if (routePointMarkers.size() > 0) {
			for (Marker marker : routePointMarkers) {
				if (marker != null && marker.getPosition() != null) {
					Float distance = GlobalUtilities.getDistanceBetweenPoint(marker.getPosition(), currentMapCenterLatLong, DistanceUnits.METERS);
					if (distance < radiusToSearchOnMap) {
						if (count == 0) {
							closestDistanceFromMarkerToLatLng = distance;
							closetMarker = marker;
						} else {
							if (distance < closestDistanceFromMarkerToLatLng) {
								closestDistanceFromMarkerToLatLng = distance;
								closetMarker = marker;
							}
						}
						count++;
					}
				}
			}
		}

		return closetMarker;
	}

	/**
	 * Builds a location card for the nearest route marker: its title becomes the address, its
	 * position the lat/lng strings, and its cached bitmap the pin image. Returns null when
	 * detached or when no marker is in range.
	 */
	@Override
	public ViewBuilder getMapBubbleViewBuilder(LatLng currentMapCenterLatLong, Float radiusToSearchOnMap, String tag) {
		ViewBuilder bubbleView = null;

		if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
			Marker marker = getClosestMarker(currentMapCenterLatLong, radiusToSearchOnMap);

			if (marker != null) {
				GeocodedLocation geocodedLocation = new GeocodedLocation();
				geocodedLocation.setSingleLineAddress(marker.getTitle());
				geocodedLocation.setLat(String.valueOf(marker.getPosition().latitude));
				geocodedLocation.setLng(String.valueOf(marker.getPosition().longitude));

				AAAMapsApplicationContext appContext = getAAAMapsController()
						.getAaaMapsApplicationContext();
				SearchLocationCardViewBuilder viewBuilder = new SearchLocationCardViewBuilder(
						appContext, geocodedLocation, null);
				viewBuilder.setViewParent(null)
						.setConvertView(null)
						.setBtnBottomLeft2TextResId(R.string.route)
						.setBtnBottomMiddleTextResId(R.string.clear)
						.setBtnBottomRightTextResId(R.string.save)
						.setBackGroundButtonBarColorResId(R.color.aaa_light_gray)
						.setOffsetType1(BusinessCard.OFFSET_TYPE.PIN)
						.setBitmap1(routePointMarkerBitmapCache.get(marker.getId()))
						.setBackGroundColorResId(R.color.white);

				viewBuilder.setTag(geocodedLocation);

				bubbleView = viewBuilder;
			}

		}

		return bubbleView;
	}

	/**
	 * Removes every overlay from the map and empties the lists and bitmap cache so the next draw
	 * starts from nothing.
	 */
	private void clearRoute() {
		if (maneuverPt != null) {
			maneuverPt.remove();
		}

		if (routePointMarkers != null) {
			for (Marker routeMarker : routePointMarkers) {
				if (routeMarker != null) {
					routeMarker.remove();
				}
			}
			routePointMarkers.clear();
			routePointMarkerBitmapCache.clear();
		}

		for (Polyline routeSegmentPolyline : routeSegmentPolylines) {
			routeSegmentPolyline.remove();
		}
		routeSegmentPolylines.clear();
	}

	/**
	 * Route points come as segments of [lng, lat] lists, and only every other point is drawn
	 * because addLatLongPair flips after each point, carrying across segment boundaries. Example:
	 * 2,500 drawn points give polylines of 1,000, then 1 carried point plus 999 new, then 1
	 * carried plus the last 501.
	 */
	private void addRoutePolyLine(Route route) {
		Float lastLat = null;
		Float lastLng = null;
		boolean addLatLongPair = true;

		List<LatLng> currentPolyLinePoints = new LinkedList<LatLng>();

		for (List<List<Float>> segments : route.getRoutePts()) {
			for (List<Float> point : segments) {
				if (addLatLongPair) {
					// Add the last point of the previous PolyLine to the
					// beginning of the new PolyLine
					if(lastLat != null && lastLng != null) {
						// Carrying the previous chunk's last point joins consecutive polylines end
						// to start.
						currentPolyLinePoints.add(new LatLng(lastLat, lastLng));
						lastLat = null;
						lastLng = null;
					}
					// Longitude is stored first and latitude second, hence index 1 for latitude.
					float newLat = point.get(1);
					float newLng = point.get(0);
					currentPolyLinePoints.add(new LatLng(newLat, newLng));

					// Add PolyLine if the PolyLine size is greater than the
					// PolyLine_Point_Limit.  Also save the
					// last lat, lng on the PolyLine
					if (currentPolyLinePoints.size() % PolyLine_Point_Limit == 0) {
						lastLat = newLat;
						lastLng = newLng;
						addLinePointsToMap(currentPolyLinePoints);
					}
				}

				// Flipping after every point, used or skipped, is what keeps only alternate
				// points.
				if (addLatLongPair == false) {
					addLatLongPair = true;
				} else {
					addLatLongPair = false;
				}

			}
		}

		// Add the last PolyLine which could be less than the
		// PolyLine_Point_Limit
		if (currentPolyLinePoints.size() > 0) {
			addLinePointsToMap(currentPolyLinePoints);
		}

		Log.d(TAG, "Segment Count " + routeSegmentPolylines.size());
	}

	/**
	 * Applies the shared blue color, width and z-index, records the new polyline for clearRoute,
	 * and empties the caller's list, which resets the chunk count in addRoutePolyLine.
	 */
	private void addLinePointsToMap(List<LatLng> linePoints) {
		PolylineOptions mutablePolyLine = new PolylineOptions();
		mutablePolyLine.color(POLYLINE_COLOR);
		mutablePolyLine.width(POLYLINE_WIDTH);
		mutablePolyLine.zIndex(POLYLINE_Z_INDEX);
		for (LatLng point : linePoints) {
			mutablePolyLine.add(point);
		}
		routeSegmentPolylines.add(getAAAMapsController().addPolyLine(mutablePolyLine));
		linePoints.clear();
	}

	/**
	 * Walks indices 0 to stopovers plus vias plus 1 and adds a marker for each non-via location.
	 * Example: 1 stopover and 2 vias give indices 0..4. A missing location at any index sets a
	 * flag that produces one toast after the loop.
	 */
	private void addMarkers(Route route) {
		Log.e(TAG, "syncPins() called");

		if (route != null) {
			if (route.itinerary.getOrigin() == null) {
				Log.e(TAG, "route.getOrigin() == null ");
			} else {
				int stopoverCount = route.itinerary.getStopoverCount();
				Log.e(TAG, "stopoverCount is " + stopoverCount);
				stopoverCount += route.itinerary.getViaCount();
				Log.e(TAG, "stopover + via count is " + stopoverCount);

				stopoverCount += 2; // accounts for origin and destination in the total count as well
				boolean errorsInMappingMarkers = false;
				for (Integer index = 0; index < stopoverCount; index++) {
					AddressLocation address = route.itinerary.getLocAtIndex(index);
					if (address != null) {
						Log.v(TAG, "loc at index " + index + " is " + address.getAddress());
						if (!address.isVia())
							routePointMarkers.add(addMarker(route.itinerary, index));
					}
					else{
						errorsInMappingMarkers = true;
					}
				}
				// The toast needs an attached host activity, so it is skipped otherwise.
				if(errorsInMappingMarkers && getAAAMapsController()!=null && getAAAMapsController().getFragmentView()!=null && getAAAMapsController().getFragmentView().isActivityAttached()){
					Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), "One or more markers could not be added to the map.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Opens the info window at once and caches a separately drawn bitmap from the same inputs,
	 * because the map icon is a BitmapDescriptor, not a Bitmap.
	 */
	private Marker addMarker(Itinerary itinerary, int markerIndex) {

		AAAMapsController controller = getAAAMapsController();

		AddressLocation location = itinerary.getLocAtIndex(markerIndex);

		MarkerOptions options = new MarkerOptions()
				.position(location.getSpotLocation().getLatLng())
				.title(location.getAddress())
				.snippet(location.getName())
				.icon(getIconForRoutePoint(itinerary, markerIndex));

		Marker marker = controller.addMarker(options);

		marker.showInfoWindow();

		routePointMarkerBitmapCache.put(marker.getId(), getBitmapForRoutePoint(itinerary, markerIndex));

		return marker;
	}

	/**
	 * Pin type 0 uses the origin drawable, 3 the destination drawable, and every other type the
	 * stopover one; the drawable is found by name, then the itinerary's text for the position is
	 * painted on it.
	 */
	private BitmapDescriptor getIconForRoutePoint(Itinerary itinerary, int indexInItinerary) {
		Resources r = context.getResources();
		String drawableName;
		switch (itinerary.getPinType(indexInItinerary)) {
			case 0:
				drawableName = "route_origin";
				break;
			case 1:
				drawableName = "route_stopover";
				break;
			case 2:
				drawableName = "route_stopover";
				break;
			case 3:
				drawableName = "route_destination";
				break;
			default:
				drawableName = "route_stopover";
				break;
		}
		int loc = r.getIdentifier(drawableName, "drawable", context.getPackageName());

		String text = itinerary.getCharForItineraryPosition(indexInItinerary);
		Bitmap bitmap = drawTextToBitmap(context, loc, text);

		BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);

		return icon;
	}

	/**
	 * Same drawable choice as getIconForRoutePoint, returned as a raw Bitmap for the bubble card;
	 * the two switches must stay in step or the card image will differ from the pin.
	 */
	private Bitmap getBitmapForRoutePoint(Itinerary itinerary, int indexInItinerary) {
		Resources r = context.getResources();
		String drawableName;
		switch (itinerary.getPinType(indexInItinerary)) {
			case 0:
				drawableName = "route_origin";
				break;
			case 1:
				drawableName = "route_stopover";
				break;
			case 2:
				drawableName = "route_stopover";
				break;
			case 3:
				drawableName = "route_destination";
				break;
			default:
				drawableName = "route_stopover";
				break;
		}
		int loc = r.getIdentifier(drawableName, "drawable", context.getPackageName());

		String text = itinerary.getCharForItineraryPosition(indexInItinerary);
		Bitmap bitmap = drawTextToBitmap(context, loc, text);

		return bitmap;
	}

	/**
	 * Resource bitmaps are decoded immutable, so a mutable copy is drawn on, keeping the original
	 * pixel config or ARGB_8888 when none is reported. Null text returns the plain copy.
	 */
	private Bitmap drawTextToBitmap(Context context, int drawable, String text) {
		Resources resources = context.getResources();
		float scale = resources.getDisplayMetrics().density;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, drawable);

		android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
		// set default bitmap config if none
		if (bitmapConfig == null) {
			bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
		}
		// resource bitmaps are imutable,
		// so we need to convert it to mutable one
		bitmap = bitmap.copy(bitmapConfig, true);

		if (text != null) {
			Canvas canvas = new Canvas(bitmap);
			// new antialised Paint
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// text color - white
			paint.setColor(Color.rgb(255, 255, 255));
			// text size in pixels
			paint.setTextSize((int) (20 * scale));
			paint.setFakeBoldText(true);
			// draw text horizontally centered on the Canvas
			Rect bounds = new Rect();
			paint.getTextBounds(text, 0, text.length(), bounds);
			// x centers the text; y is a baseline at 35% of height plus text height. Example: an
			// 80 px tall pin with 28 px text gives y = round(108 * 0.35) = 38, in the upper half
			// where the pin head is.
			int x = (int) Math.round(((bitmap.getWidth() - bounds.width()) * 0.5));
			int y = (int) Math.round(((bitmap.getHeight() + bounds.height()) * 0.35));

			canvas.drawText(text, x, y, paint);

		}

		return bitmap;
	}

	/**
	 * Only the Update_Route action is received; stopListening in onClose is the matching
	 * unregister.
	 */
	public void startListening(){
		LocalBroadcastManager.getInstance(context).registerReceiver(routeMessageReceiver, new IntentFilter(Update_Route));
	}

	public void stopListening(){
		LocalBroadcastManager.getInstance(context).unregisterReceiver(routeMessageReceiver);
	}

	/**
	 * Ignored while detached. A true Refresh_Route extra reloads the saved route; otherwise a true
	 * Refresh_Maneuver_Pt replaces the circle at the lat/lng extras, each 0 when absent, sized for
	 * the current zoom with red stroke and fill.
	 */
	private BroadcastReceiver routeMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
				boolean displayRoute = intent.getBooleanExtra(Refresh_Route, false);
				if (displayRoute) {
					displaySavedRouteIfExists();

				}
				else {
					boolean updateManeuverPt = intent.getBooleanExtra(Refresh_Maneuver_Pt, false);
					if (updateManeuverPt) {
						if (maneuverPt != null) {
							maneuverPt.remove();
						}

						LatLng pt = new LatLng(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lng", 0));
						double scaledRadius = GlobalUtilities.getScaledCircleRadius(getAAAMapsController().getZoomLevel());
						CircleOptions maneuverPtOptions = new CircleOptions()
								.center(pt)
								.radius(scaledRadius)
								.strokeColor(Color.RED).fillColor(Color.RED);

						maneuverPt = getAAAMapsController().addCircle(maneuverPtOptions);
					}
				}
			}
		}
	};

	/**
	 * Reacts only to SharedRouteEvent with a non-empty id that differs from lastSharedRouteId. The
	 * result listener's callbacks each post their work to the UI thread and check again that the
	 * fragment is still attached before touching views.
	 */
	@Override
	public void onContentShared(SharedContentEvent event) {
		if(event instanceof SharedRouteEvent) {
			final SharedRouteEvent sharedRouteEvent = (SharedRouteEvent) event;
			String routeid = sharedRouteEvent.getRouteid();

			if (Strings.notEmpty(routeid) && (!routeid.equals(lastSharedRouteId))) {
				Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), R.string.retrieving_shared_route_message, Toast.LENGTH_LONG).show();
				try {
					RouteManagerAPI.getRouteDetails(new RouteManagerAPI.RouteDetailsResultListener() {
						@Override
						public void success(final RouteDetailsResponse routeDetailsResponse) {

							if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
								getAAAMapsController().getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {


											if (routeDetailsResponse != null) {
												// A return code of "0" is treated as success; any
												// other code, or a null response, shows the
												// load-error toast.
												if ("0".equals(routeDetailsResponse.getRetCode())) {
													Itinerary itinerary = new Itinerary();
													for (Location location : routeDetailsResponse.getLocations()) {
														String latString = location.getLat();
														String longString = location.getLong();
														AddressLocation addressLocation;

														// A location counts as via only when its via field
														// equals the string "true".
														boolean via = "true".equals(location.getVia());

														// Coordinates are used only when both strings are
														// non-empty; otherwise the location keeps just its
														// address.
														if (Strings.notEmpty(latString) && Strings.notEmpty(longString)) {
															addressLocation = new AddressLocation(via, location.getSingleLineAddress(), new LatLong(Double.valueOf(latString), Double.valueOf(longString)));
														} else {
															addressLocation = new AddressLocation(via, location.getSingleLineAddress());
														}

														itinerary.add(addressLocation);
													}

													// Collapsing and dropping empty entries happens
													// before the itinerary is saved and handed to the
													// dialog.
													itinerary.collapseItinerary();
													itinerary.removeEmptyLocations();
													itinerary.toJson();
													// A save failure is only printed; the dialog still
													// opens with the in-memory itinerary.
													try {
														currentItineraryRepo.setItinerary(getAAAMapsController().getFragmentView().getHostActivity(), itinerary);
													} catch (IOException e) {
														e.printStackTrace();
													}

													// Avoid-highways, ferries and tolls flags are
													// applied only when the event carries route options.
													if(sharedRouteEvent.isRouteOptionsAvailable()) {
														getAAAMapsController().getAaaMapsApplicationContext().getRouteOptionsRepo().applyTempSettings(sharedRouteEvent.isAvoidHighways(), sharedRouteEvent.isAvoidFerries(), sharedRouteEvent.isAvoidTolls());
													}
													// Recorded only on success, so a failed fetch can be
													// retried with the same id.
													lastSharedRouteId = routeid;

													// The dialog is not shown while the host activity is
													// finishing, and an IllegalStateException from show
													// is ignored.
													if (!getAAAMapsController().getFragmentView().getHostActivity().isFinishing()) {
														final RoutingFragment routingFragment = RoutingFragment.newInstance(itinerary, RoutingFragment.DirectionsType.ITINERARY);
														routingFragment.setDialogFragmentListener(new DialogFragmentListener() {
															@Override
															public void onDialogFragmentMessage(Bundle message) {
																// A message with UpdateRoute true refreshes the
																// route pager; an IllegalStateException there is
																// ignored.
																boolean routeEvent = message.getBoolean("UpdateRoute");
																if (routeEvent) {
																	if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
																		try {
																			getAAAMapsController().getFragmentView().updateRoutePager();
																		} catch (IllegalStateException e) {

																		}
																	}
																}
															}

															@Override
															public void onDialogFragmentButtonClicked(int buttonId) {

															}

															@Override
															public void onDialogFragmentMenuClicked(int itemId) {

															}
														});

														try {
															routingFragment.show(getAAAMapsController().getFragmentView().getHostActivity().getSupportFragmentManager(), RoutingFragment.ROUTING_FRAGMENT_TAG);
														} catch (IllegalStateException e) {

														}

													}
												} else {
													Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), R.string.error_loading_route, Toast.LENGTH_LONG).show();
												}
											} else {
												Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), R.string.error_loading_route, Toast.LENGTH_LONG).show();
											}
										}

									}
								});
							}
						}

						@Override
						public void failure(Request request, final IOException e) {
							if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
								getAAAMapsController().getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (e != null && e.getMessage() != null) {
											Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), R.string.error_loading_route, Toast.LENGTH_LONG).show();
										}
									}
								});
							}
						}

						@Override
						public void failure(final String errorMessage) {
							if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached()) {
								getAAAMapsController().getFragmentView().getHostActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (errorMessage != null) {
											Toast.makeText(getAAAMapsController().getFragmentView().getHostActivity(), errorMessage, Toast.LENGTH_LONG).show();
										}
									}
								});
							}
						}
					}, RouteSharingFragment.SOCIAL_SHARING_USER_NAME, routeid);
				} catch (Exception e) {
					// Covers exceptions thrown while starting the request; they are printed and
					// logged, with no message to the user beyond the earlier toast.
					e.printStackTrace();
					Log.d(TAG, "Error Getting route details from the server");
				}
			}


		}


	}
}
