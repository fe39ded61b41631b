/*
 * Checks the float button in a logged-in session: pause hides it, resume shows it, destroySDK
 * removes it, a drag snaps it to the nearer screen edge, and a tap without movement opens the
 * float page. The view is read by reflection from FloatView, and touches go straight to its first
 * child.
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cs.master.http.CSMasterHttp;

import org.junit.Test;

/** Job 9: the float view follows the lifecycle, snaps to an edge, and opens the float page. */
public class FloatViewTest extends SdkTestBase {

    @Test
    public void pauseHidesResumeShowsAndDestroySdkRemoves() throws Exception {
        login();
        controller.pause();
        // Pause only hides the view, while destroySDK drops it, so the reflected field then reads
        // null.
        assertEquals(View.GONE, floatView().getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, floatView().getVisibility());
        sdk.destroySDK(activity);
        assertNull(floatView());
    }

    /** A touch at raw (x, y); the button follows the finger, so it stays at (5, 5) inside it. */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // offsetLocation moves only the view-relative coordinates, so the raw position the drag
        // reads stays at x, y.
        event.offsetLocation(5 - x, 5 - y);
        return event;
    }

    @Test
    public void draggingSnapsToTheNearerEdge() throws Exception {
        login();
        LinearLayout view = floatView();
        View sprite = view.getChildAt(0);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        sprite.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        for (int i = 0; i < 10; i++) {
            sprite.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 300));
        }
        sprite.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 20, 300));
        // Released at raw x 20, left of the middle, the window's x becomes -width / 2, e.g. -540
        // on a 1080-pixel screen; released at width - 20, it becomes +540.
        assertEquals(-width / 2, ((WindowManager.LayoutParams) view.getLayoutParams()).x);

        sprite.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        for (int i = 0; i < 10; i++) {
            sprite.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, width - 20, 300));
        }
        sprite.dispatchTouchEvent(event(MotionEvent.ACTION_UP, width - 20, 300));
        assertEquals(width / 2, ((WindowManager.LayoutParams) view.getLayoutParams()).x);
        // A drag is no click: the float page stays closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clickOpensTheFloatPageOfTheUser() throws Exception {
        String userName = login().getUserName();
        View sprite = floatView().getChildAt(0);
        sprite.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        // A down and an up at the same point make a tap, not a drag.
        sprite.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The test user name has no characters that Uri.encode changes, so plain concatenation
        // matches the intent's data.
        assertEquals(CSMasterHttp.URL_FLOAT + "username=" + userName, intent.getDataString());
    }
}
