package com.jalrazo.android.discounts.event.api.configuration;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Settings {

    @Expose
    private String association;
    @Expose
    private String club;
    @Expose
    private String office;
    /**
     * The list starts empty, so getSetting is non-null when the key is absent. setSetting(null)
     * can still make it null.
     */
    @Expose
    private List<Setting> setting = new ArrayList<Setting>();

    /**
     * @return The setting
     */
    public List<Setting> getSetting() {
        return setting;
    }

    /**
     * @param setting The setting
     */
    public void setSetting(List<Setting> setting) {
        // The given list itself is stored, not a copy.
        this.setting = setting;
    }

    /**
     * @return The association
     */
    public String getAssociation() {
        return association;
    }

    /**
     * @param association The association
     */
    public void setAssociation(String association) {
        this.association = association;
    }

    /**
     * @return The club
     */
    public String getClub() {
        return club;
    }

    /**
     * @param club The club
     */
    public void setClub(String club) {
        this.club = club;
    }

    /**
     * @return The office
     */
    public String getOffice() {
        return office;
    }

    /**
     * @param office The office
     */
    public void setOffice(String office) {
        this.office = office;
    }

}
