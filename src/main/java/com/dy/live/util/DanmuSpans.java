/*
 * Turns chat data into styled text for the list rows: createDanmuText colours the sender and the
 * content separately, and createColorSpan colours one whole string.
 */
package com.dy.live.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dy.live.R;
import com.dy.live.bean.LiveToolDanmuBean;

/**
 * Builds the coloured text of the chat rows.
 */
public class DanmuSpans {

    /**
     * "nickname: content", the nickname in orange and the content in white. Empty when the
     * content is empty.
     */
    public static SpannableStringBuilder createDanmuText(Context context, LiveToolDanmuBean bean) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        String content = bean.getContent();
        if (LiveUtils.isEmpty(content)) {
            return text;
        }
        String name = bean.getFromName();
        // With no name, only the content is added, in white from index 0.
        if (!LiveUtils.isEmpty(name)) {
            // The orange span covers the full-width colon too. For the name "Tom" and the content
            // "hi", orange runs from 0 to 4 and white from 4 to 6.
            text.append(name + "：");
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange_color)),
                    0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int start = text.length();
        text.append(content);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static SpannableString createColorSpan(String text, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Null becomes empty text, and an empty string gets no span.
        if (span.length() > 0) {
            span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
