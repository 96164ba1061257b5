/*
 * Registers /myclass/myclass, the myclass group's one activity route, by putting its RouteMeta
 * into the atlas map that ARouter passes to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$myclass implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No typed parameters, default priority -1 and default extras Integer.MIN_VALUE.
    atlas.put("/myclass/myclass", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.myclass.ui.myclass.MyClassActivity.class, "/myclass/myclass", "myclass", null, -1, Integer.MIN_VALUE));
  }
}
