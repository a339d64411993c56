/*
 * Robolectric tests drive the dealer's find-car and quotation screens against the BackendServer
 * that AppTest runs, then check row texts, toasts, started intents and the server's stored
 * records. The request and offer helpers post the server's own actions directly and hand back the
 * newest record's id through last(), so each test seeds its data before opening any screen.
 * failing wraps chosen actions so that the shared down flag can make them fail partway through a
 * test. The screen helpers log in, open MainActivity on a tab, reach the lists inside the pager,
 * and fill the request and quote forms through picker screens, each one chained by nextForResult
 * and then answer.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenvinex.tbw.activity.BuyCarTimeActivity;
import com.fenvinex.tbw.activity.ChooseOutColorActivity;
import com.fenvinex.tbw.activity.CommissionedBuyCar;
import com.fenvinex.tbw.activity.FindAllCarLibInfoActivity;
import com.fenvinex.tbw.activity.FindCarActivity;
import com.fenvinex.tbw.activity.FindCarLibInfoActivity;
import com.fenvinex.tbw.activity.MobileActivity;
import com.fenvinex.tbw.activity.MoneyEditAcitvity;
import com.fenvinex.tbw.activity.NormsActivity;
import com.fenvinex.tbw.activity.OrderFormActivity;
import com.fenvinex.tbw.activity.PriceActivity;
import com.fenvinex.tbw.activity.QuotaInfoActivity;
import com.fenvinex.tbw.activity.QuotaListActivity;
import com.fenvinex.tbw.activity.QuotaSellerInfoActivity;
import com.fenvinex.tbw.activity.QuotationLibActivity;
import com.fenvinex.tbw.activity.SendCarChooseColorActivity;
import com.fenvinex.tbw.activity.TimeActivity;
import com.fenvinex.tbw.activity.TitleActivity;
import com.fenvinex.tbw.activity.UserfulTimeActivity;
import com.fenvinex.tbw.albc.ChattingOperationCustomSample;
import com.fenvinex.tbw.bean.CarFindListsEntity;
import com.fenvinex.tbw.interfaces.ISelectContactListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find-car requests and quotations on the dealer's side: the 搜索 tab, publishing and editing a
 * request, one's own requests, offers on them, quoting on someone's request, one's quotations.
 */
public class FindCarTest extends AppTest {
    /**
     * The model name is used both when seeding requests and when picking the model in the forms,
     * so the expected rows, screen texts and stored CarsTypeName all compare against this one
     * value.
     */
    private static final String X5 = "2016款 xDrive35i 典雅型";

    // ---- data made through the stand-in's own actions ----

    private String request(String uid, String title, String price) throws Exception {
        // Only the poster, title and price vary; every other field is fixed, which is why the
        // tests expect 北京市, 白色/黑色, 7天 and 要现车 in rows. With an empty price the row carries no
        // 官方指导价 text, as the first test's pattern for the poster's own request shows.
        post("ReleaseCarFind", "UserID", uid, "Title", title, "CarsTypeName", X5, "CarsTypeID", "20201",
                "Price", price, "SourceTypeID", "1", "SourceTypeName", "中规", "OutsideColor", "白色",
                "InsideColor", "黑色", "CarLocationID", "101", "CarLocationName", "北京市", "TimeoutDay", "7",
                "BuyState", "0", "Config", "要现车");
        // last gives the id of the newest findcars record, which is the one just posted, so
        // callers get their ids in creation order.
        return last("findcars");
    }

    /**
     * The market price, three-day validity, IsAddCf "1", extras and remark are fixed; the offer
     * detail test reads them back as 80.60万元, 3天, 是, 加装脚垫 and 当天可提.
     */
    private String offer(String saler, String findCar, String price) throws Exception {
        post("FindCarOffer", "CarBuyID", findCar, "SalerID", saler, "MarketPrice", "80.60", "Price", price,
                "TimeoutDay", "3", "IsAddCf", "1", "Describe", "加装脚垫", "Remarks", "当天可提",
                "CarLocation", "上海市", "Mobile", "13800000002");
        // As in request, the newest offers record is the one this post stored.
        return last("offers");
    }

    /**
     * One flag serves every action that failing wrapped, and it is read inside the server's
     * handlers. Tests set it just before the step that must fail and clear it right after, so the
     * loads before and after that step succeed. Each test gets a fresh instance, so it starts
     * cleared.
     */
    private final AtomicBoolean down = new AtomicBoolean();

    /** While down is set, the stand-in answers these actions with HTTP 500: the app's callback gets null. */
    private void failing(String... actions) throws Exception {
        for (String action : actions) {
            // The current handler is captured before server.on replaces it; if it were looked up
            // inside the lambda, the wrapper would find itself and recurse.
            final BackendServer.Action a = action(action);
            server.on(action, p -> {
                // The exception only happens while down is set; otherwise the call is passed to
                // the captured handler unchanged, so wrapping an action has no effect until a test
                // raises the flag.
                if (down.get()) throw new Exception("down");
                return a.answer(p);
            });
        }
    }

    /**
     * Returns null both for a missing record and for a missing key, which is how the tests confirm
     * a deletion: field(table, id, "ID") is null once the record is gone.
     */
    private Object field(String table, String id, String key) {
        // The lookup and the get run while holding the store's monitor, so one consistent record
        // is read even while the server is handling requests.
        synchronized (server.store()) {
            Map<String, Object> r = server.store().record(table, id);
            return r == null ? null : r.get(key);
        }
    }

    // ---- driving the screens ----

