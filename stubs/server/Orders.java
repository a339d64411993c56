/*
 * Stand-in backend (see BackendServer): orders, contracts and payment orders. Table "orders" holds
 * each order with its buyer (BuyerID), seller (SalerID), the car's fields and its state: OrderStatus
 * "3" open, "1" done, "2" cancelled; OrderProcess "1".."8" the step of an open order. Table
 * "orderfiles" holds the files the seller uploads (FileType 1 car photos, 2 contract, 3 video).
 * The steps taken outside the app (customer service's reviews, the payment services' notices)
 * are not made here; paying through the stand-in SDKs never charges anything.
 */
package server;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.BackendServer.*;

public class Orders implements BackendServer.Module {
	private static final String[] CAR_KEYS = { "BrandName", "CarsName", "CarsTypeName", "SourceTypeName",
			"CarLocationName", "SaleLocationName", "PUblicDate", "FinalPrice", "InsideColor", "OutsideColor",
			"Config", "CarSubscription" };
	private static final String[] TIMES = { "UPImgTime", "TBIsImgPassedTime", "PayTime", "UPContractTime",
			"TBIsContracPassedTime", "ContractTime", "VideoCarTime", "TBIsViedoPassedTime", "SealADealTime" };
	/** By FileType: the time its upload sets and the step an open order reaches with its first upload. */
	private static final String[] FILE_TIME = { null, "UPImgTime", "UPContractTime", "VideoCarTime" };
	private static final String[] FILE_STEP = { null, "2", "5", "7" };
	/** The merchant's accounts with the payment services. */
	private static final String PARTNER = "tbw-partner", SELLER = "pay@tbw.example";
	private Store store;
	private String rsaKey, wxKey;

