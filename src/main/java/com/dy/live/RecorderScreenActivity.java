/*
 * Live screen recording screen, usable only on Android 5.0 (API 21) or later. It binds to
 * ScreenRecorderService and talks to it through the ForScreenService AIDL interface. The start
 * button runs toggleLive, which checks the API level, the network and mobile-network settings
 * before toggleRecording. toggleRecording either stops casting or asks the system for
 * screen-capture permission. A granted result goes to the service's startCapture. UI changes are
 * driven by handler messages such as started, stopped, stopping, error and speed. Incoming danmu
 * and status lines are appended to the danmu list on the handler and also passed to the service
 * with setTitle.
 */
package com.dy.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evmeto.lib.danmaku.DanmakuManager;
import com.evmeto.lib.log.LogHelper;
import com.dy.live.adapter.DanmuAdapter;
import com.dy.live.base.DanmuActivity;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.core.ConfigManager;
import com.dy.live.core.DataLoader;
import com.dy.live.services.ScreenRecorderService;
import com.dy.live.services.aidl.ForScreenService;
import com.dy.live.services.aidl.ForScreenServiceCallback;
import com.dy.live.util.DanmuSpans;
import com.dy.live.util.LiveUtils;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.UIUtils;

import live.Config;

import java.util.ArrayList;

/**
 * 仅在5.0以上支持录制
 */
@SuppressLint("NewApi") public class RecorderScreenActivity extends DanmuActivity {
	private static final boolean ENABLE_LOG = false;
	private static final String TAG = "ZC_JAVA_RecorderScreenActivity";
	/**
	 * onActivityResult acts only on this code with RESULT_OK; any other result posts
	 * MSG_RECORD_ERROR.
	 */
	private static final int REQUEST_SCREEN_CAPTURE = 10;// 请求ScreenCapture
	/**
	 * Package-visible, so other classes in this package can send these codes to the activity
	 * handler.
	 */
	static final int MSG_RECORD_STARTED = 200;
	static final int MSG_RECORD_STOPPED = 201;
	static final int MSG_RECORD_ERROR = 202;
	private static final int MSG_STOPPING = 203;
	private static final int MSG_MOVE_TO_BACK = 204;
	static final int MSG_SHOW_START_DIALOG = 500;// 显示开始直播Dialog
	static final int MSG_UPDATE_SPEED = 600;// 更新码率
	private static final int MSG_UNUSED_300 = 300;
	/**
	 * MSG_UPDATE_SPEED re-posts itself after this many milliseconds for as long as the service
	 * reports casting.
	 */
	static final long SPEED_REFRESH_DELAY_MS = 1000;
	private static final long STOP_DELAY_MS = 3000;

	@Bind(R.id.actionbar_title) TextView actionbarTitle;
	@Bind(R.id.btnStartLive) Button btnStartLive;// 开始直播按钮
	@Bind(R.id.btnHome) Button btnHome;// home按钮
	@Bind(R.id.txtSpeed) TextView txtSpeed;// 速度
	@Bind(R.id.txtLiveCount) TextView txtLiveCount;// 人气
	@Bind(R.id.infoLayout) RelativeLayout infoLayout;
	@Bind(R.id.listViewDanmu) ListView listViewDanmu;
	@Bind(R.id.fold_danmu_layout) LinearLayout foldDanmuLayout;
	@Bind(R.id.danmu_layout) FrameLayout danmuLayout;
	@Bind(R.id.listviewGiftDanmu) ListView listviewGiftDanmu;
	@Bind(R.id.gift_recorder_layout) LinearLayout giftRecorderLayout;

	private ConfigManager liveSettings;

	private DataLoader liveManager;

	DanmakuManager danmakuManager;

	/**
	 * Set when the capture permission screen is launched and cleared in onActivityResult, so
	 * repeated start presses cannot stack permission requests.
	 */
	boolean isActivityPending = false;
	/**
	 * 录制Service是否已绑定
	 */
	boolean isServiceBound;
	/**
	 * The service binds asynchronously, so this can be null; every call site except
	 * toggleRecording and onActivityResult checks for null first.
	 */
	ForScreenService screenService;// aidl:和ScreenRecorderService通信

