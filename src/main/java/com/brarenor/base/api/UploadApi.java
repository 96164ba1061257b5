package com.brarenor.base.api;

import c.a.g_2;

import com.google.gson.JsonObject;

import h.c.o;

import java.util.HashMap;

interface UploadApi {

  /**
   * The reply is left as an untyped JsonObject.
   */
  @o(a = "/auth/upload/token") g_2<JsonObject> requestUploadToken(
      @h.c.a_2 HashMap<String, Object> params);
}
