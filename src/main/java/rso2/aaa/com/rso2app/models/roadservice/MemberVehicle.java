package rso2.aaa.com.rso2app.models.roadservice;

import java.io.Serializable;

/**
 * A vehicle of the member's profile (v2/member/profile/vehicles) or of a call; the vehicle list's
 * MemberVehicleViewModel and the host's ClubVehicle are the same record. Preloaded marks one the
 * club supplied, which the member cannot edit.
 */
public class MemberVehicle implements Serializable {
    private String id;
    private String year;
    private String make;
    private String model;
    private String color;
    private String vin;
    private String imageUrl;
    private String stockImage;
    private String nickname;
    private boolean preloaded;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStockImage() {
        return stockImage;
    }

    public void setStockImage(String stockImage) {
        this.stockImage = stockImage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    /** "year make model", leaving out the parts that are not set. */
    public String getFullVehicleName() {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{year, make, model}) {
            if (part != null && part.length() > 0) {
                name.append(name.length() > 0 ? " " : "").append(part);
            }
        }
        return name.toString();
    }

}
