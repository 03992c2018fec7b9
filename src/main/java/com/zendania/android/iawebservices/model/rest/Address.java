package com.zendania.android.iawebservices.model.rest;

/** A street address: the REST models' name for {@link com.zendania.android.iawebservices.model.Address}. */
public class Address extends com.zendania.android.iawebservices.model.Address {
}
