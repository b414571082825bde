/*
 * Part of the stand-in shop server (see StubServer): the online message board, with uploaded
 * pictures and voice notes kept and served back, the news columns, the users' article reviews and
 * the albums. Seed data in data-messages.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class MessageEndpoints {

	private MessageEndpoints() {
	}

	public static void register(final StubServer server) {
		// A board lists its column's messages and the ones that name no column (the app sends none
		// with a message), newest first, with the sender's name and the shop's reply.
		server.on("getOnlineMsgListV2", req -> {
			String navId = req.param("navId") == null ? "" : req.param("navId");
			List<JsonObject> messages = new ArrayList<JsonObject>();
			for (JsonElement element : server.table("onlineMessages")) {
				String column = element.getAsJsonObject().get("navId").getAsString();
				if (column.equals(navId) || column.isEmpty()) {
					messages.add(element.getAsJsonObject());
				}
			}
			messages.sort(Comparator.comparing((JsonObject m) -> m.get("messageTime").getAsString())
					.thenComparing(m -> m.get("id").getAsInt()).reversed());
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject message : messages) {
				JsonObject item = new JsonObject();
				item.add("type", message.get("type"));
				item.add("userName", server.user(message.get("userId").getAsString()).get("username"));
				item.add("messageTime", message.get("messageTime"));
				item.addProperty("msgContent", "speech".equals(message.get("type").getAsString())
						? server.url(message.get("msgContent").getAsString()) : message.get("msgContent").getAsString());
				item.addProperty("problemScreenShot", server.url(message.get("problemScreenShot").getAsString()));
				item.add("recoveryContent", message.get("recoveryContent"));
				item.add("recoveryTime", message.get("recoveryTime"));
				rows.add(item);
			}
			return req.page(rows, "listItem");
		});
		// A text, a picture ("problemScreenShot"), both, or a voice note ("speech"); the files are
		// kept and the message holds their addresses.
		server.on("sendOlineMSGV2", req -> {
			String userId = req.need("userId");
			server.user(userId);
			String content = req.param("content") == null ? "" : req.param("content");
			byte[] speech = req.files.get("speech");
			byte[] picture = req.files.get("problemScreenShot");
			if (content.isEmpty() && speech == null && picture == null) {
				throw new StubServer.Refusal("留言内容不能为空");
			}
			int id = 0;
			for (JsonElement message : server.table("onlineMessages")) {
				id = Math.max(id, message.getAsJsonObject().get("id").getAsInt());
			}
			JsonObject message = new JsonObject();
			message.addProperty("id", id + 1);
			message.addProperty("navId", "");
			message.addProperty("userId", userId);
			message.addProperty("type", speech != null ? "speech" : "text");
			message.addProperty("msgContent",
					speech != null ? server.store(req.fileNames.get("speech"), speech) : content);
			message.addProperty("problemScreenShot",
					picture != null ? server.store(req.fileNames.get("problemScreenShot"), picture) : "");
			message.addProperty("messageTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			message.addProperty("recoveryContent", "");
			message.addProperty("recoveryTime", "");
			server.table("onlineMessages").add(message);
			return new JsonObject();
		});
		server.on("getArticleListV2", req -> {
			String typeId = req.need("typeId");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement element : server.table("articles")) {
				JsonObject article = element.getAsJsonObject();
				if (!article.get("typeId").getAsString().equals(typeId)) {
					continue;
				}
				JsonObject item = new JsonObject();
				item.add("type", article.get("type"));
				item.add("title", article.get("title"));
				item.add("desc", article.get("desc"));
				for (String picture : new String[] { "picUrl", "atlasTwo", "atlasThree" }) {
					item.addProperty(picture, server.url(article.get(picture).getAsString()));
				}
				rows.add(item);
			}
			return req.page(rows, "articleList");
		});
		// The signed-in user's own reviews, newest first, with each article's title.
		server.on("reviewArticleList", req -> {
			String userId = req.param("userId");
			if (userId == null || userId.isEmpty()) {
				throw new StubServer.Refusal("请先登录");
			}
			String userName = server.user(userId).get("username").getAsString();
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement element : server.table("articleReviews")) {
				JsonObject review = element.getAsJsonObject();
				if (!review.get("userId").getAsString().equals(userId)) {
					continue;
				}
				JsonObject item = new JsonObject();
				item.add("articleId", review.get("articleId"));
				item.add("articleTitle",
						StubServer.find(server.table("articles"), "id", review.get("articleId").getAsString()).get("title"));
				item.add("reviewMsg", review.get("reviewMsg"));
				item.addProperty("userName", userName);
				item.add("reviewTime", review.get("reviewTime"));
				rows.add(item);
			}
			rows.sort(Comparator.comparing((JsonObject r) -> r.get("reviewTime").getAsString()).reversed());
			return req.page(rows, "reviewList");
		});
		server.on("getTheAlbumV2", req -> {
			JsonObject album = StubServer.find(server.table("albums"), "id", req.need("albumId"));
			if (album == null) {
				throw new StubServer.Refusal("相册不存在");
			}
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonElement element : album.getAsJsonArray("photos")) {
				JsonObject photo = element.getAsJsonObject().deepCopy();
				photo.addProperty("picUrl", server.url(photo.get("picUrl").getAsString()));
				rows.add(photo);
			}
			return req.page(rows, "photoList");
		});
	}
}
