/*
 * Selects which WxShareHelper path sends the data: image or web page.
 */
package com.brarenor.share;

public enum ShareDataType {
    IMAGE,
    WEB
}
