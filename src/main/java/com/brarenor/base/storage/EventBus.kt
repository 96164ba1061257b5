package com.brarenor.base.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk

/**
 * Sticky keyed messages: the last message under a key is kept in the key-value store (Hawk), so it
 * outlives the process, and observers of the key get it at once and then every later one.
 */
object EventBus {
    private const val PREFIX = "eventBus_"
    private val liveData = HashMap<String, MutableLiveData<EventMessage>>()

    /** Stores the message and hands it to the observers of its key. */
    fun post(message: EventMessage) {
        Hawk.put(PREFIX + message.key, message.value ?: "")
        live(message.key).value = message
    }

    fun save(message: EventMessage) = post(message)

    fun exists(key: String): Boolean = Hawk.contains(PREFIX + key)

    /** Calls back with the stored message, or null when nothing was ever stored under the key. */
    fun find(key: String, callback: (EventMessage?) -> Unit) {
        callback(if (exists(key)) EventMessage(key, Hawk.get<String>(PREFIX + key)) else null)
    }

    fun observe(key: String): LiveData<EventMessage> = live(key)

    private fun live(key: String): MutableLiveData<EventMessage> = liveData.getOrPut(key) {
        MutableLiveData<EventMessage>().also { data -> find(key) { if (it != null) data.value = it } }
    }
}
