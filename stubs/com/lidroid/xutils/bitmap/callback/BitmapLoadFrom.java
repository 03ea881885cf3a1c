/* Stand-in for xUtils (not served by any registry): where a bitmap came from (always the URI: no cache). */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
