/*
 * Shows a short Snackbar for a string resource, with its message text forced to white.
 */
package com.jalrazo.android.aaamaps.util;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.jalrazo.android.aaamapsv2.R;

public class ViewUtils {

	/**
	 * Display a Snack Bar with white message text
	 */
	public static void showMessageSnackBar(View view, int resourceStringId) {
		Snackbar snackBar = Snackbar.make(view, resourceStringId,
				Snackbar.LENGTH_SHORT);

		View snackbarView = snackBar.getView();

		TextView tv = (TextView) snackbarView
				.findViewById(R.id.snackbar_text);

		// If the Snackbar layout lacks that text id, the message keeps its default color.
		if (tv != null) {
			tv.setTextColor(Color.WHITE);
		}

		snackBar.show();
	}
}
