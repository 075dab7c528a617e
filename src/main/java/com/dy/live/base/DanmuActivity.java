/*
 * Adapts danmaku client callbacks into abstract display hooks for live-room screens. Connection
 * errors, room-close statuses, incoming messages, popularity counts and notices are each turned
 * into text or a bean. Each result goes to the matching show method that subclasses implement. The
 * three setup hooks from BaseActivity are left empty.
 */
package com.dy.live.base;

import android.os.Bundle;

import com.dy.live.R;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.core.UserSession;
import com.evmeto.lib.danmaku.DanmakuListener;
import com.evmeto.lib.danmaku.DanmakuManager;
import com.evmeto.lib.log.LogHelper;

public abstract class DanmuActivity extends BaseActivity implements DanmakuListener {

    private static final String TAG = "ZC_JAVA_DanmuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    protected boolean isSelfDanmu(LiveToolDanmuBean danmu) {
        // A danmu counts as the user's own when its sender name equals the session nickname; a
        // null danmu is never counted as the user's own.
        if (danmu != null && UserSession.getInstance().getNickname().equals(danmu.getFromName())) {
            return true;
        }
        return false;
    }

    protected abstract void showStatus(int value);

    protected abstract void showPopularity(String num);

    protected abstract void showDanmu(LiveToolDanmuBean value);

    protected abstract void onRoomClosed();

    protected abstract void showRoomCloseMessage(String text);

    protected abstract void showConnectStatus(int what, String desc);

    @Override
    public void onError(int type, int status, Object data) {
        String desc = "";
        switch (type) {
        case DanmakuManager.EVENT_ROOM_STATE:
            // Room-state events produce a success text only for status 1; other statuses leave
            // desc empty, but showConnectStatus is still called.
            if (status == 1) {
                desc = getResources().getString(R.string.toast_danmu_connect_success);
            }
            break;
        case -1:
            desc = getResources().getString(R.string.toast_danmu_connect_error);
            break;
        case DanmakuManager.ERROR_RETRY_LIMIT:
            desc = getResources().getString(R.string.toast_danmu_connect_much);
            break;
        default:
            break;
        }
        showConnectStatus(type, desc);
    }

    @Override
    public void onLiveStatus(int liveStatus, double data) {
        String closeTip = "";
        LogHelper.info(TAG, "[notifyRoomClose] status:" + liveStatus);
        switch (liveStatus) {
        case DanmakuManager.STATUS_UNKNOWN:
            closeTip = getResources().getString(R.string.room_close_default);
            break;
        case DanmakuManager.STATUS_CLOSED_BY_SUPER:
            closeTip = getResources().getString(R.string.room_close_by_super);
            break;
        case DanmakuManager.STATUS_CLOSED_BY_SYSTEM:
            closeTip = getResources().getString(R.string.room_close_by_system);
            break;
        case DanmakuManager.STATUS_CLOSED_BY_OWNER:
            closeTip = getResources().getString(R.string.room_close_by_owner);
            break;
        }
        // Unmatched statuses fall through with an empty tip; the message is always shown before
        // onRoomClosed runs.
        showRoomCloseMessage(closeTip);
        onRoomClosed();
    }

    @Override
    public void onMessage(String event, Object data) {
        LiveToolDanmuBean danmuBean = (LiveToolDanmuBean) data;
        LogHelper.info(TAG, "onDanmakuReceived");
        if (danmuBean != null) {
            // The self flag is set before dispatch so showDanmu can tell the user's own messages
            // apart.
            danmuBean.setFromSelf(isSelfDanmu(danmuBean));

            // Only danmu type 0 is displayed; other types are dropped.
            switch (danmuBean.getDanmuType()) {
            case 0:
                showDanmu(danmuBean);
                break;
            }
        }
    }

    @Override
    public void onKeepLive(int tag, int num, Object data) {
        // Popularity is shown only when tag is 1.
        if (tag == 1) {
            String str = num + "";
            // Counts above 10000 are divided by 10000 and shown with two decimals and a W suffix.
            // For example, 12345 becomes 1.2345 and shows as "1.23W", while exactly 10000 stays
            // "10000". The format uses the default locale.
            if (num > 10000) {
                str = String.format("%.2fW", (num / 10000f));
            }
            showPopularity(str);
        }
    }

    @Override
    public void onNotice(int type) {
        showStatus(type);
    }

}
