/*
 * Turns the current route into a PDF the user can open: it checks connectivity and download
 * preferences, then builds an XML request listing the route's locations and sends it through
 * RouteDownloadPdfAPI. In dialog mode the locations come from the drive trip's chained segments;
 * otherwise they come from the saved current itinerary route. The PDF URL reported back in
 * onNewPDFURL is queued in DownloadManager. A background task polls that job to update the
 * progress modal. A broadcast receiver, registered only between onResume and onPause, opens the
 * finished file. The fields jobId, lastRouteDestinationName and the progress task's paused flag
 * tie these steps together.
 */
package com.jalrazo.android.aaamaps.controller.fragment.print;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.drivetrips.Segment;
import com.jalrazo.android.aaamaps.model.routing.LocObj;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamaps.repository.currentroute.CurrentItineraryRouteRepo;
import com.jalrazo.android.aaamaps.repository.drivetriproute.DriveTripRouteRepo;
import com.jalrazo.android.aaamaps.repository.preferences.PreferenceRepo;
import com.jalrazo.android.aaamaps.service.myroute.RouteDownloadPdfAPI;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Print controller
 */
public class PrintControllerImpl implements PrintController, RouteDownloadPdfAPI.RoutePDFDownloadCallback {

  /**
   * Suffix appended to every download file name built in onNewPDFURL.
   */
  public static final String PDF_FILE_EXTENSION = ".pdf";

  /**
   * Filled by getLocationsFromRoute in the order address, city, state, latitude, longitude;
   * address and city are HTML-encoded before insertion, while state and coordinates go in as
   * given.
   */
  private static final String LOCATION_ADDRESS_TEMPLATE = "<LOCATION Type=\"Address\"><ADDRESS Location=\"{0}\"><CITY Name=\"{1}\"><STATE Abbr=\"{2}\"></STATE><GEOPOINT Lat=\"{3}\" Long=\"{4}\" Type=\"World\"></GEOPOINT></CITY></ADDRESS></LOCATION>";
  /**
   * Used when a waypoint lacks latitude or longitude; {0} receives the whole encoded single-line
   * address rather than a parsed city.
   */
  private static final String LOCATION_CITY_TEMPLATE = "<LOCATION Type=\"City\"><CITY Name=\"{0}\"><STATE Abbr=\"{1}\"></STATE></CITY></LOCATION>";
  /**
   * Used when coordinates exist but no address, city or state could be parsed from the waypoint.
   */
  private static final String LOCATION_GEOPOINT_TEMPLATE = "<LOCATION Type=\"Geopoint\"><GEOPOINT Lat=\"{0}\" Long=\"{1}\" Type=\"World\"></GEOPOINT></LOCATION>";
  /**
   * Request envelope: {0} to {7} carry club and member fields from the user, {8} the location
   * count and {9} the concatenated LOCATION XML.
   */
  private static final String SOAP_REQUEST_PAYLOAD_TEMPLATE = "<AAAGIS_REQUEST><CLIENT><CLUB Code=\"{0}\" Association=\"{1}\" Branch=\"{2}\"/><CUSTOMER LastName=\"{3}\" FirstName=\"{4}\" UserId=\"{5}\"/><MEMBER Name=\"{6}\" Number=\"{7}\"/><SYSTEM_NAME System=\"GIS Test\"/><TBLOOKUP Url=\"http://www.motorclub.example/scripts/WebObjects.dll/ClubOnline.woa\"/></CLIENT><REQUEST Type=\"Quick Route\"><LOCATIONS Count=\"{8}\">{9}</LOCATIONS><ROUTE_ATTRIBUTES><ROUTE_ATTRIBUTE FileType=\"pdf\"/><ROUTE_ATTRIBUTE RouteColor=\"FF1C8D\"/><ROUTE_ATTRIBUTE type=\"largeMap\"/><ROUTE_ATTRIBUTE Type=\"map\"/><ROUTE_ATTRIBUTE Language=\"english\"/></ROUTE_ATTRIBUTES></REQUEST></AAAGIS_REQUEST>";

  private static final String TAG = PrintControllerImpl.class.getSimpleName();

  /**
   * Matches both completion and notification-click broadcasts; the receiver treats the two actions
   * identically.
   */
  private static IntentFilter DOWNLOAD_MANAGER_FILTER = new IntentFilter();
  static {
    DOWNLOAD_MANAGER_FILTER.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    DOWNLOAD_MANAGER_FILTER.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
  }

  private PrintFragmentView printFragmentView;
  private String downloadedFileName;

