/*
 * Routes player events to listeners stored per event type, each keyed by a target object, so a
 * target holds at most one callback per type. post collects events in pendingEvents, keyed by
 * type, and dispatchPending, called from Player.update, delivers them in insertion order; dispatch
 * delivers one type at once. While any delivery runs, add and remove calls are queued and applied
 * afterwards by applyQueued, so no map changes under an open iterator. A callback can be a
 * Runnable, a PlayerCallback, or a typed interface chosen by the event type.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.Iterator;

/**
 * 玩家事件总线，按 PlayerEventType 注册、延迟派发或立即派发事件
 * <p/>派发过程中的注册与注销会先排队，派发结束后再生效
 */
public class PlayerEventBus {

    /**
     * One listener map per PlayerEventType constant, indexed by ordinal.
     */
    final int eventTypeCount = PlayerEventType.values().length;
    /**
     * The type being delivered right now; dispatch uses it to refuse a nested delivery of the same
     * type.
     */
    private PlayerEventType currentType;
    private boolean dispatching = false;
    private Array<Object> removeQueue = new Array<>(Object.class);
    private Array<PendingEvent> addQueue = new Array<>(PendingEvent.class);
    private Array<PendingEvent> removeTypeQueue = new Array<>(PendingEvent.class);
    /**
     * Keyed by ordinal, so posting one type twice before a flush keeps a single entry holding the
     * latest parameters.
     */
    private OrderedMap<Integer, Object[]> pendingEvents = new OrderedMap<>();
    /**
     * The snapshot that dispatchPending iterates. Posts made by listeners land in the cleared
     * pendingEvents and wait for the next flush.
     */
    private OrderedMap<Integer, Object[]> firedEvents = new OrderedMap<>();

    private OrderedMap<Object, Object>[] listenersByType = new OrderedMap[eventTypeCount];

    PlayerEventBus() {
        for (int i = 0; i < listenersByType.length; ++i) {
            listenersByType[i] = new OrderedMap<Object, Object>();
        }
    }

    public void addListener(Object target, PlayerEventType eventName, Object callback) {
        if (dispatching) {
            addQueue.add(new PendingEvent(eventName.ordinal(), target, callback));
        } else {
            // put replaces any callback the same target already had for this type.
            listenersByType[eventName.ordinal()].put(target, callback);
        }
    }

    public void post(PlayerEventType eventName, Object[] vals) {
        pendingEvents.put(eventName.ordinal(), vals);
    }

    void dispatchPending() {
        if (!pendingEvents.isEmpty()) {
            firedEvents.putAll(pendingEvents);
            OrderedMap<Integer, Object[]> toDispatch = this.firedEvents;
            // Pending events are moved and cleared before any listener runs, so a listener's own
            // posts are not delivered in this pass.
            pendingEvents.clear();
            dispatching = true;
            final PlayerEventType[] values = PlayerEventType.values();
            Iterator iterator = toDispatch.iterator();
            while (iterator.hasNext()) {
                ObjectMap.Entry<Integer, Object[]> entry = (ObjectMap.Entry<Integer, Object[]>) iterator.next();
                currentType = values[entry.key];
                invokeListeners(entry.key, entry.value);
            }
            dispatching = false;
            currentType = null;
            firedEvents.clear();
            // Queued registrations take effect only after every event in this flush has been
            // delivered.
            applyQueued();
        }
    }

    public void removeListeners(Object target) {
        if (dispatching) {
            removeQueue.add(target);
        } else {
            // Removes the target from all types, not from just one.
            for (int i = 0; i < eventTypeCount; i++) {
                OrderedMap<Object, Object> listeners = listenersByType[i];
                listeners.remove(target);
            }
        }
    }

    public void removeListener(Object target, PlayerEventType eventType) {
        if (dispatching) {
            removeTypeQueue.add(new PendingEvent(eventType.ordinal(), target));
        } else {
            listenersByType[eventType.ordinal()].remove(target);
        }

    }

