/*
 * Stand-in backend (see BackendServer): browsing and searching car sources, dealers' pages.
 * Reads the "cars" table (CarSources), "findcars" (FindCars) and the friendships (Friends).
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BackendServer.empty;
import static server.BackendServer.fail;
import static server.BackendServer.list;
import static server.BackendServer.ok;
import static server.BackendServer.row;

public class CarBrowse implements BackendServer.Module {
	/** The fields a keyword is looked for in. */
	private static final String[] WORDS = { "Title", "BrandName", "CarsName", "CarsTypeName" };
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
		// the filter popup's choices: model id, state type id, colour names, city id ("" = any)
		server.on("CarSourList", p -> page(p, cars("CarsTypeID", p.get("CarModel"), "SourceTypeID", p.get("CarType"),
				"InsideColor", p.get("InsdeColor"), "OutsideColor", p.get("OutsideColor"),
				"CarLocationID", p.get("CarLocationID"))));
		server.on("CompanCarSourList", p -> page(p, cars("UserID", p.get("CarDealerID", "-"))));
		server.on("CarSourSearch", p -> {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> car : cars()) {
				if (!words(car, p.get("Term", "")).isEmpty()) {
					found.add(car);
				}
			}
			return page(p, found);
		});
		server.on("SearchCorrelative", p -> {
			Set<String> names = new LinkedHashSet<String>();
			for (Map<String, Object> car : p.get("term", "").isEmpty() ? new ArrayList<Map<String, Object>>() : cars()) {
				names.addAll(words(car, p.get("term")));
			}
			List<Object> data = list();
			for (String n : names) {
				data.add(row("Name", n));
			}
			return data.isEmpty() ? empty("没有相关关键词") : ok("获取数据成功", data);
		});
		// the page of OtherID as CarDealerID (the viewer) sees it
		server.on("CarDealerHome", p -> {
			User u = store.user(p.get("OtherID"));
			if (u == null) {
				return fail("用户不存在");
			}
			int finds = 0;
			for (Map<String, Object> f : store.table("findcars")) {
				finds += u.UserID.equals(f.get("UserID")) ? 1 : 0;
			}
			return ok("获取数据成功", row("top", list(row("HeadImgThumb", u.HeadImg,
					"GalleryPhotosImgThumb", u.GalleryPhotosImg, "CompanyName", u.CompanyName, "Address", u.Address,
					"CarNum", String.valueOf(cars("UserID", u.UserID).size()), "CarFindNum", String.valueOf(finds),
					"IsFriend", Friends.isFriend(store, p.get("CarDealerID"), u.UserID), "Phone", u.Mobile))));
		});
	}

	/** The car sources, newest first, whose fields equal the given values (null or "" matches all). */
	private List<Map<String, Object>> cars(String... fieldValues) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> all = store.table("cars");
		next:
		for (int i = all.size() - 1; i >= 0; i--) {
			for (int k = 0; k < fieldValues.length; k += 2) {
				String v = fieldValues[k + 1];
				if (v != null && !v.isEmpty() && !v.equals(String.valueOf(all.get(i).get(fieldValues[k])))) {
					continue next;
				}
			}
			found.add(all.get(i));
		}
		return found;
	}

	/** The car's keyword fields that contain term (ignoring case). */
	private static Set<String> words(Map<String, Object> car, String term) {
		Set<String> found = new LinkedHashSet<String>();
		for (String w : WORDS) {
			String v = car.get(w) == null ? "" : car.get(w).toString();
			if (!v.isEmpty() && v.toLowerCase().contains(term.toLowerCase())) {
				found.add(v);
			}
		}
		return found;
	}

	/** A page of list rows (CarSourListEntity / CompanCarSourListEntity); an empty page has another msg. */
	private static Object page(BackendServer.Params p, List<Map<String, Object>> cars) {
		List<Object> data = list();
		for (Map<String, Object> c : p.page(cars)) {
			data.add(row("ID", c.get("ID"), "Title", c.get("Title"), "CarLocationName", c.get("CarLocationName"),
					"Price", c.get("Price"), "ReadCount", c.get("ReadCount"), "imgThumb", c.get("imgThumb")));
		}
		return data.isEmpty() ? empty("没有查询到相关数据") : ok("获取数据成功", data);
	}
}
