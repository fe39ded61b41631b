package net.lanvarex.cssdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CSSdkActivityTest {

    @Test
    public void startLoadsTheGamePageOfTheFilesFolder() throws Exception {
        File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "www/index.html");
        index.getParentFile().mkdirs();
        Files.write(index.toPath(), "<html></html>".getBytes());
        Activity activity = Robolectric.buildActivity(CSSdkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(100);
        assertEquals(index.toURI().toURL().toString(), shadowOf(webView).getLastLoadedUrl());
    }
}
