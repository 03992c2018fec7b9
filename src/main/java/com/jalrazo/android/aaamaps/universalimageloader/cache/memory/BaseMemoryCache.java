package com.jalrazo.android.aaamaps.universalimageloader.cache.memory;

import android.graphics.Bitmap;
import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A memory cache of bitmaps held through references that subclasses choose. */
public abstract class BaseMemoryCache {
    private final Map<String, Reference<Bitmap>> softMap = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

    public Bitmap get(String key) {
        Reference<Bitmap> reference = softMap.get(key);
        return reference == null ? null : reference.get();
    }

    public boolean put(String key, Bitmap value) {
        softMap.put(key, createReference(value));
        return true;
    }

    public Bitmap remove(String key) {
        Reference<Bitmap> reference = softMap.remove(key);
        return reference == null ? null : reference.get();
    }

    public void clear() {
        softMap.clear();
    }

    protected abstract Reference<Bitmap> createReference(Bitmap value);
}
