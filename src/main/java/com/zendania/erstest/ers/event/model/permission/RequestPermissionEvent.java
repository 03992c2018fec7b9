package com.zendania.erstest.ers.event.model.permission;

import com.zendania.erstest.ers.util.PermissionType;

/**
 * Asks the screen to request a permission from the user.
 */
public class RequestPermissionEvent {
    private PermissionType permissionType;

    public void setPermissionType(PermissionType permissionType) {
        this.permissionType = permissionType;
    }

    public PermissionType getPermissionType() {
        return permissionType;
    }
}