    /** The dealer's main screen on a tab (search, self_ll). */
    private static MainActivity tab(String uid, int tabId) {
        // The login is set before MainActivity is created, so the screen starts as that user in
        // the dealer role "B".
        loggedIn(uid, "B");
        MainActivity main = open(MainActivity.class);
        click(main, tabId);
        // The short wait lets the tab switch and its first loads start before the caller reads the
        // lists.
        later(100);
        return main;
    }

    /** The list of page i (0 全部, 1 我的) of the 搜索 tab. */
    private static ListView page(MainActivity main, int i) {
        // The pager's page holds a PullToRefreshListView; getRefreshableView returns the inner
        // ListView, and the count, row and pick helpers work on that inner list.
        return ((PullToRefreshListView) pageView(main, R.id.search_pager1, i).findViewById(R.id.findallcarB_Lv)).getRefreshableView();
    }

    /** The texts of the data rows, each row after a '|'. */
    private static String rows(ListView l) {
        StringBuilder sb = new StringBuilder();
        // Data rows start after the header views; with one header and three rows the loop visits
        // positions 1 to 3. The same header offset is why pick on these lists takes 1 for the
        // first data row.
        for (int i = l.getHeaderViewsCount(); i < l.getHeaderViewsCount() + count(l); i++) {
            sb.append('|');
            // Every text is followed by a space, so each row ends in a space, and the expected
            // patterns and prefixes in the tests end with one too.
            for (String t : texts(row(l, i))) sb.append(t).append(' ');
        }
        return sb.toString();
    }

    /** Drags the pull-to-refresh list around l as AppTest.pull does. */
    private static void pull(ListView l, boolean down) throws Exception {
        // The inner list's parent is the PullToRefreshListView. With down true the list refreshes
        // from page 1; with false it asks for the next page, as the paging test uses it.
        pull((PullToRefreshListView) l.getParent(), down);
    }

    /** Fills the request form: spec, model, colours, city, validity. */
    private static void requestForm(CommissionedBuyCar buy) throws Exception {
        // The spec must come first: choosing the model before any spec only shows 请先选择规格！, as the
        // publishing test checks.
        click(buy, R.id.entrust_norms);
        NormsActivity norms = nextForResult(buy, NormsActivity.class);
        tap(norms, "中规");
        answer(buy, norms);
        click(buy, R.id.entrust_cartype);
        pickModel(buy, "宝马", "宝马X5", X5);
        click(buy, R.id.entrust_color);
        // The inner-colour picker opens the outer-colour picker itself, so results go back
        // innermost first: out to in, then in to the form. Reversing the two answers would hand
        // the form an incomplete colour.
        SendCarChooseColorActivity in = nextForResult(buy, SendCarChooseColorActivity.class);
        tap(in, "米色");
        ChooseOutColorActivity out = nextForResult(in, ChooseOutColorActivity.class);
        tap(out, "白色");
        answer(in, out);
        answer(buy, in);
        click(buy, R.id.entrust_adress);
        pickCity(buy, "上海", "上海");
        click(buy, R.id.validity);
        // After this pick, the publishing test expects the form to show [有效期] [7天].
        BuyCarTimeActivity time = nextForResult(buy, BuyCarTimeActivity.class);
        click(time, R.id.threeMonth);
        answer(buy, time);
    }

    /** Fills the quotation form: prices, phone, validity, car location, no extras, a remark. */
    private static void quoteForm(QuotaSellerInfoActivity quote) throws Exception {
        // The ids pair with the values by index: the first field takes the market price 80.6 and
        // the second the quoted price 79.5, which the quoting test finds stored as MarketPrice and
        // Price.
        int[] moneys = {R.id.buyinfo_b1_buy_money, R.id.buyinfo_b1_buy_money1};
        String[] values = {"80.6", "79.5"};
        for (int i = 0; i < 2; i++) {
            click(quote, moneys[i]);
            MoneyEditAcitvity money = nextForResult(quote, MoneyEditAcitvity.class);
            type(money, R.id.carPrise_edit, values[i]);
            click(money, R.id.title_Right);
            answer(quote, money);
        }
        click(quote, R.id.buyinfo_b1_mobile);
        // A MobileActivity result is needed before sending; the stored Mobile is compared with the
        // typed number.
        MobileActivity mobile = nextForResult(quote, MobileActivity.class);
        type(mobile, R.id.price_edit, "13800000002");
        click(mobile, R.id.price_sure);
        answer(quote, mobile);
        click(quote, R.id.buyinfo_b1_userfultime);
        BuyCarTimeActivity time = nextForResult(quote, BuyCarTimeActivity.class);
        click(time, R.id.buyCar_oneMonth);
        answer(quote, time);
        click(quote, R.id.buyinfo_b1_location);
        pickCity(quote, "上海", "上海");
        // buyinfo_b1_no chooses no extras, stored as IsAddCf 否.
        click(quote, R.id.buyinfo_b1_no);
        type(quote, R.id.buyinfo_b1_remark, "当天可提");
    }

