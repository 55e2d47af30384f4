package com.normetix.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads images by URL into views; large ones keep their whole picture. */
public class ImageUtil {
    public static void showImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void showLargeImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }
}
