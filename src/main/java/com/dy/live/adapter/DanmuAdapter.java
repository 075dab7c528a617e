/*
 * Adapts a list of character sequences into list rows, one TextView per row. Each row is inflated
 * from the layout given to a constructor, or reused when the list hands back a convertView. A
 * ViewHolder cached in the view's tag means the text view is looked up once per view. The text
 * size and background from the two setters are applied only when a view's holder is first built,
 * so they should be set before the adapter is attached.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dy.live.R;

import java.util.Arrays;
import java.util.List;

public class DanmuAdapter extends ArrayAdapter<CharSequence> {

    private static final String TAG 			= "ZC_DanmuAdapter";

    /**
     * Holds the row's text view so recycled rows skip findViewById; it is stored in the row's tag.
     */
    private static class ViewHolder {
        TextView textView;
    }

    //context
    private Context 					context;

    //布局加载器
    private LayoutInflater 				inflater;

    //布局Id
    private int 						layoutResource;

    //数据集
    private List<CharSequence> 			items;

    /**
     * 构造方法
     * @param context
     * @param resource
     * @param objects
     */
    public DanmuAdapter(Context context, int resource, List<CharSequence> objects) {
        super(context, resource, objects);
        // init ignores the textViewResourceId argument of 0; getView finds the text view by its
        // fixed id instead.
        init(context, resource, 0, objects);
    }

    /**
     * 构造方法
     * @param context
     * @param resource
     * @param objects
     */
    public DanmuAdapter(Context context, int resource, CharSequence[] objects) {
        super(context, resource, objects);
        // Arrays.asList wraps the array without copying, so items and the caller's array share
        // elements.
        init(context, resource, 0, Arrays.asList(objects));
    }

    /**
     * 初始化
     * @param context
     * @param resource
     * @param textViewResourceId
     * @param objects
     */
    private void init(Context context, int resource, int textViewResourceId,
                      List<CharSequence> objects) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = objects;
        layoutResource = resource;
    }

    /**
     * 设置条目的字体大小
     */
    private int 						textSize 				= 12;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置条目的背景样式
     */
    private int 					itemBackground 					= R.drawable.circular_danmu_item_bg;

    public void setItemBackground(int itemBackground) {
        this.itemBackground = itemBackground;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutResource, parent, false);
        }

        ViewHolder holder;
        // A null tag marks a freshly inflated view. Once tagged, a view keeps the size and
        // background it got here, even if the setters are called later.
        if (convertView.getTag() == null) {
            holder = new ViewHolder();
            // The row layout must contain a TextView with id txtdanmuItem, or the calls below fail
            // on null.
            holder.textView = (TextView) convertView.findViewById(R.id.txtdanmuItem);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            holder.textView.setBackgroundResource(itemBackground);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getItem reads from ArrayAdapter's own list, the one passed to super.
        CharSequence item = getItem(position);

        holder.textView.setText(item);

        return convertView;
    }
}
