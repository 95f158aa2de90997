/*
 * Runs a TCP server on a background thread that accepts one connection at a time, reads each
 * connection to its end as a Latin-1 string, and passes it with the sender's IP address to
 * subscribers of listen(). The accept loop feeds a PublishSubject through an inner subscription
 * held in listenDisposable. stopListening() disposes that subscription, which closes the server
 * socket, and sets the flag that ends the loop.
 */
package com.lanritor.zalrovia.infrastructure.network.tcp

import com.lanritor.zalrovia.presentation.SchedulerProvider

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.io.DataInputStream
import java.net.ServerSocket

import kotlin.Pair

/**
 * Shared with TcpSender, so both ends of a transfer use the same port.
 */
var TCP_LISTENER_PORT = 9988

class TcpListener(val schedulerProvider: SchedulerProvider) {

    private var listenSubject = PublishSubject.create<Pair<String, String>>()
    private var listenDisposable: Disposable? = null
    private var isDisconnected: Boolean = false

    fun listen(): Observable<Pair<String, String>> {
        // The running loop's subscriber reads this field on each message, so only the observable
        // from the latest call receives messages, even when no new server is started.
        listenSubject = PublishSubject.create<Pair<String, String>>()
        if(listenDisposable == null || listenDisposable!!.isDisposed){
            listenDisposable = Observable.create<Pair<String, String>> { emitter ->
                try {
                    val listenSocket = ServerSocket(TCP_LISTENER_PORT)
                    emitter.setCancellable { listenSocket.close() }
                    println("server listening at: $listenSocket")

                    isDisconnected = false

                    try {
                        listenToServerSocket(emitter, listenSocket)
                    }catch (e:Exception){e.printStackTrace(System.out)}

                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
                .subscribeOn(schedulerProvider.newThread)
                .subscribe {
                    listenSubject.onNext(it)
                }
        }
        return listenSubject
    }

    private fun listenToServerSocket(emitter: ObservableEmitter<Pair<String, String>>, listenSocket: ServerSocket) {
        while (!isDisconnected) {
            // Blocks until a client connects; once disposal closes the server socket this throws,
            // leaving the loop through the catch in listen().
            val receivedRequest = listenSocket.accept()
            try {
                println("receive request from $receivedRequest")
                val inputStream = receivedRequest.getInputStream()
                val dataInputStream = DataInputStream(inputStream)
                // Reads until the client closes its side, so each connection yields one whole
                // message.
                val readBytes = dataInputStream.readBytes()
                val message = String(readBytes, charset("latin1"))
                val sender = receivedRequest.inetAddress.hostAddress
                emitter.onNext(Pair(message, sender))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                receivedRequest.close()
            }
        }
    }

    fun stopListening(){
        if(listenDisposable != null && !listenDisposable!!.isDisposed){
            listenDisposable!!.dispose()
            isDisconnected = true
        }
    }
}
