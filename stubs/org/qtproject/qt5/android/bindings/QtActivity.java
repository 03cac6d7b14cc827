// Stand-in for Qt for Android's QtActivity (the host that loads the game): an Activity whose key
// handling hands every key to the Qt side and consumes it.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.view.KeyEvent;

public class QtActivity extends Activity {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QtGameSide.keys.add(keyCode);
        return true;
    }

    public boolean super_onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
