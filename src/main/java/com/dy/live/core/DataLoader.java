/*
 * Holds the list of stream addresses fetched from DyHttpApi, walks it by index, and starts or
 * closes a live session. List loads are answered through PageLoadListener into the package-private
 * items, current, index and callback fields, which that listener and MessageHandler use directly;
 * start calls reply through CallbackAdapter. Each load or start call replaces callback, so only
 * the latest caller hears results, delayed retries included.
 */
package com.dy.live.core;

import android.os.Handler;

import com.dy.live.api.DyHttpApi;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.NameValue;

import java.util.List;

public class DataLoader {
    private static DataLoader instance;
    private static final int MSG_START = 99;
    static final int MSG_LOAD_LIST = 100;
    static final int MSG_START_LIVE_BY_ID = 101;
    static final int MSG_RELEASE = 102;


    /**
     * Handler's no-argument constructor binds to the Looper of the thread that builds it, so the
     * first getInstance call must run on a thread with a Looper, and retries run there.
     */
    Handler handler = new MessageHandler(this);
    private HttpCallback listener = new PageLoadListener(this);
    private DyHttpApi api;

    List<NameValue> items;
    NameValue current;
    int index;
    LoadCallback callback;
    static final int CODE_SESSION_EXPIRED = 605;


    private DataLoader() {
        api = DyHttpApi.getInstance();


    }

    public static DataLoader getInstance() {
        if (instance == null) {
            instance = new DataLoader();
        }
        return instance;
    }

    public boolean isReady() {
        return api.isSessionValid();
    }


    public void login(String name, String pwd, HttpCallback listener) {
        api.login(name, pwd, listener);
    }

    public void loadList(LoadCallback callback) {
        this.callback = callback;

        api.getAllRtmpAddress(listener);
    }

    public void loadListForMobile(String mobile, LoadCallback callback) {
        this.callback = callback;

        api.getAllRtmpAddressForMobile(mobile,listener);
    }

    public void closeLive() {
        api.closeLive(new HttpCallback());
    }

    public void getMyRoom(HttpCallback listener) {
        api.getMyRoom(listener);
    }

    public void startLiveById(String id, LoadCallback callback) {
        this.callback = callback;
        api.startLiveById(id, adapt(callback));
    }
    public void startLive(String mobile,String id, LoadCallback callback) {
        this.callback = callback;
        api.startLive(mobile,id, adapt(callback));
    }

    private HttpCallback adapt(final LoadCallback callback) {
        return  new CallbackAdapter(this, callback);
    }

    /**
     * Also moves current to the item at index; returns null when no list is loaded or index is
     * past the end.
     */
    public String getCurrentUrl() {
        String url = null;
        if (items != null && index < items.size()) {
            current = items.get(index);
            url = current.value;
        }

        return url;
    }

    /**
     * With three items at index 2, this moves index to 3 and returns null, while getCurrentId
     * still reports the third item.
     */
    public String nextItem() {
        index++;
        return getCurrentUrl();
    }

    public String getCurrentId() {
        return current != null ? current.name : null;
    }

    public void setRoomName(String roomName, HttpCallback callback) {
        api.setRoomName(roomName, callback);
    }

    public void refreshRoom() {
        api.refreshRoom();
    }


    public interface LoadCallback {
        void onLoaded(List<NameValue> list, int code, String msg);

        void onResult(boolean success, String msg);
    }


}
