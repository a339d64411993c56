/*
 * Covers the dealer-side car browsing under Robolectric against a BackendServer: the 车版 tab's two
 * paged lists and its filter popup, a car source's detail, the keyword search, and dealers' pages.
 * Most tests seed car sources through car(), log in through carTab or loggedIn, and read the
 * pull-to-refresh lists page by page. Failure paths switch a server action off with down(...) or
 * go offline with online(false); up() re-registers the CarBrowse actions to undo down(...). Across
 * these lists a failed load or pull down must not advance or repeat pages, and the tests check
 * that by counting rows after each step.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvinex.tbw.activity.AudiActivity;
import com.fenvinex.tbw.activity.CarBrandActivity;
import com.fenvinex.tbw.activity.CarSellerHomeWorkerActityextends;
import com.fenvinex.tbw.activity.CarSellerWorkerActivity;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.activity.ChangeBackgroundActivity;
import com.fenvinex.tbw.activity.ChatCompanyFriendInfoActivity;
import com.fenvinex.tbw.activity.ChooseInColorActivity;
import com.fenvinex.tbw.activity.ChooseOutColorActivity;
import com.fenvinex.tbw.activity.ColorInput;
import com.fenvinex.tbw.activity.FriendInfoActivity;
import com.fenvinex.tbw.activity.ModelActivity;
import com.fenvinex.tbw.activity.NormsActivity;
import com.fenvinex.tbw.activity.OrderFormActivity;
import com.fenvinex.tbw.activity.SearchActivity;
import com.fenvinex.tbw.activity.SendCarActivity;
import com.fenvinex.tbw.activity.lookphoto.ImagePagerActivity;
import com.fenvinex.tbw.fragment.ShangJiaFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.CarBrowse;
import server.Friends;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 车版 tab, car source details, search and dealers' pages. */
public class CarBrowseTest extends AppTest {

    /** The car list of the 车版 tab's page (0 全部, 1 筛选). */
    private static PullToRefreshListView carPage(FragmentActivity main, int page) {
        // pageView finds the ViewPager page with the given index, and the list inside it is
        // allcar_Lv on both pages.
        return pageView(main, R.id.page, page).findViewById(R.id.allcar_Lv);
    }

