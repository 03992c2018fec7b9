/*
 * Enumerates two targets, QA and PRODUCTION, with no data attached.
 */
package com.quararo.api.enums;

public enum ACGEnvironment {
    QA,
    PRODUCTION
}
