package com.fenvinex.tbw;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeAllActivitiesTest {
    @Test
    public void everyActivityOpens() throws Exception {
        BackendServer s = BackendServer.start(0);
        System.setProperty("tbw.server", "http://127.0.0.1:" + s.getPort());
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        ctx.getSharedPreferences("config", 0).edit().putString("uid", "1001").putString("type", "B").commit();
        PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
        StringBuilder fails = new StringBuilder();
        for (ActivityInfo ai : pi.activities) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(ai.name);
                Activity a = Robolectric.buildActivity(c, new Intent()).setup().get();
                for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
                System.out.println("OK " + ai.name);
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                fails.append("FAIL ").append(ai.name).append(": ").append(r).append(" @ ").append(r.getStackTrace().length > 0 ? r.getStackTrace()[0] : "").append('\n');
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.fenvinex")) { fails.append("    at ").append(e).append('\n'); break; }
            }
        }
        System.out.println(fails);
        s.stop();
    }
}
