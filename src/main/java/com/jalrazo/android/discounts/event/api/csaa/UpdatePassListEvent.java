/*
 * Wraps one PassbookWrapper, set by the constructor and replaceable by the setter. It has the same
 * shape as CsaaInsuranceCardsResponse but is a separate type.
 */
package com.jalrazo.android.discounts.event.api.csaa;

import com.jalrazo.android.discounts.model.csaa.PassbookWrapper;

public class UpdatePassListEvent
{
    private PassbookWrapper passbookWrapper;
    
    public UpdatePassListEvent(PassbookWrapper passbookWrapper)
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
