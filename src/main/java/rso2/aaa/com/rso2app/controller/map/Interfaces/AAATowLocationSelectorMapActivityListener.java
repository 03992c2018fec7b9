/*
 * Supplies the height of the screen's header area for placing search content.
 */
package rso2.aaa.com.rso2app.controller.map.Interfaces;

public interface AAATowLocationSelectorMapActivityListener {

    int getSearchOffsetHeight();
}
