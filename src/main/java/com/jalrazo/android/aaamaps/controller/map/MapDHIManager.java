package com.jalrazo.android.aaamaps.controller.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.jalrazo.android.aaamaps.model.dhi.DHIProject;
import com.jalrazo.android.aaamaps.model.dhi.DHIProjects;
import com.jalrazo.android.aaamaps.model.dhi.Link;
import com.jalrazo.android.aaamaps.model.geo.MapCameraBounds;
import com.jalrazo.android.aaamaps.model.map.ItemDistance;
import com.jalrazo.android.aaamaps.repository.maplayers.MapLayersRepo;
import com.jalrazo.android.aaamaps.service.dhi.DHIAPI;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.jalrazo.android.aaamaps.view.builder.DHIProjectDetailsViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.DNCProjectDescriptionViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ScenicProjectDescriptionViewBuilder;
import com.jalrazo.android.aaamaps.view.builder.ViewBuilder;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * DHI projects containing line segments
 * 1.) DNC projects
 * 2.) Scenic projects
 */
public class MapDHIManager extends MapManager
{
	private static final String LOG_TAG = MapDHIManager.class.getSimpleName();

	// Above this zoom level the polylines are drawn with the maximum width.
	public static int DHI_PROJECTS_ZOOM_LEVEL_WIDTH_CHANGE_THRESHOLD = 14;
	// Below this zoom level no DHI projects are shown.
	public static int DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD = 8;

	/**
	 * Scenic lines use a higher z-index than DNC lines, so scenic lines are drawn on top where the
	 * two overlap.
	 */
	public static int DNC_POLYLINE_COLOR = Color.argb(240, 255, 255, 0);
	public static float DNC_POLYLINE_Z_INDEX = 1;
	public static int SCENIC_POLYLINE_COLOR = Color.argb(255, 0, 255, 0);
	public static float SCENIC_POLYLINE_Z_INDEX = 2;
	/**
	 * addPolylines uses the max width only above zoom 14; at exactly 14 the min width applies.
	 */
	public static float DHI_POLYLINE_MIN_WIDTH = 13;
	public static float DHI_POLYLINE_MAX_WIDTH = 15;

	/**
	 * Links drawn on the map, keyed by the id of their polyline.
	 */
	private Map<String, Link> dhiLinksMap = new HashMap<>();
	private DHIAPI dhiAPI;

	private float zoomLevel;
	private MapCameraBounds mapCameraBounds;
	private Handler handler;

	/**
	 * Contains the closest polylines coordinate within the query radius for a possible polyline.  Used by the
	 * "getClosestDistanceToLatLng" method.
	 */
	private LatLng closestLastSelectedPoint;
	private Link closestLastSelectedRoute;
	private Runnable dhiRunnableTask;

	public MapDHIManager()
	{
		dhiAPI = new DHIAPI();
		// The Handler binds to the looper of the constructing thread, so the debounced task runs
		// on that thread.
		handler = new Handler();
		dhiRunnableTask = new DHIRunnableTask();
	}

	@Override
	protected boolean shouldexcludeHiddenMarkers()
	{
		return false;
	}

	public void refreshDHI()
	{
		// Debounce refreshes so only the last request within 500 ms runs.
		handler.removeCallbacks(dhiRunnableTask);
		// Removing first means each call restarts the 500 ms delay. The task reads zoomLevel and
		// mapCameraBounds when it runs, so only the latest camera values are used.
		handler.postDelayed(dhiRunnableTask, 500);
	}

