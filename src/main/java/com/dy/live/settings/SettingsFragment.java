/*
 * Shows and edits the screen-recording settings stored in ConfigManager. onCreateView picks a
 * bitrate, resolution and frame-rate preset from the current network type. It binds the views with
 * their listeners and builds spinner adapters whose defaults come from that preset; onResume then
 * fills every control from the saved settings. Each spinner selection is written straight back to
 * ConfigManager, the recording toggle and start button are handled by their own listener classes,
 * and a long press on the save path opens a file picker whose result arrives in onActivityResult.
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

import com.dy.live.R;
import com.dy.live.adapter.OptionAdapter;
import com.dy.live.adapter.ResolutionAdapter;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.Resolution;
import com.dy.live.core.ConfigManager;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.RecorderParam.Preset;
import com.dy.live.view.MySpinner;
import com.evmeto.lib.log.LogHelper;
import com.zcw.togglebutton.ToggleButton;

import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

public class SettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private static final String TAG = "ZC_JAVA_SettingsScreenFragment";
    /**
     * The request code FilePickerLongClickListener passes to startActivityForResult.
     */
    static final int REQUEST_PICK_PATH = 0;
    private MySpinner fpsSpinner;
    private MySpinner bpsSpinner;
    private MySpinner resolutionSpinner;
    private OptionAdapter<Integer> fpsAdapter;
    private OptionAdapter<Integer> bpsAdapter;
    private ResolutionAdapter resolutionAdapter;
    private MySpinner storageSpinner;
    private OptionAdapter<Integer> storageAdapter;
    private TextView savePathText;
    /**
     * Read by RecorderToggleListener along with storageLayout and settings, which shows or hides
     * these rows and writes the toggle through settings.
     */
    LinearLayout savePathLayout;
    LinearLayout storageLayout;
    ConfigManager settings;
    private ToggleButton recorderToggle;
    private TextView startButton;
    /**
     * Preset chosen by loadProfile; only used for the adapters' default items.
     */
    private Preset profile;
    /**
     * Copy of the static SoraApplication.networkType taken when the view is created; nothing here
     * updates it afterwards.
     */
    private int networkType;

    private void loadProfile() {
        networkType = SoraApplication.networkType;
        // Mobile data gets the low preset; Wi-Fi and an unknown type (0) both get the high preset.
        if (networkType == SoraApplication.NETWORK_MOBILE) {
            profile = RecorderParam.PRESET_LOW;
        } else {
            profile = RecorderParam.PRESET_HIGH;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container,false);

        // Order matters: the preset must exist before setupAdapters reads it, and bindViews must
        // find the spinners before adapters are attached to them.
        loadProfile();
        bindViews(view);
        setupAdapters();


        return view;
    }

    private void bindViews(View view) {
        savePathLayout = (LinearLayout) view.findViewById(R.id.savePathLayout);
        storageLayout = (LinearLayout) view.findViewById(R.id.storageLayout);
        fpsSpinner = (MySpinner) view.findViewById(R.id.spFPS);
        resolutionSpinner = (MySpinner) view.findViewById(R.id.spResolution);
        bpsSpinner = (MySpinner) view.findViewById(R.id.spBps);
        fpsSpinner.setOnItemSelectedListener(this);
        storageSpinner = (MySpinner) view.findViewById(R.id.spStorageLeft);
        startButton = (TextView) view.findViewById(R.id.fire);
        startButton.setOnClickListener(new StartRecorderClickListener(this));
        // settings is assigned here, so refreshViews and onItemSelected depend on bindViews having
        // run first.
        settings = ConfigManager.getInstance();
        recorderToggle = (ToggleButton) view.findViewById(R.id.toggle_recorder_video);
        recorderToggle.setOnToggleChanged(new RecorderToggleListener(this));
        savePathText = (TextView) view.findViewById(R.id.tv_save_path);
        savePathText.setOnLongClickListener(new FilePickerLongClickListener(this));
    }

    /**
     * Builds the four spinner adapters; the last argument of each is its default item. Bitrate,
     * resolution and frame rate take their defaults from the preset, while storage uses
     * ConfigManager's default.
     */
    private void setupAdapters() {

        LogHelper.info(TAG, "[init]");

        bpsAdapter = new OptionAdapter<Integer>(getActivity(), R.layout.dialog_spinner_item, RecorderParam.BITRATE_CHOICES, profile.bitrate);
        bpsSpinner.setAdapter(bpsAdapter);
        bpsSpinner.setOnItemSelectedListener(this);

        resolutionAdapter = new ResolutionAdapter(getActivity(), R.layout.dialog_spinner_item, RecorderParam.PREVIEW_SIZES, new Resolution(profile.width, profile.height));
        resolutionSpinner.setAdapter(resolutionAdapter);
        resolutionSpinner.setOnItemSelectedListener(this);

        fpsAdapter = new OptionAdapter<Integer>(getActivity(), R.layout.dialog_spinner_item, RecorderParam.FRAME_RATE_CHOICES, profile.fps);
        fpsSpinner.setAdapter(fpsAdapter);
        fpsSpinner.setOnItemSelectedListener(this);

        storageAdapter = new OptionAdapter<Integer>(getActivity(), R.layout.dialog_spinner_item, RecorderParam.STORAGE_CHOICES, ConfigManager.DEFAULT_MIN_SCREEN_STORAGE);
        storageSpinner.setAdapter(storageAdapter);
        storageSpinner.setOnItemSelectedListener(this);

        LogHelper.info(TAG, "[init] end");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.info(TAG, "[onResume]");
        refreshViews();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Initialize input value
     */
    public void refreshViews() {
        // Called from onResume, so the controls show the saved values each time the fragment
        // resumes.
        startButton.setText(getResources().getString(R.string.start_screen));

        LogHelper.info(TAG, "[initViewValue] select bps value");
            bpsSpinner.setTextValue(settings.getScreenBps());
        LogHelper.info(TAG, "[initViewValue] select fps value");
        fpsSpinner.setTextValue(settings.getScreenFps());
        LogHelper.info(TAG, "[initViewValue] select resolution value");
        int videoWidth = settings.getScreenWidth();
        int videoHeight = settings.getScreenHeight();
        // Resolution is matched by its text form of width, "x", height; for example, 1280 by 720
        // gives "1280x720".
        resolutionSpinner.setTextValue(videoWidth + "x" + videoHeight);

        storageSpinner.setTextValue(settings.getMinScreenStorage());
        LogHelper.info(TAG, "" + settings.getMinScreenStorage());

        // 0 means recording on; 1 and any unexpected value show the toggle off and hide the
        // storage and save-path rows.
        switch (settings.getRecorderScreenToggle()) {
            case 0:
                recorderToggle.setToggleOn();
                savePathLayout.setVisibility(View.VISIBLE);
                storageLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                recorderToggle.setToggleOff();
                savePathLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.GONE);
                break;
            default:
                recorderToggle.setToggleOff();
                savePathLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.GONE);
                break;
        }

        // Shows the stored save path; onActivityResult later replaces it with a picked one.
        savePathText.setText(settings.getScreenSavePath());

        LogHelper.info(TAG, "[initViewValue] end");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogHelper.info(TAG, "parent:" + parent + ",view:" + view + ",position:" + position);
        // The spinner is identified by comparing its adapter with the four stored ones; a
        // selection whose adapter matches none saves nothing but still shows the saved toast.
        if (parent.getAdapter().equals(fpsAdapter)) {
            LogHelper.info(TAG, "fps selected " + fpsAdapter.getItem(position));
            settings.setScreenFps(fpsAdapter.getItem(position));
        } else if (parent.getAdapter().equals(bpsAdapter)) {
            LogHelper.info(TAG, "bps selected " + bpsAdapter.getItem(position));
            settings.setScreenBps(bpsAdapter.getItem(position));
        } else if (parent.getAdapter().equals(resolutionAdapter)) {
            // A resolution pick writes width and height as two separate settings.
            Resolution size = resolutionAdapter.getSize(position);
            LogHelper.info(TAG, "resolution selected " + size.width + "," + size.height);
            settings.setScreenWidth(size.width);
            settings.setScreenHeight(size.height);
        } else if(parent.getAdapter().equals(storageAdapter)) {
            LogHelper.info(TAG, "storage selected " + storageAdapter.getItem(position));
            settings.setMinScreenStorage(storageAdapter.getItem(position));
        }
        // The toast goes through SoraApplication, so it appears on every selection whatever thread
        // calls this.
        SoraApplication.getInstance().showToast(getResources().getString(R.string.toast_settings_save_success));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request is handled; a null Intent or a result with no items leaves the
        // path unchanged.
        if (requestCode == REQUEST_PICK_PATH) {
            if (data != null) {
                ExFilePickerParcelObject picker = (ExFilePickerParcelObject) data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
                if (picker.count > 0) {
                    StringBuilder builder = new StringBuilder();
                    // Names are joined with ", " and appended directly to picker.path. Path
                    // "/sdcard/" with the single name "Movies" gives "/sdcard/Movies", and two
                    // names "a" and "b" give "/sdcard/a, b".
                    for (int i = 0; i < picker.count; ++i) {
                        builder.append(picker.names.get(i));
                        if (i < picker.count - 1) {
                            builder.append(", ");
                        }
                    }
                    String pickerPath = picker.path + builder.toString();
                    savePathText.setText(pickerPath);
                    settings.setScreenSavePath(pickerPath);
                    LogHelper.debug(TAG, pickerPath);
                }
            }
        }
    }
}
