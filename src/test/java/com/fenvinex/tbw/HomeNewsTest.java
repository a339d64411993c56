/*
 * Robolectric tests that drive the dealer's home tab and the screens it leads to against the
 * backend held in server, which AppTest supplies. Each test seeds users and rows, logs in, opens a
 * screen and waits for its asynchronous answers. It then taps rows, tiles or banner pages and
 * checks which activity starts, with what extras or URL. Failure paths stop or replace one backend
 * action, check the toast and the kept rows, then call new News().register(server) to restore the
 * normal answers. The store is shared with the backend's thread, so every direct edit is made
 * under its lock.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fenvinex.tbw.activity.BrandActivity;
import com.fenvinex.tbw.activity.CarFaCheYuanActivity;
import com.fenvinex.tbw.activity.CarLibActivity;
import com.fenvinex.tbw.activity.CarSellerHomeWorkerActityextends;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.activity.EntrustBuycarActivity;
import com.fenvinex.tbw.activity.FindAllCarLibInfoActivity;
import com.fenvinex.tbw.activity.IndexInfoActivity;
import com.fenvinex.tbw.activity.IndexInfoActivityH5;
import com.fenvinex.tbw.activity.IndexMoreInfoActivity;
import com.fenvinex.tbw.activity.MyOrderActivity;
import com.fenvinex.tbw.activity.NewsLibActivity;
import com.fenvinex.tbw.activity.SearchActivity;
import com.fenvinex.tbw.activity.SpSaleActivity;
import com.fenvinex.tbw.activity.SystemMessageActivity;
import com.fenvinex.tbw.adapter.AllNewsAdapter;
import com.fenvinex.tbw.adapter.FindCarLibAdapter;
import com.fenvinex.tbw.adapter.SystemAdapter;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import server.BackendServer;
import server.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dealer's home tab, news, notifications and the special-price sale. */
public class HomeNewsTest extends AppTest {
    /**
     * Start of the URL the news screen loads; the tests append the news ID, then &&UserId= and the
     * logged-in user's id, e.g. NEWS_URL + "11&&UserId=" + uid.
     */
    private static final String NEWS_URL = "http://203.0.113.10:9000/WebMobile/NewsDetail.aspx?NewsId=";

