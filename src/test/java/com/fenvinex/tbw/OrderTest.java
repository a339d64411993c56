/*
 * Robolectric tests of car orders against the backend in server. They cover placing an order from
 * a car source, paging the open and closed lists on both sides, the buyer's pay, cancel and
 * confirm steps, the seller's uploads and BuyerOrderInfo's log. Orders are made through
 * SubCarOrder and moved on by writing OrderProcess in the store. Failure paths stop or replace one
 * action, then restore the order answers with new Orders().register(server). Picking photos means
 * writing files and adding their paths to Bimp.drr; resuming the screen starts the upload.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenvinex.tbw.activity.BuyerOrderInfo;
import com.fenvinex.tbw.activity.CameraActivity;
import com.fenvinex.tbw.activity.CarChooseCity;
import com.fenvinex.tbw.activity.CarChooseProvince;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.activity.MyOrderActivity;
import com.fenvinex.tbw.activity.OrderFormActivity;
import com.fenvinex.tbw.activity.OrderInfoActivity;
import com.fenvinex.tbw.activity.OrderInfoBuyActivity;
import com.fenvinex.tbw.activity.OrderIssustrateActivity;
import com.fenvinex.tbw.activity.TestPicActivity;
import com.fenvinex.tbw.activity.lookphoto.ImagePagerActivity;
import com.fenvinex.tbw.bean.Bimp;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.BackendServer;
import server.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders: placing one from a car source, the two lists of my orders, the buyer's order screen
 * (files, payment, cancel, confirm), the seller's uploads, and BuyerOrderInfo.
 */
public class OrderTest extends AppTest {

    /**
     * PayTask, WXAPIFactory and Bimp.drr are reached through their classes, so their settings
     * outlive a test; clearing them keeps one test's paid answers or picked photos out of the
     * next.
     */
    @After
    public void unpaid() {
        PayTask.setTestAnswerPaid(false);
        WXAPIFactory.setTestAnswerPaid(false);
        Bimp.drr.clear();
    }

    /** An order as OrderFormActivity posts it: buyer buys seller's car. */
    private String order(String buyer, String seller) throws Exception {
        // The reply is reduced to the value after "OrderID":. (?s) lets .* cross line breaks, and
        // the greedy leading .* takes the last OrderID. A reply without one comes back whole.
        return post("SubCarOrder", "BrandName", "宝马", "CarsName", "3系", "CarsTypeName", "320Li",
                "SourceTypeName", "中规", "CarLocationName", "北京", "SaleLocationName", "上海", "SalerID", seller,
                "BuyerID", buyer, "PUblicDate", "2024/01/01", "FinalPrice", "30", "InsideColor", "黑",
                "OutsideColor", "白", "Config", "", "CarSubscription", "2000")
                .replaceAll("(?s).*\"OrderID\":\"([^\"]+)\".*", "$1");
    }

    private Map<String, Object> record(String id) {
        synchronized (server.store()) {
            // Read under the store's lock because the backend's thread writes the same orders.
            return server.store().record("orders", id);
        }
    }

    /** Moves an order on as the steps outside the app do (reviews, the deposit's payment). */
    private void step(String id, String process) {
        synchronized (server.store()) {
            // Only OrderProcess changes; screens opened afterwards show that step's buttons, e.g.
            // 3 the pay button, 4 the contract upload, 6 the video upload, 8 the confirm button.
            server.store().record("orders", id).put("OrderProcess", process);
        }
    }

    private static Intent detail(Class<?> c, String id, String role) {
        // The screen reads the order id from ORDERID and the role from CarBuyOrSall; in these
        // tests the buyer's screen is opened with saler and the seller's with buyer.
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("ORDERID", id).putExtra("CarBuyOrSall", role);
    }

