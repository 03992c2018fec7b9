package rso2.aaa.com.rso2app.universalimageloader.cache.memory;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A memory cache that holds its bitmaps through the references its subclass makes. */
public abstract class BaseMemoryCache implements MemoryCache {

    private final Map<String, Reference<Bitmap>> softMap = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

    protected abstract Reference<Bitmap> createReference(Bitmap value);

    @Override
    public boolean put(String key, Bitmap value) {
        softMap.put(key, createReference(value));
        return true;
    }

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> reference = softMap.get(key);
        return reference != null ? reference.get() : null;
    }

    @Override
    public Bitmap remove(String key) {
        Reference<Bitmap> reference = softMap.remove(key);
        return reference != null ? reference.get() : null;
    }

    @Override
    public Collection<String> keys() {
        synchronized (softMap) {
            return new ArrayList<>(softMap.keySet());
        }
    }

    @Override
    public void clear() {
        softMap.clear();
    }
}
