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
    // A push's cartoon album: the built album screen (its own route is /learnFree/animation), login needed (extras 1).
    atlas.put("/learn/animation", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.AnimationActivity.class, "/learn/animation", "learn", null, -1, 1));
    // The class-time lesson and the study-data calendar, from their @Route annotations.
    atlas.put("/learn/classTime", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.style.ui.classtime.ClassTimeActivity.class, "/learn/classTime", "learn", null, -1, 1));
    atlas.put("/learn/dayData", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.ui.alldata.DayDataActivity.class, "/learn/dayData", "learn", null, -1, 1));
  }
}
