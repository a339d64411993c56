/*
 * Runs the app's start: the splash screen leads a first run through the guide to login, and a
 * saved login straight to the dealer's MainActivity or the buyer's CMainActivity. show prints each
 * screen it gets and returns it, so calls can be chained.
 */
package com.fenvinex.tbw;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fenvinex.tbw.activity.GuideActivity;
import com.fenvinex.tbw.activity.LoginActivity;
import com.fenvinex.tbw.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: SplashActivity routes a first run through the guide to the login screen, and a later
 * start with a saved login straight to the dealer's or the buyer's main screen. The README's start
 * command runs this class; it prints each screen reached.
 */
public class StartTest extends AppTest {

    private static <A extends android.app.Activity> A show(A a) {
        System.out.println(screen(a));
        return a;
    }

    private static SplashActivity splash() {
        SplashActivity splash = show(open(SplashActivity.class));
        // Moves the clock half a second so the splash screen routes to its next screen.
        later(500);
        return splash;
    }

    @Test
    public void firstRunShowsTheGuidePagesThenTheLoginScreen() throws Exception {
        GuideActivity guide = next(splash(), GuideActivity.class);
        final ViewPager pager = (ViewPager) guide.findViewById(R.id.firstGuide_vp);
        waitFor("the guide pages", () -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        // The fourth guide page's URL is saved in preferences and must appear in the GetBootPages
        // reply.
        String page4 = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString("GuideUrl4", "");
        assertTrue(page4, post("GetBootPages").contains(page4));
        pager.setCurrentItem(3);
        show(guide).findViewById(R.id.firstGuide_intoFour).performClick();
        show(next(guide, LoginActivity.class));
        // the guide is seen once: the next start goes to the login screen
        show(next(splash(), LoginActivity.class));
    }

    @Test
    public void guideShowsItsFailureWhenTheBootPagesAreMissing() throws Exception {
        down("GetBootPages");
        next(splash(), GuideActivity.class);
        settle();
        assertEquals("获取启动页面失败", toast());
        // An ok reply with an empty list still counts as a failure.
        server.on("GetBootPages", p -> BackendServer.ok("获取成功", BackendServer.list()));
        next(splash(), GuideActivity.class);
        settle();
        // A count of two shows the second start raised its own toast, rather than the first one
        // being read again.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("获取启动页面失败", toast());
    }

    @Test
    public void savedLoginsOpenTheirMainScreens() throws Exception {
        loggedIn(dealer("13800000001", "abc123", "北京汽贸"), "B");
        MainActivity main = show(next(splash(), MainActivity.class));
        click(main, R.id.forum_ll);
        settle();
        // Selecting the forum tab turns its label to the content color.
        int selected = main.getResources().getColor(R.color.content);
        assertEquals(selected, ((TextView) main.findViewById(R.id.forum_tv)).getCurrentTextColor());
        show(main);
        // the buyer's home shows the two newest car sources
        car(main.getSharedPreferences("config", Context.MODE_PRIVATE).getString("uid", null));
        car(main.getSharedPreferences("config", Context.MODE_PRIVATE).getString("uid", null));
        // A saved login of type "C" leads the next splash to CMainActivity.
        loggedIn(buyer("13800000002", "abc123"), "C");
        show(next(splash(), CMainActivity.class));
    }
}
