/*
 * Maps the group key "learnHomework" to the class whose loadInto adds that group's two routes,
 * which the router loads when they are needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$fun_learn_homework_content implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("learnHomework", ARouter$$Group$$learnHomework.class);
  }
}
