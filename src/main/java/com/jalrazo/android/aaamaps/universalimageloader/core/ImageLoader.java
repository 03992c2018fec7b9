package com.jalrazo.android.aaamaps.universalimageloader.core;

public class ImageLoader {
}
