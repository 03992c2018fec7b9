/*
 * Holds a title, two criteria strings and an untyped object; no JSON keys are mapped.
 */
package com.quararo.acgdeals.models;

import java.io.Serializable;

public class Search implements Serializable {

    // response
    public String title;
    public String primaryCriteria;
    public String secondaryCriteria;
    public Object object;
}
