/*
 * Stand-in backend (see BackendServer): the home page, news, banners, pushed notices and special-price sales.
 * News (the headlines among them), banners and system messages are the plain data of data.json; the
 * rest comes from the stored car sources ("cars") and find-car requests ("findcars").
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.BackendServer.empty;
import static server.BackendServer.fail;
import static server.BackendServer.ok;
import static server.BackendServer.row;

public class News implements BackendServer.Module {
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
		server.on("GetIndex", p -> {
			List<Object> top = new ArrayList<Object>();
			for (JsonElement e : store.refList("banners")) {
				JsonObject b = e.getAsJsonObject();
				String type = str(e, "Linktype");
				// a banner without its own Linkarg shows the newest car source (2), find-car request (3) or dealer (4)
				String arg = b.has("Linkarg") ? str(e, "Linkarg") : newest(type);
				if (arg != null) {
					top.add(row("Imgurl", store.mediaUrl(str(e, "img")), "Linktype", type, "Linkarg", arg));
				}
			}
			List<Object> headline = new ArrayList<Object>();
			for (JsonElement e : store.refList("news")) {
				if (e.getAsJsonObject().has("headline")) {
					headline.add(row("ID", str(e, "ID"), "Title", str(e, "Title")));
				}
			}
			// car sources being bought: BuyMnum counts the find-car requests for the same model
			List<Object> carBuyIng = new ArrayList<Object>();
			for (Map<String, Object> car : newestFirst("cars")) {
				int buyers = 0;
				for (Map<String, Object> f : store.table("findcars")) {
					buyers += String.valueOf(f.get("CarsTypeID")).equals(String.valueOf(car.get("CarsTypeID"))) ? 1 : 0;
				}
				carBuyIng.add(row("BuyMnum", String.valueOf(buyers), "ID", car.get("ID"), "Title", car.get("Title"),
						"CarImg", car.get("imgThumb")));
			}
			List<Object> news = news();
			return ok("获取数据成功", row("top", top, "headline", headline,
					"news", news.subList(0, Math.min(5, news.size())), "carBuyIng", carBuyIng));
		});
		server.on("GetNewsList", p -> page(p, news()));
		server.on("SystemPush", p -> page(p, store.refList("systemMessages").asList()));
		// pushed to a dealer: others' car sources and find-car requests of the dealer's main brands
		server.on("SysCarSourPush", p -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> car : pushed("cars", p.get("UserID"))) {
				rows.add(pick(car, "ID", "Title", "Price", "CarLocationName"));
			}
			return page(p, rows);
		});
		server.on("SysFindCarPush", p -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> f : pushed("findcars", p.get("UserID"))) {
				rows.add(pick(f, "ID", "Title", "Config", "CarLocationName", "Price", "PUblicDate", "OutsideColor",
						"InsideColor", "TimeoutDay", "BuyState", "PayType"));
			}
			return page(p, rows);
		});
		// special offers: market price from the model, special price from the car source, the saving
		server.on("SaleArea", p -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> car : newestFirst("cars")) {
				if ("True".equals(car.get("IsSpecialOffer"))) {
					JsonObject model = store.model(String.valueOf(car.get("CarsTypeID")));
					String price = String.valueOf(car.get("Price"));
					String mprice = model == null ? "" : model.get("price").getAsString();
					rows.add(row("ID", car.get("ID"), "Title", car.get("Title"), "Imgthumb", car.get("imgThumb"),
							"Mprice", mprice, "Cprice", price, "Yh", model == null ? ""
									: new BigDecimal(mprice).subtract(new BigDecimal(price)).toPlainString()));
				}
			}
			// SpSaleActivity reads a reply without data as the end of the list
			List<Object> page = p.page(rows);
			return page.isEmpty() ? fail("没有查询到相关数据") : ok("获取数据成功", page);
		});
	}

	/** A page of a list reply; an empty page is the end of the list. */
	private static <T> Object page(BackendServer.Params p, List<T> all) {
		List<T> rows = p.page(all);
		return rows.isEmpty() ? empty("没有查询到相关数据") : ok("获取数据成功", rows);
	}

	/** The news rows (IndexNews), newest first as in data.json. */
	private List<Object> news() {
		List<Object> rows = new ArrayList<Object>();
		for (JsonElement e : store.refList("news")) {
			rows.add(row("Publishtime", str(e, "Publishtime"), "Browsecnt", str(e, "Browsecnt"),
					"Titleimg_thumb", store.mediaUrl(str(e, "img")), "CarId", str(e, "ID"), "Title", str(e, "Title")));
		}
		return rows;
	}

	private List<Map<String, Object>> newestFirst(String table) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(store.table(table));
		Collections.reverse(list);
		return list;
	}

	/** The Linkarg of a banner of a stored record's type, or null when there is none. */
	private String newest(String type) {
		List<Map<String, Object>> list = newestFirst(type.equals("3") ? "findcars" : "cars");
		return list.isEmpty() ? null : String.valueOf(list.get(0).get(type.equals("4") ? "UserID" : "ID"));
	}

	/** Records of others whose BrandID is one of the user's main brands, newest first. */
	private List<Map<String, Object>> pushed(String table, String userId) {
		User u = store.user(userId);
		List<String> brands = Arrays.asList(u == null ? new String[0] : u.MainBrand.split(","));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : newestFirst(table)) {
			if (brands.contains(String.valueOf(r.get("BrandID"))) && !String.valueOf(r.get("UserID")).equals(userId)) {
				list.add(r);
			}
		}
		return list;
	}

	private static Map<String, Object> pick(Map<String, Object> record, String... keys) {
		Map<String, Object> r = row();
		for (String k : keys) {
			r.put(k, record.get(k));
		}
		return r;
	}

	private static String str(JsonElement e, String key) {
		return e.getAsJsonObject().get(key).getAsString();
	}
}
