/*
 * Declares storage for one user: user() returns it synchronously, and update writes one back.
 */
package com.lanritor.zalrovia.domain.datastore

import com.lanritor.zalrovia.domain.entity.User

interface UserDataStore {

    fun update(user: User)

    fun user(): User
}
