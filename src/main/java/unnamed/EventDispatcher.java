/*
 * Routes events to registered listeners. A listener is chosen by asking it whether it accepts the
 * event's numeric source and name. Incoming messages go to onResponse, outgoing tasks go to
 * onRequest and finished tasks go to onEnd, all in registration order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventDispatcher {

     /**
      * Listeners registered before a dispatcher exists. The next dispatcher constructed takes them
      * all and empties this list, so later dispatchers do not receive them.
      */
     static List<EventListener> globalListeners = new ArrayList<>();

    List<EventListener> listeners = new ArrayList<>(); //事件监听

    public EventDispatcher(AppContextProvider provider) {
        // The default listener is added first, so it is offered each event before any other
        // listener.
        addListener(new DefaultEventListener(provider)); // 内置进去

        listeners.addAll(globalListeners);  // 外部注册的全局的监听
        globalListeners.clear();
    }

    /**
     * 分发消息事件
     */
    public void dispatchMessage(EventRecord message) {
        JSONObject data = message.getJson();

        if (data == null) return;

        int src = data.optInt("src", 0);
        String event = data.optString("event", "");

        // Messages without JSON, with a src of 0 or with an empty event name are dropped.
        if(src == 0 || TextUtils.isEmpty(event)) return;

        for (EventListener listener : listeners) {
            if(listener.accepts(src, event)){
                listener.onResponse(message, data);
            }
        }
    }

    /**
     * 事件分发
     */
    public void dispatchTask(EventBuilder eventBuilder) {
        int src = eventBuilder.getSource();

        String event = eventBuilder.getName();

        for (EventListener listener : listeners) {
            if(listener.accepts(src, event)){
                listener.onRequest(eventBuilder);
            }
        }

    }

    /**
     * 添加事件监听器.
     */
    public void addListener(EventListener listener) {

        // Null listeners are ignored, and so are listeners already present by equals.
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public void dispatchTaskResult(EventBuilder eventBuilder) {

        int src = eventBuilder.getSource();

        String event = eventBuilder.getName();

        for (EventListener listener : listeners) {
            if(listener.accepts(src, event)){
                listener.onEnd(eventBuilder);
            }
        }
    }
}
