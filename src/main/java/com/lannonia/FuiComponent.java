/*
 * Holds the optional per-element parts a UiElement reaches through its painter field: gear tweens,
 * animations, variables, a controller binding and three listener lists. Each part is created
 * lazily by its init or add method and stays null otherwise. applyComponentData builds an
 * element's children from ComponentData in several passes, then creates the element's own
 * variables and animations, applies localized text and sets up masking. The animation and variable
 * setters do nothing while their part is absent, and dispose releases the gears, animations,
 * binding and variables.
 */
package com.lannonia;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.lannonia.UiScreenManager.TextEntry;

public class FuiComponent {
    /**
     * Receives the owner, the controller's title, its page id, the selected name and index, and
     * the tag flag, all passed by notifyAttrChanged.
     */
    public interface AttrListener {
        void onAttrChanged(UiElement u, String group, int owner, String UILayoutContext, int j, boolean attr);
    }

    public interface StateListener {
        void onStateChanged(TweenInstance loaded, String state);
    }

    public interface EventListener {
        void onEvent(UiElement node, Event event);
    }

    public String name;
    public ChildTweenGroup gearSet = null;
    public TweenManager animations = null;
    public Owner variables = null;
    public ObjectBinding binding = null;
    private UiElement owner;
    private Array<AttrListener> attrListeners;
    private Array<StateListener> stateListeners;
    private Array<EventListener> eventListeners;

    public FuiComponent(UiElement owner) {
        this.owner = owner;
    }

    /**
     * Disposes each part before dropping it, then drops the attribute and state listener lists and
     * the owner.
     */
    public void dispose() {
        if (gearSet != null) {
            gearSet.dispose();
            gearSet = null;
        }
        if (animations != null) {
            animations.dispose();
            animations = null;
        }
        if (binding != null) {
            binding.dispose();
            binding = null;
        }
        if (variables != null) {
            variables.dispose();
            variables = null;
        }
        attrListeners = null;
        stateListeners = null;
        owner = null;
    }

    /**
     * Requires variables to exist. Returns the name of the controller found for variable, or null
     * when none matches.
     */
    public String getVariableValue(String variable) {
        PageController controller = variables.findController(variable);
        if (controller != null) {
            return controller.getName();
        }
        return null;
    }

    /**
     * Seeks the named tween to elapsed 0 with run count -1; stopAnim calls startTween with the
     * same arguments instead.
     */
    public void playAnim(String animName) {
        if (animations != null)
            this.animations.seekTween(animName, 0f, -1);
    }

    public void finishAnim(String animName) {
        if (animations != null)
            this.animations.finishTween(animName);
    }

    public void removeListener(AttrListener attr) {
        if (attrListeners != null)
            attrListeners.removeValue(attr, true);
    }

    public void stopAllAnims() {
        if (animations != null)
            animations.restartAll();
    }

    public void setStringVariable(String variableName, String value) {
        if (variables != null)
            variables.setStringVariable(variableName, value);
    }

    public void setIntVariable(String variableName, int value) {
        if (variables != null)
            variables.setIntVariable(variableName, value);
    }

    public void setIndexedVariable(int index, int eventName) {
        if (variables != null)
            variables.setIndexedVariable(index, eventName);
    }

    /**
     * index selects the controller's entry in names and is also forwarded as the frame, so it must
     * lie within names.
     */
    void notifyAttrChanged(PageController pageController, int index, boolean tag) {
        if (attrListeners != null) {
            for (int i = 0; i < attrListeners.size; i++) {
                attrListeners.items[i].onAttrChanged(owner, pageController.title, pageController.pageId, pageController.names[index], index, tag);
            }
        }
    }

    /**
     * The group is created once per component, and each call appends more tweens to it.
     */
    void initGears(SideSpec[] gears, UiElement parent) {
        if (gears != null) {
            if (gearSet == null) {
                gearSet = new ChildTweenGroup(owner);
            }
            gearSet.addTweens(parent, gears);
        }
    }

    /**
     * Only the first call that has transitions creates the binding; later calls are ignored.
     */
    void initControllers(ButtonData[] transitions, UiElement parent) {
        if (transitions != null && binding == null)
            binding = new ObjectBinding(transitions, owner, parent);
    }

