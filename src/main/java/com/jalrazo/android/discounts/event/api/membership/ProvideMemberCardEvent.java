/*
 * Holds five display values for a member card, each a string set and read through its own setter
 * and getter. Nothing is parsed or checked, so dates, validity and the image address pass through
 * exactly as set.
 */
package com.jalrazo.android.discounts.event.api.membership;

/**
 * This class is provided in order to allow the member card the ability to display information in the view.
 */
public class ProvideMemberCardEvent
{
    private String membershipExpiration;
    private String membershipType;
    /**
     * Validity is a string, not a boolean, so callers must compare its text rather than test it.
     */
    private String isValid;
    private String memberSince;
    /**
     * Null until set; nothing here loads the image.
     */
    private String cardImageUrl;
    
    public String getMembershipExpiration()
    {
        return membershipExpiration;
    }
    
    public void setMembershipExpiration(String membershipExpiration)
    {
        this.membershipExpiration = membershipExpiration;
    }
    
    public String getMembershipType()
    {
        return membershipType;
    }
    
    public void setMembershipType(String membershipType)
    {
        this.membershipType = membershipType;
    }
    
    public String getIsValid()
    {
        return isValid;
    }
    
    public void setIsValid(String isValid)
    {
        this.isValid = isValid;
    }
    
    public String getMemberSince()
    {
        return memberSince;
    }
    
    public void setMemberSince(String memberSince)
    {
        this.memberSince = memberSince;
    }
    
    public String getCardImageUrl()
    {
        return cardImageUrl;
    }
    
    public void setCardImageUrl(String cardImageUrl)
    {
        this.cardImageUrl = cardImageUrl;
    }   
    
}
