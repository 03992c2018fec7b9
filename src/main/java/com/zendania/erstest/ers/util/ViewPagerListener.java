package com.zendania.erstest.ers.util;

/**
 * What the pages of the roadside pager ask of the screen.
 */
public interface ViewPagerListener {
    /** A page needs a permission from the user. */
    void onPermissionRequested(PermissionType permissionType);

    /** A page's details view was closed. */
    void onDetailsDismissed();
}
