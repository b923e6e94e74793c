/*
 * Checks the screen shown when the phone has no IR emitter: emailing the typed model number with
 * the phone's name, the toast shown when no mail app exists, and the rating dialog on the first
 * back.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fensalia.universalsoundbarremotecontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundbarNonIRMessageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SoundbarNonIRMessage open() {
        return Robolectric.buildActivity(SoundbarNonIRMessage.class).setup().get();
    }

    /**
     * Registers a made-up activity that answers ACTION_SENDTO on mailto in the default category,
     * so that the email intent resolves. Without it, nothing handles the intent, as the second
     * test relies on.
     */
    private void installMailApp() {
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    @Test
    public void emailsTheModelWithThePhoneNameInOneMail() {
        installMailApp();
        SoundbarNonIRMessage activity = open();
        ((EditText) activity.findViewById(R.id.modelNo)).setText("HW-Q60T");
        activity.findViewById(R.id.email).performClick();
        Intent mail = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The recipient must be the donothaveiremail string, and the body must contain both the
        // device name and "HW-Q60T".
        assertEquals(context.getString(R.string.donothaveiremail), mail.getData().getSchemeSpecificPart());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(SoundbarNonIRMessage.getDeviceName()) && text.contains("HW-Q60T"));
        // The null check proves that exactly one mail intent was started.
        assertNull(TestSupport.nextStarted());

        // In the AppRater dialog, button 2 must start a mail to the email string and nothing else.
        new AppRater(activity).rateIfNeeded(activity);
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(2).performClick();
        assertEquals(context.getString(R.string.email), TestSupport.nextStarted().getData().getSchemeSpecificPart());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void withoutAMailAppNothingStartsAndAToastSaysSo() {
        // With no mail app, the click starts nothing and a toast explains why.
        open().findViewById(R.id.email).performClick();
        assertNull(TestSupport.nextStarted());
        assertEquals("You do not have any Email Configured", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstBackShowsTheRatingDialogAndTheSecondGoesHome() {
        SoundbarNonIRMessage activity = open();
        // The first back shows the rating dialog and neither finishes the screen nor starts
        // anything.
        activity.onBackPressed();
        TestSupport.idle(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertNull(TestSupport.nextStarted());

        // The second back goes to MainActivity.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }
}
