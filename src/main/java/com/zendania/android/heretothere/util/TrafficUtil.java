/*
 * Formats route arrival times and durations, maps route congestion to colour resources, and shows
 * at most one server-error dialog at a time. Congestion goes from a route response's links,
 * averaged in getOverallCongestionLevel, through the threshold bucketing in
 * getCongestionLevel(int), and into the colour lookups. A static flag shared by every caller
 * tracks whether the error dialog is open. It is set right after show() and cleared by the cancel
 * and dismiss listeners.
 */
package com.zendania.android.heretothere.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.ui.CongestionLegendView.CongestionLevel;
import com.zendania.android.iawebservices.iawebservicesmodels.traffic.GetTrafficRouteResponse;
import com.zendania.android.iawebservices.model.rest.traffic.TrafficResponseLink;

import java.text.DateFormat;
import java.util.Date;

public class TrafficUtil {

	/**
	 * Used for a null response; being negative it falls below CONGESTION_MEDIUM, so
	 * getCongestionLevel(int) buckets it as LIGHT.
	 */
	private static final int CONGESTION_UNKNOWN = -1;

	/**
	 * Averages of 70 and above are HEAVY; together with CONGESTION_MEDIUM this gives LIGHT below
	 * 25 and MEDIUM for 25 to 69.
	 */
	private static final int CONGESTION_HEAVY = 70;

	private static final int CONGESTION_MEDIUM = 25;

	/**
	 * Static, so one flag covers every context that calls showInternalServerErrorDialog.
	 */
	private static boolean isInternalServerErrorDialogShowing = false;

	public static String formatTime(Context context, Date date) {
		DateFormat formatter = android.text.format.DateFormat.getTimeFormat(context);
		// The locale's time pattern is lower-cased, so for example "2:30 PM" becomes "2:30 pm".
		String time = formatter.format(date).toLowerCase();
		return time;
	}

	public static String formatDuration(Context context, GetTrafficRouteResponse trafficResponse, boolean withTimeUnits) {
		// Returns an empty string for a null response instead of formatting zero.
		String result = "";
		if (trafficResponse != null) {
			result = formatDuration(context, trafficResponse.getEstimatedTime(), withTimeUnits);
		}
		return result;
	}

	public static String formatDuration(Context context, long estimatedTime, boolean withTimeUnits) {
		String duration;
		// Zero always uses the unit-less minutes string, even when withTimeUnits is true.
		if (estimatedTime == 0) {
			duration = String.format(context.getString(R.string.htt_destination_time_minutes_no_units), 0);
		} else {
			// Treats estimatedTime as seconds: 10200 gives 10200 % 3600 = 3000, /60 = 50 minutes,
			// and (10200 - 3000) / 3600 = 2 hours. Leftover seconds are dropped, so 59 formats as
			// 0 minutes.
			long minutes = (estimatedTime % 3600) / 60;
			long hours = (estimatedTime - estimatedTime % 3600) / 3600;
			if (withTimeUnits) {
				if (hours > 0 && minutes > 0) {                        // 2 hr. 50 min.
					duration = String.format(context.getString(R.string.htt_destination_time_hours_and_minutes), hours, minutes);
				} else if (hours > 0 && minutes == 0) {                // 2 hr.
					duration = String.format(context.getString(R.string.htt_destination_time_hours), hours);
				} else {                                            // 2 min.
					duration = String.format(context.getString(R.string.htt_destination_time_minutes), minutes);
				}
			} else {
				if (hours > 0 && minutes > 0) {                        // 2:50
					duration = String.format(context.getString(R.string.htt_destination_time_hours_and_minutes_no_units), hours, minutes);
				} else if (hours > 0 && minutes == 0) {
					duration = String.format(context.getString(R.string.htt_destination_time_hours_no_units), hours);
				} else {
					duration = String.format(context.getString(R.string.htt_destination_time_minutes_no_units), minutes);
				}
			}
		}
		return duration;
	}

	@ColorInt
	public static int getCongestionColor(@NonNull Context context, @NonNull TrafficResponseLink trafficResponseLink) {
		// Colours a single link by its own congestion value, not by the route average.
		return getCongestionColor(context, getCongestionLevel(trafficResponseLink.getCongestionLevel()));
	}

