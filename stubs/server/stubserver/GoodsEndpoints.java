/*
 * Part of the stand-in shop server (see StubServer): the goods detail, the cart and favourites
 * per user (data.json "carts", "favorites"), the goods comments (data-goods.json
 * "goodsComments") and the goods categories with their children.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public final class GoodsEndpoints {

	private GoodsEndpoints() {
	}

	public static void register(final StubServer server) {
		server.on("mall_getgooddetail", req -> {
			JsonObject goods = server.goods(req.need("goodsId"));
			JsonArray specs = new JsonArray();
			int stock = 0;
			for (JsonElement each : goods.getAsJsonArray("specs")) {
				specs.add(spec(each.getAsJsonObject()));
				stock += each.getAsJsonObject().get("stock").getAsInt();
			}
			// goods without pictures (no "goodsImgs") get a detail without an image array
			JsonArray images = null;
			if (goods.has("goodsImgs")) {
				images = new JsonArray();
				for (JsonElement image : goods.getAsJsonArray("goodsImgs")) {
					images.add(server.url(image.getAsString()));
				}
			}
			JsonObject detail = new JsonObject();
			detail.add("goodsId", goods.get("id"));
			detail.add("goods_name", goods.get("name"));
			detail.add("goodsImgs", images);
			detail.add("desc", goods.get("desc"));
			detail.add("shop_price", goods.get("shop_price"));
			// the detail's is_integral is the points the goods cost
			detail.add("is_integral", goods.get("integration"));
			detail.add("giveIntegral", goods.get("giveIntegral"));
			detail.add("is_shopping", goods.get("is_shopping"));
			detail.add("sales", goods.get("sales"));
			String userId = req.param("userId");
			detail.addProperty("iscollect", userId != null && favorites(server, userId)
					.contains(goods.get("id")) ? 1 : 0);
			detail.addProperty("comments", comments(server, goods.get("id").getAsString()).size());
			detail.addProperty("goods_number", stock);
			JsonObject first = specs.get(0).getAsJsonObject();
			for (int i = 1; i <= 4; i++) {
				detail.add("specName" + i, first.get("spec_" + i + "_name"));
			}
			JsonObject reply = new JsonObject();
			reply.add("detail", detail);
			reply.add("spec", specs);
			return reply;
		});
		server.on("mall_usedShoppiungCart", req -> {
			JsonArray cart = cart(server, req.need("user_id"));
			String operating = req.need("operating");
			JsonObject goods = server.goods(req.need("goodsId"));
			JsonObject spec = StubServer.find(goods.getAsJsonArray("specs"), "spec_id", req.need("spec_id"));
			if (spec == null) {
				throw new StubServer.Refusal("商品规格不存在");
			}
			JsonObject line = null;
			for (JsonElement each : cart) {
				JsonObject row = each.getAsJsonObject();
				if (row.get("goodsId").equals(goods.get("id")) && row.get("spec_id").equals(spec.get("spec_id"))) {
					line = row;
				}
			}
			if (!"add".equals(operating) && line == null) {
				throw new StubServer.Refusal("购物车中没有该商品");
			}
			if ("delete".equals(operating)) {
				cart.remove(line);
				return new JsonObject();
			}
			if (!"add".equals(operating) && !"edit".equals(operating)) {
				throw new StubServer.Refusal("未知操作 " + operating);
			}
			int num = req.intParam("good_num", 0);
			if (num < 1) {
				throw new StubServer.Refusal("购买数量至少为1件");
			}
			if ("add".equals(operating) && line != null) {
				num += line.get("goodsNum").getAsInt();
			}
			int stock = spec.get("stock").getAsInt();
			if (num > stock) {
				throw new StubServer.Refusal("库存不足，最多可购买" + stock + "件");
			}
			if (line == null) {
				line = new JsonObject();
				line.addProperty("recId", String.valueOf(nextRecId(server)));
				line.add("goodsId", goods.get("id"));
				line.add("spec_id", spec.get("spec_id"));
				cart.add(line);
			}
			line.addProperty("goodsNum", num);
			return new JsonObject();
		});
		server.on("mall_getShoppingCart", req -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement each : cart(server, req.need("user_id"))) {
				JsonObject line = each.getAsJsonObject();
				JsonObject goods = server.goods(line.get("goodsId").getAsString());
				JsonObject spec = StubServer.find(goods.getAsJsonArray("specs"), "spec_id",
						line.get("spec_id").getAsString());
				JsonObject row = CommonEndpoints.goodsItem(goods);
				row.add("specs", spec(spec));
				row.add("nowPrice", spec.get("price"));
				row.addProperty("state", spec.get("stock").getAsInt() == 0 ? 1 : 0);
				// cart goods are never points goods: the cart hands integration on as the points given
				row.add("integration", goods.get("giveIntegral"));
				row.add("goodsNum", line.get("goodsNum"));
				row.add("recId", line.get("recId"));
				rows.add(row);
			}
			return req.page(rows, "goodsList");
		});
		server.on("mall_usedFavorites", req -> {
			JsonArray favorites = favorites(server, req.need("user_id"));
			JsonElement goodsId = server.goods(req.need("goodsId")).get("id");
			String operating = req.need("operating");
			if ("add".equals(operating)) {
				if (favorites.contains(goodsId)) {
					throw new StubServer.Refusal("已收藏该商品");
				}
				favorites.add(goodsId);
			} else if ("delete".equals(operating)) {
				if (!favorites.remove(goodsId)) {
					throw new StubServer.Refusal("未收藏该商品");
				}
			} else {
				throw new StubServer.Refusal("未知操作 " + operating);
			}
			return new JsonObject();
		});
		server.on("ReviewGoodsList", req -> {
			List<JsonObject> rows = comments(server, server.goods(req.need("goodsId")).get("id").getAsString());
			rows.sort((a, b) -> b.get("addTime").getAsString().compareTo(a.get("addTime").getAsString()));
			return req.page(rows, "commentList");
		});
		server.on("getCategorysAndChild", req -> {
			JsonObject reply = new JsonObject();
			reply.add("categoryList", categories(server, server.table("goodsCategories")));
			return reply;
		});
	}

	/** A spec as the app's GoodSpac, the unused spec names and values empty. */
	private static JsonObject spec(JsonObject spec) {
		JsonObject copy = spec.deepCopy();
		for (int i = 1; i <= 4; i++) {
			for (String key : new String[] { "spec_" + i + "_name", "spec_" + i }) {
				if (!copy.has(key)) {
					copy.addProperty(key, "");
				}
			}
		}
		return copy;
	}

	/** A user's cart lines; an unknown user is refused. */
	private static JsonArray cart(StubServer server, String userId) {
		return perUser(server, "carts", userId);
	}

	/** A user's favourite goods ids; an unknown user is refused. */
	private static JsonArray favorites(StubServer server, String userId) {
		return perUser(server, "favorites", userId);
	}

	private static JsonArray perUser(StubServer server, String section, String userId) {
		server.user(userId);
		JsonObject byUser = server.data.getAsJsonObject(section);
		if (!byUser.has(userId)) {
			byUser.add(userId, new JsonArray());
		}
		return byUser.getAsJsonArray(userId);
	}

	private static int nextRecId(StubServer server) {
		int max = 0;
		for (String userId : server.data.getAsJsonObject("carts").keySet()) {
			for (JsonElement line : server.data.getAsJsonObject("carts").getAsJsonArray(userId)) {
				max = Math.max(max, line.getAsJsonObject().get("recId").getAsInt());
			}
		}
		return max + 1;
	}

	private static List<JsonObject> comments(StubServer server, String goodsId) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement comment : server.table("goodsComments")) {
			if (comment.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
				rows.add(comment.getAsJsonObject());
			}
		}
		return rows;
	}

	/** The categories as the app's ShopCategory, with the icons' full addresses. */
	private static JsonArray categories(StubServer server, JsonArray categories) {
		JsonArray list = new JsonArray();
		for (JsonElement each : categories) {
			JsonObject copy = each.getAsJsonObject().deepCopy();
			copy.add("icon", new JsonPrimitive(server.url(copy.get("icon").getAsString())));
			copy.add("child", categories(server, copy.getAsJsonArray("child")));
			list.add(copy);
		}
		return list;
	}
}
