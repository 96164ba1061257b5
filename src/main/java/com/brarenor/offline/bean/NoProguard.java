package com.brarenor.offline.bean;

/**
 * 防混淆标记接口
 */
public interface NoProguard {
}
