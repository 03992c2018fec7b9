package com.zendania.erstest.ers.webservice.model;

/** A name and a phone number: the same entry as {@link Contact}. */
public class ApprovedRepairer extends Contact {
}
