/*
 * Image view whose drawable is a state list built from XML attributes. Unselected is a rounded
 * rectangle with both a stroke and a fill; selected is a rounded rectangle with its own fill and a
 * tinted check icon on top. On API 23 and later the icon is inset 5 dp. Only the two-argument
 * constructor with non-null attributes builds the drawable.
 */
package com.cylerix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.device.DisplayUtils;
import app.core.base.ColorRes;
import app.core.base.DrawableHelper;
import app.core.base.StarIconRes;
import app.core.base.StyleableRes;

/**
 * A {@link android.widget.ImageView} with a stroked, filled normal state and a checked selected state.
 */
public class CommonB11_2 extends AppCompatImageView {

    public CommonB11_2(@NonNull Context context) {
        super(context);
    }

    public CommonB11_2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackground(attrs);
    }

    public CommonB11_2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void initBackground(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attrsArray = getContext().obtainStyledAttributes(attrs, StyleableRes.b11_2Attrs);
            int cornerRadius = attrsArray.getDimensionPixelSize(StyleableRes.b11_2CornerRadius, DisplayUtils.dpToPx(10));

            GradientDrawable unselectedDrawable = new GradientDrawable();
            unselectedDrawable.setShape(GradientDrawable.RECTANGLE);
            unselectedDrawable.setCornerRadius(cornerRadius);
            int strokeColor = attrsArray.getColor(StyleableRes.b11_2StrokeColor,
                    ContextCompat.getColor(getContext(), ColorRes.strokeColorAlt));
            int strokeWidth = attrsArray.getDimensionPixelSize(StyleableRes.b11_2StrokeWidth, DisplayUtils.dpToPx(2));
            unselectedDrawable.setStroke(strokeWidth, strokeColor);
            // The unselected state gets a fill under its stroke, defaulting to the unselected fill
            // colour resource.
            int unselectFillColor = attrsArray.getColor(StyleableRes.b11_2UnselectedFillColor,
                    ContextCompat.getColor(getContext(), ColorRes.unselectedFillColor));
            unselectedDrawable.setColor(unselectFillColor);

            GradientDrawable selectedBackgroundDrawable = new GradientDrawable();
            selectedBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            selectedBackgroundDrawable.setCornerRadius(cornerRadius);
            int selectedFillColor = attrsArray.getColor(StyleableRes.b11_2SelectedFillColor,
                    ContextCompat.getColor(getContext(), ColorRes.fillColor));
            selectedBackgroundDrawable.setColor(selectedFillColor);

            // The same check resource is used on every API level; below API 23 the inset is
            // skipped and the icon spans the whole layer.
            Drawable checkIcon = DrawableHelper.getTintedDrawableWithColorRes(getContext(), StarIconRes.checkIcon, ColorRes.iconTintColor);

            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{selectedBackgroundDrawable, checkIcon});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int inset = DisplayUtils.dpToPx(5);
                layerDrawable.setLayerInset(1, inset, inset, inset, inset);
            }

            StateListDrawable drawable = new StateListDrawable();
            // The selected entry goes first because the empty state set matches everything and a
            // state list takes the first match.
            drawable.addState(new int[]{android.R.attr.state_selected}, layerDrawable);
            drawable.addState(new int[]{}, unselectedDrawable);
            setImageDrawable(drawable);

            // Releases the styled attributes once every value has been read.
            attrsArray.recycle();
        }
    }
}
