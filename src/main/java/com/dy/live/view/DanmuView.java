/*
 * List of text lines that subclasses fill in. They inflate a layout holding a ListView with id
 * listViewDanmu and then call initDanmuList. The public add and clear calls never touch the list
 * directly. Instead they post runnables to the inherited handler, so list changes run in order on
 * that handler's thread. onTextAppended is a hook that subclasses override to react to each new
 * line.
 */
package com.dy.live.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.dy.live.R;
import com.dy.live.adapter.DanmuAdapter;
import com.dy.live.util.DanmuSpans;
import com.dy.live.util.LiveUtils;

import java.util.ArrayList;

public class DanmuView extends FloatBaseView {
    private static final String TAG = "ZC_DanmuView";
    protected ListView listView;

	DanmuAdapter adapter;
	ArrayList<CharSequence> textList;

    public DanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupDanmu();
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDanmu();
    }

    public DanmuView(Context context) {
        super(context);
        setupDanmu();
    }
    
	private void setupDanmu() {
	}
	
    /**
     * Must run after the layout is inflated. Until it does, textList and adapter are null, and the
     * runnables posted by addText or clearText read both.
     */
    public void initDanmuList() {
        listView = (ListView) findViewById(R.id.listViewDanmu);
        textList = new ArrayList<CharSequence>(100);
        
        adapter = new DanmuAdapter(getContext(), R.layout.layout_danmu_item, textList);
        listView.setAdapter(adapter);
        adapter.setItemBackground(R.drawable.circular_danmu_item_bg2);
    }

    // called after a new item has been added to the list
    final void onListUpdated() {
    }

    /**
     * A color span that LiveUtils.isEmpty judges empty is dropped here and never posted.
     */
    public void addSpannableText(String text, int color) {
    	SpannableString span = DanmuSpans.createColorSpan(text, color);
    	if(!LiveUtils.isEmpty(span)){
    		addTextView(span);
    	}
	}
    
    public void addText(CharSequence text) {
    	addTextView(text);
    }

    public void onTextAppended(CharSequence text) {

    }

    /**
     * Empty text is skipped before posting, so no runnable is queued for it.
     */
    private void addTextView(final CharSequence text) {
        Log.i(TAG, "[addTextView] text:" + text);
        if(!LiveUtils.isEmpty(text)){
            handler.post(new AddTextRunnable(this, text));
        }
    }

    public void refresh(CharSequence text) {
        handler.post(new NoOpRunnable(this));
    }

    public void clearText() {
        handler.post(new ClearTextRunnable(this));
    }
}
