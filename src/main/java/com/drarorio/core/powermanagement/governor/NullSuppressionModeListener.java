package com.drarorio.core.powermanagement.governor;

/**
 * Suppression mode listener that does nothing.
 */
public class NullSuppressionModeListener extends SuppressionModeListener {
}
