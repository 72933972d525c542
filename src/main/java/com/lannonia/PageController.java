/*
 * Tracks the selected page by both index and name, using the lookup tables passed to the
 * constructor. Each change is reported to owner.component.notifyAttrChanged together with an
 * animate flag. The constructor preselects lookupState unless it is -1.
 */
package com.lannonia;

import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.ObjectIntMap;

public class PageController {
    IntIntMap idToIndex;
    ObjectIntMap<String> nameToIndex;
    Owner owner;
    String[] names;
    String name;
    String title;
    int index;
    int pageId;

    PageController(Owner owner, AtlasData cg, int pageId) {
        this.idToIndex = cg.keyIdIndex;
        this.names = cg.keys;
        this.nameToIndex = cg.keyIndex;
        index = -1;
        this.pageId = pageId;
        title = cg.name;
        this.owner = owner;
        if (cg.lookupState != -1)
            selectByIndex(cg.lookupState);
    }

    public int indexOfName(String name) {
        // Returns -1 when there is no name map or the name is absent.
        return nameToIndex == null ? -1 : nameToIndex.get(name, -1);
    }

    public void selectByName(String name) {
        setName(name, true);
    }

    public void setName(String name, boolean animated) {
        // name stays null until a page is selected, so the comparison is skipped before any
        // selection.
        if (this.name != null && this.name.equals(name)) return;
        int index = indexOfName(name);
        // An unknown name is ignored silently, whereas setIndex throws for a bad index.
        if (index == -1) return;
        this.index = index;
        this.name = name;
        owner.component.notifyAttrChanged(this, index, animated);
    }

    public void selectByIndex(int index) {
        setIndex(index, true);
    }

    public int indexOfValue(int i) {
        return idToIndex.get(i, -1);
    }

    public void setIndex(int index, boolean b) {
        // Selecting the same index sends no notification. An index of -1, or one past the end of
        // the names array, throws FuiException.
        if (this.index != index) {
            if (index == -1 || index >= names.length) {
                throw new FuiException("could not found page index:" + index);
            }

            this.index = index;
            this.name = this.names[index];
            owner.component.notifyAttrChanged(this, index, b);
        }
    }

    public String getName() {
        return name;
    }
}