    void initAnims(TimelineData[] anims) {
        if (anims != null) {
            if (animations == null)
                animations = new TweenManager(owner);

            for (int index = 0; index < anims.length; index++) {
                animations.addTween(anims[index]);
            }
        }
    }

    /**
     * Later passes read owner.children at the same index as data.children. Owner must therefore
     * start with no children, and each added child must land at the end.
     */
    void applyComponentData(ComponentData data, PackageItem packageItem) {
        // The pivot takes the design width and height before the bounds and the size are applied.
        owner.pivotX = data.width;
        owner.pivotY = data.height;

        owner.setSizeBounds(data.maxWidth, data.maxHeight);

        owner.setSize(data.width, data.height);

        owner.setPositionWithSkew(data.pivotX, data.pivotY, data.pivotAsAnchor);
        // The clip arguments combine the margins: top 2, left 3, right 4 and bottom 5 pass 2, 7, 7
        // and 3.
        if (data.hidden)
            owner.setClip(true, data.marginTop, data.marginLeft + data.marginRight, data.marginTop + data.marginBottom, data.marginLeft);
        if (data.children != null) {
            for (ObjectData objectData : data.children) {
                UiElement child;
                // A package item with a className is created from that class and then given the
                // item's display data. A bare package item goes through createObject. Otherwise
                // the child is created from objectData.className.
                if (objectData.packageItem != null) {
                    if (objectData.extraProps != null && objectData.extraProps.className != null) {
                        child = owner.screen.resourceRegistry.createComponentByName(objectData.extraProps.className);
                        child.applyDisplayData(objectData.packageItem);
                    } else
                        child = owner.screen.resourceRegistry.createObject(objectData.packageItem);
                } else
                    child = owner.screen.resourceRegistry.createComponentByName(objectData.className);
                if (child.painter == null) {
                    child.painter = new FuiComponent(child);
                }
                // Gear tweens stay paused while applyConfig sets properties. They are reset only
                // after the child has been added and named.
                if (child.painter.gearSet != null)
                    child.painter.gearSet.pause();
                // Any exception from applyConfig is rethrown wrapped, with the original as its
                // cause.
                try {
                    child.applyConfig(objectData);
                } catch (Exception e) {
                    throw new GdxRuntimeException("FuiComponent resetFuiNodeAttr", e);
                }
                owner.addChild(child);
                // Auto-generated ids ("n" followed by a digit) are not registered by name
                if (objectData.objectId != null && (objectData.objectId.charAt(0) != 'n' || objectData.objectId.length() < 2 || objectData.objectId.charAt(1) < '0' || objectData.objectId.charAt(1) > '9')) {
                    if (owner.childrenByName == null)
                        owner.childrenByName = new ObjectMap<String, UiElement>();
                    owner.childrenByName.put(objectData.objectId, child);
                }

                if (child.painter.gearSet != null)
                    child.painter.gearSet.resetTweens();
            }

            // Gears, bindings and extra JSON are applied in a second pass, after every child
            // exists and is registered by name.
            for (int index = 0; index < data.children.length; index++) {
                UiElement node = owner.children.items[index];
                ObjectData objectData = data.children[index];
                node.painter.initGears(objectData.childrenData, owner);
                node.painter.initControllers(objectData.transitions, owner);

                node.writeJson(objectData.extraProps != null ? objectData.extraProps.json : null);
            }

            // A third pass selects each child controller's page by value through indexOfValue,
            // passing false. A child that lists componentNames must already have variables.
            for (int index = 0; index < data.children.length; index++) {
                UiElement node = owner.children.items[index];
                ObjectData objectData = data.children[index];
                if (objectData.componentNames != null && objectData.componentIndexes != null) {
                    for (int j = 0; j < objectData.componentNames.length; j++) {
                        String pageName = objectData.componentNames[j];
                        int pageIndex = objectData.componentIndexes[j];
                        PageController pageController = node.painter.variables.findController(pageName);
                        if (pageController != null)
                            pageController.setIndex(pageController.indexOfValue(pageIndex), false);

                    }
                }
            }
        }
        // The owner's own variables and animations are created only after all its children are
        // configured.
        initVariables(data.transitions);
        initAnims(data.controllers);
        if (data.children != null) {
            // Text entries are looked up first by the package file and then by each child's
            // objectId, so packageItem must be non-null when there are children.
            ObjectMap<String, TextEntry> list = owner.screen.languageMeta.get(packageItem.file);
            if (list != null) {
                for (int index = 0; index < data.children.length; ++index) {
                    UiElement item = owner.children.items[index];
                    TextEntry textEntry = list.get(data.children[index].objectId);
                    if (textEntry != null) {
                        item.handleEvent(textEntry, true);
                    }
                }
            }
        }
        // A scrollOffset other than -1 picks the mask child by index, and hasScroll sets the
        // inversion. Otherwise the optional mask key in data.json is used.
        if (data.scrollOffset != -1) {
            owner.mask = owner.children.get(data.scrollOffset);
            owner.mask.getTextField("alpha_test");
            owner.maskInverted = data.hasScroll;
        } else {
            JsonValue maskJson = data.json;
            if (maskJson != null) {
                maskJson = maskJson.get("mask");
                if (maskJson != null) {
                    // An array of names gathers those named children into a new child container,
                    // which becomes the mask. Every name must be registered.
                    if (maskJson.isArray()) {
                        String[] maskTargets = maskJson.asStringArray();
                        UiElement maskComponent = new UiElement();
                        owner.addChild(maskComponent);
                        for (int i = 0; i < maskTargets.length; i++) {
                            String targetName = maskTargets[i];
                            UiElement targetComponent = owner.childrenByName.get(targetName);
                            targetComponent.getTextField("alpha_test");
                            targetComponent.reparent(maskComponent, false);
                        }
                        owner.mask = maskComponent;
                    } else {
                        // A single name uses that child as the mask and calls getTextField with
                        // "alpha_test" on each of its children. An unknown name leaves mask null.
                        String maskTargetName = maskJson.asString();
                        owner.mask = owner.childrenByName.get(maskTargetName);
                        if (owner.mask != null) {
                            if (owner.mask instanceof UiElement) {
                                UiElement maskGroup = (UiElement) owner.mask;
                                for (UiElement c : maskGroup.children) {
                                    c.getTextField("alpha_test");
                                }
                            }
                        }
                    }
                    owner.maskInverted = data.json.getBoolean("maskReversed", false);
                }
            }
        }
        // onUpdate runs for every child, including any mask container added above, before
        // readExtra sees data.json.
        for (int index = 0; index < owner.children.size; index++)
            owner.children.items[index].onUpdate();
        owner.readExtra(data.json);

    }

