/*
 * Holds an in-memory list of network users and exposes it read-only through users, which returns
 * the live list rather than a copy. Users can be filtered by callsign, added without duplicate
 * ids, removed singly or in bulk, and have their callsign or group flag changed in place.
 */
package com.lanritor.zalrovia.domain.repository

import com.lanritor.zalrovia.domain.valueobject.NetworkUser

class NetworkUserRepository  {
    private val mutableUsers = arrayListOf<NetworkUser>()

    val users: List<NetworkUser>
        get() = mutableUsers

    fun getUsersWithCallsign(): List<NetworkUser> {
        val rv = arrayListOf<NetworkUser>()
        mutableUsers.forEach {
            if (it.callsign != null) {
                rv.add(it)
            }
        }

        return rv
    }

    /**
     * A user whose id is already present is ignored, so the first instance and its fields are
     * kept.
     */
    fun addUser(user: NetworkUser) {
        var contains = false
        mutableUsers.forEach {
            if (it.id == user.id) {
                contains = true
            }
        }

        if (!contains) mutableUsers.add(user)
    }

    fun removeUser(id: Long) {
        val user = mutableUsers.findLast { it.id == id }
        mutableUsers.remove(user)
    }

    fun clearAllUsers() {
        mutableUsers.clear()
    }

    fun clearAllTalderaUsers() {
        // Walks backwards so removals don't shift the indices still to be visited.
        for (i in mutableUsers.size - 1 downTo 0) {
            val user = mutableUsers[i]
            if (user.isTaldera){
                mutableUsers.remove(user)
            }
        }
    }

    fun setUserCallsign(id: Long, callsign: String) {
        mutableUsers.forEach {
            if (it.id == id) {
                it.callsign = callsign
            }
        }
    }

    fun setUserInGroup(id: Long, value: Boolean) {
        mutableUsers.forEach {
            if (it.id == id) {
                it.isInGroup = value
            }
        }
    }

    fun isUsersEmpty(): Boolean {
        return mutableUsers.isEmpty()
    }
}
