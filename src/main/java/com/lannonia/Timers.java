/*
 * Runs tasks after an interval, either once or a set number of times, keeping the entries in a
 * doubly linked list that update(dt) walks. Named entries are also kept in byName, so scheduling
 * the same name again resets the existing entry. Entries created while update runs wait in pending
 * and are linked in after the walk. A removal during the walk keeps the entry's links so that
 * iteration can continue.
 */
package com.lannonia;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class Timers {

    public interface Task {
        public void run ();
    }

    private TimerEntry first = null;
    private TimerEntry last = null;
    private ObjectMap<String, TimerEntry> byName = null;
    // entries created while updating, linked in once the update finishes
    private Array<TimerEntry> pending = null;
    private int count = 0;
    private boolean iterating = false;

    private void append (TimerEntry n) {
        if (first == null) {
            first = n;
            last = n;
        } else {
            n.prev = last;
            last.next = n;
            last = n;
        }
        count++;
    }

    private void remove (TimerEntry n) {
        TimerEntry prev = n.prev;
        TimerEntry next = n.next;
        if (prev != null) prev.next = next;
        if (next != null) next.prev = prev;
        if (first == n) first = next;
        if (last == n) last = prev;
        if (n.name != null && byName != null) byName.remove(n.name);
        n.task = null;
        n.cancelled = true;
        // while updating, the links are still needed to reach the next entry
        if (!iterating) {
            n.next = null;
            n.prev = null;
        }
        // count covers linked entries only, so removing an entry that is still waiting in pending
        // leaves count unchanged.
        if (pending == null || !pending.contains(n, true)) count--;
    }

    public TimerEntry schedule (float delaySeconds, Task t) {
        return scheduleRepeat(delaySeconds, t, null, 1);
    }

    public TimerEntry scheduleNamed (float delaySeconds, Task t, String name) {
        return scheduleRepeat(delaySeconds, t, name, 1);
    }

    public TimerEntry scheduleRepeat (float interval, Task t, String name, int repeat) {
        if (name != null && byName == null) {
            byName = new ObjectMap<String, TimerEntry>(8);
        }

        TimerEntry existing = name != null ? byName.get(name) : null;
        TimerEntry n;
        // The existing entry's runs and elapsed are reset below, so rescheduling a name restarts
        // its timer instead of adding a second entry.
        if (existing != null) {
            n = existing;
        } else {
            n = new TimerEntry();
            n.name = name;
            if (iterating) {
                if (pending == null) pending = new Array<TimerEntry>(true, 4, TimerEntry.class);
                pending.add(n);
            } else {
                append(n);
            }
            if (name != null) byName.put(name, n);
        }

        n.cancelled = false;
        n.task = t;
        n.interval = interval;
        n.runs = 0;
        n.repeatLimit = repeat;
        n.elapsed = 0;
        return n;
    }

    public void cancel (String name) {
        if (byName == null) return;
        if (byName.containsKey(name)) remove(byName.get(name));
    }

    public void update (float dt) {
        if (count <= 0) return;
        TimerEntry current = first;
        iterating = true;
        while (current != null) {
            if (current.active) {
                float previous = current.elapsed;
                current.elapsed += dt;
                // With interval 0, the first update only moves elapsed off 0, so the task runs on
                // the second update after scheduling.
                if (current.interval > 0 || previous > 0) {
                    if (current.elapsed >= current.interval) {
                        current.elapsed = 0;
                        Task t = current.task;
                        current.runs++;
                        // A repeatLimit of 0 or below repeats forever, and a limit of 1 removes
                        // the entry on its first run. Removal happens before run, so the task can
                        // schedule its own name again and get a fresh entry.
                        if (current.repeatLimit > 0 && current.runs >= current.repeatLimit) {
                            remove(current);
                        }
                        if (t != null) t.run();
                    }
                }
            }
            // next is read after the task runs because the task may cancel entries. A cancelled
            // current entry is unlinked only once its successor is known.
            TimerEntry next = current.next;
            if (current.cancelled) {
                current.next = null;
                current.prev = null;
            }
            current = next;
        }
        iterating = false;

        if (pending != null && pending.size > 0) {
            for (int i = 0; i < pending.size; i++) {
                TimerEntry n = pending.items[i];
                // Entries cancelled while pending are dropped instead of linked.
                if (!n.cancelled) append(n);
            }
            pending.clear();
        }
    }

    public void setInterval (String name, float intervalSeconds) {
        if (byName == null) return;
        TimerEntry n = byName.get(name);
        // Changes only the interval; time already elapsed is kept.
        if (n != null) n.interval = intervalSeconds;
    }

    public boolean isScheduled (String name) {
        return byName != null && byName.containsKey(name);
    }

    public void clear () {
        if (byName != null) {
            byName.clear();
            byName = null;
        }
        if (pending != null) {
            pending.clear();
            pending = null;
        }
        first = null;
        last = null;
    }
}
