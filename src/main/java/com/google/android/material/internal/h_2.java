package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class h_2 extends ImageButton {
    private int userSetVisibility;

    public h_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public h_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts out as whatever visibility the inflated attributes gave.
        this.userSetVisibility = this.getVisibility();
    }

    /**
     * Always applies the visibility, but records it in userSetVisibility only when the flag is true.
     * Calls passing false leave getUserSetVisibility reporting the last public setting.
     */
    public final void internalSetVisibility(int wantedVisibility, boolean calledFromVisibilityChange) {
        super.setVisibility(wantedVisibility);
        if (calledFromVisibilityChange) {
            this.userSetVisibility = wantedVisibility;
        }

    }

    public final int getUserSetVisibility() {
        return this.userSetVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        this.internalSetVisibility(visibility, true);
    }
}
