/*
 * Sends one fixed IR code through the Android ConsumerIrManager when its view is clicked, using
 * the carrier frequency and pattern given at construction. When the service is missing, the phone
 * has no emitter, or any step throws, it opens the SoundbarNonIRMessage screen instead.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fensalia.universalsoundbarremotecontrol.R;

public class IrTransmitter implements View.OnClickListener {
    private Activity activity ;
    private View view;

    private int irFrequency;
    private int[] irPattern;

    /**
     * irPattern holds the alternating on/off durations, in microseconds, that
     * ConsumerIrManager.transmit expects; view must contain the working and notworking views.
     */
    IrTransmitter(int irFrequency, int[] irPattern, View view , FragmentActivity activity) {
        this.irFrequency = irFrequency;
        this.irPattern = irPattern;
        this.activity = activity;
        this.view = view;
    }

    // Opens the message screen shown when the phone has no usable IR blaster
    private void launchNonIrMessage() {
        Intent soundbarMessage = new Intent(this.activity, SoundbarNonIRMessage.class);
        this.activity.startActivity(soundbarMessage);
    }

    public void sendIrCommand() {
        ConsumerIrManager irManager = (ConsumerIrManager) this.activity.getSystemService(Context.CONSUMER_IR_SERVICE);
        try{
        if (irManager != null) {
            if(irManager.hasIrEmitter()) {
                irManager.transmit(this.irFrequency, this.irPattern);
                // After a transmit both feedback views are shown; in the no-emitter branches they
                // are hidden.
                view.findViewById(R.id.working).setVisibility(View.VISIBLE);
                view.findViewById(R.id.notworking).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.working).setVisibility(View.GONE);
                view.findViewById(R.id.notworking).setVisibility(View.GONE);
                launchNonIrMessage();
            }
        } else {
            view.findViewById(R.id.working).setVisibility(View.GONE);
            view.findViewById(R.id.notworking).setVisibility(View.GONE);
            launchNonIrMessage();
        }
    }
    catch(Exception e){
        // Any exception, including one from transmit or from a missing feedback view, also ends at
        // the message screen.
        launchNonIrMessage();
    }
    }

    @Override
    public void onClick(View v) {
       sendIrCommand();
    }


}
