package com.zendania.erstest.ers.event.model.permission;

/**
 * The contacts permission was granted.
 */
public class ContactsPermissionEvent {
}
