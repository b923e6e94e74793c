/*
 * Sends one infrared code through ConsumerIrManager when a remote button is used. The constructor
 * keeps the carrier frequency, the comma-separated pattern text and the view holding the working
 * and notworking buttons. Each send method vibrates if the "checkbox" value in the "Vibration"
 * preferences is on (default true), parses the text into an int array and transmits it. When there
 * is no IR service or emitter, or the send throws, it opens SoundbarNonIRMessage instead. As a
 * click listener it uses the short send.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.fensalia.universalsoundbarremotecontrol.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IrSender implements View.OnClickListener {

    private Activity activity;
    private View rootView;
    private ConsumerIrManager irManager;
    /**
     * Overwritten with its space-free form on each send, so repeated sends parse the same text.
     */
    private String patternText;
    /**
     * Rebuilt from patternText on every send and passed straight to transmit.
     */
    private int[] pattern;
    private int carrierFrequency;

    IrSender(final Activity activity, int carrierFrequency, String pattern, View rootView) {
        this.activity = activity;
        this.carrierFrequency = carrierFrequency;
        this.patternText = pattern;
        this.rootView = rootView;
    }

    private void openNonIrMessage() {
        startActivityFromActivity(activity, new Intent(activity, SoundbarNonIRMessage.class));
    }

    /**
     * Long-press style send (100 ms vibration) that shows the working and notworking buttons after
     * a send and hides them when IR is missing.
     */
    public void transmitIrAndUpdateViews() {
        // A null Vibrator only skips the feedback; the send still goes ahead.
        Vibrator vb = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        SharedPreferences vibrationPreferences = activity.getSharedPreferences("Vibration", Context.MODE_PRIVATE);
        Boolean vibrationToggle = vibrationPreferences.getBoolean("checkbox", true);
        if (vibrationToggle && vb != null) {
            // API 26 and later take a VibrationEffect; older versions use the plain millisecond
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vb.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            }
            else{
                //deprecated in API 26
                vb.vibrate(100);
            }
        }
        // Spaces go before the split, so "9000, 4500, 560" gives 9000, 4500 and 560; a non-numeric
        // entry makes parseInt throw here, before the try block, so that exception leaves the
        // method.
        patternText = patternText.replace(" ", "");
        List<String> IRpat = new ArrayList<>(Arrays.asList(patternText.split(",")));
        pattern = new int[IRpat.size()];
        int i = 0;
        while (i < IRpat.size()) {
            int item = Integer.parseInt(IRpat.get(i));
            pattern[i] = item;
            i++;
        }

        try {
            // Any exception from the lookup or the transmit lands in the catch below and opens the
            // non-IR screen.
            irManager = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);

            if (irManager != null) {
                if (irManager.hasIrEmitter()) {
                    // transmit takes the carrier in hertz and alternating on and off durations in
                    // microseconds.
                    irManager.transmit(carrierFrequency, pattern);
                    // After a send the user can report whether it worked.
                    rootView.findViewById(R.id.working).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.notworking).setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(activity, "IR Not Supported", Toast.LENGTH_SHORT).show();
                    rootView.findViewById(R.id.working).setVisibility(View.GONE);
                    rootView.findViewById(R.id.notworking).setVisibility(View.GONE);
                    openNonIrMessage();
                }
            } else {
                Toast.makeText(activity, "IR Not Supported", Toast.LENGTH_SHORT).show();
                rootView.findViewById(R.id.working).setVisibility(View.GONE);
                rootView.findViewById(R.id.notworking).setVisibility(View.GONE);
                openNonIrMessage();
            }
        } catch (Exception e) {
            openNonIrMessage();
        }
    }

    /**
     * Short-feedback send (20 ms vibration) used by onClick; unlike transmitIrAndUpdateViews it
     * leaves the buttons as they are after a send.
     */
    void transmitIrCode() {
        Vibrator vb = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        // Here the manager is fetched before vibrating and outside the try, unlike
        // transmitIrAndUpdateViews.
        irManager = (ConsumerIrManager) activity.getSystemService(Context.CONSUMER_IR_SERVICE);
        SharedPreferences vibrationPreferences = activity.getSharedPreferences("Vibration", Context.MODE_PRIVATE);
        Boolean vibrationToggle = vibrationPreferences.getBoolean("checkbox", true);

        // This variant also checks hasVibrator before vibrating.
        if (vibrationToggle && vb != null && vb.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vb.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
            }
            else{
                //deprecated in API 26
                vb.vibrate(20);
            }

        }
        patternText = patternText.replace(" ", "");
        List<String> IRpat = new ArrayList<>(Arrays.asList(patternText.split(",")));
        pattern = new int[IRpat.size()];
        int i = 0;
        while (i < IRpat.size()) {
            int item = Integer.parseInt(IRpat.get(i));
            pattern[i] = item;
            i++;
        }
        try {
            // A null service and a missing emitter share one branch that hides both report
            // buttons.
            if (irManager != null && irManager.hasIrEmitter()) {
                    irManager.transmit(carrierFrequency, pattern);
            } else {
                Toast.makeText(activity, "IR Not Supported", Toast.LENGTH_SHORT).show();
                rootView.findViewById(R.id.working).setVisibility(View.GONE);
                rootView.findViewById(R.id.notworking).setVisibility(View.GONE);
                openNonIrMessage();
            }
        } catch (Exception e) {
            openNonIrMessage();
        }
    }

    @Override
    public void onClick(View view) {
        // Every click goes through the 20 ms send, so clicks handled here never reveal the report
        // buttons.
        transmitIrCode();
    }

    // Logs the call and starts the activity when an intent is given.
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        // The log line is written even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
