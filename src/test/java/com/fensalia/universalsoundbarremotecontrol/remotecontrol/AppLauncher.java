/*
 * Resolves the activity that the manifest marks as MAIN/LAUNCHER for this package and builds it
 * through Robolectric. It then runs the main looper for one second so that this activity can start
 * its successor. Next it builds that started activity and prints the activity's title and the text
 * of each row in its remote_list. If nothing has started within that second, next is null and the
 * run stops with a NullPointerException.
 */
package com.fensalia.universalsoundbarremotecontrol.remotecontrol;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as the phone's launcher would, and prints the home
 * screen's entries. Not part of the test run: mvn test -Dtest=AppLauncher (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // The class is looked up by name at run time, so whichever activity the manifest declares
        // as the launcher is the one that gets built.
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // The intent is given an explicit component, so the built activity receives the same
        // intent that a real launch would deliver.
        Activity splash = Robolectric.buildActivity(launcherClass, launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        // Advances the paused looper's clock by one second, which runs the delayed work the
        // launcher screen has posted.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        ListView list = home.findViewById(com.fensalia.universalsoundbarremotecontrol.R.id.remote_list);
        System.out.println(home.getClass().getSimpleName() + " (" + home.getTitle() + "):");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row each time. The cast assumes
            // that each row's root view is a TextView.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            System.out.println("  " + row.getText());
        }
    }
}
