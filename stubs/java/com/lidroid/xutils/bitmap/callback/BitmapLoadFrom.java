// Stand-in for xUtils 2 BitmapLoadFrom (com.lidroid.xutils.bitmap.callback.BitmapLoadFrom; not served by
// Maven Central): working replacement; with no cache every image comes from its uri.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
