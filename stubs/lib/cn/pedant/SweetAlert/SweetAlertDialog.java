/*
 * Stand-in for the SweetAlertDialog library (cn.pedant.SweetAlert), which no registry serves with
 * the input type this app needs. A plain dialog built in code: title, content, an input field for
 * INPUT_TYPE, and confirm/cancel buttons; only the members the app calls.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int ERROR_TYPE = 1;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    public static class ProgressHelper {
        private int barColor;

        /**
         * The colour is only stored, and no progress wheel is ever drawn, unlike the library,
         * whose helper tints a spinning wheel.
         */
        public void setBarColor(int barColor) {
            this.barColor = barColor;
        }
    }

    private final ProgressHelper progressHelper = new ProgressHelper();
    private final TextView titleView;
    private final TextView contentView;
    private final EditText inputView;
    private final Button confirmButton;
    private final Button cancelButton;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public SweetAlertDialog(Context context, int type) {
        super(context);
        titleView = new TextView(context);
        contentView = new TextView(context);
        inputView = new EditText(context);
        confirmButton = new Button(context);
        cancelButton = new Button(context);
        confirmButton.setText("确定");
        cancelButton.setText("取消");
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Type 6 asks for a line of text (getInput).
        inputView.setVisibility(type == 6 ? View.VISIBLE : View.GONE);
        // ERROR_TYPE and WARNING_TYPE show no icon here, unlike the library. The type only decides
        // whether the input field and the confirm button show.
        confirmButton.setVisibility(type == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(inputView);
        root.addView(confirmButton);
        root.addView(cancelButton);
        setContentView(root);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    /** A cancel text shows the cancel button, which stays hidden otherwise. */
    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public String getInput() {
        return inputView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v == confirmButton ? confirmListener : cancelListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }
}
