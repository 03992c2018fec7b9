/*
 * Single callback that hands the implementer a loaded Customer.
 */
package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.api.Customer;

public interface MyCardsView {

    void onCustomerInfo(Customer customer);
}
