/* Stand-in for xUtils (not served by any registry): a width and height in pixels. */
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {
    public BitmapSize(int width, int height) {
    }
}
