/*
 * A NetworkError subtype for rental car discount calls. Its two constructors pass the description,
 * and optionally the cause, straight to NetworkError.
 */
package com.jalrazo.android.discounts.event.api.membership;

import com.jalrazo.android.discounts.event.api.NetworkError;

public class RentalCarDiscountNetworkError extends NetworkError
{
    public RentalCarDiscountNetworkError(String errorDescription)
    {
        super(errorDescription);
    }
    
    public RentalCarDiscountNetworkError(String errorDescription, Throwable throwable)
    {
        super(errorDescription, throwable);
    }
}
