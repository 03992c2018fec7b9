package com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters;

import com.jalrazo.ccmframework.api.ICP;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.icp_messages.ICPMemberInfo;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuContent;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuGroup;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuItem;

/**
 * <b>Component Type</b>: Item used by list adapter<br>
 * <br>
 *
 * <b>Module Description</b>: Used to display the items within the MyAAA
 * top level groups. These contents are comprised of html snippets, close links
 * and open links.<br>
 * <br>
 *
 * <b>Software Interfaces</b>: N/A
 * <br>
 * <b>Hardware Interfaces</b>: N/A<br>
 * <br>
 *
 * <b>Security Considerations (Input-Output Protection)/</b>: N/A<br>
 */
public class AdapterListItem {

    // List item indexes
    // Strings for basic navagational menu items
    public static final String NAV_NO_SUBTEXT_TYPE = "NAV_MENU_ITEM";
    /**
     * The type values are plain strings that callers set through the String constructors.
     */
    public static final String NAV_SUBTEXT_TYPE = "NAV_SUBTEXT";

    // Strings for navagational menu item subcontents (HTML and views)
    public static final String GRP_SPC_TEXT_TYPE = "GRP_SPC_TEXT";
    public static final String GRP_SPC_NO_TET_TYPE = "GROUP_SPC_NO";

    public static final String HREF_TYPE = "HREF";
    public static final String EXP_HTML_TYPE = "EXP_HTML";
    public static final String EXP_NATIVE_TYPE = "";

    public static final String LOGOUT_BUTTON_TYPE = "LOGOUT_BUTTON";
    public static final String BOTTOM_SPACER_TYPE = "BOTTOM_SPACER";
    public static final String MEMBER_ICP_HEADER_TYPE =  "MEMBER_ICP_HEADER";
    public static final String MEMBER_HEADER_TYPE = "MEMBER_HEADER";
    public static final String GUEST_HEADER_TYPE = "GUEST_HEADER";

    // Attributes
    public String type;
    /**
     * Every item starts with mExpanded false, whichever constructor is used.
     */
    public boolean mExpanded = false;
    public boolean isEnder = false;

    // Child Items
    public MenuGroup menuGroup;
    public MenuItem menuItem;
    public MenuContent menuContent;
    public ICP messageICP;
    public ICPMemberInfo memberInfo;

    /**
     * Constructor
     * @param gMenuContentItem the JSON DAO object which is used to create this item
     */
    public AdapterListItem(MenuContent gMenuContentItem) {
        // Only the String constructors set type. This constructor and the MenuGroup and MenuItem
        // ones leave it null.
        menuContent = gMenuContentItem;
    }

    public AdapterListItem(MenuGroup group) {
        menuGroup = group;
    }


    /**
     * isEnder is true only for the last menu entry of a MENU block, as the list builder passes it.
     */
    public AdapterListItem(MenuItem gMenuItem, boolean lastItem) {
        menuItem = gMenuItem;
        isEnder = lastItem;
    }

    public AdapterListItem(String type) {
        this.type = type;
        isEnder = false;
    }

    public AdapterListItem(String type,ICP item) {
        this.type = type;
        messageICP = item;
    }

    /**
     * Leaves every reference field null and both flags false.
     */
    public AdapterListItem() {

    }
}
