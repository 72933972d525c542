/*
 * Routes pointer events to touch points, each bound to one UiElement through its binding field.
 * updateEvents numbers points in depth-first tree order and sorts them so higher viewOrder,
 * meaning later in the walk, is tried first. While a dispatch loop runs (pushing), add and remove
 * are deferred: new points wait in retained, and removed points are only marked clicked. After
 * each loop, addPendings and removeDeadEvents fold those changes in before updateEvents re-sorts.
 * touchNum counts points held by a press, and while it is above zero update keeps moving
 * nextFrameTime to the screen's last frame time.
 */
package com.lannonia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Comparator;

public class TouchManager {
    /**
     * Sorts by descending viewOrder.
     */
    final private static Comparator<TouchPoint> ORDER_COMPARATOR = (a, b) -> b.viewOrder - a.viewOrder;
    private int viewOrder;
    private boolean destroyPending;
    private int touchNum;
    /**
     * One slot per pointer index; an index of 20 or more throws ArrayIndexOutOfBoundsException.
     */
    private final TouchEventInfo[] pointers = new TouchEventInfo[20];
    private final Vector2 tmpVector = new Vector2();
    boolean dirty = false;
    private final Array<TouchPoint> events = new Array<>(true, 16, TouchPoint.class);
    /**
     * Points added during a dispatch loop, held back so the running loop does not reach them.
     */
    private final Array<TouchPoint> retained = new Array<>(true, 4, TouchPoint.class);
    /**
     * Starts true so the first removeDeadEvents sweeps clicked points; remove sets it again when
     * called inside a loop.
     */
    private boolean initRemoved = true;
    private boolean pushing = false;
    /**
     * Indexed by guide number, holding the last sorted index of each guide's points.
     */
    private IntArray group = new IntArray(60);
    private int count;
    private long nextFrameTime = 0;

    TouchManager() {
        for (int i = 0; i < pointers.length; i++) {
            pointers[i] = new TouchEventInfo();
        }
    }

    /**
     * Points removed outside a loop are purged first, then the order and group tables are rebuilt
     * only when something changed.
     */
    private void updateEvents(UiElement root) {
        if (destroyPending) {
            destroyPending = false;
            for (int i = events.size - 1; i >= 0; --i) {
                TouchPoint touchEvent = events.items[i];
                if (touchEvent.clicked) {
                    if (touchEvent.pressed && !touchEvent.swiped) {
                        // A removed point still counted as a press is taken off touchNum.
                        touchNum--;
                    }
                    events.removeIndex(i);
                }
            }
            dirty = true;
        }
        if (!dirty) return;
        dirty = false;

        if (events.size == 0) return;
        if (root.binding != null) root.binding.viewOrder = 0;
        viewOrder = 1;
        count = 0;
        // Preorder walk, so a parent gets a lower number than its children, and it sorts after
        // them.
        assignOrder(root, 0);
        //优先数字大的
        events.sort(ORDER_COMPARATOR);

        // One slot for guide 0 plus one per long-pressed point found in the walk, cleared before
        // filling.
        group.setSize(count + 1);
        for (int i = 0; i < group.size; i++) {
            group.items[i] = 0;
        }
        // Later indices overwrite earlier ones, so each slot ends with its guide's largest index.
        // Example: guides [1,1,0,0] give group[1]=1 and group[0]=3, so moveCount becomes 1,1,3,3.
        for (int i = 0; i < events.size; i++) {
            TouchPoint touchEvent = events.items[i];
            group.items[touchEvent.dragCount] = i;
        }
        for (int i = 0; i < events.size; i++) {
            TouchPoint touchEvent = events.items[i];
            touchEvent.moveCount = group.items[touchEvent.dragCount];
        }

    }

    /**
     * retained is folded in and dirty is set even when every pending point was already clicked.
     */
    private void removeDeadEvents() {
        if (retained.size > 0) {
            for (int i = 0; i < retained.size; ++i) {
                TouchPoint touchEvent = retained.items[i];
                if (!touchEvent.clicked) {
                    events.add(touchEvent);
                }
            }
            dirty = true;
            retained.clear();
        }
        if (initRemoved) {
            initRemoved = false;
            int end = events.size - 1;
            for (int i = end; i >= 0; --i) {
                TouchPoint touchEvent = events.items[i];
                if (touchEvent.clicked) {
                    if (touchEvent.pressed && !touchEvent.swiped) {
                        touchNum--;
                    }
                    events.removeIndex(i);
                }
            }
        }
    }

    /**
     * A live long-pressed point keeps its parent's guide but opens a new guide for its subtree.
     * Example: under guide 0, a long-pressed child gets dragCount 0 and count becomes 1, and its
     * descendants get dragCount 1.
     */
    private void assignOrder(UiElement component, int currGuide) {
        UiElement[] children = component.children.items;
        TouchPoint touchEvent = component.binding;
        if (touchEvent != null && !touchEvent.clicked) {
            touchEvent.viewOrder = viewOrder++;
            touchEvent.dragCount = currGuide;
            if (touchEvent.longPressed) {
                count++;
                currGuide = count;
            }
        }
        for (int i = 0; i < component.children.size; ++i) {
            assignOrder(children[i], currGuide);
        }
    }

