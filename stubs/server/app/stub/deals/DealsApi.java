package app.stub.deals;

import app.stub.StubServer;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the deals REST API that com.quararo.api/acgdeals call (ACGModuleManager.getHost()
 * + the routes of R.string.*_api and the fixed ones). Mounted at /deals/. It answers from its own
 * few partners, deals, categories and destinations, and keeps the favourite and blocked partners,
 * thumbs and tracked deals that the app posts.
 */
public final class DealsApi implements HttpHandler {

    private static final Gson GSON = new Gson();

    private static final class Partner {
        final int id; final String name; boolean favorite; boolean blocked;
        Partner(int id, String name) { this.id = id; this.name = name; }
    }

    private static final class Deal {
        final String id; final int partner; final String title; final int category; final int subCategory;
        final int destination; final int type; final int expiresInDays; final String redemption;
        final String flags; final double lat; final double lng; int thumb;
        Deal(String id, int partner, String title, int category, int subCategory, int destination, int type,
             int expiresInDays, String redemption, String flags, double lat, double lng) {
            this.id = id; this.partner = partner; this.title = title; this.category = category;
            this.subCategory = subCategory; this.destination = destination; this.type = type;
            this.expiresInDays = expiresInDays; this.redemption = redemption; this.flags = flags;
            this.lat = lat; this.lng = lng;
        }
        boolean has(String flag) { return flags.contains(flag); }
    }

    private final Map<Integer, Partner> partners = new LinkedHashMap<>();
    private final List<Deal> deals = new ArrayList<>();
    private final Map<Integer, String[]> categories = new LinkedHashMap<>();  // id -> name, sub id:name...
    private final Map<Integer, String> destinations = new LinkedHashMap<>();
    private final Set<String> viewed = new LinkedHashSet<>();
    private int events;

    public DealsApi() {
        partner(1, "Harbor Cinemas");
        partner(2, "Summit Hotels");
        partner(3, "Blue Wave Cruises");
        partner(4, "Green Grocer Online");
        categories.put(1, new String[] {"Shopping", "11:Groceries"});
        categories.put(2, new String[] {"Travel", "21:Hotels", "22:Cruises"});
        categories.put(3, new String[] {"Entertainment & Travel", "31:Movies", "83:Attractions & Event Tickets"});
        destinations.put(1, "Orlando");
        destinations.put(2, "Caribbean");
        // flags: s storefront, o online, p phone, r recommended, f featured, h hot, w deal of week, d AAA dollars
        deals.add(new Deal("101", 1, "2 for 1 movie tickets", 3, 31, 0, 2, 30, "StoreFront", "srw", 41.88, -87.63));
        deals.add(new Deal("102", 2, "15% off hotel stays", 2, 21, 1, 3, 4, "StoreFront", "spf", 28.54, -81.38));
        deals.add(new Deal("103", 3, "Caribbean cruise savings", 2, 22, 2, 3, 60, "Phone", "ph", 0, 0));
        deals.add(new Deal("104", 4, "Free grocery delivery", 1, 11, 0, 1, 0, "Online", "od", 0, 0));
        deals.add(new Deal("105", 1, "Theme park tickets", 3, 83, 1, 2, 10, "StoreFront", "sfh", 28.42, -81.58));
        deals.add(new Deal("106", 2, "Late checkout", 2, 21, 0, 1, 0, "StoreFront", "s", 41.89, -87.62));
    }

    private void partner(int id, String name) {
        partners.put(id, new Partner(id, name));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/deals/", "");
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        Object answer;
        synchronized (this) {
            if (path.startsWith("calst/v1")) answer = categories(q);
            else if (path.startsWith("setyp/v1")) answer = searchTypes(q.get("ScreenTitle"));
            else if (path.startsWith("deser/v1")) answer = search(q);
            else if (path.startsWith("dedet/v1")) answer = details(q.get("DealID"));
            else if (path.startsWith("dstns/v1")) answer = destinations(q.get("SearchTypeID"));
            else if (path.startsWith("prlst/v1")) answer = partners();
            else if (path.startsWith("tofap/v1")) answer = toggle(fields(body), true);
            else if (path.startsWith("toblp/v1")) answer = toggle(fields(body), false);
            else if (path.startsWith("detbs/v1")) answer = thumb(fields(body));
            else if (path.startsWith("actra/v1")) answer = track(fields(body));
            else if (path.startsWith("sside/v1")) answer = ++events;
            else answer = null;
        }
        if (answer == null) {
            StubServer.send(exchange, 404, "{\"Message\":\"not found: " + path + "\"}");
        } else {
            StubServer.send(exchange, 200, GSON.toJson(answer));
        }
    }

