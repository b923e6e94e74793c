/*
 * Holds a remote button's name, IR carrier frequency and pattern text for reading; the activity
 * and extra constructor arguments are not stored.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.Activity;

class RemoteItem2 {

    private String name, pattern;

    /**
     * -1 is the no-id marker that hasId tests.
     */
    private int id = -1, frequency;

    RemoteItem2(final Activity activity, final String name, final String extra, final int frequency, final String pattern) {
        this.name = name;
        this.frequency = frequency;
        this.pattern = pattern;
    }
    int getId() {
        return id;
    }

    String getName() {
        return name;
    }

    int getFrequency() {
        return frequency;
    }

    String getPattern() {
        return pattern;
    }

    boolean hasId() {
        return id != -1;
    }
}