  private DownloadManager downloadManager;
  private ConnectivityManager connectivityManager;

  private RouteDownloadPdfAPI api;
  private long jobId;
  private String lastRouteDestinationName;

  private boolean isDialogMode;

  private User user;
  private PreferenceRepo preferenceRepo;
  private CurrentItineraryRouteRepo currentItineraryRouteRepo;
  private DriveTripRouteRepo driveTripRouteRepo;

  private UpdateFileDownloadProgressTask updateFileDownloadProgressTask;

  /**
   * For either action it reads the download id from the intent and queries that row. If the row
   * reports STATUS_SUCCESSFUL, it passes the local file URI to onNewFileDownloaded, which opens
   * it; failed or missing rows are ignored here.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) || DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
        // Defaults to 0 when the extra is absent.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
          int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
          if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            onNewFileDownloaded(Uri.parse(uriString));
          }
        }
        // Closed whether or not a row was found.
        c.close();
      }
    }
  };

  /**
   * User and repositories are read from the application once, so later changes to the
   * application's user are not seen here. The API starts with this controller as its callback;
   * downloadRoutePDF sets it again because cancelPrintRequest clears it.
   */
  public PrintControllerImpl(boolean isDialogMode, PrintFragmentView printFragmentView, DownloadManager downloadManager, ConnectivityManager connectivityManager, AAAMapsApplicationContext application) {
    this.printFragmentView = printFragmentView;
    this.downloadManager = downloadManager;
    this.connectivityManager = connectivityManager;
    api = new RouteDownloadPdfAPI(this);
    this.isDialogMode = isDialogMode;
    this.user = application.getUser();
    this.preferenceRepo = application.getPreferenceRepo();
    this.currentItineraryRouteRepo = application.getCurrentItineraryRouteRepo();
    this.driveTripRouteRepo = application.getDriveTripRouteRepo();
    // One task instance is reused for every download; onResume, onPause, cancelPrintRequest and
    // onNewPDFURL toggle its paused flag.
    this.updateFileDownloadProgressTask = new UpdateFileDownloadProgressTask();
  }

  /* Presenters life cycle methods relayed from the view */

  @Override
  public void onResume() {
    // Must pair with the unregister in onPause, because unregistering a receiver that is not
    // registered throws IllegalArgumentException.
    printFragmentView.getApplicationContext().registerReceiver(receiver, DOWNLOAD_MANAGER_FILTER);
    // Only clears the flag; a polling loop that already exited because of an earlier pause is not
    // restarted here.
    updateFileDownloadProgressTask.setPaused(false);
  }

  @Override
  public void onPause() {
    printFragmentView.getApplicationContext().unregisterReceiver(receiver);
    // Stops the polling loop at its next check while the fragment is paused; the download itself
    // keeps running in DownloadManager.
    updateFileDownloadProgressTask.setPaused(true);
    // Do not call hideLoadingIndicator() here
  }

  @Override
  public void onDestroy() {
    // Clears any modal still shown for a pending request or download.
    printFragmentView.hideLoadingIndicator();
  }

  /* Methods hoisted from Interface  */

  @Override
  public void print(boolean skipValidations) {
    // Decision order: no connection shows the offline view, and skipValidations or the
    // ignore-settings preference downloads at once; otherwise the network type decides. Example: a
    // mobile connection shows the not-on-wifi warning whether wifi-only is on or off, and wifi
    // downloads in both cases.
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
      if (skipValidations) { // In selected switches
        downloadRoutePDF();
      } else if (preferenceRepo.isIgnoreSettings()) { // In settings ignore switch is ON
        downloadRoutePDF();
      // NOT on wifi      Switch on to require --- OR ----  On wifi Switch off and connected to mobile data
      } else if ((preferenceRepo.isDownloadRoutePDFWIFIOnly() && activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) || (!preferenceRepo.isDownloadRoutePDFWIFIOnly() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
        printFragmentView.showNotOnWifiWarningMessage();
      } else {
        downloadRoutePDF();
      }
    } else { // No active internet connection
      printFragmentView.showOfflineView();
    }
  }

