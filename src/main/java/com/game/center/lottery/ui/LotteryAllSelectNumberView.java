/*
 * Groups four number slots and a sure button into one selection row, inflated from
 * view_select_number. Each set*Number and clear*Number method fills or empties one slot, then
 * recomputes the button, which is enabled only while all four slots show a number. A slot's
 * HideNumClickCallback is forwarded to the owner's SelectCallback as onNumberSelected and disables
 * the button, and a sure-button tap calls onSureClicked. Views are found by ViewIds and kept in
 * cachedViews after their first successful lookup.
 */
package com.game.center.lottery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cylerix.android.evtenor.R;
import game.center.resource.ViewIds;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LotteryAllSelectNumberView extends LinearLayout {
    /**
     * Lazily filled id-to-view cache. Only lookups that found a view are stored, so repeated slot
     * and button access after the first is a map hit.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();
    /**
     * Null until setCallback is called. Every use checks for null, so events that arrive before
     * then are dropped.
     */
    public SelectCallback callback;
    /**
     * Set in the three-argument constructor before initView runs, so the sure-click log line has
     * its tag.
     */
    public final String tag;

    /**
     * Implemented by the owner: onNumberSelected gets a number reported by a slot, and
     * onSureClicked gets a sure-button tap.
     */
    public interface SelectCallback {
        void onNumberSelected(int number);

        void onSureClicked();
    }

    /**
     * Does nothing beyond logging when no callback is set.
     */
    public static final void initView$lambda$2$lambda$0(LotteryAllSelectNumberView lotteryAllSelectNumberView, View view) {
        Log.d(lotteryAllSelectNumberView.tag, "init: sureBt setOnClickListener ...");
        SelectCallback callback = lotteryAllSelectNumberView.callback;
        if (callback != null) {
            callback.onSureClicked();
        }
    }

    /**
     * Enables the button only if all four slots report getShowNumberState as true. For example,
     * with slots one to three filled and four empty it disables, and a later setFourNumber enables
     * it.
     */
    public final void updateSureButtonState() {
        if (((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.firstNumberView)).getShowNumberState() && ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.secondNumberView)).getShowNumberState() && ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.thirdNumberView)).getShowNumberState() && ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.fourthNumberView)).getShowNumberState()) {
            enableSureButton();
        } else {
            disableSureButton();
        }
    }

    public static final void initView$lambda$4(View view) {
    }

    public static final void initView$lambda$7(View view) {
    }

    public static final void initView$lambda$10(View view) {
    }

    public static final void initView$lambda$13(View view) {
    }

    /**
     * On a miss, findViewById searches this layout's children. A found view is stored under its
     * id.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this.cachedViews;
        View view = map.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        if (found == null) {
            return null;
        }
        map.put(Integer.valueOf(id), found);
        return found;
    }

    /**
     * Sets the unclick background, turns the button off and applies the transparent30 text colour.
     * Each step is skipped if the sure button is not in the layout.
     */
    public final void disableSureButton() {
        Button button = (Button) _$_findCachedViewById(ViewIds.sureButton);
        if (button != null) {
            button.setBackgroundResource(R.drawable.bg_lottery_sure_unclick);
        }
        Button button2 = (Button) _$_findCachedViewById(ViewIds.sureButton);
        if (button2 != null) {
            button2.setEnabled(false);
        }
        Button button3 = (Button) _$_findCachedViewById(ViewIds.sureButton);
        if (button3 != null) {
            button3.setTextColor(getContext().getResources().getColor(R.color.transparent30));
        }
    }

    /**
     * Mirror of disableSureButton, using the click background, enabled state and white text.
     */
    public final void enableSureButton() {
        Button button = (Button) _$_findCachedViewById(ViewIds.sureButton);
        if (button != null) {
            button.setBackgroundResource(R.drawable.bg_lottery_sure_click);
        }
        Button button2 = (Button) _$_findCachedViewById(ViewIds.sureButton);
        if (button2 != null) {
            button2.setEnabled(true);
        }
        Button button3 = (Button) _$_findCachedViewById(ViewIds.sureButton);
        if (button3 != null) {
            button3.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Each clear method empties one slot and then re-runs updateSureButtonState, so the button
     * turns off as soon as any slot is empty.
     */
    public final void clearFourthNumber() {
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.fourthNumberView)).showNotSelected();
        updateSureButtonState();
    }

    public final void clearOneNumber() {
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.firstNumberView)).showNotSelected();
        updateSureButtonState();
    }

    public final void clearThreeNumber() {
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.thirdNumberView)).showNotSelected();
        updateSureButtonState();
    }

    public final void clearTwoNumber() {
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.secondNumberView)).showNotSelected();
        updateSureButtonState();
    }

    public final SelectCallback getCallback() {
        return this.callback;
    }

    /**
     * Checks slots in order and returns the first empty one as 0 to 3. It also returns 0 when all
     * four are filled, so a 0 alone does not tell an empty first slot from a full row.
     */
    public final int getFirstEmptyIndex() {
        if (!((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.firstNumberView)).getShowNumberState()) {
            return 0;
        }
        if (!((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.secondNumberView)).getShowNumberState()) {
            return 1;
        }
        if (!((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.thirdNumberView)).getShowNumberState()) {
            return 2;
        }
        return !((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.fourthNumberView)).getShowNumberState() ? 3 : 0;
    }

    /**
     * The One/Two/Three/Four getters read the first to fourth slot views and return each slot's
     * value as given.
     */
    public final Integer getFourValue() {
        return ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.fourthNumberView)).getNumValue();
    }

    public final Integer getOneValue() {
        return ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.firstNumberView)).getNumValue();
    }

    public final Integer getThreeValue() {
        return ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.thirdNumberView)).getNumValue();
    }

    public final Integer getTwoValue() {
        return ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.secondNumberView)).getNumValue();
    }

    public final void setCallback(SelectCallback selectCallback) {
        this.callback = selectCallback;
    }

    /**
     * Each set method shows number in one slot and then re-runs updateSureButtonState. Filling the
     * last empty slot is what enables the button.
     */
    public final void setFourNumber(int number) {
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.fourthNumberView)).showSelectedNumber(number);
        updateSureButtonState();
    }

    public final void setOneNumber(int number) {
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.firstNumberView)).showSelectedNumber(number);
        updateSureButtonState();
    }

    public final void setThreeNumber(int number) {
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.thirdNumberView)).showSelectedNumber(number);
        updateSureButtonState();
    }

    public final void setTwoNumber(int number) {
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.secondNumberView)).showSelectedNumber(number);
        updateSureButtonState();
    }

    /**
     * The one- and two-argument constructors end here, with null attributes and defStyleAttr 0.
     * The view is fully built before the constructor returns.
     */
    public LotteryAllSelectNumberView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.tag = "SelectNumberView";
        initView(context);
    }

    /**
     * Inflates the layout into this view and disables the sure button before attaching listeners.
     * The four slot views must exist in the layout, because the setHideNumClickCallback calls
     * below use them without a null check.
     */
    public final void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_number, this);
        disableSureButton();
        Button button = (Button) _$_findCachedViewById(ViewIds.sureButton);
        if (button != null) {
            button.setOnClickListener(view -> initView$lambda$2$lambda$0(this, view));
        }
        LinearLayout firstLayout = (LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.firstNumberView);
        if (firstLayout != null) {
            firstLayout.setOnClickListener(view -> initView$lambda$4(view));
        }
        LinearLayout secondLayout = (LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.secondNumberView);
        if (secondLayout != null) {
            secondLayout.setOnClickListener(view -> initView$lambda$7(view));
        }
        LinearLayout thirdLayout = (LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.thirdNumberView);
        if (thirdLayout != null) {
            thirdLayout.setOnClickListener(view -> initView$lambda$10(view));
        }
        LinearLayout fourthLayout = (LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.fourthNumberView);
        if (fourthLayout != null) {
            fourthLayout.setOnClickListener(view -> initView$lambda$13(view));
        }
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.firstNumberView)).setHideNumClickCallback(new LotteryHasOrNotSeletctNumberView.HideNumClickCallback() {
            @Override
            public void onHideNumClick(int number) {
                SelectCallback callback = LotteryAllSelectNumberView.this.getCallback();
                if (callback != null) {
                    callback.onNumberSelected(number);
                }
                // Disables the button without rechecking the slots. It stays disabled until a
                // later set or clear call runs updateSureButtonState.
                LotteryAllSelectNumberView.this.disableSureButton();
            }
        });
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.secondNumberView)).setHideNumClickCallback(new LotteryHasOrNotSeletctNumberView.HideNumClickCallback() {
            @Override
            public void onHideNumClick(int number) {
                SelectCallback callback = LotteryAllSelectNumberView.this.getCallback();
                if (callback != null) {
                    callback.onNumberSelected(number);
                }
                LotteryAllSelectNumberView.this.disableSureButton();
            }
        });
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.thirdNumberView)).setHideNumClickCallback(new LotteryHasOrNotSeletctNumberView.HideNumClickCallback() {
            @Override
            public void onHideNumClick(int number) {
                SelectCallback callback = LotteryAllSelectNumberView.this.getCallback();
                if (callback != null) {
                    callback.onNumberSelected(number);
                }
                LotteryAllSelectNumberView.this.disableSureButton();
            }
        });
        ((LotteryHasOrNotSeletctNumberView) _$_findCachedViewById(ViewIds.fourthNumberView)).setHideNumClickCallback(new LotteryHasOrNotSeletctNumberView.HideNumClickCallback() {
            @Override
            public void onHideNumClick(int number) {
                SelectCallback callback = LotteryAllSelectNumberView.this.getCallback();
                if (callback != null) {
                    callback.onNumberSelected(number);
                }
                LotteryAllSelectNumberView.this.disableSureButton();
            }
        });
    }

    /**
     * Chains to the two-argument constructor with no attributes.
     */
    public LotteryAllSelectNumberView(Context context) {
        this(context, null);
    }

    /**
     * Chains to the full constructor with defStyleAttr 0.
     */
    public LotteryAllSelectNumberView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
}
