package rso2.aaa.com.rso2app.controller.map.Interfaces;

import android.os.Bundle;

/**
 * Callbacks for selecting a shop or viewing its details
 */

public interface OnSelectShopListener {

    /**
     * Receives the chosen shop packed into a Bundle.
     */
    void onSelectShop(Bundle data);

    /*view shop details*/
    void onShowShop(Bundle data);
}
