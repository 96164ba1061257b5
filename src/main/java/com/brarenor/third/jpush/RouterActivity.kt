/*
 * Receives a push notification tap, decodes the routing instructions nested in its payload and
 * navigates to the matching screen through ARouter, then closes itself on every path. onCreate
 * turns the "data" extra into a CustomMessage, parses its extra field as a JSON object and takes
 * "params"; handleExtras parses that value again and picks a route from "action" or
 * "redirectType". A parse failure, missing "params" or exception during routing ends with finish
 * and no navigation, while unrecognised values fall back to the main screen through
 * navigateToMain.
 */
package com.brarenor.third.jpush

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.jpush.android.api.CustomMessage
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.brarenor.third.mta.AnimationSource
import com.brarenor.third.mta.DubbingSource
import com.brarenor.third.mta.SongSource

/**
 * ### 极光SDK的路由
 */
class RouterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(intent.hasExtra("data")){
            var extrasResult : JsonElement? = null
            // Stays true only if every parse step succeeds; a null fromJson result, malformed JSON
            // or a non-object extra all throw and land in the catch.
            var result = true
            try {
                val stringExtra : String? = intent.getStringExtra("data")
                val fromJson = Gson().fromJson(stringExtra, CustomMessage::class.java)
                val tempExtras = Gson().fromJson(fromJson.extra, JsonObject::class.java)
                // JsonObject.get returns null when "params" is absent, which the null check below
                // turns into a plain finish.
                extrasResult = tempExtras.get("params")
            } catch (e: Exception){
                result = false
            }
            if(!result) {
                finish()
                return
            }else{
                if(extrasResult == null){
                    finish()
                    return
                }
                try {
                    // Exceptions from routing, such as a missing field read through
                    // get(...).asString, are swallowed so the activity still reaches finish.
                    handleExtras(extrasResult)
                } catch (e: Exception){
                }
            }
        }

        finish()
    }

    private fun handleExtras(extrasResult: JsonElement) {

        // Only a JsonPrimitive params value is handled; an object or array falls through the when
        // without navigating.
        when(extrasResult){
            is JsonPrimitive -> {
                // The primitive holds JSON text, so it is decoded a second time; for example a
                // string containing {"redirectType":"HOMEWORK","id":12} yields a jsonObject that
                // routes to /learnHomework/info with homeworkId 12.
                val jsonObject = Gson().fromJson(extrasResult.asString, JsonObject::class.java)
                // "action" is checked first, so when both keys are present redirectType is
                // ignored.
                if(jsonObject.has("action")) {
                    val action = jsonObject.get("action").asString
                    when (action) {
                        "H5" ->{
                            val h5Url = jsonObject.get("url").asString
                            ARouter.getInstance().build("/base/web4Router")
                                .withString("url", h5Url).navigation()
                        }
                        "APP" ->{
                            if(jsonObject.has("noticeParam")){
                                val noticeParam = jsonObject.get("noticeParam").asString
                                // noticeParam is itself a JSON string, making this the third level
                                // of nesting decoded here.
                                val noticeParamObject = Gson().fromJson(noticeParam, JsonObject::class.java)
                                // Both keys are needed; with either one missing the user is sent
                                // to the main screen instead.
                                if(noticeParamObject.has("id") && noticeParamObject.has("type")){
                                    // Read directly as a Long, whereas the redirectType branches
                                    // read id with asInt and widen it.
                                    val contentId = noticeParamObject.get("id").asLong
                                    val type = noticeParamObject.get("type").asString
                                    when (type) {
                                        "DUBBING" -> {
                                            ARouter.getInstance().build("/learnFree/dubbing")
                                                .withLong("dubbingId", contentId)
                                                .withString("pageSource", DubbingSource.NOTICE.name)
                                                .navigation()
                                        }
                                        "SONG" -> {
                                            ARouter.getInstance().build("/learn/song")
                                                .withLong("songId", contentId)
                                                .withString("learnSongType", "NOTICE")
                                                .withString("pageSource", SongSource.DEFAULT.name)
                                                .navigation()
                                        }
                                        "PICTURE_BOOK" -> {
                                            ARouter.getInstance().build("/learnFree/pictureBookInfo")
                                                .withLong("pictureBookId", contentId)
                                                .navigation()
                                        }
                                        "ANIMATION" -> {
                                            ARouter.getInstance().build("/learn/animation")
                                                .withLong("animId", contentId)
                                                .withLong("homeworkId",0)
                                                .withString("pageSource", AnimationSource.NOTICE.name)
                                                .navigation()
                                        }
                                        else -> {
                                            navigateToMain()
                                        }
                                    }
                                }else{
                                    navigateToMain()
                                }
                            }else{
                                navigateToMain()
                            }
                        }
                        else -> {
                            navigateToMain()
                        }
                    }
                }else if(jsonObject.has("redirectType")){
                    val redirectType = jsonObject.get("redirectType").asString
                    when (redirectType) {
                        "DUBBING" -> {
                            // Each redirectType branch requires an "id" member; without it get
                            // returns null and the read throws, which onCreate catches.
                            val dubId = jsonObject.get("id").asInt
                            ARouter.getInstance().build("/learnFree/dubbingWork")
                                .withLong("dubbingWorkId", dubId.toLong())
                                .navigation()
                        }
                        "MONTHLYTEST" -> {
                            val monthlytestId = jsonObject.get("id").asInt
                            ARouter.getInstance().build("/monthtest/info")
                                .withLong("taskId", monthlytestId.toLong())
                                .navigation()
                        }
                        "HOMEWORK" -> {
                            val homeworkId = jsonObject.get("id").asInt
                            ARouter.getInstance().build("/learnHomework/info")
                                .withLong("homeworkId", homeworkId.toLong())
                                .navigation()
                        }
                        "PICTURE_BOOK" -> {
                            val workId = jsonObject.get("id").asInt
                            ARouter.getInstance().build("/learnFree/pictureBookWork")
                                .withLong("workId", workId.toLong())
                                .navigation()
                        }
                        else ->{
                            navigateToMain()
                        }
                    }
                }else{
                    navigateToMain()
                }
            }
        }
    }

    private fun navigateToMain(){
        // Fallback for every unrecognised action, type or redirectType, and for an APP action
        // lacking noticeParam or its id and type.
        ARouter.getInstance().build("/app/main").navigation()
    }
}
