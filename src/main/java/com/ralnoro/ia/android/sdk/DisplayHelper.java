/*
 * Converts between pixels and density-independent pixels (dips), using the density read once from
 * the activity's default display. It also reports the screen, the app content area and a view's
 * rectangle, all in dips. View rectangles come from on-screen positions and are made relative to
 * the content view of the top-most parent activity, which viewRect and appRect both look up
 * through topView.
 */
package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

public class DisplayHelper {
	private final Activity activity;
	private final float density;

	DisplayHelper(Activity activity) {
		this.activity = activity;

		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		this.density = metrics.density;
	}

	public final int dipsToPixels(int dips) {
		// With density 2.0, 10 dips become 20 pixels.
		return Math.round(dips * density);
	}

	public final int pixelsToDips(int pixels) {
		// With density 1.5, 7 pixels give 4.67, which rounds to 5 dips.
		return Math.round(pixels / density);
	}

	public final Rect dipsToPixels(Rect rectDips) {
		return new Rect(dipsToPixels(rectDips.left),
				dipsToPixels(rectDips.top), dipsToPixels(rectDips.right),
				dipsToPixels(rectDips.bottom));
	}

	public final Rect pixelsToDips(Rect rectPixels) {
		return new Rect(pixelsToDips(rectPixels.left),
				pixelsToDips(rectPixels.top), pixelsToDips(rectPixels.right),
				pixelsToDips(rectPixels.bottom));
	}

	private Rect viewInWindowRect(View view) {
		int[] viewOrigin = new int[] { 0, 0 };
		IBinder token = view.getWindowToken();
		// A view with no window token keeps its origin at 0,0.
		if (token != null) {
			view.getLocationOnScreen(viewOrigin);
		}
		return pixelsToDips(new Rect(viewOrigin[0], viewOrigin[1],
				viewOrigin[0] + view.getWidth(), viewOrigin[1]
						+ view.getHeight()));
	}

	public final Rect viewRect(View view) {
		// Both rectangles are in dips, so subtracting their origins gives the view's offset within
		// the app content area.
		Rect appRect = viewInWindowRect(topView());
		Rect viewRect = viewInWindowRect(view);

		int originX = viewRect.left - appRect.left;
		int originY = viewRect.top - appRect.top;
		return new Rect(originX, originY,
				pixelsToDips(view.getWidth()) + originX,
				pixelsToDips(view.getHeight()) + originY);
	}

	public final Rect screenRect() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return new Rect(0, 0, pixelsToDips(metrics.widthPixels),
				pixelsToDips(metrics.heightPixels));
	}

	public final ViewGroup topView() {
		// Follows getParent until an activity has no parent, so embedded child activities resolve
		// to the outermost content view.
		Activity topActivity = activity, parent;
		for (parent = topActivity.getParent(); parent != null; parent = topActivity
				.getParent())
			topActivity = parent;
		return (ViewGroup) topActivity.findViewById(android.R.id.content);
	}

	public final Rect appRect() {
		Rect appInWindowRect = viewInWindowRect(topView());
		// Only the size is kept, and the origin is reset to 0,0.
		return new Rect(0, 0, appInWindowRect.width(),
				appInWindowRect.height());
	}
}
