/*
 * Drives MyQtActivity through create, start and resume under Robolectric, drains the main looper
 * so posted ad loads report in, prints what QtGameSide recorded, then pauses and destroys the
 * activity.
 */
package org.qtproject.qt5.android.bindings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the activity as Qt's loader does and prints what the Qt side has received. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        ActivityController<MyQtActivity> game = Robolectric.buildActivity(MyQtActivity.class);
        game.create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Qt side received: " + QtGameSide.properties);
        game.pause().destroy();
    }
}
