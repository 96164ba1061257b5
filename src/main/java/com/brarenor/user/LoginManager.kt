/*
 * Saves an authenticated login as one SyncRecordEntity row keyed by user id, records session flags
 * and a bearer header in Hawk, and exposes the current user's row as LiveData. saveLogin must run
 * before observeUserData can publish anything, because the mapper picks the row whose id matches
 * the "currentLoginUserId" value that saveLogin writes. logout removes only the login flag and the
 * header, so the stored ids and rows stay in place.
 */
package com.brarenor.user

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.orhanobut.hawk.Hawk
import com.brarenor.database.AppDatabase
import com.brarenor.database.entity.SyncRecordEntity
import com.brarenor.user.bean.AppUserData
import com.brarenor.user.bean.AuthLogin

object LoginManager {
    fun saveLogin(login: AuthLogin?) {
        if (login == null) { return }
        val record = SyncRecordEntity().apply {
            // Entity fields are reused: createdAt holds the user id, which later serves as the row
            // key and the filter value.
            createdAt = login.user.id
            title = login.user.avatar
            content = login.user.nickname
            remark = login.user.phone
            deleted = login.user.complete
            // The last child whose id equals user.childrenId is used; if none matches, the child
            // fields keep the entity's defaults.
            login.children.findLast { child -> child.id == login.user.childrenId }?.also { child ->
                updatedAt = login.user.childrenId
                ownerId = child.avatar
                tag = child.nickname
                serverId = child.birthday
                status = child.gender
                extra = child.address
                synced = child.complete
            }
            dirty = false
        }
        // Inserts or updates depending on whether a row already exists for this user id.
        if (AppDatabase.instance.appUserDataDao().findByUserId(record.createdAt) == null) AppDatabase.instance.appUserDataDao().insert(record)
        else AppDatabase.instance.appUserDataDao().update(record)
        Hawk.put("loginState", true)
        Hawk.put("currentLoginUserId", login.user.id)
        Hawk.put("currentLoginChildId", login.user.childrenId)
        // The prefix is normalised: "Bearer abc" has "Bearer" removed, leaving " abc", which trims
        // to "abc" and yields "Bearer abc"; a bare "abc" gives the same header.
        Hawk.put("Authorization", "Bearer " + (if (login.token.contains("Bearer")) login.token.replace("Bearer", "") else login.token).trim())
    }

    fun isLoggedIn(): Boolean {
        // The !! relies on the false default being returned when the key is absent.
        return Hawk.get("loginState", false)!!
    }

    fun logout() {
        Hawk.delete("loginState")
        Hawk.delete("Authorization")
    }

    fun observeUserData(): LiveData<AppUserData> {
        // switchMap runs the mapper on each emission of the row list, and the mapper always
        // returns the same MutableLiveData instance.
        return Transformations.switchMap(AppDatabase.instance.appUserDataDao().observeAll()!!, AppUserMapper(MutableLiveData()))
    }

    private class AppUserMapper constructor(private val target: MutableLiveData<AppUserData>): Function<List<SyncRecordEntity>, LiveData<AppUserData>> {
        override fun apply(list: List<SyncRecordEntity>?): LiveData<AppUserData> {
            if (list != null && list.isNotEmpty()) {
                val currentUserId = Hawk.get<Long>("currentLoginUserId")
                // No matching record (e.g. the session was cleared while rows remain) publishes nothing.
                list.singleOrNull { it.createdAt == currentUserId }?.also {
                    target.value = AppUserData(it.createdAt, it.title, it.content, it.remark, it.deleted,
                        it.updatedAt, it.ownerId, it.tag, it.serverId, it.status, it.extra, it.synced, it.dirty)
                }
            }
            // Returning target even when nothing was set keeps its previous value visible to
            // observers.
            return target
        }
    }
}
