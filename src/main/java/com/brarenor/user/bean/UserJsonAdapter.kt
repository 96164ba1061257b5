/*
 * Converts User objects to and from JSON with Moshi, delegating each property to a type-specific
 * adapter obtained once in the constructor. fromJson matches keys against the options table by
 * index, rejects explicit nulls for every field except nickname, and after the object closes
 * reports any of id, avatar, phone, childrenId or complete that never appeared. toJson writes all
 * six names in a fixed order and refuses a null User.
 */
package com.brarenor.user.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
  /**
   * Order matters: selectName returns the position in this list, and those positions 0 to 5 are
   * the branch labels in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "avatar", "nickname", "phone", "childrenId", "complete")

  /**
   * Shared by id and childrenId; stringAdapter likewise serves both avatar and phone.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "avatar")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nickname")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "complete")

  /**
   * Capacity 26 is the exact length of the result, GeneratedJsonAdapter(User): 20 + 1 + 4 + 1
   * characters.
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')')
    }

  override fun fromJson(reader: JsonReader): User {
      // Null here means not yet seen, which is how missing keys are detected after endObject.
      var id: Long? = null
      var avatar: String? = null
      var nickname: String? = null
      var phone: String? = null
      var childrenId: Long? = null
      var complete: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
            "avatar", reader)
        // The only field allowed to be null or absent; it stays null when the key is missing.
        2 -> nickname = nullableStringAdapter.fromJson(reader)
        3 -> phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone",
            "phone", reader)
        4 -> childrenId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childrenId",
            "childrenId", reader)
        5 -> complete = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("complete",
            "complete", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return User(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
        nickname = nickname,
        phone = phone ?: throw Util.missingProperty("phone", "phone", reader),
        childrenId = childrenId ?: throw Util.missingProperty("childrenId", "childrenId", reader),
        complete = complete ?: throw Util.missingProperty("complete", "complete", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("phone")
    stringAdapter.toJson(writer, value_.phone)
    writer.name("childrenId")
    longAdapter.toJson(writer, value_.childrenId)
    writer.name("complete")
    booleanAdapter.toJson(writer, value_.complete)
    writer.endObject()
  }
}
