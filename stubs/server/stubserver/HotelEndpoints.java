/*
 * Part of the stand-in shop server (see StubServer): a hotel's information and its rooms free on
 * the asked dates, and each user's hotel orders with their states (0 unpaid, 1 paid, 2 cancelled),
 * which an unpaid order's cancel changes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class HotelEndpoints {

	private static final int UNPAID = 0, CANCELLED = 2;

	private HotelEndpoints() {
	}

	public static void register(final StubServer server) {
		server.on("hotelinfo", req -> {
			JsonObject hotel = hotel(server, req.need("id"));
			JsonObject info = new JsonObject();
			JsonArray pictures = new JsonArray();
			for (JsonElement picture : hotel.getAsJsonArray("attr")) {
				pictures.add(server.url(picture.getAsString()));
			}
			info.add("attr", pictures);
			info.add("address", hotel.get("address"));
			info.add("desc", hotel.get("desc"));
			info.add("lat", hotel.get("lat"));
			info.add("lng", hotel.get("lng"));
			JsonObject reply = new JsonObject();
			reply.add("info", info);
			return reply;
		});
		server.on("room", req -> {
			String hotelId = hotel(server, req.need("id")).get("id").getAsString();
			String from = req.need("btime");
			String to = req.need("etime");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement element : server.table("hotelRooms")) {
				JsonObject room = element.getAsJsonObject();
				if (room.get("hotelId").getAsString().equals(hotelId) && free(room, from, to)) {
					JsonObject row = new JsonObject();
					row.add("id", room.get("id"));
					row.add("name", room.get("name"));
					rows.add(row);
				}
			}
			return StubServer.page(rows, req.intParam("currentpage", 1), req.intParam("pagerecords", 8), "list",
					"pageinfo");
		});
		server.on("myOrders", req -> {
			String userid = req.need("userid");
			boolean unpaid = req.intParam("tradeStatus", 0) == 0;
			List<JsonObject> orders = new ArrayList<JsonObject>();
			for (JsonElement element : server.table("hotelOrders")) {
				JsonObject order = element.getAsJsonObject();
				if (order.get("userid").getAsString().equals(userid)
						&& (order.get("status").getAsInt() == UNPAID) == unpaid) {
					orders.add(order);
				}
			}
			orders.sort(Comparator.comparing((JsonObject order) -> order.get("createtime").getAsString()).reversed());
			JsonArray list = new JsonArray();
			for (JsonObject order : orders) {
				list.add(orderInfo(server, order));
			}
			JsonObject reply = new JsonObject();
			reply.add("list", list);
			return reply;
		});
		server.on("orderinfo", req -> {
			JsonObject reply = new JsonObject();
			reply.add("info", orderInfo(server, order(server, req.need("id"))));
			return reply;
		});
		server.on("unorder", req -> {
			JsonObject order = order(server, req.need("id"));
			if (order.get("status").getAsInt() != UNPAID) {
				throw new StubServer.Refusal("只有未付款的订单可以取消");
			}
			order.addProperty("status", CANCELLED);
			JsonObject reply = new JsonObject();
			reply.add("info", orderInfo(server, order));
			return reply;
		});
	}

	private static JsonObject hotel(StubServer server, String id) {
		return server.row("hotelInfos", "id", id, "酒店不存在");
	}

	private static JsonObject order(StubServer server, String orderId) {
		return server.row("hotelOrders", "orderId", orderId, "订单不存在");
	}

	/** Whether no day from..to (yyyy-MM-dd) is among the room's sold-out days. */
	private static boolean free(JsonObject room, String from, String to) {
		for (JsonElement day : room.getAsJsonArray("soldOut")) {
			if (day.getAsString().compareTo(from) >= 0 && day.getAsString().compareTo(to) <= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * An order as the app's OrderInfoBean: its hotel, room and booking member by name, and the
	 * amount, the room price and its extra services times the rooms booked.
	 */
	private static JsonObject orderInfo(StubServer server, JsonObject order) {
		JsonObject room = StubServer.find(server.table("hotelRooms"), "id", order.get("roomId").getAsString());
		JsonObject hotel = hotel(server, room.get("hotelId").getAsString());
		JsonObject user = StubServer.find(server.table("users"), "userid", order.get("userid").getAsString());
		double each = order.get("userPrice").getAsDouble();
		for (JsonElement service : order.getAsJsonArray("serverlist")) {
			each += service.getAsJsonObject().get("value").getAsDouble();
		}
		JsonObject info = new JsonObject();
		info.add("orderId", order.get("orderId"));
		info.add("status", order.get("status"));
		info.add("entityName", hotel.get("nameCh"));
		info.add("createtime", order.get("createtime"));
		info.add("names", order.get("names"));
		info.add("name", user.get("username"));
		info.addProperty("dealPrice",
				String.format(Locale.ROOT, "%.2f", each * order.get("ordercount").getAsInt()));
		info.addProperty("integral", order.get("integral").getAsString());
		info.addProperty("ordercount", order.get("ordercount").getAsString());
		info.add("housename", room.get("name"));
		info.add("userPrice", order.get("userPrice"));
		info.add("serverlist", order.get("serverlist"));
		return info;
	}
}
