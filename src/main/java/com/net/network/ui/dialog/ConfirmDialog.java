/*
 * Alert dialog configured through its Builder. The Builder creates the dialog up front and each
 * setter applies directly to it, so create simply returns that same instance.
 */
package com.net.network.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 标题、提示语和两个按钮的确认对话框
 */
public class ConfirmDialog extends AlertDialog {

    /**
     * Private, so instances come only through Builder.
     */
    private ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {

        /**
         * One dialog per Builder. Calling create twice returns the same object, which already
         * carries every earlier setting.
         */
        private final ConfirmDialog dialog;

        public Builder(Context context) {
            dialog = new ConfirmDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** 对话框在屏幕中的位置，如 Gravity.CENTER */
        public Builder setGravity(int gravity) {
            // Uses the dialog's window, which exists from construction onward, so gravity can be
            // set before show.
            dialog.getWindow().setGravity(gravity);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public ConfirmDialog create() {
            return dialog;
        }
    }
}
