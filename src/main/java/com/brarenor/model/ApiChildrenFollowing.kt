/*
 * Pairs a childrenId with a following flag; equality compares both fields.
 */
package com.brarenor.model

data class ApiChildrenFollowing(val childrenId: Long, val following: Boolean)
