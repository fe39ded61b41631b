/*
 * Keeps one process-wide manager over the shared FloatView: show, hide and remove, plus a click
 * that opens the float page for the current user with an ACTION_VIEW intent. showFloatView stores
 * the activity that hide, remove and the click all use later.
 */
package com.cs.master.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.http.CSMasterHttp;
import com.lib.csmaster.utils.FloatView;

/**
 * The logged-in user's float button; a click opens the float page for the user.
 */
public class CSFloatViewManager {
    private static final CSFloatViewManager manager = new CSFloatViewManager();
    private CSMasterGotUserInfo gotUserInfo;
    private Activity activity;

    public static CSFloatViewManager getInstance() {
        return manager;
    }

    public void setCSMasterGotUserInfo(CSMasterGotUserInfo gotUserInfo) {
        this.gotUserInfo = gotUserInfo;
    }

    public void showFloatView(Activity activity) {
        this.activity = activity;
        FloatView floatView = FloatView.getInstance(activity);
        floatView.createFloatView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFloatPage();
            }
        });
        floatView.showFloat();
    }

    /**
     * Until showFloatView has run, the stored activity is null.
     */
    public void hideFloatView() {
        FloatView.getInstance(activity).hideFloat();
    }

    public void removeFloatView() {
        FloatView.getInstance(activity).removeFloat();
    }

    private void openFloatPage() {
        String userName = gotUserInfo == null ? "" : gotUserInfo.getUserName();
        // The encoded name follows URL_FLOAT directly, so that constant must supply any separator
        // before it.
        Uri uri = Uri.parse(CSMasterHttp.URL_FLOAT + "username=" + Uri.encode(userName));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