	/**
	 * Returns true if the DNC routes should be shown based on whether the activity is attached,
	 * whether the DNC layer is enabled/disabled and the zoom level.
	 *
	 * @param zoomLevel - double, the current zoom level of the map being examined.
	 * @return True if they should be shown.
	 */
	private boolean shouldShowDNCRoutes(double zoomLevel)
	{
		boolean result = false;
		AAAMapsController aaaMapsController = getAAAMapsController();
		// Returns false when the controller or view is missing or the activity is detached, which
		// makes the refresh task clear that layer.
		if (aaaMapsController != null && aaaMapsController.getFragmentView() != null && aaaMapsController.getFragmentView().isActivityAttached())
		{

			MapLayersRepo mapLayersRepo = getAAAMapsController().getAaaMapsApplicationContext().getMapLayersRepo();

			boolean showDNCRoutes = mapLayersRepo.isConstruction();

			// The zoom threshold is inclusive: zoom 8 shows routes and 7.9 does not.
			if (showDNCRoutes && zoomLevel >= DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD)
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	/**
	 * Returns true if the Scenic routes should be shown based on whether the activity is attached,
	 * whether the Scenic layer is enabled/disabled and the zoom level.
	 *
	 * @param zoomLevel - double, the current zoom level of the map being examined.
	 * @return True if they should be shown.
	 */
	private boolean shouldShowScenicRoutes(double zoomLevel)
	{
		boolean result = false;
		AAAMapsController aaaMapsController = getAAAMapsController();
		if (aaaMapsController != null && aaaMapsController.getFragmentView() != null && aaaMapsController.getFragmentView().isActivityAttached())
		{

			MapLayersRepo mapLayersRepo = getAAAMapsController().getAaaMapsApplicationContext().getMapLayersRepo();

			boolean showScenicRoutes = mapLayersRepo.isScenicByway();

			if (showScenicRoutes && zoomLevel >= DHI_PROJECTS_ZOOM_LEVEL_THRESHOLD)
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	/**
	 * Method will take the project data provided in the "dhiProjects" and apply poly lines.  It will loop through all
	 * the multi dimensional arrays present to add more lines to the map
	 *
	 * @param dhiProjects - DHIProjects, the data used to generate the polylines.
	 */
	private void addPolylines(DHIProjects dhiProjects)
	{
		AAAMapsController aaaMapsController = getAAAMapsController();
		// Width and layer checks use the controller's current zoom, not the stored zoomLevel
		// field.
		double zoomLevel = aaaMapsController.getZoomLevel();

		int polylineColor = -1;
		float polylineZIndex = -1;
		float width;

		if (zoomLevel > DHI_PROJECTS_ZOOM_LEVEL_WIDTH_CHANGE_THRESHOLD)
		{
			width = DHI_POLYLINE_MAX_WIDTH;
		}
		else
		{
			width = DHI_POLYLINE_MIN_WIDTH;
		}

		for (DHIProject dhiProject : dhiProjects.getDHIProjects())
		{
			// Skip projects whose layer should not be shown.
			if ((DHIAPI.DHIProjectType.DNC.name().equalsIgnoreCase(dhiProject.getType()) && !shouldShowDNCRoutes(zoomLevel)) ||
					(DHIAPI.DHIProjectType.SCENIC.name().equalsIgnoreCase(dhiProject.getType()) && !shouldShowScenicRoutes(zoomLevel)))
			{
				continue;
			}
			if (DHIAPI.DHIProjectType.DNC.name().equalsIgnoreCase(dhiProject.getType()))
			{
				polylineColor = DNC_POLYLINE_COLOR;
				polylineZIndex = DNC_POLYLINE_Z_INDEX;
			}
			else if (DHIAPI.DHIProjectType.SCENIC.name().equalsIgnoreCase(dhiProject.getType()))
			{
				polylineColor = SCENIC_POLYLINE_COLOR;
				polylineZIndex = SCENIC_POLYLINE_Z_INDEX;

			}
			String geoData = dhiProject.getGeo();
			// Splits out the multidimensional array data that holds the lat/long coordinates of polylines
			String[] rawPolylines = geoData.split("\\(\\(")[1].split("\\)\\)")[0].split("\\),\\(");

			// Loops through each multi dimensional array to create each polyline
			for (String polyline : rawPolylines)
			{
				PolylineOptions dhiPolylineOptions = new PolylineOptions().color(polylineColor).zIndex(polylineZIndex).width(width).visible(true).geodesic(true);
				String[] points = polyline.split(",");

				// Loop through all the points on the polyline
				for (String pointString : points)
				{
					// Points must be separated by a bare comma and coordinates by one space. A
					// space after a comma leaves an empty first token, and parseDouble then
					// throws.
					String[] latLong = pointString.split(" ");

					// Points are given as "longitude latitude"; LatLng takes latitude then longitude
					LatLng latLng = new LatLng(Double.parseDouble(latLong[1]), Double.parseDouble(latLong[0]));
					dhiPolylineOptions.add(latLng);
				}
				// Add the polyline to the map

				Polyline dhiPolyline = aaaMapsController.addPolyLine(dhiPolylineOptions);
				Link link = new Link();
				link.setParentProject(dhiProject);
				link.setPolyline(dhiPolyline);
				// Keyed by polyline id so each drawn line can be traced back to its project and
				// removed by type.
				dhiLinksMap.put(dhiPolyline.getId(), link);
			}
		}
	}

	/**
	 * Runs the remove routine of DNC projects.
	 */
	public void clearDNCRoutes()
	{
		clearRoute(DHIAPI.DHIProjectType.DNC);
	}

	/**
	 * Runs the remove routine of Scenic projects.
	 */
	public void clearScenicRoutes()
	{
		clearRoute(DHIAPI.DHIProjectType.SCENIC);
	}

	/**
	 * Removes polylines of a given type.
	 *
	 * @param type - DHIProjectType, the enumerated type of route to remove.
	 */
	private void clearRoute(DHIAPI.DHIProjectType type)
	{
		if (type == null)
		{
			throw new IllegalArgumentException("Seriously, passing null to the project type? C'mon");
		}
		// Removing through the iterator avoids ConcurrentModificationException. The polyline is
		// taken off the map before its entry is dropped.
		for (Iterator<Map.Entry<String, Link>> it = dhiLinksMap.entrySet().iterator(); it.hasNext(); )
		{
			Map.Entry<String, Link> entry = it.next();
			Link link = entry.getValue();
			// The project type string is matched against the enum name ignoring case.
			if (type.name().equalsIgnoreCase(link.getParentProject().getType()))
			{
				link.getPolyline().remove();
				it.remove();
			}
		}
	}

	/**
	 * Stores the zoom level and camera bounds when the map camera moved and schedules a refresh of the routes.
	 *
	 * @param zoomLevel       - Float, the level of the current map.
	 * @param mapCameraBounds - MapCameraBounds, the extent of the map camera.  These bounds are used
	 *                        to search the server for the projects.
	 */
	@Override
	public void onCameraChange(float zoomLevel, final MapCameraBounds mapCameraBounds)
	{
		this.zoomLevel = zoomLevel;
		this.mapCameraBounds = mapCameraBounds;
		refreshDHI();
	}

	@Override
	public void onRefreshLayers(float zoomLevel, MapCameraBounds mapCameraBounds)
	{
		this.zoomLevel = zoomLevel;
		this.mapCameraBounds = mapCameraBounds;
		refreshDHI();
	}

	@Override
	public void firstLoadComplete()
	{
	}

	@Override
	public void loadBlankPois()
	{
	}

	@Override
	public void onMapSubMarkerManagerLoadComplete(String message)
	{
	}

	@Override
	public void onMapSubMarkerManagerMessage(String message)
	{
	}


	@Override
	public void onZoomedOutAreaSearch()
	{

	}

	/**
	 * This method will remove all layers of routes from the map screen.
	 */
	@Override
	public void onClose(boolean closedFromAction)
	{
		handler.removeCallbacks(dhiRunnableTask);
		clearAllRoutes();
	}

	public void clearAllRoutes()
	{
		clearDNCRoutes();
		clearScenicRoutes();
	}

	/**
	 * Finds the closest polyline to the center of the map's latitude and longitude.
	 *
	 * @param centerLatLng - LatLng, the geographic location used as a base search point.
	 * @param queryRadius  - Float, the radius used to determine if a polyline can appear.
	 * @param myPlaceOnly  - Boolean, not used as a part of the scope.
	 * @return ItemDistance
	 */
	@Override
	public ItemDistance getClosestDistanceToLatLng(LatLng centerLatLng, Float queryRadius, boolean myPlaceOnly)
	{
		// Stays null when no valid point lies within the query radius.
		Float closestDistance = null;
		float tempDistance;
		Link tempLink = null;
		LatLng tempPolylinePoint = null;
		if (!dhiLinksMap.isEmpty())
		{
			// Loop through all polyline points looking for the closest distance in meters.
			for (Link link : dhiLinksMap.values())
			{
				for (LatLng polylinePoint : link.getPolyline().getPoints())
				{
					tempDistance = GlobalUtilities.getDistanceBetweenPoint(polylinePoint, centerLatLng, DistanceUnits.METERS);
					if (tempDistance != -1)
					{
						if ((closestDistance == null || tempDistance < closestDistance) && tempDistance <= queryRadius)
						{
							closestDistance = tempDistance;
							// Track which is the closest distance so we can pass back the point for a map bubble
							tempLink = link;
							tempPolylinePoint = polylinePoint;
						}
					}
				}
			}
		}
		// Overwritten on every call, so the bubble always reflects the latest search; both are
		// null when no point qualified.
		closestLastSelectedRoute = tempLink;
		closestLastSelectedPoint = tempPolylinePoint;
		return new ItemDistance(closestDistance, MapDHIManager.class.getSimpleName());
	}

	/**
	 * Builds the map bubble for the route found by the last call to "getClosestDistanceToLatLng".  The bubble is
	 * shown at the closest polyline point, or at the given position if there is none.
	 *
	 * @param position       - LatLng, the geographic location used when no polyline point was found.
	 * @param refreshMapItem - Float, not used.
	 * @param lastAction     - String, not used.
	 * @return ViewBuilder
	 */
	@Override
	public ViewBuilder getMapBubbleViewBuilder(LatLng position, Float refreshMapItem, String lastAction)
	{
		// Returns null when the activity is not attached or the last search selected no route.
		DHIProjectDetailsViewBuilder dhiProjectDetailsViewBuilder = null;
		if (getAAAMapsController() != null && getAAAMapsController().getFragmentView() != null && getAAAMapsController().getFragmentView().isActivityAttached())
		{
			// Put the map bubble exactly at the point close to the polyline which was given upon first investigation.
			LatLng preferredBubbleShowPoint;
			if (closestLastSelectedPoint == null)
			{
				preferredBubbleShowPoint = position;
			}
			else
			{
				preferredBubbleShowPoint = closestLastSelectedPoint;
			}
			if (closestLastSelectedRoute != null)
			{
				Context context = getAAAMapsController().getFragmentView().getHostActivity();

				DHIProject parentProject = closestLastSelectedRoute.getParentProject();
				// Any type other than SCENIC gets the DNC builder, and only the scenic builder
				// receives the project name.
				if (DHIAPI.DHIProjectType.SCENIC.name().equalsIgnoreCase(parentProject.getType()))
				{
					ScenicProjectDescriptionViewBuilder scenicProjectDescriptionViewBuilder = new ScenicProjectDescriptionViewBuilder(context, preferredBubbleShowPoint, null);
					scenicProjectDescriptionViewBuilder.setDhiProjectName(parentProject.getName());
					dhiProjectDetailsViewBuilder = scenicProjectDescriptionViewBuilder;
				}
				else
				{
					dhiProjectDetailsViewBuilder = new DNCProjectDescriptionViewBuilder(context, preferredBubbleShowPoint, null);
				}
				dhiProjectDetailsViewBuilder.setDhiProjectLocation(parentProject.getFromTo());
				dhiProjectDetailsViewBuilder.setDhiProjectDescription(parentProject.getDesc());
			}
		}
		return dhiProjectDetailsViewBuilder;
	}

	/**
	 * Clears hidden route layers and fetches the projects within the current camera bounds.
	 */
	private class DHIRunnableTask implements Runnable
	{
		@Override
		public void run()
		{
			// mapCameraBounds must have been set by onCameraChange or onRefreshLayers before this
			// runs.
			boolean shouldShowDNCRoutes = shouldShowDNCRoutes(zoomLevel);
			boolean shouldShowScenicRoutes = shouldShowScenicRoutes(zoomLevel);
			// Remove any routes that should not be shown
			if (!shouldShowDNCRoutes)
			{
				clearDNCRoutes();
			}
			if (!shouldShowScenicRoutes)
			{
				clearScenicRoutes();
			}
			// Only make the call if any layers are turned on.
			if (shouldShowDNCRoutes || shouldShowScenicRoutes)
			{
				// Both layer flags are computed once, so hidden layers are cleared before the
				// request and no request is made when both are off.
				dhiAPI.fetchDHIProjectsByExtent(mapCameraBounds.getNearLeft(), mapCameraBounds.getFarLeft(), mapCameraBounds.getNearRight(), mapCameraBounds.getFarRight(), new Callback<DHIProjects>()
				{
					@Override
					public void success(DHIProjects dhiProjects, Response response)
					{
						// Checked again because a layer may be switched off or the activity
						// detached while the request is in flight. addPolylines still filters each
						// project by its own layer.
						if (MapDHIManager.this.shouldShowDNCRoutes(zoomLevel) || shouldShowScenicRoutes(zoomLevel))
						{
							clearAllRoutes();
							addPolylines(dhiProjects);
						}
					}

					@Override
					public void failure(RetrofitError error)
					{
						// On failure only a log entry is written; routes already drawn stay on the
						// map.
						Log.e(LOG_TAG, "Error fetching DHI Projects by extent");
					}
				});
			}
		}
	}
}
