/*
 * Names the two evaluation granularities, whose string form is a lowercase identifier rather than
 * the constant name.
 */
package com.brarenor.b.evaluation;

public enum EvalType {
    WORD,
    SENTENCE;

    @Override
    public String toString() {
        switch (this) {
            case WORD:
                return "read_word";
            case SENTENCE:
                return "read_sentence";
            default:
                throw new IllegalStateException();
        }
    }
}
