// Stand-in for TwinklingRefreshLayout 1.0.x OnAnimEndListener (obfuscated d; not served by Maven Central):
// working replacement.
package com.lcodecore.tkrefreshlayout;

public interface d {
    /** onAnimEnd */
    void a();
}
