/*
 * Groups monthly test items in a list plus a second, nullable list.
 */
package com.brarenor.model

import java.util.ArrayList

data class MonthTestCurrentList(
    val list: List<MonthTestListItem>,
    val listMonthlyTest: ArrayList<MonthTestListItem>?
)
