package com.callevik.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.callevik.android.types.Preferences;
import com.callevik.standin.OutsideApis;
import com.callevik.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs the app the way a person does, hosted by Robolectric: starts the server stand-in, points the
 * baseUrl setting at it, starts the launcher activity from the manifest and follows every activity the
 * app starts. Steps: type, click, menu, back, wait; {@link #screen()} prints what the user sees.
 */
public class AppDriver {

    public final StandInServer server = new StandInServer();
    private OutsideApis outsideApis;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Intent> startedBy = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();

    public AppDriver start() throws Exception {
        onDevice();
        // ORMLite keeps its helper in a static, which would still hold the previous test's database.
        com.j256.ormlite.android.apptools.OpenHelperManager.setHelper(null);
        com.j256.ormlite.dao.DaoManager.clearCache();
        // Dexter keeps the first test's app in a static, and FileProvider that app's folders: a device's
        // fresh process has neither.
        java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        com.karumi.dexter.Dexter.initialize(app);
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        String url = server.start();
        System.out.println("== server stand-in " + url);
        outsideApis = OutsideApis.start(server, OutsideApis.ensureCertificates(new File("target")));
        new Preferences(app).setBaseUrlPref(url);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        return waitIdle(1500);
    }

    public void stop() {
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
        server.stop();
        outsideApis.stop();
    }

    public Activity current() {
        return stack.peek().get();
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + cls.getSimpleName());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        startedBy.push(intent);
    }

    /** Runs the main looper (and its clock) for ms milliseconds, following started and finished activities. */
    public AppDriver waitIdle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return this;
    }

    private void follow() throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
            } else {
                System.out.println("== outside intent " + next);
            }
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Intent by = startedBy.pop();
            Activity finished = done.get();
            System.out.println("== finish " + finished.getClass().getSimpleName());
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                shadowOf(current()).receiveResult(by, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                stack.peek().resume();
            }
        }
    }

    public View find(String idOrText) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View v = find(dialog.getWindow().getDecorView(), idOrText);
            if (v != null) return v;
        }
        View v = find(current().getWindow().getDecorView(), idOrText);
        if (v == null) throw new AssertionError("no view " + idOrText + " on " + current().getClass().getSimpleName());
        return v;
    }

    private View find(View root, String idOrText) {
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        if (id != 0 && root.findViewById(id) != null && root.findViewById(id).isShown()) return root.findViewById(id);
        if (root instanceof TextView && root.isShown() && idOrText.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), idOrText);
                if (v != null) return v;
            }
        }
        return null;
    }

    public AppDriver type(String id, String text) throws Exception {
        ((EditText) find(id)).setText(text);
        return waitIdle(100);
    }

    public AppDriver click(String idOrText) throws Exception {
        View v = find(idOrText);
        while (!v.performClick() && v.getParent() instanceof View) v = (View) v.getParent();
        return waitIdle(1000);
    }

    public AppDriver menu(String id) throws Exception {
        shadowOf(current()).clickMenuItem(app.getResources().getIdentifier(id, "id", app.getPackageName()));
        return waitIdle(1000);
    }

    public AppDriver back() throws Exception {
        current().onBackPressed();
        return waitIdle(500);
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts on the screen (and a showing dialog), one a line. */
    public String screen() {
        StringBuilder sb = new StringBuilder("== screen " + current().getClass().getSimpleName() + " \"" + current().getTitle() + "\"\n");
        View root = current().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        dump(root, "", sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("== dialog\n");
            dump(dialog.getWindow().getDecorView(), "", sb);
        }
        if (toast() != null) sb.append("== toast \"").append(toast()).append("\"\n");
        return sb.toString();
    }

    private void dump(View v, String indent, StringBuilder sb) {
        if (!v.isShown()) return;
        sb.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" @id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", sb);
        }
    }

    /** Draws the current screen into a PNG file. */
    public void png(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Types into the first text field inside a view (e.g. the number field of a PhoneInputLayout). */
    public AppDriver typeIn(String id, String text) throws Exception {
        firstEditText(find(id)).setText(text);
        return waitIdle(100);
    }

    public static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * What a device has and Robolectric lacks ({@link #start()} calls it): an ANDROID_ID (the app's
     * device id is made from it), Chuck's provider (declared in its AAR manifest, which is not merged
     * here) and Retrofit's Android platform, which calls back on the main thread (Retrofit picks it
     * only when java.vm.name is Dalvik, so the property is set just while its Platform class loads).
     */
    public AppDriver onDevice() throws Exception {
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "3f2a9c1b7e4d5a60");
        Robolectric.setupContentProvider(com.readystatesoftware.chuck.internal.data.ChuckContentProvider.class,
                app.getPackageName() + ".chuck.provider");
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppDriver.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        return this;
    }

    /** Starts an activity from the current screen with the intent the app would use (for jobs that start deep). */
    public AppDriver startActivity(Intent intent) throws Exception {
        current().startActivity(intent);
        return waitIdle(1000);
    }

    /** The user leaves the app and comes back to the current screen (pause, stop, restart, start, resume). */
    public AppDriver leaveAndReturn() throws Exception {
        stack.peek().pause().stop().restart().start().resume();
        return waitIdle(500);
    }

    /** Pauses the top screen, as Android does when another screen starts over it (open() leaves it resumed). */
    public AppDriver pauseTop() {
        stack.peek().pause();
        return this;
    }

    /** A click that opens another screen: the screen below is paused, as Android does. */
    public AppDriver clickOpen(String idOrText) throws Exception {
        ActivityController<? extends Activity> below = stack.peek();
        click(idOrText);
        if (stack.contains(below) && stack.peek() != below) below.pause();
        return this;
    }

    /** Moves the main looper's clock on by ms, so delayed posts (debounced clicks, timers) run; then idles. */
    public AppDriver advance(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        return waitIdle(500);
    }

    /** Resumes the top screen after pauseTop(), as when the user comes back to it. */
    public AppDriver resumeTop() throws Exception {
        stack.peek().resume();
        return waitIdle(500);
    }

    /**
     * Calls the stand-in's HTTP API as another device would (token: that device's sign-in); asserts the
     * envelope says success and returns its response.
     */
    @SuppressWarnings("unchecked")
    public <T> T api(String method, String path, String token, Object body) throws Exception {
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(server.baseUrl() + path);
        request.method(method, "GET".equals(method) ? null
                : okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body == null ? new byte[0] : mapper.writeValueAsBytes(body)));
        if (token != null) request.header("auth", token);
        String json = new okhttp3.OkHttpClient().newCall(request.build()).execute().body().string();
        java.util.Map<String, Object> envelope = mapper.readValue(json, java.util.Map.class);
        org.junit.Assert.assertEquals(json, 0, ((Number) envelope.get("status")).intValue());
        return (T) envelope.get("response");
    }

    /** Another member signs up from their own phone through the stand-in's API; returns {userId, token}. */
    public String[] member(String name, String phone, String password) throws Exception {
        api("POST", "/api/core/user", null, com.callevik.standin.State.map("name", name, "email", name.toLowerCase() + "@example.com", "phone", phone));
        java.util.Map<?, ?> done = api("POST", "/api/core/user/password", null,
                com.callevik.standin.State.map("phone", phone, "password", password, "otp", server.lastOtp(phone)));
        return new String[]{(String) ((java.util.Map<?, ?>) done.get("modelUser")).get("userId"), (String) done.get("token")};
    }
}