  /**
   * Download a route PDF based on the currently calculated route, Overview or Drive Trip
   */
  private void downloadRoutePDF() {

    // Re-attaches this controller as the API callback, undoing the null set by cancelPrintRequest.
    api.setCallback(this);
    printFragmentView.showGeneratingPdfMessageLoadingIndicator();

    // Drive Trip PDF
    if (isDialogMode) {
      // Segments are chained: lastRouteLastLocation carries the final waypoint of one segment into
      // the next, so its repeated start point is neither emitted nor counted. Example: segments
      // [A,B] and [B,C] give LOCATION elements A, B, C and a count of 3.
      List<Segment> segments = driveTripRouteRepo.getSegments();
      String locationsxml = "";
      int totalLocationsCount = 0;
      LocObj lastRouteLastLocation = null;
      for (Segment s : segments) {
        Route r = s.getRoute();
        if (lastRouteDestinationName == null) { // this should be the first segment, save it's destination name as a last route destination only once
          // The field is only written while null, so this destination keeps naming the file for
          // every later print made with this controller instance.
          lastRouteDestinationName = r.getDestinationTextForRoute();
        }
        int locObjCount = r.getLocObjs().size();
        totalLocationsCount += countLocations(r.getLocObjs(), lastRouteLastLocation);
        locationsxml += getLocationsFromRoute(r, lastRouteLastLocation);
        // An empty segment leaves the previous last location in place, so duplicate suppression
        // still spans across it.
        if (locObjCount > 0) {
          lastRouteLastLocation = r.getLocObjs().get(locObjCount-1);
        }
      }

      // Branch is always sent as "1"; the member name is filled only when both first and last name
      // exist, and is otherwise an empty string.
      String sr = MessageFormat.format(SOAP_REQUEST_PAYLOAD_TEMPLATE,
          user.getClub().getClubcode(),
          user.getClub().getAssociation(),
          "1",
          user.getMembershipInfo() != null && user.getMembershipInfo().getLastName() != null ? user.getMembershipInfo().getLastName() : "",
          user.getMembershipInfo() != null && user.getMembershipInfo().getFirstName() != null ? user.getMembershipInfo().getFirstName() : "",
          user.getCustKey() != null ? user.getCustKey() : "",
          user.getMembershipInfo() != null && user.getMembershipInfo().getLastName() != null && user.getMembershipInfo().getFirstName() != null ? user.getMembershipInfo().getFirstName() + " " + user.getMembershipInfo().getLastName() : "",
          user.getMemberNumber() != null ? user.getMemberNumber() : "",
          totalLocationsCount,
          locationsxml);
      Log.d(TAG, "Requesting drive trip route PDF");
      api.request(sr);

    } else {  // Overview Map PDF
      // Overview mode builds the request inside the load callback from the single current route.
      currentItineraryRouteRepo.loadRouteFile(printFragmentView.getApplicationContext(), new CurrentItineraryRouteRepo.LoadItineraryRouteCallback() {
        @Override
        public void onRouteLoaded(Route route) {
          List<LocObj> locs = route.getLocObjs();
          // A missing or empty waypoint list sends no request and just removes the generating
          // modal.
          if (locs != null && locs.size() > 0) {
            // Construct
            String locationsxml = "";

            if (lastRouteDestinationName == null) {
              lastRouteDestinationName = route.getDestinationTextForRoute();
            }
            // A null previous location means duplicate suppression starts fresh for this route.
            locationsxml += getLocationsFromRoute(route, null);

            // Construct Request String
            String sr = MessageFormat.format(SOAP_REQUEST_PAYLOAD_TEMPLATE,
                user.getClub().getClubcode(),
                user.getClub().getAssociation(),
                "1",
                user.getMembershipInfo() != null && user.getMembershipInfo().getLastName() != null ? user.getMembershipInfo().getLastName() : "",
                user.getMembershipInfo() != null && user.getMembershipInfo().getFirstName() != null ? user.getMembershipInfo().getFirstName() : "",
                user.getCustKey() != null ? user.getCustKey() : "",
                user.getMembershipInfo() != null && user.getMembershipInfo().getLastName() != null && user.getMembershipInfo().getFirstName() != null ? user.getMembershipInfo().getFirstName() + " " + user.getMembershipInfo().getLastName() : "",
                user.getMemberNumber() != null ? user.getMemberNumber() : "",
                locs.size(),
                locationsxml);
            Log.d(TAG, "Requesting overview route PDF");
            api.request(sr);
          } else {
            printFragmentView.hideLoadingIndicator();
          }
        }

        @Override
        public void onRouteLoadedError() {
          // gracefully show some error here
          if (printFragmentView.isActivityAttached()) {
            // The offline view is shown only while the fragment still has an activity.
            printFragmentView.showOfflineView();
          }
        }
      });
    }
  }

