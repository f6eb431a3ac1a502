/*
 * Shows the privacy and terms agreement and records the user's acceptance before letting them into
 * the app. Other screens open it through the Companion, and may first store a pending game id,
 * page id or route in static fields. initData wires up the checkbox, the linked agreement text and
 * the confirm button. Confirming saves the agreement flag. With the HOME_PRIVATE origin it then
 * resumes the pending target through navigateAfterConfirm; otherwise it switches AppConfig to the
 * offline type and opens the main screen. The two links open the policy pages in WebViewActivity.
 */
package com.game.center.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cylerix.android.evtenor.R;
import com.game.center.lottery.util.LotteryUtil;
import com.game.center.ui.base.BaseActivity;
import com.game.center.ui.base.NullViewModel;

import com.blankj.utilcode.util.NetworkUtils;
import app.center.event.StorageKeys;
import app.evtenor.databinding.ButtonBaseBinding;
import app.gamecenter.util.PrefsHelper;
import app.util2.AppConfig;

import java.util.LinkedHashMap;
import java.util.Map;


public final class PrivacyConfirmActivity extends BaseActivity<NullViewModel, ButtonBaseBinding> {
    public static final Companion Companion = new Companion();
    // Kotlin callers name the companion's start on the class, with the companion's default type
    public static void start(Context context) { Companion.start$default(Companion, context, null, 2, null); }
    /**
     * Process-wide targets set before this screen opens and read by navigateAfterConfirm. They
     * outlive the activity, and only pendingGameId is reset there after use.
     */
    public static String pendingGameId = "";
    public static String pendingPageId = "";
    public static String pendingRoute = "";
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Origin from the COMEFROM extra. It stays empty when the extra is missing or empty, which
     * sends onConfirmClick into the offline branch.
     */
    public String comeFrom = "";

    public static final class Companion {
        public Companion() {
        }

        public final void setPendingGameId(String gameId) {
            PrivacyConfirmActivity.pendingGameId = gameId;
        }

        public final void setPendingPageId(String pageId) {
            PrivacyConfirmActivity.pendingPageId = pageId;
        }

        public final void setPendingRoute(String route) {
            PrivacyConfirmActivity.pendingRoute = route;
        }

        /**
         * type becomes the COMEFROM extra. No intent flags are added, so the context must be able
         * to start an activity as it is.
         */
        public final void start(Context context, String type) {
            Intent intent = new Intent(context, PrivacyConfirmActivity.class);
            intent.putExtra("COMEFROM", type);
            context.startActivity(intent);
        }

        // bit 2 of the mask means the caller left the type out
        public static void start$default(Companion companion, Context context, String type, int mask, Object marker) {
            if ((mask & 2) != 0) {
                type = "HOME_PRIVATE";
            }
            companion.start(context, type);
        }
    }

    /**
     * Adapts a plain click listener to a ClickableSpan, so taps on parts of the agreement text
     * reach onPrivacyClick and onTermsClick.
     */
    public final class ClickLinkSpan extends ClickableSpan implements View.OnClickListener {
        public final View.OnClickListener mListener;

        public ClickLinkSpan(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View view) {
            this.mListener.onClick(view);
        }

        // leaves the paint untouched, so no link underline is drawn
        @Override
        public void updateDrawState(TextPaint textPaint) {
        }
    }

    /**
     * Flips the checkbox and enables the confirm button only while it is checked, so confirm
     * cannot be pressed with the box cleared.
     */
    public static final void onAgreeToggle(PrivacyConfirmActivity privacyConfirmActivity, View view) {
        privacyConfirmActivity.getV().commonView.setSelected(!privacyConfirmActivity.getV().commonView.isSelected());
        privacyConfirmActivity.getV().button.setEnabled(privacyConfirmActivity.getV().commonView.isSelected());
    }

    public static final void onConfirmClick(PrivacyConfirmActivity privacyConfirmActivity, View view) {
        // The flag is written before either branch runs, so DeepLinkActivity treats the agreement
        // as accepted from now on. finish then removes this screen.
        PrefsHelper.getInstance().putBoolean(StorageKeys.Companion.getAgreeConfirmedKey(), true);
        if ("HOME_PRIVATE".equals(privacyConfirmActivity.comeFrom)) {
            privacyConfirmActivity.navigateAfterConfirm();
        } else {
            AppConfig appConfig = AppConfig.INSTANCE;
            // Switches AppConfig to its offline type before opening the main screen, whatever the
            // network state.
            appConfig.setType(appConfig.getOfflineType());
            MainActivity.Companion.startMain(privacyConfirmActivity, false);
        }
        privacyConfirmActivity.finish();
    }

