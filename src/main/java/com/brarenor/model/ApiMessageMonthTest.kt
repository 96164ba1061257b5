/*
 * Holds a task id, title and publish time for one message.
 */
package com.brarenor.model

data class ApiMessageMonthTest(
    val taskId: Long,
    val title: String,
    val published: Long
)
