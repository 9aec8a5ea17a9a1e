/*
 * A single test that acts as the launcher: it looks up the launch intent of the app's package and
 * loads that activity class by name. It then drives the activity through create, start, resume and
 * visible, and idles the main looper. The window and any dialog showing over it are drawn into one
 * bitmap and saved as a PNG. Native graphics mode is required for drawing to produce real pixels,
 * and the qualifiers fix the screen at 411×891 dp at xxhdpi, which is 1233×2673 px.
 */
package com.norbenix.sudoku;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (mvn -B test -Dtest=Launch): does the host's part of launching the app. It resolves the
 * launcher activity from the manifest, starts it as Android does, and writes a picture of the
 * window, with any dialog shown over it, to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Launch
{
    @Test
    public void start() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER activity declared in the manifest. The result is null when
        // the manifest declares none, and the next line then fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window so the decor view is laid out; without it the decor is 0×0
        // and createBitmap throws.
        Activity activity = Robolectric.buildActivity(launcher, intent).create().start().resume().visible().get();
        // Runs posted work, such as a dialog shown after start, before anything is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // There may be no dialog at all, or one that has already been dismissed; in either case
        // only the window is written.
        if ((dialog != null) && dialog.isShowing())
        {
            View dialogDecor = dialog.getWindow().getDecorView();
            // Dims the window with translucent black (alpha 0x99 out of 0xFF) before the dialog is
            // drawn over it.
            canvas.drawColor(0x99000000);
            // Centres the dialog. For example, a 1100 px wide dialog on the 1233 px bitmap is
            // shifted right by 66.5 px.
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        // The path is relative to the working directory, and FileOutputStream fails if the target
        // directory does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; wrote " + png.getAbsolutePath()
                + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
