// Stand-in for the phone: hosts the app under Robolectric, driven by commands on standard input.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Device.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack and how far its lifecycle went. */
    private static final class Screen {
        final ActivityController<? extends Activity> c;
        boolean resumed;
        Screen(ActivityController<? extends Activity> c) { this.c = c; }
        Activity a() { return c.get(); }
    }

    private final PrintStream out = System.out;
    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    private ShadowActivity.PermissionsRequest askedPermission, seenPermission;
    private Activity askedBy;
    private Intent permissionIntent;
    private int toasts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        try {
            apistub.ApiServer.start(8089, "stubs/server/data.json");
        } catch (RuntimeException e) { // the port is taken: the app talks to whatever serves it there
            out.println("api: " + e.getMessage() + "; the app uses what listens on 8089");
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        ActivityInfo launcher = launchers.get(0).activityInfo;
        launch(main.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        passTime(1500);
        if (!stack.isEmpty()) print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                command(line);
                if (!line.startsWith("wait ")) passTime(100);
            } catch (Throwable t) {
                out.println("! error: " + t); // the stack trace goes to stderr
                t.printStackTrace();
            }
            if (stack.isEmpty()) break;
            print();
        }
        if (stack.isEmpty()) out.println("app closed");
        out.flush();
    }

    private void command(String line) throws Exception {
        String[] w = line.split(" ", 3);
        String cmd = w[0], arg = w.length > 1 ? w[1] : "", rest = w.length > 2 ? w[2] : "";
        switch (cmd) {
            case "tap": {
                String target = line.substring(cmd.length()).trim();
                if (askedPermission != null && (target.equals("Allow") || target.equals("Deny"))) {
                    answerPermission(target.equals("Allow"));
                    return;
                }
                View v = find(target, false);
                if (v == null) { out.println("! nothing shown is \"" + target + "\""); return; }
                View c = v;
                while (c != null && !c.isClickable()) c = c.getParent() instanceof View ? (View) c.getParent() : null;
                (c != null ? c : v).performClick();
                return;
            }
            case "type": {
                View v = find(arg, true);
                if (!(v instanceof EditText)) { out.println("! no EditText " + arg); return; }
                v.requestFocus();
                ((EditText) v).setText(rest);
                return;
            }
            case "back":
                if (askedPermission != null) { answerPermission(false); return; }
                Dialog d = topDialog();
                if (d != null) { d.onBackPressed(); return; }
                Activity a = top();
                if (a instanceof ComponentActivity && ((ComponentActivity) a).getOnBackPressedDispatcher().hasEnabledCallbacks()) {
                    a.onBackPressed();
                } else {
                    a.finish(); // back finishes the top activity (the root one too: the app is left)
                }
                return;
            case "wait":
                passTime(Long.parseLong(arg));
                return;
            case "scroll": {
                View v = find(arg, true);
                if (v instanceof AppBarLayout) { // as a swipe on the bar: 0 expands it, any other position collapses it
                    ((AppBarLayout) v).setExpanded(Integer.parseInt(rest.trim()) == 0, false);
                    return;
                }
                if (!(v instanceof RecyclerView)) { out.println("! no RecyclerView " + arg); return; }
                ((RecyclerView) v).scrollToPosition(Integer.parseInt(rest.trim()));
                v.requestLayout();
                return;
            }
            case "drag": { // as a finger's drag, through nested scrolling: a collapsing bar above collapses first
                View v = find(arg, true);
                if (!(v instanceof RecyclerView)) { out.println("! no RecyclerView " + arg); return; }
                ((RecyclerView) v).nestedScrollBy(0, Integer.parseInt(rest.trim()));
                return;
            }
            case "page": {
                View v = find(arg, true);
                int index = Integer.parseInt(rest.trim());
                if (v != null && v.getClass().getName().equals("com.denzcoskun.imageslider.ImageSlider")) {
                    for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                        if (((ViewGroup) v).getChildAt(i) instanceof ViewPager) v = ((ViewGroup) v).getChildAt(i);
                }
                if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(index, false);
                else if (v instanceof ViewPager2) ((ViewPager2) v).setCurrentItem(index, false);
                else out.println("! no ViewPager " + arg);
                return;
            }
            case "pull": {
                View v = find(arg, true);
                if (!(v instanceof SwipeRefreshLayout)) { out.println("! no SwipeRefreshLayout " + arg); return; }
                if (!v.isEnabled()) { out.println("! " + arg + " is disabled"); return; }
                ((SwipeRefreshLayout) v).setRefreshing(true);
                Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
                f.setAccessible(true);
                SwipeRefreshLayout.OnRefreshListener l = (SwipeRefreshLayout.OnRefreshListener) f.get(v);
                if (l != null) l.onRefresh();
                return;
            }
            case "open":
                app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            case "notifications":
                for (StatusBarNotification s : notifications()) {
                    Notification n = s.getNotification();
                    int max = n.extras.getInt(Notification.EXTRA_PROGRESS_MAX);
                    out.println("notification " + s.getId() + "  \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\"  \""
                            + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\""
                            + (max > 0 ? "  progress " + n.extras.getInt(Notification.EXTRA_PROGRESS) + "/" + max : ""));
                }
                return;
            case "tapnotification":
                for (StatusBarNotification s : notifications()) {
                    if (s.getId() != Integer.parseInt(arg)) continue;
                    PendingIntent pi = s.getNotification().contentIntent;
                    if (pi == null) { out.println("! notification " + arg + " has no content intent"); return; }
                    Intent i = new Intent(shadowOf(pi).getSavedIntent());
                    if (shadowOf(pi).isActivity()) app.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    else if (shadowOf(pi).isBroadcast()) app.sendBroadcast(i);
                    else app.startService(i);
                    if ((s.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) nm().cancel(s.getTag(), s.getId());
                    return;
                }
                out.println("! no notification " + arg);
                return;
            case "shot":
                shot(line.substring(cmd.length()).trim());
                return;
            default:
                out.println("! unknown command: " + cmd);
        }
    }

    // ---- time, activities, permissions

    /** Lets ms pass: real time for background threads, the same on the main looper's clock. */
    private void passTime(long ms) throws InterruptedException {
        pump();
        // Time passes in steps of at most 50 ms, and frames are drawn only between steps, whereas
        // a phone runs its looper and display continuously; for example, a wait of 120 ms is three
        // steps of 50, 50 and 20.
        for (long done = 0; done < ms; done += 50) {
            long step = Math.min(50, ms - done);
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            pump();
            frame();
        }
    }

    /** Runs what is posted, creates the activities the app started, ends the finished ones. */
    private void pump() {
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                launch(i);
                changed = true;
            }
            for (int k = stack.size() - 1; k >= 0; k--) {
                if (stack.get(k).a().isFinishing()) { remove(k); changed = true; }
            }
            Activity top = top();
            ShadowActivity.PermissionsRequest req = top == null ? null : shadowOf(top).getLastRequestedPermission();
            if (req != null && req != seenPermission) { seenPermission = req; askedPermission = req; askedBy = top; }
        }
        while (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    private Bitmap frameBuffer;

    /** Draws a frame, as the phone's display does: views that scroll in draw() (a ViewPager's swipe) move on. */
    private void frame() {
        if (stack.isEmpty()) return;
        View w = top().getWindow().getDecorView();
        if (w.getWidth() == 0 || w.getHeight() == 0) return;
        if (frameBuffer == null || frameBuffer.getWidth() != w.getWidth() || frameBuffer.getHeight() != w.getHeight())
            frameBuffer = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(frameBuffer);
        w.draw(c);
        View d = topWindow();
        if (d != w && d.getWidth() > 0) d.draw(c);
    }

    private void launch(Intent intent) {
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        ActivityInfo ai = ri == null ? null : ri.activityInfo;
        // An intent resolving outside the app's package starts nothing and is only printed, where
        // a phone would open the other app; the permission request intent is kept instead, so the
        // answer can be sent back with it.
        if (ai == null || !app.getPackageName().equals(ai.packageName)) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) { // shown as the permission dialog
                permissionIntent = intent;
                return;
            }
            out.println("intent: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(ai.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        Screen prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (prev != null && prev.resumed) prev.c.pause();
        Screen s = new Screen(Robolectric.buildActivity(cls, intent).create());
        stack.add(s);
        if (!s.a().isFinishing()) {
            s.c.start().postCreate(null).resume().visible();
            s.resumed = true;
        }
        if (prev != null && prev.resumed) { prev.c.stop(); prev.resumed = false; }
    }

    private void remove(int k) {
        Screen s = stack.remove(k);
        if (s.resumed) s.c.pause().stop();
        s.c.destroy();
        if (s == askedByScreen()) askedPermission = null;
        Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && !top.resumed && k == stack.size()) {
            top.c.restart().resume();
            top.resumed = true;
        }
    }

    private Screen askedByScreen() {
        for (Screen s : stack) if (s.a() == askedBy) return s;
        return null;
    }

    private void answerPermission(boolean allow) {
        ShadowActivity.PermissionsRequest req = askedPermission;
        askedPermission = null;
        String[] perms = req.requestedPermissions;
        int[] results = new int[perms.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(app).grantPermissions(perms);
        // Answered through the activity's own result path, as Android does, so its pending request clears
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perms)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Every requested permission gets the same answer at once, so permissions cannot be
        // granted one by one.
        shadowOf(askedBy).receiveResult(permissionIntent, Activity.RESULT_OK, answer);
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).a();
    }

    private Dialog topDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && activityOf(d.getContext()) == top()) found = d;
        }
        return found;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private View topWindow() {
        Dialog d = topDialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private NotificationManager nm() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<StatusBarNotification> notifications() {
        List<StatusBarNotification> list = new ArrayList<>(Arrays.asList(shadowOf(nm()).getActiveNotifications()));
        list.sort(Comparator.comparingInt(StatusBarNotification::getId));
        return list;
    }

    // ---- the screen

    private void print() {
        Dialog d = topDialog();
        String kind = askedPermission != null ? "  permission" : d == null ? ""
                : d.getClass().getName().contains("BottomSheet") ? "  bottom sheet" : "  dialog";
        out.println("== " + top().getClass().getSimpleName() + kind + " ==");
        // The permission dialog exists only as these printed lines, with no window behind them, so
        // shot captures the activity instead.
        if (askedPermission != null) {
            out.println("-  PermissionDialog  \"Allow " + String.join(", ", askedPermission.requestedPermissions) + "?\"");
            out.println("-  Button  \"Allow\"");
            out.println("-  Button  \"Deny\"");
        } else {
            List<View> views = new ArrayList<>();
            collect(topWindow(), views);
            for (View v : views) {
                String text = text(v);
                out.println(idName(v) + "  " + v.getClass().getSimpleName() + (text.isEmpty() ? "" : "  \"" + text.replace("\n", "\\n") + "\""));
            }
        }
        out.flush();
    }

    /** Shown views with an id or text, depth-first in layout order; views outside the window are left out. */
    private static final java.util.Set<String> FRAMES = new java.util.HashSet<>(Arrays.asList(
            "action_bar_root", "content", "decor_content_parent", "action_bar_container", "statusBarBackground",
            "navigationBarBackground", "parentPanel", "topPanel", "title_template", "contentPanel", "scrollView",
            "textSpacerNoButtons", "textSpacerNoTitle", "customPanel", "custom", "buttonPanel", "spacer",
            "container", "coordinator", "touch_outside", "design_bottom_sheet"));

    private void collect(View v, List<View> into) {
        if (!v.isShown()) return;
        String id = idName(v);
        boolean frame = FRAMES.contains(id) && text(v).isEmpty();
        if (!frame && (!id.equals("-") || !text(v).isEmpty()) && v.getGlobalVisibleRect(new Rect())) into.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), into);
        }
    }

    private View find(String key, boolean byIdOnly) {
        if (askedPermission != null || key.isEmpty()) return null;
        List<View> views = new ArrayList<>();
        collect(topWindow(), views);
        for (View v : views) if (idName(v).equals(key)) return v;
        if (!byIdOnly) for (View v : views) if (text(v).equals(key)) return v;
        return null;
    }

    private static String text(View v) {
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
        return t == null ? "" : t.toString();
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return "-"; // none, or generated
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "-";
        }
    }

    private void shot(String file) throws Exception {
        View screen = top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        View w = topWindow();
        if (w != screen) { // a dialog: dim the activity, draw the dialog centred (a full-screen one at the top)
            canvas.drawColor(0x99000000);
            canvas.save();
            // The dialog is centred whatever its window gravity, unlike Android, which places it
            // by its window layout params; for example, a 300 by 200 px dialog over an 822 by 1782
            // px decor view starts at 261, 791.
            canvas.translate((screen.getWidth() - w.getWidth()) / 2f, (screen.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream f = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        out.println("shot: " + file + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }
}
