package com.brarenor.learn.model

/**作业配音详情*/
data class HomeworkDubbingDetailBean(
    val homeworkId:Long,
    val detail:DubbingDetailBean,
);
