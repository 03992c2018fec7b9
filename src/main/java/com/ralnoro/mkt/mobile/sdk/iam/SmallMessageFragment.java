/*
 * Shows a pushed message as a 360 by 76 dp strip at the bottom of the screen, over a dimmed
 * full-screen shade, with every view built in code. The content comes from a PushData JSON
 * argument and an optional bitmap argument. onCreateView builds the views and, on first creation
 * only, queues a spot_viewable impression; onResume then fades the shade in and slides the strip
 * up. Tapping the strip runs action(), and tapping the shade or the close button runs dismiss().
 * Each of these queues an event, removes the fragment and then notifies the collector's messaging
 * delegate if one is set.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.tasks.QueueEventTask;
import com.ralnoro.mkt.mobile.sdk.tasks.TaskFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Displays a small message at the bottom of the screen when user is in the foreground.
 */
public class SmallMessageFragment extends Fragment {

	//*************************************************************************
	// Internal Constants.
	//*************************************************************************

	private static final int BODY_CHAR_MAX = 80;

	//*************************************************************************
	// Constants.
	//*************************************************************************

	/** Name for argument passed to fragment containing Task Spot Properties. */
	public static final String ARG_PUSH_DATA = "push_data";
	/** Name for argument passed to fragment containing graphic bitmap. */
	public static final String ARG_BMP_PARCEL = "bmp_parcel";

	//*************************************************************************
	// Class Attributes
	//*************************************************************************

	private static final String TAG = SmallMessageFragment.class.getSimpleName();

	//*************************************************************************
	// Private Attributes
	//*************************************************************************

	private PushData pushData;
	/**
	 * content is the message strip, root the full-screen holder returned as the fragment's view,
	 * and shade the dimming backdrop behind the strip.
	 */
	private RelativeLayout content, root, shade;
	private TextView txtBody;
	private ImageView imgGraphic;
	/**
	 * link and event come from the first action only. They stay null when the message has no
	 * actions.
	 */
	private String link;
	private String event;
	/**
	 * Stays true only when the fragment is created fresh, not when it is restored from saved
	 * state.
	 */
	private boolean shouldAnimate = true;

	//*************************************************************************
	// Private Methods
	//*************************************************************************

	/**
	 * Convenience method for dp -> pixel conversion
	 *
	 * @param dp Density independent pixels.
	 * @return Pixels across device.
	 */
	private int pixelsToDip(int dp) {
		// Multiplies by the display density and rounds to the nearest pixel, e.g. 76 dp at density
		// 1.5 gives 114 + 0.5, which truncates to 114 px.
		return (int) (dp * getActivity().getResources().getDisplayMetrics().density + 0.5F);
	}

	//*************************************************************************
	// Override Methods
	//*************************************************************************

	/**
	 * Called after view has been created.
	 */
	@Override
	public void onResume() {
		super.onResume();

		//On first display, fade in the shade and slide the message up into view.
		if (shouldAnimate) {
			// The alpha test stops a later onResume from replaying the slide: after the fade the
			// alpha is 0.5, not 0.
			if (shade != null && shade.getAlpha() == 0F) {
				shade.animate().alpha(0.5F).setDuration(1000);
				if (content != null) {
					// Cancels the -76 dp bottom margin set in onCreateView, moving the strip from
					// just below the screen edge to flush with the bottom.
					content.animate().translationYBy(-pixelsToDip(76));
				}
			}
		}
	}

