/*
 * Shows a labelled detail row with a title, a value and, at the right, either a disclose arrow or
 * a select text. The layout is inflated through the hosting Activity's LayoutInflater, so the
 * Context has to be an Activity. Only the two-argument constructor reads the XML attributes for
 * the title text and color. Taps on the icons area go to an IconClickListener, keyed by the view's
 * content description.
 */
package com.zendania.erstest.ers.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendania.erstest.ers.R;

public class SingleVehicleDetailView extends RelativeLayout implements View.OnClickListener {

    private TextView title;
    private TextView value;
    private ImageView discloseIcon;
    private TextView selectItemView;
    /**
     * It may stay null, in which case taps on the icons are ignored.
     */
    private IconClickListener iconClickListener;

    public SingleVehicleDetailView(Context context) {
        super(context);
        init();
    }

    public SingleVehicleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs first, because the attributes below are applied to the title view that
        // inflation creates.
        init();

        // customise attributes
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ers_single_vehicle_detail, 0, 0);
            final String detailTitle = a.getString(
                    R.styleable.ers_single_vehicle_detail_vehicle_detail_title_label);
            // When the attribute is absent, the title falls back to the ers_hint_color resource.
            final int titleColor = a.getInt(
                    R.styleable.ers_single_vehicle_detail_vehicle_detail_title_color,
                    ContextCompat.getColor(getContext(), R.color.ers_hint_color));

            // getString returns null when the attribute is missing, which leaves the title empty.
            setDetailTitleName(detailTitle);
            setDetailTitleColor(titleColor);
            // The TypedArray is recycled once both values are read, and it must not be used after
            // this.
            a.recycle();
        }

    }

    public SingleVehicleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        // A Context that is not an Activity makes this cast throw ClassCastException.
        LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
        inflater.inflate(R.layout.ers_vehicle_detail_item,
                this, true);

        title = (TextView) findViewById(R.id.ers_detail_name_label);
        value = (TextView) findViewById(R.id.ers_detail_value_text);
        discloseIcon = (ImageView) findViewById(R.id.ers_detail_disclose_item_view);
        selectItemView = (TextView) findViewById(R.id.ers_detail_select_item_view);
        RelativeLayout iconsView = (RelativeLayout) findViewById(R.id.ers_icons_view);

        // Each instance loads its own Typeface from the asset path held in the string resource.
        Typeface regularTypeface = Typeface.createFromAsset(getContext().getAssets(),
                getContext().getResources().getString(R.string.ers_lato_regular_font_directory));
        title.setTypeface(regularTypeface);
        value.setTypeface(regularTypeface);
        selectItemView.setTypeface(regularTypeface);

        // Only the icons area, not the whole row, listens for taps.
        iconsView.setOnClickListener(this);
    }

    public void setOnIconClickListener(IconClickListener clickListener){
        this.iconClickListener = clickListener;
    }

    public void setDetailTitleName(final String strTitle){
        title.setText(strTitle);
    }

    public void setDetailTitleColor(final int titleColor){
        title.setTextColor(titleColor);
    }

    public String getDetailValue(){
        return value.getText().toString();
    }

    public void setDetailValue(String val){
        value.setText(val);
    }

    /**
     * Showing the arrow also hides the select text, but hiding the arrow leaves the select text's
     * visibility as it was.
     */
    public void setDiscloseIcon(boolean isSetIcon){
        if(isSetIcon){
            discloseIcon.setVisibility(View.VISIBLE);
            selectItemView.setVisibility(View.GONE);
        } else {
            discloseIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The select text appears only when both flags are true, and then the arrow is hidden.
     * Otherwise only the select text is hidden, so after calls to this and setDiscloseIcon, the
     * last call decides what shows.
     */
    public void setSelectVisibility(boolean isAdding, boolean isSelectMode){
        if(isAdding && isSelectMode){
            selectItemView.setVisibility(View.VISIBLE);
            discloseIcon.setVisibility(View.GONE);
        } else {
            selectItemView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (iconClickListener != null){
            // A content description has to be set, because calling toString on a null one throws;
            // its text is what the listener receives.
            iconClickListener.onIconClick(getContentDescription().toString());
        }
    }

}