    public boolean touchDown(Viewport vp, UiElement root, int sx, int sy, int pointer,
                             int button) {
        // 把坐标转换到ViewComponent坐标系统
        if (!LayoutUtils.isInViewport(vp, sx, sy)) return false;
        // tmpVector is shared scratch, so its values are copied out before the next unproject.
        vp.unproject(tmpVector.set(sx, sy));
        float tx = tmpVector.x;
        float ty = tmpVector.y;
        TouchEventInfo info = pointers[pointer];
        info.active = true;
        info.pointer = pointer;
        info.button = button;
        info.screenX = sx;
        info.screenY = sy;
        info.stageX = tx;
        info.stageY = ty;

        updateEvents(root);
        TouchPoint[] items = events.items;
        pushing = true;


        for (int i = 0; i < events.size; ++i) {
            TouchPoint touchEvent = items[i];
            if (touchEvent.enabled && !touchEvent.clicked) {
                // A double-clicked point is taken without a hit test; canReceive may still refuse
                // it.
                if ((touchEvent.doubleClicked || touchEvent.target.hitTest(tx, ty)) && canReceive(touchEvent, tx, ty) && touchEvent.target.isOnStage()) {
                    boolean source = touchEvent.pressed;
                    // A point that is both captured and already pressed keeps its earlier position
                    // and pointer.
                    if (!touchEvent.captured || !source) {
                        touchEvent.x = tx;
                        touchEvent.y = ty;
                        touchEvent.pointId = pointer;
                        touchEvent.groupId = button;
                        touchEvent.tracking = true;
                        if (touchEvent.listener.tryPress(touchEvent)) {
                            touchEvent.pressed = true;
                            if (touchEvent.moved) {
                                // An accepted point with moved set makes the loop skip the rest of
                                // its group. Example: accepted at index 0 with moveCount 2, the
                                // loop next tries index 3.
                                i = touchEvent.moveCount;
                            }
                        }

                    }

                    // Counted only on the change from unpressed to pressed.
                    if (!source && touchEvent.pressed && !touchEvent.swiped) {
                        if (touchEvent.doubleClicked) {
                            // 双击释放的时候，并不算做一个touch
                        } else {
                            touchNum++;
                        }
                        if (touchEvent.tracking) {
                            nextFrameTime = root.screen.lastFrameTime;
                        }

                    }

                }
            }

        }
        pushing = false;
        // Pending adds join first, then removals are swept, then everything is re-sorted for the
        // next event.
        addPendings();
        removeDeadEvents();
        updateEvents(root);
        return false;
    }

    /**
     * Unlike removeDeadEvents, dirty is set only when a point is actually added.
     */
    private void addPendings() {
        if (retained.size > 0) {
            for (int i = 0; i < retained.size; ++i) {
                TouchPoint touchEvent = retained.items[i];
                if (!touchEvent.clicked) {
                    dirty = true;
                    events.add(touchEvent);
                }
            }
            retained.clear();
        }
    }

    /**
     * Unlike touchDown there is no viewport check. Every point pressed by this pointer is
     * released, and touchDown's bookkeeping is undone for it.
     */
    public boolean touchUp(Viewport vp, UiElement root, int sx, int sy, int pointer, int button) {

        vp.unproject(tmpVector.set(sx, sy));
        float tx = tmpVector.x;
        float ty = tmpVector.y;

        TouchEventInfo info = pointers[pointer];
        info.active = false;
        info.screenX = sx;
        info.screenY = sy;
        info.stageX = tx;
        info.stageY = ty;

        updateEvents(root);

        TouchPoint[] items = events.items;
        pushing = true;
        for (int i = 0; i < events.size; ++i) {
            TouchPoint touchEvent = items[i];
            if (touchEvent.pressed && !touchEvent.clicked && touchEvent.pointId == pointer) {
                touchEvent.pressed = false;
                touchEvent.x = tx;
                touchEvent.y = ty;
                touchEvent.groupId = button;
                touchEvent.tracking = true;
                // Mirrors touchDown, which counted neither swiped nor double-clicked presses.
                if (!touchEvent.swiped && !touchEvent.doubleClicked) touchNum--;
                if (touchEvent.target.hitTest(tx, ty)) {
                    // Release over the target calls onUp; release elsewhere calls onDown.
                    touchEvent.listener.onUp(touchEvent);
                } else {
                    touchEvent.listener.onDown(touchEvent);
                }
                // tracking was just set true, so this only skips when the listener cleared it or
                // the point is swiped.
                if (!touchEvent.swiped && touchEvent.tracking) nextFrameTime = root.screen.lastFrameTime;
            }

        }
        pushing = false;
        removeDeadEvents();

        addPendings();
        updateEvents(root);
        return false;
    }

