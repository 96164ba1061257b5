/*
 * Immutable value holder for a UserHomework, two Int counts and a nullable list of UserHomework.
 */
package com.brarenor.learn.model

data class ApiHomeworkLeaderBoard(val current: UserHomework, val total: Int, val countFinished: Int, val list: ArrayList<UserHomework>?)
