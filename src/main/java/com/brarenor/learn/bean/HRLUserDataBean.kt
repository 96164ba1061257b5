/*
 * Wraps a UserHomework with a ListPosType, which defaults to CHILDREN, and an isStudyDur flag,
 * which defaults to false.
 */
package com.brarenor.learn.bean

import com.brarenor.learn.model.UserHomework

data class HRLUserDataBean(
    val course: UserHomework,
    val listPosType: ListPosType = ListPosType.CHILDREN,
    val isStudyDur: Boolean = false
)
