package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$learn implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The song screen's later route (a push's song), login needed (extras 1).
    atlas.put("/learn/song", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.style.ui.activity.LearnSongsActivity.class, "/learn/song", "learn", null, -1, 1));
    // A child's page (works), as the spare copy learn/ui/work/ChildWorkActivity2's @Route names it, login needed; the built Java screen.
    atlas.put("/learn/free/childWork", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.work.ChildWorkActivity.class, "/learn/free/childwork", "learn", null, -1, 1));
  }
}
