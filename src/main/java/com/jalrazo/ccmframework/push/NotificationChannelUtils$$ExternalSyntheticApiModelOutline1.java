/*
 * An empty abstract class with no members or behavior.
 */
package com.jalrazo.ccmframework.push;

public abstract class NotificationChannelUtils$$ExternalSyntheticApiModelOutline1 {

}
