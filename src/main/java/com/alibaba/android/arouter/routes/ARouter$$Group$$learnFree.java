/*
 * Fills the router's path table with the twelve activity routes of the "learnFree" group, each
 * keyed by its path. The map keys keep mixed case, such as "/learnFree/myWork", but the path and
 * group stored inside each RouteMeta are lower case. Lookups therefore match on the mixed-case
 * key, while code that reads the meta sees "/learnfree/mywork" and group "learnfree".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$learnFree implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Most routes here carry an extras value of 1; dubbingWork and pictureList are the only two
    // with Integer.MIN_VALUE instead, and all twelve share priority -1.
    atlas.put("/learnFree/animation", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.AnimationActivity.class, "/learnfree/animation", "learnfree", null, -1, 1));
    atlas.put("/learnFree/dubbing", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.DubbingInfoActivity.class, "/learnfree/dubbing", "learnfree", null, -1, 1));
    atlas.put("/learnFree/dubbingWork", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.work.DubbingWorkActivity.class, "/learnfree/dubbingwork", "learnfree", null, -1, Integer.MIN_VALUE));
    atlas.put("/learnFree/myCollect", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.mine.MyCollectActivity.class, "/learnfree/mycollect", "learnfree", null, -1, 1));
    atlas.put("/learnFree/myStudiedAnimation", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.mine.MyAnimationActivity.class, "/learnfree/mystudiedanimation", "learnfree", null, -1, 1));
    atlas.put("/learnFree/myStudiedDubbing", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.mine.MyDubbingActivity.class, "/learnfree/mystudieddubbing", "learnfree", null, -1, 1));
    atlas.put("/learnFree/myStudiedPictureBook", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.mine.MyPictureBookActivity.class, "/learnfree/mystudiedpicturebook", "learnfree", null, -1, 1));
    atlas.put("/learnFree/myStudiedSong", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.mine.MySongActivity.class, "/learnfree/mystudiedsong", "learnfree", null, -1, 1));
    atlas.put("/learnFree/myWork", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.work.MyWorkActivity.class, "/learnfree/mywork", "learnfree", null, -1, 1));
    // The parameter map names pictureBookId with type code 4 and stays with the route, so the
    // value can be matched by that name and type when it is read back from the extras. Routes that
    // pass null declare no parameters. The double-brace form builds an anonymous HashMap subclass
    // holding that one entry.
    atlas.put("/learnFree/pictureBookInfo", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.PictureBookInfoActivity.class, "/learnfree/picturebookinfo", "learnfree", new java.util.HashMap<String, Integer>() {{put("pictureBookId", 4); }}, -1, 1));
    // Follows the same pattern, with workId as the single declared parameter, also tagged with
    // type code 4.
    atlas.put("/learnFree/pictureBookWork", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.work.PictureBookWorkActivity.class, "/learnfree/picturebookwork", "learnfree", new java.util.HashMap<String, Integer>() {{put("workId", 4); }}, -1, 1));
    atlas.put("/learnFree/pictureList", RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.ACTIVITY, com.brarenor.learn.free.ui.activity.PictureBookListActivity.class, "/learnfree/picturelist", "learnfree", null, -1, Integer.MIN_VALUE));
  }
}
