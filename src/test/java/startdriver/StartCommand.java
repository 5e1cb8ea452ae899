/*
 * run walks the sign-in screens one at a time. Each pass lets the main looper run, saves a PNG,
 * fills in or clicks the screen, then polls that activity's shadow for the next started intent and
 * builds that activity through setup. Once Home_Screen is reached, openEachTile clicks each
 * RecyclerView item the same way and tears down every screen it opened. The shot counter is shared
 * by every save, so the files are numbered in the order they were taken, and AppServer is stopped
 * in finally even when a step throws.
 */
package startdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.DealerCompany;
import com.belbefen.dealerpeak.Home_Screen;
import com.belbefen.dealerpeak.Login_Screen;
import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.Rooftops;
import com.belbefen.dealerpeak.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.AppServer;

/**
 * The start command (README): starts the replacement server, points the app at it, launches the
 * launcher (SplashScreenActivity) and does the user's part as a person would: types the user name
 * and password (-Dstart.user / -Dstart.password, default manager / manager123), picks the first
 * company and the first rooftop, then opens each dashboard tile in turn. It writes a PNG of every
 * screen it reaches to target/screens/ and prints a line for each; a module that fails is printed
 * and skipped. Its name ends in no "Test", so only -Dtest=StartCommand runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    private final File dir = new File("target/screens");
    /**
     * Incremented before each file is named, so the first PNG is 01_..., and %02d pads to two
     * digits; past 99 the prefix simply grows to three.
     */
    private int shot = 0;

    @Test
    public void run() throws Exception {
        // Started before the launcher activity is built, so any request the launcher makes already
        // goes to the configured server.
        AppServer.start();
        try {
            // The result is ignored: an existing folder is kept, and a PNG with the same name as
            // an older one overwrites it.
            dir.mkdirs();
            Activity current = Robolectric.buildActivity(SplashScreenActivity.class, new Intent()).setup().get();
            String user = System.getProperty("start.user", "manager");
            // With no start.password the password is the user name plus "123", so
            // -Dstart.user=sales alone gives sales123.
            String password = System.getProperty("start.password", user + "123");
            // At most 12 screens before the dashboard. The loop also ends when a screen starts
            // nothing within 10 s (current becomes null), and when Home_Screen is reached, which
            // is saved in openEachTile rather than here.
            for (int n = 0; n < 12 && current != null && !(current instanceof Home_Screen); n++) {
                settle(1000);
                save(current, current.getClass().getSimpleName());
                // Any other screen, such as the splash, is only saved and then waited on to start
                // the next one by itself.
                if (current instanceof Login_Screen) {
                    ((EditText) current.findViewById(R.id.etUserName_login)).setText(user);
                    ((EditText) current.findViewById(R.id.etPassword_login)).setText(password);
                    current.findViewById(R.id.btnLogin_login).performClick();
                } else if (current instanceof DealerCompany) {
                    ListView lv = current.findViewById(R.id.lvDealerCompany);
                    // A fresh row view for position 0 is built from the adapter, and the click
                    // goes to its rlMain_DealerCompany view rather than to the list item.
                    lv.getAdapter().getView(0, null, lv).findViewById(R.id.rlMain_DealerCompany).performClick();
                } else if (current instanceof Rooftops) {
                    ListView lv = current.findViewById(R.id.lvRooftops);
                    // Here the list's own item click is fired for position 0 with id 0, using a
                    // freshly built row view, so the screen's item listener decides what starts.
                    lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
                }
                // Only intents started by current are seen, and getNextStartedActivity removes
                // each one from the shadow's queue.
                Intent next = waitForNext(current, 10000);
                // The previous activity is neither paused nor destroyed; it stays alive while the
                // next one runs.
                current = next == null ? null : start(next).get();
            }
            if (current instanceof Home_Screen) {
                openEachTile((Home_Screen) current);
            } else {
                System.out.println("START: the dashboard was not reached (see the last screen in " + dir + ")");
            }
        } finally {
            AppServer.stop();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void openEachTile(Home_Screen home) throws Exception {
        // A longer wait than for the sign-in screens, so the dashboard's server replies can fill
        // the tiles before the first shot.
        settle(3000);
        save(home, "Home_Screen");
        RecyclerView rv = home.findViewById(R.id.rvTiles_home);
        RecyclerView.Adapter adapter = rv.getAdapter();
        // getItemCount is read on each pass, so tiles added while the loop runs are visited as
        // well.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String title = "tile " + i;
            try {
                rv.scrollToPosition(i);
                settle(200);
                // Off-screen items may have no holder even after scrolling. A detached holder is
                // then created and bound, so its view can still be read and clicked.
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                    adapter.bindViewHolder(holder, i);
                }
                // If anything before this line throws, the failure is printed under the
                // placeholder "tile i".
                title = ((TextView) holder.itemView.findViewById(R.id.tv_tile_name)).getText().toString();
                holder.itemView.performClick();
                // The wait is measured from the dashboard, because the tile's click handler starts
                // the module from the home activity.
                Intent next = waitForNext(home, 3000);
                if (next == null) {
                    System.out.println("START: tile '" + title + "' opens no screen");
                    continue;
                }
                ActivityController<? extends Activity> screen = start(next);
                settle(2500);
                // screens that only forward (e.g. the task manager to its list) finish at once
                Intent forward = screen.get().isFinishing() ? waitForNext(screen.get(), 1000) : null;
                if (forward != null) {
                    screen = start(forward);
                    settle(2500);
                }
                // Characters outside A-Z, a-z and 0-9 become one underscore per run, so "Service &
                // Parts" opened as X gives e.g. 07_tile_Service_Parts_X.png.
                save(screen.get(), "tile_" + title.replaceAll("[^A-Za-z0-9]+", "_") + "_" + screen.get().getClass().getSimpleName());
                // Torn down so that each tile starts from the dashboard alone and no module screen
                // stays alive.
                screen.pause().stop().destroy();
            } catch (Throwable t) {
                System.out.println("START: tile '" + title + "' failed: " + t);
                StackTraceElement[] stack = t.getStackTrace();
                for (int j = 0; j < Math.min(6, stack.length); j++) {
                    System.out.println("        at " + stack[j]);
                }
            }
            // what the module started on its own is not followed
            while (shadowOf(home).getNextStartedActivity() != null) {
            }
        }
    }

    /**
     * Builds the activity class named by the intent's component. ClassNotFoundException if it is
     * not on the classpath, ClassCastException from asSubclass if it is not an Activity.
     * waitForNext only returns intents that have a component.
     */
    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets the main looper run for a while, so server replies reach the screen. */
    private static void settle(long millis) throws InterruptedException {
        // Wall-clock wait: the looper is idled every 50 ms, so replies posted from background
        // threads are run as they arrive; with millis 0 nothing runs.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static Intent waitForNext(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Intents without a component are taken off the queue and dropped, so later calls
            // never see them.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // system intents (e.g. the permission request) are not screens of the app
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        // No app screen was started within the time allowed; callers treat this as "nothing
        // opened".
        return null;
    }

    private void save(Activity activity, String name) throws Exception {
        // For example, the third shot of Login_Screen is 03_Login_Screen.png.
        File file = new File(dir, String.format("%02d_%s.png", ++shot, name));
        View root = activity.getWindow().getDecorView();
        // A decor view that has not been laid out reports 0, so a 480 x 800 canvas is used
        // instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first, so areas the views leave transparent are white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; Android ignores the quality argument for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: " + file);
    }
}
