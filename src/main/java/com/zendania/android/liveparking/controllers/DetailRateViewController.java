/*
 * Builds the prices section of a parking detail screen, with one row per Rate showing its
 * description and detail, plus an optional image. The section is inflated only when the item has
 * at least one rate. The image is loaded only if the item also has a non-empty image URL, so an
 * item without rates shows no image either.
 */
package com.zendania.android.liveparking.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.interfaces.DetailViewController;
import com.zendania.android.liveparking.models.Rate;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DetailRateViewController implements DetailViewController {
    private View view;
    private LinearLayout layout_2;
    private List<Rate> rates;
    private ImageButton imageButton;

    public DetailRateViewController(Context context, ParkingDetailItem parkingDetailItem) {
        this.rates = parkingDetailItem.getPrices();
        if (rates != null && rates.size() != 0) {
            view =  LayoutInflater.from(context).inflate(R.layout.lp_rate_parking_detail, null);
            // The button is made visible only when a URL exists; otherwise it keeps the state set
            // in the layout.
            if (parkingDetailItem.getImage() != null
                    && !StringUtils.isEmpty(parkingDetailItem.getImage().getUrl())) {
                imageButton = (ImageButton) view.findViewById(R.id.lp_parking_item_imagebutton);
                imageButton.setVisibility(View.VISIBLE);
                // Picasso loads the image asynchronously and sets the bitmap on the button when
                // the download completes.
                Picasso.with(context).load(parkingDetailItem.getImage().getUrl()).into(imageButton);
            }

            layout_2 = (LinearLayout)view.findViewById(R.id.lp_hours_prices_container);
            for (Rate rate : rates) {
                // This local view shadows the field; the field still holds the section root that
                // getView returns.
                View view = View.inflate(context, R.layout.lp_rate_item, null);
                ((TextView)view.findViewById(R.id.lp_rate_textview)).setText(rate.getDescription());
                ((TextView)view.findViewById(R.id.lp_rate_detail_textview)).setText(rate.getDetail());
                layout_2.addView(view);
            }
        }
    }

    @Override
    public View getView() {
        return view;
    }
}
