/*
 * Subclasses the support FileProvider without changing any of its behaviour.
 */
package com.jalrazo.ccmframework.ionic;

import android.support.v4.content.FileProvider;

public class CCMFileProvider extends FileProvider {
}
