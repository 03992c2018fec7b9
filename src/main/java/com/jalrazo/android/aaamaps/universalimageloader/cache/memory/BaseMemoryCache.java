package com.jalrazo.android.aaamaps.universalimageloader.cache.memory;

public class BaseMemoryCache {
}
