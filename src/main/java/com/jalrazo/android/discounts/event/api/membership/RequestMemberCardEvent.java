/*
 * Carries one member number, fixed at construction since there is no setter.
 */
package com.jalrazo.android.discounts.event.api.membership;

public class RequestMemberCardEvent
{
    private String memberNumber;

    public RequestMemberCardEvent(String memberNumber)
    {
        this.memberNumber = memberNumber;
    }

    public String getMemberNumber()
    {
        return memberNumber;
    }
}
