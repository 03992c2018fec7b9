/*
 * Declares two accessors that report the current EnvironmentType and ACGEnvironment values.
 */
package com.quararo.api.delegates;

import com.quararo.api.enums.ACGEnvironment;
import com.quararo.api.enums.EnvironmentType;

public interface Environment {

    EnvironmentType getEnvironment();

    ACGEnvironment getACGEnvironment();
}
