/*
 * Registers the three activity routes of the "app" group in the router's path table. Each is keyed
 * by its full path, declares no parameter types and has priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Feedback carries an extras value of 1, while setting and main carry Integer.MIN_VALUE, so
    // code that reads a route's extras can tell them apart.
    atlas.put("/app/feedback", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.offline.ui.feedback.FeedbackActivity.class, "/app/feedback", "app", null, -1, 1));
    atlas.put("/app/setting", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.offline.ui.setting.SettingActivity.class, "/app/setting", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/main", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.offline.ui.index.AppMainActivity.class, "/app/main", "app", null, -1, Integer.MIN_VALUE));
  }
}
