/*
 * Lists the three message kinds that contentType can resolve to.
 */
package com.brarenor.model

enum class EnjoyShowSubjectMessageEnum {
    TEXT,
    IMAGE,
    VIDEO
}
