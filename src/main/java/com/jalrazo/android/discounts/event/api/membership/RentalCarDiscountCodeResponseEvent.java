/*
 * Carries a single rental car discount code response wrapper from the constructor to whoever reads
 * it. The setter can swap the wrapper later, and neither point checks for null.
 */
package com.jalrazo.android.discounts.event.api.membership;

import com.jalrazo.android.discounts.model.membership.RentalCarDiscountCodeResponseWrapper;

public class RentalCarDiscountCodeResponseEvent
{
    /**
     * The only state; all other data lives inside the wrapper.
     */
    private RentalCarDiscountCodeResponseWrapper rentalCarDiscountCodeResponseWrapper;
    
    public RentalCarDiscountCodeResponseEvent(RentalCarDiscountCodeResponseWrapper rentalCarDiscountCodeResponseWrapper)
    {
        this.rentalCarDiscountCodeResponseWrapper = rentalCarDiscountCodeResponseWrapper;
    }

    public RentalCarDiscountCodeResponseWrapper getRentalCarDiscountCodeResponseWrapper()
    {
        return rentalCarDiscountCodeResponseWrapper;
    }

    public void setRentalCarDiscountCodeResponseWrapper(RentalCarDiscountCodeResponseWrapper rentalCarDiscountCodeResponseWrapper)
    {
        this.rentalCarDiscountCodeResponseWrapper = rentalCarDiscountCodeResponseWrapper;
    }
    
    
}
