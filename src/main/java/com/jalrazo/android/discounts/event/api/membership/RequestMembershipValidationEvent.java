/*
 * Pairs a postal code with a membership number for validation. Both are set by the constructor and
 * can be changed through setters, and since the fields are package-private, classes in this
 * package can also read them directly.
 */
package com.jalrazo.android.discounts.event.api.membership;

public class RequestMembershipValidationEvent
{
    String postalCode;
    String membershipNumber;
    
    public RequestMembershipValidationEvent(String postalCode, String membershipNumber)
    {
        this.postalCode = postalCode;
        this.membershipNumber = membershipNumber;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public String getMembershipNumber()
    {
        return membershipNumber;
    }

    public void setMembershipNumber(String membershipNumber)
    {
        this.membershipNumber = membershipNumber;
    }
    
    
}
