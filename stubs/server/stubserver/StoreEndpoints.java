/*
 * Part of the stand-in shop server (see StubServer): the company's stores with their positions
 * (the store map and the store list) and the hotels with theirs (the hotel map).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class StoreEndpoints {

	private StoreEndpoints() {
	}

	public static void register(final StubServer server) {
		server.on("getCompanyInfo", req -> {
			JsonArray stores = new JsonArray();
			for (JsonElement element : server.table("stores")) {
				JsonObject store = element.getAsJsonObject().deepCopy();
				store.addProperty("logourl", server.url(store.get("logourl").getAsString()));
				stores.add(store);
			}
			JsonObject reply = new JsonObject();
			reply.add("info", stores);
			return reply;
		});
		server.on("hotel", req -> {
			JsonArray hotels = new JsonArray();
			for (JsonElement element : server.table("hotelInfos")) {
				JsonObject info = element.getAsJsonObject();
				JsonObject hotel = new JsonObject();
				for (String key : new String[] { "id", "nameCh", "address", "lat", "lng" }) {
					hotel.add(key, info.get(key));
				}
				hotels.add(hotel);
			}
			JsonObject reply = new JsonObject();
			reply.add("list", hotels);
			return reply;
		});
	}
}
