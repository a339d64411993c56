/*
 * Runs the app's screens under Robolectric against a real local HTTP backend that each test gets
 * fresh: startServer starts a BackendServer and publishes its address in the tbw.server system
 * property before a subclass opens any screen, and stopServer waits for the app's outstanding
 * requests before stopping it. Requests are answered on background threads while screens live on
 * the paused main looper, so waitFor, later, await and settle alternate between running the looper
 * and polling. Navigation helpers turn intents that one activity started into newly opened
 * activities. Seeding helpers post actions straight to the server, and action, down and hold swap
 * its handlers.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tbw.activity.AudiActivity;
import com.fenvinex.tbw.activity.CarChooseCity;
import com.fenvinex.tbw.activity.CarChooseProvince;
import com.fenvinex.tbw.activity.ModelActivity;
import com.fenvinex.tbw.activity.SendCarBrandActivity;
import com.fenvinex.tbw.util.MD5Utils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets its own backend stand-in, and the app is pointed at it
 * through the tbw.server setting. The helpers drive screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Replaced in every test; its port is read back through getPort, so no address is fixed in
     * advance.
     */
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        // Must be set before any activity is built, because the app builds its requests from this
        // property.
        System.setProperty("tbw.server", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() throws Exception {
        settle(); // no request of this test is still answered while the next one sets up
        // Stopped only after settle(), so no request of this test can reach a server that is gone
        // or the next test's server.
        server.stop();
        System.clearProperty("tbw.server");
        stopTimers();
    }

    /**
     * The home tabs cancel their headline Timers only when their views are destroyed, which a finished
     * test's screens never are: the Timers would go on posting to them, even while the next test sets
     * up (where laying out their text fails). Each Timer's thread is ended as Timer.cancel() ends it.
     */
    private static void stopTimers() {
        // Mirrors Timer.cancel() on every live timer thread. It clears the queue and forbids new
        // tasks under the queue's lock, then wakes the thread so that it finds nothing to run and
        // exits. This depends on the private field names queue and newTasksMayBeScheduled.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Matched by name, because the class is not public and cannot be referenced.
            if (!t.getClass().getName().equals("java.util.TimerThread")) continue;
            Object queue = ReflectionHelpers.getField(t, "queue");
            synchronized (queue) {
                ReflectionHelpers.setField(t, "newTasksMayBeScheduled", false);
                ReflectionHelpers.callInstanceMethod(queue, "clear");
                queue.notify();
            }
        }
    }

    /** Runs the main looper until cond holds: the app's requests are answered on other threads. */
    protected static void waitFor(String what, Callable<Boolean> cond) throws Exception {
        // The deadline is wall-clock time, 10 seconds. fail() throws, which is the only other way
        // out of the loop.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs only tasks that are already due and leaves the looper's clock where it
            // is. Delayed posts stay pending here, unlike in await.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Gives the background threads real time to progress between polls.
            Thread.sleep(10);
        }
    }

    /** Lets ms of the main looper's clock pass, running what falls due. */
    protected static void later(long ms) {
        // Advances the paused looper's clock by ms and runs every task posted with a delay that
        // falls within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** waitFor with the main looper's clock running: the lists load and end refreshes after delays. */
    protected static void await(String what, Callable<Boolean> cond) throws Exception {
        // Each poll moves the clock 10 ms. A refresh that ends 500 ms after loading is therefore
        // seen after about 50 polls, well inside the 10-second real deadline.
        waitFor(what, () -> {
            later(10);
            return cond.call();
        });
    }

    /** Runs the main looper until every request the app sent (HTTP, upload or image) has been answered. */
    protected static void settle() throws Exception {
        // Idling after the quiet point runs the callbacks of the answered requests, and those
        // callbacks may start new requests, such as image loads. The loop ends only when nothing
        // is requesting even after that idle.
        do {
            waitFor("the app's requests", () -> !requesting());
            shadowOf(Looper.getMainLooper()).idle();
        } while (requesting());
    }

    /**
     * A thread counts as requesting when any frame of its stack mentions one of these names,
     * matched as substrings of the joined frames. No reference to those classes is needed.
     */
    private static boolean requesting() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String stack = java.util.Arrays.toString(t.getStackTrace());
            if (stack.contains("HttpClientUtil") || stack.contains("UploadManager")
                    || stack.contains("DisplayImageTask") || stack.contains("ImageLoaderEngine")) return true;
        }
        return false;
    }

    protected static <A extends Activity> A open(Class<A> c, Intent intent) {
        // setup() carries the activity through create, start, resume and visible. The returned
        // screen is laid out and resumed.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    protected static <A extends Activity> A open(Class<A> c) {
        // An explicit intent for c, built on the application context and carrying no extras.
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Opens the screen that from started last (as the system would), checking its class. */
    protected static <A extends Activity> A next(Activity from, Class<A> c) {
        // started() consumes the intent, so each started screen can be followed only once.
        return open(c, started(from, c));
    }

    /** The intent of the screen that from started last, checking its class. */
    protected static Intent started(Activity from, Class<?> c) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // When from started nothing, the assertion message names from's class. Otherwise the fully
        // qualified class names must match.
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that from started for a result; answer() hands its result back. */
    protected static <A extends Activity> A nextForResult(Activity from, Class<A> c) {
        // peek rather than get leaves the for-result record in place for answer() to consume
        // later.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        // Drops the same start from the plain started-activity record, so a later started() or
        // next() on from does not see it again.
        shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return open(c, intent);
    }

    /** Delivers the result that to finished with to from, which started it for a result. */
    protected static void answer(Activity from, Activity to) {
        // Consumes the record that nextForResult left, then feeds to's result code and result
        // intent into from's onActivityResult.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into the EditText id under root (a tab page's form). */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id under root (a row, a popup). */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view that a list's adapter makes for position (header rows count). */
    protected static View row(ListView list, int position) {
        // Builds a fresh view with no convertView, so the view is not the one on screen. On a
        // ListView with headers, getAdapter() wraps the adapter, so position 0 is the first
        // header.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a list row, as a user's tap reaches the list's item click listener. */
    protected static void pick(ListView list, int position) {
        // Hands that fresh row to the item click listener, together with the adapter's id for the
        // same position.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** The view of page i of a FragmentPagerAdapter's pager, by the tag that the adapter gives the page. */
    protected static View pageView(FragmentActivity a, int pager, int i) {
        // The tag follows FragmentPagerAdapter's own naming, pager id then page index. If the page
        // has not been created, findFragmentByTag returns null and getView throws
        // NullPointerException.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + i).getView();
    }

    /** The list inside the pull-to-refresh list id. */
    protected static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** The data rows of a list, without its header and footer rows. */
    protected static int count(ListView l) {
        // For example, an adapter count of 12 with one header and one footer gives 10. A list with
        // no adapter yet gives 0.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Drags a pull-to-refresh list down from its top (or up from its end) and lets go, once its last refresh has ended. */
    protected static void pull(PullToRefreshListView v, boolean down) throws Exception {
        later(1000); // lists start their own refresh a second after they show
        // Lets the automatic refresh finish its requests before the wait on its header and footer.
        settle();
        await("the last refresh to end", () -> !v.isHeaderShown() && !v.isFooterShown());
        ListView l = v.getRefreshableView();
        // Scrolls by whole list heights, at most 100 times, until the list cannot move further
        // toward the edge the pull starts from.
        for (int i = 0; i < 100 && l.canScrollList(down ? -1 : 1); i++) l.scrollListBy(down ? -l.getHeight() : l.getHeight());
        // Sets the pull's direction. Downward, the gesture's y values run 300, 330, 700 and are
        // released at 700. Upward they run 300, 270, -100, -100.
        int s = down ? 1 : -1;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {300, 300 + s * 30, 300 + s * 400, 300 + s * 400};
        long t = SystemClock.uptimeMillis();
        // Every event has the same down time and event time, so the gesture carries no duration.
        for (int i = 0; i < actions.length; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
    }

    /** The first shown view of class c under v, one that shows text unless text is null. */
    protected static <V extends View> V find(View v, Class<V> c, String text) {
        // An INVISIBLE or GONE view hides its whole subtree. The search is depth-first in child
        // order, so the first match is the first one in layout order.
        if (v.getVisibility() != View.VISIBLE) return null;
        // With text given, the match is cast to TextView, so c must then be TextView or a subclass
        // of it.
        if (c.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), c, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps what shows text on a screen, once it shows. */
    protected static void tap(Activity a, String text) throws Exception {
        // waitFor does not move the clock, so the text must appear through already-due work or
        // through answered requests.
        waitFor(text, () -> find(a.getWindow().getDecorView(), TextView.class, text) != null);
        tap(find(a.getWindow().getDecorView(), TextView.class, text));
    }

    /** Taps v as a finger does: the nearest view around it that takes clicks, else its row of a list. */
    protected static void tap(View v) {
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // A clickable view inside a row, such as a button, takes the tap before the row's item
        // click listener does.
        if (v.hasOnClickListeners()) {
            v.performClick();
            return;
        }
        // Otherwise v is the row itself, and its position comes from the row view as it is laid
        // out on screen.
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    /** Picks a province and its city in the pickers that from started for a result. */
    protected static void pickCity(Activity from, String province, String city) throws Exception {
        // Each picker opens from the one before it. Results are then handed back innermost first,
        // so every picker has received its child's result before its own result is passed on.
        CarChooseProvince p = nextForResult(from, CarChooseProvince.class);
        tap(p, province);
        CarChooseCity c = nextForResult(p, CarChooseCity.class);
        tap(c, city);
        answer(p, c);
        answer(from, p);
    }

    /** Picks a brand, its series and a model in the pickers that form started for a result. */
    protected static void pickModel(Activity form, String brand, String series, String model) throws Exception {
        // Same chain as pickCity, one level deeper: brand, then series, then model, answered from
        // the model picker outward.
        SendCarBrandActivity b = nextForResult(form, SendCarBrandActivity.class);
        tap(b, brand);
        AudiActivity s = nextForResult(b, AudiActivity.class);
        tap(s, series);
        ModelActivity m = nextForResult(s, ModelActivity.class);
        tap(m, model);
        answer(s, m);
        answer(b, s);
        answer(form, b);
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void yes() {
        // Uses the most recent AlertDialog. It fails with an exception when no dialog has been
        // shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a button of the popup window shown last. */
    protected static void popup(int button) {
        // The latest popup window recorded on the application's shadow, whichever screen opened
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(button).performClick();
    }

    /** Taps the banner's current page. */
    protected static void tapBanner(ViewPager pager) {
        // Lets due scroll and layout work run, so the children sit at their final positions.
        later(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Assumes full-width pages with no margin. Page 2 of a 1080-pixel pager sits at left
            // 2160.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        fail("no banner page in view");
    }

    /** The web view a screen shows. */
    protected static WebView webView(Activity a) {
        return find(a.getWindow().getDecorView(), WebView.class, null);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts of a screen, in layout order, as one line. */
    protected static String screen(Activity a) {
        // Gives, for example, "LoginActivity: [a] [b]". Newlines inside a text become spaces, so
        // the result stays on one line.
        StringBuilder sb = new StringBuilder(a.getClass().getSimpleName()).append(':');
        for (String t : texts(a.getWindow().getDecorView())) sb.append(" [").append(t.replace('\n', ' ')).append(']');
        return sb.toString();
    }

    /** The visible texts (else hints) under a view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> t = new ArrayList<String>();
        texts(v, t);
        return t;
    }

    private static void texts(View v, List<String> t) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            // An empty text falls back to the hint, so empty fields still appear. When both are
            // empty, nothing is added.
            if (s.length() == 0) s = ((TextView) v).getHint();
            if (s != null && s.length() > 0) t.add(s.toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), t);
    }

    /** a followed by b. */
    protected static String[] concat(String[] a, String[] b) {
        // copyOf pads the array with nulls up to the combined length, and arraycopy then
        // overwrites that tail with b.
        String[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** Posts an action to the backend stand-in, as the app's requests do; returns the answer. */
    protected String post(String action, String... keyValues) throws Exception {
        // The same path and action query that the app's requests use, on this test's port.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/WebService/TBService.ashx?action=" + action).openConnection();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Only the values are URL-encoded, not the keys. keyValues must have an even length,
            // or reading the missing value throws ArrayIndexOutOfBoundsException.
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // Enabling output makes the connection send a POST.
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // For an error status such as 500, getInputStream throws IOException, so a failing action
        // fails the calling test.
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }

    /** The stand-in's own answer to an action, to wrap or to put back after a test has replaced it. */
    protected BackendServer.Action action(String name) {
        // Reads the server's private actions map. It returns null for a name that was never
        // registered.
        return ReflectionHelpers.<Map<String, BackendServer.Action>>getField(server, "actions").get(name);
    }

    /** Makes the stand-in fail action with HTTP 500 (the app gets no answer) until it is registered again. */
    protected void down(String action) {
        // To undo this, register the handler that action(name) returned before the call.
        server.on(action, p -> { throw new Exception("down"); });
    }

    /** Holds the stand-in's answers to action until the returned latch is counted down. */
    protected CountDownLatch hold(String action) {
        // The current handler is captured before it is replaced, so held requests are finally
        // answered by the original handler.
        BackendServer.Action answer = action(action);
        CountDownLatch held = new CountDownLatch(1);
        server.on(action, p -> {
            // Blocks that request's server thread. Once the latch reaches zero it stays there, and
            // later requests pass straight through.
            held.await();
            return answer.answer(p);
        });
        return held;
    }

    /**
     * Holds the network that online(false) took away, so online(true) can put it back.
     */
    private NetworkInfo network;

    /** Takes the device's network away (false) or gives it back (true), as NetWorkUtils sees it. */
    protected void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // online(false) records the active network, and online(true) keeps the record. Calling
        // online(false) twice in a row would record null, so online(true) would not bring the
        // network back.
        network = on ? network : cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    /** Registers a dealer (B) with the stand-in the way the registration screens do; returns its user id. */
    protected String dealer(String phone, String password, String company) throws Exception {
        // The password goes through MD5Utils.MMD5, as the app's screens send it. Login then
        // supplies the id, because registration's answer is not read.
        post("RegisterEnterprice", "Phone", phone, "PassWord", MD5Utils.MMD5(password), "UserName", "张三",
                "CompanyName", company, "CityName", "北京 北京", "CityID", "1", "MainBrand", "1",
                "Address", "中关村大街1号", "CommerceType", "0", "HeadImg", "", "IDCardFaceImg", "a",
                "IDCardBackImg", "b", "BusinessLicenseImg", "c", "GalleryPhotosImg", "d", "Referrer", "");
        return userId(phone, password);
    }

    /** Publishes a car source of dealer uid as SendCarActivity does (a 宝马X5 in 北京 unless keyValues say otherwise); returns its ID. */
    protected String car(String uid, String... keyValues) throws Exception {
        // Default fields as pairs. keyValues are appended after them, so any override is an added
        // pair with the same key.
        String[] car = { "UserID", uid, "Title", "", "BrandID", "2", "BrandName", "宝马",
                "CarsID", "202", "CarsName", "宝马X5", "CarsTypeID", "20201", "CarsTypeName", "2016款 xDrive35i 典雅型",
                "Price", "80.60", "SourceTypeID", "1", "SourceTypeName", "中规", "OutsideColor", "黑色", "InsideColor", "棕色",
                "CarLocationID", "101", "CarLocationName", "北京 北京市", "Config", "全景天窗", "IsSpecialOffer", "0" };
        post("ReleaseOptions", concat(car, keyValues));
        // The newest record of the cars table is taken to be the one ReleaseOptions just added.
        return last("cars");
    }

    /** The ID of a table's newest record in the stand-in, or null. */
    protected String last(String table) {
        // Holds the store's monitor while reading the size and the last row, so both agree for any
        // writer that locks the same object.
        synchronized (server.store()) {
            List<Map<String, Object>> t = server.store().table(table);
            return t.isEmpty() ? null : (String) t.get(t.size() - 1).get("ID");
        }
    }

    /** Registers a buyer (C) with the stand-in; returns its user id. */
    protected String buyer(String phone, String password) throws Exception {
        post("RegisterPerson", "Phone", phone, "PassWord", MD5Utils.MMD5(password), "UserName", "李四");
        return userId(phone, password);
    }

    private String userId(String phone, String password) throws Exception {
        String login = post("Login", "UserAccount", phone, "PassWord", MD5Utils.MMD5(password), "LoginType", "1");
        // With (?s) the match spans lines. The greedy leading .* picks the last "UserID" in the
        // answer. When nothing matches, replaceAll returns the whole login answer unchanged.
        return login.replaceAll("(?s).*\"UserID\":\"([^\"]+)\".*", "$1");
    }

    /** Saves a login as LoginActivity does, so that the app starts as that user. */
    protected static void loggedIn(String uid, String type) {
        // commit() writes the preferences synchronously, so a screen opened right afterwards reads
        // them. Call this before opening the first screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("uid", uid).putString("type", type).putString("isFirstIn", "false").commit();
        // Also sets the login on the running application object, since it already exists before
        // any screen opens.
        MyApplication.getInstance().login_Sample(uid, "", "", null);
    }
}
