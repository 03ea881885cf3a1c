/*
 * Contract for per-activity hooks, with one method for each lifecycle and state callback that the
 * base activities forward after calling super.
 */
package com.allatia.LvBingChang.ui.base;

import android.os.Bundle;

public interface DoForActivity {
    public void doCreate();

    public void doStart();

    public void doResume();

    public void doPause();

    public void doStop();

    public void doDestroy();

    public void onSaveInstanceState(Bundle outState);

    public void onRestoreInstanceState(Bundle savedInstanceState);
}
