/*
 * Maps the command element of a getSituationCategories reply: a name attribute, a mandatory result
 * code, and optional situation categories and membership number. Getters and setters cover every
 * field, so instances can come from the deserializer or be assembled in code.
 */
package com.zendania.erstest.ers.webservice.response;

import com.zendania.erstest.ers.webservice.model.SituationCategories;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * Specific XML response for the getSituationCategories service.
 */
public class GetSituationCategoriesResponseCommand {

    @Attribute
    private String name;

    /**
     * As an int it has no absent value, so a reply without resultCode fails parsing rather than
     * reading zero.
     */
    @Element(required = true)
    private int resultCode;

    /**
     * Optional; left null when the reply carries no categories, so callers should check before
     * reading it.
     */
    @Element(required = false, name = "situationCategories")
    private SituationCategories situationCategories;

    /**
     * The element name is spelled out and matches the field, keeping the XML name fixed even if
     * the field is renamed.
     */
    @Element(required = false, name = "membershipNumber")
    private String membershipNumber;

    /**
     * No-argument constructor the deserializer needs to instantiate the class before setting
     * fields.
     */
    public GetSituationCategoriesResponseCommand() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public SituationCategories getSituationCategories() {
        return this.situationCategories;
    }

    public void setSituationCategories(SituationCategories situationCategories) {
        this.situationCategories = situationCategories;
    }

    public String getMembershipNumber() {
        return this.membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber) {
        this.membershipNumber = membershipNumber;
    }
}
