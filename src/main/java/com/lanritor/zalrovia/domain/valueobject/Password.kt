/*
 * Mutable holder for a login password, a recovery question and answer, and a require-login flag.
 */
package com.lanritor.zalrovia.domain.valueobject

class Password(
        var loginPassword: String,
        var recoveryQuestion: String,
        var recoveryAnswer: String,
        var requireLogin: Boolean
)
