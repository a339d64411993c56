/*
 * Drives the account screens end to end against the in-process BackendServer: dealer and buyer
 * registration, login and password reset. Each test types into real views, clicks, and then checks
 * both the toast or next screen and what the server's store holds. sendCode is the shared way to
 * get a check code: it holds the server's phone check for a second, releases it, and reads the
 * issued code back from the store. The other helpers cover the countdown, a refused SMS, logging
 * in and picking album photos. They replace server actions with server.on and put the saved ones
 * back later in the same test.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tbw.activity.AboutTiaobanActivity;
import com.fenvinex.tbw.activity.BrandChooseActivity;
import com.fenvinex.tbw.activity.BusinessAuthenticationActvity;
import com.fenvinex.tbw.activity.BussnessTypeActivity;
import com.fenvinex.tbw.activity.ChooseCity;
import com.fenvinex.tbw.activity.ChooseProvince;
import com.fenvinex.tbw.activity.DialogAreaActivity;
import com.fenvinex.tbw.activity.DialogEditCompanyNameActivity;
import com.fenvinex.tbw.activity.LoginActivity;
import com.fenvinex.tbw.activity.PersonalInfoActivity;
import com.fenvinex.tbw.activity.ResgiterActivity;
import com.fenvinex.tbw.activity.RevisePasswordActivity;
import server.BackendServer;
import server.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts on the start path: registering a dealer or a buyer, logging in, a forgotten password. */
public class RegistrationTest extends AppTest {
    /**
     * Shared phone number for the tests; the dealer test uses it to look the new account up in the
     * store with userByPhone.
     */
    private static final String PHONE = "13812345678";

    /**
     * Asks for a check code the way the registration and password screens do; returns it. The phone
     * check is answered only after the screen's first second has passed.
     */
    private String sendCode(View form, int phoneField, int sendButton, String phone) throws Exception {
        // Drops any code from an earlier call, so the wait below passes only once a fresh code has
        // been issued; a second call would otherwise return the old code at once.
        server.store().checkCodes.remove(phone);
        // Keeps the normal phone-check handler so it can be wrapped here and put back afterwards.
        BackendServer.Action check = action("IsMobileRe");
        CountDownLatch late = new CountDownLatch(1);
        // The wrapped handler blocks on the latch, so the screen gets no answer until the test has
        // moved a second on.
        server.on("IsMobileRe", p -> {
            late.await();
            return check.answer(p);
        });
        type(form, phoneField, phone);
        form.findViewById(sendButton).performClick();
        later(1000);
        // Releasing the latch lets the held request finish through the saved check action.
        late.countDown();
        // Later phone checks are answered at once; the request already held still goes through the
        // wrapper.
        server.on("IsMobileRe", check);
        settle();
        waitFor("the check code", () -> server.store().checkCodes.get(phone) != null);
        // The second settle lets the screen handle the reply before the code is returned.
        settle();
        return server.store().checkCodes.get(phone);
    }

    /** Lets the check code's countdown of screen run out: it runs on a Timer in real time, so its last second is set. */
    private static void countdownEnds(Object screen, View button) throws Exception {
        // Setting the private countdown field to 1 means the Timer's next tick ends the countdown
        // instead of the test waiting out the whole count in real time.
        ReflectionHelpers.setField(screen, "time", 1);
        // The button text switching back to the resend label marks the end, after which the button
        // can ask for a code again.
        waitFor("the countdown's end", () -> "重新发送验证码".equals(((TextView) button).getText().toString()));
    }

    /** After the countdown of screen, the check code is asked for again and refused: the failure shows. */
    private void smsRefused(Object screen, View button) throws Exception {
        countdownEnds(screen, button);
        // This failing handler stays in place for the rest of the test, so the code issued before
        // it remains the valid one.
        server.on("GetCheckCode", p -> BackendServer.fail("短信发送失败"));
        button.performClick();
        // A refused GetCheckCode shows the screen's generic network toast, not the server's
        // message.
        waitFor("the refusal", () -> "网络异常".equals(toast()));
    }

