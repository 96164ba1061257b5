/*
 * Fills ARouter's atlas with the search group's two activity routes, the search index and its
 * results screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$search implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Extras 1, instead of the default Integer.MIN_VALUE, gives interceptors a flag to act on.
    // Priority stays -1.
    atlas.put("/search/index", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.search.ui.index.SearchIndexActivity.class, "/search/index", "search", null, -1, 1));
    atlas.put("/search/result", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.search.ui.result.SearchResultActivity.class, "/search/result", "search", null, -1, 1));
  }
}
