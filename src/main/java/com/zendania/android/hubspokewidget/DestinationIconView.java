/*
 * Compound view for one destination: a round icon button (a remote image loaded by Picasso, or a
 * drawable), a shortened name, and a travel time with hour and minute unit labels, or a spinner
 * while the time is empty. setData(index, data) fills the views and keeps the data so later calls
 * can compare image URIs. It also uses the index to choose one of four text and icon arrangements.
 * setPosition uses the same index to place the view so the icon's centre lands on a given point.
 * Icon clicks are passed to an OnIconClickListener with this view.
 */
package com.zendania.android.hubspokewidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendania.android.hubspokewidget.model.DestinationIconData;
import com.squareup.picasso.Picasso;

public class DestinationIconView extends LinearLayout implements View.OnClickListener {

	private ImageButton iconImageButton;
	private ImageView controlsImageView;
	private TextView nameTextView;
	private TextView timeTextView;
	private ProgressBar timeSpinner;
	private RelativeLayout textContainerLayout;
	private LinearLayout rootLayout;
	private TextView unitHrTextView, unitMinTextView;
	private FrameLayout iconsRootLayout;

	/**
	 * Slot index, read by updateTextPositioning and setPosition; it is set by both setData and
	 * setOnIconClickListener.
	 */
	private int index;

	private OnIconClickListener listener;

	/**
	 * Last data applied; null until the first setData. The image URI comparison and
	 * getDestinationId read it.
	 */
	private DestinationIconData iconData;

	/**
	 * Names longer than this are cut to one character fewer, plus an ellipsis.
	 */
	private final static int NAME_ELLIPSIZE_LIMIT = 7;

	public DestinationIconView(Context context) {
		super(context);
		init(null, 0);
	}

	public DestinationIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public DestinationIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		// The layout must be inflated into this view before the findViewById calls below can find
		// its children. attrs and defStyle are not read.
		inflate(getContext(), R.layout.hsw_destination_icon_view, this);
		iconImageButton = (ImageButton) findViewById(R.id.hsw_destination_icon_view_icon);
		nameTextView = (TextView) findViewById(R.id.hsw_destination_icon_view_name);
		timeTextView = (TextView) findViewById(R.id.hsw_destination_icon_view_time_value);
		timeSpinner = (ProgressBar) findViewById(R.id.hsw_destination_icon_view_time_spinner);
		textContainerLayout = (RelativeLayout) findViewById(R.id.hsw_destination_icon_view_text_container);
		rootLayout = (LinearLayout) findViewById(R.id.hsw_destination_icon_view_root_layout);
		unitHrTextView = (TextView) findViewById(R.id.hsw_destination_icon_view_time_unit_hr);
		unitMinTextView = (TextView) findViewById(R.id.hsw_destination_icon_view_time_unit_min);
		iconsRootLayout = (FrameLayout) findViewById(R.id.hsw_destination_icon_view_icons_root_layout);
		controlsImageView = (ImageView) findViewById(R.id.hsw_destination_icon_view_control_icon);

