/*
 * Lets a person drive the app step by step under Robolectric. main runs the single Session test
 * through JUnitCore, so the app gets a full simulated device. Session keeps its own stack of
 * screens, each with its caller and request code, and does the system's part in settle: it opens
 * activities the app started, starts services, and tears down finishing screens after passing
 * their results back. Each command finds its target by id name or text across the dialog, popup
 * and screen windows, and after every step show prints the view tree and renders a PNG.
 */
package cn.valririo.www;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.valririo.stubserver.StubServer;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.modules.common.ActivityCaptureNew;
import cn.valririo.www.modules.store.ActivityStoreIntroduction;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric (the host). It starts the stand-in server, points the
 * app at it, launches ActivityStoreIntroduction and then follows commands, first those of the
 * arguments (separated by ";"), then those typed on stdin, one a line:
 * click &lt;id or visible text&gt;, tap &lt;id&gt; &lt;n&gt; (the n-th child of the view), scroll &lt;id&gt; (the list to
 * its end), type &lt;id&gt; &lt;text&gt;, back, start &lt;Activity&gt;, shot, network off|on,
 * scan &lt;text&gt; (the camera hands the scanner a frame holding a QR code of the text), quit.
 * A tap on a disabled view, or under a shown dialog or focusable popup, is refused, as on a device.
 * After each step it prints new notifications, the screen's view tree and a new toast, and saves a PNG under target/screens/.
 * External storage is mounted at target/sdcard.
 * Started activities open; finishing ones hand their result back to their caller.
 * mvn -B -q test-compile exec:java -Dexec.mainClass=cn.valririo.www.Runner -Dexec.args="shot; start ActivitySetting"
 */
public class Runner {

