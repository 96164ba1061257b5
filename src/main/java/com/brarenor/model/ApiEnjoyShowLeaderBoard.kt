package com.brarenor.model

/**
 * 小画家之星结果
 */
data class ApiEnjoyShowLeaderBoard constructor(val list: ArrayList<LeaderBoardChildren>?,
                                               val countFinished: Int, val current: LeaderBoardChildren,
                                               val total: Int)
