/*
 * Strategy that picks the upload queue for an event; TaskScheduler takes one from the provider or
 * falls back to DefaultTypeResolver.
 */
package com.calrero.fwk.analy.task;

import unnamed.EventBuilder;

public interface TypeResolver {
    TaskType resolveType(EventBuilder eventBuilder);
}
