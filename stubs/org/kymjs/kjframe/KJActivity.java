/* Stand-in for KJFrameForAndroid (not served by any registry): the activity base class. */
package org.kymjs.kjframe;

import android.app.Activity;

public abstract class KJActivity extends Activity {
}
