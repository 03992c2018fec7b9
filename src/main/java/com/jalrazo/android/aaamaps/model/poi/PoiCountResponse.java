package com.jalrazo.android.aaamaps.model.poi;

/** How many POIs the server has in an area. */
public class PoiCountResponse {
    private String count;

    public String getCount() { return count; }

    public int getCountInt() {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
