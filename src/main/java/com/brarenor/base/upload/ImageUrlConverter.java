/*
 * Builds thumbnail URLs for images on the two known image hosts and moves legacy-host URLs onto
 * the current host, while any other URL passes through unchanged, without a suffix.
 */
package com.brarenor.base.upload;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 图片url转换规则
 */
public final class ImageUrlConverter {
    private ImageUrlConverter() {
    }

    public static final ImageUrlConverter INSTANCE = new ImageUrlConverter();

    /**
     * 生成缩略图url
     *
     * @param url  原图url
     * @param size 生成的缩略图尺寸规则
     * @return 符合参数的缩略图url
     */
    public final String thumbnailUrl(String url, ImageThumbnailSize size) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(size, "size");
        if (url.startsWith("https://images.example/") ||
                url.startsWith("https://legacy-images.example/")) {
            String oldStorePrefix = "https://legacy-images.example/";
            String newStorePrefix = "https://images.example/";
            url = url + size.getSuffix();
            return StringsKt.replace(url, oldStorePrefix, newStorePrefix, false);
        }
        return url;
    }

}
