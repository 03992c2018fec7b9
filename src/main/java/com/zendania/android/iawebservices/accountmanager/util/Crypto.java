/*
 * Declares encrypt and decrypt, each mapping data plus a password to a non-null string, and each
 * may throw any Exception.
 */
package com.zendania.android.iawebservices.accountmanager.util;

import android.support.annotation.NonNull;

public interface Crypto {

    @NonNull
    String encrypt(@NonNull String data, @NonNull String password) throws Exception;

    @NonNull
    String decrypt(@NonNull String data, @NonNull String password) throws Exception;

}
