/*
 * Launches whatever activity the package's launch intent names, not a fixed class, and checks the
 * state the app starts in. It checks the application class, a value in stored preferences, the
 * action bar's title and up arrow, and that the Voter ID form is visible while the card layout
 * stays hidden.
 */
package com.elsavel.fakeidcardmaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elsavel.fakeidcardmaker.R;
import com.elsavel.fakeidcardmaker.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as the manifest starts it; the README's start command runs this. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheVoterIdForm() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elsavel.fakeidcardmaker");
        // Resolves the launcher class by name from the manifest's launch intent. This way the test
        // follows the manifest if the launcher activity changes. It fails with a null pointer if
        // the package declares no launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs everything posted to the main looper during setup, such as the ad stub's delayed
        // load callback, before any assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getApplication() instanceof PreferenceManager);
        // Startup must have written 2 under "result" in the "Bhairav" preferences; the default 0
        // makes an unwritten key fail.
        assertEquals(2, activity.getSharedPreferences("Bhairav", Context.MODE_PRIVATE).getInt("result", 0));
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Voter ID Card", bar.getTitle());
        // Up is checked as one bit of the display options mask, since the mask can hold other
        // flags alongside it.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llMain).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llVotterId).getVisibility());
        System.out.println("Started " + launcher.getSimpleName() + ": \"" + bar.getTitle() + "\", the Voter ID form shown");
    }
}
