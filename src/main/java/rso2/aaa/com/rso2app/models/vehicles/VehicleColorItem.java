/*
 * Holds a color's display name and the name of its mipmap resource; getColorResId resolves that
 * name to an Android resource id through ResIdUtils each time it is called.
 */
package rso2.aaa.com.rso2app.models.vehicles;

import rso2.aaa.com.rso2app.utils.ResIdUtils;

public class VehicleColorItem {

    private String colorName;
    private String colorResId;

    public String getColorName() {
        return colorName;
    }

    public int getColorResId() {
        return ResIdUtils.getMipMapResId(colorResId);
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setColorResId(String colorResId) {
        this.colorResId = colorResId;
    }

}
