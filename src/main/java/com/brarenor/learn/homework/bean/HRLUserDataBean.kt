/*
 * Wraps a UserHomework with a ListPosType, which is CENTER unless one is given.
 */
package com.brarenor.learn.homework.bean

import com.brarenor.learn.model.UserHomework

data class HRLUserDataBean(
    val course: UserHomework,
    val listPosType: ListPosType = ListPosType.CENTER
)
