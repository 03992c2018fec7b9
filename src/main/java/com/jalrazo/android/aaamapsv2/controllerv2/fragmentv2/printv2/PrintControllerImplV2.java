/*
 * Turns the saved itinerary route into an XML request for a route PDF, downloads the returned PDF
 * through the system DownloadManager and opens it in a PDF viewer. print checks connectivity and
 * download preferences, then downloadRoutePDF loads the route and sends the payload. The API
 * callback onNewPDFURL enqueues the download and starts a background poller that posts percentage
 * progress to the UI thread. A broadcast receiver, registered in onResume and unregistered in
 * onPause, opens the file once the download succeeds. The enqueued download id is kept in jobId
 * and shared by the poller and cancelPrintRequest.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.printv2;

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
import android.text.format.DateUtils;
import android.util.Log;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.repository.preferences.PreferenceRepo;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.LocObjV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.currentroutev2.CurrentItineraryRouteRepoV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteDownloadPdfAPIV2;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrintControllerImplV2 implements PrintControllerV2, RouteDownloadPdfAPIV2.RoutePDFDownloadCallback {
    private static final String TAG = PrintControllerImplV2.class.getSimpleName();

    /**
     * getLocationsFromRoute picks one of the three location templates for each stop: coordinates
     * only, address plus coordinates, or the raw single-line address when coordinates are missing.
     * MessageFormat fills each {n} by argument position.
     */
    private static final String LOCATION_GEOPOINT_TEMPLATE = "<LOCATION Type=\"Geopoint\"><GEOPOINT Lat=\"{0}\" Long=\"{1}\" Type=\"World\"></GEOPOINT></LOCATION>";
    private static final String LOCATION_ADDRESS_TEMPLATE = "<LOCATION Type=\"Address\"><ADDRESS Location=\"{0}\"><CITY Name=\"{1}\"><STATE Abbr=\"{2}\"></STATE><GEOPOINT Lat=\"{3}\" Long=\"{4}\" Type=\"World\"></GEOPOINT></CITY></ADDRESS></LOCATION>";
    private static final String LOCATION_CITY_TEMPLATE = "<LOCATION Type=\"City\"><CITY Name=\"{0}\"><STATE Abbr=\"{1}\"></STATE></CITY></LOCATION>";
    /**
     * Placeholders 0 to 10 follow the argument order in downloadRoutePDF. {9} receives the
     * concatenated LOCATION elements, and {10} receives either an empty string or one travelDate
     * ROUTE_ATTRIBUTE element. The template holds no single quotes, which MessageFormat would
     * treat as quoting.
     */
    private static final String SOAP_REQUEST_PAYLOAD_TEMPLATE =
            "<AAAGIS_REQUEST>" +
                    "<CLIENT><CLUB Code=\"{0}\" Association=\"{1}\" Branch=\"{2}\"/><CUSTOMER LastName=\"{3}\" FirstName=\"{4}\" UserId=\"{5}\"/>" +
                    "<MEMBER Name=\"{6}\" Number=\"{7}\"/><SYSTEM_NAME System=\"GIS Test\"/><TBLOOKUP Url=\"http://www.motorclub.example/scripts/WebObjects.dll/ClubOnline.woa\"/>" +
                    "</CLIENT><REQUEST Type=\"Quick Route\"><LOCATIONS Count=\"{8}\">{9}</LOCATIONS>" +
                    "<ROUTE_ATTRIBUTES><ROUTE_ATTRIBUTE FileType=\"pdf\"/><ROUTE_ATTRIBUTE RouteColor=\"FF1C8D\"/>" +
                    "<ROUTE_ATTRIBUTE type=\"largeMap\"/>" +
                    "<ROUTE_ATTRIBUTE Type=\"map\"/>" +
                    "<ROUTE_ATTRIBUTE Language=\"english\"/>" +
                    "{10}" +
                    "</ROUTE_ATTRIBUTES>" +
                    "</REQUEST></AAAGIS_REQUEST>";
    public static final String PDF_FILE_EXTENSION = ".pdf";

    private PrintFragmentViewV2 printFragmentView;
    private DownloadManager downloadManager;
    private ConnectivityManager connectivityManager;
    private RouteDownloadPdfAPIV2 api;
    private boolean isDialogMode;
    private User user;
    private PreferenceRepo preferenceRepo;
    private CurrentItineraryRouteRepoV2 currentItineraryRouteRepo;
    /**
     * Id returned by DownloadManager.enqueue for the latest download. It stays 0 until the first
     * enqueue, each new download overwrites it, and the poller thread reads it.
     */
    private long jobId;
    /**
     * A single poller instance is reused across downloads. The lifecycle, cancel and enqueue
     * methods toggle its paused flag.
     */
    private UpdateFileDownloadProgressTask updateFileDownloadProgressTask;
    /**
     * Set from each loaded route and read in onNewPDFURL to name the file; while it is null, a
     * timestamp-based name is used.
     */
    private String lastRouteDestinationName;
    private String downloadedFileName;

    public PrintControllerImplV2(boolean isDialogMode, PrintFragmentViewV2 printFragmentView, DownloadManager downloadManager, ConnectivityManager connectivityManager, AAAMapsApplicationContext aaaMapsApplicationContext) {
        this.printFragmentView = printFragmentView;
        this.downloadManager = downloadManager;
        this.connectivityManager = connectivityManager;
        // The controller is itself the API's callback. downloadRoutePDF sets it again before each
        // request because cancelPrintRequest clears it.
        this.api = new RouteDownloadPdfAPIV2(PrintControllerImplV2.this);
        this.isDialogMode = isDialogMode;
        user = aaaMapsApplicationContext.getUser();
        this.preferenceRepo = aaaMapsApplicationContext.getPreferenceRepo();
        this.currentItineraryRouteRepo = (CurrentItineraryRouteRepoV2) aaaMapsApplicationContext.getCurrentItineraryRouteRepoV2();
        updateFileDownloadProgressTask = new UpdateFileDownloadProgressTask();
    }

    @Override
    public void onResume() {
        // This registration must pair with the unregister in onPause, since Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered. Clearing
        // paused does not restart a poller loop that has already exited; only onNewPDFURL submits
        // the poller.
        printFragmentView.getApplicationContext().registerReceiver(receiver, DOWNLOAD_MANAGER_FILTER);
        updateFileDownloadProgressTask.setPaused(false);
    }

    @Override
    public void onPause() {
        // Setting paused ends the poller's loop at its next check. The poller then hides the
        // loading indicator if the activity is still attached.
        printFragmentView.getApplicationContext().unregisterReceiver(receiver);
        updateFileDownloadProgressTask.setPaused(true);
    }

    @Override
    public void onDestroy() {
        printFragmentView.hideLoadingIndicator();
    }

    @Override
    public void print(boolean skipValidations) {
        // With no active network, or one that is not connected or connecting, the offline view is
        // shown and no route is loaded.
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            if (skipValidations) {
                //Always download PDF when there are skip validations.
                downloadRoutePDF();
            } else if (preferenceRepo.isIgnoreSettings()) {
                downloadRoutePDF();
            } else if ((preferenceRepo.isDownloadRoutePDFWIFIOnly() && activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) ||
                    (!preferenceRepo.isDownloadRoutePDFWIFIOnly() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                // Checks run in order: skipValidations, then ignore-settings, then this rule. For
                // example, WiFi-only set on mobile data gives the warning, and WiFi-only off on
                // mobile data also gives the warning. WiFi-only off on WiFi or on any other
                // non-mobile type downloads.
                printFragmentView.showNotOnWifiWarningMessage();
            } else {
                downloadRoutePDF();
            }
        } else {
            printFragmentView.showOfflineView();
        }
    }

    /**
     * The route loads asynchronously, so the request is built and sent only inside onRouteLoaded.
     */
    private void downloadRoutePDF() {
        printFragmentView.showGeneratingPdfMessageLoadingIndicator();
        currentItineraryRouteRepo.loadRouteFile(printFragmentView.getApplicationContext(), new CurrentItineraryRouteRepoV2.LoadItineraryRouteCallback() {
            @Override
            public void onRouteLoaded(RouteV2 route) {
                // This stays an empty string unless the departure time falls on a later day; see
                // getTravelDateXML.
                final String travelDate = PrintControllerImplV2.this.getTravelDateXML(route);
                List<LocObjV2> locObjs = route.getLocObjs();
                // A route with no stops sends no request and falls back to the offline view.
                if (locObjs != null && locObjs.size() > 0) {
                    String locationPayload = "";
                    // Each loaded route sets the name used for the file name of this print.
                    PrintControllerImplV2.this.lastRouteDestinationName = route.getDestinationTextForRoute();
                    // Passing null as the previous location means the first stop is always
                    // emitted. This keeps the payload in step with countLocations, so the Count
                    // attribute matches the number of LOCATION elements.
                    locationPayload += getLocationsFromRoute(route, null);

                    // Missing membership fields become empty strings, because MessageFormat would
                    // print "null" for a null argument. The member name is filled only when both
                    // first and last names are present. Club fields are read without null checks,
                    // and the branch is fixed at "1".
                    String apiRequestPayload = MessageFormat.format(SOAP_REQUEST_PAYLOAD_TEMPLATE,
                            user.getClub().getClubcode(), //0 Club
                            user.getClub().getAssociation(), //1 Association
                            "1", //2 Branch
                            user.getMembershipInfo() != null && user.getMembershipInfo().getLastName() != null ? user.getMembershipInfo().getLastName() : "", //3 Last Name
                            user.getMembershipInfo() != null && user.getMembershipInfo().getFirstName() != null ? user.getMembershipInfo().getFirstName() : "", //4  First Name
                            user.getCustKey() != null ? user.getCustKey() : "", //5 User ID
                            (user.getMembershipInfo() != null && user.getMembershipInfo().getLastName() != null && user.getMembershipInfo().getFirstName() != null) ? (user.getMembershipInfo().getFirstName() + " " + user.getMembershipInfo().getLastName()) : "", //6 Member Name
                            user.getMemberNumber() != null ? user.getMemberNumber() : "", //7 Member Number
                            countLocations(locObjs), //8 Number of Locations
                            locationPayload, //9 Location Info
                            travelDate//10 Travel Date
                    );
                    Log.d(TAG, "Requesting route PDF for " + locObjs.size() + " locations");
                    // The callback is attached again for every request because cancelPrintRequest
                    // sets it to null.
                    api.setCallback(PrintControllerImplV2.this);
                    api.request(apiRequestPayload);
                } else {
                    // The loading indicator is hidden even when the fragment is detached; only the
                    // offline view requires an attached activity.
                    printFragmentView.hideLoadingIndicator();
                    if (printFragmentView.isActivityAttached()) {
                        printFragmentView.showOfflineView();
                    }
                }
            }

            @Override
            public void onRouteLoadedError() {
                // A load failure shows the offline view only while the fragment's activity is
                // attached.
                if (printFragmentView.isActivityAttached()) {
                    printFragmentView.showOfflineView();
                }
            }
        });
    }

    /**
     * Returns a travelDate ROUTE_ATTRIBUTE holding the raw departure string only when that string
     * parses as epoch milliseconds for a moment after now and not today; otherwise it returns "".
     * Non-numeric text throws NumberFormatException, which is caught and also gives "".
     */
    private String getTravelDateXML(RouteV2 route) {
        String travelDate = "";

        if (route != null && route.getItinerary() != null && route.getItinerary().getRouteOptions() != null && !Strings.isEmpty(route.getItinerary().getRouteOptions().getDepartureTime())) {
            String travelDateStr = route.getItinerary().getRouteOptions().getDepartureTime();
            try {
                Long timeStampLong = Long.valueOf(travelDateStr);
                Date timeStampDate = new Date(timeStampLong);
                // The isToday test excludes later hours of the current day, so a same-day trip
                // sends no date.
                if (!DateUtils.isToday(timeStampDate.getTime()) && timeStampDate.getTime() > new Date().getTime()) {
                    travelDate = "<ROUTE_ATTRIBUTE travelDate=\"" + travelDateStr + "\"/>";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return travelDate;
    }

    /**
     * Builds one LOCATION element per stop and skips a stop that equals the one just before it.
     * lastDestination seeds that comparison, so a non-null value drops a leading repeat of it.
     */
    private String getLocationsFromRoute(RouteV2 route, LocObjV2 lastDestination) {
        String locationPayload = "";
        List<LocObjV2> locObjs = route.getLocObjs();

        if (locObjs != null && locObjs.size() > 0) {
            // Example: stops A, A, B, A emit A, B, A, because only neighbours are compared.
            LocObjV2 tempLocation = lastDestination;
            for (LocObjV2 location : locObjs) {
                if (!location.equals(tempLocation)) {
                    tempLocation = location;
                    String singleLineAddress = location.getSingleLineAddress();
                    String address = "";
                    String city = "";
                    String state = "";
                    String lat = location.getRLat();
                    String lon = location.getRLong();

                    if (Strings.notEmpty(singleLineAddress)) {
                        // The line is split on commas: the last token supplies the state, the
                        // second-to-last the city, and all earlier tokens the street. "12 Oak St,
                        // Springfield, IL 62701" gives state "IL", city " Springfield" (trimmed
                        // when formatted) and address "12 Oak St". A line without commas leaves
                        // all three empty.
                        String[] addressTokens = singleLineAddress.split(",");
                        if (addressTokens.length >= 2) {
                            // normalizeState keeps the first two characters of the trimmed token,
                            // or returns null when that token is shorter than two characters.
                            state = normalizeState(addressTokens[addressTokens.length - 1]);
                            city = addressTokens[addressTokens.length - 2];

                            // The street tokens are joined again with ", ", so commas inside the
                            // street part survive. The trailing ", " is cut off below.
                            for (int i = 0; i < addressTokens.length - 2; i++) {
                                address += addressTokens[i] + ", ";
                            }
                            // With exactly two tokens no street is collected, so the whole line
                            // becomes the address. For example, "Springfield, IL" gives address
                            // "Springfield, IL", city "Springfield" and state "IL".
                            if (Strings.isEmpty(address)) {
                                address = singleLineAddress;
                            } else {
                                address = address.substring(0, address.length() - 2);
                            }
                        }
                    }

                    // The template depends on coordinates being present. Without both latitude and
                    // longitude, the city template receives the whole single-line address as the
                    // city name, plus the state when one was parsed.
                    if (Strings.notEmpty(lat) && Strings.notEmpty(lon)) { //There's a lat/long value
                        // For example, a stop with coordinates and no single-line address produces
                        // a geopoint-only element.
                        if (Strings.isEmpty(address) && Strings.isEmpty(city) && Strings.isEmpty(state)) { //No address data so use lat/long information only
                            locationPayload += MessageFormat.format(LOCATION_GEOPOINT_TEMPLATE,
                                    lat, //0 Latitude
                                    lon //1 Longitude
                            );
                        } else { //There's address data and lat/long
                            // Text fields are escaped because they go inside double-quoted
                            // attributes; coordinates are inserted unchanged.
                            locationPayload += MessageFormat.format(LOCATION_ADDRESS_TEMPLATE,
                                    Strings.notEmpty(address) ? escapeXml(address.trim()) : "", //0 Address
                                    Strings.notEmpty(city) ? escapeXml(city.trim()) : "", //1 City
                                    Strings.notEmpty(state) ? escapeXml(state) : "", //2 State
                                    Strings.notEmpty(lat) ? lat : "", //3 Latitude
                                    Strings.notEmpty(lon) ? lon : "" //4 Longitude
                            );
                        }
                    } else {//No lat/long value, fall back to use single line address
                        locationPayload += MessageFormat.format(LOCATION_CITY_TEMPLATE,
                                Strings.notEmpty(singleLineAddress) ? escapeXml(singleLineAddress.trim()) : "", //0 city
                                Strings.notEmpty(state) ? escapeXml(state) : "" //1 state
                        );
                    }
                }
            }
        }
        return locationPayload;
    }

    //Counts the locations emitted by getLocationsFromRoute, skipping adjacent duplicates
    private int countLocations(List<LocObjV2> locObjs) {
        // Uses the same equals-based adjacent rule as getLocationsFromRoute with a null start, so
        // stops A, A, B, A count as 3.
        int count = 0;
        LocObjV2 tempLocation = null;
        for (LocObjV2 location : locObjs) {
            if (!location.equals(tempLocation)) {
                tempLocation = location;
                count++;
            }
        }
        return count;
    }

    //Escapes text placed inside XML attribute values
    private String escapeXml(String value) {
        // "&" must be replaced first. Otherwise the "&" in entities added by later replacements
        // would be escaped again, so "<" would end up as "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Example: " IL 62701" gives "IL", while "I" or an empty token gives null, which callers test
     * with Strings.notEmpty.
     */
    private String normalizeState(String state) {
        String result = null;
        if (Strings.notEmpty(state) && state.trim().length() >= 2) {
            result = state.trim().substring(0, 2);
        }
        return result;
    }

    /**
     * Hides the indicator, clears the API callback, pauses the poller so its loop stops at the
     * next check, and removes the jobId download. Before any enqueue, jobId is still 0.
     */
    @Override
    public void cancelPrintRequest() {
        printFragmentView.hideLoadingIndicator();
        api.setCallback(null);
        updateFileDownloadProgressTask.setPaused(true);
        if (downloadManager != null) {
            downloadManager.remove(jobId);
        }
    }

    /**
     * Nothing happens while the fragment is detached. Otherwise the download may use mobile or
     * WiFi but not roaming, is saved to the app-specific external Downloads directory, and gets a
     * completion notification.
     */
    @Override
    public void onNewPDFURL(String file) {
        if (printFragmentView.isActivityAttached()) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            //Build the file name for the downloaded route.
            if (lastRouteDestinationName != null) {
                // Names longer than 19 characters are cut to their first 20, so a 31-character
                // destination keeps 20 characters plus ".pdf". The destination text is otherwise
                // used as-is.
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
            request.setDestinationInExternalFilesDir(printFragmentView.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, downloadedFileName);
            request.setVisibleInDownloadsUi(true);

            // Kept so that the poller and cancelPrintRequest act on this download.
            jobId = downloadManager.enqueue(request);

            // Clears any pause left by an earlier cancel or onPause so that the new loop runs.
            updateFileDownloadProgressTask.setPaused(false);
            // A fresh single-thread executor per download; shutdown lets the submitted poller
            // finish and then frees the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(updateFileDownloadProgressTask);
            executor.shutdown();
        }
    }

    /**
     * The indicator is always hidden, but the view intent is sent only while the fragment's
     * activity is attached.
     */
    @Override
    public void onNewFileDownloaded(Uri file) {
        printFragmentView.hideLoadingIndicator();
        Intent viewPDFIntent = new Intent(Intent.ACTION_VIEW);
        viewPDFIntent.setDataAndType(file, "application/pdf");
        if (printFragmentView.isActivityAttached()) {
            printFragmentView.sendIntent(viewPDFIntent);
        }
    }

    @Override
    public void onError(String error) {
        printFragmentView.showOfflineView();
    }

    /**
     * Handles both completion and notification-click broadcasts. The id comes from the intent
     * rather than jobId and defaults to 0 when absent. Only a row whose status is
     * STATUS_SUCCESSFUL opens the viewer; other statuses are ignored, and the cursor is closed in
     * finally.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) || DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                try {
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            onNewFileDownloaded(Uri.parse(uriString));
                        }
                    }
                } finally {
                    c.close();
                }
            }
        }
    };

    /**
     * Static, so all instances share this filter; the static block adds its two actions once.
     */
    private static IntentFilter DOWNLOAD_MANAGER_FILTER = new IntentFilter();
    static {
        DOWNLOAD_MANAGER_FILTER.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        DOWNLOAD_MANAGER_FILTER.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
    }

    /**
     * Repeatedly queries the jobId row, posting percentage progress, until the status is
     * successful or failed or paused is set, then hides the indicator. Any RuntimeException while
     * polling, such as reading a cursor with no row, shows the offline view instead.
     */
    private class UpdateFileDownloadProgressTask implements Runnable {
        /**
         * volatile so that writes from the UI thread are seen by the poller thread.
         */
        private volatile boolean paused;

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        @Override
        public void run() {
            try {
                boolean downloading = true;
                while (downloading && !paused) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(jobId);
                    final Cursor cursor = downloadManager.query(q);
                    int bytes_downloaded;
                    int bytes_total;
                    try {
                        cursor.moveToFirst();
                        bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // Ending the loop on success or failure alike means a failed download
                        // still hides the indicator after the loop.
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                                || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            downloading = false;
                        }
                    } finally {
                        cursor.close();
                    }

                    // The 100L makes the multiplication long, so large byte counts do not overflow
                    // int. For example, 512 of 2048 bytes gives 25. A total of 0, or -1 before the
                    // size is known, gives 0.
                    final int dl_progress = bytes_total > 0 ? (int) ((bytes_downloaded * 100L) / bytes_total) : 0;

                    // The attach check runs on every pass because the fragment can detach
                    // mid-download, and view calls go through the host activity's UI thread.
                    if (printFragmentView.isActivityAttached()) {
                        printFragmentView.getHostActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                printFragmentView.showDownloadingPdfMessageLoadingIndicator(dl_progress);
                            }
                        });
                    }
                }
                if (printFragmentView.isActivityAttached()) {
                    printFragmentView.getHostActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            printFragmentView.hideLoadingIndicator();
                        }
                    });
                }
            } catch (RuntimeException ex) {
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
