package startdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.SplashScreenActivity;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.AppServer;

/**
 * The start command (README): starts the replacement server, points the app at it, launches the
 * launcher (SplashScreenActivity) and follows each activity the app starts, writing a PNG of each
 * screen to target/screens/. Runs only with -Dstart.run=true. With -Dstart.user and
 * -Dstart.password it types them into the login form, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    @Test
    public void run() throws Exception {
        Assume.assumeTrue(Boolean.getBoolean("start.run"));
        AppServer.start();
        try {
            File dir = new File("target/screens");
            dir.mkdirs();
            Activity current = Robolectric.buildActivity(SplashScreenActivity.class, new Intent()).setup().get();
            String user = System.getProperty("start.user");
            boolean typed = false;
            for (int n = 1; n <= 12 && current != null; n++) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                save(current, new File(dir, String.format("%02d_%s.png", n, current.getClass().getSimpleName())));
                if (current instanceof Login_Screen && user != null && !typed) {
                    ((EditText) current.findViewById(R.id.etUserName_login)).setText(user);
                    ((EditText) current.findViewById(R.id.etPassword_login)).setText(System.getProperty("start.password", ""));
                    current.findViewById(R.id.btnLogin_login).performClick();
                    typed = true;
                }
                Intent next = waitForNext(current);
                if (next == null) {
                    break;
                }
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        } finally {
            AppServer.stop();
        }
    }

    private static Intent waitForNext(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // system intents (e.g. the permission request) are not screens of the app
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