    /**
     * Logs in as a dealer ("B"), opens the main screen and switches to the 车版 tab.
     */
    private MainActivity carTab(String uid) throws Exception {
        loggedIn(uid, "B");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.forum_ll);
        settle(); // the lists' first pages are answered before their own refresh a second later
        // Advances past the one-second delayed refresh so the lists are in a steady state when the
        // caller starts pulling.
        later(1000);
        return main;
    }

    /** The browsing actions answer again. */
    private void up() {
        // Registering a fresh CarBrowse on the server puts its actions back after down(...) has
        // switched one off.
        new CarBrowse().register(server);
    }

    @Test
    public void allTabListsTheCarSourcesPageByPageAndOpensOne() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        List<String> ids = new ArrayList<String>();
        // Twelve sources give ten rows on page 1 and two on page 2; the adapter count runs two
        // above the row count, hence 12 and then 14.
        for (int i = 0; i < 12; i++) {
            ids.add(car(uid, "Title", "车源" + i, "Img1", "http://media.example/car/" + i + ".png"));
        }
        synchronized (server.store()) { // a record that leaves out the fields that the rows show
            // Record ids.get(10) is the second newest, so it lands in row 2 of the list.
            server.store().record("cars", ids.get(10)).keySet()
                    .removeAll(Arrays.asList("Title", "CarLocationName", "Price", "ReadCount", "imgThumb"));
        }
        MainActivity main = carTab(uid);
        PullToRefreshListView all = carPage(main, 0);
        ListView list = all.getRefreshableView();
        await("page 1", () -> list.getAdapter().getCount() == 12);
        // Row 1 is the newest car, index 11, showing its title, location, price with its unit, and
        // read count.
        assertEquals("[车源11, 北京 北京市, 80.60万元, 0 浏览]", texts(row(list, 1)).toString());
        // Position 2 is the stripped record, and row 1's view is passed as the recycled view, so
        // every field from row 1 must be cleared rather than left in place.
        View reused = list.getAdapter().getView(2, row(list, 1), list);
        settle();
        assertEquals("row 2 shows nothing of row 1", "[] null", texts(reused) + " "
                + ((ImageView) reused.findViewById(R.id.car_lib_icon)).getDrawable());
        pull(all, false);
        waitFor("page 2", () -> list.getAdapter().getCount() == 14);
        // Page 2 holds ids 1 and 0 after the ten newest, so position 12 is the oldest car,
        // ids.get(0).
        pick(list, 12);
        assertEquals(ids.get(0), next(main, CarYuanInfoActivity.class).getIntent().getStringExtra("carSourID"));
        // the car's screen kept the list from reloading once; the next start lists page 1 again
        ListView again = carPage(carTab(uid), 0).getRefreshableView();
        await("page 1 on the next start", () -> again.getAdapter().getCount() == 12);
    }

    @Test
    public void filterPopupListsOnlyTheCarSourcesMatchingEveryChoice() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        // Key/value pairs for the one car source that every filter choice below must match.
        String[] wanted = { "BrandID", "1", "BrandName", "奥迪", "CarsID", "102", "CarsName", "奥迪Q7", "CarsTypeID", "10201",
                "CarsTypeName", "2016款 45 TFSI 技术型", "SourceTypeID", "3", "SourceTypeName", "美规", "OutsideColor", "白色",
                "InsideColor", "象牙白", "CarLocationID", "201", "CarLocationName", "上海 上海市" };
        // Each pair replaces one field of wanted, so each of these five cars misses the filter by
        // exactly one choice.
        String[][] offBy = { { "CarsTypeID", "10202" }, { "SourceTypeID", "1" }, { "OutsideColor", "黑色" },
                { "InsideColor", "米色" }, { "CarLocationID", "101" } };
        for (String[] off : offBy) {
            // concat is assumed to let the later pair override the same key in wanted, giving five
            // near-misses.
            car(uid, concat(wanted, off));
        }
        for (int i = 0; i < 10; i++) {
            // Ten more unrelated sources, so the unfiltered list needs two pages before the filter
            // is applied.
            car(uid);
        }
        // The full match is created last, so it is the newest and the only row the filter should
        // leave.
        String id = car(uid, wanted);
        MainActivity main = carTab(uid);
        PullToRefreshListView select = carPage(main, 1);
        ListView list = select.getRefreshableView();
        await("page 1", () -> list.getAdapter().getCount() == 12);
        pull(select, false);
        // 17 sources give 10 rows and then 16; 16 rows plus two make 18.
        waitFor("page 2", () -> list.getAdapter().getCount() == 18);

        ((ViewGroup) main.findViewById(R.id.titles)).getChildAt(1).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.car_type).performClick();
        CarBrandActivity brand = nextForResult(main, CarBrandActivity.class);
        tap(brand, "奥迪");
        // Several cars share a brand, yet the brand list shows each brand once: six entries.
        assertEquals("each brand once", 6, brand.<ListView>findViewById(R.id.brandSelect_lv).getCount());
        AudiActivity series = nextForResult(brand, AudiActivity.class);
        tap(series, "奥迪Q7");
        ModelActivity model = nextForResult(series, ModelActivity.class);
        tap(model, "2016款 45 TFSI 技术型");
        // The results are handed back in reverse order, model to series, series to brand, then
        // brand to main, as each screen was opened for a result.
        answer(series, model);
        answer(brand, series);
        answer(main, brand);
        popup.findViewById(R.id.norms).performClick();
        NormsActivity norms = nextForResult(main, NormsActivity.class);
        tap(norms, "美规");
        answer(main, norms);
        // Black is picked first and then replaced by a custom white typed through ColorInput; the
        // popup must show the later choice.
        popup.findViewById(R.id.outcolor).performClick();
        ChooseOutColorActivity out = nextForResult(main, ChooseOutColorActivity.class);
        tap(out, "黑色");
        answer(main, out);
        popup.findViewById(R.id.outcolor).performClick();
        out = nextForResult(main, ChooseOutColorActivity.class);
        click(out, R.id.custom);
        ColorInput typed = nextForResult(out, ColorInput.class);
        type(typed, R.id.carPrise_edit, "白色");
        click(typed, R.id.title_Right);
        answer(out, typed);
        answer(main, out);
        popup.findViewById(R.id.incolor).performClick();
        ChooseInColorActivity in = nextForResult(main, ChooseInColorActivity.class);
        click(in, R.id.in_custom);
        ColorInput color = nextForResult(in, ColorInput.class);
        type(color, R.id.carPrise_edit, "象牙白");
        click(color, R.id.title_Right);
        answer(in, color);
        answer(main, in);
        popup.findViewById(R.id.car_location).performClick();
        pickCity(main, "上海", "上海");
        assertEquals("[2016款 45 TFSI 技术型, 白色, 象牙白, 美规]", String.valueOf(Arrays.asList(
                text(popup, R.id.carType_text), text(popup, R.id.outcolor_text), text(popup, R.id.incolor_text), text(popup, R.id.norms_text))));

        popup.findViewById(R.id.sure).performClick();
        // Only the full match survives the filter: one row, which the adapter counts as 3.
        waitFor("the match", () -> list.getAdapter().getCount() == 3);
        pick(list, 1);
        // Position 1 is that match; its id rides on the started intent as carSourID.
        assertEquals(id, shadowOf(main).getNextStartedActivity().getStringExtra("carSourID"));
    }

    @Test
    public void carTabListsGoOnWhereAFailedLoadLeftOff() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        for (int i = 0; i < 12; i++) {
            car(uid);
        }
        MainActivity main = carTab(uid);
        PullToRefreshListView all = carPage(main, 0);
        PullToRefreshListView select = carPage(main, 1);
        // Twelve cars fill page 1 of both lists with ten rows each before any failure is set up.
        await("page 1", () -> count(all.getRefreshableView()) == 10 && count(select.getRefreshableView()) == 10);
        down("CarSourList");
        // A pull down while CarSourList is down must raise the server-error toast.
        pull(all, true);
        waitFor("the failure", () -> ShadowToast.showedToast("服务器异常"));
        for (PullToRefreshListView list : new PullToRefreshListView[] { all, select }) {
            // A pull up on each list once its refresh has ended; with the action still down these
            // loads also fail.
            pull(list, false); // once the last refresh has ended
            settle();
        }
        up();
        // With the network off, the pull up raises the network toast.
        online(false);
        pull(select, false);
        assertEquals("请检查网络", toast());
        online(true);
        for (PullToRefreshListView list : new PullToRefreshListView[] { all, select }) {
            pull(list, false);
            // Once back online, a pull up must load page 2 (12 rows); page 3 would mean a failed
            // load had still moved the page counter on.
            waitFor("page 2, not 3", () -> count(list.getRefreshableView()) == 12);
            down("CarSourList");
            // A failed pull down followed by a working pull up must not add page 2's rows a second
            // time: the count stays at 12.
            pull(list, true);
            settle();
            up();
            pull(list, false);
            settle();
            assertEquals("no page 2 again after a failed pull down", 12, count(list.getRefreshableView()));
        }
        online(false);
        ((ViewGroup) main.findViewById(R.id.titles)).getChildAt(1).performClick();
        // Applying the filter offline raises the network toast and empties the 筛选 list, so no row
        // points to a car that may be gone.
        popup(R.id.sure);
        assertEquals("请检查网络", toast());
        assertEquals("no rows whose cars are gone", 0, count(select.getRefreshableView()));
        online(true);
        popup(R.id.sure);
        // Back online, 确定 reloads page 1 of the filter, and row 1 is the newest car source.
        waitFor("the filter's page 1", () -> count(select.getRefreshableView()) == 10);
        pick(select.getRefreshableView(), 1);
        assertEquals(last("cars"), shadowOf(main).getNextStartedActivity().getStringExtra("carSourID"));
        // recreated (a rotation): 确定 reaches the 筛选 page that the pager got back
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), R.id.forum_ll);
        settle(); // then turned before the lists' own refresh a second later
        MainActivity again = c.recreate().get();
        click(again, R.id.forum_ll);
        // The 筛选 page found here is the one the pager restored, and a pull up on it must load page
        // 2.
        PullToRefreshListView restored = carPage(again, 1);
        pull(restored, false);
        waitFor("its page 2", () -> count(restored.getRefreshableView()) == 12);
        ((ViewGroup) again.findViewById(R.id.titles)).getChildAt(1).performClick();
        // 确定 must reload that restored page back to its ten-row page 1, not a page that no longer
        // exists.
        popup(R.id.sure);
        waitFor("the filter's page 1", () -> count(restored.getRefreshableView()) == 10);
    }

    @Test
    public void publishGoesThroughTheCertificationAndSearchOpensTheSearch() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        MainActivity main = carTab(uid);
        click(main, R.id.sendcar);
        // Publishing first asks the server whether the dealer is certified, so the start is
        // awaited rather than read at once.
        waitFor("the certification", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent send = shadowOf(main).getNextStartedActivity();
        // A certified dealer reaches SendCarActivity with TAG "1".
        assertEquals(SendCarActivity.class.getName() + " 1", send.getComponent().getClassName() + " " + send.getStringExtra("TAG"));
        synchronized (server.store()) {
            // Clearing the licence image makes the dealer uncertified, so the next tap must be
            // refused with a toast.
            server.store().user(uid).BusinessLicenseImg = "";
        }
        click(main, R.id.sendcar);
        waitFor("the refusal", () -> ShadowToast.showedToast("您尚未认证，认证后方可发布!"));
        // With IsUserRZ unanswered, a tap must start nothing at all.
        down("IsUserRZ");
        click(main, R.id.sendcar);
        settle();
        assertNull("no answer opens nothing", shadowOf(main).getNextStartedActivity());
        click(main, R.id.search);
        next(main, SearchActivity.class);
    }

    @Test
    public void detailShowsTheCarSourceItsPicturesAndLeadsOn() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        String id = car(uid, "Img1", "http://media.example/car/1.png", "Img2", "http://media.example/car/2.png");
        // A buyer ("C") opens the detail; the owner's view of the same car is checked at the end.
        loggedIn(buyer("13800000002", "abc123"), "C");
        CarYuanInfoActivity info = open(CarYuanInfoActivity.class, new Intent().putExtra("carSourID", id));
        LinearLayout thumbs = info.findViewById(R.id.carImage_contain);
        // Both image fields become thumbnails once the detail has arrived.
        waitFor("the detail", () -> thumbs.getChildCount() == 2);
        assertEquals("宝马X5 2016款 xDrive35i 典雅型", text(info, R.id.title));
        assertEquals("张三|北京 北京市|北京汽贸|中关村大街1号|外色：黑色|内色：棕色|规格：中规|80.60万元|配置：全景天窗",
                String.join("|", text(info, R.id.people_name), text(info, R.id.people_adress), text(info, R.id.company_name),
                        text(info, R.id.company_adress), text(info, R.id.Outside_color), text(info, R.id.in_color),
                        text(info, R.id.standard), text(info, R.id.money), text(info, R.id.configuration)));
        // Tapping the second thumbnail opens the image pager at index 1, with both URLs in their
        // original order.
        thumbs.getChildAt(1).performClick();
        ImagePagerActivity pager = next(info, ImagePagerActivity.class);
        assertEquals(1, pager.<ViewPager>findViewById(R.id.image_pager).getCurrentItem());
        assertEquals("[http://media.example/car/1.png, http://media.example/car/2.png]",
                String.valueOf(pager.getIntent().getStringArrayListExtra("image_urls")));

        click(info, R.id.Order_immediately);
        Intent order = started(info, OrderFormActivity.class);
        // The order form receives the price text as shown, the seller's id and the brand name.
        assertEquals("80.60万元|" + uid + "|宝马", order.getStringExtra("Prises") + "|" + order.getStringExtra("SellUserId")
                + "|" + order.getStringExtra("BrandName"));
        // Contacting the seller asks first; after yes() and idling the main looper, the dial
        // intent must carry the dealer's phone as a tel: URI.
        click(info, R.id.contact_seller);
        yes();
        shadowOf(getMainLooper()).idle();
        assertEquals("tel:13800000001", shadowOf(info).getNextStartedActivity().getDataString());
        click(info, R.id.linear_info);
        assertEquals(uid, next(info, CarSellerHomeWorkerActityextends.class).getIntent().getStringExtra("friendId"));

        loggedIn(uid, "B");
        // The owner opening their own car source must be refused an order with a toast.
        CarYuanInfoActivity own = open(CarYuanInfoActivity.class, new Intent().putExtra("carSourID", id));
        waitFor("the detail", () -> text(own, R.id.title).length() > 0);
        click(own, R.id.Order_immediately);
        assertEquals("自己的车源哦", toast());
    }

    @Test
    public void searchSuggestsKeywordsAndListsTheMatches() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        car(uid);
        // Only this car differs in brand, series and model, so typing one character must suggest
        // its three keywords.
        String id = car(uid, "BrandName", "奥迪", "CarsName", "奥迪Q7", "CarsTypeName", "2016款 45 TFSI 技术型");
        MainActivity main = carTab(uid);
        click(main, R.id.search);
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.search_edit, "奥");
        ListView keys = search.findViewById(R.id.carSearch_listView1);
        waitFor("the keywords", () -> keys.getCount() == 3);
        assertEquals("[奥迪Q7 2016款 45 TFSI 技术型, 奥迪, 奥迪Q7]", texts(keys).toString());
        // Position 2 is the third suggestion; picking it runs the search and hides the keyword
        // list.
        pick(keys, 2);
        ListView list = search.<PullToRefreshListView>findViewById(R.id.carSearch_list).getRefreshableView();
        // Exactly one car matches, so the adapter count is 3.
        waitFor("the match", () -> list.getAdapter().getCount() == 3);
        assertEquals(View.GONE, keys.getVisibility());
        pick(list, 1);
        assertEquals(id, next(search, CarYuanInfoActivity.class).getIntent().getStringExtra("carSourID"));

        // A keyword with no match leaves only the two extra positions, and the result list stays
        // visible rather than hidden.
        type(search, R.id.search_edit, "保时捷");
        click(search, R.id.search_car_icon);
        settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.carSearch_list).getVisibility());
    }

    @Test
    public void searchRowsKeepTheirCarsThroughPullsAndNewSearches() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            ids.add(car(uid, "Title", "宝马" + i));
        }
        loggedIn(uid, "B");
        SearchActivity search = open(SearchActivity.class);
        PullToRefreshListView results = search.findViewById(R.id.carSearch_list);
        ListView list = results.getRefreshableView();
        type(search, R.id.search_edit, "宝马");
        // Clicking cancle runs the search on the typed keyword, giving page 1 of the twelve cars.
        click(search, R.id.cancle);
        await("page 1", () -> list.getAdapter().getCount() == 12);
        pull(results, false);
        waitFor("page 2", () -> list.getAdapter().getCount() == 14);
        // Both pages are now loaded, so this pull up finds no page 3.
        pull(results, false); // no page 3
        // A new car added after the first load shows up as row 1 only after a pull down.
        String newer = car(uid, "Title", "宝马新");
        pull(results, true);
        waitFor("page 1 again", () -> texts(row(list, 1)).toString().startsWith("[宝马新,"));
        pull(results, false);
        // Thirteen cars now give 10 rows and 3 rows: 13 rows, counted as 15.
        waitFor("page 2 again", () -> list.getAdapter().getCount() == 15);
        pick(list, 1);
        assertEquals(newer, shadowOf(search).getNextStartedActivity().getStringExtra("carSourID"));
        // Row 13 is the oldest car, so each row must still match its own car after the pulls.
        pick(list, 13);
        assertEquals(ids.get(0), shadowOf(search).getNextStartedActivity().getStringExtra("carSourID"));
        pull(results, false); // no page 3
        settle();
        click(search, R.id.search_car_icon);
        // A new search starts over at page 1, then loads page 2 again.
        waitFor("the new search", () -> list.getAdapter().getCount() == 12);
        pull(results, false);
        waitFor("its page 2", () -> list.getAdapter().getCount() == 15);
        pick(list, 13);
        assertEquals(ids.get(0), shadowOf(search).getNextStartedActivity().getStringExtra("carSourID"));
    }

    @Test
    public void searchGoesOnWhereAFailedLoadLeftOff() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            ids.add(car(uid, "Title", "宝马" + i));
        }
        loggedIn(uid, "B");
        SearchActivity search = open(SearchActivity.class);
        PullToRefreshListView results = search.findViewById(R.id.carSearch_list);
        ListView list = results.getRefreshableView();
        // With both actions down, typing gets no suggestions and the GO key gets no results: the
        // list stays empty.
        down("SearchCorrelative");
        down("CarSourSearch");
        type(search, R.id.search_edit, "宝马");
        settle();
        search.<EditText>findViewById(R.id.search_edit).onEditorAction(EditorInfo.IME_ACTION_GO);
        settle();
        assertEquals(0, count(list));
        up();
        // With the actions back, the search icon loads page 1.
        click(search, R.id.search_car_icon);
        waitFor("page 1", () -> count(list) == 10);
        down("CarSourSearch");
        // A failed pull down, then a pull up made while it is still down.
        pull(results, true);
        pull(results, false);
        settle();
        up();
        online(false);
        pull(results, false);
        assertEquals("请检查网络", toast());
        online(true);
        pull(results, false);
        // Back online, the pull up must give page 2 (12 rows), not skip ahead to page 3.
        waitFor("page 2, not 3", () -> count(list) == 12);
        pick(list, 12);
        assertEquals(ids.get(0), shadowOf(search).getNextStartedActivity().getStringExtra("carSourID"));
        down("CarSourSearch");
        pull(results, true);
        // A failed pull down followed by a pull up must not add page 2's rows again.
        settle();
        up();
        pull(results, false);
        settle();
        assertEquals("no page 2 again after a failed pull down", 12, count(list));
        click(search, R.id.search_car_icon);
        // A new search replaces every row: ten rows, with the newest car, ids.get(11), in row 1.
        waitFor("only the new search's rows", () -> count(list) == 10);
        pick(list, 1);
        assertEquals(ids.get(11), shadowOf(search).getNextStartedActivity().getStringExtra("carSourID"));
    }

    @Test
    public void dealerPageShowsTheDealerItsCarsAndTheFriendActions() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            ids.add(car(uid));
        }
        // A second dealer views the first dealer's page; jumpInfo "1" is passed on this first open
        // only.
        String me = dealer("13800000003", "abc123", "上海车行");
        loggedIn(me, "B");
        CarSellerHomeWorkerActityextends page = open(CarSellerHomeWorkerActityextends.class,
                new Intent().putExtra("friendId", uid).putExtra("jumpInfo", "1"));
        // The header is ready once the friend button reads "加为好友", meaning not yet friends.
        waitFor("the header", () -> "加为好友".equals(text(page, R.id.add_or_chat_friend)));
        // The company name, the address and the page titles with their counts: twelve car sources
        // and no requests.
        assertEquals("北京汽贸 中关村大街1号 [车源  12, 寻车  0]", text(page, R.id.companyName_car_home) + " "
                + text(page, R.id.companyAdress_car_home) + " " + texts(page.findViewById(R.id.titles1)));
        PullToRefreshListView cars = pageView(page, R.id.page1, 0).findViewById(R.id.allcar_Lv);
        ListView list = cars.getRefreshableView();
        await("page 1", () -> list.getAdapter().getCount() == 12);
        pull(cars, false);
        waitFor("page 2", () -> list.getAdapter().getCount() == 14);
        // Row 12 is the oldest car, ids.get(0).
        pick(list, 12);
        assertEquals(ids.get(0), next(page, CarYuanInfoActivity.class).getIntent().getStringExtra("carSourID"));

        click(page, R.id.add_or_chat_friend);
        // After the friend request the button turns to "等待验证", and the server store marks the pair
        // "2".
        waitFor("the application", () -> "等待验证".equals(text(page, R.id.add_or_chat_friend)));
        assertEquals("2", Friends.isFriend(server.store(), me, uid));
        // The other dealer accepts the request, so a fresh page shows "发送消息", and tapping it
        // starts a chat with peerId set to that dealer.
        post("OpenimUserFriendAgree", "UserID", uid, "FriendUserID", me, "NickName", "");
        CarSellerHomeWorkerActityextends again = open(CarSellerHomeWorkerActityextends.class,
                new Intent().putExtra("friendId", uid));
        waitFor("the friend", () -> "发送消息".equals(text(again, R.id.add_or_chat_friend)));
        click(again, R.id.add_or_chat_friend);
        assertEquals(uid, shadowOf(again).getNextStartedActivity().getStringExtra("peerId"));
        // Calling asks first; after yes() and idling the main looper, the dial intent carries the
        // dealer's phone.
        click(again, R.id.friend_call);
        yes();
        shadowOf(getMainLooper()).idle();
        assertEquals("tel:13800000001", shadowOf(again).getNextStartedActivity().getDataString());

        loggedIn(uid, "B");
        CarSellerHomeWorkerActityextends own = open(CarSellerHomeWorkerActityextends.class, new Intent().putExtra("friendId", uid));
        waitFor("the header", () -> text(own, R.id.companyName_car_home).length() > 0);
        // On their own page a dealer sees no friend actions.
        assertEquals(View.GONE, own.findViewById(R.id.Chat_addFriendInfo).getVisibility());
    }

    @Test
    public void pullingDownLetsTheFilterAndDealerListsLoadMoreAgain() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        // Ten cars fit on one page, so the first pull up on each list finds nothing more.
        String oldest = car(uid);
        for (int i = 0; i < 9; i++) {
            car(uid);
        }
        MainActivity main = carTab(uid);
        PullToRefreshListView select = carPage(main, 1);
        waitFor("page 1", () -> select.getRefreshableView().getAdapter().getCount() == 12);
        CarSellerHomeWorkerActityextends page = open(CarSellerHomeWorkerActityextends.class, new Intent().putExtra("friendId", uid));
        settle();
        PullToRefreshListView cars = pageView(page, R.id.page1, 0).findViewById(R.id.allcar_Lv);
        waitFor("page 1", () -> cars.getRefreshableView().getAdapter().getCount() == 12);
        for (PullToRefreshListView list : new PullToRefreshListView[] { select, cars }) {
            pull(list, false); // no page 2
            settle();
        }
        // An eleventh car now exists, and a pull down must let a pull up load page 2 again.
        car(uid);
        for (PullToRefreshListView list : new PullToRefreshListView[] { select, cars }) {
            pull(list, true);
            pull(list, false);
            // Page 2 holds a single row (13 counted), and position 11 is the oldest car.
            waitFor("page 2", () -> list.getRefreshableView().getAdapter().getCount() == 13);
            pick(list.getRefreshableView(), 11);
        }
        assertEquals(oldest, shadowOf(main).getNextStartedActivity().getStringExtra("carSourID"));
        assertEquals(oldest, shadowOf(page).getNextStartedActivity().getStringExtra("carSourID"));
    }

    @Test
    public void dealerListsGoOnWhereAFailedLoadLeftOff() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        for (int i = 0; i < 12; i++) {
            car(uid);
        }
        loggedIn(dealer("13800000003", "abc123", "上海车行"), "B");
        // With CarDealerHome down, the header load fails with the data-failure toast.
        down("CarDealerHome");
        open(CarSellerWorkerActivity.class, new Intent().putExtra("userID", uid));
        waitFor("the header's failure", () -> ShadowToast.showedToast("服务器异常，获取数据失败"));
        up();
        ShadowToast.reset();
        down("CompanCarSourList"); // the first pages, the pulls down and the pulls up get no answer until up()
        CarSellerWorkerActivity seller = open(CarSellerWorkerActivity.class, new Intent().putExtra("userID", uid));
        waitFor("the list's failure", () -> ShadowToast.showedToast("服务器异常，获取数据失败"));
        CarSellerHomeWorkerActityextends page = open(CarSellerHomeWorkerActityextends.class, new Intent().putExtra("friendId", uid));
        settle();
        // The dealer page's car list and the seller screen's list, both fed by CompanCarSourList.
        PullToRefreshListView[] lists = { pageView(page, R.id.page1, 0).findViewById(R.id.allcar_Lv), seller.findViewById(R.id.carsell_list) };
        for (PullToRefreshListView list : lists) {
            // Each pull down fails while the action is down.
            pull(list, true);
            settle();
        }
        up();
        for (PullToRefreshListView list : lists) {
            ListView rows = list.getRefreshableView();
            // Back up, each list loads page 1 through a pull down.
            pull(list, true);
            waitFor("page 1", () -> count(rows) == 10);
            // Offline, the pull up raises the network toast.
            online(false);
            pull(list, false);
            assertEquals("请检查网络", toast());
            online(true);
            down("CompanCarSourList");
            // A failed pull up, then a working one, must load page 2 (12 rows) and not page 3.
            pull(list, false);
            settle();
            up();
            pull(list, false);
            waitFor("page 2, not 3", () -> count(rows) == 12);
            down("CompanCarSourList");
            // A failed pull down followed by a pull up must not add page 2's rows again.
            pull(list, true);
            settle();
            up();
            pull(list, false);
            settle();
            assertEquals("no page 2 again after a failed pull down", 12, count(rows));
        }
    }

    @Test
    public void sellerPageAndThePlaceholderPagesOpen() throws Exception {
        String uid = dealer("13800000001", "abc123", "北京汽贸");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            ids.add(car(uid));
        }
        loggedIn(buyer("13800000002", "abc123"), "C");
        // A buyer opens the seller page by userID: the header shows the name, company, address and
        // car count.
        CarSellerWorkerActivity seller = open(CarSellerWorkerActivity.class, new Intent().putExtra("userID", uid));
        PullToRefreshListView cars = seller.findViewById(R.id.carsell_list);
        waitFor("page 1", () -> cars.getRefreshableView().getAdapter().getCount() == 12);
        assertEquals("北京汽贸|北京汽贸|中关村大街1号|12", text(seller, R.id.seller_name) + "|" + text(seller, R.id.companyName)
                + "|" + text(seller, R.id.companyAdress) + "|" + text(seller, R.id.num));
        pull(cars, false);
        waitFor("page 2", () -> cars.getRefreshableView().getAdapter().getCount() == 14);
        pick(cars.getRefreshableView(), 12);
        assertEquals(ids.get(0), next(seller, CarYuanInfoActivity.class).getIntent().getStringExtra("carSourID"));
        // Both pages are loaded, so the second pull up raises the all-loaded toast.
        pull(cars, false);
        pull(cars, false);
        assertEquals("全部数据已加载完", toast());
        pull(cars, true);
        waitFor("page 1 again", () -> cars.getRefreshableView().getAdapter().getCount() == 12);
        // A pull down resets the list so that a pull up can load page 2 again.
        pull(cars, false);
        waitFor("page 2 again after a pull down", () -> cars.getRefreshableView().getAdapter().getCount() == 14);

        ChatCompanyFriendInfoActivity company = open(ChatCompanyFriendInfoActivity.class);
        // The company screen's title bar holds two entries; its next button opens
        // FriendInfoActivity.
        assertEquals(2, ((ViewGroup) company.findViewById(R.id.titles1)).getChildCount());
        click(company, R.id.chat_FriendInfo_next);
        started(company, FriendInfoActivity.class);
        ((ViewPager) company.findViewById(R.id.page1)).setCurrentItem(1);
        settle();
        // The worker row opens the seller screen without a userID, so the header load is refused
        // and the company name stays empty.
        pick(company.<ListView>findViewById(R.id.workerlistView), 0);
        CarSellerWorkerActivity nobody = next(company, CarSellerWorkerActivity.class);
        waitFor("the refusal", () -> ShadowToast.showedToast("服务器异常，获取数据失败"));
        assertEquals("", text(nobody, R.id.companyName));

        // ShangJiaFragment is hosted in a bare FragmentActivity; its first row opens the seller
        // screen.
        FragmentActivity host = open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShangJiaFragment()).commit();
        settle();
        pick(host.<ListView>findViewById(R.id.shangjialistView), 0);
        next(host, CarSellerWorkerActivity.class);
    }

    @Test
    public void sellerPageBackgroundChangesToATakenOrPickedPicture() throws Exception {
        CarSellerWorkerActivity seller = open(CarSellerWorkerActivity.class);
        settle();
        click(seller, R.id.background1);
        // Dialog item 0 opens the background changer for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ChangeBackgroundActivity change = nextForResult(seller, ChangeBackgroundActivity.class);
        click(change, R.id.background_add);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowToast.reset();
        // A picked picture comes back through the album choice (item 1); the toast is cleared
        // first so a later toast can be checked.
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        click(change, R.id.background_add);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Intent camera = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A camera photo must not make a cache file by itself; it starts the crop instead.
        shadowOf(change).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertNull("no cache file of the uncropped photo", toast());
        Intent crop = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(change).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The cropped result makes a cache file (toast) and becomes the image shown on the button.
        assertTrue(toast(), toast().startsWith("已生成缓存文件"));
        assertSame(cropped, ((BitmapDrawable) change.<ImageView>findViewById(R.id.background_add).getDrawable()).getBitmap());
        click(change, R.id.background_add);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Bitmap picked = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A picture from the album replaces the cropped one.
        shadowOf(change).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        click(change, R.id.background_sure);
        // 确定 finishes with result code 1 and the picked bitmap, which the seller screen shows once
        // answer delivers it.
        assertEquals(1, shadowOf(change).getResultCode());
        assertSame(picked, shadowOf(change).getResultIntent().getParcelableExtra("bitmap"));
        answer(seller, change);
        assertSame(picked, ((BitmapDrawable) seller.<ImageView>findViewById(R.id.background1).getDrawable()).getBitmap());
    }
}
