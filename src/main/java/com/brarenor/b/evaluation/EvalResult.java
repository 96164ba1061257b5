/*
 * Immutable value object carrying one evaluation outcome: a success flag, an ErrorType, a message,
 * a score and the parsed raw result. EvaluationListener builds one for each callback it forwards,
 * and equality and hashing cover all five fields.
 */
package com.brarenor.b.evaluation;

import java.util.Objects;

public final class EvalResult {
    private final boolean isSuccess;
    private final ErrorType errorType;
    private final String errorMsg;
    private final int score;
    /**
     * Parsed raw result, which EvaluationListener leaves null for error and end-of-speech
     * outcomes.
     */
    private final RawEvalResult result;

    public EvalResult(
            boolean isSuccess,
            ErrorType errorType,
            String errorMsg,
            int score,
            RawEvalResult result
    ) {
        this.isSuccess = isSuccess;
        this.errorType = errorType;
        this.errorMsg = errorMsg;
        this.score = score;
        this.result = result;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public int getScore() {
        return score;
    }

    public RawEvalResult getResult() {
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EvalResult)) {
            return false;
        }
        EvalResult other = (EvalResult) o;
        return isSuccess == other.isSuccess
                && Objects.equals(errorType, other.errorType)
                && Objects.equals(errorMsg, other.errorMsg)
                && score == other.score
                && Objects.equals(result, other.result);
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order equals compares them, multiplying by 31 between steps. For
        // example, isSuccess true with null errorType, errorMsg and result and score 0 gives 31,
        // then 961, then 923521.
        int h = (isSuccess ? 1 : 0) * 31;
        h = (h + (errorType != null ? errorType.hashCode() : 0)) * 31;
        h = ((h + (errorMsg != null ? errorMsg.hashCode() : 0)) * 31 + score) * 31;
        return h + (result != null ? result.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SimpleEvaluatorResult(isSuccess=" + isSuccess + ", errorType=" + errorType + ", errorMsg=" + errorMsg
                + ", score=" + score + ", result=" + result + ")";
    }
}
