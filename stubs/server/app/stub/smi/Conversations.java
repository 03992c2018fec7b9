package app.stub.smi;

import app.stub.OnePagePdf;
import app.stub.StubServer;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversations of the chat SDK's stand-in messaging server. Each conversation keeps its
 * entries and the files sent in it; the assistant (whose participant data carries its client menu)
 * greets the user by the first name given at creation, answers each message from its text or the
 * chosen reply (the membership card as a file, a roadside request form), each file with its size,
 * and closes the session when asked.
 */
final class Conversations {

    static final String[] CHOICES = {"Roadside assistance", "Membership"};

    /** The assistant's client menu, in its order. */
    static final List<Map<String, String>> MENU = List.of(Map.of("optionId", "agent", "title", "Talk to an agent"));

    private static final Map<String, Conversation> CONVERSATIONS = new ConcurrentHashMap<>();

    private Conversations() {
    }

    static final class Conversation {
        final String id;
        final String developerName;
        final Map<?, ?> attributes;
        final List<Map<String, Object>> entries = new ArrayList<>();
        /** Files by id: their type and bytes. */
        final Map<String, Map.Entry<String, byte[]>> files = new ConcurrentHashMap<>();
        long last;
        boolean ended;

        Conversation(String id, String developerName, Map<?, ?> attributes) {
            this.id = id;
            this.developerName = developerName;
            this.attributes = attributes;
        }

        synchronized Map<String, Object> add(String identifier, String role, String name, String type, Map<String, Object> payload) {
            last = Math.max(System.currentTimeMillis(), last + 1);
            Map<String, Object> sender = new LinkedHashMap<>();
            sender.put("subject", role.equals("EndUser") ? "end-user" : "assistant");
            sender.put("roleType", role);
            if (!name.isEmpty()) sender.put("displayName", name); // the user's own entries carry no name
            if (!role.equals("EndUser")) sender.put("clientMenu", MENU);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("senderDisplayName", name);
            entry.put("sender", sender);
            entry.put("entryPayload", MessagingServer.JSON.toJson(payload));
            entry.put("entryType", type);
            entry.put("identifier", identifier);
            entry.put("clientTimestamp", last);
            entry.put("transcriptedTimestamp", last);
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("channelPlatformKey", developerName);
            event.put("conversationId", id);
            event.put("channelType", "EmbeddedMessaging");
            event.put("conversationEntry", entry);
            entries.add(event);
            return event;
        }

        void say(String text, String... choices) {
            say(message(text), choices);
        }

        void say(Map<String, Object> payload, String... choices) {
            String id = payload.get("id").toString();
            List<Object> options = new ArrayList<>();
            for (String choice : choices) {
                options.add(Map.of("optionId", choice.toLowerCase().replace(' ', '-'), "title", choice));
            }
            if (!options.isEmpty()) payload.put("choices", options);
            add(id, "Chatbot", "ACG Assistant", "Message", payload);
        }

        /** Keeps a file and returns its entry in a message's "attachments". */
        Map<String, Object> file(String base, String name, String mimeType, byte[] bytes) {
            String id = UUID.randomUUID().toString();
            files.put(id, Map.entry(mimeType, bytes));
            return Map.of("id", id, "name", name, "mimeType", mimeType, "url", base + "/iamessage/v1/conversation/" + this.id + "/file/" + id);
        }

        String firstName() {
            String name = attribute("First_Name");
            return name.isEmpty() ? "there" : name;
        }

        String attribute(String name) {
            Object value = attributes.get(name);
            return value == null ? "" : value.toString();
        }

