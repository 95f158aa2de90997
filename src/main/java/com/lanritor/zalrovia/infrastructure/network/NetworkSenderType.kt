package com.lanritor.zalrovia.infrastructure.network

/**
 * Tags the channel a message came through; LanNetworking uses LAN.
 */
enum class NetworkSenderType {
    LAN, TCP, TALDERA, UDP
}
