/*
 * Runs the friend and chat screens end to end under Robolectric against an in-process backend.
 * Each test seeds users, friendships, car sources and find-car requests through posts or direct
 * store edits, logs one side in, opens activities, and checks rendered rows, button labels, toasts
 * and started intents. Server actions are replaced with server.on to count posts, to return plain
 * text or failures, or are taken down, so screens are also checked on answers they cannot read.
 * Asynchronous loads are awaited with waitFor or settle before asserting, and store edits run
 * inside synchronized blocks on server.store(). Helpers at the end build friendships, render the
 * contact list as text and probe reused list rows.
 */
package com.fenvinex.tbw;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ChattingActivity;
import com.fenvinex.tbw.activity.CarLibActivity;
import com.fenvinex.tbw.activity.CarSellerHomeWorkerActityextends;
import com.fenvinex.tbw.activity.CarYuanInfoActivity;
import com.fenvinex.tbw.activity.ContactsActivity;
import com.fenvinex.tbw.activity.DialogEditNameActivity;
import com.fenvinex.tbw.activity.FindAllCarLibInfoActivity;
import com.fenvinex.tbw.activity.FindCarActivity;
import com.fenvinex.tbw.activity.FriendInfoActivity;
import com.fenvinex.tbw.activity.GroupChatActivity;
import com.fenvinex.tbw.activity.NewFriendListActivity;
import com.fenvinex.tbw.activity.SearchFriendActivity;
import com.fenvinex.tbw.activity.SelectContactToSendCardActivity;
import com.fenvinex.tbw.bean.FriendJson;
import com.fenvinex.tbw.view.LetterView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import server.BackendServer;
import server.Friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends (the TBMessage actions) and chat (the IM kit stand-in hosting albc/). */
public class FriendChatTest extends AppTest {

    @Test
    public void messageTabShowsTitleAndEmptyViewThenTheConversation() throws Exception {
        // Dealer b logs in before any message exists, so the message tab must show its
        // empty-conversation text; the title buttons then lead to contacts and from there to
        // search.
        String b = dealer("13800000001", "123456", "车商一");
        String c = user("13900000002", "李四");
        loggedIn(b, "B");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.cart_ll);
        settle();
        assertTrue(screen(main), screen(main).contains("[还没有会话哦，快去找人聊聊吧!]"));
        click(main, R.id.left_text);
        next(main, ContactsActivity.class);
        click(main, R.id.title_iv);
        next(main, SearchFriendActivity.class);

