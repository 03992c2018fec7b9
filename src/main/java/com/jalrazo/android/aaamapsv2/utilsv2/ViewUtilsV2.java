/*
 * Static Android view helpers: ripple backgrounds that fall back to plain images below API 21,
 * screenshot capture and compositing, partial bold text, a white-text snackbar, and opening URLs
 * in Chrome Custom Tabs. triggerChromeTabLaunchOpenTable fills the club name into a message and
 * hands off to triggerChromeTabLaunch. That method either opens the tab at once, or shows a
 * non-cancelable dialog, waits three seconds and opens the tab only for the latest request,
 * tracked through the shared static launchProgressDialog.
 */
package com.jalrazo.android.aaamapsv2.utilsv2;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.model.Club;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

public class ViewUtilsV2 {

    public static String KeyShowSnackBar = "KeyShowSnackBar";
    public static String KeySnackBarMessageResId = "KeySnackBarMessageResId";
    /**
     * Holds the dialog of the most recent delayed launch until its timer fires, then goes back to
     * null. While set, it also keeps that dialog and its context referenced.
     */
    public static MaterialDialog launchProgressDialog;

    // NOTE:
    //  Creates a new drawable for each call based on drawable id
    //
    public static void setRippleImage(Context context, ImageView imageView, int drawableId) {
        // RippleDrawable exists only from API 21, so older devices show the plain resource without
        // touch feedback.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            // With a null mask, the ripple is bounded by the content drawable.
            RippleDrawable rippledImage = new RippleDrawable(ColorStateList.valueOf(-1), drawable, null);
            imageView.setImageDrawable(rippledImage);
        }
        else
        {
            imageView.setImageResource(drawableId);
        }
    }

    // NOTE:
    //  Creates a new drawable for each call based on bitmap
    //
    public static void setRippleImage(Context context, ImageView imageView, Bitmap bitmap) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // The BitmapDrawable is built with the context's resources so it is scaled for the
            // screen density.
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            RippleDrawable rippledImage = new RippleDrawable(ColorStateList.valueOf(-1), drawable, null);
            imageView.setImageDrawable(rippledImage);
        }
        else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Same API 21 split as setRippleImage, applied to the view background instead of its image.
     */
    public static void setRippleTextView(Context context, TextView textView, int drawableId) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            RippleDrawable rippledImage = new RippleDrawable(ColorStateList.valueOf(-1), drawable, null);
            textView.setBackground(rippledImage);
        }
        else {
            textView.setBackgroundResource(drawableId);
        }
    }

    public static void setRippleButton(Context context, Button button, int drawableId) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            RippleDrawable rippledImage = new RippleDrawable(ColorStateList.valueOf(-1), drawable, null);
            button.setBackground(rippledImage);
        }
        else {
            button.setBackgroundResource(drawableId);
        }
    }

    /**
     * Unlike the other ripple helpers, the caller supplies the ripple colour and a ready drawable.
     * Below API 21 that drawable is used as it is.
     */
    public static void setRippleRelativeLayout(RelativeLayout relativeLayout, int color, Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(color), drawable, null);
            relativeLayout.setBackground(rippleDrawable);
        }
        else {
            relativeLayout.setBackground(drawable);
        }
    }

    public static Bitmap loadBitmapFromView(View screenView)
    {
        screenView.setDrawingCacheEnabled(true);
        // The cached bitmap is copied before the cache is turned off, because turning it off
        // releases the cache's bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * The output takes the size and config of controlsBitmap, and the map is aligned to its bottom
     * edge. With controls 1920 px tall and a map 1600 px tall, yOffset is 320. The controls are
     * drawn second, on top, so the map shows only through their transparent pixels.
     */
    public static Bitmap overlayMapScreenShots(Bitmap controlsBitmap, Bitmap mapBitmapp) {
        Bitmap bmOverlay = Bitmap.createBitmap(controlsBitmap.getWidth(), controlsBitmap.getHeight(), controlsBitmap.getConfig());
        int yOffset = controlsBitmap.getHeight() - mapBitmapp.getHeight();
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(mapBitmapp, 0, yOffset, null);
        canvas.drawBitmap(controlsBitmap, new Matrix(), null);
        return bmOverlay;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  makeSectionOfTextBold
    //  return SpannableStringBuilder with text, the first case-insensitive match of textToBold in bold
    //
    public static SpannableStringBuilder makeSectionOfTextBold( String text, String textToBold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // An empty or whitespace-only textToBold returns the text unstyled.
        if (textToBold.length() > 0 && !textToBold.trim().equals("")) {
            // Both strings are lowercased with Locale.US so the match ignores case. The indexes
            // found are then applied to the original text, which assumes lowercasing kept its
            // length.
            String testText = text.toLowerCase(Locale.US);
            String testTextToBold = textToBold.toLowerCase(Locale.US);

            // Example: text "Main Street" with textToBold "street" gives start 5 and end 11, so
            // "Street" is bold. No match gives start -1 and falls to the plain copy below.
            int startingIndex = testText.indexOf(testTextToBold);
            int endingIndex = startingIndex + testTextToBold.length();
            if ((startingIndex >= 0) && (endingIndex >=0)) {
                 if (startingIndex >= 0 && endingIndex >= 0) {
                    builder.append(text);
                    builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startingIndex, endingIndex, 0);
                }
            } else {
                builder = builder.append(text);
            }
        } else {
            builder = builder.append(text);
        }
        return builder;
    }

    public static void showMessageSnackBar(View view, int messageResId) {

        // Uses the short duration. The text view is looked up by id and turned white only if
        // found; otherwise the theme's colour stays.
        Snackbar snackBar = Snackbar.make(view, messageResId, Snackbar.LENGTH_SHORT);

        View snackView = snackBar.getView();
        TextView tv = (TextView)snackView.findViewById(R.id.snackbar_text);
        if (tv != null) {
            tv.setTextColor(Color.WHITE);
        }

        snackBar.show();
    }

    //////////////////////////////////////////////////////////////////////////////////
    //  triggerChromeTabLaunchOpenTable
    //  Uses club name to build message.
    //  Uses triggerChromeTabLaunch() for actual launching with spinner message and
    //  launching chrome tabs on success
    //
    public static void triggerChromeTabLaunchOpenTable( final Activity context, final String url ) {

        String message = context.getString(R.string.open_table_redirect_message);
        Club club = Club.getInstance(context);
        // Every [CLUB] token in the message is replaced with the club's association in upper case,
        // or with "AAA" when there is no club or no association.
        if (club != null && club.getAssociation() != null) {
            String association = club.getAssociation().toUpperCase();
            message = message.replace( "[CLUB]", association);
        } else {
            message = message.replace( "[CLUB]", "AAA");
        }

        triggerChromeTabLaunch(context, url, message );
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //  triggerChromeTabLaunch
    //  If provide message, then shows it in a popup dialog and waits 3 seconds before launching.
    //  The dialog cannot be cancelled during the wait.
    //
    public static void triggerChromeTabLaunch( final Context context, final String url, final String message ) {

        // A null url does nothing, and no dialog is shown.
        if (url != null) {
            // A null message opens the tab at once through the else branch.
            if (message != null) {
                final MaterialDialog dialog = new MaterialDialog.Builder(context)
                        .content(message)
                        .cancelable(false)
                        .show();
                launchProgressDialog = dialog;

                // new Handler() binds to the calling thread's Looper, so this call must come from
                // a thread that has one, and the runnable runs on that thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Each call dismisses its own dialog. Only the most recent call, whose
                        // dialog is still held in the static field, launches the tab.
                        dialog.dismiss();
                        if (launchProgressDialog == dialog) {
                            launchProgressDialog = null;

                            // Same Custom Tab setup as the immediate branch below: the toolbar
                            // colour comes from resources and the url is set as the intent data.
                            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                            builder.setToolbarColor(ContextCompat.getColor(context, R.color.toolbar_blue));
                            CustomTabsIntent customTabsIntent = builder.build();
                            customTabsIntent.intent.setData(Uri.parse(url));
                            ActivityCompat.startActivity(context, customTabsIntent.intent, null);
                        }
                    }

                }, 3000);
            }
            else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.toolbar_blue));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setData(Uri.parse(url));
                ActivityCompat.startActivity(context, customTabsIntent.intent, null);
            }
        }
    }

}
