/*
 * Drives the 我的 tab end to end under Robolectric against the BackendServer inherited from AppTest.
 * Each test sets up its own dealer with a distinct phone number, logs in and clicks through the
 * real screens. It then checks the UI (texts, toasts, started activities) and the rows the server
 * stored. Server state is read inside synchronized(server.store()) so reads do not race the server
 * handling the app's requests. waitFor and settle cover HTTP answers that reach the main thread
 * later; answerPhoto plays the album, camera and crop apps.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvinex.tbw.activity.AboutTiaobanActivity;
import com.fenvinex.tbw.activity.AreaActivity;
import com.fenvinex.tbw.activity.BrandChooseActivity;
import com.fenvinex.tbw.activity.BusinessAuthenticationActvity;
import com.fenvinex.tbw.activity.BussnessTypeActivity;
import com.fenvinex.tbw.activity.CarLibActivity;
import com.fenvinex.tbw.activity.ChangePwdActivity;
import com.fenvinex.tbw.activity.ChooseCity;
import com.fenvinex.tbw.activity.ChooseProvince;
import com.fenvinex.tbw.activity.CompanyNameActivity;
import com.fenvinex.tbw.activity.DialogActivity_quit;
import com.fenvinex.tbw.activity.DialogAreaActivity;
import com.fenvinex.tbw.activity.DialogDescriptionActivity;
import com.fenvinex.tbw.activity.DialogEditCompanyNameActivity;
import com.fenvinex.tbw.activity.DialogPersonNameActivity;
import com.fenvinex.tbw.activity.FeedBackActivity;
import com.fenvinex.tbw.activity.FindCarActivity;
import com.fenvinex.tbw.activity.LoginActivity;
import com.fenvinex.tbw.activity.MyOrderActivity;
import com.fenvinex.tbw.activity.NewsLibActivity;
import com.fenvinex.tbw.activity.PersonSetActivity;
import com.fenvinex.tbw.activity.PersonalInfoActivitym;
import com.fenvinex.tbw.activity.ProjectActivity;
import com.fenvinex.tbw.activity.QuotationLibActivity;
import com.fenvinex.tbw.activity.SplashActivity;
import com.fenvinex.tbw.util.FormatUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import server.BackendServer;
import server.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab, the profile and its editors, settings, password, feedback and log out. */
public class AccountTest extends AppTest {

    /** Logs the dealer in, opens the main screen and taps the 我的 tab, waiting for the profile to show. */
    private MainActivity selfTab(String uid) throws Exception {
        loggedIn(uid, "B");
        final MainActivity main = open(MainActivity.class);
        click(main, R.id.self_ll);
        // The profile loads asynchronously, and the name field stays empty until the answer
        // arrives. A non-empty name is the signal that loading has finished.
        waitFor("我的", () -> !text(main, R.id.my_user_name).isEmpty());
        return main;
    }

    private PersonalInfoActivitym profile(MainActivity main) {
        click(main, R.id.ll_my_person_info);
        return next(main, PersonalInfoActivitym.class);
    }

    private PersonSetActivity settings(MainActivity main) {
        click(main, R.id.ll_my_user_set);
        return next(main, PersonSetActivity.class);
    }

    private User user(String uid) {
        // Holding the store's lock keeps this read from racing the server while it handles the
        // app's requests.
        synchronized (server.store()) {
            return server.store().user(uid);
        }
    }

