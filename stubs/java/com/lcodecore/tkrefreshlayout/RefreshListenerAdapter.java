// Stand-in for TwinklingRefreshLayout 1.0.x RefreshListenerAdapter (not served by Maven
// Central): working replacement.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
