// Stand-in for SmartRefreshLayout 1.x: the RefreshLayout interface that its listeners are handed. The app
// calls none of its members, so it has none.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
