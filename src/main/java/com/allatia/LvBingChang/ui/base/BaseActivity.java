/*
 * Base activity that forwards each lifecycle and state-saving callback to a DoForActivityImpl
 * bound to this activity, so shared per-activity work lives in one place.
 */
package com.allatia.LvBingChang.ui.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * All activities of this application derive, directly or indirectly, from this
 * class. In this class, you can put common definitions and methods used by all
 * activities.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Created with the instance, so it exists before onCreate runs, and it holds a reference to
     * this activity for its lifetime.
     */
    private DoForActivity doForActivity = new DoForActivityImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each override calls super first and then the delegate, so the delegate sees the activity
        // after the framework's own step has run.
        super.onCreate(savedInstanceState);
        doForActivity.doCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        doForActivity.doStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doForActivity.doResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        doForActivity.doPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        doForActivity.doStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doForActivity.doDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        doForActivity.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        doForActivity.onRestoreInstanceState(savedInstanceState);
    }
}
