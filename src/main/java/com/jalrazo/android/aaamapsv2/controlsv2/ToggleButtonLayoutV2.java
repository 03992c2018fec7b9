/*
 * Builds a tappable toggle tile in code: a 45dp image centred above a label, with one look for the
 * selected state and another for the unselected state. Resource ids for images, text colors,
 * background and ripple are stored by setters and read each time updateToggleSelected restyles the
 * tile, which does nothing until setUpControls has created the child views. A click and
 * setIsSelected both flip or set the state, restyle the tile and report the view's tag and new
 * state to the OnClickHandler.
 */
package com.jalrazo.android.aaamapsv2.controlsv2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;
import com.wdullaer.materialdatetimepicker.Utils;

public class ToggleButtonLayoutV2 extends RelativeLayout {

    /**
     * Stored by setText but shown only when the tile is next restyled.
     */
    private String label;
    TextView textView;
    ImageView imageView;
    private boolean isSelected = false;
    /**
     * In sp, so the label follows the user's font scale.
     */
    private static final int text_size = 14;
    int selectedImageResId = R.drawable.icon_blank;
    int unSelectedImageResId = R.drawable.icon_blank;
    int selectedTextColorResId = R.color.white;
    int unSelectedTextColorResId = R.color.white;
    private int selectedBackgroundColorResId = R.color.white;
    private int rippleColorResId = R.color.white;
    /**
     * The unselected state uses this drawable as its background, while the selected state uses a
     * flat color from selectedBackgroundColorResId.
     */
    private int unSelectedBackgroundDrawbleResId = R.drawable.category_border;

    private OnClickHandler onClickHandler;
    /**
     * Set by setUpControls once the image and text views exist; until then updateToggleSelected
     * leaves the views alone.
     */
    boolean isSetup = false;

    public void setOnClickHandler(OnClickHandler onClickHandler) {
        this.onClickHandler = onClickHandler;
    }


    public void setText(String label) {
        this.label = label;
    }

    public interface OnClickHandler {
        /**
         * Receives the view's tag and the state after the change.
         */
        void onClick(Object tag, Boolean isSelected);
    }

    public ToggleButtonLayoutV2(Context context) {
        super(context);
    }

    public ToggleButtonLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButtonLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Restyles the tile and fires onClickHandler just as a tap does, so a handler must be set
     * first and also hears changes made in code.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
        updateToggleSelected();
        onClickHandler.onClick(getTag(), this.isSelected);
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setSelectedImageResId(int selectedImageImageResId) {
        this.selectedImageResId = selectedImageImageResId;
    }

    public void setUnSelectedImageResId(int unSelectedImageResId) {
        this.unSelectedImageResId = unSelectedImageResId;
    }

    public void setSelectedTextColorResId(int selectedTextColorResId) {
        this.selectedTextColorResId = selectedTextColorResId;
    }

    public void setUnSelectedTextColorResId(int unSelectedTextColorResId) {
        this.unSelectedTextColorResId = unSelectedTextColorResId;
    }

    public void setSelectedBackgroundColorResId(int selectedBackgroundColorResId) {
        this.selectedBackgroundColorResId = selectedBackgroundColorResId;
    }

    public void setRippleColorResId(int rippleColorResId) {
        this.rippleColorResId = rippleColorResId;
    }

    public void setUnSelectedBackgroundDrawableResId(int unSelectedBackgroundDrawbleResId) {
        this.unSelectedBackgroundDrawbleResId = unSelectedBackgroundDrawbleResId;
    }

    /**
     * Selected: a ColorDrawable of the selected background with ripple in rippleColorResId.
     * Unselected: the border drawable, with the ripple in the selected background color, so a
     * press previews the selected color.
     */
    private void updateToggleSelected() {
        if (isSetup) {
            if (isSelected) {
                imageView.setImageResource(selectedImageResId);
                textView.setTextColor(ContextCompat.getColor(getContext(), selectedTextColorResId));
                textView.setText(label);

                ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), selectedBackgroundColorResId));
                int rippleColor = ContextCompat.getColor(getContext(), rippleColorResId);

                ViewUtilsV2.setRippleRelativeLayout(this, rippleColor, colorDrawable);
            } else {
                imageView.setImageResource(unSelectedImageResId);
                textView.setTextColor(ContextCompat.getColor(getContext(), unSelectedTextColorResId));
                textView.setText(label);

                Drawable backGroundDrawable = ContextCompat.getDrawable(getContext(), unSelectedBackgroundDrawbleResId);
                int rippleColor = ContextCompat.getColor(getContext(), selectedBackgroundColorResId);

                ViewUtilsV2.setRippleRelativeLayout(this, rippleColor, backGroundDrawable);
            }

            invalidate();
        }
    }

    /**
     * Each call adds another image, text view and click listener, so the tile is meant to be set
     * up once, after its resource ids have been set.
     */
    public void setUpControls() {
        imageView = new ImageView(getContext());
        imageView.setId(R.id.toggle_image_id);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        //width = 45dp
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Utils.dpToPx(45, getResources()), Utils.dpToPx(45, getResources()));
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // 15dp above the image and 8dp between the image and the label.
        imageParams.setMargins(0, Utils.dpToPx(15, getResources()), 0, Utils.dpToPx(8, getResources()));
        addView(imageView, imageParams);

        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text_size);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Works only because the image view was given toggle_image_id above.
        textParams.addRule(RelativeLayout.BELOW, R.id.toggle_image_id);
        addView(textView, textParams);

        // Must be set before the restyle below, or updateToggleSelected would do nothing.
        isSetup = true;

        // Skipped only if selectedImageResId was set to -1; the default blank icon passes, so the
        // tile shows its initial state at once.
        if (selectedImageResId != -1)
            updateToggleSelected();

        invalidate();

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the current state, restyles, then reports the new state with the view's
                // tag.
                isSelected = !isSelected;
                updateToggleSelected();
                onClickHandler.onClick(getTag(), isSelected);
            }
        });
    }
}
