/*
 * Holds three public String fields with matching getters; @Keep stops code shrinking from removing
 * or renaming the class and its members.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import androidx.annotation.Keep;

import annotations.InstrumentationMarker;

@Keep
@InstrumentationMarker
public class FireBaseDataBaseInformation {

    public String fragment;
    public String frequency;
    public String main_frame;

    public String getMain_frame() {
        return main_frame;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getFragment(){
        return fragment;
    }
}
