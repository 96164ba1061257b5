/*
 * Immutable value that bundles a PaintingSentence, an integer score, an xfAudio string and an
 * EvalResult. Only score and result have getters. Equality, hash and text form cover all four
 * fields.
 */
package com.brarenor.learn.style.viewmodel;

import com.brarenor.b.evaluation.EvalResult;
import com.brarenor.learn.model.PaintingSentence;

import java.util.Objects;

public final class LearningProcessData {
    private final PaintingSentence paintingSentence;
    private final int score;
    private final String xfAudio;
    private final EvalResult result;

    public final int getScore() {
        return this.score;
    }

    public final EvalResult getResult() {
        return this.result;
    }

    public LearningProcessData(PaintingSentence paintingSentence, int score, String xfAudio, EvalResult result) {
        this.paintingSentence = paintingSentence;
        this.score = score;
        this.xfAudio = xfAudio;
        this.result = result;
    }


    @Override
    public boolean equals(Object o) {
        // Reference identity returns true at once. Otherwise the fields are compared, and
        // Objects.equals lets null fields match each other.
        if (this != o) {
            if (o instanceof LearningProcessData) {
                LearningProcessData other = (LearningProcessData) o;
                if (Objects.equals(this.paintingSentence, other.paintingSentence) && this.score == other.score && Objects.equals(this.xfAudio, other.xfAudio) && Objects.equals(this.result, other.result)) {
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
        PaintingSentence sentence = this.paintingSentence;
        // Fields are folded with multiplier 31 and a null counts as 0. For a null sentence, score
        // 5 and null audio and result, this gives ((0*31+5)*31+0)*31+0 = 4805.
        int hash = ((sentence != null ? sentence.hashCode() : 0) * 31 + this.score) * 31;
        String audio = this.xfAudio;
        hash = (hash + (audio != null ? audio.hashCode() : 0)) * 31;
        EvalResult evalResult = this.result;
        return hash + (evalResult != null ? evalResult.hashCode() : 0);
    }


    @Override
    public String toString() {
        return "LearningProcessData(paintingSentence=" + this.paintingSentence + ", score=" + this.score + ", xfAudio=" + this.xfAudio + ", result=" + this.result + ")";
    }

}
