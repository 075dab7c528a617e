/*
 * Lists camera resolutions for a spinner from its own sorted list of Resolution objects, not the
 * list held by the parent adapter. getCount, getItem and getSize read that sorted list. getItemAt
 * turns an entry into text such as "1280x720", which the parent's bindView shows and its
 * getPosition matches against.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.hardware.Camera;

import com.dy.live.bean.Resolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 分辨率
 */
public class ResolutionAdapter extends OptionAdapter {

    private List<Resolution> 	sizes = new ArrayList<Resolution>();//分辨率列表

    private Context 			context;

    private int 				layoutResource = 0;

    private int 				dropDownResource = 0;

    /**
     * resolution
     * @param context
     * @param resource
     * @param objects
     */
    public ResolutionAdapter(Context context, int resource, List<Camera.Size> objects, Resolution bestValue) {
        super(context, resource, objects, bestValue);
        List<Resolution> list = new ArrayList<Resolution>();
        for (Camera.Size size : objects) {
            // Each camera size is copied into a Resolution so the list can be sorted by
            // Resolution's ordering.
            list.add(new Resolution(size.width, size.height));
        }

        init(context, list);
    }

    /**
     * 构造方法
     * @param context
     * @param resource
     * @param objects
     */
    public ResolutionAdapter(Context context, int resource, Resolution[] objects, Resolution bestValue) {
        super(context, resource, objects, bestValue);
        // Arrays.asList is backed by the array, so the sort in init reorders the caller's array
        // too.
        init(context, Arrays.asList(objects));
    }

    /**
     * init
     * @param context
     * @param objects
     */
    private void init(Context context, List<Resolution> objects) {
        sizes = objects;

        // Sorts in place by Resolution's natural ordering; positions passed to listeners refer to
        // this sorted order.
        Collections.sort(sizes);

        this.context = context;

        if (layoutResource <= 0) {
            layoutResource = android.R.layout.simple_spinner_item;
        }
    }

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        dropDownResource = resource;
    }

    @Override
    public int getCount() {
        return sizes.size();
    }

    public  Resolution getSize(int position){
        return sizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * get the formatted size
     * @param position
     * @return
     */
    public String formatSize(int position) {
        Resolution size = sizes.get(position);
        // Example: width 1280 and height 720 give "1280x720".
        return "" + size.width + "x" + size.height;
    }

    @Override
    public Object getItemAt(int position) {
        return formatSize(position);
    }

    @Override
    public Object getItem(int position) {
        return getSize(position);
    }

}
