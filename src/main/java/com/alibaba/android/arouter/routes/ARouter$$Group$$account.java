/*
 * Registers /account/logout, the account group's one activity route, by putting its RouteMeta into
 * the atlas map that ARouter passes to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No typed parameters, default priority -1 and default extras Integer.MIN_VALUE.
    atlas.put("/account/logout", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.user.ui.activity.AccountLogoutActivity.class, "/account/logout", "account", null, -1, Integer.MIN_VALUE));
  }
}
