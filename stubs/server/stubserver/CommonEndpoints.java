/*
 * Part of the stand-in shop server (see StubServer): the theme, sign-in, the home page's banners,
 * categories and recommended goods, and the goods lists.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CommonEndpoints {

	private CommonEndpoints() {
	}

	public static void register(final StubServer server) {
		server.on("getAppThemeV5", req -> {
			JsonObject reply = new JsonObject();
			reply.add("themeStyle", server.data.get("theme"));
			return reply;
		});
		server.on("mall_loginV2", req -> {
			JsonObject user = StubServer.find(server.table("users"), "username", req.need("username"));
			if (user == null || !user.get("pwd").getAsString().equals(req.need("password"))) {
				throw new StubServer.Refusal("用户名或密码错误");
			}
			JsonObject reply = new JsonObject();
			reply.add("userInfo", user);
			reply.addProperty("isVerification", 0);
			return reply;
		});
		server.on("getCategorysV2", req -> {
			JsonArray slides = new JsonArray();
			for (JsonElement slide : server.table("slides")) {
				JsonObject copy = slide.getAsJsonObject().deepCopy();
				copy.addProperty("imageUrl", server.url(copy.get("imageUrl").getAsString()));
				slides.add(copy);
			}
			JsonArray cates = new JsonArray();
			for (JsonElement cate : server.table("homeCategories")) {
				JsonObject copy = cate.getAsJsonObject().deepCopy();
				copy.addProperty("imageUrl", server.url(copy.get("imageUrl").getAsString()));
				cates.add(copy);
			}
			JsonObject reply = new JsonObject();
			reply.add("slides", slides);
			reply.add("cateList", cates);
			return reply;
		});
		server.on("getHomeCATEAndRecommList", req -> {
			JsonObject bind = server.data.getAsJsonObject("homeRecommend").deepCopy();
			JsonArray list = new JsonArray();
			for (JsonObject goods : sorted(regularGoods(server), "releasetime", "desc")) {
				list.add(goodsItem(goods));
			}
			bind.add("bindList", list);
			JsonObject reply = new JsonObject();
			reply.add("homeBindData", bind);
			return reply;
		});
		server.on("mallGetGoodListV2", req -> {
			JsonObject search = req.json();
			boolean points = "integration".equals(string(search, "function"));
			String cateid = string(search, "cateid");
			String tagid = string(search, "tagid");
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement element : server.table("goods")) {
				JsonObject goods = element.getAsJsonObject();
				if ((goods.get("is_integral").getAsInt() == 1) != points) {
					continue;
				}
				if (cateid != null && !inCategory(server, goods.get("cateid").getAsString(), cateid)) {
					continue;
				}
				if (tagid != null && !goods.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tagid))) {
					continue;
				}
				found.add(goods);
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject goods : sorted(found, string(search, "sorttype"), string(search, "sort"))) {
				rows.add(goodsItem(goods));
			}
			return StubServer.page(rows, Math.max(1, search.get("pagenow").getAsInt()),
					search.get("pagecount").getAsInt(), "goodsList", "pageinfo");
		});
	}

	/** A JSON object's text field, or null when absent or empty. */
	public static String string(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsString();
	}

	/** The goods bought with money (not the points mall's). */
	static List<JsonObject> regularGoods(StubServer server) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement goods : server.table("goods")) {
			if (goods.getAsJsonObject().get("is_integral").getAsInt() == 0) {
				list.add(goods.getAsJsonObject());
			}
		}
		return list;
	}

	/** Whether a goods category is the wanted one or one of its children. */
	static boolean inCategory(StubServer server, String goodsCate, String wanted) {
		if (goodsCate.equals(wanted)) {
			return true;
		}
		JsonObject parent = StubServer.find(server.table("goodsCategories"), "id", wanted);
		return parent != null && StubServer.find(parent.getAsJsonArray("child"), "id", goodsCate) != null;
	}

	/** Goods sorted by releasetime, price or sales, "asc" or "desc" (newest first by default). */
	static List<JsonObject> sorted(List<JsonObject> goods, String sortType, String sort) {
		final String key = "price".equals(sortType) ? "shop_price" : "sales".equals(sortType) ? "sales" : "releasetime";
		List<JsonObject> list = new ArrayList<JsonObject>(goods);
		Comparator<JsonObject> order = Comparator.comparing(g -> g.get(key).getAsString());
		if (!"releasetime".equals(key)) {
			order = Comparator.comparingDouble(g -> g.get(key).getAsDouble());
		}
		list.sort("asc".equals(sort) ? order : order.reversed());
		return list;
	}

	/** The list row of a goods (GoodsItem): its first spec, price, stock state and points. */
	public static JsonObject goodsItem(JsonObject goods) {
		JsonObject item = new JsonObject();
		JsonObject spec = goods.getAsJsonArray("specs").get(0).getAsJsonObject();
		int stock = 0;
		for (JsonElement each : goods.getAsJsonArray("specs")) {
			stock += each.getAsJsonObject().get("stock").getAsInt();
		}
		item.add("id", goods.get("id"));
		item.add("name", goods.get("name"));
		item.add("imgUrl", goods.get("imgUrl"));
		item.add("nowPrice", spec.get("price"));
		item.add("marketPrice", goods.get("marketPrice"));
		item.add("integration", goods.get("integration"));
		item.add("is_shopping", goods.get("is_shopping"));
		item.addProperty("state", stock == 0 ? 1 : 0);
		item.add("specs", spec);
		return item;
	}
}