    private static boolean shown(Activity a, int id) {
        // False for INVISIBLE and GONE alike.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void placeAnOrderFromACarSource() throws Exception {
        String seller = dealer("13800000001", "abc123", "北京汽贸");
        String me = buyer("13800000002", "abc123");
        String id = car(seller, "Title", "宝马3系 320Li", "CarLocationID", "1", "CarLocationName", "北京", "Price", "30",
                "InsideColor", "黑", "OutsideColor", "白", "Config", "导航", "BrandID", "1", "CarsID", "1", "CarsName", "3系",
                "CarsTypeID", "1", "CarsTypeName", "320Li");
        loggedIn(me, "C");
        final CarYuanInfoActivity car = open(CarYuanInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CarYuanInfoActivity.class).putExtra("carSourID", id));
        // The car's detail loads asynchronously, so the title is awaited before ordering.
        waitFor("the car", () -> text(car, R.id.title).equals("宝马3系 320Li"));
        click(car, R.id.Order_immediately);
        OrderFormActivity form = next(car, OrderFormActivity.class);
        // screen(form) is also the failure message, so a failing check shows the whole form's
        // text.
        assertTrue(screen(form), screen(form).contains("[宝马]") && screen(form).contains("[30万元]") && screen(form).contains("[2000元]"));
        click(form, R.id.order_say);
        next(form, OrderIssustrateActivity.class);
        click(form, R.id.btn_fabu);
        // Without a delivery place the form refuses to send.
        assertEquals("请填写完整数据", toast());

