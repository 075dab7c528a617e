/*
 * Android UI helpers built around two process-wide singletons: one Toast reused for every message
 * and one SweetAlertDialog that each showDialog call replaces. showDialog wires
 * ConfirmClickListener, CancelClickListener and DialogCancelListener to the caller's callback, and
 * dismissDialog cancels whichever dialog is current. Floating windows are added through
 * WindowManager and measured, and when no coordinates are given they are repositioned by gravity
 * from the screen size. Also included are a 500 ms click debounce, dp conversion, bitmap scaling
 * and PNG streaming.
 */
package com.dy.live.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.base.SoraApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 
 * 常用的UI工具类，主要包括：显示Toast，对话框，图像缩放，创建全局悬浮等
 * 
 */
public class UIUtils {

	private static final String TAG = "ZC_JAVA_UIUtils";

	public static int warningType = SweetAlertDialog.WARNING_TYPE;

	public static int errorType = SweetAlertDialog.ERROR_TYPE;

	public static int progressType = SweetAlertDialog.PROGRESS_TYPE;

	/**
	 * Both toast methods share this toast, which is created with the first caller's context; later
	 * calls only swap the text, so a new message replaces the one on screen instead of queueing.
	 */
	private static Toast toast;

	/**
	 * Only one dialog is tracked, and each showDialog call replaces this reference, so
	 * dismissDialog reaches only the latest dialog.
	 */
	private static SweetAlertDialog dialog;
	
	/**
	 * Holds the time in ms of the last click that isRapidClick accepted; it starts at 0, so the
	 * first call is never rapid.
	 */
	private static long lastClickTime;

