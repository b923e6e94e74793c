/*
 * A LinearLayoutCompat that paints one foreground drawable over its children. The constructor
 * reads the gravity, the drawable and the inside-padding flag from the ForegroundLinearLayout
 * attributes. setForeground registers the view as the drawable's callback, so its state, hotspot
 * and animation follow the view. onLayout and onSizeChanged only mark the bounds as stale, and
 * draw recomputes them from the view size, padding and gravity before painting.
 */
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
    private Drawable foreground;
    /**
     * Scratch rectangles allocated once and reused by draw: selfBounds is the allowed area, and
     * contentBounds is the drawable's final placement.
     */
    private final Rect selfBounds;
    private final Rect contentBounds;
    private int foregroundGravity;
    /**
     * When true the foreground covers the padding as well; it comes from foregroundInsidePadding
     * and defaults to true.
     */
    protected boolean foregroundInPadding;
    /**
     * Set by onLayout or onSizeChanged and cleared by draw once it has recomputed the bounds.
     */
    boolean foregroundBoundsChanged;

    public d_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public d_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.selfBounds = new Rect();
        this.contentBounds = new Rect();
        // Defaults are set before the attributes are read, so a missing attribute keeps FILL
        // gravity and inside-padding drawing.
        this.foregroundGravity = Gravity.FILL;
        this.foregroundInPadding = true;
        this.foregroundBoundsChanged = false;
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);
        this.foregroundGravity = attributes.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.foregroundGravity);
        Drawable drawable = attributes.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null) {
            // Going through setForeground wires up the callback and drawable state the same way a
            // later call would.
            this.setForeground(drawable);
        }

        this.foregroundInPadding = attributes.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        // Recycled only after every attribute has been read.
        attributes.recycle();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the foreground here lets its invalidations and scheduled frames redraw this
        // view; without it, an animating foreground would not repaint.
        return super.verifyDrawable(who) || who == this.foreground;
    }

    @Override
    @RequiresApi(11)
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (this.foreground != null) {
            this.foreground.jumpToCurrentState();
        }

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.foreground != null && this.foreground.isStateful()) {
            // Only stateful drawables take the new state, so pressed or focused looks follow the
            // view.
            this.foreground.setState(this.getDrawableState());
        }

    }

    @Override
    @TargetApi(21)
    @RequiresApi(21)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.foreground != null) {
            // The touch point is passed on, so a hotspot-aware drawable can centre its effect
            // there.
            this.foreground.setHotspot(x, y);
        }

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        Drawable foreground = this.foreground;
        if (foreground != null) {
            // Bounds are recomputed only when a layout change or size change has set
            // foregroundBoundsChanged; otherwise the last contentBounds are reused.
            if (this.foregroundBoundsChanged) {
                this.foregroundBoundsChanged = false;
                Rect selfBounds = this.selfBounds;
                Rect contentBounds = this.contentBounds;
                // For example, a 200 x 100 view with padding 10 on each side and
                // foregroundInPadding false gets selfBounds (10, 10, 190, 90); with FILL gravity,
                // contentBounds becomes the same rectangle.
                int w = this.getRight() - this.getLeft();
                int h = this.getBottom() - this.getTop();
                // When foregroundInPadding is true the foreground spans the whole view; when false it
                // is inset by the view's padding.
                if (this.foregroundInPadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
                }

                // Places a box of the drawable's intrinsic size inside selfBounds by gravity
                // foregroundGravity, writing the result into contentBounds.
                Gravity.apply(this.foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, contentBounds);
                foreground.setBounds(contentBounds);
            }

            // Painted after super.draw, so the foreground sits above the background and the
            // children.
            foreground.draw(canvas);
        }

    }

    @Override
    public void setForeground(Drawable drawable) {
        if (this.foreground != drawable) {
            if (this.foreground != null) {
                // The old drawable is detached and its pending frames cancelled, so it can no
                // longer trigger redraws of this view.
                this.foreground.setCallback(null);
                this.unscheduleDrawable(this.foreground);
            }

            this.foreground = drawable;
            if (drawable != null) {
                // The view must not skip drawing, or draw, and the foreground with it, would not
                // run when there is no background.
                this.setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(this.getDrawableState());
                }

                if (this.foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                // With no foreground, the view is allowed to skip draw again.
                this.setWillNotDraw(true);
            }

            // Layout and a redraw are requested so the new drawable is shown.
            this.requestLayout();
            this.invalidate();
        }
    }

    @Override
    public Drawable getForeground() {
        return this.foreground;
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (this.foregroundGravity != foregroundGravity) {
            // A gravity missing its horizontal part gets START, and one missing its vertical part
            // gets TOP; for example, CENTER_VERTICAL alone becomes START | CENTER_VERTICAL.
            if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & foregroundGravity) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;
            if (this.foregroundGravity == Gravity.FILL && this.foreground != null) {
                Rect padding = new Rect();
                this.foreground.getPadding(padding);
            }

            this.requestLayout();
        }

    }

    @Override
    public int getForegroundGravity() {
        return this.foregroundGravity;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The OR keeps an earlier pending change set until draw consumes it, even when this pass
        // reports no change.
        this.foregroundBoundsChanged |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change makes the next draw recompute the foreground bounds.
        this.foregroundBoundsChanged = true;
    }
}
