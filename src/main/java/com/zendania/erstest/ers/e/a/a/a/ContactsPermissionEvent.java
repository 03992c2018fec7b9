package com.zendania.erstest.ers.e.a.a.a;

/**
 * The contacts permission was granted.
 */
public class ContactsPermissionEvent {
}
