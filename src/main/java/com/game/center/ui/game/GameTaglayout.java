/*
 * Shows a tag bar with an "all" slot, three tag slots and a "more" slot, and reports taps to an
 * optional OnAction listener. initView fills the three tag slots with icon and name from the first
 * three entries of a list first handed to GameDataUtil.sortTags. Taps on "all" or a tag slot first
 * swap backgrounds so only that slot looks selected, then notify the listener, while "more" only
 * notifies. The short constructors route through the mask overload to the three-argument one,
 * which inflates the layout and only then calls init, since the slots do not exist before
 * inflation.
 */
package com.game.center.ui.game;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylerix.android.evtenor.R;
import com.game.center.net.model.Tag;
import com.game.center.utils.GameDataUtil;

import game.center.resource.ViewIds;
import app.util.ImageLoader2;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GameTaglayout extends ConstraintLayout {
    /**
     * Null until setOnAction is called; while null, taps still change the highlight but nobody is
     * told.
     */
    private OnAction onAction;

    private final String TAG = "GameTaglayout";

    public GameTaglayout(Context context) {
        // Mask 6 sets bits 2 and 4, so both attributeSet and defStyleAttr fall back, to null and
        // 0.
        this(context, null, 0, 6, null);
    }

    public GameTaglayout(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4, so the given attributeSet is kept and defStyleAttr becomes 0.
        this(context, attributeSet, 0, 4, null);
    }

    public GameTaglayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // True attaches the inflated slots straight to this layout, where init's findViewById
        // calls can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_game_tag_list, this, true);
        init();
    }

    /**
     * Does nothing for fewer than three tags, so the slots keep whatever they showed before; with
     * five tags, only entries 0 to 2 after sorting are shown and the other two are not displayed.
     */
    public final void initView(final List<Tag> tags) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        if (tags.size() >= 3) {
            for (Tag tag : tags) {
                // The list is logged before and after sortTags so the effect of sorting shows in
                // the log.
                Log.d(getTAG(), Intrinsics.stringPlus("initView: it ", tag));
            }
            GameDataUtil.INSTANCE.sortTags(tags);
            Log.d(this.TAG, "initView: ......");
            for (Tag tag : tags) {
                Log.d(getTAG(), Intrinsics.stringPlus("initView: it  ", tag));
            }
            // The size check above guarantees that indexes 0, 1 and 2 exist.
            Tag firstTag = tags.get(0);
            // A null entry, or a null icon URL or name, leaves just that part of the slot
            // unchanged while the other slots are still filled.
            if (firstTag != null) {
                String iconUrl = firstTag.getIcon_url();
                if (iconUrl != null) {
                    ImageLoader2.loadAllCorners(getContext(), findViewById(ViewIds.firstTagIcon), iconUrl, 10);
                }
            }
            if (firstTag != null) {
                String name = firstTag.getName();
                if (name != null) {
                    ((TextView) findViewById(ViewIds.firstTagName)).setText(name);
                }
            }
            Tag secondTag = tags.get(1);
            if (secondTag != null) {
                String iconUrl = secondTag.getIcon_url();
                if (iconUrl != null) {
                    ImageLoader2.loadAllCorners(getContext(), findViewById(ViewIds.secondTagIcon), iconUrl, 10);
                }
            }
            if (secondTag != null) {
                String name = secondTag.getName();
                if (name != null) {
                    ((TextView) findViewById(ViewIds.secondTagName)).setText(name);
                }
            }
            Tag thirdTag = tags.get(2);
            if (thirdTag != null) {
                String iconUrl = thirdTag.getIcon_url();
                if (iconUrl != null) {
                    ImageLoader2.loadAllCorners(getContext(), findViewById(ViewIds.thirdTagIcon), iconUrl, 10);
                }
            }
            if (thirdTag != null) {
                String name = thirdTag.getName();
                if (name != null) {
                    ((TextView) findViewById(ViewIds.thirdTagName)).setText(name);
                }
            }
        }
    }

    public final OnAction getOnAction() {
        return this.onAction;
    }

    public final void setOnAction(OnAction onAction) {
        this.onAction = onAction;
    }

    /**
     * Gives each of the five slots its own listener; it runs once from the constructor, after the
     * layout is inflated.
     */
    public final void init() {
        findViewById(ViewIds.allTagll).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleAllTagClick(GameTaglayout.this, view);
            }
        });
        findViewById(ViewIds.firstTagll).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleFirstTagClick(GameTaglayout.this, view);
            }
        });
        findViewById(ViewIds.secondTagll).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleSecondTagClick(GameTaglayout.this, view);
            }
        });
        findViewById(ViewIds.thirdTagll).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleThirdTagClick(GameTaglayout.this, view);
            }
        });
        findViewById(ViewIds.moreTagll).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                handleMoreTagClick(GameTaglayout.this, view);
            }
        });
    }

    /**
     * Highlight first, listener second, so the bar already shows the new selection when the
     * callback runs.
     */
    private static final void handleAllTagClick(GameTaglayout this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Log.d(this$0.TAG, "init: allTagll click");
        this$0.clickAll();
        OnAction onAction = this$0.onAction;
        if (onAction != null) {
            onAction.onAllTagClick();
        }
    }

    private static final void handleFirstTagClick(GameTaglayout this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Log.d(this$0.TAG, "init: firstTagll click");
        this$0.clickFirst();
        OnAction onAction = this$0.onAction;
        if (onAction != null) {
            onAction.onfirstTagClick();
        }
    }

    private static final void handleSecondTagClick(GameTaglayout this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Log.d(this$0.TAG, "init: secondTagll click");
        this$0.clickSecond();
        OnAction onAction = this$0.onAction;
        if (onAction != null) {
            onAction.onSecondTagClick();
        }
    }

    private static final void handleThirdTagClick(GameTaglayout this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Log.d(this$0.TAG, "init: thirdTagll click");
        this$0.clickThird();
        OnAction onAction = this$0.onAction;
        if (onAction != null) {
            onAction.onThirdTagClick();
        }
    }

    /**
     * The "more" slot never changes backgrounds, so the current selection stays highlighted.
     */
    private static final void handleMoreTagClick(GameTaglayout this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Log.d(this$0.TAG, "init: moreTagll click");
        OnAction onAction = this$0.onAction;
        if (onAction != null) {
            onAction.onMoreTagClick();
        }
    }

    /**
     * Of the four selectable slots, exactly one gets the clicked background and the other three
     * the default one; clickFirst, clickSecond and clickThird follow the same pattern for their
     * own slot, and each call loads fresh drawables from resources.
     */
    private final void clickAll() {
        findViewById(ViewIds.allTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_click_background));
        findViewById(ViewIds.firstTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
        findViewById(ViewIds.secondTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
        findViewById(ViewIds.thirdTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
    }

    private final void clickFirst() {
        findViewById(ViewIds.allTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
        findViewById(ViewIds.firstTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_click_background));
        findViewById(ViewIds.secondTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
        findViewById(ViewIds.thirdTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
    }

    private final void clickSecond() {
        findViewById(ViewIds.allTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
        findViewById(ViewIds.firstTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
        findViewById(ViewIds.secondTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_click_background));
        findViewById(ViewIds.thirdTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
    }

    /**
     * Exposes the log tag used by initView's per-tag log lines.
     */
    public final String getTAG() {
        return this.TAG;
    }

    private final void clickThird() {
        findViewById(ViewIds.allTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
        findViewById(ViewIds.firstTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
        findViewById(ViewIds.secondTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_default_background));
        findViewById(ViewIds.thirdTagll).setBackground(getContext().getResources().getDrawable(R.drawable.bg_tag_click_background));
    }

    /**
     * One callback per slot; implementers must supply all five, even if only some are used.
     */
    public interface OnAction {
        void onAllTagClick();

        void onMoreTagClick();

        void onSecondTagClick();

        void onThirdTagClick();

        void onfirstTagClick();
    }

    // Bits of mask mark which of attributeSet and defStyleAttr fall back to their defaults
    public GameTaglayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For mask 4, 4 & 2 is 0 so attributeSet is kept, and 4 & 4 is 4 so defStyleAttr becomes
        // 0; the marker is never read.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
