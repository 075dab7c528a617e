/*
 * Builds the camera settings screen: spinners for bitrate, frame rate, resolution and minimum
 * storage, a toggle for saving recordings with its save path, and a button that opens a recorder
 * activity. onCreateView picks a preset from the network type, binds the views, then fills the
 * spinners from the front camera's capabilities and marks the values closest to the preset as
 * best. onStart then selects the values stored in ConfigManager. Each selection, toggle change and
 * picked path is written straight back to ConfigManager, and the small listener classes in this
 * package reach into the package-private fields and methods here.
 */
package com.dy.live.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeto.lib.log.LogHelper;
import com.dy.live.R;
import com.dy.live.RecorderCameraActivity16;
import com.dy.live.RecorderCameraActivity18;
import com.dy.live.adapter.OptionAdapter;
import com.dy.live.adapter.ResolutionAdapter;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.Resolution;
import com.dy.live.core.ConfigManager;
import com.dy.live.util.LiveUtils;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.UIUtils;
import com.dy.live.view.MySpinner;
import com.zcw.togglebutton.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;
import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

public class CameraSettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private static final String TAG = "ZC_JAVA_SettingsCameraFragment";

    /**
     * Must equal the request code in SavePathLongClickListener, whose result arrives in
     * onActivityResult.
     */
    private static final int REQUEST_PICK_PATH = 0;

    /**
     * Package-private because ToggleListener writes the toggle state through it; assigned in
     * initSettings.
     */
    ConfigManager 							cameraSettings;
    private int 							networkType;
    private RecorderParam.Preset 			preset;

    private RecorderParam.CameraInfo 		profile;
    private RecorderParam 					recorderParam;

    private OptionAdapter<Integer> 			bpsAdapter;
    private OptionAdapter<Integer> 			fpsAdapter;
    private ResolutionAdapter 				resolutionAdapter;
    private OptionAdapter<Integer>   		storageAdapter;


    private TextView 						startButton;
    private ToggleButton 					recorderToggle;

    private MySpinner 						bpsSpinner;
    private MySpinner 						fpsSpinner;
    private MySpinner 						resolutionSpinner;
    private MySpinner 						storageSpinner;

    private TextView 						savePathText;

    /**
     * Package-private so ToggleListener can show or hide these rows; the two rows always share one
     * visibility.
     */
    LinearLayout 							savePathLayout;
    LinearLayout   							storageLayout;

    /**
     * 根据网络,选择合适的预设情景
     */
    private void choosePreset() {
        // Any network type other than mobile gets the high preset.
        networkType = SoraApplication.networkType;

        if (networkType == SoraApplication.NETWORK_MOBILE) {
            preset = RecorderParam.PRESET_LOW;
        } else {
            preset = RecorderParam.PRESET_HIGH;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogHelper.info(TAG, "[onCreateView]");
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Order matters: initSettings reads the preset chosen here and fills the spinners found by
        // bindViews.
        choosePreset();
        bindViews(rootView);
        initSettings();
        return rootView;
    }

    /**
     * 初始化控件
     *
     * @param rootView
     */
    private void bindViews(View rootView) {
        savePathLayout = (LinearLayout) rootView.findViewById(R.id.savePathLayout);
        storageLayout  = (LinearLayout) rootView.findViewById(R.id.storageLayout);
        fpsSpinner = (MySpinner) rootView.findViewById(R.id.spFPS);
        resolutionSpinner = (MySpinner) rootView.findViewById(R.id.spResolution);
        bpsSpinner = (MySpinner) rootView.findViewById(R.id.spBps);
        storageSpinner = (MySpinner) rootView.findViewById(R.id.spStorageLeft);
        startButton = (TextView) rootView.findViewById(R.id.fire);
        // Each listener holds this fragment and calls back into its package-private members.
        startButton.setOnClickListener(new RecordClickListener(this));

        recorderToggle = (ToggleButton) rootView.findViewById(R.id.toggle_recorder_video);
        recorderToggle.setOnToggleChanged(new ToggleListener(this));

        savePathText = (TextView) rootView.findViewById(R.id.tv_save_path);
        savePathText.setOnLongClickListener(new SavePathLongClickListener(this));
    }

    final void startRecorder() {
        Intent intent;

        // The two version checks pick the activity: the first one when only the earlier check
        // holds, the second when the later check holds, and otherwise only a toast is shown.
        if (LiveUtils.isJellyBeanOrLater() && !LiveUtils.isJellyBeanMr2OrLater()) {
            intent = new Intent(getActivity(), RecorderCameraActivity16.class);
        } else if (LiveUtils.isJellyBeanMr2OrLater()) {
            intent = new Intent(getActivity(), RecorderCameraActivity18.class);
        } else {
            UIUtils.showCenteredToast(getActivity(), getResources().getString(R.string.toast_api_lower_16));
            return;
        }
        startActivity(intent);
    }

    private void initSettings() {
        LogHelper.info(TAG, "[init]");
        // cameraSettings is assigned before any early return, so updateViewValues can use it even
        // after an error.
        cameraSettings = ConfigManager.getInstance();
        recorderParam = RecorderParam.getInstance();

        // On this path profile stays null, which makes updateViewValues stop after the bitrate
        // spinner.
        if (recorderParam.errorCode != RecorderParam.ERROR_NONE) {
            showOpenError();
            return;
        }

        // 1: 前置摄像头
        profile = recorderParam.getCameraInfo(1);

        if (profile.errorCode != RecorderParam.ERROR_NONE) {
            showOpenError();
        } else {
            // The preset's bitrate is marked as the best entry in the bitrate list.
            bpsAdapter = new OptionAdapter<Integer>(getActivity(), R.layout.dialog_spinner_item, RecorderParam.BITRATE_CHOICES, preset.bitrate);
            bpsSpinner.setAdapter(bpsAdapter);
            bpsSpinner.setOnItemSelectedListener(this);
            // The preset's width and height choose the best preview size. A null result shows the
            // error dialog, and the resolution, frame-rate and storage spinners get no adapter.
            Resolution bestSize = LiveUtils.findPreviewSize(profile.previewSizes, preset.width, preset.height);

            if (bestSize == null) {
                showOpenError();
            } else {
                resolutionAdapter = new ResolutionAdapter(getActivity(), R.layout.dialog_spinner_item, profile.previewSizes, bestSize);
                resolutionSpinner.setAdapter(resolutionAdapter);
                resolutionSpinner.setOnItemSelectedListener(this);

                // Example: rates 15, 24, 30 and 60 with a preset of 30 fps leave 15, 24 and 30.
                for (int i = 0; i < profile.frameRates.size(); i++) {
                    Integer rate = profile.frameRates.get(i);
                    if (rate > preset.fps) {//过滤比预设帧率还要大的帧数
                        // Because rate is an Integer, this calls remove(Object) and removes the
                        // first equal value, not an index. i-- re-checks the element that shifts
                        // into slot i.
                        profile.frameRates.remove(rate);
                        i--;
                    }
                }

                // A result of 0 counts as no usable rate and ends setup with the error dialog.
                int best = LiveUtils.findClosestValue(profile.frameRates, preset.fps);

                if (best == 0) {
                    showOpenError();
                } else {
                    fpsAdapter = new OptionAdapter<Integer>(getActivity(), R.layout.dialog_spinner_item, profile.frameRates, best);
                    fpsSpinner.setAdapter(fpsAdapter);
                    fpsSpinner.setOnItemSelectedListener(this);

                    // The default minimum storage is marked as the best entry of the storage list.
                    storageAdapter = new OptionAdapter<Integer>(getActivity(), R.layout.dialog_spinner_item, RecorderParam.STORAGE_CHOICES, ConfigManager.DEFAULT_MIN_CAMERA_STORAGE);
                    storageSpinner.setAdapter(storageAdapter);
                    storageSpinner.setOnItemSelectedListener(this);

                    LogHelper.info(TAG, "[init] end");
                }
            }
        }
    }

    private void showOpenError() {
        // The global initialized flag is set before the dialog opens; confirming the dialog logs
        // out and closes the activity through OpenErrorDialogCallback.
        SoraApplication.initialized = true;
        SoraApplication.getInstance().showDialog(getActivity(), SweetAlertDialog.ERROR_TYPE,
                getResources().getString(R.string.hint), getResources().getString(R.string.dialog_camera_open_error),
                getResources().getString(R.string.dialog_yes), null, new OpenErrorDialogCallback(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        LogHelper.info(TAG, "[onStart]");
        // Runs on every start, so stored values are reselected each time the fragment becomes
        // visible; it relies on the views and cameraSettings set up in onCreateView.
        updateViewValues();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.info(TAG, "[onResume]");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.info(TAG, "[onPause]");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogHelper.info(TAG, "[onStop]");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogHelper.info(TAG, "[onDestroyView]");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelper.info(TAG, "[onDestroy]");
    }

    /**
     * initViewValue
     * 初始化视图值
     */
    private void updateViewValues() {
        startButton.setText(getResources().getString(R.string.start_camera));

        LogHelper.info(TAG, "[initViewValue] select bps value");

        bpsSpinner.setTextValue(cameraSettings.getCameraBps());

        // Stops when either the settings or the camera reported an error, since the remaining
        // spinners get no adapter in those cases.
        if (profile == null || profile.errorCode != RecorderParam.ERROR_NONE) {
            return;
        }

        LogHelper.info(TAG, "[initViewValue] select fps value");

        fpsSpinner.setTextValue(cameraSettings.getCameraFps());

        LogHelper.info(TAG, "[initViewValue] select resolution value");

        int width = cameraSettings.getCameraWidth();
        int height = cameraSettings.getCameraHeight();

        // Uses the same "WxH" text that ResolutionAdapter shows and matches in getPosition.
        resolutionSpinner.setTextValue(width + "x" + height);

        storageSpinner.setTextValue(cameraSettings.getMinCameraStorage());

        LogHelper.info(TAG,""+cameraSettings.getMinCameraStorage());

           //设置Togglebutton状态
        switch (cameraSettings.getRecorderCameraToggle()){
            case 0:
                //打开
                recorderToggle.setToggleOn();
                savePathLayout.setVisibility(View.VISIBLE);
                storageLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                //关闭
                recorderToggle.setToggleOff();
                savePathLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.GONE);
                break;
            default:
                //默认关闭
                recorderToggle.setToggleOff();
                savePathLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.GONE);
                break;

        }


        savePathText.setText(cameraSettings.getCameraSavePath());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogHelper.info(TAG, "parent:" + parent + ",view:" + view + ",position:" + position);

        // The adapter of the spinner that fired tells which setting changed; each branch saves the
        // new value to ConfigManager at once.
        if (parent.getAdapter().equals(fpsAdapter)) {
            LogHelper.info(TAG, "fps selected " + fpsAdapter.getItem(position));
            cameraSettings.setCameraFps(fpsAdapter.getItem(position));
        } else if (parent.getAdapter().equals(bpsAdapter)) {
            LogHelper.info(TAG, "bps selected " + bpsAdapter.getItem(position));
            cameraSettings.setCameraBps(bpsAdapter.getItem(position));
        } else if (parent.getAdapter().equals(resolutionAdapter)) {
            // getSize reads the adapter's sorted list, in the same order the spinner shows.
            Resolution size = resolutionAdapter.getSize(position);
            LogHelper.info(TAG, "resolution selected " + size.width + "," + size.height);
            cameraSettings.setCameraWidth(size.width);
            cameraSettings.setCameraHeight(size.height);
        }else if (parent.getAdapter().equals(storageAdapter)){
            LogHelper.info(TAG, "storage selected " + storageAdapter.getItem(position));
            cameraSettings.setMinCameraStorage(storageAdapter.getItem(position));
        }
        // The toast is shown for every selection event, including one from a spinner not matched
        // above.
        UIUtils.showCenteredToast(getActivity(), getResources().getString(R.string.toast_settings_save_success));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the save-path picker uses this request code; any result carrying data is handled,
        // whatever the result code.
        if (requestCode == REQUEST_PICK_PATH && data != null) {
            ExFilePickerParcelObject picker = (ExFilePickerParcelObject) data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());

            if (picker.count > 0) {
                StringBuilder builder = new StringBuilder();

                // Joins the picked names with ", " between them.
                for (int i = 0; i < picker.count; ++i) {
                    builder.append(picker.names.get(i));
                    if (i < picker.count - 1) {
                        builder.append(", ");
                    }
                }

                // Example: path "/sdcard/" with one name "Movies" gives "/sdcard/Movies"; with
                // names "a" and "b" it gives "/sdcard/a, b".
                String savePath = picker.path + builder.toString();
                savePathText.setText(savePath);
                cameraSettings.setCameraSavePath(savePath);
                UIUtils.showCenteredToast(getActivity(), getResources().getString(R.string.toast_settings_save_success));
                LogHelper.debug(TAG, savePath);
            }
        }
    }
}
