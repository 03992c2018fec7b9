/*
 * Carries one PassbookWrapper from whoever builds it to whoever receives it. The constructor sets
 * it and the setter can replace it later, with no null check at either point.
 */
package com.jalrazo.android.discounts.event.api.csaa;

import com.jalrazo.android.discounts.model.csaa.PassbookWrapper;

public class CsaaInsuranceCardsResponse
{
    private PassbookWrapper passbookWrapper;
    
    public CsaaInsuranceCardsResponse(PassbookWrapper passbookWrapper)
    {
        this.passbookWrapper = passbookWrapper;
    }

    public PassbookWrapper getPassbookWrapper()
    {
        return passbookWrapper;
    }

    public void setPassbookWrapper(PassbookWrapper passbookWrapper)
    {
        this.passbookWrapper = passbookWrapper;
    }
    
}
