package com.brarenor.base.data;

/**
 * 数据源标记接口，配合ViewModel使用
 */
public interface ResponseSource {
}