  /**
   * Build the LOCATION XML elements for the route waypoints
   * @param currentRoute
   * @param lastDestination
   * @return
   */
  private String getLocationsFromRoute(Route currentRoute, LocObj lastDestination) {
    // Walks the waypoints, skipping any equal to the one just emitted; the first comparison is
    // against lastDestination. For each waypoint it picks one of three templates. The address
    // template is used when coordinates exist and some address part was parsed. The geopoint
    // template is used when coordinates exist but nothing was parsed. The city template is used
    // when either coordinate is missing. A null or empty list returns an empty string.
    List<LocObj> currentRouteWaypoints = currentRoute.getLocObjs();
    String locations = "";
    if (currentRouteWaypoints != null && currentRouteWaypoints.size() > 0) { // do not allow empty routes generate empty requests
      LocObj prev = lastDestination; // in drive trip you want to remove the duplicated lat/long combinations, because you connect segments and it results in route duplication
      for (LocObj c : currentRouteWaypoints) {
        if (!c.equals(prev)) { // the waypoints are not the same
          prev = c;
          String singleLineAddress = c.getSingleLineAddress();
          String address = "";
          String city = "";
          String state = "";
          String lat = c.getRLat();
          String lon = c.getRLong();

          if (Strings.notEmpty(singleLineAddress) && singleLineAddress != null) {
            // The last comma part becomes the state and the one before it the city; any earlier
            // parts are rejoined as the street address. Example: "12 Oak St, Austin, TX 78701"
            // gives address "12 Oak St", city " Austin" (trimmed when encoded) and state "TX". A
            // string with no comma yields nothing here.
            String[] split = singleLineAddress.split(",");
            if (split.length >= 2) {
              state = normalizeState(split[split.length - 1]);
              city = split[split.length - 2];
              for (int i = 0; i < split.length - 2; i++ ) {
                address += split[i] + ", ";
              }
              // With exactly two parts, as in "Austin, TX", there is no street part, so the whole
              // single-line address is used as the address.
              if (Strings.isEmpty(address)) {
                address = singleLineAddress;
              } else {
                address = address.substring(0, address.length() - 2); // trim the trailing ", "
              }
            }
          }

          if (Strings.notEmpty(lat) && Strings.notEmpty(lon)) {
            if (Strings.isEmpty(address) && Strings.isEmpty(city) && Strings.isEmpty(state)) {
              locations += MessageFormat.format(LOCATION_GEOPOINT_TEMPLATE, lat, lon);
            } else {
              locations += MessageFormat.format(LOCATION_ADDRESS_TEMPLATE,
                  address != null ? TextUtils.htmlEncode(address.trim()) : "",
                  city != null ? TextUtils.htmlEncode(city.trim()) : "",
                  state != null ? state : "",
                  lat != null ? lat : "",
                  lon != null ? lon : "");
            }
          } else {
            // The state here is whatever parsing produced and may be empty.
            locations += MessageFormat.format(LOCATION_CITY_TEMPLATE,
                singleLineAddress != null ? TextUtils.htmlEncode(singleLineAddress.trim()) : "",
                state != null ? state : "");
          }

        }

      }
    }
    return locations;
  }

  /**
   * Keeps the first two characters of the trimmed part, so " TX 78701" becomes "TX". A part
   * shorter than two characters after trimming gives null, which the address template writes as an
   * empty string.
   */
  private String normalizeState(String state) {
    return Strings.notEmpty(state) && state.trim().length() >= 2 ? state.trim().substring(0, 2) : null;

  }

  /**
   * Applies the same consecutive-duplicate rule as getLocationsFromRoute, and returns 0 for a null
   * or empty list. prev is a parameter copy, so the caller's variable is unchanged.
   */
  private int countLocations(List<LocObj> waypoints, LocObj prev) {
    int count = 0;
    if (waypoints != null) {
      for (LocObj c : waypoints) {
        if (!c.equals(prev)) {
          prev = c;
          count++;
        }
      }
    }
    return count;
  }

  @Override
  public void cancelPrintRequest() {
    // Hides the modal, detaches the API callback, stops polling and removes the queued job by
    // jobId; DownloadManager.remove also cancels the download and deletes any partial file.
    printFragmentView.hideLoadingIndicator();
    api.setCallback(null);
    updateFileDownloadProgressTask.setPaused(true);
    if (downloadManager != null) {
      downloadManager.remove(jobId);
    }
  }

