package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$fun_user implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key is the first segment of the route keys in its group.
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("account", ARouter$$Group$$account.class);
  }
}
