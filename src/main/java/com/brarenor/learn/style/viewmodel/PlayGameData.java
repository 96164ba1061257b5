/*
 * Immutable value describing one game answer: a page id, a type string, a score, an audio string
 * and a chosen item id. Equality, hash and text form cover all five fields. Two instances with the
 * same values compare equal and hash alike, so they work as map keys or for change detection.
 */
package com.brarenor.learn.style.viewmodel;

import java.util.Objects;

public final class PlayGameData {

    private final long gamePageId;
    private final String type;
    private final int score;
    private final String audio;
    private final long chooseItemId;

    public final long getGamePageId() {
        return this.gamePageId;
    }

    public final String getType() {
        return this.type;
    }

    public final int getScore() {
        return this.score;
    }

    public final String getAudio() {
        return this.audio;
    }

    public final long getChooseItemId() {
        return this.chooseItemId;
    }

    public PlayGameData(long gamePageId, String type, int score, String audio, long chooseItemId) {
        this.gamePageId = gamePageId;
        this.type = type;
        this.score = score;
        this.audio = audio;
        this.chooseItemId = chooseItemId;
    }


    @Override
    public boolean equals(Object o) {
        // Long and int fields are compared with ==. The two strings use Objects.equals, so two
        // null strings match.
        if (this != o) {
            if (o instanceof PlayGameData) {
                PlayGameData other = (PlayGameData) o;
                if (this.gamePageId == other.gamePageId && Objects.equals(this.type, other.type) && this.score == other.score && Objects.equals(this.audio, other.audio) && this.chooseItemId == other.chooseItemId) {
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
        long value = this.gamePageId;
        // The long is folded by XOR of its high and low halves. For gamePageId 1, null strings,
        // score 2 and chooseItemId 3, the hash is ((1*31+0)*31+2)*31*31+3 = 925446.
        int pageHash = (int) (value ^ value >>> 32);
        String text = this.type;
        int hash = (pageHash * 31 + (text != null ? text.hashCode() : 0)) * 31 + this.score;
        text = this.audio;
        value = this.chooseItemId;
        return (hash * 31 + (text != null ? text.hashCode() : 0)) * 31 + (int) (value ^ value >>> 32);
    }


    @Override
    public String toString() {
        return "PlayGameData(gamePageId=" + this.gamePageId + ", type=" + this.type + ", score=" + this.score + ", audio=" + this.audio + ", chooseItemId=" + this.chooseItemId + ")";
    }
}
