/*
 * Builds and shows a full-screen-style in-app message dialog from push data passed as a JSON
 * string argument, plus an optional bitmap argument. onCreateView parses the data, builds the
 * panel, graphic, title, body and one button per action entirely in code, and queues a
 * "spot_viewable" event on first creation. onResume then sizes the panel and graphic for the
 * current orientation. getEventData supplies the shared event fields. A cancel queues the
 * message's dismiss event, and a button tap queues that action's event. Both paths notify the
 * collector's messaging delegate if one is registered.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.tasks.QueueEventTask;
import com.ralnoro.mkt.mobile.sdk.tasks.TaskFactory;
import com.ralnoro.mkt.mobile.sdk.util.RemoteImageLoader;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LargeMessageFragment extends DialogFragment {

    private static final String TAG = LargeMessageFragment.class.getSimpleName();

    public static final String ARG_PUSH_DATA = "push_data";
    public static final String ARG_BMP_PARCEL = "bmp_parcel";

    /**
     * Pixel padding used above and below the title, the body and each button, applied without
     * density scaling.
     */
    private static final int VERTICAL_PADDING = 12;

    /**
     * Character caps applied by plain truncation before the text is set, on top of the two-line
     * limits on title and body.
     */
    private static final int TITLE_CHAR_MAX = 56;
    private static final int BODY_CHAR_MAX = 78;
    private static final int BUTTON_CHAR_MAX = 18;

    /**
     * Filled from the JSON argument in onCreateView only while still null, so later view rebuilds
     * on the same instance reuse the parsed object.
     */
    private PushData pushData;
    private ImageView imgGraphic;
    private LinearLayout graphLayout;
    private LinearLayout textLayout;
    private LinearLayout buttonLayout;
    private LinearLayout rootLayout;
    private TextView txtTitle;
    private TextView txtBody;
    private RemoteImageLoader remoteImageLoader;


    @Override
    public void onResume() {
        super.onResume();

        // Sizes are reapplied on every resume from the current orientation, so a rotated layout
        // gets the matching panel and graphic size. Portrait uses a 320x480 panel with a 320x227
        // graphic, and landscape uses 480x320 with 235x227, each passed through pixelsToDip.
        rootLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams imgParams;
        FrameLayout.LayoutParams panelParams;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            imgParams = new LinearLayout.LayoutParams(pixelsToDip(320), pixelsToDip(227));
            imgParams.gravity = Gravity.CENTER;
            panelParams = new FrameLayout.LayoutParams(pixelsToDip(320), pixelsToDip(480));
        } else {
            imgParams = new LinearLayout.LayoutParams(pixelsToDip(235), pixelsToDip(227));
            imgParams.gravity = Gravity.CENTER;
            panelParams = new FrameLayout.LayoutParams(pixelsToDip(480), pixelsToDip(320));
        }

        panelParams.gravity = Gravity.CENTER;

        if (imgGraphic != null) {
            imgGraphic.setLayoutParams(imgParams);
        }

        rootLayout.setLayoutParams(panelParams);
    }


    /**
     * Multiplies by the screen density and adds 0.5 before truncating, so the result is rounded to
     * the nearest whole pixel. For example, 320 at density 2.0 gives 640.5, which becomes 640, and
     * 38 at density 1.5 gives 57.5, which becomes 57.
     */
    private int pixelsToDip(int pixels) {
        float scale = getActivity().getResources().getDisplayMetrics().density;
        int dp = (int) (pixels * scale + 0.5f);
        SLog.d(TAG, "%d in DIP is %d", pixels, dp);
        return dp;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Don't show a title
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background means only the panel drawables built below are visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rootLayout = new LinearLayout(getActivity());

        if(pushData==null) {
            JsonHandler json = new JsonHandler();
            pushData = (PushData) json.fromJson(getArguments().getString(ARG_PUSH_DATA), PushData.class);
        }

        int color = Color.parseColor("#4e4e4e");
        if(pushData.content.titleFont!=null) {
            color = Color.parseColor(pushData.content.titleFont.color);
        }

        int bodyFontColor = Color.parseColor("#4e4e4e");
        if(pushData.content.bodyFont!=null) {
            bodyFontColor = Color.parseColor(pushData.content.bodyFont.color);
        }

        int panelColor = Color.parseColor("#efefef");

        boolean panelBorder = false;
        // A color of 0 is fully transparent, so a border enabled without a borderColor paints an
        // invisible stroke.
        int panelBorderColor = 0;
        // A background block replaces the fill color and the border flag, and the border color
        // when one is given.
        if(pushData.content.background!=null) {
            panelColor = Color.parseColor(pushData.content.background.color);
            panelBorder = pushData.content.background.border;
            if(pushData.content.background.borderColor!=null) {
                panelBorderColor = Color.parseColor(pushData.content.background.borderColor);
            }
        }

        // Fill color
        ShapeDrawable backDrawable = new ShapeDrawable();
        backDrawable.setShape(new RectShape());
        backDrawable.getPaint().setColor(panelColor);

        // Layers draw in array order, so the stroke is painted over the fill layer. The 3 px
        // padding keeps the child views inside the panel edge.
        if(panelBorder) {
            ShapeDrawable oudrawable = new ShapeDrawable();
            oudrawable.setShape(new RectShape());
            oudrawable.getPaint().setColor(panelBorderColor);
            oudrawable.getPaint().setStrokeWidth(4f);
            oudrawable.getPaint().setStyle(Paint.Style.STROKE);

            Drawable[] layerArray = new Drawable[]{ backDrawable, oudrawable };

            LayerDrawable drawable = new LayerDrawable(layerArray);
            rootLayout.setPadding(3, 3, 3, 3);
            rootLayout.setBackground(drawable);
        } else {
            rootLayout.setBackground(backDrawable);
        }

        imgGraphic = new ImageView(getActivity());
        graphLayout = null;
        imgGraphic.setPadding(0, 0, 0, 0);
        imgGraphic.setScaleType(ImageView.ScaleType.CENTER);

        // Wraps the image in a LinearLayout whose background is a 4 px stroked rectangle. The
        // drawable's 3 px padding becomes the wrapper's padding when set as its background, which
        // keeps the image inside the stroke. Crop-to-padding keeps the image from drawing over it.
        if(pushData.content.graphicBorder!=null && pushData.content.graphicBorder.border) {
            // Graphic Border color
            imgGraphic.setCropToPadding(true);
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.setShape(new RectShape());
            drawable.getPaint().setColor(Color.parseColor(pushData.content.graphicBorder.borderColor));
            drawable.getPaint().setStrokeWidth(4f);
            drawable.getPaint().setStyle(Paint.Style.STROKE);
            drawable.setPadding(3, 3, 3, 3);
            graphLayout = new LinearLayout(getActivity());
            graphLayout.addView(imgGraphic);
            graphLayout.setBackground(drawable);
        }

        // The bitmap arrives through the arguments from the image loader's callback. When the
        // argument is absent, the ImageView is still added but shows nothing.
        Parcelable bmp_parcel = getArguments().getParcelable(ARG_BMP_PARCEL);
        if (bmp_parcel != null) {
            final Bitmap bmp = (Bitmap) bmp_parcel;
            imgGraphic.setImageBitmap(bmp);
        }

        txtTitle = new TextView(getActivity());
        txtTitle.setMaxLines(2);

        // A null title becomes empty. For example, a 60-character title keeps only its first 56
        // characters.
        String title = (pushData.content.title == null ? "" : pushData.content.title);

        // Enforce title length
        if (title.length() > TITLE_CHAR_MAX) {
            title = title.substring(0, TITLE_CHAR_MAX);
        }
        txtTitle.setText(title);

        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if(pushData.content.titleFont!=null) {
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, pushData.content.titleFont.size);

            // Style values other than normal, bold and italic leave the default typeface
            // unchanged. The same rule applies to the body and button fonts.
            if (pushData.content.titleFont.style.equals("normal")) {
                txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.NORMAL);
            } else if(pushData.content.titleFont.style.equals("bold")) {
                txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.BOLD);
            } else if(pushData.content.titleFont.style.equals("italic")) {
                txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.ITALIC);
            }
        }

        // Letter spacing exists only from API 21, so older devices show default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            txtTitle.setLetterSpacing(0.1f);
        }

        txtTitle.setTextColor(color);
        txtTitle.setPadding(27, VERTICAL_PADDING, 27, VERTICAL_PADDING);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtTitle.setLayoutParams(tp);
        txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        txtBody = new TextView(getActivity());
        txtBody.setMaxLines(2);
        String body = (pushData.content.body == null ? "" : pushData.content.body);

        // Enforce body length
        if (body.length() > BODY_CHAR_MAX) {
            body = body.substring(0, BODY_CHAR_MAX);
        }
        txtBody.setText(body);
        txtBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        if(pushData.content.bodyFont!=null) {
            txtBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, pushData.content.bodyFont.size);

            if (pushData.content.bodyFont.style.equals("normal")) {
                txtBody.setTypeface(txtBody.getTypeface(), Typeface.NORMAL);
            } else if(pushData.content.bodyFont.style.equals("bold")) {
                txtBody.setTypeface(txtBody.getTypeface(), Typeface.BOLD);
            } else if(pushData.content.bodyFont.style.equals("italic")) {
                txtBody.setTypeface(txtBody.getTypeface(), Typeface.ITALIC);
            }
        }

        txtBody.setTextColor(bodyFontColor);
        txtBody.setGravity(Gravity.CENTER_HORIZONTAL);
        txtBody.setPadding(27, VERTICAL_PADDING, 27, VERTICAL_PADDING);
        LinearLayout.LayoutParams tp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txtBody.setLayoutParams(tp2);

        textLayout = new LinearLayout(getActivity());
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // Painted with the panel fill color so the text column matches the panel behind it.
        textLayout.setBackgroundColor(panelColor);
        textLayout.addView(txtTitle);
        textLayout.addView(txtBody);


        buttonLayout = new LinearLayout(getActivity());
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayout.setLayoutParams(btnLayoutParams);
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // One button per action, in array order, stacked vertically beneath the body text.
        for(final PushData.Action action: pushData.actions) {
            // Each button starts with the panel fill color and keeps it unless its action supplies
            // a background color.
            int buttonColor = panelColor;
            Button btn = new Button(getActivity());
            LinearLayout.LayoutParams bp2;
            // When constrainWidths is set, every button spans the column width. Otherwise each
            // button wraps its label, down to the 90 px minimum set below. The height is 38 passed
            // through pixelsToDip in both cases.
            if (pushData.constrainWidths) {
                bp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pixelsToDip(38));
            } else {
                bp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, pixelsToDip(38));
            }
            bp2.setMargins(0, VERTICAL_PADDING, 0, VERTICAL_PADDING);
            btn.setLayoutParams(bp2);
            btn.setPadding(pixelsToDip(5), 0, pixelsToDip(5), 0);

            String label = (action.label == null ? "" : action.label);

            // Enforce label length
            if (label.length() > BUTTON_CHAR_MAX) {
                label = label.substring(0, BUTTON_CHAR_MAX);
            }
            btn.setText(label);

            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            btn.setTypeface(Typeface.DEFAULT);

            // A border is drawn by default. Only an action background block can turn it off.
            boolean border = true;

            if(action.font!=null) {
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, action.font.size);

                if (action.font.style.equals("normal")) {
                    btn.setTypeface(btn.getTypeface(), Typeface.NORMAL);
                } else if (action.font.style.equals("bold")) {
                    btn.setTypeface(btn.getTypeface(), Typeface.BOLD);
                } else if (action.font.style.equals("italic")) {
                    btn.setTypeface(btn.getTypeface(), Typeface.ITALIC);
                }
            }

            if(action.background!=null) {
                border = action.background.border;
                if(action.background.color!=null) {
                    buttonColor = Color.parseColor(action.background.color);
                }
            }

            btn.setMinWidth(90);
            // Default to the title font color
            btn.setTextColor(color);

            if(action.font!=null) {
                btn.setTextColor(Color.parseColor(action.font.color));
            }
            // This flat color is the button's final background unless the layered drawable below
            // replaces it.
            btn.setBackgroundColor(buttonColor);
            btn.setGravity(Gravity.CENTER);
            btn.setAllCaps(false);
            // This is to disable shadows on API 21+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btn.setStateListAnimator(null);
            }

            int radius = 0;
            if(action.cornerRadius>0) {
                radius = pixelsToDip(action.cornerRadius);
            }

            // RoundRectShape takes an x and y radius for each of the four corners, hence eight
            // equal values. The radius stays 0 when cornerRadius is zero or negative, and then
            // only plain rectangles are used.
            float [] outerR = new float[] {radius, radius, radius, radius, radius, radius, radius, radius};

            ShapeDrawable oudrawable = null;

            if(border) {
                oudrawable = new ShapeDrawable();
                oudrawable.setShape(new RectShape());

                if(action.cornerRadius>0) {
                    oudrawable.setShape(new RoundRectShape(outerR, null, null));
                }

                oudrawable.getPaint().setColor(Color.BLACK);
                if(action.background!=null && action.background.borderColor!=null) {
                    oudrawable.getPaint().setColor(Color.parseColor(action.background.borderColor));
                }

                oudrawable.getPaint().setStrokeWidth(4f);
                oudrawable.getPaint().setStyle(Paint.Style.STROKE);
            }

            ShapeDrawable drawable = null;
            if(action.background!=null && action.background.color!=null) {
                drawable = new ShapeDrawable();
                drawable.setShape(new RectShape());
                if (action.cornerRadius > 0) {
                    drawable.setShape(new RoundRectShape(outerR, null, null));
                }
                drawable.getPaint().setColor(Color.parseColor(action.background.color));
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && oudrawable!=null
                    && drawable!=null) {
                // The stroke sits at layer index 0 and the fill at index 1, which padding reaches
                // after counting the stroke. The fill is drawn over the stroke and inset 3 px
                // against the stroke's 2 px, so an outer ring of the stroke stays visible.
                int padding=0;
                ArrayList<Drawable> items = new ArrayList<Drawable>();
                if (oudrawable != null) {
                    padding++;
                    items.add(oudrawable);
                }
                if (backDrawable != null) {
                    items.add(drawable);
                }
                LayerDrawable d = new LayerDrawable(items.toArray(new Drawable[0]));
                if (drawable != null) {
                    d.setLayerInset(padding, 3, 3, 3, 3);
                }
                if (oudrawable != null) {
                    d.setLayerInset(0, 2, 2, 2, 2);
                }
                btn.setBackground(d);
            }

            btn.setOnClickListener(new ActionButtonListener(action));
            buttonLayout.addView(btn);
        }
        // The button column goes inside the text column, so it shares that column's width and
        // orientation.
        textLayout.addView(buttonLayout);

        int orientation = getResources().getConfiguration().orientation;

        LinearLayout.LayoutParams params;
        // In portrait, the text column is 320 wide and takes the height left below the graphic
        // through weight 1. In landscape, it is 245 wide and wraps its height beside the graphic.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params = new LinearLayout.LayoutParams(pixelsToDip(320), LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
        } else {
            params = new LinearLayout.LayoutParams(pixelsToDip(245), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        textLayout.setLayoutParams(params);

        // Landscape places the graphic to the left of the text column, and portrait places it
        // above.
        rootLayout.setOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        if (graphLayout == null) {
            rootLayout.addView(imgGraphic);
        } else {
            rootLayout.addView(graphLayout);
        }

        rootLayout.addView(textLayout);

        if (savedInstanceState == null) {
            // Only fire the event once - not on orientation change
            Map<String, String> data = getEventData();

            QueueEventTask task = TaskFactory.newQueueEventsTask("spot_viewable", data);
            task.execute();
        }

        return rootLayout;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Cancellation happens on a back press or an outside tap. A button tap instead calls
        // dismiss(), which does not reach here, so only one of the dismiss event and the action
        // event is queued per message.
        SASMobileMessagingDelegate delegate = SASCollector.getInstance().getMobileMessagingDelegate();
        if(delegate!=null) {
            delegate.dismissed();
        }

        Map<String, String> data = getEventData();

        QueueEventTask task = TaskFactory.newQueueEventsTask(pushData.dismissEvent, data);
        task.execute();
    }

    /**
     * Returns a new mutable map on each call, so onClick can add its "uri" entry without affecting
     * other events. spot_id joins the application ID and the template with an underscore, for
     * example "abc_creative.mobileInAppMessage.large".
     */
    private Map<String, String> getEventData() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("creative_id", pushData.creativeId);
        data.put("task_id", pushData.taskId);
        data.put("spot_id", String.format("%s_%s", SASCollector.getInstance().getApplicationID(), pushData.template));
        data.put("event_id", pushData.eventId);

        return data;
    }


    /**
     * Each button gets its own listener bound to its action, so the queued event and the delegate
     * call use that action's link and event.
     */
    private class ActionButtonListener implements View.OnClickListener {

        private PushData.Action action;

        public ActionButtonListener(PushData.Action action) {
            super();
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            SLog.d(TAG, "IAM Action: %s %s %s", action.label, action.link, action.event);

            // The link is sent as "uri" alongside the shared fields, under the action's own event
            // name.
            Map<String, String> data = getEventData();
            data.put("uri", action.link);

            QueueEventTask task = TaskFactory.newQueueEventsTask(action.event, data);
            task.execute();

            // The dialog is dismissed before the delegate hears about the action, so any
            // navigation the delegate starts happens with the message already closing.
            LargeMessageFragment.this.dismiss();

            SASMobileMessagingDelegate delegate = SASCollector.getInstance().getMobileMessagingDelegate();
            if(delegate!=null) {
                delegate.action(action.link);
            }
        }


    }
}
