/*
 * Registers two groups, "learnStyle" and "learn". Each is mapped to the class whose loadInto adds
 * that group's routes, for the router to load when a path in that group is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$fun_learn_style implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("learnStyle", ARouter$$Group$$learnStyle.class);
    routes.put("learn", ARouter$$Group$$learn.class);
  }
}