    /**
     * A point inside a guide group also needs the hit inside the target of the point sorted just
     * after its group.
     */
    private boolean canReceive(TouchPoint touchEvent, float x, float y) {
        if (touchEvent.dragCount > 0) {
            UiElement blockComponent = events.items[touchEvent.moveCount + 1].target;
            if (blockComponent != null) {
                return blockComponent.hitTest(x, y);
            }
        }
        return true;
    }

    /**
     * An inactive pointer only records its position. Returns true when at least one pressed point
     * took the drag.
     */
    public boolean touchDragged(Viewport vp, UiElement root, int sx, int sy, int pointer) {
        TouchEventInfo info = pointers[pointer];
        if (!info.active) {
            info.screenX = sx;
            info.screenY = sy;
            return false;
        }

        int dx = sx - info.screenX;
        int dy = sy - info.screenY;
        // A move event with no change in either axis is ignored.
        if (dx == 0 && dy == 0) return false;

        // The previous position is unprojected before being overwritten, so ddx and ddy are
        // stage-space deltas.
        vp.unproject(tmpVector.set(info.screenX, info.screenY));
        float lastX = tmpVector.x, lastY = tmpVector.y;
        if (dx != 0) info.screenX = sx;
        if (dy != 0) info.screenY = sy;

        vp.unproject(tmpVector.set(sx, sy));
        float x = tmpVector.x;
        float y = tmpVector.y;

        info.stageX = x;
        info.stageY = y;

        float ddx = x - lastX;
        float ddy = y - lastY;

        updateEvents(root);
        TouchPoint[] items = events.items;

        pushing = true;
        boolean source = false;
        for (int i = 0; i < events.size; ++i) {
            TouchPoint touchEvent = items[i];
            if (touchEvent.pressed && !touchEvent.clicked && touchEvent.pointId == pointer) {
                touchEvent.x = x;
                touchEvent.y = y;
                touchEvent.deltaX = ddx;
                touchEvent.deltaY = ddy;
                touchEvent.tracking = true;
                touchEvent.listener.onDragged(touchEvent);
                if (!touchEvent.swiped && touchEvent.tracking) nextFrameTime = root.screen.lastFrameTime;

                // A grouped point is released once the point sorted after its group reports
                // dragging.
                if (touchEvent.dragCount > 0) {
                    if (events.items[touchEvent.moveCount + 1].dragging) {
                        touchEvent.release();
                    }
                }

                source = true;

            }

        }
        pushing = false;

        removeDeadEvents();
        addPendings();
        updateEvents(root);

        return source;
    }

    /**
     * Only one point per component: a second add logs an error and returns null. gate is stored in
     * moved, which lets touchDown skip the point's group after a press.
     */
    public TouchPoint add(UiElement component, TouchListener listener, boolean gate) {
        if (component.binding != null) {
            Gdx.app.error("TouchEventManager", "touchEvent has already in:" + component.name);
            return null;
        }

        TouchPoint touchEvent = new TouchPoint();
        touchEvent.target = component;

        touchEvent.viewOrder = 0;
        touchEvent.moved = gate;
        dirty = true;
        touchEvent.listener = listener;
        component.binding = touchEvent;

        // 放后面是为了上面touchDown时不收到自己的消息
        if (pushing)
            retained.add(touchEvent);
        else
            events.add(touchEvent);
        return touchEvent;
    }

    /**
     * The point is detached both ways and marked clicked at once, so loops skip it; the array
     * entry goes later. Inside a loop, removeDeadEvents sweeps it afterwards; otherwise the next
     * updateEvents does.
     */
    public void remove(UiElement component) {
        TouchPoint touchEvent = component.binding;
        if (touchEvent == null) return;
        component.binding = null;
        touchEvent.target = null;
        touchEvent.clicked = true;
        if (pushing) {
            initRemoved = true;
        } else {
            destroyPending = true;
        }
    }

    /**
     * Frame time of the latest touch activity.
     */
    public long getLastTime() {
        return nextFrameTime;
    }


    /**
     * delta is not read; only touchNum decides.
     */
    public void update(UiScreenManager screen, float delta) {
        if (touchNum > 0) {
            nextFrameTime = screen.lastFrameTime;
        }
    }

    /**
     * Every pressed point gets onDown and touchNum restarts at 0. Points added by these callbacks
     * wait in retained until the next dispatch folds them in.
     */
    public void cancelAll(UiScreenManager screen) {
        nextFrameTime = screen.lastFrameTime;
        touchNum = 0;
        pushing = true;
        TouchPoint[] items = events.items;

        for (int i = 0; i < events.size; i++) {
            TouchPoint touchEvent = items[i];
            if (touchEvent.pressed && !touchEvent.clicked) {
                touchEvent.pressed = false;
                touchEvent.listener.onDown(touchEvent);
            }
        }
        pushing = false;
    }

}
