/*
 * Abstract serializable base for suppression mode listeners; declares no members.
 */
package com.drarorio.core.powermanagement.governor;

import java.io.Serializable;

public abstract class SuppressionModeListener implements Serializable {
}
