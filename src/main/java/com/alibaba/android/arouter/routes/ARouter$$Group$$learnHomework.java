/*
 * Adds the "learnHomework" group's two activity routes, list and info, to the router's path table.
 * Both have an extras value of 1, no declared parameters and priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$learnHomework implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/learnHomework/list", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.homework.ui.activity.HomeworkListActivity.class, "/learnhomework/list", "learnhomework", null, -1, 1));
    // This destination sits in a different package than the list screen; the path prefix alone
    // decides which group the route joins.
    atlas.put("/learnHomework/info", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.ui.homework.HomeworkInfoActivity.class, "/learnhomework/info", "learnhomework", null, -1, 1));
  }
}
