/*
 * Stand-in backend (see BackendServer): the reference data of /server/data.json: guide pages,
 * provinces and cities, brands, series, models, state types (specs) and colours.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static server.BackendServer.empty;
import static server.BackendServer.ok;
import static server.BackendServer.row;

public class Reference implements BackendServer.Module {
	private Store store;

	@Override
	public void register(BackendServer server) {
		store = server.store();
		// the guide pages are plain pictures of one colour each, served from the media store
		for (JsonElement e : store.refList("bootPages")) {
			JsonObject page = e.getAsJsonObject();
			store.media.put(page.get("key").getAsString(), png(Integer.parseInt(page.get("color").getAsString(), 16)));
		}
		server.on("GetBootPages", p -> {
			Map<String, Object> pages = row();
			int i = 0;
			for (JsonElement e : store.refList("bootPages")) {
				pages.put("Img" + ++i, store.mediaUrl(e.getAsJsonObject().get("key").getAsString()));
			}
			return ok("获取数据成功", BackendServer.list(pages));
		});
		server.on("AllProvince", p -> {
			List<Object> data = new ArrayList<Object>();
			for (JsonElement e : store.refList("provinces")) {
				data.add(row("ID", id(e), "ProvName", name(e)));
			}
			return ok("获取数据成功", data);
		});
		server.on("GetCity", p -> {
			JsonObject province = Store.byId(store.refList("provinces"), p.get("ProvinceID", ""));
			if (province == null) {
				return empty("没有该省份");
			}
			List<Object> data = new ArrayList<Object>();
			for (JsonElement e : province.getAsJsonArray("cities")) {
				data.add(row("ID", id(e), "CityID", id(e), "CItyName", name(e)));
			}
			return ok("获取数据成功", data);
		});
		server.on("GetBrands", p -> brands(""));
		server.on("CarsBrands", p -> brands(p.get("StateTypeID", "")));
		server.on("CarSeries", p -> {
			JsonObject brand = store.brand(p.get("CarsBrandsID", ""));
			if (brand == null) {
				return empty("没有该品牌");
			}
			List<Object> data = new ArrayList<Object>();
			for (JsonElement s : brand.getAsJsonArray("series")) {
				if (!models(s.getAsJsonObject(), p.get("StateTypeID", "")).isEmpty()) {
					data.add(row("Psid", id(s), "Psname", name(s)));
				}
			}
			return ok("获取数据成功", data);
		});
		server.on("CarModes", p -> {
			JsonObject series = store.series(p.get("CarSeriesID", ""));
			if (series == null) {
				return empty("没有该车系");
			}
			List<Object> data = new ArrayList<Object>();
			for (JsonObject m : models(series, p.get("StateTypeID", ""))) {
				data.add(row("Mid", id(m), "Name", name(m), "Price", m.get("price").getAsString()));
			}
			return ok("获取数据成功", data);
		});
		server.on("StateType", p -> ok("获取数据成功", named("stateTypes", "Name")));
		server.on("InsdeColor", p -> ok("获取数据成功", named("insideColors", "ColorName")));
		server.on("OutsideColor", p -> ok("获取数据成功", named("outsideColors", "ColorName")));
	}

	/** Brands having a model in the state type ("" = all brands). */
	private Object brands(String stateTypeId) {
		List<Object> data = new ArrayList<Object>();
		for (JsonElement b : store.refList("brands")) {
			for (JsonElement s : b.getAsJsonObject().getAsJsonArray("series")) {
				if (!models(s.getAsJsonObject(), stateTypeId).isEmpty()) {
					data.add(row("Pbid", id(b), "Name", name(b)));
					break;
				}
			}
		}
		return ok("获取数据成功", data);
	}

	/** The models of a series sold in the state type ("" = all). */
	private static List<JsonObject> models(JsonObject series, String stateTypeId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement m : series.getAsJsonArray("models")) {
			if (Store.hasSpec(m.getAsJsonObject(), stateTypeId)) {
				list.add(m.getAsJsonObject());
			}
		}
		return list;
	}

	/** A reference list as rows of "ID" and the name under nameKey. */
	private List<Object> named(String list, String nameKey) {
		List<Object> data = new ArrayList<Object>();
		for (JsonElement e : store.refList(list)) {
			data.add(row("ID", id(e), nameKey, name(e)));
		}
		return data;
	}

	private static String id(JsonElement e) {
		return e.getAsJsonObject().get("id").getAsString();
	}

	private static String name(JsonElement e) {
		return e.getAsJsonObject().get("name").getAsString();
	}

	/** A 240x400 PNG of one colour. */
	private static byte[] png(int rgb) {
		int w = 240, h = 400;
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + 3 * w); // byte 0 of each row is the filter type 0
			raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(zip);
		ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			z.write(raw);
			z.close();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
			chunk(out, "IHDR", ihdr.array());
			chunk(out, "IDAT", zip.toByteArray());
			chunk(out, "IEND", new byte[0]);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes("US-ASCII"));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
