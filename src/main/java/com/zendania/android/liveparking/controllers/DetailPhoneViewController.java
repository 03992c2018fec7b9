/*
 * Builds the phone section of a parking detail screen: the number as text and a button that places
 * a call directly. The context constructor shows the section only when a number exists and the
 * CALL_PHONE permission is already granted; otherwise getView returns null and the section is
 * skipped. The click handler strips the number down to digits and plus signs before building a
 * tel: URI. The view constructor only sets the texts on an existing view and leaves the view field
 * null.
 */
package com.zendania.android.liveparking.controllers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.interfaces.DetailViewController;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.zendania.android.liveparking.views.LiveParkingButton;
import com.zendania.android.liveparking.views.LiveParkingRobotoTextView;

import org.apache.commons.lang3.StringUtils;

public class DetailPhoneViewController implements DetailViewController {
    private View view;
    LiveParkingRobotoTextView phoneText;
    LiveParkingButton callButton;

    public DetailPhoneViewController(final Context context, final ParkingDetailItem parkingDetailItem) {
        // The permission is checked, not requested. Without an earlier grant, the section is
        // omitted.
        if (!StringUtils.isEmpty(parkingDetailItem.getPhone()) && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            view = LayoutInflater.from(context).inflate(R.layout.lp_phone_parking_detail, null);
            phoneText = (LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_phone_textview);
            callButton = (LiveParkingButton) view.findViewById(R.id.lp_parking_item_phone_button);
            phoneText.setText(parkingDetailItem.getPhone());
            callButton.setText("Call");

            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String phoneNumberRaw = parkingDetailItem.getPhone();
                        // Removes separators before they reach the URI. For example, "(555)
                        // 123-4567" becomes "5551234567", and "+1 555 0100" becomes "+15550100".
                        phoneNumberRaw = phoneNumberRaw.replaceAll("[^0-9+]+", "");
                        Log.d("DetailPhoneView", phoneNumberRaw);
                        // ACTION_CALL dials immediately, unlike ACTION_DIAL, which is why
                        // CALL_PHONE is required.
                        Intent phoneCallIntent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phoneNumberRaw));
                        context.startActivity(phoneCallIntent);
                    } catch (SecurityException se) {
                        Log.e("dev-debug: ", se.getMessage());
                    }
                }
            });
        }
    }

    /**
     * itemView must contain both phone widgets; a missing id leaves a null widget and setText
     * throws.
     */
    public DetailPhoneViewController(View itemView,final ParkingDetailItem parkingDetailItem) {
        phoneText = (LiveParkingRobotoTextView) itemView.findViewById(R.id.lp_parking_item_phone_textview);
        callButton = (LiveParkingButton) itemView.findViewById(R.id.lp_parking_item_phone_button);
        phoneText.setText(parkingDetailItem.getPhone());
        callButton.setText("Call");
    }

    @Override
    public View getView() {
        return view;
    }
}
