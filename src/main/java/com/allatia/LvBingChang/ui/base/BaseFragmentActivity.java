/*
 * Support-library FragmentActivity base with the same forwarding as the plain activity base: each
 * lifecycle and state callback reaches a DoForActivityImpl bound to this activity.
 */
package com.allatia.LvBingChang.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * All Fragment activities of this application derive, directly or indirectly, from this
 * class. In this class, you can put common definitions and methods used by all
 * activities.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Built at field initialisation, before onCreate; DoForActivityImpl accepts any Activity, and
     * a FragmentActivity is one.
     */
    private DoForActivity doForActivity = new DoForActivityImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Super runs before the delegate here and in every override below, so on create the
        // activity is registered only after the framework has set it up, and on destroy it is
        // removed after super.onDestroy returns.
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
