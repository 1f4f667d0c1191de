/*
 * Supplies Universal Image Loader display options. One shared rectangular set uses a colour
 * placeholder, and two rounded-corner sets take their radius in dp and convert it to pixels
 * through DipUtil. All three sets stretch images exactly to the target size and cache them both in
 * memory and on disk.
 */
package com.fentevio.beautiful.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.fentevio.beautiful.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderUtil {

    /**
     * Built lazily on the first getCommonImageOptions call; every later call returns that same
     * instance unchanged.
     */
    private static DisplayImageOptions normalImageOptions = null;

    public static DisplayImageOptions getCommonImageOptions() {
        if (normalImageOptions == null) {
            normalImageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.color.bg_list_white_pressed)

                    .showImageOnLoading(R.color.bg_list_white_pressed)

                    .showImageOnFail(R.color.bg_list_white_pressed)

                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                            // 如果要设置透明色，须用ARGB_8888
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).build();
        }
        return normalImageOptions;
    }

    /**
     * 带dp的圆角
     */
    private static DisplayImageOptions roundAvatarOptions = null;

    /**
     * Builds a new option set on every call, because the radius can differ, and overwrites
     * roundAvatarOptions with it. The avatar drawable is shown while loading, for an empty URI and
     * on failure. For example, dipValue 8 at density 3 gives dpChangePix 3*8+0.5 = 24.5, so the
     * radius is 24 pixels.
     */
    public static DisplayImageOptions getRoundAvaterImageOptions(
            Context context, float dipValue) {

        roundAvatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_touxiang)

                .showImageForEmptyUri(R.drawable.icon_touxiang)

                .showImageOnFail(R.drawable.icon_touxiang)

                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

                .displayer(
                        new RoundedBitmapDisplayer(DipUtil
                                .dpChangePix(dipValue))).cacheInMemory(true)
                .cacheOnDisk(true).build();

        return roundAvatarOptions;
    }

    private static DisplayImageOptions roundImageOptions = null;

    /**
     * Built the same way as the avatar options, but with the pressed-list colour as placeholder;
     * the displayer rounds the corners to the given radius.
     */
    public static DisplayImageOptions getCommonCircularImageOptions(
            Context context, float dipValue) {

        roundImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.bg_list_white_pressed)

                .showImageForEmptyUri(R.color.bg_list_white_pressed)

                .showImageOnFail(R.color.bg_list_white_pressed)

                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)

                .displayer(
                        new RoundedBitmapDisplayer(DipUtil
                                .dpChangePix(dipValue))).cacheInMemory(true)
                .cacheOnDisk(true).build();

        return roundImageOptions;
    }

}
