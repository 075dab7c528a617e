/*
 * On a list pick, closes the MySpinner dialog, sets the spinner text to the chosen item's string
 * form, then forwards the click to the spinner's item-selected listener when one is set.
 */
package com.dy.live.view;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final MySpinner spinner;

    SpinnerItemClickListener(MySpinner mySpinner) {
        spinner = mySpinner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        spinner.dialog.dismiss();
        spinner.setTextValue(spinner.adapter.getItemAt(position) + "");
        if (spinner.itemSelectedListener != null) {
            spinner.itemSelectedListener.onItemSelected(parent, view, position, id);
        }
    }
}