    /**
     * Covers the home list's rows, a pull down that brings in news added meanwhile, the headline
     * ticker and the five tiles. It also checks that destroying the screen ends the headline timer
     * and copes with an answer that arrives after the screen is gone.
     */
    @Test
    public void homeTabShowsNewsHeadlinesAndOpensTheirScreens() throws Exception {
        String uid = dealer("13800000001", "123456", "车商一");
        loggedIn(uid, "B");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.index_Lv)).getRefreshableView();
        // 5 news rows plus 3 rows the list's wrapping adapter adds, so waiting for 8 waits for the
        // news themselves and not just the headers.
        waitFor("news", () -> list.getAdapter().getCount() == 5 + 3);
        // rows 0 and 1 are the pull header and the home header, which a tap doesn't open as a row
        assertFalse(list.getAdapter().isEnabled(1));
        // Row 2 is the first news row because rows 0 and 1 are headers.
        View row = row(list, 2);
        assertEquals("平行进口车新政落地，经销商迎来新机遇", text(row, R.id.lvCar_Title));
        assertEquals("326人浏览", text(row, R.id.lvCar_lookNum));
        // Row 3, the second news row, opens its page with news ID 11 and the user's id in the URL.
        pick(list, 3);
        assertNews(next(main, IndexInfoActivity.class), NEWS_URL + "11&&UserId=" + uid);
        // news added meanwhile shows after a pull down
        synchronized (server.store()) {
            // Copies the fifth news so the new item has every field a row needs, then gives it ID
            // 99 and a new title; inserting at index 0 makes it the first news row (row 2) after
            // the refresh.
            JsonObject news = server.store().refList("news").get(4).deepCopy().getAsJsonObject();
            news.addProperty("ID", "99");
            news.addProperty("Title", "新能源车补贴调整");
            server.store().refList("news").asList().add(0, news);
        }
        // true pulls down for a refresh; false, used elsewhere, pulls up for the next page.
        pull((PullToRefreshListView) main.findViewById(R.id.index_Lv), true);
        await("the new news", () -> "新能源车补贴调整".equals(text(row(list, 2), R.id.lvCar_Title)));
        pick(list, 2);
        assertNews(next(main, IndexInfoActivity.class), NEWS_URL + "99&&UserId=" + uid);

        // the ticker shows the headlines in turn (every 4 s); a tap opens the one shown
        final TextSwitcher ticker = (TextSwitcher) main.findViewById(R.id.headline_Tv);
        waitFor("headline", () -> "平行进口车新政落地，经销商迎来新机遇".equals(
                ((TextView) ticker.getCurrentView()).getText().toString()));
        // A tap while the first headline is showing opens news ID 12.
        click(main, R.id.headline_Tv);
        assertNews(next(main, IndexInfoActivity.class), NEWS_URL + "12&&UserId=" + uid);

        // Tiles and the screens they must start are paired by index, so both arrays must keep the
        // same order and length.
        int[] tiles = {R.id.sale, R.id.my_Order, R.id.car_Manager, R.id.index_More, R.id.index_search};
        Class<?>[] screens = {SpSaleActivity.class, MyOrderActivity.class, CarLibActivity.class,
                IndexMoreInfoActivity.class, SearchActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            started(main, screens[i]);
        }
        // the headline's timer ends with the screen (the stand-in's server has a named timer of its own)
        List<Thread> timers = new ArrayList<Thread>();
        // Only threads of java.util.Timer that still carry the default Timer- name are kept, so
        // the wait below watches the screen's timers alone.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().equals("java.util.TimerThread") && t.getName().startsWith("Timer-")) timers.add(t);
        }
        // Without this, an empty list would let the wait below pass without proving anything.
        assertFalse(timers.isEmpty());
        // The latch holds back the answer to GetIndex, so the pull down below is still unanswered
        // when the screen is destroyed; counting it down after the timers end releases that
        // answer, and settle lets it be handled with no screen left.
        CountDownLatch late = hold("GetIndex"); // a pull down answered after the screen has gone
        pull((PullToRefreshListView) main.findViewById(R.id.index_Lv), true);
        screen.pause().stop().destroy();
        // A timer still running after destroy would keep this wait from passing.
        waitFor("the headline timer to end", () -> timers.stream().noneMatch(Thread::isAlive));
        late.countDown();
        settle();
    }

    /**
     * GetIndex fails from the start, and the screen shows its own network message rather than the
     * backend's text. A second failing pull down adds exactly one toast and still no rows. Once
     * News answers again, a pull down fills both the list and the ticker.
     */
    @Test
    public void homeTabOutlivesFailedAnswersAndThenShowsTheRefreshedHeadlines() throws Exception {
        String uid = dealer("13800000001", "123456", "车商一");
        loggedIn(uid, "B");
        server.on("GetIndex", p -> BackendServer.fail("系统繁忙"));
        MainActivity main = open(MainActivity.class);
        waitFor("the failure", () -> "请检查网络".equals(toast()));
        PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.index_Lv);
        // down leaves GetIndex unanswered instead of failing it, so the second toast comes from a
        // different kind of failure than the first.
        down("GetIndex");
        pull(ptr, true);
        waitFor("the refresh's failure", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(0, count(ptr.getRefreshableView()));
        // the backend answers again: a pull down shows the news and the three headlines
        new News().register(server);
        pull(ptr, true);
        // Five rows once the backend answers, against 0 after the failures.
        await("the news", () -> count(ptr.getRefreshableView()) == 5);
        final TextSwitcher ticker = (TextSwitcher) main.findViewById(R.id.headline_Tv);
        waitFor("headline", () -> "平行进口车新政落地，经销商迎来新机遇".equals(
                ((TextView) ticker.getCurrentView()).getText().toString()));
        click(main, R.id.headline_Tv);
        assertNews(next(main, IndexInfoActivity.class), NEWS_URL + "12&&UserId=" + uid);
    }

    /**
     * With no car sources or requests the banner has two pages, an H5 page and then a news page.
     * Once a car source and a request exist it has five. Each tapped page starts the activity that
     * its link type names.
     */
    @Test
    public void bannerTurnsAndOpensWhatItsLinkTypeNames() throws Exception {
        String uid = dealer("13800000001", "123456", "车商一");
        String other = dealer("13800000002", "123456", "车商二");
        loggedIn(uid, "B");
        MainActivity main = open(MainActivity.class);
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.index_guide);
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        final ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        // without stored car sources and requests only the H5 page and the news page are shown
        waitFor("banner", () -> dots.getChildCount() == 2);
        tapBanner(pager);
        Intent h5 = shadowOf(main).getNextStartedActivity();
        // The H5 page passes its URL in INDEXTOP, and opening IndexInfoActivityH5 with that same
        // intent loads that URL in its web view.
        assertEquals("http://203.0.113.10:9000/WebMobile/NewsDetail.aspx?NewsId=12", h5.getStringExtra("INDEXTOP"));
        assertEquals(h5.getStringExtra("INDEXTOP"), shadowOf(webView(open(IndexInfoActivityH5.class, h5))).getLastLoadedUrl());
        // Moves the clock on 5 s so the banner turns to its second page, the news page.
        later(5000);
        tapBanner(pager);
        assertNews(next(main, IndexInfoActivity.class),
                "http://203.0.113.10:9000/WebMobile/NewsDetail.aspx?NewsId=11&&UserId=" + uid);

        String car = car(other, "1", "False", "28.00");
        String request = findCar(other, "1");
        pull((PullToRefreshListView) main.findViewById(R.id.index_Lv), true);
        waitFor("refreshed banner", () -> dots.getChildCount() == 5);
        // Pages 3 to 5 in order; each row holds the activity class, the extra's key and its
        // expected value, e.g. the car source page starts CarYuanInfoActivity with carSourID set
        // to car.
        String[][] targets = {{CarYuanInfoActivity.class.getName(), "carSourID", car},
                {FindAllCarLibInfoActivity.class.getName(), "ID", request},
                {CarSellerHomeWorkerActityextends.class.getName(), "friendId", other}};
        for (String[] t : targets) {
            // Moves one page on without animation (false), so the tap lands on the new page at
            // once.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            tapBanner(pager);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(t[0], started.getComponent().getClassName());
            assertEquals(t[2], started.getStringExtra(t[1]));
        }
    }

    /**
     * The more-news list pages by 10: page 1 holds 10 of the 12 news and a pull up adds the last
     * 2. Failed pulls keep the rows, and a failed refresh does not reset paging. A successful pull
     * down starts again at page 1.
     */
    @Test
    public void moreNewsPagesAndOpensTheNewsPage() throws Exception {
        String uid = dealer("13800000001", "123456", "车商一");
        loggedIn(uid, "B");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.index_More);
        IndexMoreInfoActivity more = next(main, IndexMoreInfoActivity.class);
        PullToRefreshListView ptr = (PullToRefreshListView) more.findViewById(R.id.allNews_lv);
        final ListView list = ptr.getRefreshableView();
        waitFor("page 1", () -> count(list) == 10);
        failedPulls(ptr, "GetNewsList");
        pull(ptr, false);
        waitFor("page 2", () -> count(list) == 12);
        failedRefresh(ptr, "GetNewsList");
        pull(ptr, false);
        settle();
        // After the failed refresh paging is not reset, so this pull up only reports that all is
        // loaded and the rows stay at 12.
        pull(ptr, false);
        assertEquals("全部数据已加载完", toast());
        assertEquals(12, count(list));
        pull(ptr, true);
        waitFor("refreshed", () -> count(list) == 10);
        pull(ptr, false);
        waitFor("page 2 again", () -> count(list) == 12);
        // Position 1 holds the first news row here, and it opens news 12.
        pick(list, 1);
        assertNews(next(more, IndexInfoActivity.class), NEWS_URL + "12&&UserId=" + uid);
    }

    /**
     * Twelve brand 1 cars from the other dealer are pushed to the user, while his own car and the
     * brand 2 car are not, so the car tab ends at 12 rows over two pages. The second tab's group
     * popup loads the one pushed request, and the third tab lists three system messages.
     */
    @Test
    public void newsLibraryShowsPushedCarsRequestsAndSystemMessages() throws Exception {
        String uid = dealer("13800000001", "123456", "车商一");
        String other = dealer("13800000002", "123456", "车商二");
        loggedIn(uid, "B");
        String[] cars = new String[12];
        for (int i = 0; i < 12; i++) {
            cars[i] = car(other, "1", "False", "28.00");
        }
        car(uid, "1", "False", "27.00");   // the dealer's own: not pushed to him
        car(other, "2", "False", "50.00"); // not his brand
        String request = findCar(other, "1");
        MainActivity main = open(MainActivity.class);
        // Opens the user's own tab, whose message library entry leads to NewsLibActivity.
        click(main, R.id.self_ll);
        settle();
        click(main, R.id.ll_my_msg_lib);
        NewsLibActivity lib = next(main, NewsLibActivity.class);
        settle();

        PullToRefreshListView carPtr = ptrOf(lib, AllNewsAdapter.class);
        final ListView carList = carPtr.getRefreshableView();
        // First page of the pushed cars: 10 of the 12.
        waitFor("pushed cars", () -> count(carList) == 10);
        failedPulls(carPtr, "SysCarSourPush");
        pull(carPtr, false);
        // Waits for any change from 10; the exact check below then fails on a short or repeated
        // page instead of waiting it out.
        waitFor("page 2", () -> count(carList) != 10);
        assertEquals(12, count(carList));
        failedRefresh(carPtr, "SysCarSourPush");
        pull(carPtr, false);
        settle();
        pull(carPtr, false);
        assertEquals("全部数据已加载完", toast());
        assertEquals(12, count(carList));
        // The last row opens the first car created, so the list shows the newest car first.
        pick(carList, 12);
        assertEquals(cars[0], shadowOf(lib).getNextStartedActivity().getStringExtra("carSourID"));

        ViewGroup tabs = (ViewGroup) lib.findViewById(R.id.indicator);
        // The second tab opens a popup of groups; picking one closes it and loads that tab's list.
        tabs.getChildAt(1).performClick();
        PopupWindow popup = shadowOf(lib.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView groups = (ListView) popup.getContentView().findViewById(R.id.pop_listview);
        pick(groups, 1);
        assertFalse(popup.isShowing());
        final ListView needList = ptrOf(lib, FindCarLibAdapter.class).getRefreshableView();
        waitFor("pushed request", () -> count(needList) == 1);
        pick(needList, 1);
        assertEquals(request, started(lib, FindAllCarLibInfoActivity.class).getStringExtra("ID"));

        tabs.getChildAt(2).performClick();
        settle();
        final ListView sysList = ptrOf(lib, SystemAdapter.class).getRefreshableView();
        waitFor("system messages", () -> count(sysList) == 3);
        // System message row 2 opens its detail screen; its title, time and content are joined by
        // spaces and compared as one string.
        pick(sysList, 2);
        SystemMessageActivity msg = next(lib, SystemMessageActivity.class);
        assertEquals("报价提醒 2016-05-28 15:30 收到的报价可在报价库中查看。", text(msg, R.id.system_messageTitle) + " "
                + text(msg, R.id.system_messaggeTime) + " " + text(msg, R.id.system_messageContent));
    }

    /**
     * Eleven special offers, one brand 1 car at 27.50 and ten brand 2 cars at 26.00, page as 10
     * plus 1. The brand 1 car that is not a special offer is never listed.
     */
    @Test
    public void specialSaleListsSpecialOffersPaged() throws Exception {
        String uid = dealer("13800000001", "123456", "车商一");
        String other = dealer("13800000002", "123456", "车商二");
        loggedIn(uid, "B");
        String first = car(other, "1", "True", "27.50");
        for (int i = 0; i < 10; i++) {
            car(other, "2", "True", "26.00");
        }
        car(other, "1", "False", "25.00");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.sale);
        SpSaleActivity sale = next(main, SpSaleActivity.class);
        PullToRefreshListView ptr = (PullToRefreshListView) sale.findViewById(R.id.spSale_lv);
        final ListView list = ptr.getRefreshableView();
        waitFor("page 1", () -> count(list) == 10);
        failedPulls(ptr, "SaleArea");
        pull(ptr, false);
        waitFor("page 2", () -> count(list) == 11);
        // Row 11, the only row of page 2, is the first car created; its discount is the market
        // price minus the special price, 29.98 − 27.50 = 2.48.
        View row = row(list, 11);
        assertEquals("市场价：29.98万元", text(row, R.id.spSale_Mprice));
        assertEquals("特价：27.50万元", text(row, R.id.spSale_Cprice));
        assertEquals("优惠：2.48万元", text(row, R.id.spSale_Yh));
        pick(list, 11);
        assertEquals(first, shadowOf(sale).getNextStartedActivity().getStringExtra("carSourID"));
        failedRefresh(ptr, "SaleArea");
        // Page 2 is already loaded and the failed refresh does not reset paging, so these pulls up
        // only report that all is loaded.
        pull(ptr, false);
        pull(ptr, false);
        assertEquals("全部数据已加载完", toast());
        assertEquals(11, count(list));
        pull(ptr, true);
        waitFor("page 1 again", () -> count(list) == 10);
        pull(ptr, false);
        waitFor("page 2 again after a pull down", () -> count(list) == 11);
    }

    /**
     * Tapping buy_choose_an turns buy_car_an yellow (0xffffff00) and leaves buy_car_quankuang
     * black. The ll_my_entrust_car tile then finishes the form and opens the brand list, where a
     * tap returns the chosen brand's ID as PBID.
     */
    @Test
    public void entrustFormPicksABrandOnce() throws Exception {
        EntrustBuycarActivity entrust = open(EntrustBuycarActivity.class);
        click(entrust, R.id.buy_choose_an);
        assertEquals(0xffffff00, ((TextView) entrust.findViewById(R.id.buy_car_an)).getCurrentTextColor());
        assertEquals(0xff000000, ((TextView) entrust.findViewById(R.id.buy_car_quankuang)).getCurrentTextColor());
        click(entrust, R.id.ll_my_entrust_car);
        assertTrue(entrust.isFinishing());
        BrandActivity brand = next(entrust, BrandActivity.class);
        final ListView list = (ListView) brand.findViewById(R.id.brandSelect_lv);
        waitFor("brands", () -> list.getAdapter().getCount() > 0);
        // each brand once, sorted by the first letter of its name
        assertEquals(6, list.getAdapter().getCount());
        // Row 1, the first brand after sorting, finishes the list with RESULT_OK and PBID 2.
        row(list, 1).findViewById(R.id.brand_CarName).performClick();
        assertTrue(brand.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(brand).getResultCode());
        assertEquals("2", shadowOf(brand).getResultIntent().getStringExtra("PBID"));
    }

    /**
     * The car source notice screen lists the one pushed car with its price in 万元; its second title
     * tab only shows a toast.
     */
    @Test
    public void carSourceNoticeTabsOpen() throws Exception {
        String uid = dealer("13800000001", "123456", "车商一");
        String other = dealer("13800000002", "123456", "车商二");
        loggedIn(uid, "B");
        car(other, "1", "False", "28.00");
        CarFaCheYuanActivity tabs = open(CarFaCheYuanActivity.class);
        final ListView list = ptrOf(tabs, AllNewsAdapter.class).getRefreshableView();
        waitFor("pushed car", () -> count(list) == 1);
        assertEquals("28.00万元", text(row(list, 1), R.id.sysCarLib_prise));
        ((ViewGroup) tabs.findViewById(R.id.titles)).getChildAt(1).performClick();
        settle();
        assertEquals("商家", toast());
    }

    // ---- helpers ----

    private String car(String owner, String brand, String special, String price) throws Exception {
        // Fixed title and type 10101; the brand, the special flag (True or False as text) and the
        // price decide which lists show the car. Returns the new car's id.
        return car(owner, "Title", "奥迪A4L 2016款 35 TFSI 自动标准型", "BrandID", brand, "CarsTypeID", "10101", "Price", price,
                "CarLocationName", "北京市", "IsSpecialOffer", special);
    }

    private String findCar(String owner, String brand) {
        // Inserts the request straight into the findcars table, under the store's lock because the
        // backend's thread reads the same store, and returns the new row's ID.
        synchronized (server.store()) {
            Map<String, Object> f = BackendServer.row("ID", server.store().newId(), "Title", "奥迪Q7 2016款 45 TFSI 技术型",
                    "BrandID", brand, "CarsTypeID", "10201", "Price", "80.80", "CarLocationName", "上海市",
                    "OutsideColor", "白色", "InsideColor", "黑色", "Config", "全款", "TimeoutDay", "7",
                    "BuyState", "0", "PayType", "0", "UserID", owner, "PUblicDate", "2016-06-02");
            server.store().table("findcars").add(f);
            return (String) f.get("ID");
        }
    }

    /** Pulls down while the list's action fails: it says 请检查网络 and keeps the rows. */
    private void failedRefresh(PullToRefreshListView ptr, String action) throws Exception {
        // Rows and toast count are taken first, so the wait below matches exactly one new toast
        // from this refresh.
        int rows = count(ptr.getRefreshableView());
        int toasts = ShadowToast.shownToastCount();
        down(action);
        pull(ptr, true);
        waitFor("the refresh's failure", () -> ShadowToast.shownToastCount() == toasts + 1 && "请检查网络".equals(toast()));
        assertEquals(rows, count(ptr.getRefreshableView()));
        // Restores the News answers, so the action works again for the caller's next step.
        new News().register(server);
    }

    /** A failed refresh, then pulls up without a network and while the list's action fails: each says 请检查网络 and keeps the rows. */
    private void failedPulls(PullToRefreshListView ptr, String action) throws Exception {
        int rows = count(ptr.getRefreshableView());
        failedRefresh(ptr, action);
        int toasts = ShadowToast.shownToastCount();
        online(false);
        // Offline, the pull up toasts at once: the count is checked straight after pull, without
        // waiting.
        pull(ptr, false);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        online(true);
        down(action);
        // Back online but with the action down, the pull up reaches the backend and fails there,
        // which brings the second toast.
        pull(ptr, false);
        waitFor("the failure", () -> ShadowToast.shownToastCount() == toasts + 2 && "请检查网络".equals(toast()));
        assertEquals(rows, count(ptr.getRefreshableView()));
        new News().register(server);
    }

    private static void assertNews(IndexInfoActivity info, String url) {
        assertEquals(url, shadowOf(webView(info)).getLastLoadedUrl());
    }

    /** The pull list (one per tab page) whose list shows an adapter of the class. */
    private static PullToRefreshListView ptrOf(Activity a, Class<?> adapter) {
        return ptrOf(a.getWindow().getDecorView(), adapter);
    }

    /**
     * Depth-first search from a view. A PullToRefreshListView matches only when its list's adapter
     * is a HeaderViewListAdapter wrapping an instance of the given class. One that does not match
     * is not searched inside, and null means no page holds such a list.
     */
    private static PullToRefreshListView ptrOf(View v, Class<?> adapter) {
        if (v instanceof PullToRefreshListView) {
            Object wrapped = ((PullToRefreshListView) v).getRefreshableView().getAdapter();
            if (wrapped instanceof HeaderViewListAdapter && adapter.isInstance(((HeaderViewListAdapter) wrapped).getWrappedAdapter())) {
                return (PullToRefreshListView) v;
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                PullToRefreshListView found = ptrOf(((ViewGroup) v).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }
}
