package com.lannonia;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.OrderedMap;

/**
 * Queues messages and hands each to the handler on the next flush, in posting order. A message
 * posted during a flush waits for the following one. A message posted with a code goes to every
 * callback registered for that code, one handler call each.
 */
public class MessageBus {
    public interface Handler {
        void handle(int what, Object target, Object[] args);
    }

    private final Handler handler;
    /**
     * The two arrays swap roles on each flush.
     */
    private Array<Object> queue = new Array<>();
    private Array<Object> delivering = new Array<>();
    /** Callbacks by code, then by owner: one callback per owner and code. */
    private final IntMap<OrderedMap<Object, Object>> listeners = new IntMap<>();

    public MessageBus(Handler handler) {
        this.handler = handler;
    }

    /**
     * Posts a message with code 0 whose target is the given object.
     */
    public void post(Object target) {
        queue.add(target);
    }

    public void post(int what, Object... args) {
        queue.add(new Coded(what, args));
    }

    public void addListener(Object owner, int what, Object callback) {
        OrderedMap<Object, Object> map = listeners.get(what);
        if (map == null) {
            listeners.put(what, map = new OrderedMap<>());
        }
        // A second registration by the same owner for a code replaces the first.
        map.put(owner, callback);
    }

    public void register(Object owner, int what, Object callback) {
        addListener(owner, what, callback);
    }

    /** Drops every callback the owner registered. */
    public void remove(Object owner) {
        for (OrderedMap<Object, Object> map : listeners.values()) {
            map.remove(owner);
        }
    }

    public void update() {
        flush();
    }

    public void flush() {
        // An empty queue returns early, without swapping the arrays.
        if (queue.size == 0) return;
        Array<Object> q = queue;
        // Swapped before delivery, so a handler that posts adds to the fresh queue, not to the one
        // being walked.
        queue = delivering;
        delivering = q;
        for (int i = 0; i < q.size; i++) {
            Object m = q.get(i);
            if (m instanceof Coded) {
                Coded c = (Coded) m;
                OrderedMap<Object, Object> map = listeners.get(c.what);
                // A message whose code has no callbacks is dropped.
                if (map != null) {
                    // A copy of the callbacks is walked, so handlers may register or remove
                    // callbacks while a message is delivered.
                    for (Object callback : map.values().toArray()) {
                        handler.handle(c.what, callback, c.args);
                    }
                }
            } else {
                handler.handle(0, m, null);
            }
        }
        // Cleared so this array is empty when it becomes the queue again at the next swap.
        q.clear();
    }

    private static class Coded {
        final int what;
        final Object[] args;

        Coded(int what, Object[] args) {
            this.what = what;
            this.args = args;
        }
    }
}
