/*
 * Builds one PageController for each AtlasData entry, passing itself and the entry's position,
 * then forwards page selections to them by controller title or index.
 */
package com.lannonia;

/**
 * The controllers of a component, in package order; a controller's index is its pageId.
 */
class Owner {
    final FuiComponent component;
    final PageController[] controllers;

    Owner(UiElement owner, AtlasData[] atlases) {
        component = owner.painter;
        controllers = new PageController[atlases.length];
        for (int i = 0; i < atlases.length; i++) {
            controllers[i] = new PageController(this, atlases[i], i);
        }
    }

    /**
     * Searches linearly by title; the first match wins, and null means no controller has that
     * title.
     */
    PageController findController(String name) {
        for (PageController c : controllers) {
            if (c.title.equals(name)) return c;
        }
        return null;
    }

    /**
     * Here and in setIntVariable, an unknown controller name is silently ignored.
     */
    void setStringVariable(String name, String page) {
        PageController c = findController(name);
        if (c != null) c.selectByName(page);
    }

    void setIntVariable(String name, int index) {
        PageController c = findController(name);
        if (c != null) c.selectByIndex(index);
    }

    /**
     * Indexes the array directly, so controller must be below the controller count.
     */
    void setIndexedVariable(int controller, int index) {
        controllers[controller].selectByIndex(index);
    }

    void dispose() {
    }
}
