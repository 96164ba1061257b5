/*
 * Declares an empty class with no fields or behavior.
 */
package com.brarenor.model

class CommentCountZero {
}
