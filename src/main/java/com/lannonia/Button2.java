/*
 * Implements a clickable element that finds its title label and icon among its children by name,
 * reacts to press, release and long press, and notifies registered action listeners. tryPress
 * decides whether a touch starts a press (delay gate and guards), plays a sound and shows the
 * pressed look. onUp reverts or toggles the painter's "button" variable, writes into the parent's
 * indexed variable when both indices are set, and fires listeners unless long touch is on. The
 * title comes from setTitle or from handleEvent, which picks a language-specific string from a
 * text entry.
 */
package com.lannonia;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;

public class Button2 extends UiElement implements TouchListener {
    /**
     * Null when no child named "title" was found in applyDisplayData.
     */
    public String getTitle() {
        return titleLabel != null ? titleLabel.getText() : null;
    }

    @Override
    public void applyDisplayData(PackageItem item) {
        super.applyDisplayData(item);
        // Either child may be absent, leaving its field null and the matching title or icon calls
        // doing nothing.
        if (childrenByName != null) {
            if (childrenByName.containsKey("title")) {
                titleLabel = (TextLabel) childrenByName.get("title");
            }
            if (childrenByName.containsKey("icon")) {
                iconWidget = childrenByName.get("icon");
            }
        }
        // mode selects the press effect (2 changes the scale factor to fillAmount, 1 calls
        // getTextField on each child), and buttonMode selects how the "button" variable is
        // handled: 1 toggles it on release, 2 follows the parent's variable.
        ComponentData.ButtonExtra bs = (ComponentData.ButtonExtra) item.component.extra;
        if (bs != null) {
            mode = bs.mode;
            soundName = bs.title;
            fillAmount = bs.fontSize;
            buttonMode = bs.titleColor;
        }
        addGear(this, true);
    }

    @Override
    public void onDown(TouchPoint e) {
        // Mode 2 restores the scale factor to 1, undoing the fillAmount set in tryPress.
        if (mode == 2) {
            setFillAmount(1f);
        } else if (mode == 1) {
            for (int i = 0; i < children.size; i++) {
                UiElement c = children.items[i];
                c.getTextField("null");
            }
        }
        if (buttonMode == 0) {
            if (painter != null && painter.variables != null) {
                painter.setStringVariable("button", "up");
            }
        }
        // A pending long-touch tween is dropped here as well.
        if (longTouchTween != null) {
            removeTween(longTouchTween);
            longTouchTween = null;
        }
    }

    @Override
    public void onUp(TouchPoint e) {
        if (mode == 2) {
            setFillAmount(1f);
        } else if (mode == 1) {
            for (int i = 0; i < children.size; i++) {
                UiElement c = children.items[i];
                c.getTextField("null");
            }
        }
        if (buttonMode == 0) {
            if (painter != null && painter.variables != null) {
                painter.setStringVariable("button", "up");
            }
        } else if (buttonMode == 1) {
            if (painter != null && painter.variables != null) {
                String v = painter.getVariableValue("button");

                // In buttonMode 1 each release flips the variable between "down" and "up"; any
                // other value is left as it is.
                if (v.equals("down")) {
                    painter.setStringVariable("button", "up");
                } else if (v.equals("up")) {
                    painter.setStringVariable("button", "down");
                }
            }
        }
        // Both indices default to -1, so this runs only after applyConfig has set them. In
        // buttonMode 1 the parent's variable at downIndex gets 1 for down and 0 for up; otherwise
        // it gets upIndex.
        if (upIndex != -1 && downIndex != -1) {
            if (parent != null && parent.painter != null) {
                if (buttonMode == 1) {
                    String v = painter.getVariableValue("button");
                    parent.painter.setIndexedVariable(downIndex, v.equals("down") ? 1 : 0);
                } else {
                    parent.painter.setIndexedVariable(downIndex, upIndex);
                }
            }
        }
        // With long touch on, listeners were already notified from tryPress and the repeat tween,
        // so release only stops the tween; otherwise release is what fires the listeners.
        if (longTouchEnabled) {
            if (longTouchTween != null) {
                removeTween(longTouchTween);
                longTouchTween = null;
            }
        } else {
            if (listeners != null) {
                // begin and end on the SnapshotArray let a listener add or remove listeners during
                // the loop without disturbing this iteration.
                ActionListener[] items = listeners.begin();
                for (int i = 0, n = listeners.size; i < n; i++) {
                    items[i].onAction(this);
                }
                if (listeners != null) {
                    listeners.end();
                }
            }
        }
    }

