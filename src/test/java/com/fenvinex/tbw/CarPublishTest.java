/*
 * Drives the car-publishing screens and the dealer's car library end to end under Robolectric,
 * against the in-process BackendServer held in server. Each test seeds dealers and car sources
 * into the server store, logs in, opens screens and walks picker activities started for a result.
 * Each child's result is answered back into its parent, innermost first. The tests then check
 * toasts, screen text and the rows the server stored. The store is read and written only inside
 * synchronized blocks on it, since the app's requests reach it from other threads. Helpers at the
 * bottom make an action fail once, seed cars, deliver camera or album photos and pull the library
 * list.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvinex.tbw.activity.AudiActivity;
import com.fenvinex.tbw.activity.CarLibActivity;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.activity.CarlibInfoActivity;
import com.fenvinex.tbw.activity.ChooseInColorActivity;
import com.fenvinex.tbw.activity.ChooseOutColorActivity;
import com.fenvinex.tbw.activity.ColorInput;
import com.fenvinex.tbw.activity.CustomActivity;
import com.fenvinex.tbw.activity.DialogSendCarTitleActivity;
import com.fenvinex.tbw.activity.ModelActivity;
import com.fenvinex.tbw.activity.MoneyEditAcitvity;
import com.fenvinex.tbw.activity.NormsActivity;
import com.fenvinex.tbw.activity.PublishCarActivity;
import com.fenvinex.tbw.activity.SendCarActivity;
import com.fenvinex.tbw.activity.SendCarBrandActivity;
import com.fenvinex.tbw.activity.SendCarChooseColorActivity;
import com.fenvinex.tbw.activity.SendCarCustomActivity;
import com.fenvinex.tbw.activity.SendColorInput;
import com.fenvinex.tbw.albc.ChattingOperationCustomSample;
import com.fenvinex.tbw.bean.MyCarSourListEntity;
import com.fenvinex.tbw.interfaces.ISelectContactListener;
import com.fenvinex.tbw.manager.SPManager;
import com.fenvinex.tbw.util.HeadImageUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing car sources (SendCarActivity and its pickers) and the dealer's car library. */
public class CarPublishTest extends AppTest {

    /**
     * Covers the full publish path from the library: spec, brand, series and model, price,
     * colours, location, bargain flag, configuration text and two photos. A send fails once and
     * succeeds on retry. The test then checks every stored field, the uploaded bytes, the
     * refreshed list and the detail intent.
     */
    @Test
    public void publishFromTheLibrary() throws Exception {
        String uid = dealer("13800000001", "123456", "北京车行");
        car(uid, "奥迪Q7", "2016款 45 TFSI 技术型");
        loggedIn(uid, "B");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.self_ll);
        settle();
        click(main, R.id.ll_my_car_lib);
        CarLibActivity lib = next(main, CarLibActivity.class);
        // The library rows arrive from the server asynchronously, so the screen is used only once
        // at least one row is listed.
        waitFor("the library", () -> rows(lib) > 0);
        click(lib, R.id.btn_fabucar);
        // The publish screen is not started at once by the click; noAnswerFromTheServerIsNoCrash
        // shows nothing starts when the server gives no answer, so the test waits for the start
        // before calling next.
        waitFor("the publish screen", () -> shadowOf(lib).peekNextStartedActivity() != null);
        SendCarActivity send = next(lib, SendCarActivity.class);

