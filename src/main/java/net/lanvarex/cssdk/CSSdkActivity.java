/*
 * Hosts a Cordova web game in an activity that first initialises the master SDK and loads the page
 * only from that SDK's success callback. Lifecycle, result, intent, configuration, state,
 * permission and focus callbacks are each passed on to the SDK. The SDK instance is held in
 * masterSDK, which onCreate assigns before the other overrides use it. A back press ends in
 * destroySDK and then finish, either through the SDK's own quit UI or through a local confirmation
 * dialog.
 */
package net.lanvarex.cssdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.cs.master.callback.CSMasterInitCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.microsoft.cordova.CodePush;

import java.io.File;
import java.net.MalformedURLException;

import org.apache.cordova.CordovaActivity;

public class CSSdkActivity extends CordovaActivity
{
	/**
	 * Assigned in onCreate; every other override except onWindowFocusChanged reads it, so they
	 * rely on onCreate having run first.
	 */
	private CSMasterSDK masterSDK;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	    super.onCreate(savedInstanceState);
	    masterSDK = CSMasterSDK.getInstance();
		// Page loading waits for this callback; on failure only a log line is written and no URL
		// is loaded.
		masterSDK.initGameActivity(this, new CSMasterInitCallBack() {
			@Override
			public void onInitSucces(int s, String s1) {
				Log.e("tag", "初始化成功 code:" + s + " msg:" + s1);
				Bundle bundle = getIntent().getExtras();
				// When the launch intent asks to start in the background, the task is moved back
				// before the page is loaded.
				if (bundle != null && bundle.getBoolean("cdvStartInBackground", false)) {
					moveTaskToBack(true);
				}
				try {
					// Load the CodePush deployment's index.html if there is one
					String rootDir = CodePush.getCurrentDeploymentPath(CSSdkActivity.this);
					// With no deployment the path is the files dir + "/www/index.html"; with a
					// root of "/d1" it becomes the files dir + "/d1/www/index.html", because the
					// root is appended with no separator before it.
					File indexFile = new File(getFilesDir() + ((null == rootDir) ? "/" : (rootDir + "/")) + "www" + "/index.html");
					// The file is turned into a file: URL string, the form loadUrl takes.
					loadUrl(indexFile.toURI().toURL().toString());
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onInitFail(int i, String s) {
				Log.e("tag", "初始化失败 code:" + i + " msg:" + s);
			}
		});
	    masterSDK.onCreate(this);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		masterSDK.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		masterSDK.onNewIntent(this, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		masterSDK.onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		masterSDK.onSaveInstanceState(this, outState);
	}

	/**
	 * The start, resume, pause, stop, restart and destroy overrides tell the SDK before the
	 * superclass runs, whereas the result, intent, configuration, state and permission overrides
	 * call the superclass first.
	 */
	@Override
	protected void onStart() {
		masterSDK.onStart(this);
		super.onStart();
	}

	@Override
	protected void onResume() {
		masterSDK.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		masterSDK.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		masterSDK.onStop(this);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		masterSDK.onRestart(this);
		super.onRestart();
	}

	@Override
	public void onDestroy() {
		masterSDK.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When the SDK has its own quit UI, its quit callback tears the SDK down and finishes;
		// cancel leaves the activity running.
		if(masterSDK.hadPlatformQuitUI()){
			masterSDK.quit(this, new CSMasterQuitCallBack() {
				@Override
				public void quit() {
					masterSDK.destroySDK(CSSdkActivity.this);
					finish();
				}

				@Override
				public void cancel() {
				}
			});
		}else{
			// Otherwise a local dialog asks for confirmation; the positive button destroys the SDK
			// before finishing, and the negative button only dismisses it.
			new AlertDialog.Builder(this)
					.setTitle("确认退出游戏？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							masterSDK.destroySDK(CSSdkActivity.this);
							finish();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		CSMasterSDK.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		masterSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
}
