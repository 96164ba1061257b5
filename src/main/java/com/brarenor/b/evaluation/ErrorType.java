/*
 * Lists the outcome categories an evaluation result can carry.
 */
package com.brarenor.b.evaluation;

public enum ErrorType {
    NONE,
    EMPTY_CONTENT,
    REJECTED,
    NO_INTERNET,
    NO_PERMISSION,
    OTHER_ERROR,
    ON_END_OF_SPEECH
}
