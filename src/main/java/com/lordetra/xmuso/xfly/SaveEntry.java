/*
 * One save slot: its storage key, the loaded object, and the dirty flag and timer that
 * SaveDataManager.tickAutoSave uses to decide when to write it.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.utils.JsonValue;

public class SaveEntry
{
    public String key;
    public Object value;
    public JsonValue jsonValue;
    public Class dataType;
    public boolean dirty = false;
    public float saveInterval = 10f;
    public float elapsed = 0f;
    
    public SaveEntry()
    {
    }
    
    public <T> T getValue()
    {
        return (T) value;
    }
    
    public void markDirty()
    {
        dirty = true;
    }
    
    /**
     * Passing true fills the timer, so the next auto-save tick writes the slot unless an earlier
     * due slot takes that tick.
     */
    public void markDirtyNow(boolean immediate)
    {
        dirty = true;
        if (immediate)
        {
            elapsed = saveInterval;
        }
    }
}
