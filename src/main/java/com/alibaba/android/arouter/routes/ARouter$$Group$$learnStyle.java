/*
 * Registers one activity route, "/learnStyle/song", with extras 1 and priority -1. Its meta stores
 * the lower-case path "/learnstyle/song" and group "learnstyle".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$learnStyle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/learnStyle/song", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.style.ui.activity.LearnSongsActivity.class, "/learnstyle/song", "learnstyle", null, -1, 1));
  }
}
