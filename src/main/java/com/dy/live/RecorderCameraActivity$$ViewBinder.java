/*
 * Connects the views of the camera live activity's layout to its fields and click handling. bind
 * looks up each id in source through the ButterKnife Finder, casts it to the field's declared type
 * and stores it in the target. Ten of the views also get a CameraClickListener built from this
 * binder and the target. unbind undoes only the field side, setting the thirty bound fields back
 * to null. bind must run before any code reads those fields, since they stay null until it does.
 */
package com.dy.live;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type parameter lets this binder serve RecorderCameraActivity or any subclass of it, since
 * every assignment goes through a target of type T.
 */
public class RecorderCameraActivity$$ViewBinder<T extends com.dy.live.RecorderCameraActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup. Each setOnClickListener call must therefore
   * come right after the findRequiredView it belongs to, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description goes
    // into that error. castView then casts to the declared field type, so a layout whose view has
    // a different class also fails here.
    view = finder.findRequiredView(source, R.id.previewLayout, "field 'previewLayout'");
    target.previewLayout = finder.castView(view, R.id.previewLayout, "field 'previewLayout'");
    // A description that names both a field and 'onClick' marks a view that is stored and also
    // gets a listener below. Descriptions that name only a field get no listener.
    view = finder.findRequiredView(source, R.id.btnSwitchCamera, "field 'btnSwitch' and method 'onClick'");
    target.btnSwitch = finder.castView(view, R.id.btnSwitchCamera, "field 'btnSwitch'");
    // Every view listed in the activity's @OnClick gets its own listener here. Together they
    // cover all ten ids in that list.
    view.setOnClickListener(new CameraClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnCleanScreen, "field 'btnCleanScreen' and method 'onClick'");
    target.btnCleanScreen = finder.castView(view, R.id.btnCleanScreen, "field 'btnCleanScreen'");
    view.setOnClickListener(new CameraClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnFlash, "field 'btnFlash' and method 'onClick'");
    target.btnFlash = finder.castView(view, R.id.btnFlash, "field 'btnFlash'");
    view.setOnClickListener(new CameraClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnBeautyMode, "field 'btnBeautyMode' and method 'onClick'");
    target.btnBeautyMode = finder.castView(view, R.id.btnBeautyMode, "field 'btnBeautyMode'");
    view.setOnClickListener(new CameraClickListener(this, target));
    // danmuBlock is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.danmu_block, "field 'danmuBlock'");
    target.danmuBlock = view;
    view = finder.findRequiredView(source, R.id.listViewDanmu, "field 'listViewDanmu'");
    target.listViewDanmu = finder.castView(view, R.id.listViewDanmu, "field 'listViewDanmu'");
    view = finder.findRequiredView(source, R.id.danmu_layout_toggle, "field 'danmuLayoutToggle' and method 'onClick'");
    target.danmuLayoutToggle = finder.castView(view, R.id.danmu_layout_toggle, "field 'danmuLayoutToggle'");
    view.setOnClickListener(new CameraClickListener(this, target));
    view = finder.findRequiredView(source, R.id.danmu_module, "field 'danmuModule'");
    target.danmuModule = finder.castView(view, R.id.danmu_module, "field 'danmuModule'");
    view = finder.findRequiredView(source, R.id.btnStartLive, "field 'btnStartLive' and method 'onClick'");
    target.btnStartLive = finder.castView(view, R.id.btnStartLive, "field 'btnStartLive'");
    view.setOnClickListener(new CameraClickListener(this, target));
    view = finder.findRequiredView(source, R.id.txtSpeed, "field 'txtSpeed'");
    target.txtSpeed = finder.castView(view, R.id.txtSpeed, "field 'txtSpeed'");
    view = finder.findRequiredView(source, R.id.txtLiveCount, "field 'txtLiveCount'");
    target.txtLiveCount = finder.castView(view, R.id.txtLiveCount, "field 'txtLiveCount'");
    view = finder.findRequiredView(source, R.id.info_module, "field 'infoModule'");
    target.infoModule = finder.castView(view, R.id.info_module, "field 'infoModule'");
    view = finder.findRequiredView(source, R.id.checkboxBeauty, "field 'checkboxBeauty'");
    target.checkboxBeauty = finder.castView(view, R.id.checkboxBeauty, "field 'checkboxBeauty'");
    view = finder.findRequiredView(source, R.id.txtR, "field 'txtR'");
    target.txtR = finder.castView(view, R.id.txtR, "field 'txtR'");
    view = finder.findRequiredView(source, R.id.txtValueR, "field 'txtValueR'");
    target.txtValueR = finder.castView(view, R.id.txtValueR, "field 'txtValueR'");
    view = finder.findRequiredView(source, R.id.seekBarBeautyR, "field 'seekBarBeautyR'");
    target.seekBarBeautyR = finder.castView(view, R.id.seekBarBeautyR, "field 'seekBarBeautyR'");
    view = finder.findRequiredView(source, R.id.txtG, "field 'txtG'");
    target.txtG = finder.castView(view, R.id.txtG, "field 'txtG'");
    view = finder.findRequiredView(source, R.id.txtValueG, "field 'txtValueG'");
    target.txtValueG = finder.castView(view, R.id.txtValueG, "field 'txtValueG'");
    view = finder.findRequiredView(source, R.id.seekBarBeautyG, "field 'seekBarBeautyG'");
    target.seekBarBeautyG = finder.castView(view, R.id.seekBarBeautyG, "field 'seekBarBeautyG'");
    view = finder.findRequiredView(source, R.id.txtB, "field 'txtB'");
    target.txtB = finder.castView(view, R.id.txtB, "field 'txtB'");
    view = finder.findRequiredView(source, R.id.txtValueB, "field 'txtValueB'");
    target.txtValueB = finder.castView(view, R.id.txtValueB, "field 'txtValueB'");
    view = finder.findRequiredView(source, R.id.seekBarBeautyB, "field 'seekBarBeautyB'");
    target.seekBarBeautyB = finder.castView(view, R.id.seekBarBeautyB, "field 'seekBarBeautyB'");
    view = finder.findRequiredView(source, R.id.txtA, "field 'txtA'");
    target.txtA = finder.castView(view, R.id.txtA, "field 'txtA'");
    view = finder.findRequiredView(source, R.id.txtValueA, "field 'txtValueA'");
    target.txtValueA = finder.castView(view, R.id.txtValueA, "field 'txtValueA'");
    view = finder.findRequiredView(source, R.id.seekBarBeautyA, "field 'seekBarBeautyA'");
    target.seekBarBeautyA = finder.castView(view, R.id.seekBarBeautyA, "field 'seekBarBeautyA'");
    view = finder.findRequiredView(source, R.id.layoutBeautySettings, "field 'layoutBeautySettings'");
    target.layoutBeautySettings = finder.castView(view, R.id.layoutBeautySettings, "field 'layoutBeautySettings'");
    view = finder.findRequiredView(source, R.id.irregularities_layout, "field 'irregularitiesLayout'");
    target.irregularitiesLayout = finder.castView(view, R.id.irregularities_layout, "field 'irregularitiesLayout'");
    // The id layoutControl is stored in the field mLayoutControl; the names differ, so search by
    // the id when tracing it.
    view = finder.findRequiredView(source, R.id.layoutControl, "field 'mLayoutControl'");
    target.mLayoutControl = finder.castView(view, R.id.layoutControl, "field 'mLayoutControl'");
    view = finder.findRequiredView(source, R.id.beautyReset, "field 'beautyReset' and method 'onClick'");
    target.beautyReset = finder.castView(view, R.id.beautyReset, "field 'beautyReset'");
    view.setOnClickListener(new CameraClickListener(this, target));
    // The last three ids have no field in the activity. They are looked up only to attach a
    // listener, and the explicit View type argument is all that call needs.
    finder.<View>findRequiredView(source, R.id.btnBack, "method 'onClick'")
            .setOnClickListener(new CameraClickListener(this, target));
    finder.<View>findRequiredView(source, R.id.layout_btn_start, "method 'onClick'")
            .setOnClickListener(new CameraClickListener(this, target));
    finder.<View>findRequiredView(source, R.id.btnBeautyOk, "method 'onClick'")
            .setOnClickListener(new CameraClickListener(this, target));
  }

  /**
   * Clears the same thirty fields bind filled, in the same order. The click listeners set in bind
   * stay on the views. btnBack, layout_btn_start and btnBeautyOk have no field, so nothing here
   * touches them.
   */
  @Override public void unbind(T target) {
    target.previewLayout = null;
    target.btnSwitch = null;
    target.btnCleanScreen = null;
    target.btnFlash = null;
    target.btnBeautyMode = null;
    target.danmuBlock = null;
    target.listViewDanmu = null;
    target.danmuLayoutToggle = null;
    target.danmuModule = null;
    target.btnStartLive = null;
    target.txtSpeed = null;
    target.txtLiveCount = null;
    target.infoModule = null;
    target.checkboxBeauty = null;
    target.txtR = null;
    target.txtValueR = null;
    target.seekBarBeautyR = null;
    target.txtG = null;
    target.txtValueG = null;
    target.seekBarBeautyG = null;
    target.txtB = null;
    target.txtValueB = null;
    target.seekBarBeautyB = null;
    target.txtA = null;
    target.txtValueA = null;
    target.seekBarBeautyA = null;
    target.layoutBeautySettings = null;
    target.irregularitiesLayout = null;
    target.mLayoutControl = null;
    target.beautyReset = null;
  }
}
