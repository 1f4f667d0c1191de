/*
 * Converts between dp and pixels using the density read once when the class loads, rounding half
 * up; at density 2, 10.3dp gives 21 pixels.
 */
package com.fentevio.beautiful.util;

import com.fentevio.beautiful.global.AppContext;

public class DipUtil {
    private static final float DENSITY = AppContext.getContext().getResources().getDisplayMetrics().density;

    /**
     * dp转为像素
     */
    public static int dpChangePix(float dp) {
        return (int) (DENSITY * dp + 0.5f);
    }

    /**
     * 像素转dp
     */
    public static int pixChangeDp(float pix) {
        return (int) (pix / DENSITY + 0.5f);
    }
    }
