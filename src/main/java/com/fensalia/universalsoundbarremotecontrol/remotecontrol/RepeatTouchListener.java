/*
 * Turns a press into repeated clicks. On touch down it fires the click listener once, then fires
 * it again after initialDelay ms and every interval ms after that, until the finger lifts, the
 * touch is cancelled or the view becomes disabled. The no-argument Handler binds to the creating
 * thread's Looper, so the listener must be built on a thread that has one, normally the main
 * thread.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatTouchListener implements View.OnTouchListener {
    private Handler handler = new Handler();
    private View pressedView;
    private int initialDelay;
    private final int interval;

    private final View.OnClickListener clickListener;


    /**
     * Rejects a null listener and negative intervals; an interval of 0 repeats on the next pass of
     * the message loop.
     */
    RepeatTouchListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
        if (clickListener == null) {

            throw new IllegalArgumentException("null runnable");
        }
        if (initialInterval < 0 || normalInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        }
        this.initialDelay = initialInterval;
        this.interval = normalInterval;
        this.clickListener = clickListener;
    }
    /**
     * Reposts itself before clicking, so the next repeat is already scheduled. With 150/150,
     * holding for one second gives clicks at 0, 150, 300 and so on up to 900 ms, which is 7 in
     * all.
     */
    private Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressedView.isEnabled()) {
                handler.postDelayed(this, interval);
                 clickListener.onClick(pressedView);
            } else {
                // the view was disabled, stop repeating
                handler.removeCallbacks(repeatRunnable);
                pressedView.setPressed(false);
                pressedView = null;
            }
        }
    };

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any pending repeat so that a second down never leaves two chains running.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                pressedView = view;
                 view.setPressed(true);
                 clickListener.onClick(view);
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(repeatRunnable);
                // The disabled branch may already have released the view.
                if (pressedView != null) {
                    pressedView.setPressed(false);
                }
                pressedView = null;
                return true;
        }
        // Other actions, such as moves, return false and are not consumed.
        return false;
    }

}
