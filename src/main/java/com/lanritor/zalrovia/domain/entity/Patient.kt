package com.lanritor.zalrovia.domain.entity

val EMPTY_VITAL = -1

/**
 * Patient category codes run 1 to 4 and must stay distinct so each category can be told apart.
 */
val MY_PATIENT = 1
val NETWORK_PATIENT = 2
val ARCHIVED_PATIENT = 3
val DUMMY_PATIENT = 4
