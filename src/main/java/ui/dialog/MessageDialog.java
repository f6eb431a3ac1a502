/*
 * Specialises MessageBuilder for a title and a plain text message. After the parent's button
 * setup, create() fills tv_title and tv_message from the builder's fields, hides whichever one is
 * empty, and places the window centred vertically and filling the width. A content view must be
 * set before create(), as DialogUtils.create does through setCustomView.
 */
package ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import res.R;

/**
 * @Description 只用于显示文本提示的Dialog
 */
public class MessageDialog extends MessageBuilder {

    public String message = null;
    /**
     * The size is in sp; 0 keeps the size set by the layout.
     */
    public float textSize = 0;

    /**
     * When true and tv_message sits in a FrameLayout, its right margin comes from
     * message_margin_right. With any other parent the margin is left alone.
     */
    public boolean useRightMargin;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public CommonDialog create() {
        CommonDialog dialog = super.create();
        View contentView = this.getContentView();
        TextView messageText = contentView.findViewById(R.id.tv_message);

        TextView titleText = contentView.findViewById(R.id.tv_title);
        if (titleText != null) {
            String title = getTitle();
            // Null and empty titles both hide the title view.
            if (TextUtils.isEmpty(title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setText(title);
            }
        }

        if (messageText != null) {
            if (useRightMargin
                && messageText.getLayoutParams() != null
                && messageText.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams
                    = (FrameLayout.LayoutParams) messageText.getLayoutParams();
                layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.message_margin_right);
            }
            // Lets a long message scroll inside the TextView instead of making the dialog taller.
            messageText.setMovementMethod(ScrollingMovementMethod.getInstance());
            if (!TextUtils.isEmpty(message)) {
                messageText.setText(message);
                messageText.setVisibility(View.VISIBLE);
                if (textSize != 0) {
                    messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
            } else {
                messageText.setVisibility(View.GONE);
            }
        }
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
        return dialog;
    }

    /**
     * 设置Dialog的显示内容
     * @param message 显示内容
     */
    public void setMessage(String message) {
        this.message = message;
    }

}
