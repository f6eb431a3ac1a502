/*
 * Extends CommonDialog.Builder with up to three buttons and an optional custom view placed in the
 * content view's layout_custom container. create() lets the parent build the dialog first, which
 * hides btn_negative when cancelText is empty. It then shows or hides each button again from this
 * class's own text fields, so negativeText decides the negative button's final state. A button
 * with text but no listener just dismisses the dialog. A button with a listener passes the dialog
 * and its BUTTON_ constant, and that listener must dismiss the dialog itself.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.R;

/**
 * @Description 带确认、取消按钮的Dialog Builder
 */
public class MessageBuilder extends CommonDialog.Builder {

    public String positiveText = null;
    public String negativeText = null;
    public String neutralText = null;
    /**
     * This is separate from the parent's contentView: it goes inside the content view's
     * layout_custom group.
     */
    public View customView;

    /**
     * The neutral button appears only when this is true and neutralText is also set; text alone is
     * not enough.
     */
    public boolean showNeutral = false;

    public DialogInterface.OnClickListener positiveListener = null;
    public DialogInterface.OnClickListener negativeListener = null;
    public DialogInterface.OnClickListener neutralListener = null;

    public MessageBuilder(Context context) {
        super(context);
    }

    @Override
    public CommonDialog create() {
        // Must run first, because the parent also sets btn_negative and the code below overrides
        // what it did.
        final CommonDialog dialog = super.create();
        View view = getContentView();
        TextView positiveBtn = null;
        if (view != null) {
            positiveBtn = view.findViewById(R.id.btn_positive);
            TextView negativeBtn = view.findViewById(R.id.btn_negative);
            TextView neutralBtn = view.findViewById(R.id.btn_neutral);
            if (customView != null) {
                ViewGroup viewGroup = view.findViewById(R.id.layout_custom);
                // The group is cleared first, so the custom view replaces the group's existing
                // children instead of being added beside them.
                viewGroup.removeAllViews();
                viewGroup.addView(customView);
            }

            if (positiveText != null) {
                positiveBtn.setText(positiveText);
                positiveBtn.setVisibility(View.VISIBLE);
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }

                    }
                });
                // When the positive button is alone, its right margin is set equal to its left so
                // it sits centred. For example, left 16 and right 8 become 16 on both sides.
                if (negativeText == null) {
                    //一个按钮的情况下设置居中
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)positiveBtn.getLayoutParams();
                    layoutParams.rightMargin = layoutParams.leftMargin;
                    positiveBtn.setLayoutParams(layoutParams);
                }
            } else if (positiveBtn != null) {
                positiveBtn.setVisibility(View.GONE);
            }

            if (negativeText != null) {
                negativeBtn.setText(negativeText);
                negativeBtn.setVisibility(View.VISIBLE);
                negativeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }

                    }
                });

                if (positiveText == null) {
                    //一个按钮的情况下设置居中
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)negativeBtn.getLayoutParams();
                    layoutParams.rightMargin = layoutParams.leftMargin;
                    negativeBtn.setLayoutParams(layoutParams);
                }
            } else if (negativeBtn != null) {
                negativeBtn.setVisibility(View.GONE);
            }

            if (neutralText != null && showNeutral) {
                neutralBtn.setText(neutralText);
                neutralBtn.setVisibility(View.VISIBLE);
                neutralBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (neutralListener != null) {
                            neutralListener.onClick(dialog, Dialog.BUTTON_NEUTRAL);
                        } else {
                            dialog.dismiss();
                        }

                    }
                });

                if (neutralText == null) {
                    //一个按钮的情况下设置居中
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)negativeBtn.getLayoutParams();
                    layoutParams.rightMargin = layoutParams.leftMargin;
                    neutralBtn.setLayoutParams(layoutParams);
                }
            } else if (neutralBtn != null ) {
                neutralBtn.setVisibility(View.GONE);
            }
        }
        if (view != null) {
            dialog.setContentView(view);
            // Only a lone positive button gets the single-button background; a lone negative or
            // neutral button keeps its own background.
            if (positiveText != null && negativeText == null && neutralText == null) {
                //一个按钮的时候背景处理
                positiveBtn.setBackgroundResource(R.drawable.bg_single_button);
            }
        }
        return dialog;
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // A zero id is ignored and any earlier text and listener stay in place. If no text was
        // ever set, create() hides the button.
        if (textId != 0) {
            positiveText = (String)this.getContext().getText(textId);
            positiveListener = listener;
        }
    }
    public void setCustomView(int layoutResId) {
        // The view is inflated with no parent, so the root's layout params are dropped. The result
        // becomes the builder's contentView, not customView.
        View v = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(layoutResId, null);
        this.setContentView(v);
    }

    /**
     * 获取确认按钮监听
     *
     * @return DialogInterface.OnClickListener 按钮点击回调
     */
    public static DialogInterface.OnClickListener getPositiveListener(MessageBuilder builder) {
        return builder.positiveListener;
    }

    /**
     * 获取取消按钮监听
     *
     * @return DialogInterface.OnClickListener 按钮点击回调
     */
    public static DialogInterface.OnClickListener getNegativeListener(MessageBuilder builder) {
        return builder.negativeListener;
    }

    /**
     * 获取中间按钮监听
     *
     * @return DialogInterface.OnClickListener 按钮点击回调
     */
    public static DialogInterface.OnClickListener getNeutralListener(MessageBuilder builder) {
        return builder.neutralListener;
    }
}
