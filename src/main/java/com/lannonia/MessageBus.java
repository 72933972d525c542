package com.lannonia;

import com.badlogic.gdx.utils.Array;

/**
 * Queues messages and hands each to the handler on the next flush, in posting order. A message
 * posted during a flush waits for the following one.
 */
public class MessageBus {
    public interface Handler {
        void handle(int what, Object target, Object[] args);
    }

    private final Handler handler;
    private Array<Object> queue = new Array<>();
    private Array<Object> delivering = new Array<>();

    public MessageBus(Handler handler) {
        this.handler = handler;
    }

    /**
     * Posts a message with code 0 whose target is the given object.
     */
    public void post(Object target) {
        queue.add(target);
    }

    public void flush() {
        if (queue.size == 0) return;
        Array<Object> q = queue;
        queue = delivering;
        delivering = q;
        for (int i = 0; i < q.size; i++) {
            handler.handle(0, q.get(i), null);
        }
        q.clear();
    }
}