    @Override
    public void onDragged(TouchPoint e) {
    }

    @Override
    protected void onDispose() {
        // Removes the listener that onUpdate attached to the parent painter before the base
        // disposal runs.
        if (pressListener != null) {
            if (parent.painter != null && parent.painter.variables != null) {
                parent.painter.removeListener(pressListener);
            }
            pressListener = null;
        }
        super.onDispose();
        listeners = null;
    }

    /**
     * Called from tryPress and from the long-touch tween; does nothing when no listener was ever
     * added.
     */
    void notifyListeners() {
        if (listeners != null) {
            SnapshotArray<ActionListener> snapshot = listeners;
            ActionListener[] items = snapshot.begin();
            for (int i = 0, n = snapshot.size; i < n; i++) {
                ActionListener apiListener = items[i];
                apiListener.onAction(this);
            }
            snapshot.end();
        }
    }

    @Override
    public void onUpdate() {
        // ButtonMode 2 makes the button follow the parent's variable: it shows "down" when the
        // value at downIndex equals upIndex. Each call replaces the previously added listener.
        if (buttonMode == 2) {
            if (parent.painter != null && parent.painter.variables != null) {
                if (pressListener != null) {
                    parent.painter.removeListener(pressListener);
                }
                pressListener = (source, name, index, text, value, isString) -> {
                    if (index == downIndex) {
                        if (painter != null && painter.variables != null) {
                            if (upIndex == value)
                                painter.setStringVariable("button", "down");
                            else
                                painter.setStringVariable("button", "up");
                        }
                    }

                };
                parent.painter.addListener(pressListener);
            }
        }
    }

    @Override
    public void onTextChanged(String text) {
        if (iconWidget != null && text != null) {
            iconWidget.onTextChanged(text);
        }
    }

    @Override
    public boolean tryPress(TouchPoint e) {
        // A positive pendingDelay blocks further presses until the tween below resets
        // delayRemaining to 0. Example: with pendingDelay 0.5, a second press before that tween
        // runs returns false and does nothing else.
        if (pendingDelay > 0 && delayRemaining > 0) {
            return false;
        }
        delayRemaining = pendingDelay;
        if (delayRemaining > 0) {
            addTween(TweenFactory.runnableAfter(delayRemaining, () -> delayRemaining = 0));
        }
        if (guards != null) {
            // The first guard that refuses ends the check; end is called before returning, so the
            // snapshot is released either way.
            Guard[] guardItems = guards.begin();
            boolean guardAllowed = true;
            for (int i = 0, n = guards.size; i < n; i++) {
                if (!guardItems[i].allow(this, e)) {
                    guardAllowed = false;
                    break;
                }
            }
            guards.end();
            if (!guardAllowed) {
                return false;
            }
        }
        if (soundName != null && !soundName.isEmpty()) {
            screen.audioController.playSound(soundName);
        }
        // Mode 2 sets the scale factor to the configured fillAmount while the button is pressed.
        if (mode == 2) {
            setFillAmount(fillAmount);
        } else if (mode == 1) {
            for (int i = 0; i < children.size; i++) {
                UiElement c = children.items[i];
                c.getTextField("dark");
            }
        }
        // Modes 1 and 2 are excluded because mode 1 toggles on release and mode 2 follows the
        // parent's variable.
        if (buttonMode != 1 && buttonMode != 2) {
            if (painter != null && painter.variables != null) {
                painter.setStringVariable("button", "down");
            }
        }
        // Long touch fires the listeners once immediately with longTouchStep at 1. It then
        // schedules a repeating tween that first waits longTouchDuration and calls setDelay(0.1f)
        // on each run, firing the listeners again and incrementing longTouchStep.
        if (longTouchEnabled) {
            if (longTouchTween != null) {
                removeTween(longTouchTween);
                longTouchTween = null;
            }
            longTouchStep = 1;
            notifyListeners();
            // repeats the action while the button stays pressed
            Tween tween = TweenFactory.runnable(() -> {
                longTouchStep++;
                if (longTouchEnabled) {
                    if (longTouchTween != null) {
                        longTouchTween.setDelay(0.1f);
                        notifyListeners();
                    }
                }
            });
            addTween(tween);
            tween.setDelay(longTouchDuration);
            tween.setRepeat(-1);
            longTouchTween = tween;
        }
        return true;
    }

