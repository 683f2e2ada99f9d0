// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): the signed-in user's notification history, a page at a time, and its bulk delete.
package fleet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static fleet.FleetServer.auth;
import static fleet.FleetServer.collection;
import static fleet.FleetServer.newestFirst;
import static fleet.FleetServer.ok;
import static fleet.FleetServer.refuse;
import static fleet.FleetServer.str;

/**
 * Notifications are in "notifications" ({notification_id, user_id, notification_text, notification_type,
 * notification_date, notification_time, notification_android_link}), each for one user.
 */
final class Notifications {

    /** Rows per page of the history. */
    static final int PAGE_SIZE = 10;

    private Notifications() {
    }

    static void register() {
        FleetServer.HANDLERS.put("api/fm/notification/user_history", Notifications::history);
        FleetServer.HANDLERS.put("api/fm/notification/bulk_delete", Notifications::delete);
    }

    /**
     * {api_key, customer_id, user_id, language, page_no}: page page_no (from 1; empty is 1) of the caller's
     * notifications, newest first, with next_page_no the following page, or "false" after the last.
     */
    private static JsonObject history(JsonObject body) {
        JsonObject caller = auth(body);
        int page;
        try {
            page = str(body, "page_no").isEmpty() ? 1 : Integer.parseInt(str(body, "page_no"));
        } catch (NumberFormatException e) {
            throw refuse("Invalid page number");
        }
        if (page < 1) {
            throw refuse("Invalid page number");
        }
        List<JsonObject> mine = newestFirst(own(caller), "notification_id");
        JsonArray list = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, mine.size()); i++) {
            JsonObject row = mine.get(i).deepCopy();
            row.remove("user_id");
            list.add(row);
        }
        JsonObject reply = ok("");
        reply.add("list", list);
        reply.addProperty("next_page_no", from + PAGE_SIZE < mine.size() ? String.valueOf(page + 1) : "false");
        return reply;
    }

    /** {api_key, customer_id, user_id, notification_ids, language}: deletes those of the caller's notifications. */
    private static JsonObject delete(JsonObject body) {
        JsonObject caller = auth(body);
        Set<String> ids = new HashSet<>();
        if (body.has("notification_ids") && body.get("notification_ids").isJsonArray()) {
            body.getAsJsonArray("notification_ids").forEach(id -> ids.add(id.getAsString()));
        }
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject notification : own(caller)) {
            if (ids.contains(str(notification, "notification_id"))) {
                gone.add(notification);
            }
        }
        if (ids.isEmpty() || gone.size() != ids.size()) {
            throw refuse("No such notification");
        }
        gone.forEach(collection("notifications")::remove);
        return ok(gone.size() == 1 ? "Notification deleted" : "Notifications deleted");
    }

    private static List<JsonObject> own(JsonObject caller) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement item : collection("notifications")) {
            if (str(item.getAsJsonObject(), "user_id").equals(str(caller, "user_id"))) {
                mine.add(item.getAsJsonObject());
            }
        }
        return mine;
    }
}