    /** Logs in through LoginActivity; returns the screen it opens, or null. */
    private static Activity logIn(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.et_login_user, phone);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.btn_login);
        settle();
        // Either outcome ends the wait: a toast for a refused login, or a started activity for a
        // successful one.
        waitFor("the login answer", () -> toast() != null || shadowOf(login).peekNextStartedActivity() != null);
        Intent started = shadowOf(login).getNextStartedActivity();
        // The started screen is opened from its own intent's class name, so callers can check the
        // returned type, for example MainActivity for a dealer and CMainActivity for a buyer.
        return started == null ? null : open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }

    /** Picks a picture in the album for the photo row, as the album app answers. */
    private static void pickPhoto(BusinessAuthenticationActvity auth, int row, String name) {
        click(auth, row);
        popup(R.id.btn_pick_photo);
        // A media URI per name, so that each photo row gets its own picture.
        Uri picture = Uri.parse("content://media/external/images/media/" + name);
        try {
            // The shadow resolver serves the bundled pic.png bytes for that URI, so the screen can
            // read the picked image.
            shadowOf(auth.getContentResolver()).registerInputStream(picture,
                    new ByteArrayInputStream(Files.readAllBytes(Paths.get("src/main/res/drawable/pic.png"))));
        } catch (java.io.IOException e) {
            // Turns a missing image file into a test failure without a throws clause on the
            // helper.
            throw new AssertionError(e);
        }
        // Robolectric records a launch for a result in both its started-activity queue and its
        // for-result queue. Popping the plain entry stops a later peek, such as the wait for the
        // next screen after registering, from seeing the album launch.
        shadowOf(auth).getNextStartedActivity();
        Intent request = shadowOf(auth).getNextStartedActivityForResult().intent;
        // Answers the album request as the album app would, with RESULT_OK and the picture URI as
        // data.
        shadowOf(auth).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private static <A extends Activity> A choose(Activity from, Class<A> c) {
        return nextForResult(from, c);
    }

    /**
     * Walks the whole dealer path: the form on pager page 0, the personal info pickers, a head
     * photo whose crop is cancelled, the four certification photos, then login.
     */
    @Test
    public void dealerRegistersWithCompanyDataAndPhotosThenLogsIn() throws Exception {
        ResgiterActivity reg = open(ResgiterActivity.class);
        settle();
        type(reg, R.id.et_register_user, "张三");
        String code = sendCode(pageView(reg, R.id.regist_pager, 0), R.id.et_register_user_phone, R.id.regist_send_yzm, PHONE);
        type(reg, R.id.et_login_yzm, code);
        type(reg, R.id.et_regist_pwd, "abc123");
        // The agreement link opens the about screen with about set to 1.
        click(reg, R.id.yes_tv);
        assertEquals(1, next(reg, AboutTiaobanActivity.class).getIntent().getIntExtra("about", 0));
        click(reg, R.id.btn_regist);
        PersonalInfoActivity info = next(reg, PersonalInfoActivity.class);

        click(info, R.id.ll_my_per_gs_name);
        DialogEditCompanyNameActivity company = choose(info, DialogEditCompanyNameActivity.class);
        type(company, R.id.et_dialog_editname, "北京汽车贸易公司");
        click(company, R.id.btn_dialog_ask_ok);
        // answer hands the dialog's result back to the info screen.
        answer(info, company);

        click(info, R.id.ll_my_per_user_address);
        ChooseProvince province = choose(info, ChooseProvince.class);
        ListView provinces = (ListView) province.findViewById(R.id.choose_provinceList);
        waitFor("the provinces", () -> provinces.getAdapter().getCount() > 0);
        pick(provinces, 0);
        ChooseCity city = choose(province, ChooseCity.class);
        ListView cities = (ListView) city.findViewById(R.id.choose_provinceList);
        waitFor("the cities", () -> cities.getAdapter().getCount() > 0);
        pick(cities, 0);
        // Results go back innermost first: the city answers the province screen, which then
        // answers the info screen.
        answer(province, city);
        answer(info, province);

        click(info, R.id.ll_my_per_bus_shux);
        BussnessTypeActivity business = choose(info, BussnessTypeActivity.class);
        // The 4S shop choice is stored as CommerceType "0", which is checked below.
        click(business, R.id.buess_4Sshop);
        answer(info, business);

        click(info, R.id.ll_my_per_commodity);
        BrandChooseActivity brands = choose(info, BrandChooseActivity.class);
        ListView brandList = (ListView) brands.findViewById(R.id.brandSelect_lv);
        waitFor("the brands", () -> brandList.getAdapter().getCount() > 0);
        row(brandList, 0).findViewById(R.id.brand_CarName).performClick();
        // The title's right button confirms the brand chosen in the first row.
        click(brands, R.id.title_Right);
        answer(info, brands);

        click(info, R.id.addressInfo);
        DialogAreaActivity address = choose(info, DialogAreaActivity.class);
        type(address, R.id.et_dialog_editname, "中关村大街1号");
        click(address, R.id.btn_dialog_ask_ok);
        answer(info, address);
        System.out.println(screen(info));

        click(info, R.id.ll_my_per_info_icon); // a head photo is taken, then its crop is cancelled
        popup(R.id.btn_take_photo);
        shadowOf(info).getNextStartedActivity();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // Writes pic.png to the file the camera intent named in EXTRA_OUTPUT, standing in for the
        // photo the camera app would save there.
        Files.copy(Paths.get("src/main/res/drawable/pic.png"), Paths.get(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // Pops the crop launch from the plain queue, so the for-result queue then holds the crop
        // request to cancel.
        shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        click(info, R.id.btn_enterprise_attestation);
        BusinessAuthenticationActvity auth = next(info, BusinessAuthenticationActvity.class);
        // The certification screen receives ten fields; the cancelled crop leaves no head image
        // among them.
        assertEquals(10, auth.getIntent().getStringArrayListExtra("ComAllInfo").size()); // no head image
        settle();
        click(auth, R.id.bussness_Sure);
        // Submitting before any photo is picked is refused with the upload-photo toast.
        assertEquals("请上传照片", toast());
        pickPhoto(auth, R.id.ll_user_ZidCard, "1");
        pickPhoto(auth, R.id.ll_user_Fifcard, "2");
        pickPhoto(auth, R.id.ll_businsee_photos, "3");
        pickPhoto(auth, R.id.ll_business_environmental, "4");
        click(auth, R.id.bussness_Sure);
        waitFor("the registration", () -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals("注册成功", toast());
        LoginActivity login = next(auth, LoginActivity.class);

        User dealer = server.store().userByPhone(PHONE);
        assertEquals("B", dealer.Type);
        assertEquals("北京汽车贸易公司", dealer.CompanyName);
        assertEquals("0", dealer.CommerceType);
        assertTrue(dealer.certified());
        // The licence image URL, stripped of its media host prefix, is a key in the store's media
        // map, which shows that the upload reached the server.
        assertTrue(server.store().media.containsKey(dealer.BusinessLicenseImg.replace("http://media.example/", "")));

        // A wrong password returns no screen and leaves the password-error toast.
        assertNull(logIn(login, PHONE, "abc999"));
        assertEquals("密码错误", toast());
        MainActivity main = (MainActivity) logIn(login, PHONE, "abc123");
        System.out.println(screen(main));
        // A successful login saves the dealer's UserID as uid in the config preferences.
        assertEquals(dealer.UserID, RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString("uid", null));
    }

    /**
     * Opens the certification screen directly with ten fields, the same count the dealer test
     * asserts, and makes each submit fail at a later step. The form must stay on screen after
     * every failure.
     */
    @Test
    public void dealerRegistrationShowsItsFailuresAndStaysToBeSentAgain() throws Exception {
        // The phone already belongs to a dealer, so even a complete submit is refused at the end.
        dealer(PHONE, "abc999", "北京汽贸"); // the phone is registered meanwhile
        BackendServer.Action token = action("QnToke");
        down("QnToke");
        // The last field is empty, matching a registration without a head image.
        ArrayList<String> info = new ArrayList<String>(Arrays.asList(PHONE, "abc123", "张三", "北京汽车贸易公司",
                "北京 北京", "1", "1", "中关村大街1号", "0", ""));
        ActivityController<BusinessAuthenticationActvity> c = Robolectric.buildActivity(BusinessAuthenticationActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessAuthenticationActvity.class)
                        .putStringArrayListExtra("ComAllInfo", info)).setup();
        BusinessAuthenticationActvity auth = c.get();
        settle();
        pickPhoto(auth, R.id.ll_user_ZidCard, "1");
        pickPhoto(auth, R.id.ll_user_Fifcard, "2");
        pickPhoto(auth, R.id.ll_businsee_photos, "3");
        pickPhoto(auth, R.id.ll_business_environmental, "4");
        click(auth, R.id.bussness_Sure); // no upload token
        assertEquals("网络异常", toast());
        server.on("QnToke", token);
        // Pausing and resuming the screen after the upload token is back, then settling, readies
        // it for the next submit.
        c.pause().resume();
        settle();
        // Locked on the store while clearing its tokens, so the upload is refused as if its token
        // had expired.
        synchronized (server.store()) {
            server.store().tokens.clear(); // the token expired
        }
        click(auth, R.id.bussness_Sure);
        waitFor("the refused upload", () -> "正面照上传失败".equals(toast()));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.LinearLayout1).getVisibility());
        c.pause().resume();
        settle();
        // The photos go up first, so only the registration request meets the lost network.
        online(false); // lost once the photos are up
        click(auth, R.id.bussness_Sure);
        waitFor("no network", () -> "请检查网络".equals(toast()));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.LinearLayout1).getVisibility());
        online(true);
        click(auth, R.id.bussness_Sure);
        // With the network back, the already-registered phone makes registration fail, and no next
        // screen starts.
        waitFor("the refusal", () -> "注册失败".equals(toast()));
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.LinearLayout1).getVisibility());
    }

    /**
     * Registers a buyer on pager page 1, covering a resent code, a refused SMS and a refused first
     * registration, then a phone check answered after the screen has gone.
     */
    @Test
    public void buyerRegisteredThroughRegisterPersonLogsInToTheBuyerScreen() throws Exception {
        String dealer = dealer("13800000001", "abc123", "北京汽贸");
        car(dealer);
        car(dealer); // the buyer's home shows the two newest car sources
        LoginActivity start = open(LoginActivity.class);
        click(start, R.id.login_regist);
        ResgiterActivity reg = next(start, ResgiterActivity.class);
        // Tapping the person tab moves the pager to page 1, whose form holds that page's fields.
        tap(reg, "个人");
        assertEquals(1, reg.<ViewPager>findViewById(R.id.regist_pager).getCurrentItem());
        View form = pageView(reg, R.id.regist_pager, 1); // 个人
        type(form, R.id.et_register_user, "李四");
        String code = sendCode(form, R.id.et_register_user_phone, R.id.regist_send_yzm, PHONE);
        // FragmentPagerAdapter tags its fragments "android:switcher:" plus pager id and position;
        // the page-1 fragment holds the countdown field.
        countdownEnds(reg.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.regist_pager + ":1"),
                form.findViewById(R.id.regist_send_yzm));
        // sendCode clears the stored code first, so this returns the newly issued code.
        code = sendCode(form, R.id.et_register_user_phone, R.id.regist_send_yzm, PHONE); // a new code
        smsRefused(reg.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.regist_pager + ":1"),
                form.findViewById(R.id.regist_send_yzm));
        type(form, R.id.et_login_yzm, code);
        type(form, R.id.et_regist_pwd, "abc123");
        BackendServer.Action register = action("RegisterPerson");
        server.on("RegisterPerson", p -> BackendServer.fail("系统繁忙"));
        form.findViewById(R.id.btn_regist).performClick();
        waitFor("the refusal", () -> "注册失败".equals(toast()));
        // A refused registration must not leave the screen.
        assertNull(shadowOf(reg).peekNextStartedActivity());
        server.on("RegisterPerson", register);
        form.findViewById(R.id.btn_regist).performClick();
        waitFor("the registration", () -> shadowOf(reg).peekNextStartedActivity() != null);
        LoginActivity login = next(reg, LoginActivity.class);
        assertTrue(logIn(login, PHONE, "abc123") instanceof CMainActivity);

        // the phone check's answer comes after the user has left the registration screen
        ActivityController<ResgiterActivity> left = Robolectric.buildActivity(ResgiterActivity.class).setup();
        View page = pageView(left.get(), R.id.regist_pager, 0);
        CountDownLatch held = hold("IsMobileRe");
        type(page, R.id.et_register_user_phone, PHONE);
        page.findViewById(R.id.regist_send_yzm).performClick();
        later(10);
        left.pause().stop().destroy();
        held.countDown();
        settle();
    }

    /**
     * Resets a dealer's password. It checks an unregistered number, the resend, the local input
     * checks and one refused reset, then logs in with the old and the new password.
     */
    @Test
    public void forgottenPasswordIsReplacedByTheNewOne() throws Exception {
        dealer(PHONE, "abc123", "北京汽贸");
        RevisePasswordActivity revise = open(RevisePasswordActivity.class);
        type(revise, R.id.et_revise_user_phone, "13899999999");
        click(revise, R.id.but_send_yzm);
        settle();
        later(1000);
        // An unknown number is answered with the not-registered toast once a second has passed.
        assertEquals("该手机号未注册", toast());
        String code = sendCode(revise.getWindow().getDecorView(), R.id.et_revise_user_phone, R.id.but_send_yzm, PHONE);
        countdownEnds(revise, revise.findViewById(R.id.but_send_yzm));
        code = sendCode(revise.getWindow().getDecorView(), R.id.et_revise_user_phone, R.id.but_send_yzm, PHONE); // a new code
        smsRefused(revise, revise.findViewById(R.id.but_send_yzm));
        type(revise, R.id.et_revise_yzm, code);
        type(revise, R.id.et_revise_pwd, "x");
        click(revise, R.id.btn_revise);
        // A one-character password fails the six-character minimum.
        assertEquals("密码至少六位", toast());
        type(revise, R.id.et_revise_pwd, "new456");
        type(revise, R.id.et_revise_yzm, "123456");
        click(revise, R.id.btn_revise);
        // A code other than the issued one is refused with the code-format toast.
        assertEquals("验证码格式错误", toast());
        type(revise, R.id.et_revise_yzm, code);
        BackendServer.Action reset = action("ForgetPwd");
        server.on("ForgetPwd", p -> BackendServer.fail("系统繁忙"));
        click(revise, R.id.btn_revise);
        // A refused reset shows the generic network toast and stays on the screen.
        waitFor("the refused reset", () -> "网络异常".equals(toast()));
        assertNull(shadowOf(revise).peekNextStartedActivity());
        server.on("ForgetPwd", reset);
        click(revise, R.id.btn_revise);
        waitFor("the reset", () -> shadowOf(revise).peekNextStartedActivity() != null);
        LoginActivity login = next(revise, LoginActivity.class);
        // After the reset the old password no longer logs in; the new one opens the dealer's
        // MainActivity.
        assertNull(logIn(login, PHONE, "abc123"));
        assertTrue(logIn(login, PHONE, "new456") instanceof MainActivity);
    }
}
