// Replacement for the app's fleet API server (a stand-in written for this project, not the product's
// server): communication endpoints - user pickers, message threads, emails to drivers and bus assistants,
// push notifications to drivers, and recorded audio announcements.
package fleet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static fleet.FleetServer.auth;
import static fleet.FleetServer.collection;
import static fleet.FleetServer.fullName;
import static fleet.FleetServer.newestFirst;
import static fleet.FleetServer.nextId;
import static fleet.FleetServer.ofCustomer;
import static fleet.FleetServer.ok;
import static fleet.FleetServer.refuse;
import static fleet.FleetServer.str;

/**
 * Communication within the caller's customer (only its users count). Two-party message threads are in
 * "message_threads" ({message_id, customer_id, message_subject, user_ids, messages}), sent emails in "emails"
 * (one row per recipient), driver push notifications in "driver_pushes", and audio announcements in
 * "announcements", their bytes in {@link FleetServer#FILES} under "files/audio/&lt;audio_id&gt;.m4a".
 */
final class Comms {

    private Comms() {
    }

    static void register() {
        FleetServer.HANDLERS.put("api/fm/user/list", body -> users(body, false));
        FleetServer.HANDLERS.put("api/fm/user/driver_bus_assistant_list", body -> users(body, true));
        FleetServer.HANDLERS.put("api/fm/message/list", Comms::threads);
        FleetServer.HANDLERS.put("api/fm/message/new", Comms::newThread);
        FleetServer.HANDLERS.put("api/fm/message/detail", Comms::detail);
        FleetServer.HANDLERS.put("api/fm/message/reply", Comms::reply);
        FleetServer.HANDLERS.put("api/fm/driver/email_list", Comms::emails);
        String[][] kinds = {{"todriver", "Driver", "driver"}, {"tohelper", "Helper", "bus assistant"}};
        for (String[] kind : kinds) {
            FleetServer.HANDLERS.put("api/fm/composemail/" + kind[0], body -> email(body, kind[1], kind[2], false));
            FleetServer.HANDLERS.put("api/fm/composemail/" + kind[0] + "/all",
                    body -> email(body, kind[1], kind[2], true));
        }
        FleetServer.HANDLERS.put("api/fm/pushnotification/todriver/list", Comms::pushes);
        FleetServer.HANDLERS.put("api/fm/pushnotification/todriver/sent", Comms::push);
        FleetServer.HANDLERS.put("api/fm/audio/list", Comms::announcements);
        FleetServer.HANDLERS.put("api/fm/audio/add", Comms::announce);
    }

