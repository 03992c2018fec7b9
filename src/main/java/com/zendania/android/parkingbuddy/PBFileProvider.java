/*
 * Empty subclass of the support library's FileProvider, which handles all content URI work.
 */
package com.zendania.android.parkingbuddy;

import android.support.v4.content.FileProvider;

public class PBFileProvider extends FileProvider {

}