	@ColorInt
	private static int getCongestionColor(Context context, CongestionLevel level) {
		int color;
		// getCongestionLevel(int) returns only the three named levels, so the default colour is
		// used only for other levels passed in.
		switch (level) {
			case LIGHT:
				color = ContextCompat.getColor(context, R.color.htt_congestion_steady);
				break;
			case MEDIUM:
				color = ContextCompat.getColor(context, R.color.htt_congestion_medium);
				break;
			case HEAVY:
				color = ContextCompat.getColor(context, R.color.htt_congestion_heavy);
				break;
			default:
				color = ContextCompat.getColor(context, R.color.htt_congestion_unknown);
				break;
		}
		return color;
	}

	public static int getCongestionTextColor(Context context, GetTrafficRouteResponse trafficResponse) {
		// A null response averages to -1 and therefore gets the LIGHT text colour.
		return getCongestionTextColor(context, getCongestionLevel(trafficResponse));
	}

	public static int getCongestionTextColor(Context context, CongestionLevel level) {
		int color;
		switch (level) {
			case LIGHT:
				color = ContextCompat.getColor(context, R.color.htt_default_text_color_congestion_light);
				break;
			case MEDIUM:
				color = ContextCompat.getColor(context, R.color.htt_default_text_color_congestion_medium);
				break;
			case HEAVY:
				color = ContextCompat.getColor(context, R.color.htt_default_text_color_congestion_heavy);
				break;
			default:
				color = ContextCompat.getColor(context, R.color.htt_default_text_color_congestion_unknown);
				break;
		}
		return color;
	}

	/**
	 * Null response gives -1 and a response with no links gives 0. Otherwise it takes the integer
	 * mean of the link values, e.g. 30, 80 and 100 sum to 210 and give 70, which is HEAVY.
	 */
	private static int getOverallCongestionLevel(GetTrafficRouteResponse trafficResponse) {
		int congestion = 0;
		if (trafficResponse == null) {
			congestion = CONGESTION_UNKNOWN;
		} else if (trafficResponse.getLinks().length != 0) {
			for (TrafficResponseLink trafficResponseLink : trafficResponse.getLinks()) {
				congestion += trafficResponseLink.getCongestionLevel();
			}
			congestion = congestion / trafficResponse.getLinks().length;
		}
		return congestion;
	}

	public static CongestionLevel getCongestionLevel(GetTrafficRouteResponse trafficResponse) {
		int congestion = getOverallCongestionLevel(trafficResponse);
		return getCongestionLevel(congestion);
	}

	public static CongestionLevel getCongestionLevel(int congestion) {
		CongestionLevel congestionLevel;
		// Example boundaries: 24 is LIGHT, 25 and 69 are MEDIUM, 70 is HEAVY.
		if (congestion < CONGESTION_MEDIUM) {
			congestionLevel = CongestionLevel.LIGHT;
		} else if (congestion < CONGESTION_HEAVY) {
			congestionLevel = CongestionLevel.MEDIUM;
		} else {
			congestionLevel = CongestionLevel.HEAVY;
		}
		return congestionLevel;
	}

	public static void showInternalServerErrorDialog(Context context) {
		// While the flag is set, further calls do nothing, so repeated server errors don't stack
		// dialogs.
		if (!isInternalServerErrorDialogShowing) {
			new AlertDialog.Builder(context)
					.setTitle(context.getString(R.string.htt_dialog_server_error_title))
					.setMessage(context.getString(R.string.htt_hubspokedestinations_fragment_internal_server_error_message))
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling also fires the cancel listener below, which clears the
							// flag.
							dialog.cancel();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							isInternalServerErrorDialogShowing = false;
						}
					})
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Clearing here as well covers a dialog closed without being
							// cancelled.
							isInternalServerErrorDialogShowing = false;
						}
					})
					.show();
			// Set after show() returns; the listeners clear it once the dialog closes.
			isInternalServerErrorDialogShowing = true;
		}
	}

}
