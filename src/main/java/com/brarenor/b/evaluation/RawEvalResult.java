package com.brarenor.b.evaluation;

import java.util.ArrayList;
import java.util.List;

/**
 * The evaluator's result as RawResultParser reads it from the XML: the whole reading's score
 * (0..5), whether it was rejected and why, and the score of each word by sentence. Stored as JSON
 * (Gson) with the dubbing sentences, so the field names stay.
 */
public final class RawEvalResult {
    /** The reading was rejected (乱读): exceptInfo tells why. */
    public boolean except;
    public String exceptInfo;
    public float score;
    public List<SentenceScore> sentences = new ArrayList<>();

    @Override
    public String toString() {
        return "RawEvalResult(except=" + except + ", exceptInfo=" + exceptInfo + ", score=" + score
                + ", sentences=" + sentences + ")";
    }
}
