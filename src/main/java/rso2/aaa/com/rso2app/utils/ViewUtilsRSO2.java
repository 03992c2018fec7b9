/*
 * Styles and captures views: ripple images and backgrounds, a bitmap copy of a view, a composite
 * of two bitmaps, bold highlighting of a substring, and a white-text snackbar. The ripple setters
 * share one pattern. On Lollipop and later the content is wrapped in a RippleDrawable with no
 * mask; on older versions the plain resource, bitmap or drawable is set instead. A progress dialog
 * and two key strings are kept in static fields.
 */
package rso2.aaa.com.rso2app.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

import rso2.aaa.com.rso2app.R;

/**
 * This class contains utility methods for common View operations
 */
public class ViewUtilsRSO2{

    /**
     * Non-final static field, so all code that reads or assigns it shares one dialog reference.
     */
    public static MaterialDialog launchProgressDialog;
    /**
     * Key strings whose values match their own field names.
     */
    public static String KeyShowSnackBar = "KeyShowSnackBar";
    public static String KeySnackBarMessageResId = "KeySnackBarMessageResId";

    /**
     * A white ripple is drawn over the icon, and with no mask layer it is masked against the icon
     * itself.
     */
    public static void setRippleImage( final Context context, final ImageView imageView, final int drawableId ){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Drawable icon = ContextCompat.getDrawable(context, drawableId);
            RippleDrawable rippleButtonDrawable = new RippleDrawable(ColorStateList.valueOf(Color.WHITE), icon, null);
            imageView.setImageDrawable(rippleButtonDrawable);
        } else {
            imageView.setImageResource(drawableId);
        }
    }

    /**
     * Bitmap variant. The bitmap is wrapped with the context's resources, so it takes the screen
     * density into account.
     */
    public static void setRippleImage( final Context context, final ImageView imageView, final Bitmap imageBitmap ){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Drawable newDrawable = new BitmapDrawable(context.getResources(), imageBitmap);
            RippleDrawable rippleButtonDrawable = new RippleDrawable(ColorStateList.valueOf(Color.WHITE), newDrawable, null);
            imageView.setImageDrawable(rippleButtonDrawable);
        } else {
            imageView.setImageBitmap(imageBitmap);
        }
    }

    /**
     * Background variant for a TextView. Below Lollipop the resource is set with no ripple.
     */
    public static void setRippleTextView( final Context context, final TextView targetTextView, final int backgroundResourceId ){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Drawable icon = ContextCompat.getDrawable(context, backgroundResourceId);
            RippleDrawable rippleButtonDrawable = new RippleDrawable(ColorStateList.valueOf(Color.WHITE), icon, null);
            targetTextView.setBackground(rippleButtonDrawable);
        } else {
            targetTextView.setBackgroundResource(backgroundResourceId);
        }
    }

    public static void setRippleButton( final Context context, final Button targetButton, final int backgroundResourceId ){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Drawable icon = ContextCompat.getDrawable(context, backgroundResourceId);
            RippleDrawable rippleButtonDrawable = new RippleDrawable(ColorStateList.valueOf(Color.WHITE), icon, null);
            targetButton.setBackground(rippleButtonDrawable);
        } else {
            targetButton.setBackgroundResource(backgroundResourceId);
        }
    }

    /**
     * The caller picks the ripple color. The same background drawable is used with or without the
     * ripple, so only the touch feedback differs.
     */
    public static void setRippleRelativeLayout( final RelativeLayout targetRelativeLayout, final int rippleColor, final Drawable backgroundDrawable ){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), backgroundDrawable, null);
            targetRelativeLayout.setBackground(rippleDrawable);
        } else {
            targetRelativeLayout.setBackground(backgroundDrawable);
        }
    }
    /**
     * White background from rso2_white, with a ripple in the fm_background color.
     */
    public static void setDefaultRippleRelativeLayout( final Context context, final RelativeLayout targetRelativeLayout ){
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.rso2_white));
        int rippleEffectColorInt = ContextCompat.getColor(context, R.color.fm_background);
        ViewUtilsRSO2.setRippleRelativeLayout(targetRelativeLayout, rippleEffectColorInt, colorDrawable);
    }

    /**
     * The drawing cache is copied with createBitmap so the result stays usable after caching is
     * turned off again. A view that has not been laid out can have no cache, and the copy call
     * then fails.
     */
    public static Bitmap loadBitmapFromView(View v) {
        v.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * The result takes the controls bitmap's size and config. The map is drawn first with its
     * bottom edge on the result's bottom edge, then the controls go on top at the origin, so the
     * map shows only through transparent parts of the controls. Example: controls 1920 px tall and
     * a map 1600 px tall give offsetY 320. A map taller than the controls gets a negative offset
     * and loses its top.
     */
    public static Bitmap overlayMapScreenShots(Bitmap controlsBitmap, Bitmap mapBitmapp) {
        Bitmap bmOverlay = Bitmap.createBitmap(controlsBitmap.getWidth(), controlsBitmap.getHeight(), controlsBitmap.getConfig());


        int offsetY = controlsBitmap.getHeight() - mapBitmapp.getHeight();

        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(mapBitmapp, 0, offsetY, null);
        canvas.drawBitmap(controlsBitmap, new Matrix(), null);

        return bmOverlay;
    }


    /**
     * Matching is case-insensitive through Locale.US lowercasing, and only the first occurrence is
     * bolded; indices found in the lowercased text are applied to the original. Example: text
     * "Main Street" with textToBold "street" bolds characters 5 to 11, "Street". A blank
     * textToBold or no match returns the text unstyled.
     */
    public static SpannableStringBuilder makeSectionOfTextBold(String text, String textToBold){
        SpannableStringBuilder tempSpannableBuilderText = new SpannableStringBuilder();

        if(textToBold.length() > 0 && !textToBold.trim().equals("")){

            String lowerText = text.toLowerCase(Locale.US);
            String lowerTextToBold = textToBold.toLowerCase(Locale.US);
            //Find the start and end points of the string which needs to be highlighted/bold
            int startingIndex = lowerText.indexOf(lowerTextToBold);
            int endingIndex = startingIndex + lowerTextToBold.length();
            // startingIndex is -1 when nothing matches, while endingIndex can still be
            // non-negative, so the start test is the one that decides.
            if(startingIndex >= 0 && endingIndex >=0){
                if ( startingIndex >= 0 && endingIndex >=0 ) {
                    //Appends the full original text
                    tempSpannableBuilderText.append(text);
                    //Makes the matched section bold
                    tempSpannableBuilderText.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                }
            }else{
                tempSpannableBuilderText.append(text);
            }
        }else{
            tempSpannableBuilderText.append(text);
        }

        return tempSpannableBuilderText;
    }

    /**
     * Styled like the SnackbarUtils builders, but it takes a string resource and shows the
     * snackbar at once, handing nothing back to the caller.
     */
    public static void showMessageSnackBar( final View viewParentLayout, final int textResourceId ){
        Snackbar snackbar = Snackbar.make(viewParentLayout, textResourceId, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        if( textView != null ){
            textView.setTextColor(Color.WHITE);
        }
        snackbar.show();
    }

}
