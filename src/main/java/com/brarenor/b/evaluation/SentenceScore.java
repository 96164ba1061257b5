package com.brarenor.b.evaluation;

import java.util.ArrayList;
import java.util.List;

/**
 * One sentence of an evaluation result with its words in reading order.
 */
public final class SentenceScore {
    public String content;
    public float score;
    public List<WordScore> words = new ArrayList<>();

    @Override
    public String toString() {
        return "SentenceScore(content=" + content + ", score=" + score + ", words=" + words + ")";
    }
}
