/*
 * A NetworkError subtype for discount calls. Its two constructors pass the description, and
 * optionally a cause, straight to NetworkError.
 */
package com.jalrazo.android.discounts.event.api.discounts;

import com.jalrazo.android.discounts.event.api.NetworkError;

public class DiscountsNetworkError extends NetworkError

{
    public DiscountsNetworkError(String errorDescription)
    {
        super(errorDescription);
    }
    
    public DiscountsNetworkError(String errorDescription, Throwable throwable)
    {
        super(errorDescription, throwable);
    }
}