		// Only the icon button receives clicks, not the whole view.
		iconImageButton.setOnClickListener(this);
	}

	private void setData(DestinationIconData iconData) {
		setName(iconData.getName());
		setTime(iconData.getTime(), iconData.getColor());

		if (null == iconData.getImageUri()) {
			//there is no URI set
			setIcon(iconData.getIcon());
		} else {
			// Picasso reloads only when the URI string differs from the previous data's. A refresh
			// with the same URI therefore doesn't flash the placeholder again.
			if ((null == this.iconData)
					|| null == this.iconData.getImageUri()
					|| !this.iconData.getImageUri().toString().equals(iconData.getImageUri().toString())) {
				//only reload UI if image changed
				Picasso
						.with(getContext())
						.load(iconData.getImageUri())
						.transform(new CircleTransform())
						.placeholder(iconData.getIcon())
						.into(iconImageButton);
			}
		}

		// Visibility depends on DestinationIconData.isEmptyData, not on whether an image or time
		// is present.
		if (!DestinationIconData.isEmptyData(iconData)) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}

		//make sure to store this data object for future comparison
		this.iconData = iconData;
	}

	public void setData(int index, DestinationIconData iconData) {
		setData(iconData);
		// Set after applying data but before updateTextPositioning, which reads it.
		this.index = index;
		updateTextPositioning();
	}

	private void updateTextPositioning() {
		//origin houses column is left empty, shift all indices to the right by 1
		int indexWithOffset = index >= 3 ? index + 1 : index;
		if (indexWithOffset < 2) {
			offsetText(false, true);
		} else if (indexWithOffset >= 2 && indexWithOffset < 4) {
			offsetText(true, true);
		} else if (indexWithOffset >= 4 && indexWithOffset < 6) {
			offsetText(true, false);
		} else if (indexWithOffset < 8) {
			offsetText(false, false);
		}
	}

	private void setName(CharSequence name) {
		// set destination name to the view, ellipsized if too long
		if (name.length() > NAME_ELLIPSIZE_LIMIT) {
			// For example "Downtown" (8 characters) becomes "Downto…".
			nameTextView.setText(name.subSequence(0, NAME_ELLIPSIZE_LIMIT - 1) + "\u2026");
		} else {
			nameTextView.setText(name);
		}
	}

	public void setNameTextColor(int color) {
		nameTextView.setTextColor(color);
	}

	private void setTime(CharSequence time, @ColorInt int textColor) {
		// An empty time shows the spinner and hides the time text and both unit labels.
		boolean shouldDisplayTime = time.length() > 0;

		// show spinner if no time is retrieved
		timeSpinner.setVisibility(!shouldDisplayTime ? VISIBLE : GONE);
		// set time to the view
		// and also its color and style
		timeTextView.setVisibility(!shouldDisplayTime ? GONE : VISIBLE);
		timeTextView.setText(time);
		timeTextView.setTextColor(textColor);
		unitHrTextView.setTextColor(textColor);
		unitMinTextView.setTextColor(textColor);

		int minutesUnitVisibility = shouldDisplayTime ? VISIBLE : GONE;
		int hoursUnitVisibility = shouldDisplayTime ? VISIBLE : GONE;

		if (shouldDisplayTime) {
			// make sence to check only when we have number
			if (time.length() < 3) {
				// hide hours unit if there is no hours at all
				hoursUnitVisibility = GONE;
			} else if ((time.charAt(time.length() - 2) == '0') && (time.charAt(time.length() - 1) == '0')) {
				// now check is it 00 for minutes? then hide minutes unit
				minutesUnitVisibility = GONE;
			}
		}

		// update visibility of units
		unitMinTextView.setVisibility(minutesUnitVisibility);
		unitHrTextView.setVisibility(hoursUnitVisibility);
	}

	private void setIcon(Drawable drawable) {
		iconImageButton.setImageDrawable(drawable);
	}

	/**
	 * Place this view so that the center of the image button is on this position
	 *
	 * @param x horizontal cords
	 * @param y vertical cords
	 */
	public void setPosition(int x, int y) {
		// Uses the same index shift and the same four position groups as updateTextPositioning.
		int xCorrection = 0, yCorrection = 0;
		//origin houses column is left empty, shift all indices to the right by 1
		int indexWithOffset = index >= 3 ? index + 1 : index;

		// These are half the button's measured width and height, so before layout they are 0 and
		// no centring happens.
		int offsetY = iconImageButton.getWidth() / 2;
		int offsetX = iconImageButton.getHeight() / 2;
		if (indexWithOffset < 2) {
			// The icon sits at the right edge here: view width 200, icon width 60 gives -(200 -
			// 30) = -170, so x = 500 puts the left edge at 330 and the icon centre at 500.
			xCorrection = -(getWidth() - offsetY);
			yCorrection = -(getHeight() - offsetX);
		} else if (indexWithOffset >= 2 && indexWithOffset < 4) {
			// The icon's centre is found from its left edge: left 0 and width 60 gives -30.
			xCorrection = -(iconImageButton.getLeft() + offsetY);
			yCorrection = -(getHeight() - offsetX);
		} else if (indexWithOffset >= 4 && indexWithOffset < 6) {
			xCorrection = -(iconImageButton.getLeft() + offsetY);
			yCorrection = -offsetX;
		} else if (indexWithOffset < 8) {
			xCorrection = -(getWidth() - offsetY);
			yCorrection = -offsetX;
		}

		y = y + yCorrection;
		x = x + xCorrection;
		setX(x);
		setY(y);
	}

	private void offsetText(boolean left, boolean top) {
		//Swap name and text.
		applyTopOffset(top);
		applyLeftOffset(left);
	}

	private void applyLeftOffset(boolean left) {
		// The name, spinner and text container share this gravity; the icons get the opposite side
		// below.
		int gravity = left ? Gravity.RIGHT : Gravity.LEFT;
		nameTextView.setGravity(gravity);

		RelativeLayout.LayoutParams timeTextViewLayoutParams = (RelativeLayout.LayoutParams) timeTextView.getLayoutParams();
		// A 0 anchor removes the rule, so exactly one of the two parent-alignment rules stays
		// active.
		timeTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, left ? textContainerLayout.getId() : 0);
		timeTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, left ? 0 : textContainerLayout.getId());

		LinearLayout.LayoutParams timeSpinnerLayoutParams = (LinearLayout.LayoutParams) timeSpinner.getLayoutParams();
		timeSpinnerLayoutParams.gravity = gravity;
		timeSpinner.setLayoutParams(timeSpinnerLayoutParams);

		LinearLayout.LayoutParams textContainerLayoutParams = (LinearLayout.LayoutParams) textContainerLayout.getLayoutParams();
		textContainerLayoutParams.gravity = gravity;
		textContainerLayout.setLayoutParams(textContainerLayoutParams);

		LinearLayout.LayoutParams iconsRootLayoutParams = (LinearLayout.LayoutParams) iconsRootLayout.getLayoutParams();
		gravity = left ? Gravity.LEFT : Gravity.RIGHT;
		iconsRootLayoutParams.gravity = gravity;
		iconsRootLayout.setLayoutParams(iconsRootLayoutParams);
	}

	private void applyTopOffset(boolean top) {
		//check if it's already on top or bottom and to avoid unneeded actions
		int childIndex = rootLayout.indexOfChild(iconsRootLayout);
		// When top is true the icons move to the last child, otherwise to the first. The index
		// check skips remove and re-add when they are already there.
		if (top && (childIndex != (rootLayout.getChildCount() - 1))) {
			rootLayout.removeViewAt(childIndex);
			rootLayout.addView(iconsRootLayout);
		} else if (!top && (childIndex != 0)) {
			rootLayout.removeViewAt(childIndex);
			rootLayout.addView(iconsRootLayout, 0);
		}
	}

	/**
	 * Overloaded method for user's convenience.
	 *
	 * @param cords cords[0] - x and cords[1] - y
	 */
	public void setPosition(int[] cords) {
		// The array needs at least two entries: x first, then y.
		setPosition(cords[0], cords[1]);
	}

	public interface OnIconClickListener {
		void onClick(DestinationIconView iconView);
	}

	public int getIndex() {
		return index;
	}

	public ImageButton getIconImageButton() {
		return iconImageButton;
	}

	@Override
	public void onClick(View view) {
		// Clicks that arrive before a listener is set are ignored.
		if (listener != null) {
			listener.onClick(this);
		}
	}

	public void displayDeleteIcon() {
		controlsImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.hsw_icon_minus_small));
		controlsImageView.setVisibility(VISIBLE);
	}

	public void displayEditIcon() {
		controlsImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.hsw_icon_edit_destination));
		controlsImageView.setVisibility(VISIBLE);
	}

	public void hideControlIcon() {
		controlsImageView.setVisibility(GONE);
	}

	public void setOnIconClickListener(int index, OnIconClickListener listener) {
		// Also overwrites index, which later text placement and setPosition read.
		this.index = index;
		this.listener = listener;
	}

	public String getDestinationId() {
		// Requires setData to have run first, since iconData is null until then.
		return iconData.getDestinationId();
	}
}
