/*
 * Text view that works as a drop-down. It holds a current value, shown as its text. A tap opens a
 * dialog listing options from an OptionAdapter, with that value marked and the list scrolled near
 * it. The dialog and its list are built once at construction. Item clicks, dismissal and clicks on
 * the dialog content go to separate listener classes that receive this spinner. The back key
 * closes an open dialog instead of using the view's default handling.
 */
package com.dy.live.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.adapter.OptionAdapter;

public class MySpinner extends TextView implements View.OnClickListener {
    private View contentView;
    private ListView listView;
    Dialog dialog;
    AdapterView.OnItemSelectedListener itemSelectedListener;

    private Object value;
    OptionAdapter adapter;

    public MySpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySpinner(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnClickListener(this);
        initViews();
    }

    /**
     * Marks the current value in the adapter before showing, so the list reflects the latest
     * setTextValue. A dialog that is already showing is not shown again.
     */
    @Override
    public void onClick(View v) {
        if (adapter != null) {
            adapter.setSelectedValue(value);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        scrollToSelected();
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_spinner_view, null);
        listView = (ListView) contentView.findViewById(R.id.list);
        listView.setOnItemClickListener(new SpinnerItemClickListener(this));
        createDialog();

        bindContentClick();
    }

    @SuppressLint("NewApi")
    private void createDialog() {
        dialog = new Dialog(getContext(), R.style.spinner_dialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new SpinnerDismissListener(this));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    private void bindContentClick() {
        contentView.setOnClickListener(new SpinnerClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            consume = true;
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }

    /**
     * Stores the raw value for the adapter lookup and shows its String.valueOf form, so null is
     * shown as the text "null".
     */
    public void setTextValue(Object key) {
        this.value = key;
        setText(String.valueOf(key));
    }

    public void setAdapter(OptionAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
    }

    /**
     * Nothing to scroll until setAdapter has been called.
     */
    private void scrollToSelected() {
        if (adapter == null) {
            return;
        }
        // The list selects two rows above the value's position, so position 5 selects row 3.
        int position = adapter.getPosition(value);
        // keep a couple of rows visible above the selected one
        listView.setSelection(position - 2);
    }

}
