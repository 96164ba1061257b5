/*
 * Registers /base/web4Router, the base group's one activity route, by putting its RouteMeta into
 * the atlas map that ARouter passes to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No typed parameters, and the build defaults of priority -1 and extras Integer.MIN_VALUE.
    atlas.put("/base/web4Router", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.base.ui.YjrWeb4RouterActivity.class, "/base/web4Router", "base", null, -1, Integer.MIN_VALUE));
  }
}
