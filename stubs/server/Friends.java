/*
 * Stand-in backend (see BackendServer): friends and friend applications (the TBMessage.ashx actions).
 * Table "applies": {ID, UserID (applicant), FriendUserID (applied to), Remark (the greeting),
 * CreateTime, ApplyFlag ("0" waiting, "2" agreed)}. Table "friends": one record per side,
 * {ID, UserID, FriendUserID, Remark (UserID's remark for the friend, "" for none), CreateTime}.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static server.BackendServer.*;

public class Friends implements BackendServer.Module {
	private Store store;

	/** How otherId stands to userId (CarDealerHome's and OpenimUserSearch's IsFriend): "1" friends,
	 * "2" userId's application to otherId is waiting, else "0". */
	public static String isFriend(Store store, String userId, String otherId) {
		if (find(store, "friends", userId, otherId) != null) {
			return "1";
		}
		Map<String, Object> a = find(store, "applies", userId, otherId);
		return a != null && "0".equals(a.get("ApplyFlag")) ? "2" : "0";
	}

	private static Map<String, Object> find(Store store, String table, String userId, String otherId) {
		for (Map<String, Object> r : store.table(table)) {
			if (String.valueOf(userId).equals(r.get("UserID")) && String.valueOf(otherId).equals(r.get("FriendUserID"))) {
				return r;
			}
		}
		return null;
	}

	private Map<String, Object> add(String table, String userId, String otherId, Object... more) {
		Map<String, Object> r = row("ID", store.newId(), "UserID", userId, "FriendUserID", otherId,
				"CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		for (int i = 0; i < more.length; i += 2) {
			r.put((String) more[i], more[i + 1]);
		}
		store.table(table).add(r);
		return r;
	}

	@Override
	public void register(BackendServer server) {
		store = server.store();
		server.on("OpenimUserSearch", p -> {
			String key = p.get("Keyword", "");
			List<Object> rows = list();
			for (User u : store.users.values()) {
				if (!u.UserID.equals(p.get("Userid"))
						&& (u.UserName.contains(key) || u.CompanyName.contains(key) || u.Mobile.contains(key))) {
					rows.add(row("UserID", u.UserID, "UserName", u.UserName, "ICONUrl", u.HeadImg,
							"IsFriend", isFriend(store, p.get("Userid"), u.UserID)));
				}
			}
			return rows.isEmpty() ? empty("没有查询到相关数据") : ok("获取数据成功", rows);
		});
		server.on("OpenimUsersAddApply", p -> {
			String uid = p.get("UserID"), fid = p.get("FriendUserID");
			if (store.user(uid) == null || store.user(fid) == null) {
				return fail("用户不存在");
			}
			String state = isFriend(store, uid, fid);
			if (!state.equals("0")) {
				return fail(state.equals("1") ? "对方已是您的好友" : "已发送过好友申请");
			}
			add("applies", uid, fid, "Remark", p.get("Remark", ""), "ApplyFlag", "0");
			return ok("好友申请已发送", null);
		});
		// the applications the user sent ("0" waiting) and received ("1" may agree); "2" agreed
		server.on("OpenimFriendApplyList", p -> {
			String uid = p.get("Userid");
			List<Object> rows = list();
			for (Map<String, Object> a : store.table("applies")) {
				boolean sent = a.get("UserID").equals(uid);
				if (!sent && !a.get("FriendUserID").equals(uid)) {
					continue;
				}
				User other = store.user((String) a.get(sent ? "FriendUserID" : "UserID"));
				rows.add(0, row("ApplyID", a.get("ID"), "FriendUserID", other.UserID, "UserName", other.UserName,
						"ICONUrl", other.HeadImg, "IsFriend", isFriend(store, uid, other.UserID),
						"CreateTime", a.get("CreateTime"), "Remark", a.get("Remark"),
						"ApplyFlag", a.get("ApplyFlag").equals("2") ? "2" : sent ? "0" : "1"));
			}
			return rows.isEmpty() ? empty("暂无好友申请") : ok("获取数据成功", rows);
		});
		// UserID agrees to FriendUserID's application; NickName is UserID's remark for the new friend
		server.on("OpenimUserFriendAgree", p -> {
			String uid = p.get("UserID"), fid = p.get("FriendUserID");
			Map<String, Object> a = find(store, "applies", fid, uid);
			if (a == null || !a.get("ApplyFlag").equals("0")) {
				return fail("没有该好友申请");
			}
			a.put("ApplyFlag", "2");
			if (find(store, "friends", uid, fid) == null) { // else each agreed to the other's application
				add("friends", uid, fid, "Remark", p.get("NickName", "").trim());
				add("friends", fid, uid, "Remark", "");
			}
			return ok("已添加好友", null);
		});
		// Remark: the user's remark for the friend, else the friend's name
		server.on("OpenimUserFriends", p -> {
			List<Object> rows = list();
			for (Map<String, Object> f : store.table("friends")) {
				if (f.get("UserID").equals(p.get("Userid"))) {
					User u = store.user((String) f.get("FriendUserID"));
					String remark = (String) f.get("Remark");
					rows.add(row("UserID", f.get("UserID"), "FriendUserID", u.UserID, "CreateTime", f.get("CreateTime"),
							"Remark", remark.isEmpty() ? u.UserName : remark, "ICONUrl", u.HeadImg));
				}
			}
			return rows.isEmpty() ? empty("暂无好友") : ok("获取数据成功", rows);
		});
		server.on("OpenimFriendUpdate", p -> {
			Map<String, Object> f = find(store, "friends", p.get("UserID"), p.get("FriendUserID"));
			if (f == null) {
				return fail("对方不是您的好友");
			}
			f.put("Remark", p.get("NickName", "").trim());
			return ok("修改成功", null);
		});
		// ends the friendship on both sides, with the applications between the two
		server.on("OpenimUserFriendDelete", p -> {
			String uid = p.get("UserID"), fid = p.get("FriendUserID");
			if (find(store, "friends", uid, fid) == null) {
				return fail("对方不是您的好友");
			}
			for (String t : new String[] { "friends", "applies" }) {
				for (Iterator<Map<String, Object>> i = store.table(t).iterator(); i.hasNext(); ) {
					Map<String, Object> r = i.next();
					if (r.get("UserID").equals(uid) && r.get("FriendUserID").equals(fid)
							|| r.get("UserID").equals(fid) && r.get("FriendUserID").equals(uid)) {
						i.remove();
					}
				}
			}
			return ok("删除成功", null);
		});
	}
}
