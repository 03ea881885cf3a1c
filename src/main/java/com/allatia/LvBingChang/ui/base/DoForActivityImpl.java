/*
 * Delegate that registers its activity with the ActivityStackManager singleton on create and
 * unregisters it on destroy; all other hooks do nothing.
 */
package com.allatia.LvBingChang.ui.base;

import android.app.Activity;
import android.os.Bundle;

import com.allatia.LvBingChang.utils.ActivityStackManager;

public class DoForActivityImpl implements DoForActivity {
    /**
     * The activity this delegate pushes and pops, set once by the constructor.
     */
    private Activity mActivity;

    public DoForActivityImpl(Activity mActivity) {
        this.mActivity = mActivity;


    }

    @Override
    public void doCreate() {
        // 堆栈式管理activity
        ActivityStackManager.getInstance().pushActivity(mActivity);


    }

    @Override
    public void doStart() {
    }

    @Override
    public void doResume() {
    }

    @Override
    public void doPause() {
    }

    @Override
    public void doStop() {
    }

    @Override
    public void doDestroy() {
        // Pairs with the push in doCreate, removing the same activity instance when it is
        // destroyed.
        ActivityStackManager.getInstance().popSingleActivity(mActivity);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

}
