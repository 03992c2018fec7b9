/*
 * A NetworkError subtype for member card calls. Both constructors hand the description, and
 * optionally the cause, unchanged to NetworkError.
 */
package com.jalrazo.android.discounts.event.api.membership;

import com.jalrazo.android.discounts.event.api.NetworkError;

public class MemberCardNetworkError extends NetworkError
{
    public MemberCardNetworkError(String errorDescription)
    {
        super(errorDescription);
    }

    public MemberCardNetworkError(String errorDescription, Throwable throwable)
    {
        super(errorDescription, throwable);
    }
}
