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
}