    /**
     * Reads the app's "config" SharedPreferences directly. It gives null when the key is absent,
     * as it should be after log out.
     */
    private static String saved(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, null);
    }

    /** A one-colour PNG, as a photo on the device. */
    private byte[] photo() {
        // The first stored media entry serves as the device photo, so the store must already hold
        // at least one entry; iterator().next() throws otherwise.
        synchronized (server.store()) {
            return server.store().media.values().iterator().next();
        }
    }

    /**
     * Answers the album, camera or crop screen that a started last for a result, as that app does:
     * the album hands back a content Uri, the camera writes the photo to EXTRA_OUTPUT, the crop
     * writes its input there.
     */
    private static void answerPhoto(Activity a, String action, byte[] photo) throws Exception {
        // Takes the most recent startActivityForResult intent off the shadow's queue and checks
        // its action. Each call therefore answers exactly one pending request, in order.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        Intent result = null;
        // For a pick, the photo bytes are registered behind a content Uri so the app's
        // ContentResolver can read them. That Uri is then returned as the result data.
        if (Intent.ACTION_PICK.equals(action)) {
            Uri picked = Uri.parse("content://media/external/images/media/7");
            shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
            result = new Intent().setData(picked);
        } else {
            Uri in = request.getData();
            // A camera request carries no data, so the given photo is written. A crop copies its
            // input, read from a file path or through the content resolver. That lets the crop
            // pass on whatever the camera or album step produced, even when photo is null.
            byte[] b = in == null ? photo : read("file".equals(in.getScheme())
                    ? new FileInputStream(in.getPath()) : a.getContentResolver().openInputStream(in));
            write(new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), b);
        }
        // Camera and crop results are RESULT_OK with null data, so the app has to find the image
        // through the EXTRA_OUTPUT Uri it passed, as HeadImageUtils sets it.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
    }

    private static byte[] read(InputStream in) throws Exception {
        // Reads the whole stream in one call sized by available(). It relies on streams that
        // report their full remaining length, as the file and byte-array streams used here do.
        byte[] b = new byte[in.available()];
        in.read(b);
        in.close();
        return b;
    }

    private static void write(File f, byte[] b) throws Exception {
        // Creating missing parent folders lets tests drop files into app directories that do not
        // exist yet.
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        out.write(b);
        out.close();
    }

    /** Waits until the screen's QnToke request has been answered. */
    private void tokenIssued() throws Exception {
        // A token appearing in the store shows the request reached the server. settle then lets
        // the app handle the reply before the test goes on.
        waitFor("token", () -> {
            synchronized (server.store()) {
                return !server.store().tokens.isEmpty();
            }
        });
        settle();
    }

    @Test
    public void selfTabShowsTheUserAndOpensEachEntry() throws Exception {
        MainActivity main = selfTab(dealer("13800000001", "abc123", "顺达汽车"));
        assertEquals("张三", text(main, R.id.my_user_name));
        assertEquals("顺达汽车", text(main, R.id.my_user_gs));
        // rows[i] must open screens[i]; the two arrays are paired by position, so add new entries
        // to both at the same index. The take-money row, for instance, opens QuotationLibActivity.
        int[] rows = { R.id.ll_my_car_lib, R.id.ll_my_find_car_lib, R.id.ll_my_order_lib, R.id.ll_my_take_money,
                R.id.ll_my_msg_lib, R.id.ll_my_user_set, R.id.ll_my_person_info, R.id.ll_my_gs_renzheng };
        Class<?>[] screens = { CarLibActivity.class, FindCarActivity.class, MyOrderActivity.class,
                QuotationLibActivity.class, NewsLibActivity.class, PersonSetActivity.class,
                PersonalInfoActivitym.class, BusinessAuthenticationActvity.class };
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            started(main, screens[i]);
        }
    }

    @Test
    public void selfTabOutlivesAFailedProfileAnswerAndOneAfterItsScreenClosed() throws Exception {
        loggedIn(dealer("13800000012", "abc123", "顺达汽车"), "B");
        // With PersonalDetails down, the tab gets a failed answer and must leave the name empty
        // rather than crash.
        down("PersonalDetails");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), R.id.self_ll);
        settle();
        assertEquals("", text(c.get(), R.id.my_user_name));

        // back from the profile the tab asks again; the main screen closes before the answer comes
        CountDownLatch closed = new CountDownLatch(1);
        // The handler blocks on the latch and holds its reply until the activity is destroyed, so
        // the late answer lands on a closed screen. The test passes if settle raises nothing.
        server.on("PersonalDetails", p -> {
            closed.await();
            return BackendServer.ok("获取数据成功", BackendServer.list(BackendServer.row("UserName", "张三")));
        });
        profile(c.get());
        // The resume is what sends the new request. destroy must come before countDown so that the
        // answer arrives afterwards.
        c.pause().resume();
        c.pause().stop().destroy();
        closed.countDown();
        settle();
    }

    @Test
    public void editedProfileIsSavedAndShownAgain() throws Exception {
        String uid = dealer("13800000002", "abc123", "顺达汽车");
        final MainActivity main = selfTab(uid);
        PersonalInfoActivitym info = profile(main);
        assertEquals("13800000002", text(info, R.id.myInfo_mobile));
        assertEquals("4S", text(info, R.id.info_BuessType));
        assertEquals("奥迪", text(info, R.id.info_Project));

        click(info, R.id.ll_my_per_PersonName);
        DialogPersonNameActivity name = nextForResult(info, DialogPersonNameActivity.class);
        type(name, R.id.et_dialog_editname, "王五");
        click(name, R.id.btn_dialog_ask_ok);
        // Each editor is confirmed and its result handed back to the profile before the next one
        // opens, so the values build up on one profile screen.
        answer(info, name);
        click(info, R.id.info_speack);
        DialogDescriptionActivity speak = nextForResult(info, DialogDescriptionActivity.class);
        type(speak, R.id.et_dialog_editname, "专营进口车");
        click(speak, R.id.btn_dialog_ask_ok);
        answer(info, speak);
        click(info, R.id.ll_my_per_gs_name);
        DialogEditCompanyNameActivity company = nextForResult(info, DialogEditCompanyNameActivity.class);
        assertEquals("顺达汽车", text(company, R.id.et_dialog_editname));
        type(company, R.id.et_dialog_editname, "鹏程汽车贸易");
        click(company, R.id.btn_dialog_ask_ok);
        answer(info, company);
        click(info, R.id.addressInfo);
        DialogAreaActivity address = nextForResult(info, DialogAreaActivity.class);
        type(address, R.id.et_dialog_editname, "深南大道88号");
        click(address, R.id.btn_dialog_ask_ok);
        answer(info, address);

        click(info, R.id.ll_my_per_user_address);
        // Province and city are nested pickers. The city's result goes to the province screen
        // first, which then answers the profile. List positions 3 and 1 give the 广东深圳 area checked
        // below.
        final ChooseProvince province = nextForResult(info, ChooseProvince.class);
        final ListView provinces = (ListView) province.findViewById(R.id.choose_provinceList);
        waitFor("provinces", () -> provinces.getAdapter().getCount() > 3);
        pick(provinces, 3);
        ChooseCity city = nextForResult(province, ChooseCity.class);
        final ListView cities = (ListView) city.findViewById(R.id.choose_provinceList);
        waitFor("cities", () -> cities.getAdapter().getCount() > 1);
        pick(cities, 1);
        answer(province, city);
        answer(info, province);

        click(info, R.id.ll_my_per_bus_shux);
        BussnessTypeActivity kind = nextForResult(info, BussnessTypeActivity.class);
        // buess_ReBuess is the choice stored as CommerceType "1" and shown as 资源商.
        click(kind, R.id.buess_ReBuess);
        answer(info, kind);
        click(info, R.id.ll_my_per_commodity);
        BrandChooseActivity brands = nextForResult(info, BrandChooseActivity.class);
        final ListView list = (ListView) brands.findViewById(R.id.brandSelect_lv);
        waitFor("brands", () -> list.getAdapter().getCount() > 0);
        assertEquals(6, list.getAdapter().getCount());
        // Brands are picked by tapping the name view inside a row, not the row itself. Rows 1 and
        // 2 become MainBrand ids 2 and 3.
        row(list, 1).findViewById(R.id.brand_CarName).performClick(); // 宝马
        row(list, 2).findViewById(R.id.brand_CarName).performClick(); // 奔驰
        click(brands, R.id.title_Right);
        answer(info, brands);
        assertEquals("广东深圳", text(info, R.id.info_Area));

        // Leaving the profile is what saves it, so the store is checked only once the screen is
        // finishing.
        click(info, R.id.ll_my_per_back);
        await("the saved profile to close", info::isFinishing);
        final User u = user(uid);
        assertEquals(Arrays.asList("王五", "专营进口车", "鹏程汽车贸易", "深南大道88号", "广东深圳", "1"),
                Arrays.asList(u.UserName, u.Description, u.CompanyName, u.Address, u.CityName, u.CommerceType));
        // The order of the brand ids is not fixed, so both orders are accepted; the shown names
        // below are checked the same way.
        assertTrue(u.MainBrand, u.MainBrand.matches("2,3|3,2"));

        // offline, the tab can't reload and the profile shows what the last save stored
        online(false);
        click(main, R.id.self_ll);
        assertEquals("请检查网络", toast());
        info = profile(main);
        assertEquals("广东深圳", text(info, R.id.info_Area));
        assertEquals("深南大道88号", text(info, R.id.addressInfo));
        assertEquals("资源商", text(info, R.id.info_BuessType));

        // Back online, tapping the tab must reload and show the saved name and company from the
        // server.
        online(true);
        click(main, R.id.self_ll);
        waitFor("reload", () -> "王五".equals(text(main, R.id.my_user_name)));
        assertEquals("鹏程汽车贸易", text(main, R.id.my_user_gs));
        info = profile(main);
        assertEquals("专营进口车", text(info, R.id.info_speack));
        assertEquals("资源商", text(info, R.id.info_BuessType));
        assertTrue(text(info, R.id.info_Project).matches("宝马,奔驰|奔驰,宝马"));
    }

    @Test
    public void headImageFromTheAlbumIsUploadedAndShown() throws Exception {
        String uid = dealer("13800000003", "abc123", "顺达汽车");
        final MainActivity main = selfTab(uid);
        PersonalInfoActivitym info = profile(main);
        click(info, R.id.ll_my_per_info_icon);
        // Waits for the token before choosing a source, so the upload that follows the crop has
        // one.
        tokenIssued();
        popup(R.id.btn_pick_photo);
        byte[] photo = photo();
        // Album first, then crop: the crop's input is what the app derived from the picked content
        // Uri, and answerPhoto copies it to the crop's output.
        answerPhoto(info, Intent.ACTION_PICK, photo);
        answerPhoto(info, "com.android.camera.action.CROP", photo);
        waitFor("uploaded", () -> "头像修改成功".equals(toast()));
        String url = user(uid).HeadImg;
        assertTrue(url, url.startsWith("http://images.example/user/head/"));
        synchronized (server.store()) {
            // The stored bytes under the key that HeadImg points to must equal the original photo,
            // byte for byte.
            assertArrayEquals(photo, server.store().media.get(url.substring("http://images.example/".length())));
        }
        click(main, R.id.self_ll); // the tab reloads and shows the uploaded 240x400 photo, not the square placeholder
        final ImageView icon = (ImageView) main.findViewById(R.id.my_user_icon);
        waitFor("head image", () -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getHeight() > ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void headImageFromTheCameraIsNotSavedWhenTheUploadIsRefused() throws Exception {
        String uid = dealer("13800000004", "abc123", "顺达汽车");
        PersonalInfoActivitym info = profile(selfTab(uid));
        click(info, R.id.ll_my_per_info_icon);
        tokenIssued();
        popup(R.id.btn_take_photo);
        answerPhoto(info, MediaStore.ACTION_IMAGE_CAPTURE, photo());
        // The crop is answered with RESULT_CANCELED and no data, which must end the flow without a
        // toast or an upload.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(toast()); // the crop was cancelled: nothing is uploaded
        synchronized (server.store()) {
            server.store().tokens.clear(); // the token expired
        }
        popup(R.id.btn_take_photo);
        answerPhoto(info, MediaStore.ACTION_IMAGE_CAPTURE, photo());
        // null is enough here, because the crop copies the file the camera step wrote.
        answerPhoto(info, "com.android.camera.action.CROP", null);
        waitFor("refused", () -> toast() != null && toast().endsWith("上传失败"));
        // HeadImg is still the empty string, unchanged by the refused upload.
        assertEquals("", user(uid).HeadImg);
    }

    @Test
    public void profileShowsFailedAnswersInsteadOfCrashing() throws Exception {
        String uid = dealer("13800000013", "abc123", "顺达汽车");
        PersonalInfoActivitym info = profile(selfTab(uid));
        down("UpHeadimg");
        click(info, R.id.ll_my_per_info_icon);
        tokenIssued();
        popup(R.id.btn_pick_photo);
        answerPhoto(info, Intent.ACTION_PICK, photo());
        answerPhoto(info, "com.android.camera.action.CROP", photo());
        // A failed UpHeadimg answer must show 网络异常 and leave HeadImg empty.
        waitFor("the head image's failure", () -> "网络异常".equals(toast()));
        assertEquals("", user(uid).HeadImg);
        // With QnToke down, tapping the icon again only has to survive. settle lets the failed
        // answer be processed.
        down("QnToke");
        click(info, R.id.ll_my_per_info_icon);
        settle();
        down("UpdatePede");
        // Resetting the toast shadow makes sure the next 网络异常 can only come from the profile save,
        // not from the earlier upload.
        ShadowToast.reset();
        click(info, R.id.ll_my_per_back);
        waitFor("the profile's failure", () -> "网络异常".equals(toast()));
    }

    @Test
    public void profileEditorsRefuseBadInputAndCancelKeepsTheValue() throws Exception {
        PersonalInfoActivitym info = profile(selfTab(dealer("13800000005", "abc123", "顺达汽车")));
        click(info, R.id.addressInfo);
        DialogAreaActivity address = nextForResult(info, DialogAreaActivity.class);
        // Whitespace-only input counts as empty. The error appears as text in the dialog, not as a
        // toast.
        type(address, R.id.et_dialog_editname, "  ");
        click(address, R.id.btn_dialog_ask_ok);
        assertEquals("提醒：地址不能为空!", text(address, R.id.name_null_error));
        type(address, R.id.et_dialog_editname, "中关村");
        click(address, R.id.btn_dialog_ask_ok);
        // Three characters is one short of the four-character minimum, and the dialog stays open.
        assertEquals("长度最少4位", toast());
        assertFalse(address.isFinishing());
        click(address, R.id.btn_dialog_ask_quit);
        answer(info, address);
        // Cancelling leaves the profile unchanged, so it still shows the stored address.
        assertEquals("中关村大街1号", text(info, R.id.addressInfo));

        click(info, R.id.ll_my_per_PersonName);
        DialogPersonNameActivity name = nextForResult(info, DialogPersonNameActivity.class);
        type(name, R.id.et_dialog_editname, " ");
        click(name, R.id.btn_dialog_ask_ok);
        assertEquals(View.VISIBLE, name.findViewById(R.id.name_null_error).getVisibility());
        assertFalse(name.isFinishing());

        click(info, R.id.ll_my_per_commodity);
        BrandChooseActivity brands = nextForResult(info, BrandChooseActivity.class);
        final ListView list = (ListView) brands.findViewById(R.id.brandSelect_lv);
        waitFor("brands", () -> list.getAdapter().getCount() > 0);
        click(brands, R.id.title_Right);
        assertEquals("请选择品牌", toast());
        // Picking all six brands goes over the limit of five. Unpicking the sixth brings the count
        // to five, which is accepted.
        for (int i = 0; i < 6; i++) {
            row(list, i).findViewById(R.id.brand_CarName).performClick();
        }
        click(brands, R.id.title_Right);
        assertEquals("品牌最多选5个！", toast());
        row(list, 5).findViewById(R.id.brand_CarName).performClick(); // unpicks the sixth
        click(brands, R.id.title_Right);
        assertTrue(brands.isFinishing());
    }

    @Test
    public void enterpriseAuthenticationOpensFromTheTab() throws Exception {
        MainActivity main = selfTab(dealer("13800000006", "abc123", "顺达汽车"));
        click(main, R.id.ll_my_gs_renzheng);
        BusinessAuthenticationActvity auth = next(main, BusinessAuthenticationActvity.class);
        tokenIssued();
        click(auth, R.id.bussness_Sure);
        // Confirming without an uploaded photo is refused with 请上传照片.
        assertEquals("请上传照片", toast());
        click(auth, R.id.ll_business_back);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenAbout() throws Exception {
        // Two 1 KB files, one in the images folder on external storage and one under
        // FormatUtil.path, make the shown size 2.00KB. Clearing must bring it to 0.00B and delete
        // the file under FormatUtil.path.
        byte[] k = new byte[1024];
        write(new File(Environment.getExternalStorageDirectory(), "tiaobanwang/images/1.jpg"), k);
        write(new File(FormatUtil.path, "1.mp4"), k);
        PersonSetActivity set = settings(selfTab(dealer("13800000007", "abc123", "顺达汽车")));
        assertEquals("2.00KB", text(set, R.id.cacheSize));
        click(set, R.id.ll_my_per_clear_memory);
        assertEquals("0.00B", text(set, R.id.cacheSize));
        assertFalse(new File(FormatUtil.path, "1.mp4").exists());

        click(set, R.id.ll_my_per_set_about);
        AboutTiaobanActivity about = next(set, AboutTiaobanActivity.class);
        // Only the end of the loaded URL is checked, so the server part of it may vary.
        assertTrue(shadowOf((android.webkit.WebView) about.findViewById(R.id.about_webView)).getLastLoadedUrl()
                .endsWith("/WebMobile/AboutWeTB.html"));
        click(about, R.id.ll_my_set_about_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackIsSentAsTheLoggedInUser() throws Exception {
        String uid = dealer("13800000008", "abc123", "顺达汽车");
        PersonSetActivity set = settings(selfTab(uid));
        click(set, R.id.ll_my_per_set_feedback);
        final FeedBackActivity feedback = next(set, FeedBackActivity.class);
        click(feedback, R.id.feedBack_submit);
        // Both empty input and the five-character "hello" are refused, so at least six characters
        // are needed. The stored row must carry the logged-in uid and name.
        assertEquals("输入内容必须大于5个字符", toast());
        type(feedback, R.id.feedBack_info, "hello");
        click(feedback, R.id.feedBack_submit);
        assertEquals("输入内容必须大于5个字符", toast());
        type(feedback, R.id.feedBack_info, "车源更新太慢了");
        click(feedback, R.id.feedBack_submit);
        waitFor("sent", feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        synchronized (server.store()) {
            Map<String, Object> f = server.store().table("feedback").get(0);
            assertEquals(Arrays.asList(uid, "张三", "车源更新太慢了"),
                    Arrays.asList(f.get("UserID"), f.get("UserName"), f.get("Question")));
        }
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
        String uid = dealer("13800000009", "abc123", "顺达汽车");
        PersonSetActivity set = settings(selfTab(uid));
        click(set, R.id.ll_my_per_set_password);
        final ChangePwdActivity change = next(set, ChangePwdActivity.class);
        type(change, R.id.et_change_Ppwd, "abc123");
        type(change, R.id.et_change_Npwd, "xyz789");
        type(change, R.id.et_change_Ncpwd, "xyz789");
        click(change, R.id.btn_Ok);
        waitFor("changed", change::isFinishing);
        assertEquals("密码修改成功", toast());
        // After the change, the app goes back to the settings screen.
        next(change, PersonSetActivity.class);

        final LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_user, "13800000009");
        type(login, R.id.et_login_pwd, "abc123");
        click(login, R.id.btn_login);
        // The old password must now fail, and only the new one may open MainActivity.
        waitFor("refused", () -> "密码错误".equals(toast()));
        type(login, R.id.et_login_pwd, "xyz789");
        click(login, R.id.btn_login);
        waitFor("logged in", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
    }

    @Test
    public void passwordChangeChecksItsInputAndTheOldPassword() throws Exception {
        String uid = dealer("13800000010", "abc123", "顺达汽车");
        PersonSetActivity set = settings(selfTab(uid));
        click(set, R.id.ll_my_per_set_password);
        final ChangePwdActivity change = next(set, ChangePwdActivity.class);
        // Each row gives the old, new and confirm inputs and the expected toast. A 19-character
        // new password gets the same 密码至少六位 toast as a short one. In the fourth row the format
        // message wins over the mismatched confirmation, so the format check runs before the
        // comparison.
        String[][] cases = {
                { "abc", "xyz789", "xyz789", "密码至少六位" },
                { "abc123", "xyz789", "xyz788", "新密码不一致" },
                { "abc123", "xyz", "xyz", "密码至少六位" },
                { "abc123", "xy!", "xyz789", "新密码格式不对，密码至少要六位" },
                { "abc123", "a234567890123456789", "a234567890123456789", "密码至少六位" },
        };
        for (String[] c : cases) {
            type(change, R.id.et_change_Ppwd, c[0]);
            type(change, R.id.et_change_Npwd, c[1]);
            type(change, R.id.et_change_Ncpwd, c[2]);
            click(change, R.id.btn_Ok);
            assertEquals(c[0] + "/" + c[1], c[3], toast());
        }
        // A wrong old password is refused by the server, and the stored password must stay as it
        // was.
        String before = user(uid).PassWord;
        type(change, R.id.et_change_Ppwd, "abc999");
        type(change, R.id.et_change_Npwd, "xyz789");
        type(change, R.id.et_change_Ncpwd, "xyz789");
        click(change, R.id.btn_Ok);
        waitFor("answer", () -> "原密码错误".equals(toast()));
        assertEquals(before, user(uid).PassWord);
    }

    @Test
    public void logOutClosesEverythingAndLaterStartsAtLogin() throws Exception {
        MainActivity main = selfTab(dealer("13800000011", "abc123", "顺达汽车"));
        PersonSetActivity set = settings(main);
        click(set, R.id.ll_my_per_set_userlogin);
        // Tapping log out finishes settings at once and opens a confirm dialog.
        assertTrue(set.isFinishing());
        DialogActivity_quit quit = next(set, DialogActivity_quit.class);
        // Of the dialog's two buttons, ll_dialog_callme_cancle is the one that logs out, as the
        // second half shows.
        click(quit, R.id.ll_dialog_callme_call); // 取消
        assertTrue(quit.isFinishing());
        assertFalse(main.isFinishing());
        assertNotNull(saved("uid"));

        set = settings(main);
        click(set, R.id.ll_my_per_set_userlogin);
        final DialogActivity_quit sure = next(set, DialogActivity_quit.class);
        click(sure, R.id.ll_dialog_callme_cancle);
        waitFor("logged out", sure::isFinishing);
        next(sure, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logging out clears uid and type from config and the IM user. That is why a fresh splash
        // screen leads to LoginActivity.
        assertNull(saved("uid"));
        assertNull(saved("type"));
        assertNull(MyApplication.mIMKit.getUserId());

        SplashActivity splash = open(SplashActivity.class);
        later(500);
        next(splash, LoginActivity.class);
    }

    @Test
    public void pickersThatNothingStartsOpenAndAnswer() throws Exception {
        // CompanyNameActivity returns the typed text under company_Comment with RESULT_OK, and
        // RESULT_CANCELED when cancelled.
        assertFalse(open(ProjectActivity.class).isFinishing());
        assertFalse(open(AreaActivity.class).isFinishing());
        CompanyNameActivity name = open(CompanyNameActivity.class);
        type(name, R.id.company_CommentEt, "顺达汽车");
        click(name, R.id.company_Ensure);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("顺达汽车", shadowOf(name).getResultIntent().getStringExtra("company_Comment"));
        name = open(CompanyNameActivity.class);
        click(name, R.id.company_Cancel);
        assertTrue(name.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(name).getResultCode());
    }
}
