// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api), not
// served by any registry: a plain working stand-in, the layout as the listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    boolean autoRefresh();

    boolean autoLoadMore();

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);
}
