/*
 * Shows a confirmation dialog before a shop is booked. newInstance stores the shop's name in the
 * dialog's arguments. onCreate turns it into the message text, and onCreateView puts that text
 * into the layout. show attaches the action to run when the user confirms.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Shop;

public class ShopBookConfirm extends CalrolixDialog {
    public static final String TAG = ShopBookConfirm.class.getSimpleName();
    
    /**
     * The name is kept in the arguments rather than in a field, so it is still there when the
     * fragment is recreated.
     */
    private static final String ARG_SHOP_NAME = ShopBookConfirm.class.getCanonicalName().concat(".NAME");

    private String mMessage;
    
    public static ShopBookConfirm newInstance(Shop aShop) {
        ShopBookConfirm dialog = new ShopBookConfirm();
        dialog.setContentView(R.layout.ss_dialog_shop_schedule)
              .setPositiveText(R.string.ss_ok)
              .setPositiveShowArrow(false)
              .getArguments()
              .putString(ARG_SHOP_NAME, aShop.name);
        return dialog;
    }
    
    
    public void show(FragmentManager aMgr, Runnable aConfirmAction) {
        setTag(TAG);
        setPositiveAction(aConfirmAction);
        show(aMgr);
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMessage = getString(R.string.ss_shop_detail_schedule_confirm, getArguments().getString(ARG_SHOP_NAME));
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialog = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView)dialog.findViewById(R.id.dialog_shop_schedule_message)).setText(mMessage);
        return dialog;
    }
}
