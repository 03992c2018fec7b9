package com.jalrazo.ccmframework.ionic;

import androidx.core.content.FileProvider;

/**
 * Adds nothing; behaves exactly as the FileProvider it extends.
 */
public class CCMFileProvider extends FileProvider {
}