    @Override
    public void setTitle(String value) {
        if (titleLabel != null) {
            titleLabel.setText(value);
            if (stateRef != null) {
                currentState = value;
                handleEvent(stateRef, false);
            }
        }
    }

    /**
     * Only a changed value writes the transform, setting sizeMode to 1 and incrementing changeId.
     */
    void setFillAmount(float value) {
        if (transform.scaleFactor != value) {
            transform.scaleFactor = value;
            transform.sizeMode = 1;
            transform.changeId++;
        }
    }

    /**
     * The list is created on first use; adding the same listener twice registers it twice, and the
     * listener is returned so the caller can remove it later.
     */
    public ActionListener addActionListener(ActionListener listener) {
        if (listeners == null) {
            listeners = new SnapshotArray<>(true, 4, ActionListener.class);
        }
        listeners.add(listener);
        return listener;
    }

    /**
     * Matches by identity and removes one occurrence.
     */
    public void removeActionListener(ActionListener listener) {
        if (listeners != null) {
            listeners.removeValue(listener, true);
        }
    }

    /**
     * The delay applies to the whole button, not just this listener, and replaces any earlier
     * value.
     */
    public ActionListener addListenerWithDelay(ActionListener listener, float delay) {
        addActionListener(listener);
        setPendingDelay(delay);
        return listener;
    }

    public void setPendingDelay(float value) {
        this.pendingDelay = value;
    }

    @Override
    public String getUrl() {
        return iconWidget != null ? iconWidget.getUrl() : null;
    }

    @Override
    public void setGearsEnabled(boolean value) {
        super.setGearsEnabled(value);
        // Disabling gears also cancels a running long-touch repeat.
        if (!value) {
            if (longTouchTween != null) {
                removeTween(longTouchTween);
                longTouchTween = null;
            }
        }
    }

    @Override
    public void applyConfig(ObjectData b) {
        super.applyConfig(b);
        ObjectData.ItemProperties extraProps = b.extraProps;
        if (extraProps != null) {
            // A "longTouch" entry in the extra JSON both turns long touch on and gives its
            // duration as a float, replacing the 0.3 default.
            JsonValue longTouchTimeout = extraProps.json.get("longTouch");
            if (longTouchTimeout != null) {
                longTouchEnabled = true;
                longTouchDuration = longTouchTimeout.asFloat();
            }
        }
        ButtonItem buttonConfig = (ButtonItem) b.component;
        if (buttonConfig == null) {
            return;
        }
        // downIndex and upIndex come from sortingOrder and maxValue of the component data; they
        // feed onUp and the onUpdate listener.
        downIndex = buttonConfig.sortingOrder;
        upIndex = buttonConfig.maxValue;
        if (titleLabel != null) {
            // clickMode is applied as the title's font size only when it is positive.
            if (buttonConfig.clickMode > 0) {
                titleLabel.setFontSize(buttonConfig.clickMode);
            }
        }
        if (buttonConfig.text != null) {
            setTitle(buttonConfig.text);
        }
        if (buttonConfig.icon != null) {
            onTextChanged(buttonConfig.icon);
        }
        if (buttonConfig.sound != null) {
            soundName = buttonConfig.sound;
        }
        // A selected button starts in the "down" state.
        if (buttonConfig.selected) {
            painter.setStringVariable("button", "down");
        }
    }

