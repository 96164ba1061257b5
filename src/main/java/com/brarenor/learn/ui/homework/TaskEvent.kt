package com.brarenor.learn.ui.homework

/**
 * Posted on the event bus when a homework task ends: [type] is the task to open next (a
 * HomeWorkTaskType name, or "RESULT" for the result page). The homework detail opens it.
 */
data class TaskEvent(val type: String?) {
    companion object {
        fun create(type: String?) = TaskEvent(type)
    }
}