	public static void showCenteredToast(Context context, String msg) {
		if (msg == null || "".equals(msg))
			return;

		Log.i(TAG, "[showToast] msg:" + msg);

		// Centering is set only when the toast is created, and showToast may create it first;
		// whichever method runs first decides the position for both.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(msg);
		}
		toast.show();

	}

	public static void showToast(Context context, String msg) {
		if (msg == null || "".equals(msg))
			return;

		Log.i(TAG, "[showToast] msg:" + msg);

		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();

	}

	/**
	 * onConfirm and onCancelClick run only after ConfirmClickListener and CancelClickListener have
	 * dismissed the dialog.
	 */
	public interface DialogCallback {

		public void onConfirm(SweetAlertDialog dialog);

		public void onCancel();

		public void onCancelClick(SweetAlertDialog dialog);

	}

	public static void showErrorDialog(Activity activity, String title, String text) {
		showDialog(activity, errorType, title, text, null, null, null);
	}

	public static void showWarningDialog(Activity activity, String title, String text) {
		showDialog(activity, warningType, title, text, null, null, null);
	}

	public static void showProgressDialog(Activity activity, String title, String text) {
		showDialog(activity, progressType, title, text, null, null, null);
	}

	/**
	 * 
	 * @Title: showDialog
	 * @Description: 显示Dialog
	 * 
	 * @param type
	 *            对话框的类型
	 * @param confirmStr
	 *            第一按钮的文本内容
	 * @param cancelStr
	 *            第二按钮的文本内容
	 * @param callback
	 *            按钮点击及取消的回调，可为null
	 */
	@SuppressLint("NewApi")
	public static void showDialog(Activity activity, int type, String title, String text, String confirmStr, String cancelStr,
			final DialogCallback callback) {

		Log.i(TAG, "[showDialog] type:" + type + ",title:" + title + ",text:" + text);

		// Cancelling the previous dialog fires the OnCancelListener registered for it before the
		// new dialog takes its place.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}

		dialog = new SweetAlertDialog(activity, type);

		dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));

		// Back presses and outside touches cannot close it, so it closes through its buttons,
		// dismissDialog or a later showDialog.
		dialog.setCancelable(false);

		// 设置按钮的点击回调
		dialog.setConfirmClickListener(new ConfirmClickListener(callback));

		dialog.setCancelClickListener(new CancelClickListener(callback));

		dialog.setOnCancelListener(new DialogCancelListener(callback));

		// When LiveUtils.isEmpty reports a label as empty, the library's default button text
		// stays.
		if (!LiveUtils.isEmpty(confirmStr)) {
			dialog.setConfirmText(confirmStr);
		}

		if (!LiveUtils.isEmpty(cancelStr)) {
			dialog.setCancelText(cancelStr);
		}

		dialog.setTitleText(title);

		dialog.setContentText(text);

		// A finishing or destroyed activity still gets a dialog object, which becomes the tracked
		// dialog, but no window is shown.
		if (!activity.isFinishing() && !activity.isDestroyed()) {// 检测有效性
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

		Log.i(TAG, "[showDialog] " + dialog.isShowing());

	}

	public static void dismissDialog() {

		Log.i(TAG, "[dismissDialog] ");

		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/**
	 * 
	 * @Title: createFloatView
	 * @Description: 创建悬浮Window
	 * 
	 * @param wm
	 *            WindowManager
	 * @param x
	 *            悬浮窗的X偏移量，为-1时不设置
	 * @param y
	 *            悬浮窗的Y偏移量，为-1时不设置
	 * @param gravity
	 *            x与y均为-1时悬浮窗的位置摆放策略
	 */
	@SuppressWarnings("deprecation")
	public static LayoutParams createFloatView(final WindowManager wm, final View view, int x, int y, final int gravity) {
		return createFloatViewWithType(wm, view, x, y, gravity, LayoutParams.TYPE_PHONE);
	}

	public static LayoutParams createFloatViewWithType(final WindowManager wm, final View view, int x, int y, final int gravity, int type) {

		LogHelper.info(TAG, "[createFloatView] x" + x + ",y:" + y);

		LayoutParams params = new LayoutParams();

		params.type = type;

		params.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE lets key input go to the windows behind the floating view.
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
		// 设置窗口位置

		if (x != -1)
			params.x = x;

		if (y != -1)
			params.y = y;

		// With top-left gravity, x and y are offsets from the screen's top-left corner, and any
		// coordinate left unset stays 0.
		params.gravity = Gravity.START | Gravity.TOP;

		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;

		wm.addView(view, params);

		// Measuring with UNSPECIFIED specs gives the view's natural size, which is stored in
		// params and used for gravity placement.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		params.width = view.getMeasuredWidth();

		params.height = view.getMeasuredHeight();

		LogHelper.info(TAG, "[createFloatView]width:" + view.getMeasuredWidth() + ",Height:" + view.getMeasuredHeight());

		// Gravity placement runs only when both coordinates are -1; when just one is -1, that one
		// stays 0 and the other is used as given.
		if (x == -1 && y == -1) {
			adjustLayoutPosition(params, view.getMeasuredWidth(), view.getMeasuredHeight(), gravity);
			wm.updateViewLayout(view, params);
		}

		return params;

	}

	private static void adjustLayoutPosition(LayoutParams lp, int layoutWidth, int layoutHeight, int gravity) {
		// A gravity of -1 leaves the position untouched.
		if (gravity != -1) {
			Pair<Integer, Integer> displaySize = DisplaySize.getScreenSize(SoraApplication.getInstance());
			int windowWidth = displaySize.first;
			int windowHeight = displaySize.second;

			int x = lp.x;
			int y = lp.y;

			switch (gravity) {
			case Gravity.START | Gravity.CENTER_VERTICAL:
				y = (windowHeight - layoutHeight) / 2;
				break;
			case Gravity.CENTER:
				// For example, a 1080x1920 screen with a 200x100 view gives x=440 and y=910; other
				// gravity values keep the current x and y.
				x = (windowWidth - layoutWidth) / 2;
				y = (windowHeight - layoutHeight) / 2;
				break;
			case Gravity.START | Gravity.BOTTOM:
				y = windowHeight - layoutHeight;
				break;
			case Gravity.END | Gravity.TOP:
				x = windowWidth - layoutWidth;
				break;
			default:
				break;
			}

			LogHelper.info(TAG, "setWindowParam-->" + "windowWidth" + windowWidth + ",windowHeight:" + windowHeight + ",x:" + x
					+ ",y:" + y);
			lp.x = x;
			lp.y = y;

		}

	}
	public static synchronized boolean isRapidClick(){
		boolean isRapidClick=false;
		long currentTime = System.currentTimeMillis();
		long diff=currentTime-lastClickTime;
		// A click within 500 ms of the last accepted click counts as rapid and does not move
		// lastClickTime, so clicks 300 ms apart alternate between accepted and rapid.
		if(diff<500){
			isRapidClick=true;
		}else{
			lastClickTime=currentTime;
		}
		return isRapidClick;
	}
	
	public static float dp2px(Context context, float dpValue) {
	       final float scale = context.getResources().getDisplayMetrics().density;
	       // The 0.5 rounding term is added but the result is not truncated: at density 2.0, 10 dp
	       // returns 20.5, which an int cast turns into 20.
	       return  (dpValue * scale + 0.5f);
	}

	public static InputStream bitmapToInputStream(Bitmap bp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect.
		bp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bitmapdata = baos.toByteArray();
		return new ByteArrayInputStream(bitmapdata);
	}

	/**
	 * 图片缩放
	 * 
	 * @param bitmap
	 *            对象
	 * @param w
	 *            宽度的缩放比例
	 * @param h
	 *            高度的缩放比例
	 * @return 新的bitmap对象
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float w, float h) {

		Matrix matrix = new Matrix();

		// w and h are scale factors, not pixel sizes: 0.5f and 0.5f halve each side, and filtering
		// is turned on.
		matrix.postScale(w, h);

		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap scaleBitmapCopy(Bitmap bitmap, float w, float h) {

		Matrix matrix = new Matrix();

		matrix.postScale(w, h);

		// This applies the same scaling and filtering as scaleBitmap.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

}
