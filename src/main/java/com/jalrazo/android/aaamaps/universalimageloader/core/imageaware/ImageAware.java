package com.jalrazo.android.aaamaps.universalimageloader.core.imageaware;

public class ImageAware {
}