  /**
   * Implementation of RoutePDFDownloadCallback
   *
   */
  @Override
  public void onNewPDFURL(String file) {
    // make sure that you will only act on the result if ther is activity that can reveive it
    if (printFragmentView.isActivityAttached()) {

      // Pass the url of the pdf to downloadManager, enqueue to download it in background thread, enqueue returns a job id
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file));
      // Wifi or mobile networks are allowed, but not roaming.
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
      request.setAllowedOverRoaming(false);
      request.allowScanningByMediaScanner();

      // Keep the notification visible during and after the download
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

      // Name the file, first 20 chars of last route destination name + .pdf or route<timestamp>.pdf
      if (lastRouteDestinationName != null) {
        // Names longer than 19 characters are cut to their first 20, so "1234 Main Street,
        // Springfield" becomes "1234 Main Street, Sp.pdf". Without a destination the current epoch
        // milliseconds name the file instead.
        if (lastRouteDestinationName.length() > 19) {
          downloadedFileName = lastRouteDestinationName.substring(0, 20) + PDF_FILE_EXTENSION;
        } else {
          downloadedFileName = lastRouteDestinationName + PDF_FILE_EXTENSION;
        }
      } else {
        downloadedFileName = "route" + new Date().getTime() + PDF_FILE_EXTENSION;
      }
      request.setTitle("Route " + downloadedFileName);
      request.setDescription("Downloading " + downloadedFileName + " to Downloads folder");
      // Saved in the app-specific external files directory, under its Downloads subfolder.
      request.setDestinationInExternalFilesDir(printFragmentView.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, downloadedFileName);
      request.setVisibleInDownloadsUi(true);

      // Download the file to external storage
      jobId = downloadManager.enqueue(request);

      // start the task to keep the loading modal up to date during pdf download
      updateFileDownloadProgressTask.setPaused(false);
      // A fresh single-thread executor is created for each download; shutdown lets the submitted
      // task finish and then ends the thread.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      executor.submit(updateFileDownloadProgressTask);
      executor.shutdown();
    }
  }

  @Override
  public void onNewFileDownloaded(Uri file) {
    // Reached from the broadcast receiver. The modal is hidden either way, but the viewing intent
    // is sent only while an activity is attached.
    printFragmentView.hideLoadingIndicator();
    Intent viewPDFIntent = new Intent(Intent.ACTION_VIEW);
    viewPDFIntent.setDataAndType(file,"application/pdf");
    if (printFragmentView.isActivityAttached()) {
      printFragmentView.sendIntent(viewPDFIntent);
    }
  }

  @Override
  public void onError(String error) {
    // Any API error shows the offline view; the error text is not used.
    printFragmentView.showOfflineView();
  }

  /**
   * Update progress local async task
   *
   */
  private class UpdateFileDownloadProgressTask implements Runnable {

    /**
     * Volatile because the UI thread writes it while the executor thread reads it in the loop
     * condition.
     */
    private volatile boolean paused;

    public void setPaused(boolean paused) {
      this.paused = paused;
    }

    @Override
    public void run() {
      boolean downloading = true;

      try {
        // Polls without delay until the row reports success or failure, or until paused.
        while (downloading && !paused) {
          // query the DownloadManager about our download progress
          DownloadManager.Query q = new DownloadManager.Query();
          q.setFilterById(jobId);
          Cursor cursor = downloadManager.query(q);
          int bytes_downloaded;
          int bytes_total;
          try {
            // If no row is found, reading the empty cursor throws a RuntimeException, which the
            // catch below handles.
            cursor.moveToFirst();
            bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
              downloading = false;
            }
          } finally {
            cursor.close();
          }
          // The multiplication is done in long before dividing, so large byte counts do not
          // overflow int; for example, 512 of 2048 bytes gives 25. A total of 0 or below, such as
          // an unknown size, reports 0.
          final int dl_progress = bytes_total > 0 ? (int) ((bytes_downloaded * 100l) / bytes_total) : 0;

          // update the progress modal on MainUI thread
          if (printFragmentView.isActivityAttached()) {
            printFragmentView.getHostActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                printFragmentView.showDownloadingPdfMessageLoadingIndicator(dl_progress);
              }
            });
          }
        }
        // hide the modal on MainUI thread
        if (printFragmentView.isActivityAttached()) {
          printFragmentView.getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              printFragmentView.hideLoadingIndicator();
            }
          });
        }
      } catch (RuntimeException e) {
        if (printFragmentView.isActivityAttached()) {
          printFragmentView.getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              printFragmentView.showOfflineView();
            }
          });
        }
      }
    }
  }

}
