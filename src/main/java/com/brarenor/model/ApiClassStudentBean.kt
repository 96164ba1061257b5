/*
 * Class id with a mutable ArrayList of students; copy() shares that list.
 */
package com.brarenor.model

import java.util.ArrayList

data class ApiClassStudentBean(val classId: Long, val student: ArrayList<ClassStudentBean>)
