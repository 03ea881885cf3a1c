/*
 * Base for activities built on the KJActivity framework class, forwarding each lifecycle and state
 * callback to a DoForActivityImpl so these screens share the same per-activity handling as the
 * other bases.
 */
package com.allatia.LvBingChang.ui.base;

import android.os.Bundle;

import org.kymjs.kjframe.KJActivity;

/**
 * All KJActivity of this application derive, directly or indirectly, from this
 * class. In this class, you can put common definitions and methods used by all
 * activities.
 */
public abstract class BaseKJActivity extends KJActivity {

    /**
     * One delegate per activity instance, created before onCreate and holding this activity.
     */
    private DoForActivity doForActivity = new DoForActivityImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // KJActivity's own onCreate runs first, so the activity is pushed onto the stack manager
        // only after the framework's setup completes.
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
