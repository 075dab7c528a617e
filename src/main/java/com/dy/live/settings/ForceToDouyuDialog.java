/*
 * Shows a dialog with no title and a transparent background, with two buttons: one closes it, the
 * other opens another app found by a fixed package name. When that package is not found, a fixed
 * download page opens in a browser instead. After a launch attempt the dialog is dismissed and the
 * host activity is finished.
 */
package com.dy.live.settings;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dy.live.R;

public class ForceToDouyuDialog extends DialogFragment{

    private static final String PACKAGE_NAME = "com.tencent.tv.qie";
    private static final int NO_FLAG = 0;
    private static final String DOWNLOAD_URL = "http://www.qie.tv/client/channel?channel_en_name=Q_I_E";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestWindowFeature must run before the dialog's content is set, so it comes ahead of
        // the inflate.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return inflater.inflate(R.layout.dialog_force_to_douyu, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnGo).setOnClickListener(new GoClickListener(this));
        view.findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener(this));
    }

    final void openApp() {
        // getVersionCode returns -999 when the package lookup throws, as for a package that is not
        // installed, so a negative value sends the user to the web page.
        int versionCode = getVersionCode(getActivity(), PACKAGE_NAME);
        if (versionCode < NO_FLAG) {
            openWebPage();
        } else {
            launchApp();
        }
    }


    private void launchApp() {
        try {
            // An exception during launch falls back to the web page. The finally block dismisses
            // the dialog and finishes the activity in either case.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
            startActivity(intent);
        }catch(Exception e) {
            e.printStackTrace();
            openWebPage();
        } finally {
            dismiss();
            getActivity().finish();
        }

    }

    private void openWebPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL));
        startActivity(intent);
    }


    private int getVersionCode(Context context, String packageName) {
        int verCode = -999;
        try {
            verCode = context.getPackageManager().getPackageInfo(packageName, NO_FLAG).versionCode;
        }catch(Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }
}
