/*
 * Process-wide event bus built on a single static PublishSubject. publish pushes events into it
 * and onEventPublished exposes it, so a subscriber receives only events published after it
 * subscribes.
 */
package com.lanritor.zalrovia.domain.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class DomainEventPublisher {
    private static PublishSubject<Event> eventPublishSubject = PublishSubject.create();

    public static Observable<Event> onEventPublished() {
        return eventPublishSubject;
    }

    public static void publish(Event event) {
        eventPublishSubject.onNext(event);
    }
}
