/*
 * Empty type carried by DomainEventPublisher, with no fields or methods of its own.
 */
package com.lanritor.zalrovia.domain.event;

public class Event {
}
