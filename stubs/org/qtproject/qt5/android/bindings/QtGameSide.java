// Stand-in for the game's C++ side: receives the natives that MyQtActivity declares, and the keys
// that Qt gets, and keeps what it was sent. Robolectric binds it as a shadow of MyQtActivity.
package org.qtproject.qt5.android.bindings;

import java.util.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity;

@Implements(MyQtActivity.class)
public class QtGameSide extends ShadowActivity {
    public static final Map<String, Object> properties = new HashMap<>();
    public static final List<Integer> keys = new ArrayList<>();
    public static int bannerClicks, rewards;
    public static String[] lastDialog; // what, title, message

    @Implementation
    protected static void setAppProperty_Bool(String prop, boolean value) {
        properties.put(prop, value);
    }

    @Implementation
    protected static void setAppProperty_Int(String prop, int value) {
        properties.put(prop, value);
    }

    @Implementation
    protected static void setAppProperty_Float(String prop, float value) {
        properties.put(prop, value);
    }

    @Implementation
    protected static void setAdBannerClicked() {
        bannerClicks++;
    }

    @Implementation
    protected static void setAdRewardedCompleted() {
        rewards++;
    }

    @Implementation
    protected static void setShowOkDialogFor(String what, String title, String message) {
        lastDialog = new String[] {what, title, message};
    }
}
