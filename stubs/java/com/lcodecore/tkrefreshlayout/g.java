// Stand-in for TwinklingRefreshLayout 1.0.x RefreshListenerAdapter (obfuscated g; not served by Maven
// Central): working replacement.
package com.lcodecore.tkrefreshlayout;

public abstract class g {
    /** onRefresh */
    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    /** onLoadMore */
    public void b(TwinklingRefreshLayout refreshLayout) {
    }
}
