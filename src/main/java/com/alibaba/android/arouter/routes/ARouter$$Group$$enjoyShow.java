/*
 * Fills ARouter's atlas with the enjoyShow group's two activity routes, info and homework, each
 * keyed by its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$enjoyShow implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // -2147483648 is Integer.MIN_VALUE, the default extras. Lookups match the map key, which keeps
    // the capital S, while the meta's own path and group are lower case.
    atlas.put("/enjoyShow/info", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.enjoyshow.ui.singleEsInfo.EnjoyShowInfoActivity.class, "/enjoyshow/info", "enjoyshow", null, -1, -2147483648));
    atlas.put("/enjoyShow/homework", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.enjoyshow.ui.homework.HomeworkEnjoyShowActivity.class, "/enjoyshow/homework", "enjoyshow", null, -1, -2147483648));
  }
}
