/*
 * Fills ARouter's atlas with the news group's four activity routes: index, setting and the two
 * news lists. Each entry carries extras 1 instead of the default.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Extras 1 is a flag that interceptors can read from the RouteMeta. Lookups match the
    // camel-case key, while the meta's path is its lower-case form.
    atlas.put("/news/aboutMeContentNews", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.news.ui.aboutme.AboutMeContentNewsActivity.class, "/news/aboutmecontentnews", "news", null, -1, 1));
    atlas.put("/news/aboutNoticeNews", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.news.ui.aboutnews.AboutNoticeNewsActivity.class, "/news/aboutnoticenews", "news", null, -1, 1));
    atlas.put("/news/index", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.news.ui.index.NewsIndexActivity.class, "/news/index", "news", null, -1, 1));
    atlas.put("/news/setting", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.news.ui.setting.NewsSettingActivity.class, "/news/setting", "news", null, -1, 1));
  }
}