	/**
	 * Creates and returns the view hierarchy associated with the fragment.
	 *
	 * @param container Parent view that UI will be attached too.
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A non-null state means the fragment is being recreated. In that case the strip is placed
		// directly, without animation, and no second impression is fired.
		shouldAnimate = savedInstanceState == null;
		//Setup push data
		JsonHandler json = new JsonHandler();
		String pushDataJson = getArguments().getString(ARG_PUSH_DATA);
		pushData = (PushData) json.fromJson(pushDataJson, PushData.class);

		// Only actions[0] is used, even when more actions are supplied.
		if (pushData.actions != null && pushData.actions.length > 0) {
			link = pushData.actions[0].link;
			event = pushData.actions[0].event;
		}

		//Setup colors
		int colorText = Color.parseColor("#4e4e4e");
		int colorBg = Color.parseColor("#efefef");

		//Setup initial layout
		root = new RelativeLayout(getActivity());
		root.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		shade = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams params_r = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		shade.setLayoutParams(params_r);
		shade.setBackgroundColor(Color.parseColor("#000000"));
		// Tapping anywhere outside the strip counts as a dismissal.
		shade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		//Setup container for message
		content = new RelativeLayout(getActivity());
		// The strip is a fixed size: 360 dp wide and 76 dp tall. The graphic and close button are
		// laid out inside it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pixelsToDip(360), pixelsToDip(76));

		params.addRule(RelativeLayout.CENTER_HORIZONTAL);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		if (shouldAnimate) {
			// A negative margin equal to the strip height puts the strip entirely off screen. The
			// shade starts fully transparent so that onResume can fade both in.
			params.bottomMargin = -pixelsToDip(76);
			shade.setAlpha(0);
		} else {
			shade.setAlpha(0.5F);
		}

		content.setLayoutParams(params);
		content.setBackgroundColor(colorBg);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				action();
			}
		});

		//Setup graphic
		imgGraphic = new ImageView(getActivity());
		// The graphic needs an id so that the message layout can be placed RIGHT_OF it.
		imgGraphic.setId(generateViewId());
		imgGraphic.setBackgroundColor(colorBg);

		RelativeLayout.LayoutParams graphicParams = new RelativeLayout.LayoutParams(pixelsToDip(85), pixelsToDip(76));
		graphicParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		graphicParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		imgGraphic.setLayoutParams(graphicParams);
		imgGraphic.setPadding(0, 0, 0, 0);
		imgGraphic.setScaleType(ImageView.ScaleType.CENTER_CROP);

		Parcelable par = getArguments().getParcelable(ARG_BMP_PARCEL);

		// The bitmap is optional. Without it, the 85 by 76 dp image area shows only the background
		// colour.
		if(par != null) {
			Bitmap bmp = (Bitmap) par;
			imgGraphic.setImageBitmap(bmp);
		}

		content.addView(imgGraphic);

		//Setup body
		RelativeLayout L_message = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams params_message = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_message.addRule(RelativeLayout.RIGHT_OF, imgGraphic.getId());
		params_message.addRule(RelativeLayout.CENTER_VERTICAL);
		// These margins are raw pixels, not dp, unlike the other sizes here.
		params_message.setMargins(20, 20, 20, 20);
		L_message.setLayoutParams(params_message);

		txtBody = new TextView(getActivity());
		txtBody.setId(generateViewId());

		String body = pushData.content.body;

		if (body == null) {
			body = "";
		}

		// Long bodies are cut to the first 80 characters, e.g. a 100-character body keeps indices
		// 0 to 79. setMaxLines(3) then limits how much of that is shown.
		if (body.length() > BODY_CHAR_MAX) {
			body = body.substring(0, BODY_CHAR_MAX);
		}

		txtBody.setText(body);
		txtBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		txtBody.setTextColor(colorText);
		txtBody.setGravity(Gravity.LEFT);
		txtBody.setMaxLines(3);

		RelativeLayout.LayoutParams body_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		body_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		body_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		txtBody.setLayoutParams(body_params);
		L_message.addView(txtBody);
		content.addView(L_message);

		ImageButton btnClose = new ImageButton(getActivity());

		RelativeLayout.LayoutParams close_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		close_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		close_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		btnClose.setLayoutParams(close_params);

		btnClose.setBackgroundColor(Color.TRANSPARENT);
		// The close icon is read from the class-loader resources. If the resource is absent, the
		// drawable is null.
		btnClose.setImageDrawable(getEmbeddedGraphic("com/ralnoro/mkt/mobile/sdk/res/ic_mm_close.png"));
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		content.addView(btnClose);

		// The shade is added before the strip, so the strip draws on top and receives taps over
		// its own area.
		root.addView(shade);
		root.addView(content);

		//Fire impression if necessary
		if (savedInstanceState == null) {
			// The impression goes out only on first creation, so recreating the fragment does not
			// count a second view.
			Map<String, String> data = getEventData();
			QueueEventTask task = TaskFactory.newQueueEventsTask("spot_viewable", data);
			task.execute();
		}

		return root;
	}

	//*************************************************************************
	// Private Methods
	//*************************************************************************

	private Map<String, String> getEventData() {
		//Queue event.
		Map<String, String> data = new HashMap<>();
		// These fields are shared by the impression, action and dismiss events. spot_id joins the
		// application ID and the template with an underscore, e.g. "app1" and "small" give
		// "app1_small".
		data.put("creative_id", pushData.creativeId);
		data.put("task_id", pushData.taskId);
		data.put("spot_id", String.format("%s_%s", SASCollector.getInstance().getApplicationID(), pushData.template));
		data.put("event_id", pushData.eventId);
		return data;
	}

	private void action() {
		// getEventData returns a new map on every call, so adding uri here does not affect other
		// events.
		Map<String, String> data = getEventData();
		data.put("uri", link);
		// The event name is the first action's event. It is null when the message has no actions.
		QueueEventTask task = TaskFactory.newQueueEventsTask(event, data);
		task.execute();

		SASMobileMessagingDelegate delegate = SASCollector.getInstance().getMobileMessagingDelegate();

		//Remove fragment
		getActivity().getFragmentManager().beginTransaction().remove(this).commit();

		// The delegate was fetched before the removal was committed. It is told about the link
		// only after the fragment has been removed.
		if (delegate != null) {
			delegate.action(link);
		}
	}

	private void dismiss() {
		Map<String, String> data = getEventData();
		// Uses the message's dismissEvent name rather than an action event. The dismiss flow
		// otherwise mirrors action(): queue an event, remove the fragment, notify the delegate.
		QueueEventTask task = TaskFactory.newQueueEventsTask(pushData.dismissEvent, data);
		task.execute();

		SASMobileMessagingDelegate delegate = SASCollector.getInstance().getMobileMessagingDelegate();

		//Remove fragment
		getActivity().getFragmentManager().beginTransaction().remove(this).commit();

		if (delegate != null) {
			delegate.dismissed();
		}
	}

	/**
	 * Generates an id for a view.
	 *
	 * @return Unique id for view.
	 */
	private int generateViewId() {
		// View.generateViewId returns ids that do not clash with resource-generated ids.
		return View.generateViewId();
	}

	/**
	 * Loads an embedded graphic.
	 */
	private Drawable getEmbeddedGraphic(String jarpath) {
		// Stays null when the resource cannot be found, so callers may receive null.
		Drawable dg = null;

		//Load from JAR
		InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream(jarpath);

		if (inputStream != null) {
			try {
				Bitmap bImg = BitmapFactory.decodeStream(inputStream);
				dg = new BitmapDrawable(this.getResources(), bImg);
			} finally {
				// The stream is closed in a finally block, so it is released even if decoding
				// throws.
				try {
					inputStream.close();
				} catch (IOException e) {
					// Ignored; the drawable is already decoded.
				}
			}
		}

		return dg;
	}

}
