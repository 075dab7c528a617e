package com.dy.live.core;

import android.os.Handler;

import com.dy.live.api.DyHttpApi;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.NameValue;

import java.util.List;

public class DataLoader {
    private static DataLoader instance;
    private static final int MSG_START = 99;
    private static final int MSG_LOAD_LIST = 100;
    private static final int MSG_LOAD_BY_KEY = 101;
    private static final int MSG_RELEASE = 102;


    Handler handler = new MessageHandler(this);
    private HttpCallback listener = new PageLoadListener(this);
    private DyHttpApi api;

    List<NameValue> items;
    NameValue current;
    int index;
    LoadCallback callback;
    private static final int CODE_SESSION_EXPIRED = 605;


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


    public void request(String key, String value, HttpCallback listener) {
        api.login(key, value, listener);
    }

    public void loadList(LoadCallback callback) {
        this.callback = callback;

        api.getAllRtmpAddress(listener);
    }

    public void loadByKey(String key, LoadCallback callback) {
        this.callback = callback;

        api.getAllRtmpAddressForMobile(key,listener);
    }

    public void refresh() {
        api.closeLive(new HttpCallback());
    }

    public void cancel(HttpCallback listener) {
        api.getMyRoom(listener);
    }

    public void loadDetail(String itemKey, LoadCallback callback) {
        this.callback = callback;
        api.startLiveById(itemKey, adapt(callback));
    }
    public void loadPage(String room_address,String id, LoadCallback callback) {
        this.callback = callback;
        api.startLive(room_address,id, adapt(callback));
    }

    private HttpCallback adapt(final LoadCallback callback) {
        return  new CallbackAdapter(this, callback);
    }

    public String getCurrentKey() {
        String key = null;
        if (items != null && index < items.size()) {
            current = items.get(index);
            key = current.value;
        }

        return key;
    }

    public String nextItem() {
        index++;
        return getCurrentKey();
    }

    public String getCurrentId() {
        return current != null ? current.name : null;
    }

    public void fetch(String itemKey, HttpCallback callback) {
        api.setRoomName(itemKey, callback);
    }

    public void stop() {
        api.refreshRoom();
    }


    public interface LoadCallback {
        void onLoaded(List<NameValue> v, int code, String msg);

        void onResult(boolean success, String msg);
    }


}
