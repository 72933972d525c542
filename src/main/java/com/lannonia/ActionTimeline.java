/*
 * Plays a list of timed actions in order against one target element. setup builds one
 * TransitionAction subclass per track action, chosen by its action type. restart rewinds to the
 * first action and starts it. step is then called with the current time to apply progress and
 * dispatch an event on the given TweenInstance as each action completes. The target field must be
 * assigned before restart or step, since both pass it to the actions.
 */
package com.lannonia;

class ActionTimeline {
    /**
     * Allocates one action per track entry, in the same order, and configures each from its own
     * TimelineAction; a type with no case throws FuiException, so one unknown entry aborts the
     * whole setup.
     */
    void setup(TimelineTrack track) {
        this.actionType = track.actionType;
        this.actions = new TransitionAction[track.actions.length];
        for (int i = 0; i < track.actions.length; ++i) {
            TimelineAction action = track.actions[i];
            switch (action.actionType) {
                case XY:
                    this.actions[i] = new PositionTween();
                    this.actions[i].setup(track.actions[i]);
                    break;
                case Size:
                    this.actions[i] = new SizeAction();
                    this.actions[i].setup(track.actions[i]);
                    break;
                case Alpha:
                    this.actions[i] = new FloatTransition();
                    this.actions[i].setup(track.actions[i]);
                    break;
                case Rotation:
                    this.actions[i] = new AlphaTween();
                    this.actions[i].setup(track.actions[i]);
                    break;
                case Scale:
                    this.actions[i] = new PointAnimation();
                    this.actions[i].setup(track.actions[i]);
                    break;
                case Color:
                    this.actions[i] = new ColorTween();
                    this.actions[i].setup(track.actions[i]);
                    break;
                case Visible:
                    this.actions[i] = new VisibleAction();
                    this.actions[i].setup(track.actions[i]);
                    break;
                case Transition:
                    this.actions[i] = new TransitionAction2();
                    this.actions[i].setup(track.actions[i]);
                    break;
                case Shake:
                    this.actions[i] = new TweenAction();
                    this.actions[i].setup(track.actions[i]);
                    break;
                case Skew:
                    this.actions[i] = new XyTweenAction();
                    this.actions[i].setup(track.actions[i]);
                    break;
                default:
                    throw new FuiException("not support:" + action.actionType);
            }
            if (this.actions[i] == null)
                throw new FuiException("not support:" + action.actionType);
        }
    }

    /**
     * Needs at least one action, because it starts actions[0] directly.
     */
    void restart() {
        this.playState = 1;
        this.currentIndex = 0;
        this.actions[this.currentIndex].start(this.target);
    }

    /**
     * Processes actions from currentIndex onward. An action whose startTime has not been reached
     * stops the loop, and one whose delay has passed gets progress 1 and completes, so the loop
     * can go on to the next action in the same call. Example: startTime 1, duration 2, delay 3 at
     * time 2 gives a = -1 and p = 0.5, so the loop breaks; at time 3, a = 0 and p = 1, the event
     * fires and the index advances.
     */
    void step(TweenInstance n, double time) {
        while (this.playState == 1) {
            if (time >= this.actions[this.currentIndex].startTime) {
                TransitionAction action = this.actions[this.currentIndex];
                if (action.playing != 1) {
                    action.start(this.target);
                }
                double a = time - action.delay;
                double p = a >= 0 ? 1.0 :(time - action.startTime) / action.duration;
                if (action.easing != null)
                    p= action.easing.ease(p);
                action.applyProgress(this.target, (float) p);
                if (a >= 0) {
                    n.dispatchEvent(action, this.target);
                    ++this.currentIndex;
                    // After the last action playState becomes -1, which ends the loop and makes
                    // later step calls do nothing.
                    if (this.currentIndex >= this.actions.length)
                        this.playState = -1;
                } else
                    break;
            } else
                break;
        }
    }

    /**
     * Covers every action, including ones step never reached.
     */
    void finish() {
        for (int i = 0; i < this.actions.length; ++i) {
            this.actions[i].onFinish(this.target);
        }
    }

    UiElement target;
    TransitionAction[] actions;
    TrackActionType actionType;
    int currentIndex = 0;
    /**
     * 1 while playing; step sets it to -1 once every action has completed.
     */
    int playState = 1;
}
