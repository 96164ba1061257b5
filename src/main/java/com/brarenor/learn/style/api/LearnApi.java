package com.brarenor.learn.style.api;

import c.a.g_2;

import com.google.gson.m;

import h.c.o;

import java.util.HashMap;

/**
 * Each method takes all of its parameters in a single map. LearnRequests builds that map, so it
 * alone decides the key names; adding a field means changing the map there, not this signature.
 */
interface LearnApi {

    /*学习*/
    @o(a = "/api/song/detail")
    g_2<m> songDetail(@h.c.a_2 HashMap<String, Object> map);

    /*绘本*/
    @o(a = "/api/pictureBook/detail")
    g_2<m> pictureBookDetail(@h.c.a_2 HashMap<String, Object> map);

    /**
     * Whether the map carries score and sentences depends on the mode; see
     * LearnRequests.pictureBookEnd.
     */
    @o(a = "/api/pictureBook/end")
    g_2<m> pictureBookEnd(@h.c.a_2 HashMap<String, Object> map);

    /*收藏*/
    @o(a = "/api/favorite/list")
    g_2<m> favoriteList(@h.c.a_2 HashMap<String, Object> map);

    @o(a = "/api/favorite")
    g_2<m> addFavorite(@h.c.a_2 HashMap<String, Object> params);

    /*数据分享*/
    @o(a = "/api/pictureBook/share")
    g_2<m> pictureBookShare(@h.c.a_2 HashMap<String, Object> params);

    @o(a = "/api/song/share")
    g_2<m> songShare(@h.c.a_2 HashMap<String, Object> params);

    @o(a = "/api/dubbing/share")
    g_2<m> dubbingShare(@h.c.a_2 HashMap<String, Object> params);

    @o(a = "/api/animation/share")
    g_2<m> animationShare(@h.c.a_2 HashMap<String, Object> params);

    @o(a = "/api/works/share")
    g_2<m> worksShare(@h.c.a_2 HashMap<String, Object> params);

    @o(a = "/api/mixing/share")
    g_2<m> mixingShare(@h.c.a_2 HashMap<String, Object> params);

    /*作业*/
    @o(a = "/api/homework/detail")
    g_2<m> homeworkDetail(@h.c.a_2 HashMap<String, Object> params);

    @o(a = "/api/homework/end")
    g_2<m> homeworkEnd(@h.c.a_2 HashMap<String, Object> params);

    /*作品秀*/
    @o(a = "/api/works/detail")
    g_2<m> worksDetail(@h.c.a_2 HashMap<String, Object> params);

    @o(a = "/api/works/great")
    g_2<m> worksGreat(@h.c.a_2 HashMap<String, Object> params);

    /*配音秀*/
    @o(a = "/api/dubbing/detail")
    g_2<m> dubbingDetail(@h.c.a_2 HashMap<String, Object> params);

    @o(a = "/api/dubbing/end")
    g_2<m> dubbingEnd(@h.c.a_2 HashMap<String, Object> params);
}
