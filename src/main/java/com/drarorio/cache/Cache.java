package com.drarorio.cache;

/** A persistent store of strings by key. */
public interface Cache {

    boolean contains(String key);

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    void remove(String key);
}
