/*
 * Shows the user's points and draw tickets and sends taps to the rule page, the help page, closing
 * the screen, or the lottery flow. The first counts come from the JIFEN and TICKET extras written
 * by Companion.start. initUserInfo then observes three LiveDataBus event types, and each observer
 * overwrites the shown counts when a new value arrives. goLottery picks LotterySureActivity,
 * LotteryRewardActivity or LotteryActivity from LotteryUtil flags, the cached last lottery and
 * connectivity. It falls back to a network-error toast.
 */
package com.game.center.lottery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.cylerix.android.evtenor.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.game.center.lottery.util.LotteryUtil;
import com.game.center.net.model.LastUerLotteryInfo;
import com.game.center.net.model.LotteryInfo;
import com.game.center.net.model.LotteryRule;
import com.game.center.ui.GameWebViewActivity;
import com.game.center.ui.base.BaseActivity;
import com.game.center.ui.base.NullViewModel;

import app.LiveDataBus;
import app.util.ToastUtils;
import app.center.event.PointEvent;
import app.center.event.TicketAndPointEvent;
import app.center.event.LotteryInfoEvent;
import app.evtenor.databinding.LotteryBaseBinding;
import game.model.LotteryCircleModel;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class IntegralActivity extends BaseActivity<NullViewModel, LotteryBaseBinding> {
    public static final Companion companion = new Companion();
    /**
     * Id-to-view cache for _$_findCachedViewById. Only views that were found are stored.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();
    /**
     * Used as the log tag for every Log.d call in this activity and returned by getTAG.
     */
    public String tag = "IntegralActivity";

    public IntegralActivity() {
        // The created list is not stored.
        new ArrayList<>();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores the counts under JIFEN and TICKET, which initUserInfo reads back with a default
         * of 0. Starting the activity any other way shows 0 and 0 until an event arrives.
         */
        public final void start(Context context, int points, int tickets) {
            Intent intent = new Intent(context, IntegralActivity.class);
            intent.putExtra("JIFEN", points);
            intent.putExtra("TICKET", tickets);
            context.startActivity(intent);
        }
    }

    /**
     * Handles a LotteryInfoEvent. A null ticket or point count in the event data is shown as 0,
     * and the draw-times line reuses the ticket count. For example, tickets null and points 120
     * show 0 tickets, 120 points and 0 draw times.
     */
    public static final void initUserInfo$lambda$1(IntegralActivity integralActivity, LotteryInfoEvent userInfoEvent) {
        Integer draw_lottery_tickets = userInfoEvent.getData().getDraw_lottery_tickets();
        int points = 0;
        int tickets = draw_lottery_tickets != null ? draw_lottery_tickets.intValue() : 0;
        Integer total_points = userInfoEvent.getData().getTotal_points();
        if (total_points != null) {
            points = total_points.intValue();
        }
        integralActivity.showTicketsAndPoints(tickets, points);
        Integer draw_lottery_tickets2 = userInfoEvent.getData().getDraw_lottery_tickets();
        integralActivity.showLuckyDrawTimes(draw_lottery_tickets2 != null ? draw_lottery_tickets2.intValue() : 0);
    }

    /**
     * A TicketAndPointEvent refreshes both counters, and the draw-times line again equals the
     * ticket count.
     */
    public static final void initUserInfo$lambda$3$lambda$2(IntegralActivity integralActivity, TicketAndPointEvent ticketAndPointEvent) {
        integralActivity.showTicketsAndPoints(ticketAndPointEvent.getTicket(), ticketAndPointEvent.getPoint());
        integralActivity.showLuckyDrawTimes(ticketAndPointEvent.getTicket());
    }

    /**
     * A PointEvent changes only the points text. Tickets and draw times keep their last values.
     */
    public static final void initUserInfo$lambda$5$lambda$4(IntegralActivity integralActivity, PointEvent pointEvent) {
        integralActivity.showIntegral(pointEvent.getPoint());
    }

    public static final void initListener$lambda$10(IntegralActivity integralActivity, View view) {
        integralActivity.goLottery();
    }

    public static final void initListener$lambda$11(IntegralActivity integralActivity, View view) {
        integralActivity.goLottery();
    }

    public static final void initListener$lambda$12(IntegralActivity integralActivity, View view) {
        integralActivity.openRuleWebPage();
    }

    public static final void initListener$lambda$6(IntegralActivity integralActivity, View view) {
        integralActivity.finish();
    }

    public static final void initListener$lambda$7(IntegralActivity integralActivity, View view) {
        integralActivity.finish();
    }

    public static final void initListener$lambda$8(IntegralActivity integralActivity, View view) {
        integralActivity.openRuleWebPage();
    }

    public static final void initListener$lambda$9(IntegralActivity integralActivity, View view) {
        integralActivity.openRuleWebPage();
    }

    /**
     * Bound to integralLayout in initListener. The lambda numbers do not follow the order of the
     * bindings.
     */
    public static final void initListener$lambda$13(IntegralActivity integralActivity, View view) {
        integralActivity.openRuleWebPage();
    }

    public static final void initListener$lambda$14(IntegralActivity integralActivity, View view) {
        integralActivity.openHelpWebPage();
    }

    public static final void initListener$lambda$15(IntegralActivity integralActivity, View view) {
        integralActivity.openHelpWebPage();
    }

    /**
     * Fills the counters from the intent extras first, then subscribes to live updates. A later
     * event replaces these starting values.
     */
    public final void initUserInfo() {
        int points = getIntent().getIntExtra("JIFEN", 0);
        int tickets = getIntent().getIntExtra("TICKET", 0);
        Log.d(this.tag, "IntegralActivity: jifen is " + points);
        Log.d(this.tag, "IntegralActivity: ticket is " + tickets);
        // Concatenating with an empty string turns the int into text. The show methods use
        // String.valueOf for the same result.
        getV().integralText.setText("" + points);
        getV().ticketText.setText("" + tickets);
        // The draw-times text is formatted from the ticket count, so on this screen one ticket
        // counts as one draw.
        getV().lotteryText.setText(getResources().getString(R.string.gc_txt_luckydraw_times, new Object[]{String.valueOf(tickets)}));
        // The lottery entry is hidden when offline or when the lottery switch is off.
        if (!NetworkUtils.isConnected() || !LotteryUtil.INSTANCE.lotterySwitch()) {
            getV().lotteryLayout.setVisibility(View.GONE);
        } else {
            getV().lotteryLayout.setVisibility(View.VISIBLE);
        }
        // A null LiveData from the bus means that event type is not observed. Each observer is
        // tied to this activity's lifecycle, so LiveData stops delivering to it once the activity
        // is destroyed.
        LiveData userInfoData = LiveDataBus.getInstance().getLiveData(LotteryInfoEvent.class);
        if (userInfoData != null) {
            userInfoData.observe(this, (Observer<LotteryInfoEvent>) event -> initUserInfo$lambda$1(this, event));
        }
        LiveData ticketAndPointData = LiveDataBus.getInstance().getLiveData(TicketAndPointEvent.class);
        if (ticketAndPointData != null) {
            ticketAndPointData.observe(this, (Observer<TicketAndPointEvent>) event -> initUserInfo$lambda$3$lambda$2(this, event));
        }
        LiveData pointData = LiveDataBus.getInstance().getLiveData(PointEvent.class);
        if (pointData != null) {
            pointData.observe(this, (Observer<PointEvent>) event -> initUserInfo$lambda$5$lambda$4(this, event));
        }
    }

    public final void showIntegral(int points) {
        getV().integralText.setText(String.valueOf(points));
    }

    /**
     * Formats times into the same gc_txt_luckydraw_times string used in initUserInfo.
     */
    public final void showLuckyDrawTimes(int times) {
        getV().lotteryText.setText(getResources().getString(R.string.gc_txt_luckydraw_times, new Object[]{String.valueOf(times)}));
    }

    /**
     * Updates only the two counters. Callers that also want the draw-times line call
     * showLuckyDrawTimes afterwards.
     */
    public final void showTicketsAndPoints(int tickets, int points) {
        getV().ticketText.setText(String.valueOf(tickets));
        getV().integralText.setText(String.valueOf(points));
    }
    
    @Override
    public void _$_clearFindViewByIdCache() {
        this.cachedViews.clear();
    }

    /**
     * Cached views are returned directly. Lookups that find nothing are not cached and are retried
     * next time.
     */
    @Override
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_intergral;
    }

    public final String getTAG() {
        return this.tag;
    }

    /**
     * initUserInfo runs before initListener, so the counters and the lottery row's visibility are
     * set before any tap can reach goLottery.
     */
    @Override
    public void initData(Bundle bundle) {
        initUserInfo();
        initListener();
    }

    @Override
    public void initVM() {
    }

    /**
     * rootLayout and integralIv close the screen. The exchange icon and text, integralLayout and
     * latterTimeLayout open the rule page. playLayout and playButton open the help page, and
     * lotteryLayout and lotteryButton run goLottery.
     */
    public final void initListener() {
        getV().rootLayout.setOnClickListener(view -> initListener$lambda$6(this, view));
        getV().integralIv.setOnClickListener(view -> initListener$lambda$7(this, view));
        getV().changeJifenGiftIv.setOnClickListener(view -> initListener$lambda$8(this, view));
        getV().changeJifenGiftText.setOnClickListener(view -> initListener$lambda$9(this, view));
        getV().integralLayout.setOnClickListener(view -> initListener$lambda$13(this, view));
        getV().playLayout.setOnClickListener(view -> initListener$lambda$14(this, view));
        getV().playButton.setOnClickListener(view -> initListener$lambda$15(this, view));
        getV().lotteryLayout.setOnClickListener(view -> initListener$lambda$10(this, view));
        getV().lotteryButton.setOnClickListener(view -> initListener$lambda$11(this, view));
        getV().latterTimeLayout.setOnClickListener(view -> initListener$lambda$12(this, view));
    }

    @Override
    public void initStatusBar() {
        // Same status-bar setup as the other screens: bind to status_bar_view, dark icons, then
        // init.
        ImmersionBar with = ImmersionBar.with(this);
        with.statusBarView(R.id.status_bar_view);
        with.statusBarDarkFont(true);
        with.init();
    }

    public final void openRuleWebPage() {
        GameWebViewActivity.Companion.openRule(this);
    }

    /**
     * Three outcomes, checked in order. If LotteryUtil says not to go to the lottery page, the
     * last user lottery decides between the sure page and the reward page. Otherwise the lottery
     * page opens when online. Any path that neither opens a page nor returns early ends in the
     * network-error toast.
     */
    public final void goLottery() {
        Log.d(this.tag, "goLottery: start...");
        LotteryUtil lotteryUtil = LotteryUtil.INSTANCE;
        if (!lotteryUtil.shouldGoToLotteryPage()) {
            Log.d(this.tag, "else: start...");
            LastUerLotteryInfo lastUserLottery = lotteryUtil.getLastUserLottery();
            // Read once and used as the branch flag. The inner else-if only runs when it is true.
            boolean shouldShowRewardPage = lotteryUtil.shouldShowRewardPage();
            if (!shouldShowRewardPage) {
                Log.d(this.tag, "LotterySureActivity: start...");
                // Wraps each picked number in a LotteryCircleModel, keeping the order. For
                // example, user_numbers [3, 7, 1, 9] become four models with values 3, 7, 1 and 9.
                ArrayList userModels = new ArrayList();
                if (lastUserLottery != null) {
                    Iterable user_numbers = lastUserLottery.getUser_numbers();
                    if (user_numbers != null) {
                        for (Object next : user_numbers) {
                            Number number = (Number) next;
                            int intValue = number.intValue();
                            Log.d(this.tag, "user_numbers: start...");
                            LotteryCircleModel lotteryCircleModel = new LotteryCircleModel();
                            lotteryCircleModel.setValue(intValue);
                            userModels.add(lotteryCircleModel);
                        }
                    }
                }
                Log.d(this.tag, "goLottery: getLotteryResModel()  is " + LotteryUtil.INSTANCE.getCachedResModel());
                Log.d(this.tag, "goLottery: " + lastUserLottery);
                // With no last lottery, or no involved lottery in it, this branch returns without
                // a page or a toast, even though the list above was built.
                if (lastUserLottery == null) {
                    return;
                }
                LotteryInfo involved_lottery = lastUserLottery.getInvolved_lottery();
                if (involved_lottery == null) {
                    return;
                }
                LotterySureActivity.Companion.start(this, userModels, involved_lottery);
                return;
            } else if (shouldShowRewardPage) {
                Log.d(this.tag, "isShowLotteryRewardPage: start...");
                if (NetworkUtils.isConnected()) {
                    ArrayList userModels = new ArrayList();
                    if (lastUserLottery != null) {
                        Iterable user_numbers2 = lastUserLottery.getUser_numbers();
                        if (user_numbers2 != null) {
                            for (Object next2 : user_numbers2) {
                                Number number2 = (Number) next2;
                                int intValue2 = number2.intValue();
                                LotteryCircleModel lotteryCircleModel2 = new LotteryCircleModel();
                                lotteryCircleModel2.setValue(intValue2);
                                userModels.add(lotteryCircleModel2);
                            }
                        }
                    }
                    // Builds the drawn numbers from the involved lottery's lottery_numbers in the
                    // same way as the user's numbers. Either list may stay empty if a source field
                    // is null.
                    ArrayList drawnModels = new ArrayList();
                    if (lastUserLottery != null) {
                        LotteryInfo involvedLottery = lastUserLottery.getInvolved_lottery();
                        if (involvedLottery != null) {
                            Iterable lottery_numbers = involvedLottery.getLottery_numbers();
                            if (lottery_numbers != null) {
                                for (Object next3 : lottery_numbers) {
                                    Number number3 = (Number) next3;
                                    int intValue3 = number3.intValue();
                                    LotteryCircleModel lotteryCircleModel3 = new LotteryCircleModel();
                                    lotteryCircleModel3.setValue(intValue3);
                                    drawnModels.add(lotteryCircleModel3);
                                }
                            }
                        }
                    }
                    // The reward page opens only when shot info is present. Without it the method
                    // returns with nothing shown.
                    LotteryRule user_shot_info = lastUserLottery == null ? null : lastUserLottery.getUser_shot_info();
                    if (user_shot_info != null) {
                        LotteryRewardActivity.Companion.launch(this, userModels, drawnModels, user_shot_info);
                    }
                    return;
                }
            }
        } else if (NetworkUtils.isConnected()) {
            Log.d(this.tag, "LotteryActivity: start...");
            LotteryActivity.Launcher.start(this);
            return;
        }
        // Shown when offline either on the lottery-page path or on the reward-page path.
        ToastUtils.showToastRes(R.string.gamect_network_error);
    }

    public final void openHelpWebPage() {
        GameWebViewActivity.Companion.openHelp(this);
    }
}
