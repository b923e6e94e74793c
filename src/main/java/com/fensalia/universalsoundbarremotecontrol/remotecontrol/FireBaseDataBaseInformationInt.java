/*
 * Same shape as FireBaseDataBaseInformation except that frequency is an int; @Keep stops code
 * shrinking from removing or renaming its members.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import androidx.annotation.Keep;

import annotations.InstrumentationMarker;

@Keep
@InstrumentationMarker
public class FireBaseDataBaseInformationInt {

    public String fragment;
    public int frequency;
    public String main_frame;

    public String getMain_frame() {
        return main_frame;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getFragment(){
        return fragment;
    }
}