    void initVariables(AtlasData[] atlases) {
        if (atlases != null && variables == null)
            variables = new Owner(owner, atlases);
    }

    /**
     * Duplicates are kept. The same instance is returned so it can later be passed to
     * removeListener, which removes by identity.
     */
    public AttrListener addListener(AttrListener attrListener) {
        if (attrListeners == null)
            attrListeners = new Array<AttrListener>(true, 4, AttrListener.class);
        attrListeners.add(attrListener);
        return attrListener;
    }

    void notifyStateChanged(TweenInstance mc, String p1) {
        if (stateListeners != null) {
            for (int i = 0; i < stateListeners.size; i++) {
                stateListeners.items[i].onStateChanged(mc, p1);
            }
        }
    }

    /**
     * The binding sees each event before any registered event listener does.
     */
    void notifyEvent(Event event) {
        if (binding != null)
            binding.onEvent(event);
        if (eventListeners == null) return;
        for (int i = 0; i < eventListeners.size; i++) {
            eventListeners.items[i].onEvent(owner, event);
        }
    }

    public void stopAnim(String animName) {
        if (animations != null)
            animations.startTween(animName, 0f, -1);
    }

    public void playAnimFrom(String animName, float elapsed, int runCount) {
        if (animations != null)
            animations.seekTween(animName, elapsed, runCount);
    }
}
