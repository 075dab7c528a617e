/*
 * Binds RecorderScreenActivity's layout views to its fields and wires its click handlers. Each id
 * is looked up with findRequiredView, and then castView assigns the view to its field. The quoted
 * description strings are used only in the error raised when a view is missing or has the wrong
 * type. Five clickable ids each get their own listener class, built from this binder and the
 * target. The unbind method clears the eleven view fields but leaves the click listeners on the
 * views.
 */
package com.dy.live;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RecorderScreenActivity$$ViewBinder<T extends RecorderScreenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per target, after the layout is set. Each view is found, cast and stored before the
   * next one, so a missing id stops binding at that point.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    view = finder.findRequiredView(source, R.id.btnStartLive, "field 'btnStartLive' and method 'onClick'");
    target.btnStartLive = finder.castView(view, R.id.btnStartLive, "field 'btnStartLive'");
    // The listener keeps the target, so clicks can reach the activity after binding.
    view.setOnClickListener(new ScreenViewClickListener(this,target));
    view = finder.findRequiredView(source, R.id.btnHome, "field 'btnHome' and method 'onClick'");
    target.btnHome = finder.castView(view, R.id.btnHome, "field 'btnHome'");
	 view.setOnClickListener(new ScreenActionClickListener(this,target));
    view = finder.findRequiredView(source, R.id.txtSpeed, "field 'txtSpeed'");
    target.txtSpeed = finder.castView(view, R.id.txtSpeed, "field 'txtSpeed'");
    view = finder.findRequiredView(source, R.id.txtLiveCount, "field 'txtLiveCount'");
    target.txtLiveCount = finder.castView(view, R.id.txtLiveCount, "field 'txtLiveCount'");
    view = finder.findRequiredView(source, R.id.infoLayout, "field 'infoLayout'");
    target.infoLayout = finder.castView(view, R.id.infoLayout, "field 'infoLayout'");
    view = finder.findRequiredView(source, R.id.listViewDanmu, "field 'listViewDanmu'");
    target.listViewDanmu = finder.castView(view, R.id.listViewDanmu, "field 'listViewDanmu'");
    view = finder.findRequiredView(source, R.id.fold_danmu_layout, "field 'foldDanmuLayout'");
    target.foldDanmuLayout = finder.castView(view, R.id.fold_danmu_layout, "field 'foldDanmuLayout'");
    view = finder.findRequiredView(source, R.id.danmu_layout, "field 'danmuLayout'");
    target.danmuLayout = finder.castView(view, R.id.danmu_layout, "field 'danmuLayout'");
    view = finder.findRequiredView(source, R.id.listviewGiftDanmu, "field 'listviewGiftDanmu'");
    target.listviewGiftDanmu = finder.castView(view, R.id.listviewGiftDanmu, "field 'listviewGiftDanmu'");
    view = finder.findRequiredView(source, R.id.gift_recorder_layout, "field 'giftRecorderLayout'");
    target.giftRecorderLayout = finder.castView(view, R.id.gift_recorder_layout, "field 'giftRecorderLayout'");
	  // These three ids only get a click listener. No field is stored for them, so unbind has
	  // nothing to clear for them.
	  view = finder.findRequiredView(source, R.id.btnClose, "method 'onClick'");
	  view.setOnClickListener(new ScreenToolClickListener(this,target));
	  view = finder.findRequiredView(source, R.id.btnGiftRecord, "method 'onClick'");
	  view.setOnClickListener(new ScreenOptionClickListener(this,target));
	  view = finder.findRequiredView(source, R.id.danmu_layout_toggle, "method 'onClick'");
	  view.setOnClickListener(new ScreenMenuClickListener(this,target));
  }

  /**
   * Nulls exactly the fields bind assigned, so the activity stops holding these views; listeners
   * set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.actionbarTitle = null;
    target.btnStartLive = null;
    target.btnHome = null;
    target.txtSpeed = null;
    target.txtLiveCount = null;
    target.infoLayout = null;
    target.listViewDanmu = null;
    target.foldDanmuLayout = null;
    target.danmuLayout = null;
    target.listviewGiftDanmu = null;
    target.giftRecorderLayout = null;
  }
}