    public static final void onPrivacyClick(PrivacyConfirmActivity privacyConfirmActivity, View view) {
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        String string = privacyConfirmActivity.getString(R.string.startpage_txt_2);
        // Opens the policy page in WebViewActivity, titled with the same string that labels the
        // link.
        companion.launch(privacyConfirmActivity, string, "http://vendor.example/privacy-policy.html");
    }

    /**
     * Same as onPrivacyClick, for the terms text and terms page.
     */
    public static final void onTermsClick(PrivacyConfirmActivity privacyConfirmActivity, View view) {
        WebViewActivity.Companion companion = WebViewActivity.Companion;
        String string = privacyConfirmActivity.getString(R.string.startpage_txt_3);
        companion.launch(privacyConfirmActivity, string, "http://vendor.example/terms-service.html");
    }

    /**
     * Without a connection, all pending targets are skipped and the offline type is set. With a
     * connection, the first non-empty value among game id, page id and route wins, in that order,
     * and startMain runs only when none is set. For example, an empty game id with page id 5 calls
     * startWithGameId with 5 and leaves route untouched.
     */
    public final void navigateAfterConfirm() {
        if (NetworkUtils.isConnected()) {
            if (!TextUtils.isEmpty(pendingGameId)) {
                MainActivity.Companion.openGame(this, pendingGameId);
                // Cleared after use, so a later confirmation does not reopen the same game.
                pendingGameId = "";
                return;
            } else if (!TextUtils.isEmpty(pendingPageId)) {
                MainActivity.Companion.startWithGameId(this, pendingPageId, false);
                return;
            } else if (!TextUtils.isEmpty(pendingRoute)) {
                MainActivity.Companion.startWithShortGameId(this, pendingRoute, false);
                return;
            }
        } else {
            AppConfig appConfig = AppConfig.INSTANCE;
            appConfig.setType(appConfig.getOfflineType());
        }
        MainActivity.Companion.startMain(this, false);
    }

    public final void setupAgreementText() {
        // Without LinkMovementMethod the ClickableSpans would be coloured but would not receive
        // taps.
        getV().tvLabel.setMovementMethod(LinkMovementMethod.getInstance());
        String intro = getString(R.string.startpage_txt_1);
        String privacyText = getString(R.string.startpage_txt_2);
        String joinText = getString(R.string.startpage_txt_4);
        String termsText = getString(R.string.startpage_txt_3);
        // Parts are joined with single spaces. If intro is "Read the" and privacyText is "Privacy
        // Policy", privacyStart is 9 and privacyEnd is 23.
        String fullText = intro + " " + privacyText + " " + joinText + " " + termsText;
        SpannableString spannableString = new SpannableString(fullText);
        // indexOf takes the first match in the joined text. If the phrase is absent, the result is
        // -1 and that link is not styled.
        int privacyStart = fullText.indexOf(privacyText);
        if (privacyStart != -1) {
            int privacyEnd = privacyText.length() + privacyStart;
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c1)), privacyStart, privacyEnd, 33);
            spannableString.setSpan(new ClickLinkSpan(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PrivacyConfirmActivity.onPrivacyClick(PrivacyConfirmActivity.this, view);
                }
            }), privacyStart, privacyEnd, 33);
        }
        int termsStart = fullText.indexOf(termsText);
        if (termsStart != -1) {
            int termsEnd = termsText.length() + termsStart;
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c1)), termsStart, termsEnd, 33);
            spannableString.setSpan(new ClickLinkSpan(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PrivacyConfirmActivity.onTermsClick(PrivacyConfirmActivity.this, view);
                }
            }), termsStart, termsEnd, 33);
        }
        getV().tvLabel.setText(spannableString);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        View found;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        // Same rule as OfflineGameWebViewActivity: a miss that findViewById also cannot resolve
        // returns null and is not stored.
        if (view != null || (found = findViewById(viewId)) == null) {
            return view;
        }
        map.put(Integer.valueOf(viewId), found);
        return found;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_confirm;
    }

    @Override
    public void initData(Bundle bundle) {
        // Marks the reward page as shown in LotteryUtil before any view setup.
        LotteryUtil.INSTANCE.setRewardPageShown(true);
        setupListeners();
        initViews();
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void setupListeners() {
        // The extra is copied only when non-empty, so otherwise comeFrom keeps its empty default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("COMEFROM"))) {
            this.comeFrom = String.valueOf(getIntent().getStringExtra("COMEFROM"));
        }
        getV().commonView.isSelected();
        setupAgreementText();
        getV().commonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyConfirmActivity.onAgreeToggle(PrivacyConfirmActivity.this, view);
            }
        });
        // The box starts checked, but the button's enabled state is not updated here, so it keeps
        // its layout value until the first toggle.
        getV().commonView.setSelected(true);
        getV().button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyConfirmActivity.onConfirmClick(PrivacyConfirmActivity.this, view);
            }
        });
    }

    public final void initViews() {
    }
}
