/*
 * Stand-in for the support library's ActionBarActivity (appcompat-v7), whose AAR a plain Maven
 * build can't use: the FragmentActivity of the served support-v4 jar, which is all the app uses.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * None of appcompat's action bar members exist here.
 */
public class ActionBarActivity extends FragmentActivity {
}