        // The main screen stays open while b sends from a chat, so its conversation list must
        // update on its own to show c with the last text.
        send(open(ChattingActivity.class, MyApplication.mIMKit.getChattingActivityIntent(c)), "你好");
        assertTrue(screen(main), screen(main).contains("[" + c + "] [你好]"));
        // Switching to buyer c, the buyer's main screen shows the same conversation from the other
        // side, listed under b.
        loggedIn(c, "C");
        car(b, "Title", "奥迪A6L"); // the buyer's home shows two car sources
        car(b, "Title", "奥迪A8L");
        CMainActivity cmain = open(CMainActivity.class);
        click(cmain, R.id.cart_ll);
        settle();
        assertTrue(screen(cmain), screen(cmain).contains("[" + b + "] [你好]"));
    }

    @Test
    public void searchFindsAUserToApplyToAndAnUnknownNameFindsNobody() throws Exception {
        final String a = dealer("13800000001", "123456", "车商一");
        final String b = user("13900000002", "李四");
        // The dealer has already applied to a third buyer, so searching from the dealer shows that
        // buyer as pending rather than addable.
        post("OpenimUsersAddApply", "UserID", a, "FriendUserID", user("13900000003", "李五"), "Remark", "nihao");
        loggedIn(a, "B");
        SearchFriendActivity s = open(SearchFriendActivity.class);
        final ListView list = (ListView) s.findViewById(R.id.friend_listView);
        type(s, R.id.search_edit_friend, "李");
        // The query matches both buyers, so the result holds two rows.
        waitFor("result", () -> list.getAdapter().getCount() == 2);
        View reused = list.getAdapter().getView(1, row(list, 0), list); // 李五's row in 李四's reused view
        assertEquals("等待验证", text(reused, R.id.add_friend));
        // Clicking add on a pending row must not change the first row, which is drawn next in the
        // same view and must still read as addable.
        reused.findViewById(R.id.add_friend).performClick();
        View row = row(list, 0);
        assertEquals("李四", text(row, R.id.workerName));
        assertEquals("添加", text(row, R.id.add_friend));
        // Clicking add switches the label at once, and the application reaches the server as
        // relation "2" for the two users.
        row.findViewById(R.id.add_friend).performClick();
        assertEquals("等待验证", text(row(list, 0), R.id.add_friend));
        waitFor("application", () -> relation(a, b).equals("2"));

        // A name with no match empties the list and shows the not-found toast.
        type(s, R.id.search_edit_friend, "王五");
        waitFor("toast", () -> "没有相关人员".equals(toast()));
        assertEquals(0, list.getAdapter().getCount());

        type(s, R.id.search_edit_friend, "李"); // typed quickly: 李's answer comes after 李四 was typed
        type(s, R.id.search_edit_friend, "李四");
        // After settling, only the answer for the last query is shown, so the late result for the
        // shorter query is dropped rather than listing two rows.
        settle();
        assertEquals(1, list.getAdapter().getCount());

        // With the search action down, the screen falls back to the same toast and empty list; the
        // toast is reset first so the earlier one cannot satisfy the wait.
        down("OpenimUserSearch");
        ShadowToast.reset();
        type(s, R.id.search_edit_friend, "李");
        waitFor("toast", () -> "没有相关人员".equals(toast()));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void acceptingAnApplicationOncePutsEachInTheOthersContacts() throws Exception {
        final String a = dealer("13800000001", "123456", "车商一");
        final String b = user("13900000002", "李四");
        post("OpenimUsersAddApply", "UserID", a, "FriendUserID", b, "Remark", "nihao");
        post("OpenimUsersAddApply", "UserID", b, "FriendUserID", a, "Remark", "hi"); // each applied to the other
        // Counting starts here, after both applications, so only the screen's agree posts are
        // counted.
        AtomicInteger agrees = count("OpenimUserFriendAgree");
        loggedIn(b, "C");
        ContactsActivity contacts = open(ContactsActivity.class);
        click(contacts, R.id.chat_newFriends);
        NewFriendListActivity applies = next(contacts, NewFriendListActivity.class);
        final ListView list = (ListView) applies.findViewById(R.id.newFriend_listView);
        waitFor("applications", () -> list.getAdapter().getCount() == 2); // newest first: b's own, then a's
        list.getAdapter().getView(0, row(list, 1), list).findViewById(R.id.add_friend).performClick(); // 等待 in a's reused row
        // Row 1 holds the dealer's application to b, so it shows the dealer's name and the agree
        // label.
        View row = row(list, 1);
        assertEquals("张三", text(row, R.id.workerName));
        assertEquals("同意", text(row, R.id.add_friend));
        row.findViewById(R.id.add_friend).performClick();
        assertEquals("已添加", text(row(list, 1), R.id.add_friend));
        row(list, 1); // drawn again, e.g. on scrolling
        // Relation "1" means the two are now friends on the server.
        waitFor("friends", () -> relation(b, a).equals("1"));
        settle();
        // Exactly one agree post, despite the earlier click in the reused row and the redraw after
        // accepting.
        assertEquals(1, agrees.get());
        post("OpenimUserFriendAgree", "UserID", a, "FriendUserID", b); // the other one is agreed to as well

        // Once both applications are agreed, each side lists only the other, each under its
        // initial header.
        assertEquals("[Z 张三]", names(open(ContactsActivity.class)));
        loggedIn(a, "B");
        assertEquals("[L 李四]", names(open(ContactsActivity.class)));
    }

    @Test
    public void newFriendsScreenBearsAnswersItCannotRead() throws Exception {
        String a = dealer("13800000001", "123456", "车商一");
        String b = user("13900000002", "李四");
        post("OpenimUsersAddApply", "UserID", a, "FriendUserID", b, "Remark", "nihao");
        loggedIn(b, "C");
        server.on("OpenimUserFriendAgree", p -> "系统繁忙"); // plain text answers, no JSON object
        final ListView list = (ListView) open(NewFriendListActivity.class).findViewById(R.id.newFriend_listView);
        waitFor("application", () -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.add_friend).performClick();
        // The label changes to the added state on click, before the answer; settle then lets the
        // plain-text answer arrive without the screen failing.
        assertEquals("已添加", text(row(list, 0), R.id.add_friend));
        settle();

        // An unreadable application list leaves the new-friends list empty.
        server.on("OpenimFriendApplyList", p -> "系统繁忙");
        NewFriendListActivity none = open(NewFriendListActivity.class);
        settle();
        assertEquals(0, ((ListView) none.findViewById(R.id.newFriend_listView)).getAdapter().getCount());
    }

    @Test
    public void contactsAreGroupedByInitialAndARowOpensTheChat() throws Exception {
        String me = user("13900000001", "李四");
        String[] names = {"王五", "张三", "安七", "赵六", "xia"}, ids = new String[5];
        for (int i = 0; i < names.length; i++) {
            // Each friend gets a phone ending in its index and is made a friend of me, applying
            // first.
            friends(ids[i] = user("1390000001" + i, names[i]), me);
        }
        loggedIn(me, "C");
        ContactsActivity contacts = open(ContactsActivity.class);
        // Contacts are sorted by initial and the header letter appears only on the first row of
        // each group, so the second Z-group name has none; a Latin name sorts under its own first
        // letter.
        assertEquals("[A 安七, W 王五, X xia, Z 张三, 赵六]", names(contacts));
        ListView list = list(contacts, R.id.brandSelect_lvs);
        LetterView bar = (LetterView) contacts.findViewById(R.id.letter_views);
        bar.layout(0, 0, 20, 270); // 27 letters, 10 px each
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 255, 0)); // "Z"
        assertEquals("Z", text(contacts, R.id.letter_tvs));
        // Touching a letter selects the first contact in that letter's group.
        assertEquals("张三", ((FriendJson) list.getItemAtPosition(list.getSelectedItemPosition())).getName());

        // Contact rows are read from position 1 (names counts 1 to count inclusive), so position 2
        // is the second contact in sorted order, which is names[0].
        pick(list, 2);
        Activity chat = next(contacts, ChattingActivity.class);
        // The chat title shows the friend's user id.
        assertEquals(ids[0], text(chat, R.id.title));

        server.on("OpenimUserFriends", p -> BackendServer.fail("系统繁忙")); // an answer without data
        assertEquals("[]", names(open(ContactsActivity.class)));
    }

    @Test
    public void reusedRowsShowNoEarlierHeadImage() throws Exception {
        String me = user("13900000001", "李四"), a = user("13900000002", "李五"), c = user("13900000003", "李六");
        synchronized (server.store()) { // a has a head image, c none
            server.store().media.put("user/head/a.png", Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg=="));
            // Only a gets a head image URL; c keeps none, so its row must fall back to the default
            // icon.
            server.store().user(a).HeadImg = server.store().mediaUrl("user/head/a.png");
        }
        friends(a, me);
        friends(c, me);
        loggedIn(me, "C");
        ContactsActivity contacts = open(ContactsActivity.class);
        assertEquals("[L 李五, 李六]", names(contacts));
        // Row 1 (with a loaded head image) is rebound to row 2 (without one); the view must show
        // the user_icon resource, not the image left from row 1.
        assertEquals(R.drawable.user_icon, shadowOf(reused(list(contacts, R.id.brandSelect_lvs), 1, 2, R.id.contact_icon)).getCreatedFromResId());

        SearchFriendActivity search = open(SearchFriendActivity.class);
        final ListView found = (ListView) search.findViewById(R.id.friend_listView);
        type(search, R.id.search_edit_friend, "李");
        waitFor("result", () -> found.getAdapter().getCount() == 2);
        // The search adapter clears the image when a reused view is rebound to a row without one.
        assertEquals(null, reused(found, 0, 1, R.id.worker));

        final ListView applies = (ListView) open(NewFriendListActivity.class).findViewById(R.id.newFriend_listView);
        waitFor("applications", () -> applies.getAdapter().getCount() == 2); // newest first: c's, then a's
        assertEquals(null, reused(applies, 1, 0, R.id.worker));
    }

    @Test
    public void friendProfileTakesARemarkAndDeletes() throws Exception {
        String a = dealer("13800000001", "123456", "车商一");
        String b = user("13900000002", "李四");
        friends(a, b);
        loggedIn(b, "C");
        // The dealer's page is opened as the chat title and calling cards open it, with the
        // dealer's id in friendId.
        CarSellerHomeWorkerActityextends page = open(CarSellerHomeWorkerActityextends.class, home(a));
        click(page, R.id.chat_FriendInfo_next);
        final FriendInfoActivity info = next(page, FriendInfoActivity.class);
        // The profile loads asynchronously, so the name is awaited before the other fields are
        // read.
        waitFor("profile", () -> text(info, R.id.friendInfo_name).equals("张三"));
        assertEquals("车商一", text(info, R.id.friendInfo_companyName));
        assertEquals("13800000001", text(info, R.id.friendInfo_account));

        click(info, R.id.friendInfo_remark);
        final DialogEditNameActivity edit = nextForResult(info, DialogEditNameActivity.class);
        // Confirming an empty remark shows the error and keeps the dialog open.
        click(edit, R.id.btn_dialog_ask_ok);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.name_null_error).getVisibility());
        // Surrounding spaces are trimmed before the remark is saved.
        type(edit, R.id.et_dialog_editname, " 老张 ");
        click(edit, R.id.btn_dialog_ask_ok);
        waitFor("remark", edit::isFinishing);
        // The dialog's result is handed back to the profile, which then shows the remark; the
        // contact list shows the remark in place of the name.
        answer(info, edit);
        assertEquals("老张", text(info, R.id.friendInfo_remark_info));
        assertEquals("[L 老张]", names(open(ContactsActivity.class)));

        // Deleting after confirmation closes the profile, toasts, and removes the friendship from
        // both sides' contact lists.
        click(info, R.id.delect_friend);
        yes();
        waitFor("delete", info::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals("[]", names(open(ContactsActivity.class)));
        loggedIn(a, "B");
        assertEquals("[]", names(open(ContactsActivity.class)));

        FriendInfoActivity none = null;
        for (String id : new String[] { "0", a }) { // no such user; then the server is down
            // Each pass opens a new profile, so after the loop none is the one opened with the
            // action down.
            none = open(FriendInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    FriendInfoActivity.class).putExtra("friendId", id));
            settle();
            assertEquals("", text(none, R.id.friendInfo_name));
            down("PersonalDetails");
        }
        server.on("OpenimUserFriendDelete", p -> "系统繁忙"); // a plain text answer, no JSON object
        click(none, R.id.delect_friend);
        yes();
        settle();
        // On an unreadable delete answer the profile stays open.
        assertFalse(none.isFinishing());
    }

    @Test
    public void chatHasTitleBubblesAndSendsCarFindCarAndCallingCards() throws Exception {
        String a = dealer("13800000001", "123456", "车商一");
        String b = user("13900000002", "李四");
        friends(a, b);
        car(a, "Title", "奥迪A6L", "Price", "45.00", "CarLocationName", "北京");
        // A find-car request by the dealer, so the find-car picker in chat has one entry.
        post("ReleaseCarFind", "UserID", a, "Title", "宝马X5", "Price", "80.00");
        loggedIn(a, "B");
        ContactsActivity contacts = open(ContactsActivity.class);
        names(contacts);
        pick(list(contacts, R.id.brandSelect_lvs), 1);
        Activity chat = next(contacts, ChattingActivity.class);
        assertEquals(b, text(chat, R.id.title));
        // The title button opens the partner's dealer page, passing the partner id as friendId.
        assertEquals("个人主页", text(chat, R.id.title_button));
        click(chat, R.id.title_button);
        assertEquals(b, started(chat, CarSellerHomeWorkerActityextends.class).getStringExtra("friendId"));

        send(chat, "你好");
        // A sent message is drawn on the orange right-hand bubble.
        assertEquals(R.drawable.aliwx_comment_r_orange_bg, shadowOf(view(chat, "你好").getBackground()).getCreatedFromResId());

        view(chat, "车源").performClick();
        // The car-source menu item opens the dealer's car library; picking its one car finishes
        // the library and puts a car card with its location in the chat.
        CarLibActivity lib = next(chat, CarLibActivity.class);
        waitFor("cars", () -> count(list(lib, R.id.car_lib_Lv)) == 1);
        pick(list(lib, R.id.car_lib_Lv), 1);
        assertTrue(lib.isFinishing());
        assertEquals("北京", ((TextView) view(chat, "奥迪A6L").getRootView().findViewById(R.id.car_lib_address)).getText().toString());
        tap(view(chat, "奥迪A6L"));
        // Tapping the card opens the car detail with the id of a record that exists in the store's
        // cars.
        String car = started(chat, CarYuanInfoActivity.class).getStringExtra("carSourID");
        assertTrue(server.store().record("cars", car) != null);

        view(chat, "寻车").performClick();
        // The find-car item works the same way, its card showing the price line and opening the
        // request's detail by ID.
        FindCarActivity finds = next(chat, FindCarActivity.class);
        waitFor("find-car requests", () -> count(list(finds, R.id.find_lib_Lv)) == 1);
        pick(list(finds, R.id.find_lib_Lv), 1);
        assertTrue(finds.isFinishing());
        view(chat, "官方指导价80.00万元");
        tap(view(chat, "宝马X5"));
        String find = started(chat, FindAllCarLibInfoActivity.class).getStringExtra("ID");
        assertTrue(server.store().record("findcars", find) != null);

        view(chat, "名片").performClick();
        ContactsActivity picker = next(chat, ContactsActivity.class);
        // Opened as a card picker, contacts hide the new-friends entry; picking b sends b's
        // calling card, which opens b's page when tapped.
        assertEquals(View.GONE, picker.findViewById(R.id.chat_newFriends).getVisibility());
        names(picker);
        pick(list(picker, R.id.brandSelect_lvs), 1);
        assertTrue(picker.isFinishing());
        tap(view(chat, "李四"));
        assertEquals(b, started(chat, CarSellerHomeWorkerActityextends.class).getStringExtra("friendId"));

        // On the receiver's side the same message uses the green left-hand bubble, and the car
        // card shows its title and location.
        loggedIn(b, "C");
        Activity theirs = open(ChattingActivity.class, MyApplication.mIMKit.getChattingActivityIntent(a));
        assertEquals(R.drawable.aliwx_comment_l_green_bg, shadowOf(view(theirs, "你好").getBackground()).getCreatedFromResId());
        assertTrue(screen(theirs), screen(theirs).contains("[奥迪A6L] [北京]"));
    }

    @Test
    public void dealerPageAddsAFriendAndChatsOnceFriends() throws Exception {
        final String a = dealer("13800000001", "123456", "车商一");
        final String b = user("13900000002", "李四");
        loggedIn(b, "C");
        Intent home = home(a);
        final CarSellerHomeWorkerActityextends page = open(CarSellerHomeWorkerActityextends.class, home);
        // Before any application the action button offers to add the dealer as a friend.
        waitFor("page", () -> text(page, R.id.add_or_chat_friend).equals("加为好友"));
        settle(); // the page asks for the dealer twice
        click(page, R.id.add_or_chat_friend);
        // Clicking applies: the label turns to pending and the server holds relation "2".
        waitFor("application", () -> text(page, R.id.add_or_chat_friend).equals("等待验证"));
        assertEquals("2", relation(b, a));

        // Once the dealer agrees, a freshly opened page offers to send a message, and clicking
        // opens the chat titled with the dealer's id.
        post("OpenimUserFriendAgree", "UserID", a, "FriendUserID", b, "NickName", " ");
        final CarSellerHomeWorkerActityextends again = open(CarSellerHomeWorkerActityextends.class, home);
        waitFor("friend", () -> text(again, R.id.add_or_chat_friend).equals("发送消息"));
        click(again, R.id.add_or_chat_friend);
        assertEquals(a, text(next(again, ChattingActivity.class), R.id.title));
    }

    @Test
    public void groupChatAndSelectContactScreensDoWhatTheirCodeDoes() {
        GroupChatActivity group = open(GroupChatActivity.class);
        ViewGroup flow = (ViewGroup) group.findViewById(R.id.group_flow);
        // Two clicks on child 0 bring the flow to four children; three on child 1 then bring it to
        // two.
        flow.getChildAt(0).performClick();
        flow.getChildAt(0).performClick();
        assertEquals(4, flow.getChildCount());
        flow.getChildAt(1).performClick();
        flow.getChildAt(1).performClick();
        flow.getChildAt(1).performClick();
        assertEquals(2, flow.getChildCount());
        // The regex keeps only the group-chat marker when it occurs in the screen text, so the
        // assertion holds only if it is shown.
        assertEquals("[群聊]", screen(group).replaceAll(".*(\\[群聊\\]).*", "$1"));

        SelectContactToSendCardActivity select = open(SelectContactToSendCardActivity.class);
        // The select-contact screen shows its title and done labels, and its title button closes
        // it.
        assertEquals("选择联系人", text(select, R.id.back));
        assertEquals("完成", text(select, R.id.right_button));
        click(select, R.id.title_button);
        assertTrue(select.isFinishing());
    }

    // ---- helpers ----

    /** A buyer with its own name. */
    private String user(String phone, String name) throws Exception {
        // Every buyer gets the same password; only the name is set afterwards, directly in the
        // store.
        String id = buyer(phone, "123456");
        synchronized (server.store()) {
            server.store().user(id).UserName = name;
        }
        return id;
    }

    /** a applies to b and b agrees, as the app's screens post it. */
    private void friends(String a, String b) throws Exception {
        // The apply and agree posts run in this order so the pair ends as friends, relation "1".
        post("OpenimUsersAddApply", "UserID", a, "FriendUserID", b, "Remark", "nihao");
        post("OpenimUserFriendAgree", "UserID", b, "FriendUserID", a, "NickName", " ");
    }

    /** A dealer's page, as the chat title and calling cards open it. */
    private static Intent home(String id) {
        // Built on the application context, so it can be opened without a calling activity.
        return new Intent(RuntimeEnvironment.getApplication(), CarSellerHomeWorkerActityextends.class).putExtra("friendId", id);
    }

    /**
     * Returns the server's relation code for a and b; the tests read "2" as an application pending
     * and "1" as friends.
     */
    private String relation(String a, String b) {
        synchronized (server.store()) {
            return Friends.isFriend(server.store(), a, b);
        }
    }

    /** Counts the app's posts of an action, which is answered as before. */
    private AtomicInteger count(String action) throws Exception {
        // The current handler is captured before it is replaced, so counted posts still get the
        // answers they got before.
        final BackendServer.Action a = action(action);
        final AtomicInteger n = new AtomicInteger();
        server.on(action, p -> {
            n.incrementAndGet();
            return a.answer(p);
        });
        return n;
    }

    /** The contacts once loaded: headers shown and names, e.g. "[A 安七, W 王五]". */
    private static String names(ContactsActivity contacts) throws Exception {
        // settle lets the contact load finish before rows are read; the loop runs from 1 to count
        // inclusive, and a header letter is added only when its view is visible.
        ListView list = list(contacts, R.id.brandSelect_lvs);
        settle();
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= count(list); i++) {
            View row = row(list, i);
            TextView title = (TextView) row.findViewById(R.id.title);
            sb.append(sb.length() > 0 ? ", " : "").append(title.getVisibility() == View.VISIBLE ? title.getText() + " " : "")
                    .append(((TextView) row.findViewById(R.id.brand_CarName)).getText());
        }
        return "[" + sb + "]";
    }

    /** The image of row to, drawn in row from's view once that shows its head image (as a list reuses rows). */
    private static Drawable reused(ListView list, int from, int to, int icon) throws Exception {
        // Waits until row from's icon holds an image not created from a resource (res id -1), that
        // is, a loaded head image, before rebinding that view to row to.
        final View row = row(list, from);
        waitFor("head image", () -> ((ImageView) row.findViewById(icon)).getDrawable() != null
                && shadowOf(((ImageView) row.findViewById(icon)).getDrawable()).getCreatedFromResId() == -1);
        return ((ImageView) list.getAdapter().getView(to, row, list).findViewById(icon)).getDrawable();
    }

    private static void send(Activity chat, String text) {
        // The chat's input is found by type, so its view id is not needed; sending goes through
        // the button labelled with the send text.
        EditText edit = find(chat.getWindow().getDecorView(), EditText.class, null);
        edit.setText(text);
        view(chat, "发送").performClick();
    }

    /** The shown view with this text. */
    private static TextView view(Activity a, String text) {
        // Fails with the whole screen text when no shown TextView carries the text, so a missing
        // label shows what was drawn instead.
        TextView v = find(a.getWindow().getDecorView(), TextView.class, text);
        assertTrue(text + " not shown: " + screen(a), v != null);
        return v;
    }
}
