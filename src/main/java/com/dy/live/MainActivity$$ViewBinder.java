/*
 * Finds each view that MainActivity needs by id, casts the field views to their field types,
 * stores them on the target, and then attaches click listeners. Every clickable view gets its own
 * MainClickListener built from this binder and the target, so all clicks end in
 * MainActivity.onClick. The description strings are used only in the error thrown for a missing
 * view.
 */
package com.dy.live;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the views and click handlers of MainActivity; findRequiredView throws if the layout lacks
 * one of these ids.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.imgAvatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.edtRoomName, "field 'edtRoomName'");
    target.edtRoomName = finder.castView(view, R.id.edtRoomName, "field 'edtRoomName'");
    // The room title and the two tab texts are both fields and click targets, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.txtRoomName, "field 'txtRoomName' and method 'onClick'");
    target.txtRoomName = finder.castView(view, R.id.txtRoomName, "field 'txtRoomName'");
    view.setOnClickListener(new MainClickListener(this, target));
    view = finder.findRequiredView(source, R.id.txtCameraSettings, "field 'txtCameraSettings' and method 'onClick'");
    target.txtCameraSettings = finder.castView(view, R.id.txtCameraSettings, "field 'txtCameraSettings'");
    view.setOnClickListener(new MainClickListener(this, target));
    view = finder.findRequiredView(source, R.id.txtScreenSettings, "field 'txtScreenSettings' and method 'onClick'");
    target.txtScreenSettings = finder.castView(view, R.id.txtScreenSettings, "field 'txtScreenSettings'");
    view.setOnClickListener(new MainClickListener(this, target));
    // The last three buttons are looked up only to attach a listener and are never stored on the
    // target.
    view = finder.findRequiredView(source, R.id.btnChangeTitle, "method 'onClick'");
    view.setOnClickListener(new MainClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnLogout, "method 'onClick'");
    view.setOnClickListener(new MainClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btnExit, "method 'onClick'");
    view.setOnClickListener(new MainClickListener(this, target));
  }

  /**
   * Only the seven stored fields are set back to null; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.viewPager = null;
    target.imgAvatar = null;
    target.edtRoomName = null;
    target.txtRoomName = null;
    target.txtCameraSettings = null;
    target.txtScreenSettings = null;
  }
}
