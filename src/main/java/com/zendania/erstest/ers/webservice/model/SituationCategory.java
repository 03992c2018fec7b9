package com.zendania.erstest.ers.webservice.model;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * One category, which may contain child categories through situationCategories, so the data forms
 * a tree. Every element is optional, so any getter may return null.
 */
public class SituationCategory implements Serializable {

    private static final long serialVersionUID = -5231126852361084383L;

    @Element(required = false)
    protected String name;

    /**
     * The name comes in three variants: name, frenchName and caaName. Each one may be missing on
     * its own, so callers choosing one should fall back to another.
     */
    @Element(required = false)
    protected String frenchName;

    @Element(required = false)
    protected String caaName;

    @Element(required = false)
    protected String typeCode;

    @Element(required = false)
    protected String paceSetterCode;

    /**
     * This is a boxed Boolean that stays null when absent. Unboxing it straight into a boolean
     * would throw NullPointerException.
     */
    @Element(required = false)
    protected Boolean requiresTowing;

    @Element(required = false)
    protected String typeDescription;

    /**
     * This holds the nested child level. It stays null for a leaf category, because unlike the
     * list getter in SituationCategories it is not lazily created.
     */
    @Element(required = false)
    protected SituationCategories situationCategories;

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the frenchName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFrenchName() {
        return frenchName;
    }

    /**
     * Sets the value of the frenchName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFrenchName(String value) {
        this.frenchName = value;
    }

    /**
     * Gets the value of the caaName property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCaaName() {
        return caaName;
    }

    /**
     * Sets the value of the caaName property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCaaName(String value) {
        this.caaName = value;
    }

    /**
     * Gets the value of the typeCode property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTypeCode() {
        return typeCode;
    }

    /**
     * Sets the value of the typeCode property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTypeCode(String value) {
        this.typeCode = value;
    }

    /**
     * Gets the value of the paceSetterCode property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPaceSetterCode() {
        return paceSetterCode;
    }

    /**
     * Sets the value of the paceSetterCode property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPaceSetterCode(String value) {
        this.paceSetterCode = value;
    }

    /**
     * Gets the value of the requiresTowing property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean getRequiresTowing() {
        return requiresTowing;
    }

    /**
     * Sets the value of the requiresTowing property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setRequiresTowing(Boolean value) {
        this.requiresTowing = value;
    }

    /**
     * Gets the value of the typeDescription property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTypeDescription() {
        return typeDescription;
    }

    /**
     * Sets the value of the typeDescription property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTypeDescription(String value) {
        this.typeDescription = value;
    }

    /**
     * Gets the value of the situationCategories property.
     *
     * @return
     *     possible object is
     *     {@link SituationCategories }
     *
     */
    public SituationCategories getSituationCategories() {
        return situationCategories;
    }

    /**
     * Sets the value of the situationCategories property.
     *
     * @param value
     *     allowed object is
     *     {@link SituationCategories }
     *
     */
    public void setSituationCategories(SituationCategories value) {
        this.situationCategories = value;
    }

}
