/*
 * Chooses the upload queue for an event from the source code it reports, using three fixed code
 * sets. A code found in no set goes to common, and a null event goes to lazy.
 */
package com.calrero.fwk.analy.task;

import java.util.HashSet;

import unnamed.EventBuilder;

public class DefaultTypeResolver implements TypeResolver {
    HashSet<Integer> commonCodes = new HashSet<>();
    HashSet<Integer> nowCodes = new HashSet<>();
    HashSet<Integer> lazyCodes = new HashSet<>();

    public DefaultTypeResolver() {
        this.commonCodes.add(216);
        this.commonCodes.add(217);
        this.commonCodes.add(218);
        this.commonCodes.add(219);
        this.commonCodes.add(511);
        this.commonCodes.add(513);
        this.nowCodes.add(112);
        this.nowCodes.add(113);
        this.lazyCodes.add(512);
    }

    @Override // com.calrero.fwk.analy.task.TypeResolver
    public TaskType resolveType(EventBuilder eventBuilder) {
        if (eventBuilder == null) {
            return TaskType.lazy;
        }
        // The sets are checked in the order common, now, lazy, so a code listed in more than one
        // set would take the first match.
        if (this.commonCodes.contains(eventBuilder.getSource())) {
            return TaskType.common;
        }
        if (this.nowCodes.contains(eventBuilder.getSource())) {
            return TaskType.now;
        }
        // A missing install_hours reads as 25, so such events stay lazy.
        if (this.lazyCodes.contains(eventBuilder.getSource())) {
            // recent installs report with the common queue
            if (eventBuilder.getParams().getInt("install_hours", 25) <= 24) {
                return TaskType.common;
            }
            return TaskType.lazy;
        }
        // Any unlisted source code falls back to the common queue.
        return TaskType.common;
    }
}
