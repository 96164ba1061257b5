package com.brarenor.model

/**
 * 信息来源
 *
 * 区分是从哪个列表进入的等
 */
enum class EnjoyShowInfoFrom {

    /**
     * Declaration order defines ordinal(), so inserting or reordering entries changes ordinals.
     */
    FAV_LIST,
    PUBLISH,
    WORK,

    //学习任务，结果进入乐乐秀的顶部信息走 circleName形式
    STUDY_TASK,

    //乐乐秀主列表进入
    RANK_LIST,

    //其他未区分列表
    DEFAULT

}