        click(send, R.id.choose_norms);
        NormsActivity norms = nextForResult(send, NormsActivity.class);
        tap(norms, "中规");
        answer(send, norms);
        click(send, R.id.choose_cartype);
        SendCarBrandActivity brand = nextForResult(send, SendCarBrandActivity.class);
        tap(brand, "宝马");
        // After spec 中规 the brand list holds five entries, each brand once even when it has
        // several models of that spec.
        assertEquals("the five brands with models of 中规, each listed once", 5, brand.<AdapterView<?>>findViewById(R.id.brandSelect_lv).getCount());
        // Tapping a brand starts the series picker, and tapping a series starts the model picker,
        // each for a result.
        AudiActivity series = nextForResult(brand, AudiActivity.class);
        tap(series, "宝马X5");
        ModelActivity model = nextForResult(series, ModelActivity.class);
        tap(model, "2016款 xDrive35i 典雅型");
        // Results are answered innermost first: model into series, series into brand, then brand
        // into the publish screen, which is what fills its model row.
        answer(series, model);
        answer(brand, series);
        // The brand picker hands back the chosen model's price as the MONEY extra before any price
        // is typed.
        assertEquals("80.60", shadowOf(brand).getResultIntent().getStringExtra("MONEY"));
        answer(send, brand);
        click(send, R.id.choose_price);
        MoneyEditAcitvity money = nextForResult(send, MoneyEditAcitvity.class);
        // 75.5 passes the price check that rejects 0, 012, 1.2.3 and abc in
        // publishFromTheCarTabNeedsCertificationAndEveryField.
        type(money, R.id.carPrise_edit, "75.5");
        click(money, R.id.title_Right);
        answer(send, money);
        click(send, R.id.choose_color);
        SendCarChooseColorActivity in = nextForResult(send, SendCarChooseColorActivity.class);
        tap(in, "米色");
        // Picking an interior colour chains straight into the exterior picker, and the two come
        // back joined as 米色/白色.
        ChooseOutColorActivity out = nextForResult(in, ChooseOutColorActivity.class);
        tap(out, "白色");
        answer(in, out);
        answer(send, in);
        click(send, R.id.choose_location);
        pickCity(send, "上海", "上海");
        click(send, R.id.choose_bargain_price);
        // The bargain flag asks for confirmation; confirming it is what stores IsSpecialOffer as
        // True.
        yes();
        type(send, R.id.configuration_information, "全景天窗");
        byte[] photo1 = photo(send, R.id.sendcar_add, false);
        // The album picture is 1000 px wide and is shown 250 px wide, the same scaling as a camera
        // picture.
        assertEquals("the album's 1000 px photo is read scaled down, as the camera's", 250, shown(send, R.id.sendcar_add).getWidth());
        byte[] photo2 = photo(send, R.id.sendcar_add1, true);
        assertEquals("SendCarActivity: [返回] [规格] [中规] [车型] [2016款 xDrive35i 典雅型] [价格] [75.5万元] [颜色] [米色/白色] [车辆所在地] [上海] [全景天窗] [发布]", screen(send));
        // the spec picked again blanks the model, which is to be picked again before the car is sent
        click(send, R.id.choose_norms);
        norms = nextForResult(send, NormsActivity.class);
        tap(norms, "中规");
        answer(send, norms);
        assertEquals("", text(send, R.id.sendcar_cartype));
        // With the model blanked, sending is refused with the incomplete-form toast and nothing is
        // posted.
        click(send, R.id.carsend_send);
        assertEquals("请填写完整！", toast());
        click(send, R.id.choose_cartype);
        pickModel(send, "宝马", "宝马X5", "2016款 xDrive35i 典雅型");
        // The first ReleaseOptions post gets no answer, so the failure toast shows and the screen
        // stays open for a retry.
        failOnce("ReleaseOptions");
        click(send, R.id.carsend_send);
        waitFor("the failure", () -> "添加失败".equals(toast()));
        assertFalse(send.isFinishing());

        click(send, R.id.carsend_send);
        waitFor("the answer", send::isFinishing);
        assertEquals("添加成功", toast());
        // cars() is oldest first, so index 0 is the seeded Audi and index 1 is the car just
        // published.
        Map<String, Object> car = cars().get(1);
        assertEquals("宝马X5 2016款 xDrive35i 典雅型", car.get("Title"));
        // The IDs come from the pickers: brand 2, series 202, model 20201, spec 中规 as SourceTypeID
        // 1, and 上海 as location 201. A new car starts with ReadCount 0.
        assertEquals("[宝马, 2, 宝马X5, 202, 20201, 75.5, 米色, 白色, 中规, 1, 上海, 201, True, 全景天窗, 0]",
                String.valueOf(Arrays.asList(car.get("BrandName"), car.get("BrandID"), car.get("CarsName"), car.get("CarsID"),
                        car.get("CarsTypeID"), car.get("Price"), car.get("InsideColor"), car.get("OutsideColor"), car.get("SourceType"),
                        car.get("SourceTypeID"), car.get("CarLocationName"), car.get("CarLocationID"), car.get("IsSpecialOffer"),
                        car.get("Config"), car.get("ReadCount"))));
        // The store is locked while reading media, since upload threads write it.
        synchronized (server.store()) {
            // The uploaded bytes match the PNG the photo helper wrote byte for byte, so each
            // upload reaches the store unaltered under the key taken from its thumb URL.
            assertArrayEquals(photo1, server.store().media.get(key(car.get("img1thumb"))));
            assertArrayEquals(photo2, server.store().media.get(key(car.get("img2thumb"))));
        }
        // The car's main thumbnail is its first photo's thumbnail.
        assertEquals(car.get("img1thumb"), car.get("imgThumb"));

