package com.lanritor.zalrovia.domain.notification

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * This is the notification context that we use to broadcast when some information has changed,
 * using a PublishSubject.
 *
 * In this context, there is a single function that publishes the notification.
 */

private val notificationSubject: PublishSubject<Notification> = PublishSubject.create()

// This is our public subscription. The subject itself is kept private so that clients
// of this code cannot emit on it directly
val onNotificationPublished: Observable<Notification> = notificationSubject

// Publishes the notification to subscribers through the private PublishSubject
fun publishNotification(notification: Notification) {
    // Only current subscribers receive it, on the caller's thread; PublishSubject replays nothing
    // to later subscribers, so subscribe before publishing.
    notificationSubject.onNext(notification)
}
