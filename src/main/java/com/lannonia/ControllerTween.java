package com.lannonia;

import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;

class ControllerTween extends Transition {
    ButtonData.State[] states = new ButtonData.State[pageCount];
    Tween selectTween;
    Tween deselectTween;
    int currentIndex = -1;

    ControllerTween(ButtonData transition, UiElement owner) {
        super(transition);
        // Without a stored default, the owner's current look becomes the state of every page.
        ButtonData.State defaultState = transition.defaultState != null ? (ButtonData.State) transition.defaultState : null;
        if (defaultState == null) {
            defaultState = new ButtonData.State();
            defaultState.grayed = owner.grayed;
            defaultState.alpha = owner.selfAlpha;
            defaultState.rotation = owner.getRotation();
            defaultState.gearsEnabled = owner.isGearActive();
        }

        for (int i = 0; i < states.length; i++) {
            states[i] = defaultState;
        }
        if (transition.pageStates != null) {
            for (int i = 0; i < transition.pageIndices.length; i++) {
                int idx = transition.pageIndices[i];
                // Indices past the page count and -1 are skipped, leaving those pages at the
                // default.
                if (idx < states.length && idx != -1) {
                    states[idx] = (ButtonData.State) transition.pageStates[i];
                }
            }
        }
        if (transition.tweenInfo != null) {
            ButtonData.TweenInfo tweenInfo = transition.tweenInfo;
            // The fade tween drives alpha and the rotate tween drives rotation; the target value
            // is set when a page is applied.
            Tween selectTween = TweenFactory.fade(tweenInfo.duration, 0, tweenInfo.easeType);
            selectTween.setDelay(tweenInfo.delay);
            this.selectTween = selectTween;
            Tween deselectTween = TweenFactory.rotate(tweenInfo.duration, 0, tweenInfo.easeType);
            deselectTween.setDelay(tweenInfo.delay);
            this.deselectTween = deselectTween;
        }
    }

    @Override
    void applyState(UiElement owner, UiElement target, int value, boolean transition) {
        int oldIndex = currentIndex;
        currentIndex = value;

        ButtonData.State state = states[value];
        if (state != null) {
            owner.setGearsEnabled(state.gearsEnabled);
            owner.setGrayed(state.grayed);

            // Animate only when a previous page exists and a transition was asked for; the first
            // apply snaps straight to the state.
            if (selectTween != null && oldIndex != -1 && transition) {
                selectTween.setTarget(state.alpha);
                owner.addTween(selectTween);
            } else
                owner.setAlpha(state.alpha);

            if (deselectTween != null && oldIndex != -1 && transition) {
                deselectTween.setTarget(state.rotation);
                owner.addTween(deselectTween);
            } else {
                owner.setRotation(state.rotation);
                // A direct rotation change needs the parent transform refreshed; the tween path
                // leaves that to the tween.
                owner.updateParentTransform();
            }
        }
    }
}