    public static void main(String[] args) {
        // The script travels through a system property because JUnit builds and runs Session
        // itself, so arguments can't be passed to it directly.
        System.setProperty("runner.script", String.join(" ", args));
        // Request.method runs only Session.run, under the RobolectricTestRunner named in Session's
        // @RunWith.
        org.junit.runner.Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when run finished without failure; System.exit also ends any
        // threads the app left running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Hands the open scanner's camera one preview frame (NV21) holding a QR code of text (no code if text is empty). */
    public static void scan(Activity capture, String text) throws Exception {
        // The scanner's Camera is read from its private field named camera by reflection; an
        // activity without that field makes getDeclaredField throw NoSuchFieldException.
        Field field = capture.getClass().getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An empty text gives a matrix of the preview size with no module set (all white).
        // Otherwise QRCodeWriter scales the code to fill width by height.
        BitMatrix matrix = text.isEmpty() ? new BitMatrix(size.width, size.height) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full-size Y plane followed by interleaved V/U at quarter size, hence
        // width*height*3/2 bytes. For 640x480 that is 307200 luma bytes plus 153600 chroma bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 makes the chroma neutral. The loop then overwrites only the luma plane: 0 (black)
        // where the matrix has a module, 255 (white) elsewhere.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // The frame goes to whatever preview callback the activity registered, as if the camera
        // had captured it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /**
     * NATIVE graphics mode makes drawing produce real pixels, so show's PNG holds the rendered
     * screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowDeviceActivity.class)
    public static class Session {
        /** One open screen: who opened it, and with which request code (-1: no result wanted). */
        static class Screen {
            ActivityController<? extends Activity> controller;
            /**
             * The screen below, paused and stopped while this one is open; null for the first
             * screen. A finished screen hands its result back only if its caller is still on the
             * stack.
             */
            Screen caller;
            int requestCode = -1;
        }

        /**
         * The last element is the top screen; once the stack is empty, the command loop ends.
         */
        private final List<Screen> stack = new ArrayList<Screen>();
        /**
         * Counter used in PNG file names, so the files sort in the order they were taken.
         */
        private int shots;
        /**
         * The toast already printed, compared by identity so each toast is printed once.
         */
        private Toast lastToast;
        /**
         * The last printed line for each notification; a notification is printed again only when
         * its line changes.
         */
        private final Map<Notification, String> notified = new HashMap<Notification, String>();
        /**
         * Saved on the first network command, so a later "network on" can bring back the network
         * that "off" replaced with null.
         */
        private NetworkInfo network;

        @Test
        public void run() throws Exception {
            StubServer server = StubServer.start();
            AppConstants.setUrlPrefix(server.baseUrl());
            // An empty -Dcity= is a device whose location fails: its fix has no city (no fix).
            String city = System.getProperty("city", "厦门市");
            // lat and lng system properties override the default position; a non-numeric value
            // makes parseDouble throw before any screen opens.
            LocationClient.setPosition(Double.parseDouble(System.getProperty("lat", "24.489231")),
                    Double.parseDouble(System.getProperty("lng", "118.103886")), city.isEmpty() ? null : city, null);
            System.out.println("stand-in server: " + server.baseUrl());

            // The device's part: the network is up (the system answers a connectivity receiver with this sticky broadcast).
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // External storage is mounted (at target/sdcard, so what the app writes stays to be seen).
            ShadowEnvironment.setExternalStorageDirectory(new File("target/sdcard").getAbsoluteFile().toPath());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The first screen has no caller and wants no result.
            open(ActivityStoreIntroduction.class, new Intent(), null, -1);
            // The first screen's startup requests finish before the first printout.
            settle();
            show();
            List<String> steps = new ArrayList<String>();
            // main joined the arguments with spaces, and they are split here on ';' with blank
            // pieces dropped, so "shot; ; back" gives two steps.
            for (String step : System.getProperty("runner.script", "").split(";")) {
                if (!step.trim().isEmpty()) {
                    steps.add(step.trim());
                }
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            while (true) {
                // Scripted steps go first; once they run out, lines come from stdin until end of
                // input.
                String line = steps.isEmpty() ? in.readLine() : steps.remove(0);
                // The loop also stops when the stack is empty, meaning the app has finished its
                // last screen.
                if (line == null || line.trim().equals("quit") || stack.isEmpty()) {
                    break;
                }
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                // A failing step is reported and the session goes on. settle runs only after a
                // step that succeeded, while show runs either way.
                try {
                    step(line);
                    settle();
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                show();
            }
            server.stop();
        }

        private void step(String line) throws Exception {
            // Only the first space splits the command from its argument, so the argument keeps its
            // inner spaces: "type name a b" gives arg "name a b".
            String[] words = line.split(" ", 2);
            String arg = words.length > 1 ? words[1].trim() : "";
            // Read before the command runs, so start opens the new screen with the current top as
            // its caller.
            Activity top = top();
            switch (words[0]) {
                case "click":
                    View view = find(arg);
                    if (view == null) {
                        System.out.println("! no view " + arg);
                    } else {
                        click(view);
                    }
                    break;
                case "tap":
                    String[] at = arg.split(" ");
                    View parent = find(at[0]);
                    // n defaults to 0; a value that is not a number makes parseInt throw, and run
                    // reports it.
                    int n = at.length > 1 ? Integer.parseInt(at[1]) : 0;
                    // A missing view, a view that is not a group, or an index past the last child
                    // is reported instead of clicked.
                    if (!(parent instanceof ViewGroup) || n >= ((ViewGroup) parent).getChildCount()) {
                        System.out.println("! no child " + arg);
                    } else {
                        click(((ViewGroup) parent).getChildAt(n));
                    }
                    break;
                case "scroll":
                    // The list is dragged to its end: laid out there, then its scroll listener hears it come to rest.
                    AbsListView list = (AbsListView) find(arg);
                    list.setSelection(list.getCount() - 1);
                    // Measured at its current size with EXACTLY specs, so layout places the
                    // children for the new selection without changing the list's bounds.
                    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                    // No touch scrolling takes place, so the listener the app set is told directly
                    // that scrolling came to rest.
                    shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                    break;
                case "network":
                    // What the system does: the active network goes (or comes back) and the sticky connectivity broadcast says so.
                    ConnectivityManager connectivity = (ConnectivityManager) top.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Saved only once, so a second "off" doesn't overwrite the saved network with
                    // null.
                    if (network == null) {
                        network = connectivity.getActiveNetworkInfo();
                    }
                    shadowOf(connectivity).setActiveNetworkInfo(arg.equals("off") ? null : network);
                    // EXTRA_NO_CONNECTIVITY is true only for "off"; any other argument, not just
                    // "on", brings the network back.
                    RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                            .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, arg.equals("off")));
                    break;
                case "type":
                    String[] parts = arg.split(" ", 2);
                    ((TextView) find(parts[0])).setText(parts.length > 1 ? parts[1] : "");
                    break;
                case "back":
                    // A shown dialog gets back first, as on a device.
                    Dialog dialog = dialog();
                    if (dialog != null) {
                        dialog.onBackPressed();
                    } else {
                        // Both down and up are sent, because an Activity acts on back when the key
                        // comes up.
                        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                    break;
                case "start":
                    // Looks through the activities the manifest declares and matches on the name's
                    // end: "start ActivitySetting" matches any name ending in ".ActivitySetting",
                    // and the first match wins.
                    for (ActivityInfo info : top.getPackageManager().getPackageInfo(top.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                        if (info.name.endsWith("." + arg)) {
                            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                            // Opened over the current screen with request code -1, so it hands
                            // back no result when it finishes; the return skips the not-found
                            // message.
                            open(cls, new Intent(top, cls), screenOf(top), -1);
                            return;
                        }
                    }
                    System.out.println("! no activity " + arg);
                    break;
                case "scan":
                    if (top instanceof ActivityCaptureNew) {
                        scan(top, arg);
                    } else {
                        System.out.println("! the scanner is not open");
                    }
                    break;
                case "shot":
                    // Nothing more to do, because every step already ends in show, which saves a
                    // PNG.
                    break;
                default:
                    System.out.println("! commands: click <id|text>, tap <id> <n>, scroll <id>, type <id> <text>, back, start <Activity>, shot, network off|on, scan <text>, quit");
            }
        }

        private void click(View view) {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // roots().get(0) is the topmost window (a shown dialog, else the popup, else the
            // screen). A view in any other window is refused while a dialog shows or the latest
            // popup is focusable.
            if (view.getRootView() != roots().get(0).getRootView() && (dialog() != null || popup.isFocusable())) {
                System.out.println("! under a dialog or popup");
                return;
            }
            // Walks up from the view itself, as a touch lands on the innermost clickable view. If
            // an AdapterView is reached first, the tap becomes an item click at that child's
            // position instead.
            for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
                ViewParent parent = child.getParent();
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(child);
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                    return;
                }
                if (child.isClickable()) {
                    if (child.isEnabled()) {
                        child.performClick();
                    } else {
                        System.out.println("! disabled");
                    }
                    return;
                }
            }
            // Reached when the walk got to the window root without a clickable view or list; the
            // view's own performClick runs.
            view.performClick();
        }

        private Activity top() {
            // The stack must not be empty here.
            return stack.get(stack.size() - 1).controller.get();
        }

        private Screen screenOf(Activity activity) {
            for (Screen screen : stack) {
                // Matched by identity; null when the activity is not on the stack.
                if (screen.controller.get() == activity) {
                    return screen;
                }
            }
            return null;
        }

        private void open(Class<? extends Activity> cls, Intent intent, Screen caller, int requestCode) {
            if (caller != null) {
                // The caller gets onPause and onStop before the new screen is built.
                caller.controller.pause().stop();
            }
            Screen screen = new Screen();
            screen.caller = caller;
            screen.requestCode = requestCode;
            // Pushed before setup; the catch below takes it off again if setup throws.
            stack.add(screen);
            screen.controller = Robolectric.buildActivity(cls, intent);
            try {
                screen.controller.setup();
            } catch (RuntimeException e) {
                // The screen crashed while opening: it goes, its caller comes back.
                stack.remove(screen);
                if (caller != null) {
                    // The stopped caller is restarted and resumed to become the top again; the
                    // exception is rethrown so run prints it.
                    caller.controller.restart().resume();
                }
                throw e;
            }
        }

        /** Lets the app run (its threads and timers, ~1 s of its clock), opening started screens, closing finished ones and printing notifications. */
        private void settle() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // At most 40 rounds of 25 ms on both the wall clock (worker threads) and the looper
            // clock (delayed messages), about 1 s. The loop ends early only if the stack empties.
            for (int round = 0; round < 40 && !stack.isEmpty(); round++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                for (int i = stack.size() - 1; i >= 0; i--) {
                    ShadowActivity shadow = shadowOf(stack.get(i).controller.get());
                    // Each screen yields at most one started activity per round. Activity sends
                    // plain startActivity through startActivityForResult with -1, so such screens
                    // get no result back.
                    ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
                    // An intent with no component names no class in this app, so nothing is opened
                    // and it is only printed.
                    if (started != null && started.intent.getComponent() == null) {
                        System.out.println("(leaves the app: " + started.intent + ")");
                    } else if (started != null) {
                        Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
                        open(cls, started.intent, stack.get(i), started.requestCode);
                    }
                }
                Intent service = shadowOf(app).getNextStartedService();
                if (service != null) {
                    // At most one started service per round is built and run: create, then
                    // onStartCommand with flags 0 and startId 1.
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
                }
                notifications();
                // Scanned from the top down, so removing index i doesn't shift the indexes still
                // to visit.
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Screen screen = stack.get(i);
                    if (screen.controller.get().isFinishing()) {
                        stack.remove(i);
                        // The shadow is taken before teardown so the result code and intent can
                        // still be read.
                        ShadowActivity shadow = shadowOf(screen.controller.get());
                        // As on a device: the caller gets the result and comes back before the finished screen stops and goes.
                        screen.controller.pause();
                        // The result goes back only when one was asked for (request code 0 or
                        // more) and the caller is still on the stack.
                        if (screen.requestCode >= 0 && stack.contains(screen.caller)) {
                            shadowOf(screen.caller.controller.get()).callOnActivityResult(screen.requestCode, shadow.getResultCode(), shadow.getResultIntent());
                        }
                        // After the removal, i == size means the finished screen was the top, so
                        // the one below it restarts and resumes. With stack [A,B] and B finishing
                        // at i=1, the size becomes 1 and A comes back; a finished screen below the
                        // top leaves the top alone.
                        if (i == stack.size() && !stack.isEmpty()) {
                            stack.get(i - 1).controller.restart().resume();
                        }
                        screen.controller.stop().destroy();
                    }
                }
            }
        }

