/*
 * Tests the Back key's exit dialog and the splash screen. Back opens an AlertDialog whose positive
 * button finishes the activity and whose negative button keeps it running. The splash shows its
 * image, or finishes at once when its resources cannot be found.
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 8 and 10: Back asks Xiaomi's exit dialog; the splash shows its image or ends at once. */
public class QuitAndSplashTest extends SdkTestBase {

    private void back(int button) {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling after the click runs whatever the button posted, before the finishing state is
        // checked.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedExitFinishesTheActivity() {
        back(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledExitKeepsItRunning() {
        back(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
    }

    public static class Splash extends CSMasterSplashActivity {
        boolean finished;

        @Override
        public void onSplashFinish() {
            finished = true;
        }
    }

    public static class SplashWithoutResources extends Splash {
        @Override
        public String getPackageName() {
            // This package has none of the splash resources, so the lookup finds nothing and the
            // splash finishes during setup.
            return "com.example.nosplash";
        }
    }

    @Test
    public void splashShowsItsImage() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        int id = splash.getResources().getIdentifier("iv_splash", "id", splash.getPackageName());
        assertNotNull(((ImageView) splash.findViewById(id)).getDrawable());
        // The splash is still running after setup, so it did not end on its own.
        assertFalse(splash.finished);
    }

    @Test
    public void splashWithoutItsResourcesFinishesAtOnce() {
        assertTrue(Robolectric.buildActivity(SplashWithoutResources.class).setup().get().finished);
    }
}
