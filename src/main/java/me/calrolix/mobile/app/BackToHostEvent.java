/*
 * An empty marker type; instances carry no data, only their type.
 */
package me.calrolix.mobile.app;

public class BackToHostEvent {

}
