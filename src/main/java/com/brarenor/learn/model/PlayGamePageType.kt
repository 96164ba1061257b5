/*
 * Enumerates exactly two page types, NEW_TYPE and DEFAULT, with no extra state.
 */
package com.brarenor.learn.model

enum class PlayGamePageType { NEW_TYPE, DEFAULT }
