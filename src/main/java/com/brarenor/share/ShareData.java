/*
 * Immutable description of one item to share: a target scene, a content kind, an optional bitmap
 * and a web page URL, title and description. WxShareHelper reads it through the getters and
 * dispatches on the data type. Every creation helper produces WEB data, so IMAGE data can be built
 * only through the public constructor.
 */
package com.brarenor.share;

import android.graphics.Bitmap;

import java.util.Objects;

public final class ShareData {
    public static final Companion Companion = new Companion();

    private final ShareScene scene;
    private final ShareDataType dataType;
    /**
     * Bitmap that is shared as the image or used as the page thumbnail; WxShareHelper recycles it,
     * so it cannot be reused after sharing.
     */
    private final Bitmap bitmap;
    private final String webUrl;
    private final String webTitle;
    private final String webDes;

    /**
     * The first parameter is stored as the scene. Nothing is validated, so any field may be null.
     */
    public ShareData(
            ShareScene shareType,
            ShareDataType dataType,
            Bitmap bitmap,
            String webUrl,
            String webTitle,
            String webDes
    ) {
        this.scene = shareType;
        this.dataType = dataType;
        this.bitmap = bitmap;
        this.webUrl = webUrl;
        this.webTitle = webTitle;
        this.webDes = webDes;
    }

    public ShareScene getScene() {
        return scene;
    }

    public ShareDataType getDataType() {
        return dataType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShareData)) {
            return false;
        }
        ShareData other = (ShareData) o;
        return Objects.equals(scene, other.scene)
                && Objects.equals(dataType, other.dataType)
                && Objects.equals(bitmap, other.bitmap)
                && Objects.equals(webUrl, other.webUrl)
                && Objects.equals(webTitle, other.webTitle)
                && Objects.equals(webDes, other.webDes);
    }

    public String getWebDes() {
        return webDes;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field in the same order, multiplying by 31 between steps, so
        // equal objects hash alike; with every field null the result is 0.
        int h = (scene != null ? scene.hashCode() : 0) * 31;
        h = (h + (dataType != null ? dataType.hashCode() : 0)) * 31;
        h = (h + (bitmap != null ? bitmap.hashCode() : 0)) * 31;
        h = (h + (webUrl != null ? webUrl.hashCode() : 0)) * 31;
        h = (h + (webTitle != null ? webTitle.hashCode() : 0)) * 31;
        return h + (webDes != null ? webDes.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "WxShareData(shareType=" + scene + ", dataType=" + dataType + ", bitmap=" + bitmap + ", webUrl=" + webUrl
                + ", webTitle=" + webTitle + ", webDes=" + webDes + ")";
    }

    /**
     * Holds the factory methods, and its single instance is exposed as ShareData.Companion.
     */
    public static final class Companion {
        private Companion() {}

        /**
         * Reorders the arguments into the constructor's order, placing the bitmap third, and fixes
         * the type to WEB.
         */
        public ShareData createWebData(
                ShareScene shareType,
                String webUrl,
                String webTitle,
                String webDes,
                Bitmap bitmap
        ) {
            return new ShareData(shareType, ShareDataType.WEB, bitmap, webUrl, webTitle, webDes);
        }

        /** The same as createWebData. */
        public ShareData create(ShareScene shareType, String webUrl, String webTitle, String webDes, Bitmap bitmap) {
            return createWebData(shareType, webUrl, webTitle, webDes, bitmap);
        }
    }

    /** The same as Companion.createWebData, for Kotlin callers. */
    public static ShareData create(ShareScene shareType, String webUrl, String webTitle, String webDes, Bitmap bitmap) {
        return Companion.createWebData(shareType, webUrl, webTitle, webDes, bitmap);
    }
}
