/*
 * An immutable report passed to the play callback. type decides which fields carry data:
 * REFRESH_PLAY_STATUS uses playWhenReady, REFRESH_PROGRESS uses currentPosition and
 * contentDuration in milliseconds, and REFRESH_AUDIO uses pos as the new song index. Fields a type
 * does not use hold -1 or false. equals and hashCode cover all five fields, so two reports with
 * the same values compare equal.
 */
package com.brarenor.learn.style.service;

import kotlin.jvm.internal.Intrinsics;

public final class PlayCallbackData {

    private final PlayRefreshType type;
    private final int pos;
    private final long currentPosition;
    private final long contentDuration;
    private final boolean playWhenReady;

    public PlayCallbackData(
            PlayRefreshType type,
            int pos,
            long currentPosition,
            long contentDuration,
            boolean playWhenReady) {
        super();
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.type = type;
        this.pos = pos;
        this.currentPosition = currentPosition;
        this.contentDuration = contentDuration;
        this.playWhenReady = playWhenReady;
    }

    /**
     * Used for index-only reports. Both times become -1 and playWhenReady becomes false.
     */
    public PlayCallbackData(PlayRefreshType type, int pos) {
        this(
                type,
                pos,
                -1,
                -1,
                false);
    }

    public final PlayRefreshType getType() {
        return type;
    }

    public final int getPos() {
        return pos;
    }

    public final long getCurrentPosition() {
        return currentPosition;
    }

    public final long getContentDuration() {
        return contentDuration;
    }

    public final boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlayCallbackData)) return false;

        PlayCallbackData otherData = (PlayCallbackData) other;

        // Intrinsics.areEqual compares the types in a null-safe way. The other fields are compared
        // as primitives.
        return Intrinsics.areEqual(type, otherData.type) &&
                pos == otherData.pos &&
                currentPosition == otherData.currentPosition &&
                contentDuration == otherData.contentDuration &&
                playWhenReady == otherData.playWhenReady;
    }

    @Override
    public int hashCode() {
        // Follows the 31-multiplier pattern. Each long is folded by xor-ing its high and low 32
        // bits, as Long.hashCode does, so equal reports hash alike.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + pos;
        result = 31 * result + (int) (currentPosition ^ (currentPosition >>> 32));
        result = 31 * result + (int) (contentDuration ^ (contentDuration >>> 32));
        result = 31 * result + (playWhenReady ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlayCallbackData(" +
                "type=" + type +
                ", pos=" + pos +
                ", currentPosition=" + currentPosition +
                ", contentDuration=" + contentDuration +
                ", playWhenReady=" + playWhenReady +
                ')';
    }
}
