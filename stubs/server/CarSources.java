/*
 * Stand-in backend (see BackendServer): publishing car sources and a dealer's car library.
 * Table "cars": one record per car source, keyed as CarSourDetailEntity.CarSourDetailData, plus
 * "ID", "ReadCount" and "imgThumb" (the list beans' keys); "UserID" is its dealer.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static server.BackendServer.empty;
import static server.BackendServer.fail;
import static server.BackendServer.list;
import static server.BackendServer.ok;
import static server.BackendServer.row;

public class CarSources implements BackendServer.Module {
	/** The deposit of an order on a car source, in 元 (the app's order screens name 2000元). */
	static final String DEPOSIT = "2000";
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
		server.on("ReleaseOptions", p -> {
			User u = store.user(p.get("UserID"));
			if (u == null) {
				return fail("用户不存在");
			}
			Map<String, Object> car = row("ID", store.newId(), "UserID", u.UserID, "ReadCount", "0",
					"PUblicDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
					"CarSubscription", DEPOSIT, "IsOneself", "");
			fill(car, p);
			store.table("cars").add(car);
			return ok("添加成功", null);
		});
		server.on("UpdateCar", p -> {
			Map<String, Object> car = store.record("cars", p.get("ID"));
			if (car == null) {
				return fail("车源不存在");
			}
			fill(car, p);
			return ok("修改成功", null);
		});
		server.on("MyCarSourList", p -> {
			List<Object> rows = new ArrayList<Object>();
			for (Map<String, Object> car : store.table("cars")) {
				if (p.get("UserID", "").equals(car.get("UserID"))) {
					rows.add(row("ID", car.get("ID"), "Title", car.get("Title"), "CarLocationName", car.get("CarLocationName"),
							"Price", car.get("Price"), "ReadCount", car.get("ReadCount"), "imgThumb", car.get("imgThumb")));
				}
			}
			Collections.reverse(rows); // newest first
			List<Object> page = p.page(rows);
			return page.isEmpty() ? empty("没有查询到相关数据") : ok("获取数据成功", page);
		});
		server.on("CarSourDetail", p -> {
			Map<String, Object> car = store.record("cars", p.get("carSourID"));
			if (car == null) {
				return empty("车源不存在");
			}
			String reader = p.get("UserId");
			if (reader != null && !reader.isEmpty() && !reader.equals(car.get("UserID"))) {
				car.put("ReadCount", String.valueOf(Integer.parseInt((String) car.get("ReadCount")) + 1));
			}
			dealer(car);
			Map<String, Object> detail = row();
			detail.putAll(car);
			// the app lets a reader order only when IsOneself is "1" (else "自己的车源哦")
			detail.put("IsOneself", String.valueOf(car.get("UserID")).equals(reader) ? "0" : "1");
			return ok("获取数据成功", list(detail));
		});
		server.on("DeleCar", p -> {
			List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
			for (String id : p.get("ID", "").split(",")) {
				if (store.record("cars", id) != null) {
					cars.add(store.record("cars", id));
				}
			}
			store.table("cars").removeAll(cars);
			return cars.isEmpty() ? fail("车源不存在") : ok("删除成功", null);
		});
	}

	/** Sets the fields that ReleaseOptions and UpdateCar post, and the dealer's details. */
	private void fill(Map<String, Object> car, BackendServer.Params p) {
		for (String k : new String[] {"CarsTypeName", "CarsTypeID", "CarsName", "CarsID", "BrandName", "BrandID",
				"Price", "InsideColor", "OutsideColor", "SourceTypeID", "IsSpecialOffer", "Config",
				"CarLocationID", "CarLocationName", "SaleLocationName"}) {
			car.put(k, p.get(k, ""));
		}
		car.put("SourceType", p.get("SourceTypeName", ""));
		// a car source without a title of its own is named by its series and model
		car.put("Title", p.get("Title", (p.get("CarsName", "") + " " + p.get("CarsTypeName", "")).trim()));
		for (int i = 1; i <= 6; i++) {
			car.put("img" + i + "thumb", p.get("Img" + i, ""));
		}
		car.put("imgThumb", car.get("img1thumb"));
		dealer(car);
	}

	/** The dealer's details as the car source shows them. */
	private void dealer(Map<String, Object> car) {
		User u = store.user((String) car.get("UserID"));
		if (u != null) {
			car.putAll(row("UserName", u.UserName, "CompanyName", u.CompanyName, "Address", u.Address,
					"Phone", u.Mobile, "HeadImgThumb", u.HeadImg));
		}
	}
}
