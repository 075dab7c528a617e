/*
 * Base for the app's activities: it registers each instance with AppActivityManager, runs the
 * subclass setup hooks, tracks connectivity and forwards UI requests to SoraApplication. Creation
 * binds views and then calls initViews, initData and initListeners in that order. Between onResume
 * and onPause a NetworkReceiver listens for connectivity changes. It updates the static
 * SoraApplication.networkType, the Config values and this activity's networkAvailable flag, then
 * calls onNetworkConnected or showNetworkError. Messages sent to the public handler reach
 * handleMessage, which subclasses override.
 */
package com.dy.live.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dy.live.LoginActivity;
import com.dy.live.R;
import com.dy.live.core.DataLoader;
import com.dy.live.util.UIUtils;
import com.evmeto.lib.analytics.AnalyticsAgent;
import com.evmeto.lib.log.LogHelper;
import com.evmeto.lib.util.activity.AppActivityManager;

import live.Config;

public abstract class BaseActivity extends ActionBarActivity implements View.OnClickListener {

    private static final String TAG = "ZC_BaseActivity";
    private NetworkReceiver networkReceiver;

    /**
     * Delivers each message it receives to handleMessage below through BaseActivityHandler.
     */
    public Handler handler = new BaseActivityHandler(this);
    /**
     * Starts true, so onNetworkConnected fires only after a disconnect broadcast has first set it
     * false.
     */
    protected boolean networkAvailable = true;
    /**
     * Guards registerNetworkReceiver and unregisterNetworkReceiver against registering twice or
     * unregistering a receiver that is not registered.
     */
    private boolean receiverRegistered;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added here and removed in onDestroy, so the manager tracks this activity for its whole
        // lifetime.
        AppActivityManager.getInstance().addActivity(this);
        // Hide title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        ButterKnife.bind(this);
        // Subclass hooks run in a fixed order: views first, then data, then listeners.
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so a paused activity does
        // not react to connectivity changes.
        registerNetworkReceiver();
        // Analytics pages are named by the runtime subclass name, started here and ended in
        // onPause.
        AnalyticsAgent.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterNetworkReceiver();
        AnalyticsAgent.onPageEnd(this, getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar's home button is handled here, and it behaves like Back; any other
        // item goes to the superclass.
        boolean result = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            result = true;
            break;
        }
        if (!result) {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * These helpers delegate to SoraApplication, which shows the UI directly or posts it to its
     * handler depending on the calling thread.
     */
    public void showToast(String text) {
        SoraApplication.getInstance().showToast(text);
    }

    public void showLongToast(String text) {
        SoraApplication.getInstance().showLongToast(text);
    }

    public void showAlert(Activity activity, String title, String msg) {
        SoraApplication.getInstance().showAlert(activity, title, msg);
    }

    public void showNotice(Activity activity, String title, String msg) {
        SoraApplication.getInstance().showNotice(activity, title, msg);
    }

    public void showPrompt(Activity activity, String title, String msg) {
        SoraApplication.getInstance().showPrompt(activity, title, msg);
    }

    public void showDialog(Activity activity, int type, String title, String content,
                           String left, String right, UIUtils.DialogCallback callback) {
        SoraApplication.getInstance()
                .showDialog(activity, type, title, content, left, right, callback);
    }

    public void dismissDialog() {
        SoraApplication.getInstance().dismissDialog();
    }

    /**
     * Returns false when DataLoader is not ready. By then it has already shown a toast, opened
     * LoginActivity and finished this activity, so callers should stop what they were doing.
     */
    public boolean ensureLoggedIn() {
        boolean result = true;
        if (!DataLoader.getInstance().isReady()) {
            showToast(getResources().getString(R.string.toast_login_invalid));
            openLoginScreen();
            finish();
            result = false;
        }
        return result;
    }

    public void openLoginScreen() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void setKeepScreenOn(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public boolean isMobileNetwork() {
        // Reads the static network type shared by all activities; any registered NetworkReceiver
        // may have written it.
        return SoraApplication.networkType == SoraApplication.NETWORK_MOBILE;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    /**
     * Called by NetworkReceiver only when the network comes back after a disconnect; empty by
     * default.
     */
    public void onNetworkConnected() {
    }

    public void showNetworkError() {
        showLongToast(getString(R.string.toast_network_error));
    }

    public void handleMessage(Message msg) {
    }

    public void goBack() {
        finish();
    }

    public void goBack(View v) {
        goBack();
    }

    public String getStringById(int id) {
        return getResources().getString(id);
    }

    protected void registerNetworkReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkReceiver();
            // Registered on the application context; unregisterNetworkReceiver must use the same
            // context to remove it.
            getApplicationContext().registerReceiver(networkReceiver, filter);
            receiverRegistered = true;
        }
    }

    public void unregisterNetworkReceiver() {
        if (networkReceiver != null && receiverRegistered) {
            getApplicationContext().unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService
                        (Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network, or one that is not connected, counts as a disconnect.
                if (networkInfo != null && networkInfo.isConnected()) {
                    String type = networkInfo.getTypeName();
                    LogHelper.info(TAG, "[onReceive] type:" + type);
                    // Only the WIFI and MOBILE type names update the stored values; any other
                    // connected type leaves the previous networkType and Config values in place.
                    if (type.equalsIgnoreCase("WIFI")) {
                        SoraApplication.networkType = SoraApplication.NETWORK_WIFI;
                        Config.NETWORK_TYPE = "WIFI";
                        Config.PUSH_URL = "";
                    } else if (type.equalsIgnoreCase("MOBILE")) {
                        SoraApplication.networkType = SoraApplication.NETWORK_MOBILE;
                        Config.NETWORK_TYPE = "MOBILE";
                        // For mobile, PUSH_URL holds the subtype name, a space and the numeric
                        // subtype code.
                        Config.PUSH_URL = networkInfo.getSubtypeName() + " " + networkInfo
                                .getSubtype();
                    }
                    LogHelper.info(TAG, "[onReceive] connect " + Config.NETWORK_TYPE + " " +
                                  Config.PUSH_URL
                    );
                    // Only the change from disconnected to connected calls onNetworkConnected;
                    // repeated connected broadcasts just refresh the type.
                    if (networkAvailable == false) {
                        networkAvailable = true;
                        LogHelper.info(TAG, "[onReceive] network connect");
                        onNetworkConnected();
                    }
                } else {
                    // Unlike reconnection, this branch has no transition check, so each
                    // disconnected broadcast shows the error toast again.
                    LogHelper.info(TAG, "[onReceive] network disconnect");
                    SoraApplication.networkType = 0;
                    networkAvailable = false;
                    showNetworkError();
                }
            }
        }
    }
}