        synchronized List<Map<String, Object>> since(long since) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> event : entries) {
                Map<?, ?> entry = (Map<?, ?>) event.get("conversationEntry");
                if (((Number) entry.get("transcriptedTimestamp")).longValue() > since) out.add(event);
            }
            return out;
        }
    }

    /** /iamessage/v1/conversation[/{id}/(message|entries|end|transcript|file[/{fileId}])] */
    static void handle(HttpExchange exchange, String path, Map<?, ?> request) throws IOException {
        String[] parts = path.split("/");
        if (parts.length == 4 && "POST".equals(exchange.getRequestMethod())) {
            String id = String.valueOf(request.get("conversationId"));
            String deployment = String.valueOf(request.get("developerName"));
            if (!MessagingServer.DEPLOYMENTS.containsKey(deployment) || request.get("conversationId") == null) {
                StubServer.send(exchange, 404, "{\"message\":\"no such deployment\"}");
                return;
            }
            Object attributes = request.get("routingAttributes");
            Conversation created = new Conversation(id, deployment, attributes instanceof Map ? (Map<?, ?>) attributes : Map.of());
            if (CONVERSATIONS.putIfAbsent(id, created) == null) {
                created.say("Hi " + created.firstName() + ", how can we help you today?", CHOICES);
            }
            StubServer.send(exchange, 201, "{}");
            return;
        }
        Conversation conversation = parts.length >= 6 ? CONVERSATIONS.get(parts[4]) : null;
        if (conversation == null) {
            StubServer.send(exchange, 404, "{\"message\":\"no such conversation\"}");
            return;
        }
        switch (parts[5]) {
            case "message": {
                String text = String.valueOf(request.get("text"));
                if (conversation.ended || request.get("id") == null || text.isBlank()) {
                    StubServer.send(exchange, conversation.ended ? 409 : 400, "{\"message\":\"message not accepted\"}");
                    return;
                }
                Map<String, Object> payload = new LinkedHashMap<>();
                payload.put("id", request.get("id"));
                payload.put("text", text);
                conversation.add(request.get("id").toString(), "EndUser", "", "Message", payload);
                Object choice = request.get("choiceId");
                if ("membership".equals(choice)) {
                    Map<String, Object> card = message("Here is your membership card.");
                    card.put("attachments", List.of(conversation.file(base(exchange), "membership-card.pdf", "application/pdf", card(conversation))));
                    conversation.say(card);
                } else if ("roadside-assistance".equals(choice)) {
                    Map<String, Object> form = message("");
                    form.put("form", Map.of("title", "Roadside request", "message", "Tell us where you are",
                            "inputs", List.of(Map.of("id", "location", "label", "Location", "required", true), Map.of("id", "vehicle", "label", "Vehicle"))));
                    conversation.say(form);
                } else {
                    conversation.say(choice != null
                            ? "You chose " + text + ". An agent will follow up shortly."
                            : "Thanks, " + conversation.firstName() + ". We received: \"" + text + "\"");
                }
                StubServer.send(exchange, 202, "{}");
                return;
            }
            case "file": {
                if (parts.length == 7) {
                    Map.Entry<String, byte[]> file = conversation.files.get(parts[6]);
                    if (file == null) {
                        StubServer.send(exchange, 404, "{\"message\":\"no such file\"}");
                        return;
                    }
                    StubServer.send(exchange, 200, file.getKey(), file.getValue());
                    return;
                }
                Map<String, String> query = MessagingServer.query(exchange);
                byte[] bytes = exchange.getRequestBody().readAllBytes();
                String name = query.getOrDefault("name", "");
                if (conversation.ended || query.get("id") == null || name.isEmpty() || bytes.length == 0) {
                    StubServer.send(exchange, conversation.ended ? 409 : 400, "{\"message\":\"file not accepted\"}");
                    return;
                }
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, Object> payload = new LinkedHashMap<>();
                payload.put("id", query.get("id"));
                payload.put("text", query.get("text"));
                payload.put("attachments", List.of(conversation.file(base(exchange), name, type == null ? "application/octet-stream" : type, bytes)));
                Map<String, Object> event = conversation.add(query.get("id"), "EndUser", "", "Message", payload);
                conversation.say("Thanks, " + conversation.firstName() + ". We received " + name + " (" + bytes.length + " bytes).");
                StubServer.send(exchange, 201, MessagingServer.JSON.toJson(event));
                return;
            }
            case "entries": {
                long since = Long.parseLong(MessagingServer.query(exchange).getOrDefault("since", "0"));
                StubServer.send(exchange, 200, MessagingServer.JSON.toJson(Map.of("entries", conversation.since(since))));
                return;
            }
            case "end": {
                if (!conversation.ended) {
                    conversation.ended = true;
                    long now = System.currentTimeMillis();
                    Map<String, Object> payload = new LinkedHashMap<>();
                    payload.put("id", UUID.randomUUID().toString());
                    payload.put("sessionId", conversation.id);
                    payload.put("channelAddressIdentifier", conversation.developerName);
                    payload.put("conversationIdentifier", conversation.id);
                    payload.put("sessionStatus", "Ended");
                    payload.put("sessionStartTime", now);
                    payload.put("sessionEndTime", now);
                    payload.put("sessionEndedByRole", "EndUser");
                    payload.put("entryType", "SessionStatusChanged");
                    conversation.add(payload.get("id").toString(), "System", "", "SessionStatusChanged", payload);
                }
                StubServer.send(exchange, 200, "{}");
                return;
            }
            case "transcript": {
                StubServer.send(exchange, 200, "application/pdf", transcript(conversation));
                return;
            }
            default:
                StubServer.send(exchange, 404, "{\"message\":\"no such call\"}");
        }
    }

    /** A new message payload of the assistant. */
    static Map<String, Object> message(String text) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("id", UUID.randomUUID().toString());
        payload.put("text", text);
        return payload;
    }

    /** The server's address as the caller reached it. */
    static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    /** The member's card from the hidden pre-chat values of the conversation. */
    static byte[] card(Conversation conversation) {
        return OnePagePdf.write(200, "BT /F1 14 Tf 40 150 Td 20 TL (" + OnePagePdf.text("Member: " + conversation.attribute("First_Name") + " "
                + conversation.attribute("Last_Name")) + ") Tj T* (" + OnePagePdf.text("Membership number: "
                + conversation.attribute("MembershipNumber")) + ") Tj ET");
    }

    /** A one-page PDF listing the conversation's messages. */
    static byte[] transcript(Conversation conversation) throws IOException {
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL (Transcript " + conversation.id + ") Tj\n");
        for (Map<String, Object> event : conversation.since(0)) {
            Map<?, ?> entry = (Map<?, ?>) event.get("conversationEntry");
            if (!"Message".equals(entry.get("entryType"))) continue;
            Map<?, ?> payload = (Map<?, ?>) MessagingServer.JSON.fromJson(entry.get("entryPayload").toString());
            String who = "EndUser".equals(((Map<?, ?>) entry.get("sender")).get("roleType")) ? "You" : "Assistant";
            String line = (who + ": " + payload.get("text")).replaceAll("[()\\\\]", "");
            text.append("T* (").append(line).append(") Tj\n");
        }
        text.append("ET");
        return OnePagePdf.write(842, text.toString());
    }
}
