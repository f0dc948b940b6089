/*
 * Shows the same bottom-anchored, full-width dialog layout as the plain bottom dialog, built
 * through a nested builder that fills or hides the title, highlight text, message, action button
 * and close icon. It adds an optional close callback: when the close icon is shown and a callback
 * was set, tapping the icon dismisses the dialog and then notifies the caller. create() builds a
 * new dialog on each call and wires all the handlers. onStart later sizes the window to the screen
 * width and either a preset height or the window's own height.
 */
package com.pelvira.fitdisplay2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvira.fitdisplay2.R;

public class BottomZMinutesDialog extends Dialog {
    /**
     * Pixel height used by onStart; zero or less leaves the attribute height untouched.
     */
    private int mDialogHeight = 0;

    /**
     * Package-private constructor through which the builder passes the theme.
     */
    BottomZMinutesDialog(Context context, int theme) {
        super(context, theme);
    }

    public BottomZMinutesDialog(Context context) {
        this(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window win = this.getWindow();
        if (null == win) return;
        View decorView = win.getDecorView();
        // Zero decor padding lets the full-width layout below reach the screen edges.
        decorView.setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams wLp = win.getAttributes();
        // E.g. after setDialogHeight(500) on a 720-pixel-wide screen the window becomes 720x500;
        // without it only the width changes.
        if (mDialogHeight > 0) {
            win.setLayout(displayMetrics.widthPixels, mDialogHeight);
        } else {
            win.setLayout(displayMetrics.widthPixels, wLp.height);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }


    /**
     * Holds optional settings; any left null or false makes create() hide or default the matching
     * view.
     */
    public static class Builder {

        private String message;
        private String zpointText;
        private String buttonText;
        private Context context;
        private String title;
        private DialogInterface.OnDismissListener onDismissListener;

        private DialogInterface.OnClickListener buttonClickListener;
        /**
         * Called only when the close icon is shown, that is, when setCloseButton(true) was also
         * used.
         */
        private OnPayDialogCloseClickListener closeClickListener;
        /**
         * False by default, so without setCloseButton(true) the close icon is invisible and the
         * close callback never runs.
         */
        private boolean closeShow;

        public Builder(Context context) {
            this.context = context;
        }

        public BottomZMinutesDialog.Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * 设置内容
         */
        public BottomZMinutesDialog.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public BottomZMinutesDialog.Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * 设置主标题的文字
         */

        public BottomZMinutesDialog.Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public BottomZMinutesDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BottomZMinutesDialog.Builder setZpoint(String text) {
            this.zpointText = text;
            return this;
        }
        public BottomZMinutesDialog.Builder setButton(int text, final DialogInterface.OnClickListener listener) {
            // Button text is resolved from resources through the builder's context when this is
            // called.
            this.buttonText = (String) context.getText(text);
            this.buttonClickListener = listener;
            return this;
        }

        public BottomZMinutesDialog.Builder setButton(String text, final DialogInterface.OnClickListener listener) {
            this.buttonText = text;
            this.buttonClickListener = listener;
            return this;
        }

        public BottomZMinutesDialog.Builder setCloseButton(boolean show) {
            this.closeShow = show;
            return this;
        }

        public BottomZMinutesDialog.Builder setCloseClickListener(OnPayDialogCloseClickListener closeClickListener) {
            this.closeClickListener = closeClickListener;
            return this;
        }

        public BottomZMinutesDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final BottomZMinutesDialog dialog = new BottomZMinutesDialog(context, R.style.Dialog);
            dialog.setOnDismissListener(onDismissListener);

            // Inflated without a parent, so its sizing comes from the LayoutParams passed to
            // addContentView.
            View layout = inflater.inflate(R.layout.bottom_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView titleTV = layout.findViewById(R.id.bottom_title);
            if (title != null) {
                titleTV.setText(title);
            } else {
                titleTV.setVisibility(View.GONE);
            }

            TextView zpointTextTV = layout.findViewById(R.id.zpoint_text);
            View zpointLine = layout.findViewById(R.id.zpoint_view);
            // The highlight text and its divider share one visibility rule.
            if (zpointText != null) {
                zpointTextTV.setText(zpointText);
            } else {
                zpointTextTV.setVisibility(View.GONE);
                zpointLine.setVisibility(View.GONE);
            }

            ImageView closeImg = layout.findViewById(R.id.bottom_close);
            if (!closeShow) {
                // INVISIBLE rather than GONE, so the icon's space stays in the layout.
                closeImg.setVisibility(View.INVISIBLE);
            } else {
                if (closeClickListener != null) {
                    closeImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Dismisses before notifying the caller, so the callback runs with the
                            // dialog already being dismissed.
                            dialog.dismiss();
                            closeClickListener.onClick();
                        }
                    });
                } else {
                    closeImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

            }



            TextView buttonBT = layout.findViewById(R.id.bottom_button);
            // Hidden only when both text and listener are missing; a listener alone keeps the
            // layout's default label, and text alone gets a dismiss-only action.
            if (buttonClickListener==null && buttonText == null) {
                buttonBT.setVisibility(View.GONE);
            } else {
                if (buttonText != null) {
                    buttonBT.setText(buttonText);
                }
                if (buttonClickListener == null) {
                    buttonClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                }
                buttonBT.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // Reports the tap as BUTTON_POSITIVE on this dialog, so the caller's
                        // listener decides whether to dismiss it or leave it open.
                        buttonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }


            TextView contentTV = layout.findViewById(R.id.bottom_summary);
            if (message != null) {
                contentTV.setText(message);
            } else {
                // Without a message the summary view is removed from the layout flow entirely.
                contentTV.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);

            return dialog;
        }
    }

    /**
     * Read only in onStart, so set it before show() for it to apply.
     */
    public void setDialogHeight(int dialogHeight) {
        this.mDialogHeight = dialogHeight;
    }

    /**
     * Argument-free callback for the close icon, run after the dialog's dismiss call.
     */
    public interface OnPayDialogCloseClickListener {
        void onClick();
    }

    public interface OnPayDialogClickListener {
        void onClick(DialogInterface dialog, int which);
    }
}
