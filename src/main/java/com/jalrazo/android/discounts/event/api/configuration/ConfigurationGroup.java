/*
 * Has no fields, so when Gson fills it, any JSON content is dropped and an empty object results.
 */
package com.jalrazo.android.discounts.event.api.configuration;

public class ConfigurationGroup {

}
