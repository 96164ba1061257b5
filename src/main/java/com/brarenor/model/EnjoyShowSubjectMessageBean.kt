/*
 * Holds a message's type, text, media and display flags, and derives a shortened preview of the
 * text for display.
 */
package com.brarenor.model

data class EnjoyShowSubjectMessageBean(
        val contentType: String,
        val content: String?,
        val media: ArrayList<String>?,
        var shortContent: String?,
        var isShowLine6: Boolean,
        var isShowShortContent: Boolean,
        var localMedia: HashMap<String, String>?
) {

    companion object {

        private const val DEFAULT_SHOW_LINE_SIZE = 6
        private const val DEFAULT_SHOW_TEXT_COUNT = 145

        /**
         * Maps the raw type string to the enum, so any unrecognized value is treated as TEXT.
         */
        fun contentType(message: EnjoyShowSubjectMessageBean): EnjoyShowSubjectMessageEnum {
            return when (message.contentType) {
                "TEXT" -> EnjoyShowSubjectMessageEnum.TEXT
                "IMAGE" -> EnjoyShowSubjectMessageEnum.IMAGE
                "VIDEO" -> EnjoyShowSubjectMessageEnum.VIDEO
                else -> EnjoyShowSubjectMessageEnum.TEXT
            }
        }
    }


    /**
     * Null or empty content changes nothing. Otherwise both flags are reset. If the first six
     * lines total 145 or more characters, a 145-character preview is kept. Failing that, six or
     * more lines set isShowLine6, and a shorter text of 145 or more characters also gets the
     * preview.
     */
    fun setShortContent() {
        val content = content
        if (content != null && "" != content) {
            isShowShortContent = false
            isShowLine6 = false
            val split = content.split("\n")
            var sizeInt = 0
            if (split.size >= DEFAULT_SHOW_LINE_SIZE) {
                // Newlines are not counted, so six 30-character lines sum to 180 and trigger the
                // 145-character cut.
                sizeInt = split.filterIndexed { index, _ -> index < DEFAULT_SHOW_LINE_SIZE }.sumBy { it.length }
            }
            if (sizeInt >= DEFAULT_SHOW_TEXT_COUNT) {
                isShowShortContent = true
                shortContent = content.subSequence(0, DEFAULT_SHOW_TEXT_COUNT).toString()
            } else {
                if (split.size >= DEFAULT_SHOW_LINE_SIZE)
                    isShowLine6 = true
                else {
                    if (content.length >= DEFAULT_SHOW_TEXT_COUNT) {
                        isShowShortContent = true
                        shortContent = content.subSequence(0, DEFAULT_SHOW_TEXT_COUNT).toString()
                    }
                }
            }
        }

    }
}
