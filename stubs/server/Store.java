/*
 * Stand-in backend's memory (see BackendServer): the reference data of /server/data.json, the users,
 * check codes, upload tokens, uploaded media, and named tables of records for the other areas.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
	/** The parsed /server/data.json. */
	public final JsonObject ref;
	/** Users by UserID, in registration order. */
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	/** The last check code sent to each phone. */
	public final Map<String, String> checkCodes = new HashMap<String, String>();
	/** Upload tokens issued by QnToke. */
	public final Set<String> tokens = new HashSet<String>();
	/** Uploaded bytes by key (served at /key). */
	public final Map<String, byte[]> media = new HashMap<String, byte[]>();
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private int lastId = 1000;

	Store() {
		ref = JsonParser.parseReader(new InputStreamReader(
				Store.class.getResourceAsStream("/server/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** A new id, unique across the whole store. */
	public String newId() {
		return String.valueOf(++lastId);
	}

	/** The records of a named table (created empty on first use); each record is a JSON object. */
	public List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			tables.put(name, t = new ArrayList<Map<String, Object>>());
		}
		return t;
	}

	/** The record of a table whose field "ID" equals id, or null. */
	public Map<String, Object> record(String table, String id) {
		for (Map<String, Object> r : table(table)) {
			if (String.valueOf(r.get("ID")).equals(id)) {
				return r;
			}
		}
		return null;
	}

	// ---- users ----

	/** Adds a user under a new UserID. */
	public User addUser(User u) {
		u.UserID = newId();
		users.put(u.UserID, u);
		return u;
	}

	public User user(String id) {
		return id == null ? null : users.get(id);
	}

	public User userByPhone(String phone) {
		for (User u : users.values()) {
			if (u.Mobile.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** The URL under which an uploaded key is shown. */
	public String mediaUrl(String key) {
		return ref.get("mediaBase").getAsString() + key;
	}

	// ---- reference data (objects with "id" and "name") ----

	public JsonArray refList(String name) {
		return ref.getAsJsonArray(name);
	}

	/** The object of a list whose "id" is id, or null. */
	public static JsonObject byId(JsonArray list, String id) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public JsonObject brand(String id) {
		return byId(refList("brands"), id);
	}

	/** A series (its "models" inside) by id, whatever its brand. */
	public JsonObject series(String id) {
		for (JsonElement b : refList("brands")) {
			JsonObject s = byId(b.getAsJsonObject().getAsJsonArray("series"), id);
			if (s != null) {
				return s;
			}
		}
		return null;
	}

	/** A model (id, name, price in 万元, specs: state type ids) by id. */
	public JsonObject model(String id) {
		for (JsonElement b : refList("brands")) {
			for (JsonElement s : b.getAsJsonObject().getAsJsonArray("series")) {
				JsonObject m = byId(s.getAsJsonObject().getAsJsonArray("models"), id);
				if (m != null) {
					return m;
				}
			}
		}
		return null;
	}

	/** Whether a model is sold in a state type; an empty state type matches every model. */
	public static boolean hasSpec(JsonObject model, String stateTypeId) {
		if (stateTypeId == null || stateTypeId.isEmpty()) {
			return true;
		}
		for (JsonElement e : model.getAsJsonArray("specs")) {
			if (e.getAsString().equals(stateTypeId)) {
				return true;
			}
		}
		return false;
	}

	/** The name of a business type code ("0".."3"), or the code itself when it is no code. */
	public String commerceTypeName(String code) {
		JsonArray names = refList("commerceTypes");
		for (int i = 0; i < names.size(); i++) {
			if (String.valueOf(i).equals(code)) {
				return names.get(i).getAsString();
			}
		}
		return code;
	}

	/** Brand names for a comma-separated list of brand ids, comma-separated. */
	public String brandNames(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids.split(",")) {
			JsonObject b = brand(id.trim());
			if (!id.trim().isEmpty()) {
				sb.append(sb.length() > 0 ? "," : "").append(b == null ? id.trim() : b.get("name").getAsString());
			}
		}
		return sb.toString();
	}
}