    void applyQueued() {
        // Per-type removals run first, then whole-target removals, then additions. So if a remove
        // and an add for the same target are queued during one dispatch, the add still takes
        // effect.
        if (removeTypeQueue.size > 0) {
            for (int i = 0; i < removeTypeQueue.size; ++i) {
                PendingEvent event = removeTypeQueue.items[i];
                listenersByType[event.type].remove(event.target);
            }
            removeTypeQueue.clear();
        }
        if (removeQueue.size > 0) {
            for (int i = 0; i < removeQueue.size; i++) {
                for (int j = 0; j < eventTypeCount; j++) {
                    OrderedMap<Object, Object> listeners = listenersByType[j];
                    listeners.remove(removeQueue.items[i]);
                }
            }
            removeQueue.clear();
        }
        if (addQueue.size > 0) {
            for (int i = 0; i < addQueue.size; ++i) {
                PendingEvent event = addQueue.items[i];
                listenersByType[event.type].put(event.target, event.callback);
            }
            addQueue.clear();
        }
    }

    public void dispatch(PlayerEventType eventType, Object[] vals) {
        // Returns early when nobody listens. A nested dispatch of a different type runs and then
        // restores the outer type and flag, and only the outermost call applies queued changes.
        if (listenersByType[eventType.ordinal()].isEmpty()) {
            return;
        }
        // 同类型事件不嵌套派发
        if (currentType == eventType) {
            return;
        }
        boolean wasDispatching = dispatching;
        PlayerEventType previousType = currentType;
        dispatching = true;
        currentType = eventType;
        invokeListeners(eventType.ordinal(), vals);
        currentType = previousType;
        dispatching = wasDispatching;
        if (!wasDispatching) {
            applyQueued();
        }
    }

    void invokeListeners(int typeIndex, Object[] vals) {
        // Runnable and PlayerCallback are checked first for any type. Otherwise the event type
        // chooses the cast and the parameter layout; for example, OnCostCoinResult expects vals[0]
        // as an Integer and vals[1] as a Boolean. Other callbacks under other types are skipped.
        OrderedMap<Object, Object> listeners = listenersByType[typeIndex];
        if (listeners.isEmpty()) {
            return;
        }
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ObjectMap.Entry<Object, Object> entry = (ObjectMap.Entry<Object, Object>) iterator.next();
            if (entry.value instanceof Runnable) {
                Runnable listener = (Runnable) entry.value;
                listener.run();
            } else if (entry.value instanceof Player.PlayerCallback) {
                Player.PlayerCallback listener = (Player.PlayerCallback) entry.value;
                listener.onEvent(vals);
            } else if (typeIndex == PlayerEventType.VideoReward.ordinal()) {
                ((Player.VideoRewardCallback) entry.value).onVideo((AdPointId) vals[0]);
            } else if (typeIndex == PlayerEventType.VideoSkip.ordinal()) {
                ((Player.VideoRewardCallback) entry.value).onVideo((AdPointId) vals[0]);
            } else if (typeIndex == PlayerEventType.VideoClose.ordinal()) {
                ((Player.VideoRewardCallback) entry.value).onVideo((AdPointId) vals[0]);
            } else if (typeIndex == PlayerEventType.RewardGoldFromSdk.ordinal()) {
                ((Player.RewardGoldCallback) entry.value).onReward((String) vals[0], (String) vals[1]);
            } else if (typeIndex == PlayerEventType.RewardCoinFromSdk.ordinal()) {
                ((Player.RewardCoinCallback) entry.value).onReward((String) vals[0], (Long) vals[1]);
            } else if (typeIndex == PlayerEventType.OnCostCoinResult.ordinal()) {
                ((Player.CostCoinCallback) entry.value).onResult((Integer) vals[0], (Boolean) vals[1]);
            }
        }
    }


    /**
     * A queued add or removal. The two-argument form carries no callback and is used only for
     * per-type removals.
     */
    class PendingEvent {
        int type;
        Object target;
        Object callback;

        PendingEvent(int eventType, Object target) {
            this.type = eventType;
            this.target = target;
        }

        PendingEvent(int eventType, Object target, Object callback) {
            this.type = eventType;
            this.target = target;
            this.callback = callback;
        }

    }

}
