/*
 * Drives the buyer's screens under Robolectric against an in-process BackendServer. users() runs
 * before every test: it creates one dealer and one buyer and logs the buyer in as "C", so every
 * screen opened here acts for that buyer. Each test then seeds the server store through car and
 * findCar, opens an activity, and asserts on views, toasts and started intents. Server answers
 * arrive asynchronously, so results are awaited with waitFor, await or settle rather than read at
 * once. Failure cases replace a server action with server.on, down or hold before the screen that
 * calls it is opened.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fenvinex.tbw.activity.AddPagePriseActivity;
import com.fenvinex.tbw.activity.CFindAllCarLibInfoActivity;
import com.fenvinex.tbw.activity.CGetPriseActivity;
import com.fenvinex.tbw.activity.CSearchActivity;
import com.fenvinex.tbw.activity.CarSellerWorkerActivity;
import com.fenvinex.tbw.activity.CarShipPriseActivity;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.activity.FindAllCarLibInfoActivity;
import com.fenvinex.tbw.activity.GetShopPriseActivity;
import com.fenvinex.tbw.activity.IndexInfoActivity;
import com.fenvinex.tbw.activity.IndexInfoActivityH5;
import com.fenvinex.tbw.activity.IndexMoreInfoActivity;
import com.fenvinex.tbw.activity.MarketPriseActivity;
import com.fenvinex.tbw.activity.RealPriseActivity;
import com.fenvinex.tbw.activity.SaveComPriseActivity;
import com.fenvinex.tbw.activity.SavePriseActivity;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer (C) side: CMainActivity's tabs, the C home, the find-car search and the quote form. */
public class BuyerTest extends AppTest {
    /**
     * User ids returned by dealer() and buyer(); reassigned by users() before each test, so no
     * test sees another test's users.
     */
    private String dealer, buyer;

    /**
     * The dealer is never logged in here; it exists to own the car sources and most find-car
     * requests, so the buyer's own list can be told apart from everyone else's.
     */
    @Before
    public void users() throws Exception {
        dealer = dealer("13800000001", "123456", "车商一");
        buyer = buyer("13900000001", "abc123");
        loggedIn(buyer, "C");
    }

    /**
     * Each tab click must show exactly its own marker view and hide the others' markers, checked
     * after settle() so fragment transactions have run.
     */
    @Test
    public void tabsSwitchAndEachShowsItsFragment() throws Exception {
        car("奥迪A4L");
        car("奥迪Q7");
        CMainActivity main = open(CMainActivity.class);
        View bar = main.findViewById(R.id.main_tab);
        int[] tabs = {R.id.forum_ll, R.id.search, R.id.cart_ll, R.id.self_ll, R.id.index_ll};
        int[] shown = {R.id.sendcar, R.id.search_pager, 0, R.id.ll_my_order_lib, R.id.index_Lv};
        for (int i = 0; i < tabs.length; i++) {
            bar.findViewById(tabs[i]).performClick();
            settle();
            for (int id : shown) {
                // For the cart tab shown[2] is 0, so no marker is expected there and the inner
                // loop asserts that all four other markers are hidden.
                if (id == 0) continue; // the conversation list: shown when the others are hidden
                View v = main.findViewById(id);
                // Example: when i is 1 (search), only id == R.id.search_pager expects true;
                // sendcar, ll_my_order_lib and index_Lv must be null or not shown.
                assertEquals(id == shown[i], v != null && v.isShown());
            }
        }
        // The last tab clicked is index_ll, so the home tiles must be visible when the loop ends.
        assertTrue(main.findViewById(R.id.carShow_One).isShown());
    }

