package code;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import code.activitys.MainActivity;

/**
 * Starts the app as a user would (README: mvn -B test -Dtest=StartApp): the stand-in server on 127.0.0.1,
 * MyApplication and MainActivity from the manifest, the main looper run for a while; prints the top activity
 * and the texts on screen, and writes target/start.png. Not picked up by the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHarness.setUp();
        MainActivity activity = AppHarness.launch();
        AppHarness.settle(3000);
        System.out.println("top activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + AppHarness.texts(root));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View dialogRoot = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                System.out.println("dialog " + f.getClass().getSimpleName() + ": " + AppHarness.texts(dialogRoot));
                // When several dialogs are open, the last one listed becomes the one drawn.
                root = dialogRoot;
            }
        }
        View screen = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, which a window not yet laid out
        // would report. The minimum of 1 avoids that.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Real pixels are produced only because the class runs in native graphics mode.
        screen.draw(canvas);
        if (root != screen) {
            // The dialog is drawn centred over the screen. For example, a 1080-wide screen and a
            // 900-wide dialog shift it by 90.
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
        }
        // The path is relative to the working directory; under Maven that is the project root,
        // where target already exists.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
