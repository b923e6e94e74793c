/*
 * Robolectric tests of two widgets built directly in code. The first expects the foreground and
 * gravity from attributes, and any missing horizontal or vertical part of a new gravity to be
 * filled in. The second expects the visible state and the user's own setting to be tracked apart.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.fensalia.universalsoundbarremotecontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MaterialInternalTest {
    /**
     * The views are built with AppTheme so that the theme attributes they look up resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void foregroundLayoutTakesItsForegroundAndGravityAndFillsAMissingAxis() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "@color/colorPrimary")
                .addAttribute(android.R.attr.foregroundGravity, "center")
                .build();
        d_2 layout = new d_2(context, attrs);
        assertNotNull(layout.getForeground());
        assertEquals(Gravity.CENTER, layout.getForegroundGravity());

        layout.setForegroundGravity(Gravity.END);
        // Only a horizontal END was given, so TOP fills the vertical axis. With BOTTOM alone,
        // START fills the horizontal one.
        assertEquals(Gravity.END | Gravity.TOP, layout.getForegroundGravity());
        layout.setForegroundGravity(Gravity.BOTTOM);
        assertEquals(Gravity.BOTTOM | Gravity.START, layout.getForegroundGravity());
    }

    @Test
    public void visibilityButtonKeepsTheUsersSettingWhenTheChangeIsNotTheirs() {
        h_2 button = new h_2(context, null);
        button.setVisibility(View.GONE);
        // With false the view shows, but the setting recorded from setVisibility(GONE) stays. With
        // true the new value also becomes the user's setting.
        button.internalSetVisibility(View.VISIBLE, false);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, button.getUserSetVisibility());
        button.internalSetVisibility(View.INVISIBLE, true);
        assertEquals(View.INVISIBLE, button.getUserSetVisibility());
    }
}