    @Test
    public void homeFillsFromGetIndexAndOpensWhatIsTapped() throws Exception {
        // The second car is created later, so the home fills tile one with it and tile two with
        // the first car, as the next two assertions expect.
        String a4 = car("奥迪A4L"), q7 = car("奥迪Q7");
        String request = findCar(dealer, "宝马X5");
        ActivityController<CMainActivity> screen = Robolectric.buildActivity(CMainActivity.class).setup();
        CMainActivity main = screen.get();
        // The tiles start empty and fill only when the home's answer arrives, so this waits for a
        // non-empty name before reading either tile.
        waitFor("tiles", () -> text(main, R.id.carShow_OneCarName).length() > 0);
        assertEquals("奥迪Q7 2016款 35 TFSI 自动标准型", text(main, R.id.carShow_OneCarName));
        assertEquals("奥迪A4L 2016款 35 TFSI 自动标准型", text(main, R.id.carShow_TwoCarName));
        click(main, R.id.carShow_Two);
        CarYuanInfoActivity info = next(main, CarYuanInfoActivity.class);
        settle();
        // screen(info) is also the failure message, so a mismatch prints what the detail screen
        // actually showed.
        assertTrue(screen(info), screen(info).contains("[奥迪A4L 2016款 35 TFSI 自动标准型]"));
        click(main, R.id.carShow_One);
        // Tile one is not opened as a screen; only the carSourID extra on its started intent is
        // checked against the newer car's id.
        assertEquals(q7, shadowOf(main).getNextStartedActivity().getStringExtra("carSourID"));

        // news rows follow the pull header and the home header, which a tap doesn't open as a row
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.index_Lv)).getRefreshableView();
        // Position 1 is the home header, which must be disabled so a tap on it never opens a news
        // row.
        assertFalse(list.getAdapter().isEnabled(1));
        // The adapter holds one more position than the 2 + 5 rows expected; the same expression is
        // checked again in homeSaysSoWhenGetIndexFails.
        assertEquals(2 + 5, list.getAdapter().getCount() - 1);
        // Position 3 is the first enabled news row after the pull header and the home header; its
        // web page must load with the buyer's id appended as UserId.
        pick(list, 3);
        IndexInfoActivity news = next(main, IndexInfoActivity.class);
        assertEquals("http://203.0.113.10:9000/WebMobile/NewsDetail.aspx?NewsId=11&&UserId=" + buyer,
                shadowOf(webView(news)).getLastLoadedUrl());

        // banner pages 0..3: the H5 page, the newest car source, the newest request, the newest car's dealer
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.index_guide)).getChildAt(0);
        // Each entry holds the expected target activity, the extra's key and the expected value,
        // in banner order.
        String[][] targets = {{IndexInfoActivityH5.class.getName(), "INDEXTOP",
                "http://203.0.113.10:9000/WebMobile/NewsDetail.aspx?NewsId=12"},
                {CarYuanInfoActivity.class.getName(), "carSourID", q7},
                {FindAllCarLibInfoActivity.class.getName(), "ID", request},
                {CarSellerWorkerActivity.class.getName(), "userID", dealer}};
        for (String[] t : targets) {
            tapBanner(pager);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(t[0], started.getComponent().getClassName());
            assertEquals(t[2], started.getStringExtra(t[1]));
            // Moving to the next page without animation (false) means the next tapBanner hits that
            // page at once; the loop walks pages 0 to 3 in order.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        }
        // the ticker turns through the three headlines every 4 s
        TextSwitcher ticker = (TextSwitcher) main.findViewById(R.id.headline_Tv);
        // Any of the three headline prefixes passes, because the ticker may already have turned
        // past the first one by the time it is read.
        waitFor("headline", () -> ((TextView) ticker.getCurrentView()).getText().toString().matches("平行进口车.*|五月汽车.*|中东版.*"));
        click(main, R.id.headline_Tv);
        assertEquals("点击", toast());
        click(main, R.id.index_More);
        next(main, IndexMoreInfoActivity.class);
        // the ticker's Timer ends with the screen
        screen.pause().stop().destroy();
        // java.util.Timer names its threads "Timer-" plus a number, so no such thread left means
        // the ticker's timer was cancelled when the activity was destroyed.
        waitFor("the ticker's end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().matches("Timer-\\d+"))); // a new Timer's thread
        // the home's answer comes after its screen has gone
        CountDownLatch late = hold("GetIndex");
        Robolectric.buildActivity(CMainActivity.class).setup().pause().stop().destroy();
        late.countDown();
        settle();
    }

    @Test
    public void homeSaysSoWhenGetIndexFails() throws Exception {
        // an answer with one car source and no headlines still shows the news, on a load and a pull down
        car("奥迪A4L");
        // The store is locked while it is changed, because the server reads it on its own threads.
        synchronized (server.store()) {
            for (JsonElement news : server.store().refList("news")) news.getAsJsonObject().remove("headline");
        }
        // First a normal load with no headlines: the news rows must still appear, and a pull down
        // must end its refresh.
        PullToRefreshListView first = (PullToRefreshListView) open(CMainActivity.class).findViewById(R.id.index_Lv);
        waitFor("the news", () -> first.getRefreshableView().getAdapter().getCount() - 1 == 2 + 5);
        pull(first, true);
        await("the refresh to end", () -> !first.isHeaderShown());

        // With GetIndex down, a fresh home must report the network toast instead of filling in.
        down("GetIndex");
        CMainActivity main = open(CMainActivity.class);
        waitFor("the failure", () -> "请检查网络".equals(toast()));
        // a pull down answered without data: the same toast, and the refresh ends
        server.on("GetIndex", p -> BackendServer.fail("出错"));
        // Clears the first toast so the next waitFor can only pass on the toast raised by the pull
        // down.
        ShadowToast.reset();
        PullToRefreshListView home = (PullToRefreshListView) main.findViewById(R.id.index_Lv);
        pull(home, true);
        waitFor("the failure", () -> "请检查网络".equals(toast()));
        await("the refresh to end", () -> !home.isHeaderShown());
    }

    @Test
    public void searchPagesRequestsOpensDetailAndQuoteForm() throws Exception {
        // Eleven dealer requests make page 1 hold ten rows and page 2 the one left over.
        for (int i = 0; i < 11; i++) findCar(dealer, "宝马X5 " + i);
        String mine = findCar(buyer, "奥迪Q7");
        car("奥迪A4L");
        car("奥迪Q7");
        CMainActivity main = open(CMainActivity.class);
        main.findViewById(R.id.main_tab).findViewById(R.id.search).performClick();
        settle();
        // "全部": the dealers' requests, newest first, ten a page
        PullToRefreshListView all = ptr(main, 0);
        ListView allList = all.getRefreshableView();
        waitFor("page 1", () -> count(allList) == 10);
        // Newest first, so row 1 is the last request posted, index 10.
        assertEquals("宝马X5 10", text(row(allList, 1), R.id.find_car_name));
        // The first pull up loads page 2 (11 rows); the second finds nothing more; the third
        // raises the all-loaded toast.
        pull(all, false);
        waitFor("page 2", () -> count(allList) == 11);
        pull(all, false);
        settle();
        pull(all, false);
        assertEquals("全部数据已加载完", toast());
        // A pull down starts over from page 1, dropping back to ten rows.
        pull(all, true);
        waitFor("page 1 again", () -> count(allList) == 10);

        // "我的": the buyer's own request
        ((ViewGroup) main.findViewById(R.id.search_indicator)).getChildAt(1).performClick();
        ListView my = ptr(main, 1).getRefreshableView();
        waitFor("mine", () -> count(my) == 1);
        assertEquals("奥迪Q7", text(row(my, 1), R.id.find_car_name));
        // The price posted as "80.80" appears with the guide-price label, and without the 万 unit
        // that the detail screen adds.
        assertEquals("官方指导价：80.80", text(row(my, 1), R.id.find_car_buy_money));
        pick(my, 1);
        CFindAllCarLibInfoActivity detail = next(main, CFindAllCarLibInfoActivity.class);
        settle();
        // The detail fields come from the request posted by findCar; the count of quotes starts at
        // zero because none was sent.
        assertEquals("李四", text(detail, R.id.allcarlib_name1c));
        assertEquals("奥迪Q7", text(detail, R.id.allcarlib_namec));
        assertEquals("2016款 45 TFSI 技术型", text(detail, R.id.allcarlib_infoc));
        assertEquals("购车城市：上海市", text(detail, R.id.allcarlib_cityc));
        assertEquals("官方指导价：80.80万", text(detail, R.id.allcarlib_offcial_moneyc));
        assertEquals("已有0人报价", text(detail, R.id.allcarlib_info_numPerc));

        click(detail, R.id.allcarlib_quotac);
        CGetPriseActivity form = next(detail, CGetPriseActivity.class);
        // The quote form receives the request's id through the FindCarId extra.
        assertEquals(mine, form.getIntent().getStringExtra("FindCarId"));
        int[] rows = {R.id.cGetPrise_oldPrize, R.id.cGetPrise_nowPrize, R.id.cGetPrise_getPrise,
                R.id.cGetPrise_shopPrise, R.id.cGetPrise_carPrise, R.id.cGetPrise_savePrise, R.id.cGetPrise_saveComPrise};
        int[] shown = {R.id.cGetPrise_tOldPrize, R.id.cGetPrise_tNowPrize, R.id.cGetPrise_tGetPrise,
                R.id.cGetPrise_tShopPrise, R.id.cGetPrise_tCarPrise, R.id.cGetPrise_tSavePrise, R.id.cGetPrise_tSaveComPrise};
        Class<?>[] editors = {MarketPriseActivity.class, RealPriseActivity.class, AddPagePriseActivity.class,
                GetShopPriseActivity.class, CarShipPriseActivity.class, SavePriseActivity.class, SaveComPriseActivity.class};
        // rows, shown and editors line up by index: each row opens its own editor for a result,
        // and the value comes back into the matching text view.
        for (int i = 0; i < rows.length; i++) {
            click(form, rows[i]);
            @SuppressWarnings("unchecked")
            Activity editor = nextForResult(form, (Class<Activity>) editors[i]);
            click(editor, R.id.title_Right);
            // An empty submit must raise the empty-content toast and leave the editor open.
            assertEquals("内容不能为空！", toast());
            assertFalse(editor.isFinishing());
            // The typed value is (i + 1) + "00": "100" for i = 0, up to "700" for i = 6, so each
            // row's value is distinct.
            type(editor, R.id.carPrise_edit, (i + 1) + "00");
            click(editor, R.id.title_Right);
            assertTrue(editor.isFinishing());
            // answer delivers the finished editor's result to the form; only then is the shown
            // text updated.
            answer(form, editor);
            assertEquals((i + 1) + "00", text(form, shown[i]));
        }
        // backing out of an editor keeps the value shown
        click(form, R.id.cGetPrise_oldPrize);
        Activity editor = nextForResult(form, MarketPriseActivity.class);
        // Backing out through title_Back returns no new value, so the form keeps the "100" typed
        // earlier.
        click(editor, R.id.title_Back);
        answer(form, editor);
        assertEquals("100", text(form, R.id.cGetPrise_tOldPrize));
        // The two area buttons act as one choice: selecting Yes must deselect No.
        click(form, R.id.cGetPrise_areaNo);
        click(form, R.id.cGetPrise_areaYes);
        assertTrue(form.findViewById(R.id.cGetPrise_areaYes).isSelected());
        assertFalse(form.findViewById(R.id.cGetPrise_areaNo).isSelected());
    }

    @Test
    public void searchActivityWorksAloneAndEmptyCasesAreShown() throws Exception {
        findCar(dealer, "宝马X5");
        // recreated (a rotation): the restored search page is the only one
        CSearchActivity search = Robolectric.buildActivity(CSearchActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.container_CSearch)).getChildCount());
        ListView all = ptr(search, 0).getRefreshableView();
        waitFor("request", () -> count(all) == 1);
        pick(all, 1);
        next(search, CFindAllCarLibInfoActivity.class);
        // the buyer has no request of his own: an empty list, and a pull up ends at once
        ((ViewGroup) search.findViewById(R.id.search_indicator)).getChildAt(1).performClick();
        // The buyer has no request in this test, so "我的" stays empty, and the second pull up
        // raises the all-loaded toast without loading anything.
        PullToRefreshListView my = ptr(search, 1);
        settle();
        assertEquals(0, count(my.getRefreshableView()));
        pull(my, false);
        settle();
        pull(my, false);
        assertEquals("全部数据已加载完", toast());

        // a detail without an id asks nothing
        open(CFindAllCarLibInfoActivity.class, new Intent().putExtra("ID", ""));
        // An empty ID must raise the server-error toast.
        assertEquals("服务器异常", toast());
        // a request deleted meanwhile (no entry), the server down (null), a refusal (no list), an answer that doesn't parse
        String gone = findCar(dealer, "奥迪A6L");
        post("DeleFindCar", "ID", gone);
        // null keeps the default action; the others make the action throw, answer with a failure,
        // or answer with flag false and an empty data string.
        BackendServer.Action[] answers = {null, p -> { throw new Exception("down"); }, p -> BackendServer.fail("出错"),
                p -> BackendServer.row("flag", false, "msg", "出错", "data", "")};
        for (BackendServer.Action a : answers) {
            // Actions are only ever replaced, never restored, so each case after the first runs
            // against the action set in this step.
            if (a != null) server.on("CarFindDetail", a);
            // Toasts are cleared for each case so that waitFor can only match this case's toast.
            ShadowToast.reset();
            CFindAllCarLibInfoActivity d = open(CFindAllCarLibInfoActivity.class, new Intent().putExtra("ID", gone));
            waitFor("the failure", () -> "服务器异常".equals(toast()));
            // After every failure the name field must stay empty rather than show stale or partial
            // data.
            assertEquals("", text(d, R.id.allcarlib_namec));
        }
    }

    // ---- helpers ----

    /** A dealer's car source, as SendCarActivity publishes it (the series name and model make the title). */
    private String car(String series) throws Exception {
        // Every car source here belongs to the dealer and shares the model, brand, price and
        // location, so only the series name tells two cars apart in a tile's title.
        return car(dealer, "CarsName", series, "CarsTypeName", "2016款 35 TFSI 自动标准型", "BrandID", "1",
                "CarsTypeID", "10101", "Price", "28.00", "CarLocationName", "北京市");
    }

    /** A find-car request, as CommissionedBuyCar posts it. */
    private String findCar(String owner, String title) throws Exception {
        // The request belongs to owner, so the dealer's requests fill "全部" and the buyer's own
        // fill "我的".
        post("ReleaseCarFind", "UserID", owner, "Title", title, "CarsTypeID", "10201", "CarsTypeName", "2016款 45 TFSI 技术型",
                "BrandID", "1", "Price", "80.80", "CarLocationName", "上海市", "OutsideColor", "白色", "InsideColor", "黑色", "Config", "全款",
                "TimeoutDay", "7", "BuyState", "0");
        // The id returned is the one last("findcars") reports after the post, which callers treat
        // as the new request's id.
        return last("findcars");
    }

    /** The pull list of the search pager's page (the pager keeps both pages as children). */
    private static PullToRefreshListView ptr(Activity a, int page) {
        // The pager's child order does not follow page order, so each page is found by its left
        // offset instead.
        ViewPager pager = (ViewPager) a.findViewById(R.id.search_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            // Example: page 1 sits at left == pager width, page 0 at 0; this needs a laid-out
            // pager, or no child matches and an AssertionError is thrown.
            if (v.getLeft() == page * pager.getWidth()) return (PullToRefreshListView) v.findViewById(R.id.findallcarB_Lv);
        }
        throw new AssertionError("no page " + page);
    }

}
