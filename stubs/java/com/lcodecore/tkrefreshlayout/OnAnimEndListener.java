// Stand-in for TwinklingRefreshLayout 1.0.x OnAnimEndListener (not served by Maven Central):
// working replacement.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
