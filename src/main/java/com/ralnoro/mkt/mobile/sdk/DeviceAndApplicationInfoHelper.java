package com.ralnoro.mkt.mobile.sdk;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralnoro.mkt.mobile.sdk.domain.EventMeta;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds device metadata once and hands every caller the same static list, so a change made
 * through one reference is seen by all callers.
 */
public class DeviceAndApplicationInfoHelper
{
	private static final String TAG = DeviceAndApplicationInfoHelper.class.getSimpleName();

	private static List<EventMeta> cachedDeviceInfo = null;
	
	/**
	 * Parse available information about this device to construct event meta.
	 * The result is cached after the first call.
	 * 
	 * @return a reference to a statically persist list of device meta.
	 */
	public static List<EventMeta> buildDeviceInfo(Context ctx)
	{
		//check for null to return cached data
		if(cachedDeviceInfo == null)
		{
			// The list is cached before the context check. A first call with a null context
			// therefore fixes a list with no carrier or display entries for all later calls.
			cachedDeviceInfo = new ArrayList<EventMeta>();

			SLog.i(TAG, "SDK Version: %s", BuildInfo.VERSION);

			cachedDeviceInfo.add(new EventMeta("mobile_sdk_version", BuildInfo.VERSION));
			cachedDeviceInfo.add(new EventMeta("mobile_platform", "Android"));
			cachedDeviceInfo.add(new EventMeta("mobile_platform_version", Build.VERSION.RELEASE));
			cachedDeviceInfo.add(new EventMeta("mobile_device_model", Build.MODEL));
			cachedDeviceInfo.add(new EventMeta("mobile_device_mfg", Build.MANUFACTURER));
			
			if(ctx != null)
			{
				//get carrier info
				TelephonyManager manager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
				if(manager != null)
				{
					//Finding the carrier name (AT&T, Verizon, etc.)
					String carrierName = manager.getNetworkOperatorName();
					if( carrierName != null && carrierName.length() > 0)
					{
						cachedDeviceInfo.add(new EventMeta("mobile_carrier_name", manager.getNetworkOperatorName()));
					}
					
					//manager.getNetworkOperator()) gives you the following
					//Mobile Country Code (MCC) as first 3 chars
					//Mobile Network Code (MNC) as remaining string
					String networkOperator = manager.getNetworkOperator();
					if(networkOperator != null)
					{
						try
						{
							// An operator string shorter than three characters, empty included,
							// makes substring throw. The catch then adds neither code. For
							// example, "12345" gives "123" and "45".
							String mcc = networkOperator.substring(0, 3);
							String mnc = networkOperator.substring(3);
	
							if(mcc != null && mcc.length() > 0)
							{
								cachedDeviceInfo.add(new EventMeta("mobile_country_code", mcc));
							}
							if(mnc != null && mnc.length() > 0)
							{
								cachedDeviceInfo.add(new EventMeta("mobile_network_code", mnc));
							}
						}
						catch (Exception e)
						{
							SLog.d(TAG, "Invalid network operator: " + networkOperator);
						}
					}
				}

				//screen size details
				WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				
				// Pixels divided by dots per inch gives inches. For example, 1080x1920 at 400 dpi
				// is 2.7 by 4.8 inches, about a 5.51-inch diagonal, so it counts as "phone".
				float yInches = metrics.heightPixels / metrics.ydpi;
				float xInches = metrics.widthPixels / metrics.xdpi;
				final double diagnolInches = Math.sqrt(Math.pow(yInches, 2) + Math.pow(xInches, 2));
				if(diagnolInches >= 6.5)
				{
					// 6.5 inch screen considered a large phone/small tablet 
					cachedDeviceInfo.add(new EventMeta("mobile_device_type", "tablet"));
				}
				else
				{
					cachedDeviceInfo.add(new EventMeta("mobile_device_type", "phone"));
				}
				// Height and width come from getSize, not from the metrics used for the diagonal.
				cachedDeviceInfo.add(new EventMeta("mobile_screen_height", Integer.toString(size.y)));
				cachedDeviceInfo.add(new EventMeta("mobile_screen_width", Integer.toString(size.x)));
			}
			else
			{
				SLog.e(TAG, "Context is null, unable to determine carrier or display data.");
			}
		}

		return cachedDeviceInfo;
	}
}
