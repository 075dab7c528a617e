/*
 * Shows option values as text rows, adds a best-value label to the row whose item equals the best
 * value, and paints the row matching the selected value with the header color and white text. Both
 * constructors go through init, which stores the inflater, layout and best value. getView hands
 * off to bindView, which reads each row through getItemAt so subclasses can change the shown text.
 * Both the selection match and getPosition compare String.valueOf forms, so an Integer 30 and the
 * text "30" count as equal.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dy.live.R;

import java.util.Arrays;
import java.util.List;

public class OptionAdapter<T> extends ArrayAdapter<T> {

    private final static String TAG = "ZC_CustomArrayAdapter";

    private Context 					context;

    /**
     * Compared by string form in bindView; until setSelectedValue is called it is null, which
     * String.valueOf turns into "null".
     */
    private T 							selectedValue;//选中的value

    private T 							bestValue;//最佳值

    /**
     * Both constructors pass 0 here, so bindView treats the whole inflated row as the TextView.
     */
    private int 						textResourceId 			= 0;

    private LayoutInflater 				inflater;


    private List<T> 					items;

    private int layoutResource;


    /**
     * OptionAdapter
     * @param context
     * @param resource
     * @param objects
     */
    public OptionAdapter(Context context, int resource, List<T> objects, T bestValue) {
        super(context, resource, objects);
        init(context, resource, 0, objects, bestValue);
    }

    /**
     * OptionAdapter
     * @param context
     * @param resource
     * @param objects T[]
     */
    public OptionAdapter(Context context, int resource, T[] objects, T bestValue) {
        super(context, resource, objects);
        init(context, resource, 0, Arrays.asList(objects), bestValue);
    }

    /**
     * init
     * @param context
     * @param resource
     * @param textViewResourceId
     * @param objects
     */
    private void init(Context context, int resource, int textViewResourceId,
                      List<T> objects, T bestValue) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = objects;
        textResourceId = textViewResourceId;
        layoutResource = resource;
        this.bestValue = bestValue;
    }

    /**
     * 设置选中的value
     * @param selectedValue
     */
    public void setSelectedValue(T selectedValue) {
        // Only stores the value; rows already on screen show the new highlight the next time
        // bindView runs for them.
        this.selectedValue = selectedValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, layoutResource);
    }

    /**
     * 绑定视图
     * @param position
     * @param convertView
     * @param parent
     * @param resource
     * @return
     */
    public View bindView(int position, View convertView, ViewGroup parent, int resource) {
        View view;
        TextView text;
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            // With an id of 0 the layout's root must itself be a TextView; otherwise the cast
            // fails and is rethrown as IllegalStateException.
            if (textResourceId == 0) text = (TextView) view;
            else text = (TextView) view.findViewById(textResourceId);
        } catch (ClassCastException e) {
            Log.e(TAG, "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }
        T item = getItemAt(position);

        String suffix = "";

        if (bestValue != null) {
            // Reference equality is checked first, then equals. Example: bestValue 30 and item 30
            // give "30", a space and the best-value string.
            suffix = (item == bestValue || bestValue.equals(item)) ? (" " + context.getString(R.string.txt_best_value)) : "";
        }

        Log.i(TAG,
                "item:" + item +
                        "\nmSelectValue:" + selectedValue +
                        "\nmBestValue:" + bestValue +
                        "\nsuffix:" + suffix);

        // A null item is not a CharSequence and reaches toString below, so items must be non-null.
        if (item instanceof CharSequence) {
            text.setText(item + suffix);
        } else {
            text.setText(item.toString() + suffix);
        }

        // Example: with selectedValue 30 and items 15, 24, 30, only the third row gets the header
        // background. Every other row is reset to white with primary text, which matters because
        // rows are recycled.
        if (String.valueOf(item).equals(String.valueOf(selectedValue))) {
            text.setBackgroundColor(context.getResources().getColor(R.color.main_header));
            text.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            text.setBackgroundColor(context.getResources().getColor(R.color.white));
            text.setTextColor(context.getResources().getColor(R.color.primary_text));
        }

        return view;
    }

    /**
     * get item at position
     * @param position
     * @return
     */
    public T getItemAt(int position) {
        // Subclasses override this to change what bindView shows and what getPosition compares,
        // while getItem still returns the stored object.
        return getItem(position);
    }

    /**
     * get position
     *
     * @param value
     * @return
     */
    @Override
    public int getPosition(T value) {
        // Linear scan over getCount rows in which the first matching string form wins; -1 means no
        // match, including for an empty adapter.
        int size = getCount();

        for (int i = 0; i < size; i++) {
            if (String.valueOf(getItemAt(i)).equals(String.valueOf(value))) {
                return i;
            }
        }

        return -1;
    }


}
