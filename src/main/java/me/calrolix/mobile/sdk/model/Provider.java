package me.calrolix.mobile.sdk.model;

import java.util.ArrayList;
import java.util.List;

/** The insurance provider (club) the SDK runs for, with its phones, texts and settings. */
public class Provider {
    public String code;
    public String name;
    public String phone;
    public String carrierPhone;
    public String appLogoUrl;
    public VehicleType vehicleType;
    public Integer additionalPhotosCount;
    public int npsShowCommentThreshold;
    public List<DynamicString> clientApplicationString = new ArrayList<>();
    public List<WrappedMobileVariable> mobileVariables = new ArrayList<>();

    @Override
    public String toString() {
        return "Provider" + Model.GSON.toJson(this);
    }
}
