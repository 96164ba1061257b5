/*
 * Reads and writes Child, one child record of the login payload, field by field with Moshi's
 * streaming API. Nine JSON keys map by index to nine local variables. id, avatar, gender,
 * complete, current and type are required and non-null, while nickname, birthday and address
 * accept either null or absence. After the object closes, any required value that never appeared
 * throws missingProperty. toJson writes all nine keys in the same order.
 */
package com.brarenor.user.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 *
 * ```
 * {"id":3294,
 *   "avatar":"<URL>",
 *   "nickname":"<NICKNAME>",
 *   "birthday":996901200000,"gender":2,"address":null,"complete":false,"current":false,"type":"PRIVILEGE"}
 *
 * {"id":100000681,"avatar":"USER_AVATAR_MONKEY","nickname":"child","birthday":9000000,"gender":1,"address":"<ADDRESS>","complete":true,"current":false,"type":"VISITOR"}
 * ```
 *
 */
class ChildJsonAdapter(moshi: Moshi) : JsonAdapter<Child>() {
    /**
     * Each name's position is its branch number in fromJson, from id at 0 to type at 8. Reordering
     * this list without changing the branches would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of("id", "avatar", "nickname", "birthday", "gender", "address", "complete", "current", "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    /**
     * This String adapter serves both avatar and type. In the same way, booleanAdapter serves
     * complete and current, and nullableStringAdapter serves nickname and address.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "avatar")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nickname")
    /**
     * javaObjectType gives the boxed Long, so birthday may be null. longAdapter, by contrast, uses
     * the primitive class for the required id.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "birthday")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "gender")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "complete")

    override fun toString(): String {
        // The capacity is 27 = 21 for "GeneratedJsonAdapter(" + 5 for "Child" + 1 for ")".
        return StringBuilder(27).append("GeneratedJsonAdapter(").append("Child").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Child {
        reader.beginObject()
        // Every local starts as null, so that once the loop ends an absent key can be told apart
        // from a value that was read.
        var id: Long? = null
        var avatar: String? = null
        var nickname: String? = null
        var birthday: Long? = null
        var gender: Int? = null
        var address: String? = null
        var complete: Boolean? = null
        var current: Boolean? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar", reader)
                }
                2 -> {
                    // Nullable fields take a JSON null without error. A null and a missing key
                    // both leave nickname null.
                    nickname = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    birthday = nullableLongAdapter.fromJson(reader)
                }
                4 -> {
                    // gender is a required Int. In the first sample it is read as 2, but a JSON
                    // null here throws immediately.
                    gender = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender", "gender", reader)
                }
                5 -> {
                    address = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    complete = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("complete", "complete", reader)
                }
                7 -> {
                    current = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current", "current", reader)
                }
                8 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nullable values pass straight through, and each required one throws if it was never
        // seen. The second sample builds Child(100000681, "USER_AVATAR_MONKEY", "child", 9000000,
        // 1, address as read, true, false, "VISITOR").
        return Child(id ?: throw Util.missingProperty("id", "id", reader), avatar ?: throw Util.missingProperty("avatar", "avatar", reader), nickname,  birthday, gender ?: throw Util.missingProperty("gender", "gender", reader), address, complete ?: throw Util.missingProperty("complete", "complete", reader), current ?: throw Util.missingProperty("current", "current", reader), type ?: throw Util.missingProperty("type", "type", reader))
    }

    override fun toJson(writer: JsonWriter, child: Child?) {
        if (child == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, child.id)
        writer.name("avatar")
        stringAdapter.toJson(writer, child.avatar)
        writer.name("nickname")
        // nickname, birthday and address go through the nullable adapters, which accept a null
        // value here.
        nullableStringAdapter.toJson(writer, child.nickname)
        writer.name("birthday")
        nullableLongAdapter.toJson(writer, child.birthday)
        writer.name("gender")
        intAdapter.toJson(writer, child.gender)
        writer.name("address")
        nullableStringAdapter.toJson(writer, child.address)
        writer.name("complete")
        booleanAdapter.toJson(writer, child.complete)
        writer.name("current")
        booleanAdapter.toJson(writer, child.current)
        writer.name("type")
        // Key order in the output follows these calls, not the options list; the two currently use
        // the same order.
        stringAdapter.toJson(writer, child.type)
        writer.endObject()
    }
}