        click(form, R.id.deposots_desination);
        // Province, then city, each started for a result; answer hands the city's result to the
        // province screen first and then the province's to the form, because each result goes back
        // to the screen that asked for it.
        final CarChooseProvince province = nextForResult(form, CarChooseProvince.class);
        final ListView provinces = (ListView) province.findViewById(R.id.choose_provinceList);
        waitFor("the provinces", () -> provinces.getAdapter().getCount() > 0);
        pick(provinces, 0);
        final CarChooseCity city = nextForResult(province, CarChooseCity.class);
        final ListView cities = (ListView) city.findViewById(R.id.choose_provinceList);
        waitFor("the cities", () -> cities.getAdapter().getCount() > 0);
        pick(cities, 0);
        answer(province, city);
        answer(form, province);
        // The place shown on the form must later be the order's SaleLocationName.
        String picked = text(form, R.id.deposots_desination);
        type(form, R.id.deposits_beizhu, "年底前提车");
        while (shadowOf(form).getNextStartedActivity() != null) ;
        // no answer, or a success without the order: the form says so and stays
        down("SubCarOrder");
        // The started activities were drained just before, so the null check further on sees only
        // what a send starts.
        click(form, R.id.btn_fabu);
        waitFor("the failure", () -> "参数错误".equals(toast()));
        server.on("SubCarOrder", p -> BackendServer.ok("提交成功", BackendServer.list()));
        // toast() would otherwise still return the earlier 参数错误, letting the wait below pass
        // before this send's answer.
        ShadowToast.reset();
        click(form, R.id.btn_fabu);
        waitFor("the failure", () -> "参数错误".equals(toast()));
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        new Orders().register(server);
        click(form, R.id.btn_fabu);
        waitFor("the order's screen", () -> shadowOf(form).peekNextStartedActivity() != null);
        final OrderInfoActivity info = next(form, OrderInfoActivity.class);
        // The order is read from the store by the id the form passed on, then both parties, the
        // picked place and the remark (stored as Config) are checked.
        Map<String, Object> o = record(info.getIntent().getStringExtra("ORDERID"));
        assertEquals(me, o.get("BuyerID"));
        assertEquals(seller, o.get("SalerID"));
        assertEquals(picked, o.get("SaleLocationName"));
        assertEquals("年底前提车", o.get("Config"));
        waitFor("the order", () -> text(info, R.id.my_order_info_orderNums).equals("订单号：" + o.get("OrderNo")));
        assertEquals("张三", text(info, R.id.my_order_info_address));
    }

    private static PullToRefreshListView tab(MyOrderActivity a, int i) {
        // The pull list on page i of the order pager: 0 is the open orders, 1 the closed ones.
        return pageView(a, R.id.order_pager, i).findViewById(R.id.order_pulltoReflash);
    }

    /** The order numbers of a list's rows. */
    private static List<String> rows(PullToRefreshListView v) {
        ListView l = v.getRefreshableView();
        List<String> nos = new ArrayList<String>();
        // Positions 1 to count, skipping position 0, give one order number per row.
        for (int i = 1; i <= count(l); i++) nos.add(text(row(l, i), R.id.order_number));
        return nos;
    }

    /** Pulls a list up when its next page gets no answer: the list says so and keeps its rows. */
    private static void failedPull(PullToRefreshListView v) throws Exception {
        int n = rows(v).size();
        // Reset so the wait matches this pull's own toast; settle afterwards lets any late page
        // arrive before the row count is compared.
        ShadowToast.reset();
        pull(v, false);
        waitFor("the failure", () -> "请检查网络".equals(toast()));
        settle();
        assertEquals(n, rows(v).size());
    }

    /**
     * Thirteen orders between two dealers; one cancelled and one confirmed leave 11 open orders
     * (pages of 10 and 1) and 2 closed. Both sides must see each order once, newest first, so
     * ids.get(12) is row 1.
     */
    @Test
    public void myOrdersAreListedOnceOnBothSides() throws Exception {
        String seller = dealer("13800000001", "abc123", "北京汽贸");
        String me = dealer("13800000002", "abc123", "上海车行"); // dealers buy from dealers too
        server.store().user(me).UserName = "李四";
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < 13; i++) ids.add(order(me, seller));
        post("CancelOrder", "OrderID", ids.get(0));
        post("OrderOK", "OrderId", ids.get(1));

        loggedIn(seller, "B");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.self_ll);
        settle();
        click(main, R.id.ll_my_order_lib);
        MyOrderActivity mine = next(main, MyOrderActivity.class);
        final PullToRefreshListView open = tab(mine, 0);
        waitFor("the open orders", () -> rows(open).size() == 10);
        // a pull up without answer, or offline, says so and leaves page 2 to the next pull up
        down("MyCarOrderNoList");
        failedPull(open);
        online(false);
        failedPull(open);
        online(true);
        new Orders().register(server);
        pull(open, false);
        // Waits for at least 11, then settles and checks for exactly 11 distinct numbers, so a
        // page loaded twice shows up as extra or repeated rows.
        waitFor("the second page", () -> rows(open).size() >= 11);
        assertEquals("李四", text(row(open.getRefreshableView(), 1), R.id.order_user_address));
        settle();
        assertEquals(11, rows(open).size());
        assertEquals(11, new HashSet<String>(rows(open)).size());
        // a pull down without answer keeps the rows, and the next pull up loads no page twice
        down("MyCarOrderNoList");
        pull(open, true);
        settle();
        new Orders().register(server);
        pull(open, false);
        settle();
        // Still 11 after the failed refresh and a pull up, so page 2 was not appended again.
        assertEquals(11, rows(open).size());
        pick(open.getRefreshableView(), 11); // the last row opens its own order
        assertEquals(ids.get(2), next(mine, OrderInfoBuyActivity.class).getIntent().getStringExtra("ORDERID"));
        pick(open.getRefreshableView(), 1);
        OrderInfoBuyActivity sellers = next(mine, OrderInfoBuyActivity.class);
        assertEquals(ids.get(12), sellers.getIntent().getStringExtra("ORDERID"));
        final PullToRefreshListView done = tab(mine, 1);
        waitFor("the closed orders", () -> rows(done).size() == 2);
        // The confirmed order (ids.get(1)) comes first as 已完成, the cancelled one (ids.get(0))
        // second as 已取消.
        assertEquals("已完成", text(row(done.getRefreshableView(), 1), R.id.order_jiaoyi));
        assertEquals("已取消", text(row(done.getRefreshableView(), 2), R.id.order_jiaoyi));
        pick(done.getRefreshableView(), 1); // confirmed before any video: its 查看 opens nothing
        final OrderInfoBuyActivity d = next(mine, OrderInfoBuyActivity.class);
        waitFor("the done order", () -> shown(d, R.id.orderBuy_searchMovie));
        click(d, R.id.orderBuy_searchMovie);
        settle();
        assertEquals(null, shadowOf(d).getNextStartedActivity());

        // the buyer sees the same orders (through the home page's tile) and opens them on the buyer's screen
        loggedIn(me, "B");
        main = open(MainActivity.class);
        click(main, R.id.my_Order);
        mine = next(main, MyOrderActivity.class);
        final PullToRefreshListView bought = tab(mine, 0);
        waitFor("the buyer's orders", () -> rows(bought).size() == 10);
        assertEquals("张三", text(row(bought.getRefreshableView(), 1), R.id.order_user_address));
        pick(bought.getRefreshableView(), 1);
        assertEquals(ids.get(12), next(mine, OrderInfoActivity.class).getIntent().getStringExtra("ORDERID"));
        final PullToRefreshListView closed = tab(mine, 1);
        waitFor("the buyer's closed orders", () -> rows(closed).size() == 2);
        pick(closed.getRefreshableView(), 2);
        assertEquals(ids.get(0), next(mine, OrderInfoActivity.class).getIntent().getStringExtra("ORDERID"));
        // Cancelling ids 2 to 11 brings the closed orders to 12, ids 0 and 1 plus these ten, which
        // page as 10 and 2.
        for (int i = 2; i < 12; i++) post("CancelOrder", "OrderID", ids.get(i));
        pull(closed, true);
        waitFor("the closed orders' first page", () -> rows(closed).size() == 10);
        // The same unanswered and offline pulls as on the open tab, now on the closed list.
        down("MyCarOrderYesList");
        failedPull(closed);
        online(false);
        failedPull(closed);
        online(true);
        new Orders().register(server);
        pull(closed, false);
        waitFor("the closed orders' second page", () -> rows(closed).size() == 12);
        down("MyCarOrderYesList");
        pull(closed, true);
        settle();
        new Orders().register(server);
        pull(closed, false);
        settle();
        assertEquals(12, rows(closed).size());
    }

    /** Picks a pay method (-1: none) in the order screen's dialog; ok presses 确定, else the dialog is cancelled. */
    private static void pay(OrderInfoActivity a, int method, boolean ok) {
        ShadowToast.reset(); // each payment's own answer is waited for
        click(a, R.id.order_payFor);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (method >= 0) d.getListView().performItemClick(d.getListView().getChildAt(method), method, method);
        if (ok) d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else d.cancel();
    }

    @Test
    public void theBuyerSeesFilesPaysCancelsAndConfirms() throws Exception {
        String seller = dealer("13800000001", "abc123", "北京汽贸");
        String me = buyer("13800000002", "abc123");
        String id = order(me, seller);
        // Two URLs in one comma-separated FileUrl for FileType 2, the contract; the picture pager
        // later shows them as two pages.
        post("AddOrderFile", "OrderId", id, "FileType", "2", "FileUrl", "http://cdn.example/c1,http://cdn.example/c2");
        // Step 3: the deposit is due, so the pay button shows.
        step(id, "3");
        loggedIn(me, "C");
        down("CarOrderDetail"); // no answer: the screen says so
        open(OrderInfoActivity.class, detail(OrderInfoActivity.class, id, "saler"));
        waitFor("the failure", () -> "服务器异常".equals(toast()));
        new Orders().register(server);
        ShadowToast.reset();
        final OrderInfoActivity a = open(OrderInfoActivity.class, detail(OrderInfoActivity.class, id, "saler"));
        waitFor("the order", () -> shown(a, R.id.order_payFor));
        assertEquals("张三", text(a, R.id.my_order_info_address));
        // At this step the order_tv301 label is drawn in the blacks colour.
        assertEquals(a.getResources().getColor(R.color.blacks), ((TextView) a.findViewById(R.id.order_tv301)).getCurrentTextColor());

        down("GetOrderFile"); // no answer: nothing opens
        click(a, R.id.order_searchPaper);
        waitFor("the failure", () -> "服务器异常".equals(toast()));
        new Orders().register(server);
        click(a, R.id.order_searchPaper);
        waitFor("the contract", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pics = started(a, ImagePagerActivity.class);
        ViewPager pager = (ViewPager) open(ImagePagerActivity.class, pics).findViewById(R.id.image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        click(a, R.id.order_search); // no car photos yet: nothing opens
        settle();
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        pay(a, 0, true);
        waitFor("Alipay's answer", () -> "支付失败".equals(toast()));
        PayTask.setTestAnswerPaid(true);
        pay(a, 0, true);
        waitFor("the payment", () -> "支付成功".equals(toast()));
        // WeChat: unpaid shows the answer's code, paid says so
        pay(a, 1, true);
        // An unpaid WeChat answer opens an alert whose message is pay_result_callback_msg
        // formatted with the code -2.
        waitFor("WeChat's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && a.getString(R.string.pay_result_callback_msg, "-2").equals(
                        String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        WXAPIFactory.setTestAnswerPaid(true);
        pay(a, 1, true);
        waitFor("the WeChat payment", () -> "支付成功".equals(toast()));
        // WeChat picked and the dialog cancelled: the next dialog shows Alipay, and pays with it
        PayTask.setTestAnswerPaid(false);
        pay(a, 1, false);
        // No pick here: after the WeChat pick was cancelled, the dialog falls back to Alipay.
        pay(a, -1, true);
        waitFor("Alipay's answer", () -> "支付失败".equals(toast()));

        down("CancelOrder"); // no answer: the order stays
        click(a, R.id.my_user_defaul);
        waitFor("the failure", () -> "服务器异常".equals(toast()));
        assertFalse(a.isFinishing());
        new Orders().register(server);
        click(a, R.id.my_user_defaul);
        waitFor("the cancel", () -> a.isFinishing());
        assertEquals("取消成功", toast());
        // After the cancel, the buyer's open order list comes back empty.
        assertTrue(post("MyCarOrderNoList", "UserId", me, "PageIndex", "1").contains("\"data\":[]"));

        String id2 = order(me, seller);
        // Step 8 shows the confirm button.
        step(id2, "8");
        final OrderInfoActivity b = open(OrderInfoActivity.class, detail(OrderInfoActivity.class, id2, "saler"));
        waitFor("the order", () -> shown(b, R.id.order_sure));
        click(b, R.id.order_searchMovie); // no video yet: nothing opens
        settle();
        assertEquals(null, shadowOf(b).getNextStartedActivity());
        // refused, or no answer: the screen says so and stays
        server.on("OrderOK", p -> BackendServer.fail("订单已结束"));
        click(b, R.id.order_sure);
        waitFor("the refusal", () -> "订单已结束".equals(toast()));
        down("OrderOK");
        click(b, R.id.order_sure);
        waitFor("the failure", () -> "服务器异常".equals(toast()));
        assertFalse(b.isFinishing());
        new Orders().register(server);
        click(b, R.id.order_sure);
        waitFor("the confirmation", () -> b.isFinishing());
        // Confirming sets OrderStatus to 1 and puts the order in the seller's closed list.
        assertEquals("1", record(id2).get("OrderStatus"));
        assertTrue(post("MyCarOrderYesList", "UserId", seller).contains(id2));
    }

    /** An image file as the album holds it. */
    private static String photo(String name, int color) throws Exception {
        // A 20×20 PNG filled with one colour in the cache dir; its path is what Bimp.drr holds.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getPath();
    }

    /**
     * Taps an upload button, then 从相册选择, then picks the photos in the album and comes back;
     * refused: the upload service no longer knows the token by then (until it is given back from refusedTokens).
     */
    private final Set<String> refusedTokens = new HashSet<String>();

    private void upload(ActivityController<OrderInfoBuyActivity> c, int button, boolean refused, String... photos) throws Exception {
        OrderInfoBuyActivity a = c.get();
        click(a, button);
        settle();
        // Tokens are kept in refusedTokens rather than dropped, so a test can give them back and
        // let the upload succeed on a later resume.
        if (refused) synchronized (server.store()) {
            refusedTokens.addAll(server.store().tokens);
            server.store().tokens.clear();
        }
        popup(R.id.btn_pick_photos);
        next(a, TestPicActivity.class);
        // Adding paths to Bimp.drr stands for picking in the album; this class clears it only in
        // unpaid(), so photos picked earlier in a test are still there.
        for (String p : photos) Bimp.drr.add(p);
        // Pausing and resuming brings the screen back, which then uploads what was picked.
        c.pause().resume();
    }

    private static List<String> pictures(final Activity a, int button) throws Exception {
        click(a, button);
        // peek waits without taking the intent, so the next line can still take it.
        waitFor("the pictures", () -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getStringArrayListExtra("image_urls");
    }

    /** Taps a video button and comes back from the camera with a recorded video; refused: as upload(). */
    private void video(Activity a, int button, boolean refused) throws Exception {
        click(a, button);
        settle();
        if (refused) synchronized (server.store()) {
            // Unlike upload, the tokens are dropped, not kept, so a refused video cannot be
            // retried with them.
            server.store().tokens.clear();
        }
        CameraActivity cam = nextForResult(a, CameraActivity.class);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        FileOutputStream out = new FileOutputStream(new File(dir, "check.mp4"));
        out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
        out.close();
        // The result names the folder and the file separately in VideoPath and FileName; answer
        // then hands it to the screen that started the camera.
        cam.setResult(Activity.RESULT_OK, new Intent().putExtra("VideoPath", dir.getPath()).putExtra("FileName", "check.mp4"));
        cam.finish();
        answer(a, cam);
    }

    /** Whether the 上传中... dialog is in sight (hide() keeps it showing, out of sight). */
    private static boolean uploading() {
        Dialog d = ShadowDialog.getLatestDialog();
        // False when no dialog has been shown yet; only a showing dialog whose decor view is
        // visible counts.
        return d != null && d.isShowing() && d.getWindow().getDecorView().getVisibility() == View.VISIBLE;
    }

    @Test
    public void theSellerUploadsPhotosContractAndVideo() throws Exception {
        String seller = dealer("13800000001", "abc123", "北京汽贸");
        final String id = order(buyer("13800000002", "abc123"), seller);
        loggedIn(seller, "B");
        down("CarOrderDetail"); // no answer: the screen says so
        open(OrderInfoBuyActivity.class, detail(OrderInfoBuyActivity.class, id, "buyer"));
        // The seller's screen says 请检查网络 where the buyer's screen says 服务器异常.
        waitFor("the failure", () -> "请检查网络".equals(toast()));
        new Orders().register(server);
        ShadowToast.reset();
        ActivityController<OrderInfoBuyActivity> c = Robolectric.buildActivity(OrderInfoBuyActivity.class,
                detail(OrderInfoBuyActivity.class, id, "buyer")).setup();
        final OrderInfoBuyActivity a = c.get();
        waitFor("the order", () -> shown(a, R.id.orderBuy_upImgBt));
        assertEquals("李四", text(a, R.id.myOrderBuy_info_addresss));

        upload(c, R.id.orderBuy_upImgBt, false, photo("a", 0xffff0000), photo("b", 0xff00ff00));
        waitFor("the photos", () -> shown(a, R.id.orderBuy_changeBt));
        // Uploading the two photos moves the order to step 2.
        assertEquals("2", record(id).get("OrderProcess"));
        down("GetOrderFile"); // no answer: nothing opens
        click(a, R.id.orderBuy_searchImg);
        waitFor("the failure", () -> "请检查网络".equals(toast()));
        new Orders().register(server);
        List<String> urls = pictures(a, R.id.orderBuy_searchImg);
        assertEquals(2, urls.size());
        synchronized (server.store()) {
            // The media key is the picture's URL with its host prefix removed, so the upload
            // service must hold the file.
            assertTrue(server.store().media.containsKey(urls.get(0).replace("http://cdn.example/", "")));
        }

        // the deposit is paid: the contract, then a better picture of it
        step(id, "4");
        c = Robolectric.buildActivity(OrderInfoBuyActivity.class, detail(OrderInfoBuyActivity.class, id, "buyer")).setup();
        final OrderInfoBuyActivity b = c.get();
        waitFor("the contract button", () -> shown(b, R.id.orderBuy_upPagerBt));
        upload(c, R.id.orderBuy_upPagerBt, false, photo("c", 0xff0000ff));
        waitFor("the contract", () -> shown(b, R.id.orderBuy_changePageBt));
        String first = pictures(b, R.id.orderBuy_searchPager).get(0);
        upload(c, R.id.orderBuy_changePageBt, false, photo("d", 0xff000000));
        // Waits until the contract time is set and the first picture's URL has left the contract
        // files, i.e. the new picture replaced it.
        waitFor("the new contract", () -> !"".equals(record(id).get("UPContractTime")) && !post("GetOrderFile",
                "OrderId", id, "FileType", "2").contains(first));
        settle();
        List<String> contract = pictures(b, R.id.orderBuy_searchPager);
        assertEquals(1, contract.size());
        assertFalse(contract.contains(first));

        // a refused upload names the order's other side
        upload(c, R.id.orderBuy_changePageBt, true, photo("e", 0xffffffff));
        waitFor("the failure", () -> "李四上传失败".equals(toast()));
        // The upload dialog must end even when the upload is refused.
        assertFalse(uploading());
        // the service takes the token again: coming back to the screen uploads the picked photo
        synchronized (server.store()) {
            server.store().tokens.addAll(refusedTokens);
        }
        String kept = contract.get(0);
        // Resuming with the photo still picked retries the upload; the contract picture seen
        // before must then be gone.
        c.pause().resume();
        waitFor("the retried upload", () -> !uploading());
        assertFalse(pictures(b, R.id.orderBuy_searchPager).contains(kept));

        // the contract is approved: the inspection video from the camera
        step(id, "6");
        c = Robolectric.buildActivity(OrderInfoBuyActivity.class, detail(OrderInfoBuyActivity.class, id, "buyer")).setup();
        final OrderInfoBuyActivity v = c.get();
        waitFor("the video button", () -> shown(v, R.id.orderBuy_upMovieBt));
        ShadowToast.reset();
        // Refused first because the tokens are cleared, then the same steps succeed once the
        // screen gets a token again.
        video(v, R.id.orderBuy_upMovieBt, true);
        waitFor("the failure", () -> "李四上传失败".equals(toast()));
        assertFalse(uploading());
        video(v, R.id.orderBuy_upMovieBt, false);
        waitFor("the video", () -> shown(v, R.id.orderBuy_changeMovie));
        while (shadowOf(v).getNextStartedActivity() != null) ;
        click(v, R.id.orderBuy_searchMovie);
        waitFor("the player", () -> shadowOf(v).peekNextStartedActivity() != null);
        Intent play = shadowOf(v).getNextStartedActivity();
        // The player is started with the video's URL and type video/mp4.
        assertEquals("video/mp4", play.getType());
        assertTrue(play.getDataString(), play.getDataString().startsWith("http://cdn.example/order/video/"));
    }

    /**
     * With QnToke unanswered, both the photo upload and the video upload toast 请检查网络 and end their
     * dialog.
     */
    @Test
    public void uploadsWithoutATokenSaySoAndEndTheirDialog() throws Exception {
        String seller = dealer("13800000001", "abc123", "北京汽贸");
        final String id = order(buyer("13800000002", "abc123"), seller);
        loggedIn(seller, "B");
        down("QnToke");
        ActivityController<OrderInfoBuyActivity> c = Robolectric.buildActivity(OrderInfoBuyActivity.class,
                detail(OrderInfoBuyActivity.class, id, "buyer")).setup();
        waitFor("the order", () -> shown(c.get(), R.id.orderBuy_upImgBt));
        upload(c, R.id.orderBuy_upImgBt, false, photo("a", 0xffff0000));
        waitFor("the failure", () -> "请检查网络".equals(toast()));
        assertFalse(uploading());
        ShadowToast.reset();
        step(id, "6");
        final OrderInfoBuyActivity v = open(OrderInfoBuyActivity.class, detail(OrderInfoBuyActivity.class, id, "buyer"));
        waitFor("the video button", () -> shown(v, R.id.orderBuy_upMovieBt));
        video(v, R.id.orderBuy_upMovieBt, false);
        waitFor("the failure", () -> "请检查网络".equals(toast()));
        assertFalse(uploading());
    }

    @Test
    public void buyerOrderInfoAsksForTheOrderItIsGiven() throws Exception {
        String seller = dealer("13800000001", "abc123", "北京汽贸");
        String me = buyer("13800000002", "abc123");
        String id = order(me, seller);
        loggedIn(me, "C");
        // Cleared first so that log lines from earlier screens cannot satisfy the wait below.
        ShadowLog.reset();
        open(BuyerOrderInfo.class, new Intent(RuntimeEnvironment.getApplication(), BuyerOrderInfo.class).putExtra("ORDERID", id));
        final String no = (String) record(id).get("OrderNo");
        // The screen's answer is checked through its log: some line under the BuyerOrderInfo tag
        // must contain the order number.
        waitFor("the order", () -> {
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("BuyerOrderInfo")) if (l.msg.contains(no)) return true;
            return false;
        });
    }
}
