/*
 * Handles the float base view's click callbacks for LogoFloatView: a double click is only logged,
 * and a single click on the logo image toggles the action bar.
 */
package com.dy.live.view;

import android.view.View;

import com.dy.live.R;
import com.evmeto.lib.log.LogHelper;

class LogoFloatClickListener implements FloatBaseView.FloatClickListener {
    final LogoFloatView owner;

    LogoFloatClickListener(LogoFloatView logoFloatView) {
        owner = logoFloatView;
    }

    @Override
    public void onDoubleClick(View v) {
        LogHelper.info("ZC_FloatView", "FloatView [onDoubleClick]");
    }

    @Override
    public void onClick(View v) {
        LogHelper.info("ZC_FloatView", "FloatView [onClick]");
        if (v.getId() == R.id.imgLogo) {
            owner.toggleActionView();
        }
    }
}
