/*
 * A data holder for a test partner deal, plus a factory that builds the fixed list shown in
 * ETConsoleTester's spinner. toString returns partnerName, which ArrayAdapter uses as each row's
 * label, while the screen reads dealId and dealDescription from the selected entry.
 */
package com.jalrazo.ccmframework.ui.debug;

import java.util.ArrayList;
import java.util.List;

public class PartnerInfo {
    /**
     * Public mutable fields with no validation; coordinates are kept as strings exactly as
     * written.
     */
    public String dealId;
    public String dealDescription;
    public String partnerName;
    public String latitude;
    public String longitude;

    /**
     * Returns a new ArrayList with six entries in fixed order, and that order is the spinner's
     * position order. A new object is created before each entry is filled, so the added entries
     * never share fields.
     */
    public static List<PartnerInfo> getPartnerList() {
        List<PartnerInfo> partnerInfoList = new ArrayList<PartnerInfo>();

        PartnerInfo partnerInfo = new PartnerInfo();
        partnerInfo.dealId = "111542";
        partnerInfo.dealDescription = "Save 10% On Food & Nonalcoholic Beverages";
        partnerInfo.partnerName = "Ollie's Lebanese Cuisine";
        partnerInfo.latitude = "42.328045";
        partnerInfo.longitude = "-83.2033567";
        partnerInfoList.add(partnerInfo);

        partnerInfo = new PartnerInfo();
        partnerInfo.dealId = "116631";
        partnerInfo.dealDescription = "Members Save 5% Or More And Earn Honors Points";
        partnerInfo.partnerName = "DoubleTree Hotels";
        partnerInfo.latitude = "43.63411835223399748";
        partnerInfo.longitude = "-70.33793002367019653";
        partnerInfoList.add(partnerInfo);

        partnerInfo = new PartnerInfo();
        partnerInfo.dealId = "100927";
        partnerInfo.dealDescription = "Free Classic Membership Renewal For Current Customers";
        partnerInfo.partnerName = "Sprint";
        partnerInfo.latitude = "44.0842696218056318";
        partnerInfo.longitude = "-70.20329922437667847";
        partnerInfoList.add(partnerInfo);

        partnerInfo = new PartnerInfo();
        partnerInfo.dealId = "132923";
        partnerInfo.dealDescription = "Save 10%";
        partnerInfo.partnerName = "Dunham's Sports";
        partnerInfo.latitude = "42.3271141052246";
        partnerInfo.longitude = "-83.2986450195313";
        partnerInfoList.add(partnerInfo);

        partnerInfo = new PartnerInfo();
        partnerInfo.dealId = "111128";
        partnerInfo.dealDescription = "Save 10%";
        partnerInfo.partnerName = "Yogurtopia";
        partnerInfo.latitude = "42.34135986654793982";
        partnerInfo.longitude = "-83.17675262689590454";
        partnerInfoList.add(partnerInfo);

        partnerInfo = new PartnerInfo();
        partnerInfo.dealId = "116579";
        partnerInfo.dealDescription = "Free 16 oz Fountain Drink";
        partnerInfo.partnerName = "La Bamba";
        partnerInfo.latitude = "27.95620895422114671";
        partnerInfo.longitude = "-82.52536207437515259";
        partnerInfoList.add(partnerInfo);

        return partnerInfoList;
    }

    @Override
    public String toString() {
        return partnerName;
    }
}