    /** A detail screen opened for the request or offer id. */
    private static <A extends Activity> A detail(Class<A> c, String id) {
        // The id goes in the "ID" extra that the detail screens read; the detail test passes "0"
        // for a request that does not exist.
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("ID", id));
    }

    private static String result(Activity a, String key) {
        // Checking RESULT_OK first makes a screen that finished without a result fail here,
        // instead of quietly giving a null extra.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getStringExtra(key);
    }

    // ---- jobs ----

    @Test
    public void searchTabListsEveryonesRequestsAndMineAndFiltersByPoster() throws Exception {
        String a = dealer("13800000001", "abc123", "北京汽贸");
        String b = dealer("13800000002", "abc123", "上海汽贸");
        // A buyer's request sits alongside the dealers' on the 全部 page; the popup filters later
        // separate the two kinds.
        request(buyer("13800000003", "abc123"), "买家求购X5", "80.60");
        String theirs = request(b, "车商求购X5", "80.60");
        String mine = request(a, "我的求购X5", "");
        MainActivity main = tab(a, R.id.search);
        final ListView all = page(main, 0), my = page(main, 1);
        await("both lists", () -> count(all) == 3 && count(my) == 1);
        assertTrue(rows(all), rows(all).matches("\\|我的求购X5 [^|]* 北京市 外色：白色 内色：黑色 购车时间：7天 暂无报价 备注：要现车 "
                + "\\|车商求购X5 [^|]*官方指导价：80.60万元 [^|]*\\|买家求购X5 [^|]*"));
        assertTrue(rows(my), rows(my).startsWith("|我的求购X5 "));
        // Position 2 is the second data row, the other dealer's request, because of the header; it
        // opens the general detail, while a row on 我的 opens the owner's detail.
        pick(all, 2);
        assertEquals(theirs, next(main, FindAllCarLibInfoActivity.class).getIntent().getStringExtra("ID"));
        pick(my, 1);
        assertEquals(mine, next(main, FindCarLibInfoActivity.class).getIntent().getStringExtra("ID"));
        // the 全部 tab's popup picks whose requests are listed
        ((ViewGroup) main.findViewById(R.id.search_indicator1)).getChildAt(0).performClick();
        // The indicator's first child opens this popup; the same PopupWindow instance is reused by
        // later taps, so its content view can be clicked again without looking it up.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // By the awaited rows, this choice lists only buyers' requests, and the next one only
        // dealers'.
        popup.getContentView().findViewById(R.id.carsearch_outcolor).performClick();
        assertFalse(popup.isShowing());
        await("buyers' requests", () -> rows(all).matches("\\|买家求购X5 [^|]*"));
        ((ViewGroup) main.findViewById(R.id.search_indicator1)).getChildAt(0).performClick();
        popup.getContentView().findViewById(R.id.carsearch_incolor).performClick();
        await("dealers' requests", () -> count(all) == 2 && !rows(all).contains("买家"));
        // Wrapped only after the earlier filters have loaded, so they were answered normally.
        failing("CarFindLists");
        down.set(true); // a filter whose page fails leaves no row without its request
        ((ViewGroup) main.findViewById(R.id.search_indicator1)).getChildAt(0).performClick();
        popup.getContentView().findViewById(R.id.carserach_type).performClick();
        await("the failure", () -> "请检查网络".equals(toast()));
        // The list is emptied before the failed page, so no row is left showing a request that the
        // new filter did not return.
        assertEquals(0, count(all));
        down.set(false);
        click(main, R.id.entrust_buy_car);
        // TAG "1" opens the form for a new request; the detail test opens it with TAG "2" and an
        // ID to edit one.
        assertEquals("1", next(main, CommissionedBuyCar.class).getIntent().getStringExtra("TAG"));
    }

    /**
     * Ten requests, each quoted by the poster, fill page 1 of all four lists exactly, as the count
     * awaits show. An eleventh then pushes 求购1 onto page 2, which tests how a refresh and a failed
     * refresh reset or keep the page counter.
     */
    @Test
    public void requestListsPageOnAndAPullDownRevivesPagingAfterTheLastPage() throws Exception {
        String a = dealer("13800000001", "abc123", "北京汽贸");
        // Each offer is made by the requester on their own request, so the same dealer's quotation
        // list also gets ten rows.
        for (int i = 1; i <= 10; i++) offer(a, request(a, "求购" + i, ""), "1");
        failing("CarFindLists", "MyCarFindLists", "MyFindCarOffer");
        // With no page loaded yet, tapping 编辑 and 全选 must pick nothing and must not fail on the
        // empty data.
        online(false); // before any page, 编辑 and 全选 choose nothing
        QuotationLibActivity off = open(QuotationLibActivity.class);
        click(off, R.id.quota_car_lib_finish);
        click(off, R.id.quota_all);
        online(true);
        // Opening both screens while the first page fails checks that they stay open with no rows.
        down.set(true); // the first page fails: the screens stay
        open(FindCarActivity.class);
        open(QuotationLibActivity.class);
        settle();
        down.set(false);
        MainActivity main = tab(a, R.id.search);
        QuotationLibActivity lib = open(QuotationLibActivity.class);
        ListView[] lists = {page(main, 0), page(main, 1), list(open(FindCarActivity.class), R.id.find_lib_Lv),
                list(lib, R.id.quotation_Lv)};
        for (final ListView l : lists) {
            await("page 1", () -> count(l) == 10);
            // With exactly ten records, page 2 is empty, so this pull up leaves the list marked as
            // at its end.
            pull(l, false);
            settle();
        }
        // The eleventh pair is added after page 1 was loaded, so the lists learn of it only
        // through a refresh.
        offer(a, request(a, "求购11", ""), "1");
        for (final ListView l : lists) {
            down.set(true); // a failed pull down keeps the rows, and the list stays at its end
            pull(l, true);
            pull(l, false);
            settle();
            down.set(false);
            // Still ten: the failed refresh changed no rows, and because the list remained at its
            // end, the pull up asked for no page.
            assertEquals(10, count(l));
            pull(l, true);
            // A successful refresh starts again from page 1, whose first row is now the newest
            // request, 求购11.
            await("the new page 1", () -> rows(l).startsWith("|求购11 "));
            down.set(true); // a pull up without answer says so and leaves page 2 to the next pull up
            ShadowToast.reset();
            pull(l, false);
            await("the failure", () -> "请检查网络".equals(toast()));
            down.set(false);
            online(false); // offline, a pull up asks for no page
            // While offline, the pull up sends no request, so the following pull up is the one
            // that fetches page 2.
            pull(l, false);
            online(true);
            pull(l, false);
            // Eleven rows: the ten of the new page 1 plus page 2, which holds the oldest, 求购1.
            await("page 2 after the refresh", () -> count(l) == 11 && rows(l).contains("|求购1 "));
            down.set(true); // a failed pull down keeps both pages: the next pull up asks for page 3, not 2 again
            pull(l, true);
            settle();
            down.set(false);
            pull(l, false);
            settle();
            // Still eleven: the pull up asked for page 3, which is empty. Had the failed refresh
            // reset the counter, page 2 would be fetched again and 求购1 would appear twice, giving
            // twelve.
            assertEquals(11, count(l));
        }
        // the quotation on page 2 is chosen and deleted
        final ListView q = lists[3];
        click(lib, R.id.quota_car_lib_finish);
        // Position 11 is the eleventh data row after the header, the quotation on 求购1 that came
        // from page 2.
        pick(q, 11);
        click(lib, R.id.quota_remove);
        await("the deletion", () -> count(q) == 10 && !rows(q).contains("|求购1 "));
    }

    /**
     * Walks the publishing form from its empty state to a sent request, then finds the request on
     * both search pages and in its detail.
     */
    @Test
    public void aRequestIsPublishedThroughThePickersAndThenListedAndShown() throws Exception {
        String a = dealer("13800000001", "abc123", "北京汽贸");
        MainActivity main = tab(a, R.id.search);
        click(main, R.id.entrust_buy_car);
        CommissionedBuyCar buy = next(main, CommissionedBuyCar.class);
        click(buy, R.id.btn_fabu);
        assertEquals("请填写完整！", toast());
        click(buy, R.id.entrust_cartype);
        // The model picker refuses to open before a spec has been chosen.
        assertEquals("请先选择规格！", toast());
        requestForm(buy);
        click(buy, R.id.entrust_title);
        TitleActivity title = nextForResult(buy, TitleActivity.class);
        type(title, R.id.carPrise_edit, "求购宝马X5");
        click(title, R.id.title_Right);
        answer(buy, title);
        click(buy, R.id.Prospective_families);
        type(buy, R.id.otherneed, "要现车");
        // the spec picked again blanks the model, which is to be picked again before the request is sent
        click(buy, R.id.entrust_norms);
        NormsActivity norms = nextForResult(buy, NormsActivity.class);
        tap(norms, "中规");
        answer(buy, norms);
        // Choosing the spec again clears the model, so sending now fails until the model is picked
        // once more.
        assertEquals("", text(buy, R.id.entrust_type));
        click(buy, R.id.btn_fabu);
        assertEquals("请填写完整！", toast());
        click(buy, R.id.entrust_cartype);
        pickModel(buy, "宝马", "宝马X5", X5);
        // No step types the 80.60万元 shown; it appears once the model is picked. The colours read
        // outer/inner.
        assertEquals("CommissionedBuyCar: [求购宝马X5] [规格] [中规] [品牌型号] [" + X5 + "] [80.60万元] [颜色] [白色/米色]"
                + " [地址] [上海] [有效期] [7天] [要现车] [发布]", screen(buy));
        click(buy, R.id.btn_fabu);
        await("the answer", () -> "发布成功".equals(toast()));
        for (final ListView l : new ListView[] {page(main, 0), page(main, 1)}) {
            pull(l, true);
            // The expected row includes the publish date stored under the key PUblicDate, read
            // back from the new record.
            await("the new request", () -> rows(l).equals("|求购宝马X5 " + field("findcars", last("findcars"), "PUblicDate")
                    + " 上海 外色：白色 内色：米色 购车时间：7天 官方指导价：80.60万元 备注：要现车 "));
        }
        pick(page(main, 1), 1);
        final FindCarLibInfoActivity info = next(main, FindCarLibInfoActivity.class);
        await("the detail", () -> text(info, R.id.car_info).equals(X5));
        assertEquals("求购宝马X5", text(info, R.id.car_name));
        assertEquals("状态：中规", text(info, R.id.car_state));
        assertEquals("准户：寻车状态", text(info, R.id.serach_state));
        // The stored CarsName is the series chosen in the model picker, not the full model name.
        assertEquals("宝马X5", field("findcars", last("findcars"), "CarsName"));
    }

    @Test
    public void aRequestWhosePublishingFailsIsToldSo() throws Exception {
        loggedIn(dealer("13800000001", "abc123", "北京汽贸"), "B");
        // AppTest's down fails the action for the rest of the test, with no flag to clear.
        down("ReleaseCarFind");
        CommissionedBuyCar buy = open(CommissionedBuyCar.class, new Intent(RuntimeEnvironment.getApplication(),
                CommissionedBuyCar.class).putExtra("TAG", "1"));
        requestForm(buy);
        click(buy, R.id.btn_fabu);
        await("the failure", () -> "请检查网络".equals(toast()));
        // No findcars record exists, so the failed publish stored nothing.
        assertNull(last("findcars"));
    }

    /**
     * Edits an existing request through 我的寻车 and checks which fields change, then that a failed
     * update is reported.
     */
    @Test
    public void myRequestIsEditedFromMyRequests() throws Exception {
        String a = dealer("13800000001", "abc123", "北京汽贸");
        String id = request(a, "求购X5", "80.60");
        MainActivity main = tab(a, R.id.self_ll);
        click(main, R.id.ll_my_find_car_lib);
        FindCarActivity mine = next(main, FindCarActivity.class);
        final ListView l = list(mine, R.id.find_lib_Lv);
        await("my request", () -> count(l) == 1);
        // This switches the list into edit mode; 修改 then needs exactly one ticked row.
        click(mine, R.id.find_car_lib_finish);
        await("the edit list", () -> count(l) == 1);
        click(mine, R.id.find_alter);
        assertEquals("有且只能选择一个进行修改", toast());
        pick(l, 1);
        click(mine, R.id.find_alter);
        final CommissionedBuyCar buy = next(mine, CommissionedBuyCar.class);
        await("the request", () -> text(buy, R.id.entrust_type).equals(X5));
        assertEquals("要现车", text(buy, R.id.otherneed));
        click(buy, R.id.entrust_norms);
        // In edit mode the spec cannot be changed: tapping it starts no picker.
        assertNull(shadowOf(buy).getNextStartedActivity());
        click(buy, R.id.validity);
        BuyCarTimeActivity time = nextForResult(buy, BuyCarTimeActivity.class);
        // The test expects this choice to be stored as TimeoutDay "1".
        click(time, R.id.two);
        answer(buy, time);
        type(buy, R.id.otherneed, "三天内提车");
        click(buy, R.id.btn_fabu);
        // After sending, the form starts the list of own requests again; that new screen is used
        // below for the failed edit.
        FindCarActivity again = next(buy, FindCarActivity.class);
        await("the answer", () -> "修改成功".equals(toast()));
        assertEquals("三天内提车", field("findcars", id, "Config"));
        assertEquals("1", field("findcars", id, "TimeoutDay"));
        // The title was not touched in the form, so it keeps the value it was seeded with.
        assertEquals("求购X5", field("findcars", id, "Title"));
        // a failed edit is told
        down("UpdateFindCar");
        final ListView l2 = list(again, R.id.find_lib_Lv);
        await("my request", () -> count(l2) == 1);
        click(again, R.id.find_car_lib_finish);
        await("the edit list", () -> count(l2) == 1);
        pick(l2, 1);
        click(again, R.id.find_alter);
        final CommissionedBuyCar edit = next(again, CommissionedBuyCar.class);
        await("the request", () -> text(edit, R.id.entrust_type).equals(X5));
        click(edit, R.id.btn_fabu);
        await("the failure", () -> "请检查网络".equals(toast()));
    }

    /**
     * Deletes two of three own requests together after a failed attempt, then uses the list as a
     * picker that hands a request to a chat.
     */
    @Test
    public void myRequestsAreDeletedTogetherAndOneIsHandedToAChat() throws Exception {
        String a = dealer("13800000001", "abc123", "北京汽贸");
        request(a, "求购1", "");
        String kept = request(a, "求购2", "");
        request(a, "求购3", "");
        MainActivity main = tab(a, R.id.self_ll);
        click(main, R.id.ll_my_find_car_lib);
        FindCarActivity mine = next(main, FindCarActivity.class);
        final ListView l = list(mine, R.id.find_lib_Lv);
        await("my requests", () -> count(l) == 3);
        click(mine, R.id.find_car_lib_finish);
        await("the edit list", () -> count(l) == 3);
        // The ticked 求购2 is cleared by the refresh, so the deletion below removes only rows 1 and
        // 3, 求购3 and 求购1 in newest-first order.
        pick(l, 2); // a pull down reloads the rows unticked, and 求购2 is no longer chosen
        pull(l, true);
        settle();
        pick(l, 1);
        pick(l, 3);
        failing("DeleFindCar");
        down.set(true); // a failed deletion is told and keeps the rows and the choice
        click(mine, R.id.find_remove);
        yes();
        // Three rows remain and the same ticks are still set, so the retry below deletes the same
        // two requests without ticking again.
        await("the failure", () -> "服务器异常，删除失败".equals(toast()) && count(l) == 3);
        down.set(false);
        click(mine, R.id.find_remove);
        yes();
        await("the deletion", () -> "删除成功".equals(toast()));
        assertTrue(rows(l), rows(l).startsWith("|求购2 ") && count(l) == 1);
        // The surviving request is now the newest findcars record.
        assertEquals(kept, last("findcars"));
        // the chat's 寻车 item opens the list as a picker; a tap hands the request to the chat
        FindCarActivity picker = open(FindCarActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FindCarActivity.class).putExtra("p2p_findcar", "p2p_findcar"));
        assertEquals(View.GONE, picker.findViewById(R.id.find_btn_buycar).getVisibility());
        final ListView p = list(picker, R.id.find_lib_Lv);
        await("the picker's list", () -> count(p) == 1);
        final Object[] got = new Object[2];
        ISelectContactListener chat = ChattingOperationCustomSample.selectContactListener;
        // The listener is static, so the original is restored in finally; otherwise later tests
        // would keep this recording lambda.
        ChattingOperationCustomSample.selectContactListener = (obj, num) -> { got[0] = obj; got[1] = num; };
        try {
            pick(p, 1);
        } finally {
            ChattingOperationCustomSample.selectContactListener = chat;
        }
        assertEquals(kept, ((CarFindListsEntity.CarFindListsData) got[0]).getID());
        // The listener receives the picked row's data object and the number 2; tapping the row
        // also finishes the picker.
        assertEquals(2, got[1]);
        assertTrue(picker.isFinishing());
    }

    /**
     * Follows an own request to its offers, an offer's detail and the order form it starts, then
     * deletes the request after one failed attempt.
     */
    @Test
    public void myRequestShowsItsOffersWhichLeadToAnOrderAndIsDeleted() throws Exception {
        String a = dealer("13800000001", "abc123", "北京汽贸");
        String b = dealer("13800000002", "abc123", "上海汽贸");
        String id = request(a, "求购X5", "80.60");
        String o = offer(b, id, "79.50");
        MainActivity main = tab(a, R.id.self_ll);
        click(main, R.id.ll_my_find_car_lib);
        FindCarActivity mine = next(main, FindCarActivity.class);
        final ListView l = list(mine, R.id.find_lib_Lv);
        await("my request", () -> count(l) == 1);
        pick(l, 1);
        final FindCarLibInfoActivity info = next(mine, FindCarLibInfoActivity.class);
        await("the detail", () -> text(info, R.id.find_car_lib_info_numPer).equals("已有1人报价"));
        click(info, R.id.find_see_quota);
        QuotaListActivity offers = next(info, QuotaListActivity.class);
        final ListView q = (ListView) offers.findViewById(R.id.quota_listview);
        await("the offer", () -> rows(q).startsWith("|张三 79.50万元 上海市 "));
        // This offers list has no header, so position 0 is its first row.
        pick(q, 0);
        final QuotaInfoActivity detail = next(offers, QuotaInfoActivity.class);
        await("the offer's detail", () -> text(detail, R.id.quotainfo_now_quotainfo).equals("79.50万元"));
        assertEquals(o, detail.getIntent().getStringExtra("ID"));
        assertEquals("80.60万元 3天 是 加装脚垫 当天可提", text(detail, R.id.quotainfo_Market_quotation) + " "
                + text(detail, R.id.quotainfo_userfulTime) + " " + text(detail, R.id.quotainfo_And_side) + " "
                + text(detail, R.id.And_side_edit) + " " + text(detail, R.id.quota_otherNeed));
        click(detail, R.id.quota_order);
        Intent order = started(detail, OrderFormActivity.class);
        assertEquals(b, order.getStringExtra("SellUserId"));
        // The order intent takes the model, city and spec from the request, not the offer, and the
        // seller id from the offer's maker.
        assertEquals(X5 + " 北京市 中规", order.getStringExtra("CarsTypeName") + " " + order.getStringExtra("Citys")
                + " " + order.getStringExtra("States"));
        failing("DeleFindCar");
        down.set(true); // a failed deletion is told and the request stays open
        click(info, R.id.find_car_lib_info_delect);
        yes();
        await("the failure", () -> "服务器异常，删除失败".equals(toast()));
        assertFalse(info.isFinishing());
        down.set(false);
        click(info, R.id.find_car_lib_info_delect);
        yes();
        await("the deletion", () -> info.isFinishing());
        assertNull(field("findcars", id, "ID"));
        // Deleting the request also removes its only offer, since no offers record is left.
        assertNull(last("offers"));
        // a request with no offers
        QuotaListActivity none = open(QuotaListActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuotaListActivity.class).putExtra("ID", request(a, "求购Q7", "")));
        await("the answer", () -> "暂无报价".equals(toast()));
        assertEquals(0, ((ListView) none.findViewById(R.id.quota_listview)).getCount());
    }

    /**
     * A dealer cannot quote on their own request; a quote on another's request fails once and then
     * succeeds, after which a second quote is refused with 已经报价.
     */
    @Test
    public void aDealerQuotesOnSomeoneElsesRequestOnce() throws Exception {
        String a = dealer("13800000001", "abc123", "北京汽贸");
        String b = dealer("13800000002", "abc123", "上海汽贸");
        String id = request(a, "求购X5", "80.60");
        request(b, "我的求购", "");
        MainActivity main = tab(b, R.id.search);
        final ListView all = page(main, 0);
        await("the requests", () -> count(all) == 2);
        // Newest first, so position 1 is the dealer's own request, which refuses a quote.
        pick(all, 1);
        final FindAllCarLibInfoActivity own = next(main, FindAllCarLibInfoActivity.class);
        await("my request", () -> text(own, R.id.allcarlib_name).equals("我的求购"));
        click(own, R.id.allcarlib_quota);
        assertEquals("自己的寻车", toast());
        pick(all, 2);
        final FindAllCarLibInfoActivity theirs = next(main, FindAllCarLibInfoActivity.class);
        await("their request", () -> text(theirs, R.id.allcarlib_name).equals("求购X5"));
        assertEquals("官方指导价：80.60万元 状态：中规 已有0人报价", text(theirs, R.id.allcarlib_offcial_money) + " "
                + text(theirs, R.id.allcarlib_state) + " " + text(theirs, R.id.allcarlib_info_numPer));
        click(theirs, R.id.allcarlib_quota);
        QuotaSellerInfoActivity quote = next(theirs, QuotaSellerInfoActivity.class);
        click(quote, R.id.buyinfo_b1_sure);
        // Sending an empty quote form only shows 请填写完整.
        assertEquals("请填写完整", toast());
        quoteForm(quote);
        failing("FindCarOffer");
        down.set(true); // a failed quote is told, and the request is still open to quotes
        click(quote, R.id.buyinfo_b1_sure);
        await("the failure", () -> "服务器异常，报价失败".equals(toast()));
        // No offers record exists, so the failed quote stored nothing.
        assertNull(last("offers"));
        down.set(false);
        // Even after the failure, the quote screen goes back by starting the request detail again,
        // which still counts 0 quotes.
        final FindAllCarLibInfoActivity back = next(quote, FindAllCarLibInfoActivity.class);
        await("their request", () -> text(back, R.id.allcarlib_info_numPer).equals("已有0人报价"));
        click(back, R.id.allcarlib_quota);
        quote = next(back, QuotaSellerInfoActivity.class);
        quoteForm(quote);
        click(quote, R.id.buyinfo_b1_sure);
        await("the answer", () -> "报价成功".equals(toast()));
        String o = last("offers");
        // The stored prices are exactly as typed, 80.6 and 79.5, without padding; validity is 3
        // and extras are 否, from the picks in quoteForm.
        assertEquals("80.6 79.5 3 否 上海 13800000002 当天可提 " + b, field("offers", o, "MarketPrice") + " "
                + field("offers", o, "Price") + " " + field("offers", o, "TimeoutDay") + " " + field("offers", o, "IsAddCf")
                + " " + field("offers", o, "CarLocation") + " " + field("offers", o, "Mobile") + " "
                + field("offers", o, "Remarks") + " " + field("offers", o, "SalerID"));
        final FindAllCarLibInfoActivity again = next(quote, FindAllCarLibInfoActivity.class);
        assertEquals(id, again.getIntent().getStringExtra("ID"));
        await("the count", () -> text(again, R.id.allcarlib_info_numPer).equals("已有1人报价"));
        click(again, R.id.allcarlib_quota);
        assertEquals("已经报价", toast());
    }

    /**
     * Each detail screen that failed to load its data must start nothing when its action button is
     * tapped; the final loop checks all four.
     */
    @Test
    public void detailScreensTakeNoTapWithoutTheirDetail() throws Exception {
        String a = dealer("13800000001", "abc123", "北京汽贸");
        String b = dealer("13800000002", "abc123", "上海汽贸");
        String id = request(a, "求购X5", "80.60");
        String o = offer(b, id, "79.50");
        loggedIn(b, "B");
        // For an unknown id the server returns an empty list rather than an error, so the toast
        // has no 服务器异常 prefix.
        FindCarLibInfoActivity gone = detail(FindCarLibInfoActivity.class, "0"); // no such request: an empty list
        await("the empty answer", () -> "没有得到寻车详情".equals(toast()));
        click(gone, R.id.find_see_quota);
        // Both detail actions fail from here to the end of the test.
        down("CarFindDetail");
        down("FindCarOfferDetail");
        FindAllCarLibInfoActivity all = detail(FindAllCarLibInfoActivity.class, id);
        await("the failure", () -> "服务器异常，没有得到寻车详情".equals(toast()));
        click(all, R.id.allcarlib_quota);
        FindCarLibInfoActivity mine = detail(FindCarLibInfoActivity.class, id);
        // The owner's detail shows the same toast for a failed load as for an empty one.
        await("the failure", () -> "没有得到寻车详情".equals(toast()));
        click(mine, R.id.find_see_quota);
        open(CommissionedBuyCar.class, new Intent(RuntimeEnvironment.getApplication(), CommissionedBuyCar.class)
                .putExtra("TAG", "2").putExtra("ID", id));
        await("the failure", () -> "服务器异常，没有得到寻车详情".equals(toast()));
        QuotaInfoActivity offer = detail(QuotaInfoActivity.class, o);
        await("the failure", () -> "服务器异常，获取数据失败".equals(toast()));
        click(offer, R.id.quota_order);
        for (Activity s : new Activity[] {gone, all, mine, offer}) assertNull(shadowOf(s).getNextStartedActivity());
    }

    /**
     * Opens one's own quotation from 我的报价, then edits its phone and price, and finally shows that
     * a failed update is reported.
     */
    @Test
    public void myQuotationIsOpenedAndChanged() throws Exception {
        String a = dealer("13800000001", "abc123", "北京汽贸");
        String b = dealer("13800000002", "abc123", "上海汽贸");
        String o = offer(b, request(a, "求购X5", "80.60"), "79.50");
        MainActivity main = tab(b, R.id.self_ll);
        click(main, R.id.ll_my_take_money);
        QuotationLibActivity lib = next(main, QuotationLibActivity.class);
        final ListView l = list(lib, R.id.quotation_Lv);
        await("my quotation", () -> count(l) == 1);
        assertTrue(rows(l), rows(l).matches("\\|求购X5 .* 上海市 外色：白色 内色：黑色 .* 张三 79.50万元 .*"));
        pick(l, 1);
        final QuotaInfoActivity detail = next(lib, QuotaInfoActivity.class);
        // The owner's view of a quotation hides findCarinfo_button.
        assertEquals(View.GONE, detail.findViewById(R.id.findCarinfo_button).getVisibility());
        await("the detail", () -> text(detail, R.id.quotainfo_now_quotainfo).equals("79.50万元"));
        click(lib, R.id.quota_car_lib_finish);
        // In edit mode each row has its own 修改 button, which opens the quote form already filled
        // from that offer.
        row(l, 1).findViewById(R.id.quota_alter).performClick();
        QuotaSellerInfoActivity quote = next(lib, QuotaSellerInfoActivity.class);
        assertEquals("修改报价 80.60万元 79.50万元 3天 上海市", text(quote, R.id.updataTitle) + " " + text(quote, R.id.buyinfo_b1_price)
                + " " + text(quote, R.id.buyinfo_b1_price1) + " " + text(quote, R.id.buyinfo_b1_time) + " "
                + text(quote, R.id.buyinfo_b1_Location));
        click(quote, R.id.buyinfo_b1_mobile);
        MobileActivity mobile = nextForResult(quote, MobileActivity.class);
        type(mobile, R.id.price_edit, "13900000000");
        click(mobile, R.id.price_sure);
        answer(quote, mobile);
        click(quote, R.id.buyinfo_b1_buy_money1);
        MoneyEditAcitvity money = nextForResult(quote, MoneyEditAcitvity.class);
        type(money, R.id.carPrise_edit, "78.8");
        click(money, R.id.title_Right);
        answer(quote, money);
        click(quote, R.id.buyinfo_b1_sure);
        QuotationLibActivity again = next(quote, QuotationLibActivity.class);
        // The price is stored exactly as typed, 78.8; the market price keeps its seeded 80.60
        // because it was not edited.
        await("the change", () -> "78.8".equals(field("offers", o, "Price")));
        assertEquals("80.60 13900000000", field("offers", o, "MarketPrice") + " " + field("offers", o, "Mobile"));
        // a failed change is told
        down("UpdateFOffer");
        final ListView l2 = list(again, R.id.quotation_Lv);
        await("my quotation", () -> count(l2) == 1);
        click(again, R.id.quota_car_lib_finish);
        row(l2, 1).findViewById(R.id.quota_alter).performClick();
        quote = next(again, QuotaSellerInfoActivity.class);
        click(quote, R.id.buyinfo_b1_mobile);
        mobile = nextForResult(quote, MobileActivity.class);
        type(mobile, R.id.price_edit, "13900000000");
        click(mobile, R.id.price_sure);
        answer(quote, mobile);
        click(quote, R.id.buyinfo_b1_sure);
        await("the failure", () -> "提交失败，请检查网络".equals(toast()));
    }

    /**
     * Select-all followed by unticking one row must delete only the other quotation, and after a
     * refresh a tapped row must still open its own quotation rather than one from the old rows.
     */
    @Test
    public void quotationLibraryKeepsItsRowsAndSelectionInStep() throws Exception {
        String a = dealer("13800000001", "abc123", "北京汽贸");
        String b = dealer("13800000002", "abc123", "上海汽贸");
        String o1 = offer(b, request(a, "求购1", ""), "79.50");
        offer(b, request(a, "求购2", ""), "79.60");
        MainActivity main = tab(b, R.id.self_ll);
        click(main, R.id.ll_my_take_money);
        QuotationLibActivity lib = next(main, QuotationLibActivity.class);
        final ListView l = list(lib, R.id.quotation_Lv);
        await("my quotations", () -> count(l) == 2);
        // With two quotations there is no page 2; this pull up marks the list as at its end.
        pull(l, false); // no page 2
        settle();
        // select all, then leave out the newest: only the other is deleted
        click(lib, R.id.quota_car_lib_finish);
        click(lib, R.id.quota_all);
        // Unticking row 1, the newest (求购2), after 全选 leaves only o1 to delete.
        pick(l, 1);
        failing("DeleFindCarOffer");
        down.set(true); // a failed deletion is told and keeps the rows and the choice
        click(lib, R.id.quota_remove);
        await("the failure", () -> "服务器异常，删除失败".equals(toast()) && count(l) == 2);
        down.set(false);
        click(lib, R.id.quota_remove);
        await("the deletion", () -> "删除成功".equals(toast()));
        assertNull(field("offers", o1, "ID"));
        // The list drops the deleted row, leaving only 求购2.
        await("the rest", () -> rows(l).startsWith("|求购2 ") && count(l) == 1);
        // after a pull, a row still opens its own quotation
        String o3 = offer(b, request(a, "求购3", ""), "79.70");
        // This tap leaves edit mode, so the later tap on a row opens its detail instead of ticking
        // it.
        click(lib, R.id.quota_car_lib_finish);
        pull(l, true);
        await("the refresh", () -> count(l) == 2);
        pick(l, 1);
        // After the refresh, row 1 is the newest quotation, o3, so the row-to-id mapping follows
        // the reloaded rows.
        assertEquals(o3, next(lib, QuotaInfoActivity.class).getIntent().getStringExtra("ID"));
    }

    /**
     * Each input screen rejects empty input with a toast and otherwise finishes with RESULT_OK and
     * the typed text under its extra key.
     */
    @Test
    public void standAloneInputScreensReturnWhatWasEntered() {
        PriceActivity price = open(PriceActivity.class);
        click(price, R.id.price_sure);
        assertEquals("指导价不能为空，请输入", toast());
        type(price, R.id.price_edit, "25.8");
        click(price, R.id.price_sure);
        assertEquals("25.8", result(price, "price"));
        UserfulTimeActivity valid = open(UserfulTimeActivity.class);
        assertEquals("报价有效期", text(valid, R.id.price_title));
        click(valid, R.id.price_sure);
        assertEquals("报价有效期不能为空，请输入", toast());
        type(valid, R.id.price_edit, "5");
        click(valid, R.id.price_sure);
        assertEquals("5", result(valid, "time"));
        TimeActivity time = open(TimeActivity.class);
        // TimeActivity accepts only positive integers, so "0" is refused while "15" is returned.
        type(time, R.id.carPrise_edit, "0");
        click(time, R.id.title_Right);
        assertEquals("只能输入正整数", toast());
        type(time, R.id.carPrise_edit, "15");
        click(time, R.id.title_Right);
        assertEquals("15", result(time, "time"));
    }
}
