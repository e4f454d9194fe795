// Stand-in for SmartRefreshLayout 1.1: com.scwang.smartrefresh.layout.api.RefreshLayout
// (the refresh / load-more container as its listeners see it).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    /**
     * Shows the refresh indicator and then calls the refresh listener. false when a refresh or
     * a load is already running.
     */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);
}
