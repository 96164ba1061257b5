package com.brarenor.learn.free.api;

import c.a.g_2;

import com.google.gson.m;

import java.util.HashMap;

/**
 * Endpoint paths for free learning. The interface is package-private, so code outside this package
 * reaches it through LearnApi, which builds every params map.
 */
interface LearnService {
    /**
     * 级别
     */
    @h.c.o(a = "/api/level")
    g_2<m> getLevel(
            @h.c.a_2 HashMap<String, Object> params);

    //获取绘本列表
    @h.c.o(a = "/api/pictureBook/list")
    g_2<m> listPictureBooks(
            @h.c.a_2 HashMap<String, Object> params);

    //获取儿童童谣列表
    @h.c.o(a = "/api/song/list")
    g_2<m> listSongs(
            @h.c.a_2 HashMap<String, Object> params);

    //获取儿童动画列表
    @h.c.o(a = "/api/animation/list")
    g_2<m> listAnimations(
            @h.c.a_2 HashMap<String, Object> params);

    //获取儿童配音列表
    @h.c.o(a = "/api/dubbing/list")
    g_2<m> listDubbings(
            @h.c.a_2 HashMap<String, Object> params);

    //绘本详情
    @h.c.o(a = "/api/pictureBook/index")
    g_2<m> getPictureBookIndex(
            @h.c.a_2 HashMap<String, Object> params);

    //儿童作品热门列表
    @h.c.o(a = "/api/pictureBook/works/hot")
    g_2<m> getHotPictureBooks(
            @h.c.a_2 HashMap<String, Object> params);

    //儿童作品最新列表
    @h.c.o(a = "/api/pictureBook/works/new")
    g_2<m> getNewPictureBooks(
            @h.c.a_2 HashMap<String, Object> params);

    //动画详情
    @h.c.o(a = "/api/animation/detail")
    g_2<m> getAnimationDetail(
            @h.c.a_2 HashMap<String, Object> params);

    //儿童作品列表
    @h.c.o(a = "/api/children/works")
    g_2<m> getChildrenWorks(
            @h.c.a_2 HashMap<String, Object> params);

    //儿童歌曲演唱列表
    @h.c.o(a = "/api/children/mixing")
    g_2<m> getChildrenMixing(
            @h.c.a_2 HashMap<String, Object> params);

    //儿童绘本作品列表
    @h.c.o(a = "/api/children/pictureBook")
    g_2<m> getChildrenPictureBooks(
            @h.c.a_2 HashMap<String, Object> params);

    //儿童童谣作品列表
    @h.c.o(a = "/api/children/song")
    g_2<m> getChildrenSongs(
            @h.c.a_2 HashMap<String, Object> params);

    //儿童动画作品列表
    @h.c.o(a = "/api/children/animation")
    g_2<m> getChildrenAnimations(
            @h.c.a_2 HashMap<String, Object> params);

    //儿童配音作品列表
    @h.c.o(a = "/api/children/dubbing")
    g_2<m> getChildrenDubbings(
            @h.c.a_2 HashMap<String, Object> params);

    //儿童主页
    @h.c.o(a = "/api/children/profile")
    g_2<m> getChildProfile(
            @h.c.a_2 HashMap<String, Object> params);

    //自由学习作品详情
    @h.c.o(a = "/api/works/index")
    g_2<m> getWorksIndex(
            @h.c.a_2 HashMap<String, Object> params);

    //自由学习作品评论列表
    @h.c.o(a = "/api/works/comment/list")
    g_2<m> listWorkComments(
            @h.c.a_2 HashMap<String, Object> params);

    //自由学习作品发评论
    @h.c.o(a = "/api/works/comment")
    g_2<m> postWorkComment(
            @h.c.a_2 HashMap<String, Object> params);

    //点赞
    @h.c.o(a = "/api/works/great")
    g_2<m> likeWork(
            @h.c.a_2 HashMap<String, Object> params);

    //点赞
    @h.c.o(a = "/api/mixing/great")
    g_2<m> likeMixing(
            @h.c.a_2 HashMap<String, Object> params);

    //配音详情
    @h.c.o(a = "/api/dubbing/index")
    g_2<m> getDubbingIndex(
            @h.c.a_2 HashMap<String, Object> params);

    //儿歌学唱单个详情
    @h.c.o(a = "/api/mixing/index")
    g_2<m> getMixingIndex(
            @h.c.a_2 HashMap<String, Object> params);

    //儿歌学唱评论列表
    @h.c.o(a = "/api/mixing/comment/list")
    g_2<m> listMixingComments(
            @h.c.a_2 HashMap<String, Object> params);

    //儿歌学唱发评论
    @h.c.o(a = "/api/mixing/comment")
    g_2<m> postMixingComment(
            @h.c.a_2 HashMap<String, Object> params);
}
