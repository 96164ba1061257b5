/*
 * Share targets, each mapped by WxShareHelper to an SDK scene constant.
 */
package com.brarenor.share;

public enum ShareScene {
    WX_SCENE_SESSION,       // 聊天界面
    WX_SCENE_TIMELINE       // 朋友圈
}
