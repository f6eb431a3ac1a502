/*
 * Builds a CommonDialog from a caller-supplied content view. The Builder holds title, cancel text,
 * content view and cancel flags in public fields, and create() applies them to a new dialog. If
 * the content view has a btn_negative child, create() hides it when there is no cancel text, or
 * shows it with that text and makes it dismiss the dialog. It then sizes the window to full width
 * and content height. Subclasses such as MessageBuilder call create() first and then adjust the
 * same content view.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import res.R;

/**
 * @Description 通用Dialog
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The fields are public so subclasses and helpers can set them directly. Nothing reads them
     * until create() runs.
     */
    public static class Builder {

        public Context context = null;
        public String title = null;
        public String cancelText = null;
        public View contentView = null;

        /**
         * Both flags default to true, so unless they are changed the dialog can be dismissed by
         * the back key and by touches outside it.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 获取上下文
         *
         * @return Context 上下文
         */
        public Context getContext() {
            return this.context;
        }

        /**
         * 获取标题文本
         *
         * @return String 标题文本
         */
        public String getTitle() {
            return this.title;
        }

        /**
         * 设置标题
         *
         * @param title 标题文本
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * @return 获取用户自定义内容View
         */
        public View getContentView() {
            return this.contentView;
        }

        /**
         * 设置用户自定义内容View
         *
         * @param view 用户自定义View
         *
         * @return 链式
         */
        public CommonDialog.Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * 创建Dialog
         *
         * @return Dialog
         */
        public CommonDialog create() {
            // Uses the dialog_common style; call create(int) to pick another theme.
            return create(R.style.dialog_common);
        }

        /**
         * 创建Dialog
         *
         * @param style Dialog样式
         *
         * @return Dialog
         */
        public CommonDialog create(int style) {
            final CommonDialog dialog = new CommonDialog(context, style);
            if (contentView != null) {
                TextView commonCancelView = contentView.findViewById(R.id.btn_negative);
                if (commonCancelView != null) {
                    // Null and "" both count as empty, so with no cancel text the button is
                    // removed from the layout (GONE) rather than left blank.
                    if (TextUtils.isEmpty(cancelText)) {
                        commonCancelView.setVisibility(View.GONE);
                    } else {
                        commonCancelView.setVisibility(View.VISIBLE);
                        commonCancelView.setText(cancelText);
                        commonCancelView.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });
                    }
                }
            }
            // A dialog with no content view keeps the theme's default window size.
            if (contentView != null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.setContentView(contentView, layoutParams);
                // The attributes are copied from the window after setContentView, so only width
                // and height change and the theme's other window settings are kept.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                // The window spans the screen width and fits its content's height.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

    }
}
