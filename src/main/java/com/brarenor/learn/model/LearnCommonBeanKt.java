/*
 * Maps a type string to IndexItemTypeEnum by exact, case-sensitive match on the names SONG,
 * ANIMATION, DUBBING and PICTURE_BOOK, falling back to DEFAULT for anything else such as "song" or
 * "VIDEO".
 */
package com.brarenor.learn.model;

public final class LearnCommonBeanKt {
    public static final IndexItemTypeEnum convertIndexItemTypeEnum(String type) {
        // Each case is chosen by hash and then confirmed by equals, so a colliding string still
        // reaches DEFAULT; a null type throws NullPointerException here.
        switch (type.hashCode()) {
            case 2551061:
                if (type.equals("SONG")) {
                    return IndexItemTypeEnum.SONG;
                }
                break;
            case -389862556:
                if (type.equals("ANIMATION")) {
                    return IndexItemTypeEnum.ANIMATION;
                }
                break;
            case -1577790063:
                if (type.equals("DUBBING")) {
                    return IndexItemTypeEnum.DUBBING;
                }
                break;
            case 1560468906:
                if (type.equals("PICTURE_BOOK")) {
                    return IndexItemTypeEnum.PICTURE_BOOK;
                }
                break;
        }

        return IndexItemTypeEnum.DEFAULT;
    }

}
