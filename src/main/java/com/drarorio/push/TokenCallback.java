package com.drarorio.push;

public interface TokenCallback {

    void onToken(String token);
}
