/*
 * Edit text that shows a tappable clear icon in the right compound drawable slot while it is
 * enabled and has text, and on focus change also only while focused. The icon comes from the right
 * drawable set in XML or is built as a tinted default, and it is kept in clearIcon.
 * setClearIconVisible swaps the icon in or out of slot 2 and keeps the other three drawables. The
 * setCompoundDrawables overrides update clearIcon only from a non-null right or end drawable, so
 * hiding the icon never loses it. A tap that ends over the icon clears the text, and a static
 * helper builds a shake animation.
 */
package com.cylerix.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import app.device.DisplayUtils;
import app.core.base.AttrRes;
import app.core.base.DrawableHelper;
import app.core.base.StarIconRes;
import app.core.base.locale.RtlUtils;
import app.core.base.util.ThemeColors;

public class ClearEditText extends AppCompatEditText {

    /**
     * Drawable shown when the icon is visible; it survives hiding because null never overwrites
     * it.
     */
    public Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        initClearIcon(null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon(attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon(attrs);
    }

    public final void initClearIcon(AttributeSet attrs) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            // Index 2 is the right drawable, so an icon set in XML wins over the default.
            clearIcon = compoundDrawables[2];
        }
        if (clearIcon == null) {
            @ColorInt int tintColor = ThemeColors.resolveColor(getContext(), AttrRes.iconTintAttr);
            clearIcon = DrawableHelper.getTintedDrawable(getContext(), StarIconRes.clearIconRes, tintColor);
            clearIcon.setBounds(0, 0, DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(10));
            setCompoundDrawablePadding(DisplayUtils.dpToPx(10));
        }
        // Layout previews keep the icon; at run time it starts hidden until text arrives.
        if (!isInEditMode()) {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && isEnabled() && getText().length() > 0);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int beforeLength, int afterLength) {
        // Runs on every text change, so typing shows the icon and emptying the field hides it,
        // with or without focus.
        setClearIconVisible(text.length() > 0 && isEnabled());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null && isEnabled()) {
            Drawable clearIcon = compoundDrawables[2];
            if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
                float x = event.getX();
                int clearIconWidth = clearIcon.getIntrinsicWidth();
                int iconX;
                // The icon is the absolute right drawable, so in RTL as well the hit area is
                // measured from the right edge minus padding.
                if (RtlUtils.isRtl()) {
                    iconX = getWidth() - clearIconWidth - getPaddingRight();
                } else {
                    iconX = getWidth() - clearIconWidth - getPaddingRight();
                }
                // Only the horizontal position is checked. For example, width 300, icon 30 and
                // right padding 12 give iconX 258, and a hit for 258 < x < 288. The event still
                // goes to super, so normal touch handling continues.
                boolean touchedClearIcon = x > iconX && x < iconX + clearIconWidth;
                if (touchedClearIcon) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable clearIcon = visible ? this.clearIcon : null;
        Drawable[] compoundDrawables = getCompoundDrawables();
        // This call reaches setCompoundDrawables with the chosen right drawable, which is why that
        // override ignores null.
        setCompoundDrawablesWithIntrinsicBounds(
                compoundDrawables[0],
                compoundDrawables[1],
                clearIcon,
                compoundDrawables[3]);
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (right != null) {
            clearIcon = right;
        }
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (end != null) {
            clearIcon = end;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling always hides the icon; enabling shows it only when there is text.
        setClearIconVisible(enabled && getText().length() > 0);
    }

    /**
     * 给当前控件添加一个摇晃动画
     */
    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * 创建一个摇晃动画
     *
     * @param counts 摇晃的次数
     */
    public static Animation createShakeAnimation(int counts) {
        // Swings the view up to 10 px either side along x; CycleInterpolator(counts) fits counts
        // sine cycles into the 1000 ms, so 5 gives one shake every 200 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