        /** The view whose id name or visible text is key: in a shown dialog or popup first, then the screen. */
        private View find(String key) {
            // Roots come topmost first (dialog, popup, screen), so a match in a dialog wins over
            // the same key on the screen below.
            for (View root : roots()) {
                View view = find(root, key);
                if (view != null) {
                    return view;
                }
            }
            return null;
        }

        private View find(View view, String key) {
            // Invisible or gone views and everything under them are skipped, so a hidden view
            // can't be matched.
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            // The id name is tried before the text, and the text is trimmed, so "OK " matches key
            // "OK". The search is depth first in child order, and the first match wins.
            if (key.equals(idName(view)) || view instanceof TextView && key.equals(((TextView) view).getText().toString().trim())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), key);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static Context owner(Context context) {
            // An Activity is itself a ContextWrapper, so it is tested first, or the loop would
            // unwrap past it. A context that belongs to no activity ends at its base context and
            // never equals top().
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context;
        }

        /** The last dialog shown over the top screen, if it still shows. */
        private Dialog dialog() {
            // The list also holds dialogs since dismissed, so the search goes newest first and
            // checks isShowing and the owner.
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && owner(shown.get(i).getContext()) == top()) {
                    return shown.get(i);
                }
            }
            return null;
        }

        private List<View> roots() {
            List<View> roots = new ArrayList<View>();
            // With no screen open there is nothing to search or draw.
            if (stack.isEmpty()) {
                return roots;
            }
            Dialog dialog = dialog();
            if (dialog != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The latest popup counts only while it shows and was made from the top screen's
            // context.
            if (popup != null && popup.isShowing() && owner(popup.getContentView().getContext()) == top()) {
                roots.add(popup.getContentView());
            }
            roots.add(top().getWindow().getDecorView());
            return roots;
        }

        private String idName(View view) {
            // A view with no id (NO_ID is -1) or id 0 has no name.
            if (view.getId() <= 0) {
                return null;
            }
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                return null;
            }
        }

        /** Prints each notification shown or changed since the last look: its title and text. */
        private void notifications() {
            Application app = RuntimeEnvironment.getApplication();
            for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                // Notifications with a custom contentView are inflated into a throwaway
                // FrameLayout to collect their texts; the rest use EXTRA_TEXT.
                CharSequence text = notification.contentView == null ? notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                        : texts(notification.contentView.apply(app, new FrameLayout(app)));
                String line = "notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + text;
                // Map.put returns the previous line (null the first time), so a line prints only
                // when it is new or has changed.
                if (!line.equals(notified.put(notification, line))) {
                    System.out.println(line);
                }
            }
        }

        /** The texts a view shows, one after the other. */
        private static String texts(View view) {
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
            String all = "";
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                // Children's texts are joined by single spaces in child order; trim drops the
                // leading space.
                all += " " + texts(((ViewGroup) view).getChildAt(i));
            }
            return all.trim();
        }

        private void print(View view, String indent) {
            // Gone views and their subtrees are left out; invisible ones are printed and marked.
            if (view.getVisibility() == View.GONE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            String id = idName(view);
            if (id != null) {
                line.append(" #").append(id);
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // Newlines are escaped so each view stays on one output line.
                line.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
            }
            if (view.getVisibility() == View.INVISIBLE) {
                line.append(" (invisible)");
            }
            if (!view.isEnabled()) {
                line.append(" (disabled)");
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }

        /** Prints the view tree of the screen (and a shown dialog or popup), any new toast, and saves a PNG. */
        private void show() throws Exception {
            if (stack.isEmpty()) {
                System.out.println("(the app has closed)");
                return;
            }
            Activity top = top();
            System.out.println("== " + top.getClass().getSimpleName());
            List<View> roots = roots();
            for (View root : roots) {
                print(root, "  ");
            }
            Toast toast = ShadowToast.getLatestToast();
            // Compared by identity with the last toast printed, so the same toast isn't repeated
            // after later steps.
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            View decor = top.getWindow().getDecorView();
            int width = top.getResources().getDisplayMetrics().widthPixels;
            int height = top.getResources().getDisplayMetrics().heightPixels;
            // The bitmap is display-sized. The screen is measured to exactly that height, dialogs
            // and popups to at most that height, and all to full width.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // Drawn from the bottom up: the screen first, then the popup and dialog, each over a
            // half-transparent black layer and centred vertically. With height 1920 and a
            // 600-pixel dialog, the dialog is shifted down 660.
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = roots.get(i);
                boolean screen = root == decor;
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, screen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
                canvas.save();
                if (!screen) {
                    canvas.drawColor(0x80000000);
                    canvas.translate(0, (height - root.getMeasuredHeight()) / 2f);
                }
                root.draw(canvas);
                canvas.restore();
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            // %02d gives names such as 03-ActivitySetting.png; shots goes up after it is used.
            File file = new File(dir, String.format("%02d-%s.png", shots++, top.getClass().getSimpleName()));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screen: " + file.getPath());
        }
    }
}
