/*
 * Image view for a round selector built from XML attributes. Unselected is a stroked rounded
 * outline; selected is a filled rounded shape with a white dot centred on it. Size, stroke and
 * fill colours come from the attributes. Only the two-argument constructor with non-null
 * attributes builds the state list.
 */
package com.cylerix.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.device.DisplayUtils;
import app.core.base.ColorRes;
import app.core.base.StyleableRes;

/**
 * A {@link android.widget.ImageView} with a stroked normal state and a selected state showing a white dot.
 */
public class CommonB11_3 extends AppCompatImageView {

    public CommonB11_3(@NonNull Context context) {
        super(context);
    }

    public CommonB11_3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackground(attrs);
    }

    public CommonB11_3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void initBackground(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attrsArray = getContext().obtainStyledAttributes(attrs, StyleableRes.b11_3Attrs);
            int imageSize = attrsArray.getDimensionPixelSize(StyleableRes.b11_3Size, DisplayUtils.dpToPx(24));
            // The radius is half the size passed through dpToPx; at density 1, a 24 px size gives
            // 12, half the side, so the shape is round.
            int cornerRadius = DisplayUtils.dpToPx(imageSize / 2);

            GradientDrawable unselectedDrawable = new GradientDrawable();
            unselectedDrawable.setShape(GradientDrawable.RECTANGLE);
            unselectedDrawable.setCornerRadius(cornerRadius);
            int strokeColor = attrsArray.getColor(StyleableRes.b11_3StrokeColor,
                    ContextCompat.getColor(getContext(), ColorRes.strokeColor));
            int strokeWidth = attrsArray.getDimensionPixelSize(StyleableRes.b11_3StrokeWidth, DisplayUtils.dpToPx(2));
            unselectedDrawable.setStroke(strokeWidth, strokeColor);

            GradientDrawable selectedBackgroundDrawable = new GradientDrawable();
            selectedBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            selectedBackgroundDrawable.setCornerRadius(cornerRadius);
            int fillColor = attrsArray.getColor(StyleableRes.b11_3FillColor,
                    ContextCompat.getColor(getContext(), ColorRes.fillColor));
            selectedBackgroundDrawable.setColor(fillColor);

            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);

            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{selectedBackgroundDrawable, circle});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Insets the white circle equally on all sides so it keeps 8 dp across: at density
                // 1, a 24 px size gives (24 − 8) / 2 = 8 per side. Below API 23 no inset or
                // gravity is set, so the dot fills the layer.
                int inset = (imageSize - DisplayUtils.dpToPx(8)) / 2;
                layerDrawable.setLayerInset(1, inset, inset, inset, inset);
                layerDrawable.setLayerGravity(1, Gravity.CENTER);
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
