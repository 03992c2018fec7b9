/*
 * Tells a tracker whether polling of call status should start.
 */
package rso2.aaa.com.rso2app.controller.map.Interfaces;

public interface BreakdownLocationTrackerListener {

    boolean getShouldCallStatusStartPolling();
}
