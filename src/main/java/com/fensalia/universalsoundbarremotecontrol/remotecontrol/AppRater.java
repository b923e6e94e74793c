/*
 * Asks the user to rate the app through a dialog built in code, and tracks launches in the
 * "apprater" preferences. rateIfNeeded counts the launch, records the first-launch time and opens
 * the dialog. Once the rate button has been pressed, the "dontshowagain" flag stops every later
 * prompt. The dialog receives the preferences editor so that the rate button can set that flag.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensalia.universalsoundbarremotecontrol.R;

class AppRater {
    /**
     * With the threshold at 0, the launch-count test in rateIfNeeded holds on every launch that
     * reaches it, since the count there is at least 1.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 0;
    private String app_name,storeUrl;
    private Context context;

    AppRater(Context context) {
        this.context = context;
        app_name = context.getString(R.string.app_name);
        // Store page opened by the rate button.
        storeUrl = context.getString(R.string.play_store_url);
    }






    /**
     * The rate button sets dontshowagain and opens the store page only when an editor was given.
     * The improvement button hands off to SoundbarNonIRMessage.sendEmail with an empty string. The
     * remind button only closes the dialog, so the prompt returns on the next call.
     */
    @SuppressLint({"SetTextI18n", "ResourceType"})
    private void showRateDialog(final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate " + app_name);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText("If you enjoyed " + app_name
                + ", please take a moment to rate it. Thanks for your support!");
        tv.setPadding(70, 60, 50, 30);
        ll.addView(tv);

        Button b1 = new Button(context);
        b1.setText("Rate Us 5 Star!!");
        // getString on a color resource yields its text form, which Color.parseColor turns into a
        // color int.
        b1.setBackgroundColor(Color.parseColor(context.getString(R.color.GreenRatter)));
        b1.setTextColor(Color.parseColor(context.getString(R.color.product_list_item_bg)));
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    // commit writes synchronously before the store page opens, and it also saves
                    // the launch count and first-launch time pending on the same editor.
                    editor.commit();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(storeUrl)));
                }
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b3 = new Button(context);
        b3.setText("Need Imporvement");
        b3.setBackgroundColor(Color.parseColor(context.getString(R.color.RedRatter)));
        b3.setTextColor(Color.parseColor(context.getString(R.color.product_list_item_bg)));
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new SoundbarNonIRMessage().sendEmail("" , context) ;
                dialog.dismiss();
            }
        });
        ll.addView(b3);



        Button b2 = new Button(context);
        b2.setText("Remind me later");
        b2.setBackgroundColor(Color.parseColor(context.getString(R.color.blue)));
        b2.setTextColor(Color.parseColor(context.getString(R.color.product_list_item_bg)));
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Post pone feature
                dialog.dismiss();
            }
        });

        ll.addView(b2);




        dialog.setContentView(ll);
        dialog.show();
    }

    void rateIfNeeded(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the flag is set, the method returns before counting, so launches are no longer
        // recorded.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means no first-launch time is stored yet, so the current time is saved.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        if (launch_count >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= date_firstLaunch) {
            showRateDialog(editor);
        }
        // Saves the updated count and first-launch time after the dialog has been opened.
        editor.apply();
    }
}
