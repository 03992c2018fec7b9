/*
 * Delivers a Customer with the reason object; TokenManager reads its oAuth token from it.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.api.Customer;

public interface CustomerInfoListener extends RestApiListener {
    void onSuccess(Customer customerInfo,Object reason);
}