	@Override
	public void register(BackendServer server) {
		store = server.store();
		server.on("SubCarOrder", p -> {
			if (store.user(p.get("BuyerID")) == null || store.user(p.get("SalerID")) == null) {
				return fail("买家或卖家不存在");
			}
			String id = store.newId();
			Map<String, Object> o = row("ID", id, "OrderID", id,
					"OrderNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id,
					"BuyerID", p.get("BuyerID"), "SalerID", p.get("SalerID"),
					"OrderStatus", "3", "OrderProcess", "1", "OrderCreTime", now());
			for (String k : CAR_KEYS) {
				o.put(k, p.get(k, ""));
			}
			for (String k : TIMES) {
				o.put(k, "");
			}
			store.table("orders").add(o);
			return ok("提交成功", list(row("OrderID", id)));
		});
		server.on("MyCarOrderNoList", p -> orders(p, true));
		server.on("MyCarOrderYesList", p -> orders(p, false));
		server.on("CarOrderDetail", p -> {
			Map<String, Object> o = store.record("orders", p.get("OrderID"));
			return o == null ? fail("订单不存在") : ok("获取数据成功", view(o, p.get("UserId", "")));
		});
		server.on("GetOrderFile", p -> {
			List<Object> files = new ArrayList<Object>();
			for (Map<String, Object> f : store.table("orderfiles")) {
				if (f.get("OrderID").equals(p.get("OrderId")) && f.get("FileType").equals(p.get("FileType"))) {
					files.add(row("OrderFileURL", f.get("OrderFileURL")));
				}
			}
			return files.isEmpty() ? empty("没有查询到相关数据") : ok("获取数据成功", files);
		});
		server.on("AddOrderFile", p -> file(p, false));
		server.on("UpOrderFile", p -> file(p, true));
		server.on("CancelOrder", p -> close(store.record("orders", p.get("OrderID")), "2", "取消成功"));
		server.on("OrderOK", p -> close(store.record("orders", p.get("OrderId")), "1", "确认成功"));
		server.on("GetZFBPay", p -> {
			Map<String, Object> o = byNo(p.get("OrderNO"));
			if (o == null) {
				return fail("订单不存在");
			}
			// The signing key is a new 1024-bit RSA pair, made on the first call and kept only for
			// this server run. Alipay checks a merchant's signatures against the public key that
			// merchant has registered with it.
			if (rsaKey == null) {
				KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				rsaKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
			}
			return ok("获取成功", row("Subject", o.get("BrandName") + " " + o.get("CarsName") + " 订金",
					"Body", "订单号：" + o.get("OrderNo"), "Total_fee", o.get("CarSubscription"),
					"Partner", PARTNER, "Seller", SELLER, "Out_trade_no", o.get("OrderNo"),
					"Notify_url", "http://pay.tbw.example/ZFBNotify.ashx", "It_b_pay", "30m", "Rsa_key", rsaKey));
		});
		server.on("GetWXPay", p -> {
			Map<String, Object> o = byNo(p.get("OrderNO"));
			if (o == null) {
				return fail("订单不存在");
			}
			if (wxKey == null) {
				wxKey = UUID.randomUUID().toString().replace("-", "");
			}
			String nonce = UUID.randomUUID().toString().replace("-", "");
			// The prepay id is built here from the order number, and the signing key in wxKey is a
			// random one made once per server run. WeChat Pay issues prepay ids from its
			// unified-order call, and signs with the merchant's API key.
			String prepay = "wx" + o.get("OrderNo");
			String time = String.valueOf(System.currentTimeMillis() / 1000);
			StringBuilder sign = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(("noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
					+ PARTNER + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + wxKey).getBytes("UTF-8"))) {
				sign.append(String.format("%02X", b));
			}
			return ok("获取成功", row("ParnerId", PARTNER, "PrepayId", prepay, "NonceStr", nonce,
					"Timestamp", time, "Sign", sign.toString()));
		});
	}

	private static String now() {
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
	}

	/** The user's open (or closed) orders, newest first, on either side. */
	private Object orders(Params p, boolean open) {
		String uid = p.get("UserId", "");
		List<Object> mine = new ArrayList<Object>();
		for (Map<String, Object> o : store.table("orders")) {
			if ((uid.equals(o.get("BuyerID")) || uid.equals(o.get("SalerID"))) && open == "3".equals(o.get("OrderStatus"))) {
				mine.add(0, view(o, uid));
			}
		}
		List<Object> page = p.page(mine);
		return page.isEmpty() ? empty("没有查询到数据") : ok("获取数据成功", page);
	}

	/** An order as user uid sees it: the other side's name and picture, and that side's role in CarBuyOrSall. */
	private Map<String, Object> view(Map<String, Object> o, String uid) {
		boolean saler = uid.equals(o.get("SalerID"));
		User other = store.user((String) o.get(saler ? "BuyerID" : "SalerID"));
		Map<String, Object> v = new LinkedHashMap<String, Object>(o);
		v.put("CarBuyOrSall", saler ? "buyer" : "saler");
		v.put("UserName", other == null ? "" : other.UserName);
		v.put("CompanyName", other == null ? "" : other.CompanyName);
		v.put("HeadImgThumb", other == null ? "" : other.HeadImg);
		String status = (String) o.get("OrderStatus");
		v.put("FinalStatus", status.equals("3") ? "进行中" : status.equals("1") ? "已完成" : "已取消");
		return v;
	}

	private Map<String, Object> byNo(String no) {
		for (Map<String, Object> o : store.table("orders")) {
			if (o.get("OrderNo").equals(no)) {
				return o;
			}
		}
		return null;
	}

	/** AddOrderFile (a first upload moves the order on) and UpOrderFile (replaces the files of that type). */
	private Object file(Params p, boolean replace) {
		Map<String, Object> o = store.record("orders", p.get("OrderId"));
		String type = p.get("FileType", "");
		if (o == null || !type.matches("[123]")) {
			return fail("参数错误");
		}
		int t = Integer.parseInt(type);
		if (replace) {
			store.table("orderfiles").removeIf(f -> f.get("OrderID").equals(o.get("ID")) && f.get("FileType").equals(type));
		} else if ("3".equals(o.get("OrderStatus"))) {
			o.put("OrderProcess", FILE_STEP[t]);
		}
		store.table("orderfiles").add(row("ID", store.newId(), "OrderID", o.get("ID"), "FileType", type,
				"OrderFileURL", p.get("FileUrl", "")));
		o.put(FILE_TIME[t], now());
		return ok(replace ? "修改成功" : "上传成功", null);
	}

	/** CancelOrder (status "2") and OrderOK (status "1", the deal is sealed) of an open order. */
	private Object close(Map<String, Object> o, String status, String msg) {
		if (o == null || !"3".equals(o.get("OrderStatus"))) {
			return fail(o == null ? "订单不存在" : "订单已结束");
		}
		o.put("OrderStatus", status);
		if (status.equals("1")) {
			o.put("SealADealTime", now());
		}
		return ok(msg, null);
	}
}
