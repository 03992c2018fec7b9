/*
 * Declares an empty class with no fields or methods.
 */
package com.jalrazo.ccmframework.ui.common;

public class CCMRecyclerView {
}
