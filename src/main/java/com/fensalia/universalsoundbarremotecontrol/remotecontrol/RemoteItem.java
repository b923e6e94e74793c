/*
 * Holds one list entry: a display name, the class it targets and an optional drawable id that
 * hasIndex tests.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

public class RemoteItem {
    // drawable resource id, -1 when the item has no icon
    private int index;

    private String name;

    private Class targetClass;

    int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    boolean hasIndex() {
        return index != -1;
    }

    /**
     * Name-only items get -1, so the adapter hides their icon.
     */
    public RemoteItem(String name,Class targetClass) {
        this.targetClass=targetClass;
        this.name = name;
        this.index = -1;
    }
    public Class getTargetClass()
    {
        return targetClass;
    }

    public RemoteItem(String name, int index, Class targetClass) {
        this.name = name;
        this.index = index;

        this.targetClass = targetClass;

    }
}
