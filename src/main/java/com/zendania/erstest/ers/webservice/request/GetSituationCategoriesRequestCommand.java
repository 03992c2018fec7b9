/*
 * Describes a getSituationCategories command for Simple XML. It has a required club id, an
 * optional membership number and an optional version flag.
 */
package com.zendania.erstest.ers.webservice.request;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public class GetSituationCategoriesRequestCommand {

    @Element(required = false)
    private String membershipNumber;

    @Attribute(name = "class")
    public static final String CLASS = "getSituationCategories";

    @Element(required = true)
    private String clubId;

    /**
     * Passed through as a string with no checks here; when left null, the element is allowed to be
     * absent.
     */
    @Element(required = false)
    private String versionFlag;

    /**
     * Holds the same value as CLASS, so both attributes read getSituationCategories.
     */
    @Attribute(name = "name")
    public static final String NAME = "getSituationCategories";

    public String getMembershipNumber() {
        return membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getVersionFlag() {
        return versionFlag;
    }

    public void setVersionFlag(String versionFlag) {
        this.versionFlag = versionFlag;
    }
}
