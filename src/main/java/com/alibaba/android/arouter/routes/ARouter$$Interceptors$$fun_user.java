/*
 * Registers one interceptor class with the router. Its key, 1, is the interceptor's priority, and
 * the router's interceptor table is ordered by that key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class ARouter$$Interceptors$$fun_user implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, com.brarenor.user.arouter.LoginInterceptor.class);
  }
}
