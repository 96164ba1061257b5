/*
 * Fills ARouter's atlas with the monthtest group's two activity routes, the info and list screens,
 * each keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$monthtest implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries use the build defaults: no typed parameters, priority -1 and extras
    // Integer.MIN_VALUE. Key, path and group agree in case.
    atlas.put("/monthtest/info", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.monthtest.ui.info.InfoActivity.class, "/monthtest/info", "monthtest", null, -1, Integer.MIN_VALUE));
    atlas.put("/monthtest/list", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.monthtest.ui.list.ListActivity.class, "/monthtest/list", "monthtest", null, -1, Integer.MIN_VALUE));
  }
}
