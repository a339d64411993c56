// Stand-in for xUtils 2.x BitmapUtils: displays images through Universal Image Loader and reports
// to the xUtils-style callback.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class BitmapUtils {

    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        this(context, null);
    }

    /** The disk cache directory applies when this is the first image loader set up in the process. */
    public BitmapUtils(Context context, String diskCachePath) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
            if (diskCachePath != null) {
                builder.diskCache(new UnlimitedDiskCache(new File(diskCachePath)));
            }
            loader.init(builder.build());
        }
    }

    public void configDefaultLoadingImage(int resId) {
        defaultConfig.setLoadingImage(resId);
    }

    public void configDefaultLoadFailedImage(int resId) {
        defaultConfig.setLoadFailedImage(resId);
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        defaultConfig.setBitmapConfig(config);
    }

    public void display(ImageView container, String uri) {
        display(container, uri, new DefaultBitmapLoadCallBack<ImageView>());
    }

    public <T extends ImageView> void display(final T container, final String uri,
            final DefaultBitmapLoadCallBack<T> callBack) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultConfig.getLoadingImage())
                .showImageForEmptyUri(defaultConfig.getLoadFailedImage())
                .showImageOnFail(defaultConfig.getLoadFailedImage())
                .bitmapConfig(defaultConfig.getBitmapConfig())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new BitmapDisplayer() {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        BitmapLoadFrom from = loadedFrom == LoadedFrom.MEMORY_CACHE ? BitmapLoadFrom.MEMORY_CACHE
                                : loadedFrom == LoadedFrom.DISC_CACHE ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
                        callBack.onLoadCompleted(container, uri, bitmap, defaultConfig, from);
                    }
                })
                .build();
        // A failed load never reaches the callback, where xUtils would call onLoadFailed; only the
        // failed image from the options is shown.
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(container), options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        callBack.onLoadStarted(container, uri, defaultConfig);
                    }
                });
    }
}
