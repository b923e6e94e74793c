package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class d_2 extends LinearLayoutCompat {
    private Drawable a;
    private final Rect b;
    private final Rect c;
    private int d_4;
    protected boolean e;
    boolean f;

    public d_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public d_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.b = new Rect();
        this.c = new Rect();
        // Default gravity, used unless the foregroundGravity attribute below gives another.
        this.d_4 = 119;
        this.e = true;
        this.f = false;
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);
        this.d_4 = a.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.d_4);
        Drawable d = a.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            this.setForeground(d);
        }

        this.e = a.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        a.recycle();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The foreground counts as this view's own drawable, so its invalidate and scheduling
        // callbacks are accepted.
        return super.verifyDrawable(who) || who == this.a;
    }

    @Override
    @RequiresApi(11)
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.a != null) {
            this.a.jumpToCurrentState();
        }

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.a != null && this.a.isStateful()) {
            this.a.setState(this.getDrawableState());
        }

    }

    @Override
    @TargetApi(21)
    @RequiresApi(21)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.a != null) {
            this.a.setHotspot(x, y);
        }

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        Drawable foreground = this.a;
        if (foreground != null) {
            // Bounds are recomputed only when a layout change or size change has set f; otherwise
            // the last contentBounds are reused.
            if (this.f) {
                this.f = false;
                Rect selfBounds = this.b;
                Rect contentBounds = this.c;
                int w = this.getRight() - this.getLeft();
                int h = this.getBottom() - this.getTop();
                // When e is true the foreground spans the whole view; when false it is inset by
                // the view's padding.
                if (this.e) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
                }

                // Places a box of the drawable's intrinsic size inside selfBounds by gravity d_4,
                // writing the result into contentBounds.
                Gravity.apply(this.d_4, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, contentBounds);
                foreground.setBounds(contentBounds);
            }

            foreground.draw(canvas);
        }

    }

    @Override
    public void setForeground(Drawable drawable) {
        // Setting the same drawable again does nothing. The old one is detached first so it stops
        // calling back into this view.
        if (this.a != drawable) {
            if (this.a != null) {
                this.a.setCallback(null);
                this.unscheduleDrawable(this.a);
            }

            this.a = drawable;
            if (drawable != null) {
                // Clearing will-not-draw keeps draw() from being skipped, and draw() is where the
                // foreground is painted.
                this.setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(this.getDrawableState());
                }

                if (this.d_4 == 119) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                this.setWillNotDraw(true);
            }

            this.requestLayout();
            this.invalidate();
        }
    }

    @Override
    public Drawable getForeground() {
        return this.a;
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (this.d_4 != foregroundGravity) {
            if ((8388615 & foregroundGravity) == 0) {
                foregroundGravity |= 8388611;
            }

            if ((foregroundGravity & 112) == 0) {
                foregroundGravity |= 48;
            }

            this.d_4 = foregroundGravity;
            if (this.d_4 == 119 && this.a != null) {
                Rect padding = new Rect();
                this.a.getPadding(padding);
            }

            this.requestLayout();
        }

    }

    @Override
    public int getForegroundGravity() {
        return this.d_4;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // OR-ing keeps a pending recompute when a later layout pass reports no change.
        this.f |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change forces the foreground bounds to be recomputed on the next draw.
        this.f = true;
    }
}