	private ServiceConnection serviceConnection = new ScreenServiceConnection(this);
	/**
	 * 界面是否处于前台
	 */
	protected boolean isResumed;

	/**
	 * Last granted capture request. Its path is always null here, and its mobile flag copies
	 * useMobileSettings.
	 */
	ActivityResult pendingResult;
	/**
	 * Text shown by MSG_UPDATE_SPEED; it starts empty, so the first refresh clears the label.
	 */
	String speedText = "";
	ForScreenServiceCallback screenCallback = new ScreenServiceCallback(this);

	/** danmu */
	ArrayList<CharSequence> danmuMessages;// 弹幕消息
	DanmuAdapter danmuAdapter;
	private ArrayList<CharSequence> giftMessages;// 礼物消息
	private DanmuAdapter giftAdapter;

	/**
	 * Reset to false in onCreate and passed unchanged to startCapture and into pendingResult.
	 */
	boolean useMobileSettings;

	@Override protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it already exists when the base class's
		// onCreate runs.
		setContentView(R.layout.activity_screen_main);
		super.onCreate(savedInstanceState);
		liveManager = DataLoader.getInstance();
		danmakuManager = new DanmakuManager();
		// The activity itself receives the danmaku manager's events.
		danmakuManager.setListener(this);
		liveSettings = ConfigManager.getInstance();
		useMobileSettings = false;
	}

	@Override protected void onStart() {
		super.onStart();
		// Binds on every start. Because binding completes later, isLiving() below returns false
		// while screenService is still null, which shows the start label and hides btnHome.
		startScreenService();
		try {
			if (null != screenService) screenService.release();
			if (isLiving()) {
				btnStartLive.setText(R.string.screen_recorder_stop);
				btnHome.setVisibility(View.VISIBLE);
			} else {
				btnStartLive.setText(R.string.screen_recorder_start);
				btnHome.setVisibility(View.INVISIBLE);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override protected void onResume() {
		super.onResume();
		ensureLoggedIn();
		isResumed = true;
	}

	@Override protected void onPause() {
		super.onPause();
		try {
			// Going to the background stops an active cast through the service.
			if (null != screenService && screenService.isCasting()) {
				screenService.stopCasting();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		isResumed = false;
	}

	@Override protected void onStop() {
		super.onStop();
		dismissDialog();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		try {
			if (null != screenService && screenService.isCasting()) {
				// onRoomClosed runs stopRecorder, which does work only while the service still
				// reports casting.
				onRoomClosed();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		setKeepScreenOn(false);
		if (null != danmakuManager) danmakuManager.release();
		// Mirrors startScreenService: unbind only when the bind was made, which happens only on
		// API 21 or later.
		if (LiveUtils.isLollipopOrLater() && isServiceBound) {
			unbindService(serviceConnection);
		}
		isServiceBound = false;
	}

	@Override protected void initData() {
		super.initData();
		// Each list starts with room for 200 lines and belongs to its adapter; lines are added
		// through ScreenAddDanmuRunnable.
		danmuMessages = new ArrayList<CharSequence>(200);
		danmuAdapter = new DanmuAdapter(this, R.layout.layout_danmu_item, danmuMessages);
		listViewDanmu.setAdapter(danmuAdapter);
		giftMessages = new ArrayList<>(200);
		giftAdapter = new DanmuAdapter(this, R.layout.layout_danmu_item, giftMessages);
		listviewGiftDanmu.setAdapter(giftAdapter);
	}

	@Override protected void initListeners() {
		super.initListeners();
	}

	@Override protected void initViews() {
		super.initViews();
		actionbarTitle.setText("屏幕录制");
		foldDanmuLayout.setVisibility(View.GONE);
		// The info bar stays hidden until MSG_RECORD_STARTED shows it.
		infoLayout.setVisibility(View.INVISIBLE);
	}

	@Override protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	private void startScreenService() {
		if (LiveUtils.isLollipopOrLater()) {
			setKeepScreenOn(true);
			bindService(
					new Intent(this, ScreenRecorderService.class),
					serviceConnection, Context.BIND_AUTO_CREATE);
			isServiceBound = true;
		} else {
			showToast(getResources().getString(R.string.toast_screen_api_lower_21));
		}
	}

	/**
	 * A RemoteException is logged and treated as not casting, so callers fall back to the idle
	 * state.
	 */
	private boolean isLiving() {
		boolean isCasting = false;
		try {
			if (null != screenService && screenService.isCasting()) {
				isCasting = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return isCasting;
	}

	@Override public void onBackPressed() {
		if (!isLiving()) {//录制过程不接受退出命令
			finish();
		} else {
			showToast(getResources().getString(R.string.toast_isLiving_will_not_return));
		}
	}

	/**
	 * StartRecorder after a user grant the permission.
	 */
	@Override
	@SuppressLint("NewApi") protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared for every result, so the start button can ask for permission again after a
		// denial.
		isActivityPending = false;
		LogHelper.info(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
		// A declined permission comes back without RESULT_OK and ends in MSG_RECORD_ERROR, which
		// dismisses the starting dialog.
		if (resultCode == RESULT_OK && requestCode == REQUEST_SCREEN_CAPTURE) {
			if (Config.DEBUG) LogHelper.info(TAG, "path:" + null);
			if (LiveUtils.isLollipopOrLater()) {
				try {
					// Forwards the system grant with a null path, so the service creates the
					// capture from the returned data.
					screenService.startCapture(requestCode, resultCode, data, null, useMobileSettings);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				if (Config.DEBUG) {
					LogHelper.error("xxx_onActivityResults", "requestCode==" + requestCode + "\nresultCode==" + resultCode + "\nData==" + data + "\nPath==" + null + "\nisUseMobileSettings==" + useMobileSettings + "\n");
				}
				pendingResult = new ActivityResult(requestCode, resultCode, data, null, useMobileSettings);
			}
		} else {
			handler.sendEmptyMessage(MSG_RECORD_ERROR);
		}
	}

	@Override @OnClick({
			R.id.btnStartLive, R.id.btnHome,
			R.id.btnClose,
			R.id.btnGiftRecord,
			R.id.danmu_layout_toggle,
	}) public void onClick(View v) {
		// Rapid repeated clicks are dropped before any branch runs.
		if (UIUtils.isRapidClick()) return;
		switch (v.getId()) {
			case R.id.btnStartLive:// 开始推流
				toggleLive();
				break;
			case R.id.btnHome:// 移除直播画面到后台
				moveTaskToBack(true);
				break;
			case R.id.btnClose:// 关闭按钮
				onBackPressed();
				break;
		}
	}

	/**
	 * 检测系统版本和网络；移动网络下参数高于推荐值时先提示，否则直接开启/关闭录制
	 */
	private void toggleLive() {
		if (!LiveUtils.isLollipopOrLater()) {
			showToast(getResources().getString(R.string.toast_screen_api_lower_21));
			return;
		}
		if (!isNetworkAvailable()) {
			showToast(getResources().getString(R.string.tip_network_error));
			return;
		}

		// Applies only when starting: during a live session this is false and the press goes
		// straight to toggleRecording. When starting on mobile data, whether the configured width,
		// height, fps and bps count as too high is left to isPreviewParamInvalid.
		boolean isMobileAndNotRecommend = !isLiving()
				&& isMobileNetwork()
				&& LiveUtils.isPreviewParamInvalid(liveSettings.getScreenWidth(), liveSettings.getScreenHeight(), liveSettings.getScreenFps(), liveSettings.getScreenBps());

		if (isMobileAndNotRecommend) {// 移动网络参数不推荐
			// The dialog replaces the start; the recording begins later only from its listener.
			showMobileBitrateDialog();
		} else {
			toggleRecording();
		}
	}

	/**
	 * 是否对码率进行重新推荐
	 */
	private void showMobileBitrateDialog() {
		String msgHint = getResources().getString(R.string.hint);
		// Builds the text from the PRESET_LOW values in the order resolution, bitrate, frame rate.
		String msgContent = "分辨率:" + RecorderParam.PRESET_LOW.width + "x" + RecorderParam.PRESET_LOW.height + ",码率:" + RecorderParam.PRESET_LOW.bitrate + ",帧率:" + RecorderParam.PRESET_LOW.fps;
		msgContent = "你当前是移动网络，高于推荐值(" + msgContent + "),是否需要更改为推荐值?";
		showDialog(this, SweetAlertDialog.WARNING_TYPE, msgHint, msgContent, "设置为推荐值", "否，继续录制", new ScreenStartConfirmListener(this));
	}

	/**
	 * 1.开启/关闭录制服务
	 */
	final void toggleRecording() {
		try {
			// This method calls screenService without a null check, so it needs a bound service.
			if (screenService.isCasting()) {
				if (Config.DEBUG) LogHelper.info(TAG, "[]stopOnUiThread");
				screenService.release();
				// Runs the same stop path as room closure after releasing the service.
				onRoomClosed();
			} else {
				if (Config.DEBUG) LogHelper.info(TAG, "[]startActivityForResult");
				// The progress dialog is queued before the permission screen opens. It is
				// dismissed by MSG_RECORD_STARTED, MSG_RECORD_STOPPED or MSG_RECORD_ERROR.
				handler.sendEmptyMessage(MSG_SHOW_START_DIALOG);
				if (!isActivityPending) {
					startActivityForResult(screenService.getResultIntent(), REQUEST_SCREEN_CAPTURE);
					isActivityPending = true;
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override public void showNetworkError() {
		super.showNetworkError();
	}

	@Override public void onNetworkConnected() {
		super.onNetworkConnected();
		// When the network comes back during a recording, the room state is refreshed.
		if (isLiving()) {//录制过程中有网络
			refreshLiveState();
		}
	}

	@Override public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case MSG_MOVE_TO_BACK:
				moveTaskToBack(true);
				break;
			case MSG_RECORD_STARTED:// 开启录屏成功
				// These two helpers are empty, so only the visibility and text changes below have
				// an effect.
				prepareRecordUi();
				clearRecordUi();
				infoLayout.setVisibility(View.VISIBLE);
				danmuLayout.setVisibility(View.VISIBLE);
				btnStartLive.setText(R.string.screen_recorder_stop);
				btnHome.setVisibility(View.VISIBLE);
				dismissDialog();
				showToast(getResources().getString(R.string.toast_recorder_started));
				showColoredText(getResources().getString(R.string.toast_recorder_started), Color.RED);
				break;
			case MSG_RECORD_STOPPED:// 停止录屏(服务结束)
				if (txtSpeed != null) txtSpeed.setText("");
				btnStartLive.setText(R.string.screen_recorder_start);
				btnHome.setVisibility(View.INVISIBLE);
				clearRecordUi();
				giftRecorderLayout.setVisibility(View.INVISIBLE);
				infoLayout.setVisibility(View.INVISIBLE);
				danmuLayout.setVisibility(View.INVISIBLE);
				dismissDialog();
				showToast(getResources().getString(R.string.toast_recorder_stopped));
				showColoredText(getResources().getString(R.string.toast_recorder_stopped), Color.RED);
				break;
			case MSG_STOPPING:// 正在停止
				// The stopping prompt is shown only while the activity is in the foreground.
				if (isResumed) {
					dismissDialog();
					showPrompt(this, getResources().getString(R.string.dialog_stopping), null);
				}
				break;
			case MSG_RECORD_ERROR:// 录制错误
				dismissDialog();
				break;
			case MSG_SHOW_START_DIALOG:// 显示开始对话框
				showDialog(this, SweetAlertDialog.PROGRESS_TYPE, getResources().getString(R.string.dialog_starting), null, null, getResources().getString(R.string.dialog_no), new ScreenExitDialogListener(this));
				break;
			case MSG_UPDATE_SPEED:// 更新码率
				// Shows the latest speedText, then schedules the next refresh. For example, a
				// refresh at t shows the text and posts the next one for t+1000 ms, and the chain
				// stops at the first refresh after casting ends.
				txtSpeed.setText(speedText);
				try {
					if (null != screenService && screenService.isCasting()) {
						handler.sendEmptyMessageDelayed(MSG_UPDATE_SPEED, SPEED_REFRESH_DELAY_MS);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	private void prepareRecordUi() {
	}

	private void clearRecordUi() {
	}

	@Override public void onRoomClosed() {
		stopRecorder();
	}

	@Override protected void showConnectStatus(int status, String msg) {
		showColoredText(msg, Color.GREEN);
		// After reaching the danmaku retry limit, the record UI is cleared in addition to showing
		// the status line.
		if (status == DanmakuManager.ERROR_RETRY_LIMIT) {
			clearRecordUi();
		}
	}

	@Override protected void showRoomCloseMessage(String msg) {
		showColoredText(msg, Color.RED);
	}

	@Override protected void showPopularity(String msg) {
		// The popularity text is posted to the handler, so ScreenLiveCountRunnable runs it on the
		// handler's thread.
		handler.post(new ScreenLiveCountRunnable(this, msg));
	}

	@Override protected void showStatus(int status) {
	}

	@Override protected void showDanmu(LiveToolDanmuBean danmuBean) {
		// Emoticons are replaced before the spans are built; an empty result is dropped, otherwise
		// the line is shown locally and forwarded to the service.
		danmuBean.setContent(LiveUtils.replaceEmoticons(danmuBean.getContent()));
		SpannableStringBuilder text = DanmuSpans.createDanmuText(this, danmuBean);
		if (LiveUtils.isEmpty(text)) {
			return;
		}
		appendDanmuText(text);
		sendDanmu(text);
	}

	void showColoredText(String prompt, int color) {
		Spanned text = DanmuSpans.createColorSpan(prompt, color);
		appendDanmuText(text);
	}

	private void appendDanmuText(Spanned text) {
		// Empty text is ignored, and nothing is queued before initData has created the adapter.
		if (LiveUtils.isEmpty(text)) {
			return;
		}
		if (danmuAdapter != null) {
			handler.post(new ScreenAddDanmuRunnable(this, text));
		}
	}

	/**
	 * 停止录制服务
	 */
	private void stopRecorder() {
		try {
			if (Config.DEBUG) LogHelper.info(TAG, "[stopRecorder]");
			// Does nothing unless the service exists and reports casting, so repeated calls are
			// harmless.
			if (null == screenService || !screenService.isCasting()) return;

			// Queues the stopping prompt before closing danmaku and calling the service.
			handler.sendEmptyMessage(MSG_STOPPING);
			// 重置弹幕记录器
			if (danmakuManager != null) {
				danmakuManager.close();
			}
			// Catches every Exception, not just RemoteException, so failures here are only logged.
			screenService.startCasting();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showLiveVerifyDialog() {
		String msgTitle = getResources().getString(R.string.dialog_live_verify_title);
		String msgContent = getResources().getString(R.string.dialog_live_verify_content);
		String msgConfirm = getResources().getString(R.string.dialog_yes);
		String msgCancel = getResources().getString(R.string.dialog_no);
		// Button results go to PhoneInputListener.
		showDialog(
				this, 6,
				msgTitle, msgContent, msgConfirm, msgCancel,
				new PhoneInputListener(this));
	}

	/**
	 * 发送弹幕
	 */
	public void sendDanmu(CharSequence danmu) {
		try {
			// Without a bound service the text is shown only in the local list.
			if (null != screenService) screenService.setTitle(danmu);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 刷新直播状态
	 */
	final void refreshLiveState() {
		liveManager.refreshRoom();
	}

	/**
	 * Holds the values of one capture request as passed to startCapture; it is only written in
	 * onActivityResult.
	 */
	class ActivityResult {
		private int requestCode;
		private int resultCode;
		private Intent data;
		private String path;
		private boolean useMobileSettings;

		ActivityResult(int requestCode, int resultCode, Intent data, String path, boolean useMobileSettings) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
			this.path = path;
			this.useMobileSettings = useMobileSettings;
		}

		public Intent getData() {
			return data;
		}

		public String getPath() {
			return path;
		}

		public int getRequestCode() {
			return requestCode;
		}

		public int getResultCode() {
			return resultCode;
		}

		public boolean isUseMobileSettings() {
			return useMobileSettings;
		}
	}
}
