/*
 * Part of the stand-in shop server (see StubServer): the shipping methods, the user's coupons,
 * submitting an order (priced from its goods, shipping and coupon; it takes stock and points and
 * leaves the cart without the bought rows), the order and review lists, and the after-sale
 * applications (refunds and returns of goods) with their list and details.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class OrderEndpoints {

	/** What a free-shipping goods takes off the fee of a common or points order, as the order screen shows it. */
	private static final double FREE_SHIPPING_OFF = 10;

	private OrderEndpoints() {
	}

	public static void register(final StubServer server) {
		server.on("mall_getGoodsSendType", req -> {
			JsonObject reply = new JsonObject();
			reply.add("expressList", server.table("sendTypes"));
			return reply;
		});
		server.on("mall_getCoupons", req -> req.page(owned(server, "coupons", req.need("userid"), null), "couponList"));
		server.on("mall_orderlist", req -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject order : owned(server, "orders", req.need("userid"), "add_time")) {
				rows.add(orderItem(server, order));
			}
			return req.page(rows, "orderList");
		});
		server.on("mall_getevaluates", req -> {
			JsonObject user = server.user(req.need("userid"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject review : owned(server, "reviews", req.need("userid"), "reviewTime")) {
				JsonObject row = review.deepCopy();
				row.add("goodsName", server.goods(review.get("goodsId").getAsString()).get("name"));
				row.add("userName", user.get("username"));
				rows.add(row);
			}
			return req.page(rows, "reviewList");
		});
		server.on("mall_addOrder", req -> addOrder(server, req.json()));
		server.on("setOrderRefundApply", req -> {
			JsonObject order = ownOrder(server, req.need("orderid"), req.need("userid"));
			if (order.get("order_status").getAsInt() != 1 || order.get("shipping_status").getAsInt() == 2) {
				throw new StubServer.Refusal("该订单不能申请退款");
			}
			apply(server, order, "refund", req.need("liupayaccount"), req.need("reason"), "", "", new JsonArray());
			order.addProperty("order_status", 6);
			return new JsonObject();
		});
		server.on("setReturnGoodApply", req -> {
			JsonObject sent = req.json();
			JsonObject order = ownOrder(server, need(sent, "orderid"), need(sent, "userid"));
			int status = order.get("order_status").getAsInt();
			if (!(status == 4 || status == 6 || status == 7 || status == 1 && order.get("shipping_status").getAsInt() == 2)) {
				throw new StubServer.Refusal("该订单不能申请退货");
			}
			JsonArray recIds = sent.getAsJsonArray("returninfos");
			List<JsonObject> lines = new ArrayList<JsonObject>();
			for (JsonElement recId : recIds) {
				JsonObject line = StubServer.find(order.getAsJsonArray("goods"), "recId", recId.getAsString());
				if (line == null || line.get("tuiHuo").getAsInt() != 0) {
					throw new StubServer.Refusal("该商品不能退货");
				}
				lines.add(line);
			}
			if (lines.isEmpty()) {
				throw new StubServer.Refusal("请选择要退货的商品");
			}
			apply(server, order, "returngood", need(sent, "liupayaccount"), need(sent, "reason"),
					need(sent, "expressnumber"), need(sent, "expressname"), recIds);
			for (JsonObject line : lines) {
				line.addProperty("tuiHuo", 1);
			}
			order.addProperty("order_status", 7);
			return new JsonObject();
		});
		server.on("mall_getOrderApplysList", req -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject application : owned(server, "applications", req.need("userid"), "updatetime")) {
				JsonObject row = new JsonObject();
				row.add("orderId", application.get("orderId"));
				row.add("orderSN", order(server, application.get("orderId").getAsString()).get("order_sn"));
				row.add("updatetime", application.get("updatetime"));
				row.add("state", application.get("state"));
				row.add("type", application.get("type"));
				rows.add(row);
			}
			return StubServer.page(rows, req.intParam("currentpage", 1), req.intParam("pagerecords", 8), "applylist",
					"pageInfo");
		});
		server.on("getOrderApplyDetail", req -> {
			JsonObject application = application(server, req.need("orderid"), "refund");
			JsonObject applyDetail = new JsonObject();
			applyDetail.add("alipayAcount", application.get("account"));
			applyDetail.add("reason", application.get("reason"));
			applyDetail.add("state", application.get("state"));
			JsonObject reply = new JsonObject();
			reply.add("applydetail", applyDetail);
			reply.add("orderdetail", applyOrder(server, order(server, req.need("orderid"))));
			return reply;
		});
		server.on("getGoodApplyDetail", req -> {
			application(server, req.need("orderid"), "returngood");
			JsonObject reply = new JsonObject();
			reply.add("ordergooddetail", applyOrder(server, order(server, req.need("orderid"))));
			return reply;
		});
	}

	/**
	 * An order as mall_addOrder sent it: the goods' own prices and points, the shipping fee with the
	 * free-shipping rule, then the coupon; refused when a goods, the address, the shipping method,
	 * the stock, the coupon or the user's points do not allow it.
	 */
	private static JsonObject addOrder(StubServer server, JsonObject sent) {
		JsonObject detail = sent.getAsJsonObject("detail");
		String userid = need(detail, "userid");
		JsonObject user = server.user(userid);
		JsonElement address = user.get("defaultAddress");
		if (address == null || address.isJsonNull()
				|| !address.getAsJsonObject().get("address_id").getAsString().equals(need(detail, "addressid"))) {
			throw new StubServer.Refusal("收货地址不存在");
		}
		JsonObject shipping = StubServer.find(server.table("sendTypes"), "sendtype_id", need(detail, "shippingid"));
		if (shipping == null) {
			throw new StubServer.Refusal("配送方式不存在");
		}
		String activity = CommonEndpoints.string(detail, "extensioncode");
		boolean points = "integralMall".equals(activity);
		double goodsAmount = 0;
		int integral = 0;
		int given = 0;
		boolean freeShipping = false;
		JsonArray lines = new JsonArray();
		List<JsonObject> specs = new ArrayList<JsonObject>();
		for (JsonElement each : sent.getAsJsonArray("goods")) {
			JsonObject sentLine = each.getAsJsonObject();
			JsonObject goods = server.goods(need(sentLine, "goodsid"));
			JsonObject spec = StubServer.find(goods.getAsJsonArray("specs"), "spec_id", need(sentLine, "specid"));
			if (spec == null || (goods.get("is_integral").getAsInt() == 1) != points) {
				throw new StubServer.Refusal("商品不能这样购买");
			}
			int number = Integer.parseInt(need(sentLine, "goodsnumber"));
			if (number <= 0 || spec.get("stock").getAsInt() < number) {
				throw new StubServer.Refusal(goods.get("name").getAsString() + " 库存不足");
			}
			double price = points ? goods.get("integration").getAsInt() : spec.get("price").getAsDouble();
			if (points) {
				integral += goods.get("integration").getAsInt() * number;
			} else {
				goodsAmount += price * number;
			}
			given += goods.get("giveIntegral").getAsInt() * number;
			freeShipping |= goods.get("is_shopping").getAsInt() == 1;
			JsonObject line = new JsonObject();
			line.add("goodsId", goods.get("id"));
			line.add("spec_id", spec.get("spec_id"));
			line.addProperty("number", number);
			line.addProperty("price", price);
			line.addProperty("tuiHuo", 0);
			lines.add(line);
			specs.add(spec);
		}
		if (lines.size() == 0) {
			throw new StubServer.Refusal("没有要购买的商品");
		}
		double fee = shipping.get("price").getAsDouble();
		if (freeShipping && (activity == null || points)) {
			fee = Math.max(0, fee - FREE_SHIPPING_OFF);
		}
		double orderAmount = goodsAmount + fee;
		String couponId = CommonEndpoints.string(detail, "couponid");
		JsonObject coupon = couponId == null ? null : StubServer.find(server.table("coupons"), "id", couponId);
		if (couponId != null) {
			if (coupon == null || !coupon.get("userid").getAsString().equals(userid) || coupon.get("state").getAsInt() != 0) {
				throw new StubServer.Refusal("优惠券不可用");
			}
			// the app offers a coupon whose minimum the goods and shipping reach
			if (orderAmount < coupon.get("min_amount").getAsDouble()) {
				throw new StubServer.Refusal("未达到优惠券的使用金额");
			}
			double amount = coupon.get("amount").getAsDouble();
			// a discount coupon's amount is the tenths paid of the goods: 8 pays 80%
			orderAmount = "3".equals(coupon.get("couponType").getAsString()) ? goodsAmount * amount / 10 + fee
					: orderAmount - amount;
		}
		orderAmount = Math.max(0, round(orderAmount));
		int balance = user.get("integral_amount").getAsInt();
		if (balance < integral) {
			throw new StubServer.Refusal("积分不足");
		}

		for (int i = 0; i < specs.size(); i++) {
			JsonObject spec = specs.get(i);
			spec.addProperty("stock", spec.get("stock").getAsInt() - lines.get(i).getAsJsonObject().get("number").getAsInt());
		}
		user.addProperty("integral_amount", balance - integral + given);
		if (coupon != null) {
			coupon.addProperty("state", 2);
		}
		JsonArray cart = server.data.getAsJsonObject("carts").getAsJsonArray(userid);
		for (Iterator<JsonElement> rows = cart == null ? null : cart.iterator(); rows != null && rows.hasNext();) {
			JsonObject row = rows.next().getAsJsonObject();
			for (JsonElement line : lines) {
				if (row.get("goodsId").equals(line.getAsJsonObject().get("goodsId"))
						&& row.get("spec_id").equals(line.getAsJsonObject().get("spec_id"))) {
					rows.remove();
					break;
				}
			}
		}
		int id = nextId(server.table("orders"), "order_id");
		for (int i = 0; i < lines.size(); i++) {
			lines.get(i).getAsJsonObject().addProperty("recId", id + "-" + (i + 1));
		}
		JsonObject addressObject = address.getAsJsonObject();
		JsonObject order = new JsonObject();
		order.addProperty("order_id", String.valueOf(id));
		order.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
		order.addProperty("userid", userid);
		order.addProperty("order_status", orderAmount > 0 ? 0 : 1);
		order.addProperty("shipping_status", 0);
		order.addProperty("extension_code", activity == null ? "" : activity);
		order.addProperty("goods_amount", round(goodsAmount));
		order.addProperty("shipping_fee", fee);
		order.addProperty("discount", round(goodsAmount + fee - orderAmount));
		order.addProperty("order_amount", orderAmount);
		order.addProperty("integral", integral);
		order.addProperty("couponid", couponId);
		order.addProperty("shippingid", need(detail, "shippingid"));
		order.add("consignee", addressObject.get("consignee"));
		order.addProperty("tel", "");
		order.add("mobile", addressObject.get("mobile"));
		order.add("address", addressObject.get("addressdetail"));
		order.addProperty("postscript", CommonEndpoints.string(detail, "postscript"));
		order.addProperty("add_time", now());
		order.add("goods", lines);
		server.table("orders").add(order);
		JsonObject reply = new JsonObject();
		reply.add("detail", orderDetail(server, order));
		return reply;
	}

	/** An order as the app's OrderDetail holds it, its goods lines as GoodsItem rows. */
	public static JsonObject orderDetail(StubServer server, JsonObject order) {
		JsonObject detail = new JsonObject();
		for (String key : new String[] { "order_id", "order_sn", "order_status", "shipping_status", "extension_code",
				"order_amount", "integral", "consignee", "tel", "mobile", "add_time" }) {
			detail.add(key, order.get(key));
		}
		JsonArray list = new JsonArray();
		for (JsonElement each : order.getAsJsonArray("goods")) {
			JsonObject line = each.getAsJsonObject();
			JsonObject goods = server.goods(line.get("goodsId").getAsString());
			JsonObject item = new JsonObject();
			item.add("id", goods.get("id"));
			item.add("name", goods.get("name"));
			item.addProperty("imgUrl", server.url(goods.get("imgUrl").getAsString()));
			item.add("nowPrice", line.get("price"));
			item.add("marketPrice", goods.get("marketPrice"));
			item.add("integration", goods.get("integration"));
			item.add("is_shopping", goods.get("is_shopping"));
			item.add("goodsNum", line.get("number"));
			JsonObject spec = spec(goods, line).deepCopy();
			for (int i = 1; i <= 4; i++) {
				// spec kinds a goods does not use are sent empty
				for (String key : new String[] { "spec_" + i + "_name", "spec_" + i }) {
					if (!spec.has(key)) {
						spec.addProperty(key, "");
					}
				}
			}
			item.add("specs", spec);
			item.add("recId", line.get("recId"));
			item.add("tuiHuo", line.get("tuiHuo"));
			list.add(item);
		}
		detail.add("goodsList", list);
		return detail;
	}

	/** A row of the order list (OrderItem). */
	private static JsonObject orderItem(StubServer server, JsonObject order) {
		JsonObject item = new JsonObject();
		item.add("orderId", order.get("order_id"));
		item.add("ordersn", order.get("order_sn"));
		item.add("time", order.get("add_time"));
		item.add("orderType", order.get("extension_code"));
		item.add("integral", order.get("integral"));
		item.add("orderAmount", order.get("order_amount"));
		item.add("discount", order.get("discount"));
		String firstGoods = order.getAsJsonArray("goods").get(0).getAsJsonObject().get("goodsId").getAsString();
		item.add("goodImg", server.goods(firstGoods).get("imgUrl"));
		item.add("orderStatus", order.get("order_status"));
		item.add("shippingStatus", order.get("shipping_status"));
		return item;
	}

	/**
	 * The order of an after-sale detail (ApplyOrderGoodDetail); a goods line that is being returned
	 * carries the data of its return.
	 */
	private static JsonObject applyOrder(StubServer server, JsonObject order) {
		JsonObject detail = new JsonObject();
		detail.add("order_sn", order.get("order_sn"));
		detail.add("consignee", order.get("consignee"));
		detail.add("mobile", order.get("mobile"));
		detail.addProperty("order_amount", order.get("order_amount").getAsString());
		detail.add("add_time", order.get("add_time"));
		JsonArray list = new JsonArray();
		for (JsonElement each : order.getAsJsonArray("goods")) {
			JsonObject line = each.getAsJsonObject();
			JsonObject goods = server.goods(line.get("goodsId").getAsString());
			JsonObject spec = spec(goods, line);
			JsonObject info = new JsonObject();
			info.add("goodId", goods.get("id"));
			info.add("recId", line.get("recId"));
			info.addProperty("goodImg", server.url(goods.get("imgUrl").getAsString()));
			info.add("goodName", goods.get("name"));
			info.addProperty("spceName", spec.get("spec_1_name").getAsString() + spec.get("spec_1").getAsString());
			info.add("goodNumber", line.get("number"));
			info.add("goodPrice", line.get("price"));
			for (JsonElement application : server.table("applications")) {
				JsonObject returned = application.getAsJsonObject();
				if (returned.get("orderId").equals(order.get("order_id"))
						&& returned.getAsJsonArray("recIds").contains(line.get("recId"))) {
					info.add("account", returned.get("account"));
					info.add("expressnumber", returned.get("expressnumber"));
					info.add("expressname", returned.get("expressname"));
					info.add("reason", returned.get("reason"));
					info.add("applyStatus", returned.get("state"));
				}
			}
			list.add(info);
		}
		detail.add("goodsList", list);
		return detail;
	}

	/** Stores an after-sale application as processing. */
	private static void apply(StubServer server, JsonObject order, String type, String account, String reason,
			String expressNumber, String expressName, JsonArray recIds) {
		JsonObject application = new JsonObject();
		application.addProperty("id", String.valueOf(nextId(server.table("applications"), "id")));
		application.add("orderId", order.get("order_id"));
		application.add("userid", order.get("userid"));
		application.addProperty("type", type);
		application.addProperty("state", "processing");
		application.addProperty("account", account);
		application.addProperty("reason", reason);
		application.addProperty("expressnumber", expressNumber);
		application.addProperty("expressname", expressName);
		application.add("recIds", recIds);
		application.addProperty("updatetime", now());
		server.table("applications").add(application);
	}

	/** The latest application of that type for the order. */
	private static JsonObject application(StubServer server, String orderId, String type) {
		JsonObject found = null;
		for (JsonElement each : server.table("applications")) {
			JsonObject application = each.getAsJsonObject();
			if (application.get("orderId").getAsString().equals(orderId) && application.get("type").getAsString().equals(type)) {
				found = application;
			}
		}
		if (found == null) {
			throw new StubServer.Refusal("该订单没有此类申请");
		}
		return found;
	}

	/** A user's rows of a table: in the table's order, or the latest first by a time field. */
	private static List<JsonObject> owned(StubServer server, String table, String userid, String timeKey) {
		server.user(userid);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement row : server.table(table)) {
			if (row.getAsJsonObject().get("userid").getAsString().equals(userid)) {
				rows.add(row.getAsJsonObject());
			}
		}
		if (timeKey != null) {
			rows.sort(Comparator.comparing((JsonObject row) -> row.get(timeKey).getAsString()).reversed());
		}
		return rows;
	}

	private static JsonObject spec(JsonObject goods, JsonObject line) {
		return StubServer.find(goods.getAsJsonArray("specs"), "spec_id", line.get("spec_id").getAsString());
	}

	private static JsonObject order(StubServer server, String orderId) {
		return server.row("orders", "order_id", orderId, "订单不存在");
	}

	private static JsonObject ownOrder(StubServer server, String orderId, String userid) {
		JsonObject order = order(server, orderId);
		if (!order.get("userid").getAsString().equals(userid)) {
			throw new StubServer.Refusal("订单不存在");
		}
		return order;
	}

	/** A field of the sent JSON that must be there. */
	private static String need(JsonObject sent, String key) {
		String value = CommonEndpoints.string(sent, key);
		if (value == null) {
			throw new StubServer.Refusal("缺少参数 " + key);
		}
		return value;
	}

	private static int nextId(JsonArray table, String key) {
		int max = 0;
		for (JsonElement row : table) {
			max = Math.max(max, row.getAsJsonObject().get(key).getAsInt());
		}
		return max + 1;
	}

	private static double round(double money) {
		return Math.round(money * 100) / 100.0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
