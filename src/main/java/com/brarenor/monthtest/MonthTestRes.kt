/*
 * Gathers the month test's drawable, colour, view id and layout resource ids into four objects, so
 * its screens refer to them by these names.
 */
package com.brarenor.monthtest

import com.brarenor.offline.R

/** The month test's pictures of a test's state and result. */
object MonthTestIcons {
    val stateDone = R.drawable.monthtest_ic_state_done
    val stateTodo = R.drawable.monthtest_ic_state_todo
    val resultNone = R.drawable.monthtest_ic_result_none
    val resultReady = R.drawable.monthtest_ic_result_ready
    val iconDone = R.drawable.monthtest_ic_done
    val iconTodo = R.drawable.monthtest_ic_todo
}

/**
 * Holds a colour resource id, not a resolved colour value.
 */
object MonthTestColors {
    val statusBar = R.color.monthtest_status_bar
}

object MonthTestIds {
    val publishNav = R.id.publishNav
}

object MonthTestLayouts {
    val publishShow = R.layout.monthtest_activity_publish_show
}
