package game.center.resource;

import com.cylerix.android.evtenor.R;

public final class ViewIds {
    public static final int emptyButton = R.id.empty_button;
    public static final int selectNumberView = R.id.selectNumberView;
    public static final int notSelectNumberView = R.id.notSelectNumberView;
    public static final int firstNumberView = R.id.firstNumberView;
    public static final int secondNumberView = R.id.secondNumberView;
    public static final int thirdNumberView = R.id.thirdNumberView;
    public static final int fourthNumberView = R.id.fourthNumberView;
    public static final int sureButton = R.id.sureButton;
    public static final int numberText = R.id.numberText;
    public static final int numberLayout = R.id.numberLayout;
    public static final int tvRewardTip = R.id.tvRewardTip;
    public static final int rewardProgress = R.id.proReward;
    public static final int rv = R.id.rv;
    public static final int tvMore = R.id.tvMore;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvModuleName = R.id.tvTitle;
    public static final int llExtra = R.id.llMore;
    public static final int llPlaceHolder = R.id.llMore;
    public static final int tvModuleTitle = R.id.tvModuleTitle;
    public static final int clTitle = R.id.clTitle;
    public static final int container = R.id.container;
    public static final int clRanking = R.id.clRanking;
    public static final int llPrize = R.id.llPrize;
    public static final int llRanking = R.id.llRanking;
    public static final int llStartGame = R.id.llStartGame;
    public static final int tvGameName = R.id.tvGameName;
    public static final int tvPrize = R.id.tvPrize;
    public static final int recommendList = R.id.recommendList;
    public static final int moreLayout = R.id.moreLayout;
    public static final int loadingLayout = R.id.loadingLayout;
    public static final int gameNameText = R.id.gameNameText;
    public static final int gameDescText = R.id.gameDescText;
    public static final int gameIconImage = R.id.gameIconImage;
    public static final int actionImage = R.id.actionImage;
    public static final int actionButton = R.id.actionButton;
}