    @Override
    public boolean handleEvent(UiScreenManager.TextEntry textEntry, boolean force) {
        // A null entry re-applies the stored stateRef; a new entry replaces stateRef and schedules
        // a later update.
        if (textEntry == null) {
            textEntry = stateRef;
        } else {
            stateRef = textEntry;
            scheduleUpdateLater();
        }
        if (textEntry != null && iconWidget != null) {
            String lang = screen.getLanguageCode();
            // Mode 2 entries carry icon text, which goes to the icon widget, and never change the
            // title, since the method returns false for them below.
            if (textEntry.mode == 2) {
                onTextChanged(textEntry.attributes.get(lang));
            }
        }
        if (textEntry == null || titleLabel == null) {
            return false;
        }
        String lang = screen.getLanguageCode();
        String title = textEntry.attributes.get(lang);
        // Mode 1 looks up currentState, the title last set, in the screen's commonText table, and
        // a translation for the current language overrides the entry's own text.
        if (textEntry.mode == 1 && screen.commonText != null && currentState != null) {
            ObjectMap<String, String> values = screen.commonText.get(currentState);
            if (values != null) {
                if (values.containsKey(lang)) {
                    title = values.get(lang);
                }
            }
        }
        if (title == null || textEntry.mode == 2) {
            return false;
        }
        titleLabel.setKey(screen.getLanguageCode());
        // Mode 0 stores the resolved title as currentState and rawText; mode 1 does so only for
        // labels with variables.
        if (textEntry.mode == 0) {
            currentState = title;
            titleLabel.rawText = title;
        }
        titleLabel.text2 = null;
        // A label with variables is detached, while a plain label gets the text directly through
        // setTextInternal.
        if (titleLabel.hasVariables && titleLabel.variables != null) {
            if (textEntry.mode == 1) {
                currentState = title;
                titleLabel.rawText = title;
            }
            titleLabel.detach();
        } else {
            titleLabel.setTextInternal(title);
        }
        return true;
    }

    private FuiComponent.AttrListener pressListener;
    private SnapshotArray<ActionListener> listeners;
    public TextLabel titleLabel;
    public UiElement iconWidget;
    private int mode;
    private String soundName;
    /**
     * -1 marks an unset index; onUp skips the parent write until both indices are set.
     */
    private int downIndex = -1;
    private int upIndex = -1;
    private float fillAmount;
    private int buttonMode = 0;
    private SnapshotArray<Guard> guards;
    private boolean longTouchEnabled = false;
    /**
     * Wait before the first long-touch repeat, overridden by the "longTouch" config value.
     */
    private float longTouchDuration = 0.3f;
    private Tween longTouchTween;
    /**
     * Counts listener notifications during one long touch, starting at 1 in tryPress.
     */
    private int longTouchStep = 0;
    /**
     * pendingDelay is the configured press cooldown; delayRemaining is nonzero while that cooldown
     * is running.
     */
    private float pendingDelay;
    private float delayRemaining;
    /**
     * Title text used as the commonText key by mode 1 of handleEvent.
     */
    private String currentState;
    UiScreenManager.TextEntry stateRef;

    public static interface ActionListener {
        void onAction(Button2 button);
    }

    /**
     * Any guard returning false makes tryPress reject the touch.
     */
    public static interface Guard {
        boolean allow(Button2 button, TouchPoint touch);
    }
}
