// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener
// (com.scwang.smartrefresh.layout.listener), not served by any registry: a plain working
// stand-in, both listeners in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