    /** {api_key, customer_id, user_id, language}: the customer's other users (drivers and helpers only). */
    private static JsonObject users(JsonObject body, boolean crew) {
        JsonObject caller = auth(body);
        JsonArray list = new JsonArray();
        for (JsonObject user : ofCustomer(caller, "users")) {
            String role = str(user, "user_role");
            boolean self = str(user, "user_id").equals(str(caller, "user_id"));
            if (self || crew && !"Driver".equals(role) && !"Helper".equals(role)) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[] {"user_id", "user_name", "user_last_name", "user_role"}) {
                row.addProperty(field, str(user, field));
            }
            row.addProperty("name", fullName(user));
            row.addProperty("profile_image", str(user, "user_profile_pic"));
            list.add(row);
        }
        return listReply(list);
    }

    /** {api_key, customer_id, user_id, language}: the caller's threads, the newest last message first. */
    private static JsonObject threads(JsonObject body) {
        JsonObject caller = auth(body);
        String me = str(caller, "user_id");
        List<JsonObject> threads = ofCustomer(caller, "message_threads");
        threads.removeIf(thread -> !parties(thread).contains(me));
        threads.sort(Comparator.comparing(Comms::lastTime).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject thread : threads) {
            String other = parties(thread).stream().filter(id -> !id.equals(me)).findFirst().orElse("");
            JsonObject user = user(caller, other);
            JsonObject row = new JsonObject();
            row.addProperty("message_id", str(thread, "message_id"));
            row.addProperty("message_subject", str(thread, "message_subject"));
            row.addProperty("message_from_id", me);
            row.addProperty("message_to_id", other);
            row.addProperty("receiver_name", fullName(user));
            row.addProperty("receiver_profile_pic", str(user, "user_profile_pic"));
            row.addProperty("message_date_time", lastTime(thread));
            list.add(row);
        }
        return listReply(list);
    }

    /** {api_key, customer_id, message_from_id (the caller), message_to_id, message_subject, message_content}. */
    private static JsonObject newThread(JsonObject body) {
        JsonObject caller = auth(body);
        String me = str(caller, "user_id");
        if (!me.equals(str(body, "message_from_id"))) {
            throw refuse("You can send messages only as yourself");
        }
        String to = str(body, "message_to_id");
        if (user(caller, to) == null || to.equals(me)) {
            throw refuse("Please select a recipient");
        }
        if (str(body, "message_subject").isBlank()) {
            throw refuse("Please enter the subject");
        }
        String content = content(body, "message_content");
        JsonObject thread = new JsonObject();
        thread.addProperty("message_id", nextId("message_threads", "message_id"));
        thread.addProperty("customer_id", str(caller, "customer_id"));
        thread.addProperty("message_subject", str(body, "message_subject").trim());
        JsonArray parties = new JsonArray();
        parties.add(me);
        parties.add(to);
        thread.add("user_ids", parties);
        thread.add("messages", new JsonArray());
        addMessage(thread, me, content);
        collection("message_threads").add(thread);
        JsonObject reply = ok("Message sent");
        reply.addProperty("message_id", str(thread, "message_id"));
        return reply;
    }

    /** {api_key, customer_id, message_id}: the thread's messages, oldest first. */
    private static JsonObject detail(JsonObject body) {
        JsonArray list = new JsonArray();
        thread(auth(body), body).getAsJsonArray("messages").forEach(message -> list.add(message.deepCopy()));
        return listReply(list);
    }

    /** {api_key, customer_id, message_id, message_from_id, message_to_id, message_content}: adds the caller's reply. */
    private static JsonObject reply(JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject thread = thread(caller, body);
        addMessage(thread, str(caller, "user_id"), content(body, "message_content"));
        return ok("Reply sent");
    }

    /** {api_key, customer_id, user_id, language, vehicle_id}: the customer's sent emails, newest first. */
    private static JsonObject emails(JsonObject body) {
        JsonArray list = new JsonArray();
        newestFirst(ofCustomer(auth(body), "emails"), "email_id").forEach(email -> list.add(email.deepCopy()));
        return listReply(list);
    }

    /**
     * {api_key, customer_id, email_subject, email_message, user_ids (not for "all")}: one "emails" row per
     * recipient, who must be the customer's users in the role (all of them for "all").
     */
    private static JsonObject email(JsonObject body, String role, String noun, boolean all) {
        JsonObject caller = auth(body);
        if (str(body, "email_subject").isBlank()) {
            throw refuse("Please enter the subject");
        }
        String message = content(body, "email_message");
        List<JsonObject> recipients = People.members(caller, role);
        if (all && recipients.isEmpty()) {
            throw refuse("There are no " + noun + "s");
        }
        if (!all) {
            Set<String> ids = new LinkedHashSet<>();
            JsonElement given = body.get("user_ids");
            if (given != null && given.isJsonArray()) {
                given.getAsJsonArray().forEach(id -> ids.add(id.isJsonPrimitive() ? id.getAsString() : id.toString()));
            }
            if (ids.isEmpty()) {
                throw refuse("Please select the recipients");
            }
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : ids) {
                JsonObject user = user(caller, id);
                if (user == null || !role.equals(str(user, "user_role"))) {
                    throw refuse("Recipient " + id + " is not a " + noun);
                }
                chosen.add(user);
            }
            recipients = chosen;
        }
        for (JsonObject user : recipients) {
            JsonObject email = new JsonObject();
            email.addProperty("email_id", nextId("emails", "email_id"));
            email.addProperty("customer_id", str(caller, "customer_id"));
            email.addProperty("sender_id", str(caller, "user_id"));
            email.addProperty("user_id", str(user, "user_id"));
            email.addProperty("email_subject", str(body, "email_subject").trim());
            email.addProperty("email_message", message);
            email.addProperty("email_user_name", fullName(user));
            email.addProperty("email_user_role", str(user, "user_role"));
            email.addProperty("email_user_date", now());
            email.addProperty("email_user_profile_pic", str(user, "user_profile_pic"));
            collection("emails").add(email);
        }
        return ok("Email sent to " + recipients.size() + " " + noun + "(s)");
    }

    /** {api_key, customer_id, user_id, language, vehicle_id}: the push notifications sent to drivers, newest first. */
    private static JsonObject pushes(JsonObject body) {
        JsonObject caller = auth(body);
        JsonArray list = new JsonArray();
        for (JsonObject push : newestFirst(ofCustomer(caller, "driver_pushes"), "push_id")) {
            JsonObject driver = user(caller, str(push, "driver_id"));
            JsonObject row = new JsonObject();
            row.addProperty("notification_driver_message", str(push, "notification_driver_message"));
            row.addProperty("notification_driver_driver", fullName(driver));
            row.addProperty("notification_driver_datetime", str(push, "notification_driver_datetime"));
            row.addProperty("notification_driver_profile_pic", str(driver, "user_profile_pic"));
            list.add(row);
        }
        return listReply(list);
    }

    /** {api_key, customer_id, driver_id, notification_driver_message}: a push notification to the driver. */
    private static JsonObject push(JsonObject body) {
        JsonObject caller = auth(body);
        JsonObject driver = user(caller, str(body, "driver_id"));
        if (driver == null || !"Driver".equals(str(driver, "user_role"))) {
            throw refuse("Please select a driver");
        }
        String message = content(body, "notification_driver_message");
        JsonObject push = new JsonObject();
        push.addProperty("push_id", nextId("driver_pushes", "push_id"));
        push.addProperty("customer_id", str(caller, "customer_id"));
        push.addProperty("driver_id", str(driver, "user_id"));
        push.addProperty("notification_driver_message", message);
        push.addProperty("notification_driver_datetime", now());
        collection("driver_pushes").add(push);
        return ok("Notification sent");
    }

    /** {customer_id, api_key, user_id (fleet managers: only theirs), language}: announcements, newest first. */
    private static JsonObject announcements(JsonObject body) {
        JsonObject caller = auth(body);
        String addedBy = str(body, "user_id").trim();
        JsonArray list = new JsonArray();
        for (JsonObject audio : newestFirst(ofCustomer(caller, "announcements"), "audio_id")) {
            if (addedBy.isEmpty() || addedBy.equals(str(audio, "added_by"))) {
                JsonObject row = new JsonObject();
                row.addProperty("audio_id", str(audio, "audio_id"));
                row.addProperty("mp3_name", str(audio, "mp3_name"));
                row.addProperty("audio_file", FleetServer.baseUrl() + "files/audio/" + str(audio, "file"));
                list.add(row);
            }
        }
        return listReply(list);
    }

    /** {api_key, customer_id, mp3_name, audio (base64 of the recording), language}: a new announcement. */
    private static JsonObject announce(JsonObject body) {
        JsonObject caller = auth(body);
        if (str(body, "mp3_name").isBlank()) {
            throw refuse("Please enter the announcement title");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(str(body, "audio").replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            throw refuse("Please record the announcement");
        }
        JsonObject audio = new JsonObject();
        audio.addProperty("audio_id", nextId("announcements", "audio_id"));
        audio.addProperty("customer_id", str(caller, "customer_id"));
        audio.addProperty("added_by", str(caller, "user_id"));
        audio.addProperty("mp3_name", str(body, "mp3_name").trim());
        audio.addProperty("file", str(audio, "audio_id") + ".m4a");
        collection("announcements").add(audio);
        FleetServer.FILES.put("files/audio/" + str(audio, "file"), bytes);
        return ok("Announcement added");
    }

    /** The caller's customer's thread of body.message_id that the caller is a party of, or "Message not found". */
    private static JsonObject thread(JsonObject caller, JsonObject body) {
        for (JsonObject thread : ofCustomer(caller, "message_threads")) {
            if (str(thread, "message_id").equals(str(body, "message_id"))
                    && parties(thread).contains(str(caller, "user_id"))) {
                return thread;
            }
        }
        throw refuse("Message not found");
    }

    private static List<String> parties(JsonObject thread) {
        List<String> ids = new ArrayList<>();
        if (thread.has("user_ids") && thread.get("user_ids").isJsonArray()) {
            thread.getAsJsonArray("user_ids").forEach(id -> ids.add(id.getAsString()));
        }
        return ids;
    }

    private static void addMessage(JsonObject thread, String from, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("message_from_id", from);
        message.addProperty("message_content", content);
        message.addProperty("message_date_time", now());
        thread.getAsJsonArray("messages").add(message);
    }

    /** The time of the thread's last message ("" when it has none). */
    private static String lastTime(JsonObject thread) {
        JsonArray messages = thread.getAsJsonArray("messages");
        return messages == null || messages.isEmpty() ? ""
                : str(messages.get(messages.size() - 1).getAsJsonObject(), "message_date_time");
    }

    /** The trimmed text of the field, or a refusal "Please enter the message" when it is blank. */
    private static String content(JsonObject body, String field) {
        if (str(body, field).isBlank()) {
            throw refuse("Please enter the message");
        }
        return str(body, field).trim();
    }

    /** The caller's customer's user of that id, or null. */
    private static JsonObject user(JsonObject caller, String id) {
        return ofCustomer(caller, "users").stream().filter(user -> id.equals(str(user, "user_id"))).findFirst()
                .orElse(null);
    }

    /** The items by numeric id, largest first (a non-numeric id counts as 0). */

    private static String now() {
        return LocalDateTime.now().format(Vehicles.TIME);
    }

    private static JsonObject listReply(JsonArray list) {
        JsonObject reply = ok("");
        reply.add("list", list);
        return reply;
    }
}
