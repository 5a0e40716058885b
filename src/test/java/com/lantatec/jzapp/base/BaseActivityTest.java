/*
 * Checks, through MainActivity, what BaseActivity does with the bars and the home button. The
 * first test expects the action bar and status bar in main_color, then main_dark_color on the
 * status bar once the immersive_status_bar setting is off. The second expects home, after
 * setResultOk(true), to finish with RESULT_OK.
 */
package com.lantatec.jzapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.ActionBarContainer;

import com.lantatec.jzapp.R;
import com.lantatec.jzapp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void barsTakeTheThemeColours() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int mainColor = activity.getResources().getColor(R.color.main_color);
        // Reading mBackground ties this test to that private field of ActionBarContainer.
        Field background = ActionBarContainer.class.getDeclaredField("mBackground");
        background.setAccessible(true);
        ColorDrawable actionBar = (ColorDrawable) background.get(activity.findViewById(androidx.appcompat.R.id.action_bar_container));
        assertEquals(mainColor, actionBar.getColor());
        assertEquals(mainColor, activity.getWindow().getStatusBarColor());

        // commit writes at once, so the activity built next reads the setting as off. The key is
        // the value of the immersive_status_bar string resource.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(activity.getString(R.string.immersive_status_bar), false).commit();
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getResources().getColor(R.color.main_dark_color), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void homeAfterSetResultOkGivesResultOkAndFinishes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.setResultOk(true);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