    private Object categories(Map<String, String> q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String[]> c : categories.entrySet()) {
            List<Map<String, Object>> subs = new ArrayList<>();
            for (int i = 1; i < c.getValue().length; i++) {
                String[] sub = c.getValue()[i].split(":", 2);
                subs.add(map("SubCategoryID", Integer.parseInt(sub[0]), "SubCategoryName", sub[1]));
            }
            list.add(map("CategoryID", c.getKey(), "CategoryName", c.getValue()[0], "SubCategory", subs));
        }
        return map("CategoryLat", number(q.get("Latitude")), "CategoryLong", number(q.get("Longitude")), "Categories", list);
    }

    private Object searchTypes(String title) {
        List<Map<String, Object>> list = new ArrayList<>();
        switch (title == null ? "" : title.toLowerCase(Locale.US)) {
            case "local":
                list.add(type(4, "Category")); list.add(type(10, "Near Me")); list.add(type(11, "Most Popular"));
                break;
            case "all deals":
                list.add(type(4, "Category")); list.add(type(2, "All Deals")); list.add(type(11, "Most Popular"));
                break;
            case "vacations":
                list.add(type(5, "Destination")); list.add(type(13, "Hot Deals"));
                break;
            default:
                list.add(type(11, "Most Popular"));
        }
        return list;
    }

    private Object search(Map<String, String> q) {
        int typeId = (int) number(q.get("SearchTypeID"));
        String title = q.getOrDefault("ScreenTitle", "").toLowerCase(Locale.US);
        String keyword = q.get("Keyword");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Deal d : deals) {
            Partner p = partners.get(d.partner);
            boolean keep = !p.blocked
                    && (!"True".equalsIgnoreCase(q.get("OnlineFlag")) || d.has("o"))
                    && (!"True".equalsIgnoreCase(q.get("StoreFrontFlag")) || d.has("s"))
                    && (!"True".equalsIgnoreCase(q.get("AAADollarFlag")) || d.has("d"))
                    && (!title.equals("featured") || d.has("f"))
                    && (!title.equals("vacations") || d.destination != 0)
                    && (typeId != 6 || p.favorite)
                    && (typeId != 12 || d.has("r"))
                    && (typeId != 3 || viewed.contains(d.id))
                    && (keyword == null || (d.title + " " + p.name).toLowerCase(Locale.US).contains(keyword.toLowerCase(Locale.US)))
                    && (q.get("CategoryID") == null || number(q.get("CategoryID")) == d.category)
                    && (q.get("SubCategoryID") == null || number(q.get("SubCategoryID")) == d.subCategory)
                    && (q.get("DestinationID") == null || number(q.get("DestinationID")) == d.destination);
            if (keep) {
                found.add(deal(d));
            }
        }
        int size = Math.max(1, (int) number(q.getOrDefault("PageSize", "10")));
        int page = Math.max(1, (int) number(q.getOrDefault("PageNumber", "1")));
        int pages = Math.max(1, (found.size() + size - 1) / size);
        List<Map<String, Object>> slice = found.subList(Math.min(found.size(), (page - 1) * size),
                Math.min(found.size(), page * size));
        return map("SortID", "0", "TotalPages", pages, "CurrentPage", page, "PageSize", size,
                "Latitude", number(q.get("Latitude")), "Longitude", number(q.get("Longitude")),
                "Deals", new ArrayList<>(slice));
    }

    private Map<String, Object> deal(Deal d) {
        Partner p = partners.get(d.partner);
        List<Map<String, Object>> locations = new ArrayList<>();
        if (d.has("s")) {
            locations.add(map("Latitude", d.lat, "Longitude", d.lng));
        }
        return map("DealID", d.id, "PartnerID", p.id, "PartnerName", p.name, "DealTitle", d.title,
                "ExpirationDate", expiration(d), "DealTypeID", d.type,
                "OnlineFlag", d.has("o"), "PhoneFlag", d.has("p") && !d.has("s"), "StoreFrontFlag", d.has("s"),
                "RecommendedFlag", d.has("r"), "FeaturedFlag", d.has("f"), "HotDealFlag", d.has("h"),
                "DealOfWeekFlag", d.has("w"), "AAADollarsFlag", d.has("d"), "FavoritePartnerFlag", p.favorite,
                "ThumbStatus", d.thumb, "BusinessLineID", d.category, "PartnerLocations", locations);
    }

    private Object details(String id) {
        Deal d = find(id);
        if (d == null) {
            return null;
        }
        viewed.add(d.id);
        Partner p = partners.get(d.partner);
        Map<String, Object> m = deal(d);
        m.remove("DealOfWeekFlag");
        m.put("DealofWeekFlag", d.has("w"));
        m.put("DealShortTitle", d.title);
        m.put("DealDescriptionText", "<p>" + d.title + " at " + p.name + ".</p>");
        m.put("FinePrintText", "One offer per member. Show your card.");
        m.put("RedemptionText", "Show your membership card at " + p.name + ".");
        m.put("RedemptionLocation", d.redemption);
        m.put("RedemptionPhone", d.has("p") ? "555-010" + p.id : null);
        m.put("RedemptionLink", d.has("o") ? "www.example.org/partner/" + p.id : null);
        m.put("PartnerWebsite", "www.example.org/partner/" + p.id);
        List<Map<String, Object>> media = new ArrayList<>();
        media.add(map("DealImageOrder", 1, "MediaTypeID", 1));
        m.put("DealMediaList", media);
        List<Map<String, Object>> locations = new ArrayList<>();
        if (d.has("s")) {
            locations.add(map("PartnerLocationID", d.id + "-1", "PartnerLocationName", p.name,
                    "Address", "100 Main St", "City", "Springfield", "State", "IL", "Zip", "06001",
                    "PartnerLatitude", d.lat, "PartnerLongitude", d.lng));
        }
        m.put("DealLocations", locations);
        List<Map<String, Object>> share = new ArrayList<>();
        share.add(map("ShareTitle", "Mail", "ShareLink", "mailto:?subject=" + d.title));
        m.put("ShareOptions", share);
        return m;
    }

    private Object destinations(String searchTypeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : destinations.entrySet()) {
            list.add(map("DestinationID", e.getKey(), "DestinationName", e.getValue()));
        }
        return list;
    }

    private Object partners() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Partner p : partners.values()) {
            list.add(map("PartnerName", p.name, "PartnerID", p.id,
                    "FavoritePartnerFlag", p.favorite, "BlockedPartnerFlag", p.blocked));
        }
        return list;
    }

    /** Favourite (tofap) or blocked (toblp) flag of a partner, set to what the body asks. */
    private Object toggle(Map<String, String> f, boolean favorite) {
        Partner p = partners.get((int) number(f.get("PartnerID")));
        if (p == null) {
            return null;
        }
        String flagKey = favorite ? "FavoritePartnerFlag" : "BlockedPartnerFlag";
        boolean flag = Boolean.parseBoolean(f.get(flagKey));
        if (favorite) p.favorite = flag; else p.blocked = flag;
        return map("DealID", f.get("DealID"), "PartnerID", p.id, flagKey, flag, "ProxyUI", f.get("ProxyUI"));
    }

    private Object thumb(Map<String, String> f) {
        Deal d = find(f.get("DealID"));
        if (d == null) {
            return null;
        }
        d.thumb = (int) number(f.get("ThumbStatus"));
        return map("DealID", d.id, "ProxyUI", f.get("ProxyUI"), "ThumbStatus", d.thumb);
    }

    private Object track(Map<String, String> f) {
        String dealId = f.get("DealID");
        if (dealId != null && find(dealId) != null) {
            viewed.add(dealId);
        }
        return ++events;
    }

    private Deal find(String id) {
        for (Deal d : deals) {
            if (d.id.equals(id)) return d;
        }
        return null;
    }

    private static String expiration(Deal d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + d.expiresInDays * 86400000L));
    }

    private static Map<String, Object> type(int id, String name) {
        return map("SearchTypeID", id, "SearchTypeName", name);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The app builds its JSON bodies by hand, some values bare or empty: read them key by key. */
    private static Map<String, String> fields(String body) {
        Map<String, String> f = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"([^\"]*)\"|([^,\\n}]*))").matcher(body);
        while (m.find()) {
            f.put(m.group(1), m.group(3) != null ? m.group(3) : m.group(4).trim());
        }
        return f;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception e) {
                q.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
