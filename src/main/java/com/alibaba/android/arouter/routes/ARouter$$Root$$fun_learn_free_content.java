/*
 * Links the group key "learnFree" to its group class. The key keeps mixed case, matching the first
 * segment of that group's path keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$fun_learn_free_content implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("learnFree", ARouter$$Group$$learnFree.class);
  }
}