        // A pull down reloads the library newest first, so the new car heads the list above the
        // seeded one.
        pull(lib, true);
        assertEquals("CarLibActivity: [返回] [编辑] [宝马X5 2016款 xDrive35i 典雅型] [上海] [75.5万元] [0浏览]"
                + " [奥迪Q7 2016款 45 TFSI 技术型] [北京市] [50万元] [0浏览] [发布车源]", screen(lib));
        tap(lib, "宝马X5 2016款 xDrive35i 典雅型");
        // Tapping a row starts the detail with the stored car's ID as carSourID.
        assertEquals(car.get("ID"), shadowOf(lib).getNextStartedActivity().getStringExtra("carSourID"));
    }

    /**
     * Publishing from the car tab is refused while the dealer is uncertified. It then checks the
     * price field's format rules and the two ways a photo upload fails: no token, or a token the
     * upload service does not know.
     */
    @Test
    public void publishFromTheCarTabNeedsCertificationAndEveryField() throws Exception {
        String uid = dealer("13800000002", "123456", "上海车行");
        synchronized (server.store()) {
            // An empty GalleryPhotosImg makes the app refuse with the certification toast; any
            // non-empty value, such as d, lets the publish screen open.
            server.store().user(uid).GalleryPhotosImg = "";
        }
        loggedIn(uid, "B");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.forum_ll);
        settle();
        click(main, R.id.sendcar);
        waitFor("the certification", () -> "您尚未认证，认证后方可发布!".equals(toast()));
        assertNull(shadowOf(main).getNextStartedActivity());
        synchronized (server.store()) {
            server.store().user(uid).GalleryPhotosImg = "d";
        }
        click(main, R.id.sendcar);
        waitFor("the publish screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        SendCarActivity send = next(main, SendCarActivity.class);
        // Opened from this tab the screen carries TAG 1; noAnswerFromTheServerIsNoCrash opens TAG
        // 2 with an ID, which loads an existing car instead.
        assertEquals("1", send.getIntent().getStringExtra("TAG"));

        click(send, R.id.choose_cartype);
        // The model picker needs a spec first, so this click only toasts.
        assertEquals("请先选择规格", toast());
        click(send, R.id.carsend_send);
        assertEquals("请填写完整！", toast());
        click(send, R.id.choose_price);
        MoneyEditAcitvity money = nextForResult(send, MoneyEditAcitvity.class);
        click(money, R.id.title_Right);
        assertEquals("内容不能为空！", toast());
        // Rejected in turn: zero, a leading zero, two dots and letters; each gets the format
        // toast.
        for (String bad : new String[] {"0", "012", "1.2.3", "abc"}) {
            type(money, R.id.carPrise_edit, bad);
            click(money, R.id.title_Right);
            assertEquals(bad, "格式不对", toast());
        }
        // No rejected price closes the price screen.
        assertFalse(money.isFinishing());
        // a photo picked when no upload token came fails
        failOnce("QnToke");
        click(send, R.id.sendcar_add);
        settle();
        pickPhoto(send, false);
        waitFor("the failed upload", () -> "照片1上传失败".equals(toast()));
        // Clears the toast so the next wait matches a new failure rather than this one.
        ShadowToast.reset();
        // an upload with a token the upload service does not know fails
        loadToken(send, R.id.sendcar_add);
        synchronized (server.store()) {
            server.store().tokens.clear();
        }
        pickPhoto(send, false);
        waitFor("the failed upload", () -> "照片1上传失败".equals(toast()));
        // A failed upload leaves the second photo slot hidden, while photo() treats that slot
        // turning visible as success.
        assertEquals(View.GONE, send.findViewById(R.id.sendcar_add1).getVisibility());
        synchronized (server.store()) {
            // Neither failure stored any car photo under the carsource/ prefix.
            assertTrue(server.store().media.keySet().stream().noneMatch(k -> k.startsWith("carsource/")));
        }
    }

    /**
     * Custom colours: an empty custom colour is refused, and typed interior and exterior colours
     * reach the publish screen joined by a slash. It also covers a listed interior with a typed
     * exterior.
     */
    @Test
    public void customColours() throws Exception {
        loggedIn(dealer("13800000003", "123456", "北京车行"), "B");
        SendCarActivity send = open(SendCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendCarActivity.class).putExtra("TAG", "1"));
        // a typed interior and a typed exterior colour
        click(send, R.id.choose_color);
        SendCarChooseColorActivity in = nextForResult(send, SendCarChooseColorActivity.class);
        // The custom interior screen, once filled, starts the exterior picker itself, so the chain
        // is four screens deep.
        click(in, R.id.in_custom);
        SendCarCustomActivity custom = nextForResult(in, SendCarCustomActivity.class);
        click(custom, R.id.custom1_sure);
        assertEquals("自定义颜色不能为空，请输入", toast());
        type(custom, R.id.custom1_edit, "香槟色");
        click(custom, R.id.custom1_sure);
        ChooseOutColorActivity out = nextForResult(custom, ChooseOutColorActivity.class);
        click(out, R.id.custom);
        ColorInput input = nextForResult(out, ColorInput.class);
        click(input, R.id.title_Right);
        assertEquals("内容不能为空！", toast());
        type(input, R.id.carPrise_edit, "珠光白");
        click(input, R.id.title_Right);
        // Answers go back up all four levels, innermost first, before the publish screen shows the
        // pair.
        answer(out, input);
        answer(custom, out);
        answer(in, custom);
        answer(send, in);
        assertEquals("香槟色/珠光白", text(send, R.id.sendcar_color));
        // a listed interior and a typed exterior colour
        click(send, R.id.choose_color);
        in = nextForResult(send, SendCarChooseColorActivity.class);
        tap(in, "黑色");
        out = nextForResult(in, ChooseOutColorActivity.class);
        click(out, R.id.custom);
        input = nextForResult(out, ColorInput.class);
        type(input, R.id.carPrise_edit, "哑光灰");
        click(input, R.id.title_Right);
        answer(out, input);
        answer(in, out);
        answer(send, in);
        assertEquals("黑色/哑光灰", text(send, R.id.sendcar_color));
        // Using a typed colour leaves isCustomColor set to 1 in the shared preferences.
        assertEquals("1", SPManager.getString(send, "isCustomColor", null));
    }

    /**
     * Paging in the library: the first page holds 10 of 12 cars and a pull up loads the rest. A
     * failed or offline load does not move the page on, and 编辑 and 完成 each reload page 1 with the
     * newest car first.
     */
    @Test
    public void libraryPagesAndOpensACar() throws Exception {
        String uid = dealer("13800000004", "123456", "北京车行");
        for (int i = 1; i <= 12; i++) car(uid, "奥迪Q7", "第" + i + "辆");
        loggedIn(uid, "B");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.self_ll);
        settle();
        click(main, R.id.ll_my_car_lib);
        CarLibActivity lib = next(main, CarLibActivity.class);
        waitFor("the first page", () -> rows(lib) == 10);
        // Newest first: the top row after loading is the twelfth car seeded.
        assertEquals("奥迪Q7 第12辆", text(lib, R.id.car_lib_carname));
        // Pull up appends page 2 (12 rows); a second pull keeps 12, and a third reports everything
        // loaded.
        pull(lib, false);
        assertEquals(12, rows(lib));
        pull(lib, false);
        assertEquals(12, rows(lib));
        pull(lib, false);
        assertEquals("全部数据已加载完", toast());
        tap(lib, "奥迪Q7 第1辆");
        CarYuanInfoActivity info = next(lib, CarYuanInfoActivity.class);
        waitFor("the detail", () -> text(info, R.id.title).equals("奥迪Q7 第1辆"));
        // A pull down drops back to page 1 with 10 rows.
        pull(lib, true);
        assertEquals(10, rows(lib));
        // a pull up without answer, or offline, leaves page 2 to the next pull up
        BackendServer.Action saved = action("MyCarSourList");
        down("MyCarSourList");
        // With no answer, and then offline, the pull up loads nothing; the next pull up still gets
        // page 2, so failed loads do not advance the page count.
        pull(lib, false);
        server.on("MyCarSourList", saved);
        online(false);
        pull(lib, false);
        online(true);
        pull(lib, false);
        assertEquals("page 2 again after a pull down", 12, rows(lib));
        // A pull down with no answer keeps the 12 rows, and the following pull up does not append
        // page 2 a second time.
        down("MyCarSourList");
        pull(lib, true);
        server.on("MyCarSourList", saved);
        pull(lib, false);
        assertEquals("no page twice after a pull down without answer", 12, rows(lib));
        // 编辑 and 完成 reload page 1: a tap opens the car of its row
        String newest = car(uid, "奥迪Q7", "第13辆");
        click(lib, R.id.car_lib_finish);
        waitFor("page 1 in edit mode", () -> rows(lib) == 10);
        click(lib, R.id.car_lib_finish);
        waitFor("page 1 again", () -> rows(lib) == 10);
        tap(lib, "奥迪Q7 第13辆");
        // The tap on the top row opens the new car's ID, so the rows and the IDs behind them were
        // reloaded together.
        assertEquals(newest, started(lib, CarYuanInfoActivity.class).getStringExtra("carSourID"));
    }

    /**
     * Edit mode in the library covers empty selection, ticks dropped by a refresh, the one-car
     * rule for editing and a two-car delete. It also covers a delete refused because the car is
     * already gone, and an edit whose update fails once before it succeeds.
     */
    @Test
    public void libraryDeletesAndEdits() throws Exception {
        String uid = dealer("13800000005", "123456", "北京车行");
        for (int i = 1; i <= 4; i++) car(uid, "奥迪Q7", "第" + i + "辆");
        loggedIn(uid, "B");
        CarLibActivity lib = open(CarLibActivity.class);
        waitFor("the list", () -> rows(lib) == 4);
        // car_lib_finish toggles edit mode and reloads the list, so the test waits for the rows
        // again.
        click(lib, R.id.car_lib_finish);
        waitFor("the list in edit mode", () -> rows(lib) == 4);
        click(lib, R.id.remove);
        assertEquals("请选择", toast());
        // a tick that a pull down takes off the rows is forgotten
        tap(lib, "奥迪Q7 第3辆");
        pull(lib, true);
        tap(lib, "奥迪Q7 第4辆");
        tap(lib, "奥迪Q7 第2辆");
        // Editing needs exactly one tick, and two are set.
        click(lib, R.id.alter);
        assertEquals("有且只能选择一个进行修改", toast());
        click(lib, R.id.remove);
        yes();
        // Only the two ticked cars are deleted, leaving the third and first on screen and two rows
        // on the server.
        waitFor("the deletion", () -> rows(lib) == 2);
        assertEquals("删除成功", toast());
        assertEquals("CarLibActivity: [返回] [完成] [奥迪Q7 第3辆] [北京市] [50万元] [0浏览] [奥迪Q7 第1辆] [北京市] [50万元] [0浏览] [修改] [删除]", screen(lib));
        assertEquals(2, cars().size());
        // a car deleted meanwhile elsewhere
        tap(lib, "奥迪Q7 第1辆");
        synchronized (server.store()) {
            // Index 0 of the oldest-first table is now the first car, the one just ticked, so the
            // server refuses its deletion.
            server.store().table("cars").remove(0);
        }
        click(lib, R.id.remove);
        yes();
        waitFor("the refusal", () -> "服务器异常，删除失败".equals(toast()));
        // A refused delete leaves the rows as they were.
        assertEquals(2, rows(lib));
        tap(lib, "奥迪Q7 第1辆");
        pull(lib, true);
        assertEquals("it is gone from a later read", 1, rows(lib));
        // edit the car left
        tap(lib, "奥迪Q7 第3辆");
        click(lib, R.id.alter);
        // Editing passes the car's ID, and the publish screen loads the car's stored fields
        // asynchronously into its rows.
        Intent edit = shadowOf(lib).peekNextStartedActivity();
        assertEquals(cars().get(0).get("ID"), edit.getStringExtra("ID"));
        SendCarActivity send = next(lib, SendCarActivity.class);
        waitFor("the car's details", () -> text(send, R.id.sendcar_cartype).equals("第3辆"));
        assertEquals("[中规, 50万元, 北京市]", Arrays.asList(text(send, R.id.sendcar_norms), text(send, R.id.sendCar_price),
                text(send, R.id.sendcar_location)).toString());
        click(send, R.id.choose_price);
        MoneyEditAcitvity money = nextForResult(send, MoneyEditAcitvity.class);
        type(money, R.id.carPrise_edit, "48.8");
        click(money, R.id.title_Right);
        answer(send, money);
        // The first UpdateCar post gets no answer; the screen stays open and a second send
        // succeeds.
        failOnce("UpdateCar");
        click(send, R.id.carsend_send);
        waitFor("the failure", () -> "修改失败".equals(toast()));
        assertFalse(send.isFinishing());
        click(send, R.id.carsend_send);
        waitFor("the update", send::isFinishing);
        assertEquals("修改成功", toast());
        // A successful update starts the library again.
        next(send, CarLibActivity.class);
        Map<String, Object> car = cars().get(0);
        // Only the price changed; title and colours keep their stored values.
        assertEquals("[48.8, 奥迪Q7 第3辆, 米色, 白色]", Arrays.asList(car.get("Price"), car.get("Title"), car.get("InsideColor"), car.get("OutsideColor")).toString());
    }

    /**
     * With the p2p_carlib extra, the library is a picker for the chat. It shows no edit or publish
     * buttons, and a tap hands the row and 1 to the chat's listener, then closes.
     */
    @Test
    public void chatPicksACarFromTheLibrary() throws Exception {
        String uid = dealer("13800000006", "123456", "北京车行");
        car(uid, "奥迪Q7", "第1辆");
        String second = car(uid, "奥迪Q7", "第2辆");
        loggedIn(uid, "B");
        ISelectContactListener chat = ChattingOperationCustomSample.selectContactListener;
        final Object[] picked = new Object[2];
        // The static listener is replaced by a recorder and restored in finally, so later tests
        // see the original.
        ChattingOperationCustomSample.selectContactListener = (obj, num) -> { picked[0] = obj; picked[1] = num; };
        try {
            CarLibActivity lib = open(CarLibActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarLibActivity.class).putExtra("p2p_carlib", "p2p_carlib"));
            tap(lib, "奥迪Q7 第2辆");
            assertEquals("CarLibActivity: [返回] [奥迪Q7 第2辆] [北京市] [50万元] [0浏览] [奥迪Q7 第1辆] [北京市] [50万元] [0浏览]", screen(lib));
            assertEquals(second, ((MyCarSourListEntity.MyCarSourListData) picked[0]).getID());
            assertEquals(1, picked[1]);
            assertTrue(lib.isFinishing());
        } finally {
            ChattingOperationCustomSample.selectContactListener = chat;
        }
    }

    /**
     * Smaller screens that start nothing: the gender toggle, the title dialog's blank check and
     * quit code, and the library detail with its two failure paths. It ends with the two colour
     * inputs and their result codes.
     */
    @Test
    public void screensNothingStarts() throws Exception {
        PublishCarActivity publish = open(PublishCarActivity.class);
        click(publish, R.id.sex_choose_nv);
        assertEquals(R.drawable.user_chooseon, shadowOf(publish.findViewById(R.id.sex_choose_nv).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.user_chooseoff, shadowOf(publish.findViewById(R.id.sex_choose_nan).getBackground()).getCreatedFromResId());

        DialogSendCarTitleActivity title = open(DialogSendCarTitleActivity.class);
        // A title of only spaces counts as empty and shows the error instead of returning.
        type(title, R.id.et_dialog_editname, "  ");
        click(title, R.id.btn_dialog_ask_ok);
        assertEquals(View.VISIBLE, title.findViewById(R.id.name_null_error).getVisibility());
        type(title, R.id.et_dialog_editname, "宝马X5 现车");
        click(title, R.id.btn_dialog_ask_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(title).getResultCode());
        assertEquals("宝马X5 现车", shadowOf(title).getResultIntent().getStringExtra(DialogSendCarTitleActivity.EDIT_NAME_NAME));
        title = open(DialogSendCarTitleActivity.class);
        click(title, R.id.btn_dialog_ask_quit);
        // Quitting the dialog returns result code 10000, not RESULT_CANCELED.
        assertEquals(10000, shadowOf(title).getResultCode());

        String uid = dealer("13800000007", "123456", "北京车行");
        String id = car(uid, "奥迪Q7", "第1辆");
        CarlibInfoActivity info = open(CarlibInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarlibInfoActivity.class).putExtra("ID", id));
        waitFor("the detail", () -> text(info, R.id.carlib_title).length() > 0);
        // The publish date is stripped before comparing, so the expected text does not depend on
        // the day the test runs.
        assertEquals("CarlibInfoActivity: [返回] [奥迪Q7 第1辆] [张三] [北京市] [50万元] [外色：白色] [内色：米色] [发布日期：] [规格：中规] [配置：]",
                screen(info).replaceAll("发布日期：[-0-9]+", "发布日期："));
        // An ID the server holds no car for gets the same refusal toast as a failed request.
        open(CarlibInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarlibInfoActivity.class).putExtra("ID", "9"));
        waitFor("the refusal", () -> "服务器异常，获取数据失败".equals(toast()));
        ShadowToast.reset();
        failOnce("CarSourDetail");
        open(CarlibInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarlibInfoActivity.class).putExtra("ID", id));
        waitFor("the failure", () -> "服务器异常，获取数据失败".equals(toast()));

        // SendColorInput chains into the exterior picker and returns result code 1 with both
        // colours.
        SendColorInput input = open(SendColorInput.class);
        type(input, R.id.carPrise_edit, "香槟色");
        click(input, R.id.title_Right);
        ChooseOutColorActivity out = nextForResult(input, ChooseOutColorActivity.class);
        tap(out, "白色");
        answer(input, out);
        assertEquals(1, shadowOf(input).getResultCode());
        assertEquals("香槟色 白色", shadowOf(input).getResultIntent().getStringExtra("color") + " " + shadowOf(input).getResultIntent().getStringExtra("outColor"));

        CustomActivity custom = open(CustomActivity.class);
        click(custom, R.id.custom1_sure);
        assertEquals("自定义颜色不能为空，请输入", toast());
        type(custom, R.id.custom1_edit, "珠光白");
        click(custom, R.id.custom1_sure);
        assertEquals(1, shadowOf(custom).getResultCode());
        assertEquals("珠光白", shadowOf(custom).getResultIntent().getStringExtra("color"));
    }

    /**
     * With six server actions giving no answer, the library keeps its rows and the publish button
     * starts nothing. The edit screen and colour pickers only show failures or empty lists, and an
     * offline library recovers on the first pull down once online.
     */
    @Test
    public void noAnswerFromTheServerIsNoCrash() throws Exception {
        String uid = dealer("13800000008", "123456", "北京车行");
        for (int i = 1; i <= 2; i++) car(uid, "奥迪Q7", "第" + i + "辆");
        loggedIn(uid, "B");
        CarLibActivity lib = open(CarLibActivity.class);
        waitFor("the list", () -> rows(lib) == 2);
        click(lib, R.id.car_lib_finish);
        waitFor("the list in edit mode", () -> rows(lib) == 2);
        tap(lib, "奥迪Q7 第1辆");
        // The list action is saved so the offline part can put it back.
        BackendServer.Action listed = action("MyCarSourList");
        for (String action : new String[] {"MyCarSourList", "DeleCar", "IsUserRZ", "CarSourDetail", "InsdeColor", "OutsideColor"}) {
            down(action);
        }
        click(lib, R.id.remove);
        yes();
        waitFor("the failure", () -> "服务器异常，删除失败".equals(toast()));
        pull(lib, true);
        pull(lib, false);
        assertEquals("the rows stay", 2, rows(lib));
        assertEquals(2, cars().size());
        // Leaving edit mode, the publish button starts nothing while IsUserRZ gives no answer.
        click(lib, R.id.car_lib_finish);
        settle();
        click(lib, R.id.btn_fabucar);
        settle();
        assertNull(shadowOf(lib).getNextStartedActivity());
        ShadowToast.reset();
        // TAG 2 with an ID loads that car to edit; with CarSourDetail down only the failure toast
        // shows.
        open(SendCarActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendCarActivity.class)
                .putExtra("TAG", "2").putExtra("ID", last("cars")));
        waitFor("the failure", () -> "获取数据失败".equals(toast()));
        // the colour pickers open with no colours listed
        for (Class<? extends Activity> c : Arrays.asList(ChooseInColorActivity.class, ChooseOutColorActivity.class, SendCarChooseColorActivity.class)) {
            Activity picker = open(c);
            settle();
            assertEquals(c.getSimpleName(), 0, find(picker.getWindow().getDecorView(), ListView.class, null).getCount());
        }
        // the library opened offline lists the cars at the first pull down with a network
        online(false);
        CarLibActivity offline = open(CarLibActivity.class);
        assertEquals("请检查网络", toast());
        online(true);
        server.on("MyCarSourList", listed);
        pull(offline, true);
        assertEquals(2, rows(offline));
    }

    // ---- helpers ----

    /** Makes the stand-in answer the next post of action with HTTP 500 (no answer for the app), then as before. */
    private void failOnce(String action) throws Exception {
        // The current action is captured first, so every post after the failing one is answered
        // exactly as before.
        BackendServer.Action a = action(action);
        AtomicBoolean failed = new AtomicBoolean();
        server.on(action, p -> {
            // compareAndSet lets only one post fail even if two arrive at once on different
            // threads.
            if (failed.compareAndSet(false, true)) throw new Exception("down");
            return a.answer(p);
        });
    }

    /** The picture a photo slot shows. */
    private static Bitmap shown(Activity a, int slot) {
        // Assumes the slot's drawable is a BitmapDrawable, which holds once a picked photo has
        // been set.
        return ((BitmapDrawable) a.<ImageView>findViewById(slot).getDrawable()).getBitmap();
    }

    /** Publishes a car source of a dealer through ReleaseOptions; returns its id. */
    private String car(String uid, String series, String model) throws Exception {
        // Seeds an Audi of series 102 and model 10201 at price 50, which the library renders as
        // 50万元 in 北京市, with 米色 inside and 白色 outside.
        return car(uid, "CarsName", series, "CarsID", "102", "CarsTypeName", model, "CarsTypeID", "10201", "BrandName", "奥迪",
                "BrandID", "1", "Price", "50", "InsideColor", "米色", "OutsideColor", "白色", "IsSpecialOffer", "False",
                "Config", "", "CarLocationName", "北京市", "Img1", "http://img-cdn.example/carsource/x");
    }

    /** The car sources stored, oldest first. */
    private List<Map<String, Object>> cars() {
        synchronized (server.store()) {
            // Copies the table under the lock so the caller can read it after the lock is
            // released.
            return new ArrayList<Map<String, Object>>(server.store().table("cars"));
        }
    }

    /** The media key of an image URL the app stores. */
    private static String key(Object url) {
        // Strips the image host prefix, leaving the path the media map is keyed by, such as
        // carsource/....
        return ((String) url).replace("http://img-cdn.example/", "");
    }

    /** Adds a photo to a slot: the camera or the album answers with a new picture; returns its bytes. */
    private byte[] photo(Activity a, int slot, boolean camera) throws Exception {
        loadToken(a, slot);
        byte[] bytes = pickPhoto(a, camera);
        // Success is seen as the next slot turning visible: slot sendcar_add reveals sendcar_add1,
        // and any other slot is taken to reveal sendcar_add2.
        View next = a.findViewById(slot == R.id.sendcar_add ? R.id.sendcar_add1 : R.id.sendcar_add2);
        waitFor("the upload", () -> next.getVisibility() == View.VISIBLE);
        return bytes;
    }

    /** Taps a photo slot, and lets the upload token it asks for arrive. */
    private void loadToken(Activity a, int slot) throws Exception {
        // The token count is taken before the click, so the wait sees a newly issued token rather
        // than an earlier one.
        int issued = server.store().tokens.size();
        click(a, slot);
        waitFor("the upload token", () -> {
            synchronized (server.store()) {
                return server.store().tokens.size() > issued;
            }
        });
        settle();
    }

    /** Picks the camera or the album in the photo popup, and answers with a new picture as they would. */
    private static byte[] pickPhoto(Activity a, boolean camera) throws Exception {
        // The camera path writes to the file the app named in HeadImageUtils.imageUriFromCamera
        // and answers with no data; the album path writes a cache file and answers with its Uri.
        popup(camera ? R.id.btn_take_photo : R.id.btn_pick_photo);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        File file = camera ? new File(HeadImageUtils.imageUriFromCamera.getPath())
                : File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        FileOutputStream os = new FileOutputStream(file);
        // A 1000 by 600 PNG, large enough that the app has to scale it down to 250 px wide.
        Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
        // The bytes are read back from the file, so the caller compares the exact upload with what
        // was written.
        return Files.readAllBytes(file.toPath());
    }

    /** The number of cars the library lists. */
    private static int rows(CarLibActivity lib) {
        return count(list(lib, R.id.car_lib_Lv));
    }

    /** Pulls the library's list down from the top (or up from the bottom) and lets it reload. */
    private static void pull(CarLibActivity lib, boolean down) throws Exception {
        // Settles after the pull so the reload's answer has arrived before rows are counted.
        pull(lib.<PullToRefreshListView>findViewById(R.id.car_lib_Lv), down);
        settle();
    }
}
