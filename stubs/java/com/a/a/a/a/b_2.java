// Stand-in for xUtils 2 BitmapLoadFrom (com.lidroid.xutils.bitmap.callback.BitmapLoadFrom, obfuscated
// com.a.a.a.a.b_2; not served by Maven Central): working replacement; with no cache every image comes from
// its uri.
package com.a.a.a.a;

public enum b_2 {
    URI
}
