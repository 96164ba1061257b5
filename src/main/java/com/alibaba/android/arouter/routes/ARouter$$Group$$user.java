/*
 * Adds the "user" group's two activity routes to the router's path table, both with priority -1
 * and no declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/information", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.user.ui.activity.UserInfoActivity.class, "/user/information", "user", null, -1, 1));
    // Login carries an extras value of Integer.MIN_VALUE while information carries 1, so an
    // interceptor that reads extras can treat the two differently.
    atlas.put("/user/login", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.user.ui.activity.LoginActivity.class, "/user/login", "user", null, -1, Integer.MIN_VALUE));
  }
}
