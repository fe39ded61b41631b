/*
 * Full-screen splash base activity: after the onSplashBefore hook runs, it looks up a layout and a
 * drawable by name at runtime and shows that image. When either resource is absent it calls
 * onSplashFinish straight away instead.
 */
package com.lib.csmaster.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cs.master.api.CSMasterActivity;

public abstract class CSMasterSplashActivity extends CSMasterActivity {
    private ImageView imageView;

    /**
     * The default hook only logs; a subclass can override it to run work before the splash layout
     * is chosen.
     */
    @Override
    public void onSplashBefore(Context c, Bundle savedInstanceState) {
        Log.e("**tag**", "CSMasterSplashActivity---onSplashBefore---");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        onSplashBefore(this,savedInstanceState);
        Log.e("**tag**", "CSMasterSplashActivity---onCreate---");
        // getIdentifier returns 0 when no resource of that name exists, so both lookups together
        // decide the branch below.
        int layoutid = getResources().getIdentifier("csmaster_splash_9377","layout", getPackageName());
        int imgId = getResources().getIdentifier("bg_master_splash_land","drawable", getPackageName());
        if(layoutid !=0 && imgId !=0){
            setContentView(layoutid);
            int vid = getResources().getIdentifier("iv_splash","id", getPackageName());
            imageView = findViewById(vid);
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), imgId));
        }else {
            Log.e("tag","没有配置闪屏");
            onSplashFinish();
        }
    }
}
