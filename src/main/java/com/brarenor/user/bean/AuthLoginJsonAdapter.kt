/*
 * Converts the login response shown above between JSON and AuthLogin using Moshi's streaming
 * reader and writer. fromJson walks the object once, matches each key against options by index and
 * hands the value to the String, User or List<Child> adapter built in the constructor. toJson
 * writes the three fields back in a fixed order. All three properties are required: a JSON null
 * throws unexpectedNull at once, and a key that never appears throws missingProperty after the
 * object closes.
 */
package com.brarenor.user.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * {
 *     "token": "<TOKEN>",
 *     "user": {"id": 1000009, "nickname": null},
 *     "children": [
 *         {"id": 100000364, "avatar": "USER_AVATAR_PIG_3", "nickname": null, "birthday": 1588471971186, "gender": 1, "address": null, "complete": true, "current": true, "type": "MEMBER"}
 *     ]
 * }
 * ```
 *
 */
class AuthLoginJsonAdapter(moshi: Moshi) : JsonAdapter<AuthLogin>() {
    /**
     * The index of each name here is the branch number in fromJson: 0 is token, 1 is user and 2 is
     * children.
     */
    private val options = JsonReader.Options.of("token", "user", "children")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")
    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(), "user")
    /**
     * The parameterized type asks Moshi for an adapter of List<Child>, so each element is read
     * through Child's adapter.
     */
    private val listOfChildAdapter: JsonAdapter<List<Child>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Child::class.java), emptySet(), "children")

    override fun toString(): String {
        // The capacity is 31 = 21 for "GeneratedJsonAdapter(" + 9 for "AuthLogin" + 1 for ")".
        return StringBuilder(31).append("GeneratedJsonAdapter(").append("AuthLogin").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AuthLogin {
        reader.beginObject()
        var token: String? = null
        var user: User? = null
        var children: List<Child>? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                }
                1 -> {
                    user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                }
                2 -> {
                    children = listOfChildAdapter.fromJson(reader) ?: throw Util.unexpectedNull("children", "children", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value has to be skipped as well. Otherwise the next selectName would
                    // land on that value instead of on a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only after the loop, so a repeated key overwrites the earlier
        // one and the last occurrence wins. children is copied into a new ArrayList, so AuthLogin
        // does not hold the list the adapter returned.
        return AuthLogin(token ?: throw Util.missingProperty("token", "token", reader), user ?: throw Util.missingProperty("user", "user", reader), ArrayList(children ?: throw Util.missingProperty("children", "children", reader)))
    }

    override fun toJson(writer: JsonWriter, login: AuthLogin?) {
        if (login == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, login.token)
        writer.name("user")
        userAdapter.toJson(writer, login.user)
        writer.name("children")
        listOfChildAdapter.toJson(writer, login.children)
        writer.endObject()
    }
}
