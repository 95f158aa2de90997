/*
 * Plain holder of a user's name, ss value and password, all fixed at construction and defaulting
 * to empty values.
 */
package com.lanritor.zalrovia.domain.entity

import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity

import com.lanritor.zalrovia.domain.valueobject.Password

class User(
    val name: String = "",
    val ss: SocialSecurity = SocialSecurity(""),
    val password: Password = Password("", "", "", true)
)
