package net.lanvarex.cssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Job 1: the start, from the manifest's launcher activity to the loaded page. */
@RunWith(RobolectricTestRunner.class)
public class CSSdkActivityTest {

    private static File write(String path, String text) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    private static String loadedUrl(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(100);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void startLoadsTheGamePageOfTheFilesFolder() throws Exception {
        File index = write("www/index.html", "<html></html>");
        Activity activity = Robolectric.buildActivity(CSSdkActivity.class).setup().get();
        assertEquals(index.toURI().toURL().toString(), loadedUrl(activity));
    }

    @Test
    public void startLoadsTheCodePushDeploymentWhenOneIsRecorded() throws Exception {
        write("www/index.html", "<html>shipped</html>");
        write("codepush/currentPackage.json", "{\"localPath\":\"/codepush/deploy/v2\"}");
        File index = write("codepush/deploy/v2/www/index.html", "<html>v2</html>");
        Activity activity = Robolectric.buildActivity(CSSdkActivity.class).setup().get();
        assertEquals(index.toURI().toURL().toString(), loadedUrl(activity));
    }

    @Test
    public void startInBackgroundMovesTheTaskBackFirst() throws Exception {
        File index = write("www/index.html", "<html></html>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSSdkActivity.class)
                .putExtra("cdvStartInBackground", true);
        Activity activity = Robolectric.buildActivity(CSSdkActivity.class, intent).setup().get();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(index.toURI().toURL().toString(), loadedUrl(activity));
    }
}
