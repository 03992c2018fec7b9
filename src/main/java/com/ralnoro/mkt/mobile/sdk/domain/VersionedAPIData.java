package com.ralnoro.mkt.mobile.sdk.domain;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The versioned media type of a payload class, sent as its Content-Type (request) or Accept
 * (response) header.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VersionedAPIData {

	String contentType();
}
