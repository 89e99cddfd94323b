package com.example.appmeno;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.notes.org.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.dropbox.DropboxServer;
import stubs.kingscloud.KingsCloudServer;
import stubs.webdav.WebDavServer;

/**
 * The host's part of starting the app: finds the manifest's MAIN/LAUNCHER activity, starts it as
 * Android would and saves a picture of its window to target/start.png. Run with mvn -Pstart test.
 * It first starts the LoveWorld cloud stand-in at server_base_url, which says the user it accepts,
 * the Dropbox API stand-in at dropbox_host, which says the token it accepts,
 * and the KingsCloud and KingsChat stand-in at kingscloud_base_url.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        WebDavServer.main(String.valueOf(Uri.parse(RuntimeEnvironment.getApplication()
                .getString(R.string.server_base_url)).getPort()));
        DropboxServer.main(String.valueOf(Uri.parse(RuntimeEnvironment.getApplication()
                .getString(R.string.dropbox_host)).getPort()));
        KingsCloudServer.main(String.valueOf(Uri.parse(RuntimeEnvironment.getApplication()
                .getString(R.string.kingscloud_base_url)).getPort()));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // The first matching launcher is used. A manifest without one makes get(0) throw.
        String name = launchers.get(0).activityInfo.name;
        main.setClassName(RuntimeEnvironment.getApplication(), name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at exactly 1080x1920, so the picture always has that size whatever
        // screen Robolectric simulates.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory. FileOutputStream throws if target/ does not
        // exist.
        File out = new File(System.getProperty("user.dir"), "target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + name + "; its window is in " + out);
    }
}
