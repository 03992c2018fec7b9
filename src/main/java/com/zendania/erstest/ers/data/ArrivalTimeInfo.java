package com.zendania.erstest.ers.data;

/**
 * An arrival clock time and its units (am/pm, or none in 24-hour mode).
 */
public class ArrivalTimeInfo {
    private String time;
    private String timeUnits;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeUnits() {
        return timeUnits;
    }

    public void setTimeUnits(String timeUnits) {
        this.timeUnits = timeUnits;
    }
}
