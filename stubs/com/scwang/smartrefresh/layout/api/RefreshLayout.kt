// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which is not served.
package com.scwang.smartrefresh.layout.api

/** What a refresh listener is handed. */
interface RefreshLayout
