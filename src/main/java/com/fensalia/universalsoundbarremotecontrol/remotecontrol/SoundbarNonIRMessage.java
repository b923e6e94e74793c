/*
 * Screen shown when no IR data was found for a soundbar. Its button builds a mailto intent whose
 * body holds this phone's name and the model number the user typed, and getDeviceName with
 * capitalizeWords builds that phone name from Build fields. Back needs two presses within 20
 * seconds: the first also shows a rating dialog, and the second finishes this screen and opens
 * MainActivity.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fensalia.universalsoundbarremotecontrol.R;

public class SoundbarNonIRMessage extends AppCompatActivity {
    Intent intent;

    boolean backPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irblaster_activity);

        View btn;
        findViewById(R.id.parent);
        btn = findViewById(R.id.email);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText modelNo = findViewById(R.id.modelNo);
                String body = modelNo.getText().toString();
                // Only apps that handle mailto can receive this. The body reads "Device Name :
                // <phone name>", then a blank line, then "SoundBar : " followed by the typed text.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.donothaveiremail), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_title));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Device Name :"+" " + getDeviceName()+"\n\n"+"SoundBar :"+" "+body);
                // Started directly when a mail app exists, so one launch follows one tap.
                if (emailIntent.resolveActivity(getPackageManager()) != null)
                    startActivity(emailIntent);
                else {
                    Toast.makeText(SoundbarNonIRMessage.this, "You do not have any Email Configured", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Uppercases the first letter after the start or after any whitespace and leaves every other
     * character as it is. The capitalize flag stays set across non-letters, so "4k tv" becomes "4K
     * Tv". Null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String strMsg) {
        if (TextUtils.isEmpty(strMsg)) return strMsg;
        char[] chars = strMsg.toCharArray();
        StringBuilder strBuilder = new StringBuilder();
        boolean capitalize = true;
        for (char c : chars) {
            if (capitalize && Character.isLetter(c)) {
                strBuilder.append(Character.toUpperCase(c));
                capitalize = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalize = true;
            }
            strBuilder.append(c);
        }
        return strBuilder.toString();
    }

    public static String getDeviceName() {

        String manufacturer = Build.MANUFACTURER;

        String model = Build.MODEL;

        // Avoids repeating the maker when the model already begins with it. The test is
        // case-sensitive, and only the returned maker part passes through capitalizeWords in the
        // else branch, so maker "acme" with model "x1" gives "Acme x1".
        if (model.startsWith(manufacturer)) {

            return capitalizeWords(model);

        } else {

            return capitalizeWords(manufacturer) + " " + model;

        }

    }


    public void showRatingDialog() {
        o0.g_2 ratingDialog = o0.g_2.H(this);
        ratingDialog.y(0).q(0).z(2);
        ratingDialog.j(true);
        ratingDialog.E();
        ratingDialog.w(new o0.b_2() {
            @Override
            public void a(String text) {
                Toast.makeText(SoundbarNonIRMessage.this, text, Toast.LENGTH_SHORT).show();
            }
        });

        o0.g_2.H(this)
                .D("How do you like our App")
                .B("LATER_TEXT")
                .C("NEVER_TEXT")
                .A(false);

        o0.g_2.H(this)
                .p("Thanks You!")
                .l("Do you like to post the review.")
                .o("Sure")
                .n("No Thanks!")
                .m(false);

        o0.g_2.H(this)
                .v("We're Really Sorry")
                .r("Could You tell us what problem did you face. It will Help us improve.")
                .u("Submit")
                .t("No Thanks!")
                .s(false);

    }

    /**
     * Same mailto pattern as the button handler, but sent to the R.string.email address with the
     * caller's text as the body. The given context starts the activity or shows the toast.
     */
    public void sendEmail(String desc, Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.email), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_title));
        emailIntent.putExtra(Intent.EXTRA_TEXT, desc);
        if (emailIntent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(emailIntent);
        else {
            Toast.makeText(context, "You do not have any Email Configured", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {

        // Second press within the time window
        if (backPressedOnce) {
            // Close activity
            super.onBackPressed();

            // MainActivity is started after super.onBackPressed has finished this screen.
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            return;
        }

        // First press: remember it and show the toast message
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The first press also shows the rating dialog. The Handler below posts on this thread's
        // looper and clears the flag 20000 ms later.
        showRatingDialog();

        // Reset the flag after 20 seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 20000);

    }
}
