/*
 * Stand-in for the ToggleButton library (com.zcw.togglebutton), which no registry serves: a plain
 * on/off switch drawn as a coloured bar (green on, grey off). A tap toggles it and fires the
 * listener; setToggleOn/setToggleOff change the state silently.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View implements View.OnClickListener {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        show();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setToggleOn() {
        toggleOn = true;
        show();
    }

    public void setToggleOff() {
        toggleOn = false;
        show();
    }

    public void toggleOn() {
        setToggleOn();
        fire();
    }

    public void toggleOff() {
        setToggleOff();
        fire();
    }

    @Override
    public void onClick(View v) {
        if (toggleOn) {
            toggleOff();
        } else {
            toggleOn();
        }
    }

    private void fire() {
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    private void show() {
        // The switch is only a flat background colour with no animation, unlike the library's
        // drawn, animated switch, and the library's XML styling attributes are never read here.
        setBackgroundColor(toggleOn ? Color.rgb(76, 217, 100) : Color.LTGRAY);
    }
}
