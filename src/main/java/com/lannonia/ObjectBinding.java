/*
 * Connects a child element's property transitions to its parent's controllers. It registers as the
 * parent's attribute listener, and on each change forwards the new frame to the transitions bound
 * to that page. It also relays events to every transition, and detaches itself when the parent is
 * disposed or when dispose is called.
 */
package com.lannonia;

class ObjectBinding implements FuiComponent.AttrListener, UiElement.DisposeListener {
    Transition[] children;
    private UiElement target;
    private UiElement source;

    /**
     * detail is the element the transitions act on and becomes source. mainObject, whose painter
     * must already exist, is listened to and becomes target.
     */
    ObjectBinding(ButtonData[] transitions, UiElement detail, UiElement mainObject) {
        children = new Transition[transitions.length];

        for (int index = 0; index < transitions.length; index++) {
            children[index] = createChild(transitions[index], detail);
        }
        mainObject.painter.addListener(this);
        mainObject.addDisposeListener(this);
        target = mainObject;
        source = detail;
    }

    /**
     * Picks the Transition subclass from the type; any other type gets a plain Transition.
     */
    static Transition createChild(ButtonData t, UiElement view) {
        switch (t.type) {
            case Display:
                return new ChildFlagApplier(t, view);
            case XY:
                return new PositionTransition(t, view);
            case Text:
                return new TextTransition(t, view);
            case Look:
                return new ControllerTween(t, view);
            case Size:
                return new SizeTransition(t, view);
            case Icon:
                return new TextChildApplier(t, view);
            case Color:
                return new ColorTransition(t, view);
            default:
                return new Transition(t);
        }
    }

    void dispose() {
        if (target != null) {
            if (target.painter != null) {
                target.painter.removeListener(this);
            }
            target.removeDisposeListener(this);
            target = null;
        }
        source = null;
        children = null;
    }

    @Override
    public void onDisposed(UiElement u) {
        if (target != null) {
            if (target.painter != null) {
                target.painter.removeListener(this);
            }
            target = null;
        }
    }

    /**
     * owner carries the controller's pageId and frame carries its selected index, as
     * notifyAttrChanged passes them.
     */
    @Override
    public void onAttrChanged(UiElement node, String group, int owner, String UILayoutContext, int frame, boolean delay) {
        applyToChildren(owner, frame, delay);
    }

    /**
     * Reached only through the listener, which dispose removes before children is nulled.
     */
    void applyToChildren(int page, int frame, boolean playNow) {
        for (int index = 0; index < children.length; index++) {
            Transition child = children[index];
            if (child.startIndex == page) {
                child.applyFrame(source, target, frame, playNow);
            }
        }
    }

    void onEvent(Event event) {
        if (children == null) return;
        for (int i = 0; i < children.length; i++) {
            Transition child = children[i];
            child.onEvent(event);
        }
    }
}
