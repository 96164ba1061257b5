/*
 * Holds one scored word. RawResultParser builds it with the two-argument constructor, and toString
 * prints both fields.
 */
package com.brarenor.b.evaluation;

/**
 * One word's score (0..5) in an evaluation result.
 */
public final class WordScore {
    public String content;
    public float score;

    public WordScore() {
    }

    public WordScore(String content, float score) {
        this.content = content;
        this.score = score;
    }

    @Override
    public String toString() {
        return "WordScore(content=" + content + ", score=" + score + ")";
    }
}
