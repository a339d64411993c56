// Stand-in for xUtils 2.x BitmapDisplayConfig: the loading/failed images and bitmap format of a display.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

public class BitmapDisplayConfig {
    private int loadingImage;
    private int loadFailedImage;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public int getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public int getLoadFailedImage() {
        return loadFailedImage;
    }

    public void setLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }
}
