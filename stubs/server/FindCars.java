/*
 * Stand-in backend (see BackendServer): find-car requests (table "findcars") and the quotations
 * dealers make on them (table "offers").
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.BackendServer.empty;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.row;

public class FindCars implements BackendServer.Module {
	/** The request fields the app sends on publish and edit; stored under the same keys. */
	private static final String[] REQUEST = {"Title", "CarsTypeName", "CarsTypeID", "CarsName", "CarsID",
			"BrandName", "BrandID", "Price", "InsideColor", "OutsideColor", "SourceTypeID", "SourceTypeName",
			"Config", "CarLocationID", "CarLocationName", "IsCustomColor", "TimeoutDay", "UserID", "BuyState"};
	/** The offer fields the app sends on FindCarOffer and UpdateFOffer. */
	private static final String[] OFFER = {"SalerID", "MarketPrice", "Price", "TimeoutDay", "Describe", "Remarks",
			"CarLocation", "Mobile"};
	/** A row of CarFindLists / MyCarFindLists (CarFindListsData). */
	private static final String[] LIST_ROW = {"ID", "Title", "Config", "CarLocationName", "Price", "PUblicDate",
			"OutsideColor", "InsideColor", "TimeoutDay", "BuyState", "PayType"};
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
		server.on("ReleaseCarFind", p -> {
			User u = store.user(p.get("UserID"));
			if (u == null) {
				return fail("用户不存在");
			}
			Map<String, Object> r = row("ID", store.newId(), "PUblicDate", now(), "UserName", u.UserName,
					"HeadImgThumb", u.HeadImg, "Phone", u.Mobile);
			for (String k : REQUEST) {
				r.put(k, p.get(k, ""));
			}
			store.table("findcars").add(r);
			return ok("发布成功", null);
		});
		// the requester stays; a blank Title or IsCustomColor keeps the stored one (the edit screen shows neither)
		server.on("UpdateFindCar", p -> {
			Map<String, Object> r = store.record("findcars", p.get("ID"));
			if (r == null) {
				return fail("寻车不存在");
			}
			for (String k : REQUEST) {
				boolean keep = k.equals("Title") || k.equals("IsCustomColor");
				if (p.get(k) != null && !k.equals("UserID") && !(keep && p.get(k).isEmpty())) {
					r.put(k, p.get(k));
				}
			}
			return ok("修改成功", null);
		});
		// UserCate: "1" requests of buyers (C users), "2" of dealers (B users), else all
		server.on("CarFindLists", p -> {
			String cate = p.get("UserCate", "0");
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> r : newestFirst("findcars")) {
				User u = store.user((String) r.get("UserID"));
				String type = u == null ? "" : u.Type;
				if (!cate.equals("1") && !cate.equals("2") || type.equals(cate.equals("1") ? "C" : "B")) {
					rows.add(pick(r, LIST_ROW));
				}
			}
			return page(p, rows);
		});
		server.on("MyCarFindLists", p -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> r : newestFirst("findcars")) {
				if (r.get("UserID").equals(p.get("UserId"))) {
					rows.add(pick(r, LIST_ROW));
				}
			}
			return page(p, rows);
		});
		// IsOneself "1": the asker (UserId) is not the requester and may quote; IsBJ "2": not quoted yet
		server.on("CarFindDetail", p -> {
			Map<String, Object> r = store.record("findcars", p.get("FindCarId"));
			if (r == null) {
				return empty("寻车不存在");
			}
			Map<String, Object> d = row();
			d.putAll(r);
			d.remove("ID");
			d.remove("IsCustomColor");
			int offers = 0;
			boolean quoted = false;
			for (Map<String, Object> o : store.table("offers")) {
				if (o.get("FindCarID").equals(r.get("ID"))) {
					offers++;
					quoted |= o.get("SalerID").equals(p.get("UserId"));
				}
			}
			d.putAll(row("OfferCount", String.valueOf(offers),
					"IsOneself", r.get("UserID").equals(p.get("UserId")) ? "0" : "1", "IsBJ", quoted ? "1" : "2"));
			return ok("获取数据成功", BackendServer.list(d));
		});
		// a request goes with its offers
		server.on("DeleFindCar", p -> {
			List<String> ids = Arrays.asList(p.get("ID", "").split(","));
			boolean found = store.table("findcars").removeIf(r -> ids.contains(r.get("ID")));
			store.table("offers").removeIf(o -> ids.contains(o.get("FindCarID")));
			return found ? ok("删除成功", null) : fail("寻车不存在");
		});
		server.on("FindCarOffer", p -> {
			User u = store.user(p.get("SalerID"));
			if (store.record("findcars", p.get("CarBuyID")) == null || u == null) {
				return fail("寻车不存在");
			}
			Map<String, Object> o = row("ID", store.newId(), "FindCarID", p.get("CarBuyID"), "OfferDate", now(),
					"UserName", u.UserName, "HeadImgThumb", u.HeadImg);
			putOffer(o, p);
			store.table("offers").add(o);
			return ok("报价成功", null);
		});
		server.on("UpdateFOffer", p -> {
			Map<String, Object> o = store.record("offers", p.get("ID"));
			if (o == null) {
				return fail("报价不存在");
			}
			putOffer(o, p);
			return ok("修改成功", null);
		});
		server.on("DeleFindCarOffer", p -> {
			List<String> ids = Arrays.asList(p.get("OfferID", "").split(","));
			return store.table("offers").removeIf(o -> ids.contains(o.get("ID")))
					? ok("删除成功", null) : fail("报价不存在");
		});
		server.on("AllFindCarOffer", p -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> o : newestFirst("offers")) {
				if (o.get("FindCarID").equals(p.get("CarBuyID"))) {
					rows.add(pick(o, "ID", "HeadImgThumb", "UserName", "CarLocation", "OfferDate", "Price"));
				}
			}
			return rows.isEmpty() ? empty("暂无报价") : ok("获取数据成功", rows);
		});
		server.on("FindCarOfferDetail", p -> {
			Map<String, Object> o = store.record("offers", p.get("ID"));
			if (o == null) {
				return empty("报价不存在");
			}
			return ok("获取数据成功", BackendServer.list(pick(o, "HeadImgThumb", "UserName", "CarLocation", "OfferDate",
					"TimeoutDay", "MarketPrice", "IsAddCf", "Describe", "Remarks", "Price", "Mobile", "SalerID")));
		});
		// the offer's own prices, validity and car location under the keys the library edits them by
		server.on("MyFindCarOffer", p -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> o : newestFirst("offers")) {
				Map<String, Object> r = store.record("findcars", (String) o.get("FindCarID"));
				if (o.get("SalerID").equals(p.get("UserID")) && r != null) {
					rows.add(row("ID", o.get("ID"), "CarBuyID", r.get("ID"), "title", r.get("Title"),
							"OutsideColor", r.get("OutsideColor"), "InsideColor", r.get("InsideColor"),
							"PUblicDate", r.get("PUblicDate"), "HeadImgThumb", r.get("HeadImgThumb"),
							"zprice", o.get("MarketPrice"), "bprice", o.get("Price"), "TimeoutDay", o.get("TimeoutDay"),
							"CarLocationName", o.get("CarLocation"), "Describe", o.get("Describe"),
							"Remarks", o.get("Remarks"), "OfferDate", o.get("OfferDate"),
							"UserName", o.get("UserName"), "CityName", store.user((String) o.get("SalerID")).CityName));
				}
			}
			return page(p, rows);
		});
	}

	/** The offer fields of a request; IsAddCf comes as "1"/"2" and is kept as the detail shows it. */
	private static void putOffer(Map<String, Object> o, BackendServer.Params p) {
		for (String k : OFFER) {
			o.put(k, p.get(k, ""));
		}
		o.put("IsAddCf", "1".equals(p.get("IsAddCf")) ? "是" : "否");
	}

	private List<Map<String, Object>> newestFirst(String table) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(store.table(table));
		Collections.reverse(all);
		return all;
	}

	private static Map<String, Object> pick(Map<String, Object> r, String... keys) {
		Map<String, Object> m = row();
		for (String k : keys) {
			m.put(k, r.get(k));
		}
		return m;
	}

	/** A page of a list: an empty page answers another msg, which the app takes for "no more data". */
	private static Object page(BackendServer.Params p, List<Object> rows) {
		List<Object> page = p.page(rows);
		return page.isEmpty() ? empty("没有查询到相关数据") : ok("获取数据成功", page);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
