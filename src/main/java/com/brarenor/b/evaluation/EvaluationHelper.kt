/*
 * Scores English pronunciation through iFlyTek and colours a sentence by the returned word scores.
 * init registers the app id with SpeechUtility; evaluate then creates a fresh SpeechEvaluator in
 * the shared evaluator field, configures it and starts scoring, with the listener handing an
 * EvalResult to the caller's callback. stop acts on whichever evaluator the latest evaluate call
 * created. highlightResult does not use the evaluator: it takes a parsed result and maps each word
 * score onto the matching space-separated word of the sentence.
 */
package com.brarenor.b.evaluation

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SpeechUtility
import com.brarenor.base.R
import java.util.StringTokenizer

/**
 * 语音评测的帮助类
 */
object EvaluationHelper {
    // 语音评测用
    private var evaluator: SpeechEvaluator? = null

    /**
     * Evaluate
     *
     * 评测用的方法
     * iFlyTek
     * @param VAD_BOS 静音超时时间
     * @param VAD_EOS 语音后端点静音时间
     */
    fun evaluate(ctx: Context,
                 text: String,
                 category: EvalType = EvalType.WORD,
                 filePath: String,
                 VAD_BOS: String = "1500",
                 VAD_EOS: String = "1500",
                 callback: (evalResult: EvalResult) -> Unit){
        // Empty text is reported through the callback as EMPTY_CONTENT with score 0, before any
        // evaluator is created, so a later stop still targets the previous one.
        if (TextUtils.isEmpty(text)) {
            callback(
                EvalResult(
                    false, ErrorType.EMPTY_CONTENT,
                    "评测内容为空", 0, null
                )
            )
            return
        }
        // Each call replaces the shared evaluator; setParameters must come after this line because
        // it does nothing while evaluator is null.
        evaluator = SpeechEvaluator.createEvaluator(ctx, null)
        setParameters(category, filePath, VAD_BOS, VAD_EOS)
        // For example " Apple " becomes "[word]apple" as a WORD item and "apple" as a SENTENCE
        // item.
        val content = when (category) {
            EvalType.WORD -> // 以符号[word]为引导,表明评测类型为词或单字
                "[word]${text.trim().toLowerCase()}"
            EvalType.SENTENCE -> // 句子评测
                text.trim().toLowerCase()
        }
        evaluator?.startEvaluating(content, null, object : EvaluationListener() {
            override fun deliverResult(result: EvalResult) {
                callback(result)
            }
        })
    }

    /**
     * Highlight result
     *
     * 评测出来之后的字体高亮
     */
    fun highlightResult(
        sentence: String,
        result: RawEvalResult
    ): SpannableString {
        val wordScores = mutableListOf<WordScore>()
        result.sentences.forEach {
            wordScores.addAll(it.words)
        }
        var ts = ""
        var pos = 0
        val ss = SpannableString(sentence)
        val st = StringTokenizer(sentence, " ")
        // A new token is taken only after a match, so a score whose content is not found in the
        // current lowercased word is skipped and the same word is compared with the next score.
        for (score in wordScores) {
            if (!st.hasMoreElements()) {
                break
            }
            if (TextUtils.isEmpty(ts)) {
                ts = st.nextElement() as String
            }
            if (ts.toLowerCase().contains(score.content)) {
                // Searching from pos, which moves past each coloured word, makes a repeated word
                // map to its next occurrence instead of the first.
                pos = sentence.indexOf(ts, pos)
                // Scores are scaled by 20 and clamped below at 0: 2.9 gives 58 (red), 3.5 gives 70
                // (black), 4.2 gives 84 (blue), and anything above 100 falls to black.
                var scoreResult = (score.score * 20).toInt()
                if (scoreResult < 0) {
                    scoreResult = 0
                }
                val colorSpan = when (scoreResult) {
                    in 0..59 -> ForegroundColorSpan(Color.parseColor("#FF0000"))
                    in 60..79 -> ForegroundColorSpan(Color.parseColor("#000000"))
                    in 80..100 -> ForegroundColorSpan(Color.parseColor("#007AFF"))
                    else -> ForegroundColorSpan(Color.parseColor("#000000"))
                }
                ss.setSpan(
                    colorSpan,
                    pos, pos + ts.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                pos += ts.length
                ts = ""
            }
        }
        return ss
    }

    /**
     * Stop
     *
     * 停止评测过程
     *
     */
    fun stop(){
        evaluator?.stopEvaluating()
    }

    /**
     * Init
     *
     * 注册插件，以及设置插件参数
     *
     */
    fun init(app: Application){
        // 应用id
        SpeechUtility.createUtility(app, app
            .getString(R.string.yjr_third_xffy_app_id))
        // 隐藏日志输出
        Setting.setShowLog(false)
    }

    /**
     * Set parameters
     *
     * 配置评测相关参数
     */
    private fun setParameters(category: EvalType, ise_audio_path: String,
                              vadBos: String, vadEos: String) {
        evaluator?.let {
            it.setParameter("language", "en_us")  // 设置需要评测的语言
            it.setParameter("category", category.toString())  // 评测的题型
            it.setParameter("text_encoding", "utf-8")  // 文本编码
            it.setParameter("vad_bos", vadBos)  // 设置停顿时长，断句效果
            it.setParameter("vad_eos", vadEos)
            it.setParameter("speech_timeout", "-1")
            it.setParameter("result_level", "complete")  // 设置返回结果的详细程度
            it.setParameter("audio_format", "wav")   // 设置保存音频的格式
            it.setParameter("ise_audio_path", ise_audio_path)   // 评测保存音频的路径
        }
    }
}
