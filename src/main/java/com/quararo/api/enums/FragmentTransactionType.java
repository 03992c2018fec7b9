/*
 * Selects whether a fragment change adds to or replaces the container's content.
 */
package com.quararo.api.enums;

import java.io.Serializable;

public enum FragmentTransactionType implements Serializable {
    ADD,
    REPLACE
}
