package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;

/**
 * Opens the "fensalia" database at schema version 1 with the default cursor factory.
 */
class SoundbarDatabaseHelper extends q0.a_2 {
    SoundbarDatabaseHelper(Context context) {
        super(context,"fensalia",null, 1);
    }



}
