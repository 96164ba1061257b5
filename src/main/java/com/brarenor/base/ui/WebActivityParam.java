/*
 * Immutable parameters for a web screen: a required url, plus a share flag and three strings that
 * default to empty. The shorter constructors and the mask constructor all end in the five-argument
 * one, which rejects null strings. equals, hashCode and toString cover all five fields.
 */
package com.brarenor.base.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WebActivityParam {
    private final String url;
    private final boolean useUrlShare;
    private final String title;
    private final String shareTitle;
    private final String shareDes;

    public WebActivityParam(String url, boolean useUrlShare,
                            String title, String shareTitle,
                            String shareDes) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(shareTitle, "shareTitle");
        Intrinsics.checkParameterIsNotNull(shareDes, "shareDes");
        this.url = url;
        this.useUrlShare = useUrlShare;
        this.title = title;
        this.shareTitle = shareTitle;
        this.shareDes = shareDes;
    }

    public WebActivityParam(String url) {
        this(url, false, "", "", "");
    }

    public WebActivityParam(String url, boolean useUrlShare) {
        this(url, useUrlShare, "", "", "");
    }

    public WebActivityParam(String url, boolean useUrlShare, String title) {
        this(url, useUrlShare, title, "", "");
    }

    /**
     * Each set bit means that argument was omitted: bit 2 makes useUrlShare false, and bits 4, 8
     * and 16 make title, shareTitle and shareDes "". url has no default.
     */
    public WebActivityParam(String url,
                            boolean useUrlShare,
                            String title, String shareTitle,
                            String shareDes, int mask,
                            DefaultConstructorMarker ins) {
        this(url, (mask & 2) != 0 ? false : useUrlShare,
        (mask & 4) != 0 ? "" : title,
        (mask & 8) != 0 ? "" : shareTitle,
        (mask & 16) != 0 ? "" : shareDes);
    }

    public final String getUrl() {
        return url;
    }

    public final boolean isUseUrlShare() {
        return useUrlShare;
    }

    public final String getTitle() {
        return title;
    }

    public final String getShareTitle() {
        return shareTitle;
    }

    public final String getShareDes() {
        return shareDes;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise the object is equal only to another
        // WebActivityParam whose five fields all match under areEqual, which treats two nulls as
        // equal.
        if (this != other) {
            if (other instanceof WebActivityParam) {
                WebActivityParam param = (WebActivityParam)other;
                if (Intrinsics.areEqual(this.url, param.url) && this.useUrlShare == param.useUrlShare
                        && Intrinsics.areEqual(this.title, param.title) && Intrinsics.areEqual(this.shareTitle, param.shareTitle)
                        && Intrinsics.areEqual(this.shareDes, param.shareDes)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String field = this.url;
        // A 31-multiplier fold over the fields in declaration order, where a null field counts as
        // 0 and the flag as 1 or 0. For example, all strings empty and useUrlShare true give 31,
        // then 961, then 29791. Overflow wraps silently.
        int hash = field != null?
                field.hashCode()
                :
                0;
        int result = hash * 31;
        byte shareFlag = (byte) (this.useUrlShare ? 1 : 0);
        int combined = (result + shareFlag) * 31;
        field = this.title;
        hash = combined + (field != null?
                field.hashCode()
                :
                0);
        hash *= 31;
        field = this.shareTitle;
        hash += field != null?
                field.hashCode()
                :
                0;
        hash *= 31;
        field = this.shareDes;
        hash += field != null?
                field.hashCode()
                :
                0;
        return hash;
    }

    @Override
    public String toString() {
        // Lists every field by name, with strings unquoted.
        return "WebActivityParam(url="
                + this.url + ", useUrlShare="
                + this.useUrlShare + ", title="
                + this.title + ", shareTitle="
                + this.shareTitle + ", shareDes="
                + this.shareDes + ")";
    }
}
