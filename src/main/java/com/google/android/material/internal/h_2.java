package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class h_2 extends ImageButton {
    private int a;

    public h_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public h_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts out as whatever visibility the inflated attributes gave.
        this.a = this.getVisibility();
    }

    /**
     * Always applies the visibility, but records it in a only when the flag is true. Calls passing
     * false leave getUserSetVisibility reporting the last public setting.
     */
    public final void b(int wantedVisibility, boolean calledFromVisibilityChange) {
        super.setVisibility(wantedVisibility);
        if (calledFromVisibilityChange) {
            this.a = wantedVisibility;
        }

    }

    public final int getUserSetVisibility() {
        return this.a;
    }

    @Override
    public void setVisibility(int visibility) {
        this.b(visibility, true);
    }
}
