package com.drarorio.core.powermanagement.governor;

/** The operations the background governor decides on. */
public enum RequestType {
    JOURNEYLOGGING,
    UPLOAD
}
