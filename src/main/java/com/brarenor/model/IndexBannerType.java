/*
 * Maps a banner action string to a banner type; the static bannerType method and the Companion
 * instance share one mapping.
 */
package com.brarenor.model;

public enum IndexBannerType {
    H5,APP,UNKNOWN;

    public static final Companion Companion = new Companion();

    /**
     * The same as Companion.bannerType, for Kotlin callers (Kotlin reads Companion here as the class).
     */
    public static IndexBannerType bannerType(String action) {
        return Companion.bannerType(action);
    }

    public static final class Companion  {
        private Companion() {}

        public final IndexBannerType bannerType(String action){
            // The match is exact and case-sensitive: "h5" or " H5" gives UNKNOWN, and a null
            // action throws NullPointerException from the string switch.
            switch (action) {
                case "H5":
                    return IndexBannerType.H5;
                case "APP":
                    return IndexBannerType.APP;
                default:
                    return IndexBannerType.UNKNOWN;
            }
        }
    }
}
