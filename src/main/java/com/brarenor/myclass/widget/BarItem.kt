package com.brarenor.myclass.widget

/**
 * One bar of [TaskDoneView]: its label under the bar and its percentage; the height is worked out
 * when the chart is drawn.
 */
class BarItem(val label: String, val count: Int) {
    var height: Float = 0f
}
