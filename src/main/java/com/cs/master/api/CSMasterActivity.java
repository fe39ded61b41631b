package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the SDK's splash activities.
 */
public abstract class CSMasterActivity extends Activity {

    /**
     * Runs before the splash is shown.
     */
    public void onSplashBefore(Context context, Bundle savedInstanceState) {
    }

    /**
     * The splash is over: the subclass starts the game.
     */
    public abstract void onSplashFinish();
}
