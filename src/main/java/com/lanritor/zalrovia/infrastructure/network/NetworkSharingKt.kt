@file:JvmName("NetworkSharingKt")

package com.lanritor.zalrovia.infrastructure.network

const val DD1380_EDIT_COMMAND_PREFIX = '1'
const val PATIENT_SHARING_PREFIX = '2'
const val REQUEST_PATIENT_PREFIX = '4'
const val DD1380_FULL_UPDATE = '3'
const val PLATFORM_SHARING_PREFIX = '5'
const val ROSTER_SHARING_PREFIX = '6'
const val CASEVAC_SHARING_PREFIX = '7'
const val CALLSIGN_PREFIX = '8'

// The key that every LAN, TCP and UDP sender encrypts with and NetworkSharing decrypts with
const val NETWORK_KEY = "NETWORK_KEY_HERE"
