/*
 * Wires LoginActivity's layout to its fields and click handlers by view id. The two text fields
 * are cast and stored on the target, the login button gets its own listener, and the two
 * third-party buttons use the activity itself as their listener.
 */
package com.dy.live;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the views and click handlers of LoginActivity; findRequiredView throws if the layout lacks
 * one of these ids.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtUsername, "field 'edtUsername'");
    target.edtUsername = finder.castView(view, R.id.edtUsername, "field 'edtUsername'");
    view = finder.findRequiredView(source, R.id.edtPassword, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edtPassword, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    view.setOnClickListener(new LoginClickListener(this, target));
    // The listener for these two buttons is the activity itself, so their clicks reach
    // LoginActivity.onClick(View), which picks QQ or Weixin by id.
    view = finder.findRequiredView(source, R.id.btnQqLogin, "method 'onClick'");
    view.setOnClickListener(target);
    view = finder.findRequiredView(source, R.id.btnWeixinLogin, "method 'onClick'");
    view.setOnClickListener(target);
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.edtUsername = null;
    target.edtPassword = null;
  }
}
