/*
 * Answers the app's API calls from one parsed JSON document that is held in memory and changed in
 * place as members register, pay and earn points. The constructor expands each store's generated
 * products and maps every "area/action" name to a handler. call() looks up the handler and runs it
 * under the object's lock, and the payment, verify-code and cashier-page methods take the same
 * lock, so state changes happen one at a time. Handlers read requests through the
 * str/dec/integer/bool helpers and refuse with Refusal. Replies pass through absolute(), so paths
 * that start with "/" point at this server's base address. Alipay orders and balance top-ups stay
 * unpaid until setOrderPaid is called, which then credits the balance or grants the points.
 */
package cn.valririo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * Stands in for the store backend's business logic (eshop API v1_02): stores, categories,
 * products, discount calculation, members, verify codes, coupons, orders and balance top-ups,
 * answered from data.json and kept in memory. Each action takes the request JSON and gives the
 * "result" of the reply, or throws {@link Refusal} for a "fail" reply with a message.
 */
final class Backend {

    /**
     * serializeNulls keeps keys such as currentAreaLocation present as null, and with HTML
     * escaping turned off the = and & in the Alipay order string go out as they are rather than as
     * Unicode escapes.
     */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /**
     * Default page length: searchStores always uses it, and product pages use it when the request
     * has no itemsPerPage.
     */
    private static final int PAGE = 30;

    /** A refused request: the reply's status is "fail" with this message. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    /**
     * The parsed data document; members, balances and points are written into it directly, so
     * changes last for the life of this object and every later call sees them.
     */
    private final JsonObject data;
    private final String base;
    /**
     * Handlers keyed by "area/action", filled once in the constructor.
     */
    private final Map<String, Function<JsonObject, JsonElement>> actions = new HashMap<>();
    /**
     * Placed orders and balance top-ups, kept by number in insertion order; both draw their
     * numbers from the same sequence.
     */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> recharges = new LinkedHashMap<>();
    /**
     * The latest code for each phone number; a new request replaces the old code and a successful
     * login removes it.
     */
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Random random = new Random();
    /**
     * Raised by every orderNumber() call, top-ups included, so order ids can skip values.
     */
    private int orderSeq;
    /**
     * New members are numbered C101, C102 and so on.
     */
    private int memberSeq = 100;

    Backend(JsonObject data, String base) {
        this.data = data;
        this.base = base;
        // Generated products are appended before any handler runs, so searches, pricing and
        // banners see them just like listed ones.
        for (JsonElement e : data.getAsJsonArray("stores")) {
            generateProducts(e.getAsJsonObject());
        }
        actions.put("discount/calculate", this::calculateDiscount);
        actions.put("store/nearby", this::nearbyStore);
        actions.put("store/info", r -> storeInfo(store(str(r, "storeAccount"))));
        actions.put("store/list", this::storeList);
        actions.put("store/cities", r -> data.get("cities").deepCopy());
        actions.put("store/groups", this::groupStores);
        actions.put("store/area", this::nearbyArea);
        actions.put("store/search", this::searchStores);
        actions.put("store/areaDomains", this::areaDomains);
        actions.put("category/list", r -> store(str(r, "storeAccount")).get("categories").deepCopy());
        actions.put("product/search", this::searchProducts);
        actions.put("product/banner", this::bannerProducts);
        actions.put("product/exchange", this::exchangeProducts);
        actions.put("customer/sendVerifyCode", this::sendVerifyCode);
        actions.put("customer/login", this::login);
        actions.put("customer/query", this::queryCustomer);
        actions.put("customer/payAuth", this::setPayAuth);
        actions.put("customer/setPassword", this::setPassword);
        actions.put("customer/recharge", this::recharge);
        actions.put("customer/coupons", this::coupons);
        actions.put("order/submit", this::submitOrder);
        actions.put("order/check", this::checkOrder);
        actions.put("order/detail", this::orderDetail);
        actions.put("app/version", this::version);
    }

    /** The result of area/action for the request, or null when there is no such action. */
    synchronized JsonElement call(String action, JsonObject request) {
        Function<JsonObject, JsonElement> f = actions.get(action);
        return f == null ? null : f.apply(request);
    }

    // ---- stores

    private JsonElement nearbyStore(JsonObject r) {
        // A missing coordinate reads as 0.
        double lat = dbl(r, "latitude");
        double lng = dbl(r, "longitude");
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        // Nearest by great-circle distance, and the first store wins a tie; the refusal below
        // comes only when the data has no stores.
        for (JsonObject store : stores()) {
            double d = distance(lat, lng, store);
            if (d < best) {
                best = d;
                nearest = store;
            }
        }
        if (nearest == null) {
            throw new Refusal("附近没有店铺");
        }
        return storeInfo(nearest);
    }

    private JsonElement storeList(JsonObject r) {
        JsonArray list = new JsonArray();
        // Accounts with no store are skipped, so the list can be shorter than the request; the
        // order follows the request.
        for (JsonElement account : r.getAsJsonArray("storeAccounts")) {
            JsonObject store = findStore(account.getAsString());
            if (store != null) {
                list.add(storeInfo(store));
            }
        }
        return list;
    }

    private JsonElement groupStores(JsonObject r) {
        // The requesting store must exist; it has its own group, so it appears in the list as
        // well.
        String group = str(store(str(r, "storeAccount")), "group");
        double lat = dbl(r, "latitude");
        double lng = dbl(r, "longitude");
        JsonArray list = new JsonArray();
        for (JsonObject store : byDistance(lat, lng)) {
            // A store with no group or an empty group gets an empty list rather than every
            // ungrouped store.
            if (group != null && !group.isEmpty() && group.equals(str(store, "group"))) {
                JsonObject g = new JsonObject();
                g.addProperty("storeAccount", str(store, "storeAccount"));
                g.addProperty("storeName", str(store, "storeName"));
                g.addProperty("address", str(store, "address"));
                g.addProperty("distanceInMeters", meters(distance(lat, lng, store)));
                list.add(g);
            }
        }
        return list;
    }

    /** The business area nearest to the position, the areas of its city and the area's stores. */
    private JsonElement nearbyArea(JsonObject r) {
        double lat = dbl(r, "latitude");
        double lng = dbl(r, "longitude");
        // Stores are matched to the nearest area by area name and listed nearest first.
        JsonObject area = nearestArea(lat, lng);
        JsonObject result = areaStore(str(area, "cityName"), area);
        JsonArray stores = new JsonArray();
        for (JsonObject store : byDistance(lat, lng)) {
            if (str(area, "name").equals(str(store, "area"))) {
                stores.add(storeSearch(store, lat, lng));
            }
        }
        result.add("stores", stores);
        return result;
    }

    /**
     * The stores of the chosen business area (areaName), else of the chosen city (cityName), else
     * within range meters (any distance when range is 0); nearest first, a page from start.
     */
    private JsonElement searchStores(JsonObject r) {
        double lat = dbl(r, "latitude");
        double lng = dbl(r, "longitude");
        int range = integer(r, "range", 0);
        String areaName = str(r, "areaName");
        String cityName = str(r, "cityName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : byDistance(lat, lng)) {
            // areaName wins over cityName, which wins over range; for a city, each store's city
            // comes from its named area. For example, range 500 keeps the stores within 500 m, and
            // range 0 keeps them all.
            if (areaName != null ? areaName.equals(str(store, "area"))
                    : cityName != null ? cityName.equals(str(namedArea(str(store, "area")), "cityName"))
                    : range <= 0 || distance(lat, lng, store) <= range) {
                found.add(store);
            }
        }
        // The header area is the named one, none for a city search, and otherwise the area nearest
        // the position.
        JsonObject area = areaName != null ? namedArea(areaName) : cityName != null ? null : nearestArea(lat, lng);
        JsonObject result = areaStore(area != null ? str(area, "cityName") : cityName, area);
        JsonArray stores = new JsonArray();
        // Paging applies after filtering and sorting, and the page length here is always PAGE.
        for (JsonObject store : page(found, integer(r, "start", 0), PAGE)) {
            stores.add(storeSearch(store, lat, lng));
        }
        result.add("stores", stores);
        return result;
    }

    /** AreaDomainConfig of the store's business area: its area code and the server that serves it. */
    private JsonElement areaDomains(JsonObject r) {
        // Every area entry with the store's area name gives one config, so duplicate names give
        // several.
        String area = str(store(str(r, "storeAccount")), "area");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("areas")) {
            if (str(e.getAsJsonObject(), "name").equals(area)) {
                JsonObject config = new JsonObject();
                config.add("areaCode", e.getAsJsonObject().get("areaCode"));
                config.add("domain", e.getAsJsonObject().get("domain"));
                list.add(config);
            }
        }
        // Domain values that start with / become addresses on this server.
        return absolute(list);
    }

    /** SdkAreaStore without stores: the business areas of the city and the current one (none for a city alone). */
    private JsonObject areaStore(String cityName, JsonObject area) {
        JsonObject result = new JsonObject();
        JsonArray areas = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("areas")) {
            // Areas are listed in data order; a null cityName matches none of them.
            if (str(e.getAsJsonObject(), "cityName").equals(cityName)) {
                areas.add(areaLocation(e.getAsJsonObject()));
            }
        }
        result.add("areaLocations", areas);
        // When there is no current area, serializeNulls keeps this key as an explicit null.
        result.add("currentAreaLocation", area == null ? null : areaLocation(area));
        return result;
    }

    /** The business area of that name, or null. */
    private JsonObject namedArea(String name) {
        for (JsonElement e : data.getAsJsonArray("areas")) {
            if (str(e.getAsJsonObject(), "name").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject areaLocation(JsonObject area) {
        JsonObject location = new JsonObject();
        location.addProperty("name", str(area, "name"));
        location.addProperty("cityName", str(area, "cityName"));
        return location;
    }

    private JsonObject nearestArea(double lat, double lng) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("areas")) {
            double d = distance(lat, lng, e.getAsJsonObject());
            if (d < best) {
                best = d;
                nearest = e.getAsJsonObject();
            }
        }
        return nearest;
    }

    /** SdkStoreInfo: the store without its catalogue, with the count of its usable coupons. */
    private JsonElement storeInfo(JsonObject store) {
        // Works on a copy, so the catalogue and private keys stay in the data for later calls.
        JsonObject info = store.deepCopy();
        for (String key : new String[]{"products", "generatedProducts", "categories", "coupons", "group", "area", "industry"}) {
            info.remove(key);
        }
        // Every store must have a banners array; banner product lists are served separately by
        // product/banner.
        for (JsonElement banner : info.getAsJsonArray("banners")) {
            banner.getAsJsonObject().remove("productUids");
        }
        int coupons = 0;
        // Counts every enabled coupon of the store, whoever holds it.
        for (JsonElement c : store.getAsJsonArray("coupons")) {
            coupons += integer(c.getAsJsonObject(), "enable", 0) == 1 ? 1 : 0;
        }
        info.addProperty("availablePromotionCouponCodeCount", coupons);
        return absolute(info);
    }

    /** SdkStoreSearch: a row of a store list, with its distance from the position. */
    private JsonObject storeSearch(JsonObject store, double lat, double lng) {
        JsonObject s = new JsonObject();
        for (String key : new String[]{"storeAccount", "storeName", "address", "logoUrl", "requiredAmountForShipping",
                "industryBackground", "customerPointRule", "industry", "enableSelfHelp", "enableReservation", "enableTakeAway"}) {
            if (store.has(key)) {
                s.add(key, store.get(key).deepCopy());
            }
        }
        // Sent as a string, and 0 when the store has no value.
        s.addProperty("arriveTimeInMinutes", String.valueOf(integer(store, "arriveTimeInMinutes", 0)));
        // Double.MIN_VALUE is the app's "no position": the distance is then unknown.
        if (lat != Double.MIN_VALUE) {
            s.addProperty("distanceInMeters", meters(distance(lat, lng, store)));
        }
        return absolute(s);
    }

    // ---- products

    private JsonElement searchProducts(JsonObject r) {
        JsonObject store = store(str(r, "storeAccount"));
        String category = str(r, "categoryId");
        String keyword = str(r, "searchKeyWord");
        // Only saleable 1 drops out-of-stock products.
        boolean saleable = integer(r, "saleable", 0) == 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products(store)) {
            // A null or empty categoryId means every category.
            if (category != null && !category.isEmpty() && !category.equals(str(p, "categoryUid"))) {
                continue;
            }
            if (saleable && bool(p, "isOutOfStock")) {
                continue;
            }
            // An absent keyword skips this test, and an empty or blank keyword matches everything,
            // since splitting it gives one empty word.
            if (keyword != null && !matches(p, keyword)) {
                continue;
            }
            found.add(p);
        }
        return productPage(found, r);
    }

    /** Every word of the keyword is in the name or the description. */
    private static boolean matches(JsonObject product, String keyword) {
        // Matching is a case-sensitive substring search over the name and description joined by a
        // space.
        String text = str(product, "displayName") + " " + str(product, "description");
        for (String word : keyword.trim().split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private JsonElement bannerProducts(JsonObject r) {
        JsonObject store = store(str(r, "storeAccount"));
        // The fallbacks differ, -1 for the request and -2 for a banner, so a missing id on both
        // sides never matches.
        int bannerId = integer(r, "bannerId", -1);
        for (JsonElement b : store.getAsJsonArray("banners")) {
            JsonObject banner = b.getAsJsonObject();
            if (integer(banner, "id", -2) == bannerId) {
                List<JsonObject> found = new ArrayList<>();
                if (banner.has("productUids")) {
                    // Products come in the banner's listed order, and uids with no product are
                    // skipped.
                    for (JsonElement uid : banner.getAsJsonArray("productUids")) {
                        JsonObject p = product(store, uid.getAsLong());
                        if (p != null) {
                            found.add(p);
                        }
                    }
                }
                return productPage(found, r);
            }
        }
        throw new Refusal("活动不存在");
    }

    /** The products that points or stamps buy. */
    private JsonElement exchangeProducts(JsonObject r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : products(store(str(r, "storeAccount")))) {
            // A missing exchangeable flag counts as false.
            if (bool(p, "exchangeable")) {
                found.add(p);
            }
        }
        return productPage(found, r);
    }

    private JsonArray productPage(List<JsonObject> found, JsonObject r) {
        JsonArray list = new JsonArray();
        // page clamps start; itemsPerPage falls back to PAGE.
        for (JsonObject p : page(found, integer(r, "start", 0), integer(r, "itemsPerPage", PAGE))) {
            list.add(productView(p));
        }
        return list;
    }

    /** ProductItemResponseModel: the product as the app reads it. */
    private JsonObject productView(JsonObject product) {
        // Works on a copy, so removing the internal promotion and exchangeable keys leaves the
        // data intact.
        JsonObject p = product.deepCopy();
        p.remove("promotion");
        p.remove("exchangeable");
        // Missing lists and the missing image path are filled with empty values, so every product
        // carries the same keys.
        if (!p.has("productTags")) {
            p.add("productTags", new JsonArray());
        }
        if (!p.has("productImagePaths")) {
            p.add("productImagePaths", new JsonArray());
        }
        if (!p.has("defaultProductImagePath")) {
            p.addProperty("defaultProductImagePath", "");
        }
        // Written out explicitly, so a missing flag reads as false rather than being absent.
        p.addProperty("isOutOfStock", bool(product, "isOutOfStock"));
        p.addProperty("isPromotionProduct", bool(product, "isPromotionProduct"));
        return absolute(p);
    }

    /**
     * Runs once per store from the constructor; a store with generatedProducts must also have a
     * products array to append to.
     */
    private void generateProducts(JsonObject store) {
        JsonObject gen = store.getAsJsonObject("generatedProducts");
        if (gen == null) {
            return;
        }
        JsonArray products = store.getAsJsonArray("products");
        // For example, firstUid 500 with count 3 gives uids 500, 501 and 502, numbered 1 to 3
        // through the displayName format; originalPrice equals sellPrice, so none of them looks
        // discounted.
        for (int i = 0; i < integer(gen, "count", 0); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("productUid", gen.get("firstUid").getAsLong() + i);
            p.addProperty("displayName", String.format(Locale.ROOT, str(gen, "displayName"), i + 1));
            p.add("categoryUid", gen.get("categoryUid"));
            p.add("sellPrice", gen.get("sellPrice"));
            p.add("originalPrice", gen.get("sellPrice"));
            p.addProperty("description", "");
            products.add(p);
        }
    }

    // ---- discount

    /** The basket priced: its lines, the invalid ones and the total (DiscountCalculator's request). */
    private final class Pricing {
        /**
         * lines and ticketItems hold one entry per valid basket item in basket order, and invalid
         * holds the rest.
         */
        final JsonArray lines = new JsonArray();
        final JsonArray invalid = new JsonArray();
        final JsonArray ticketItems = new JsonArray();
        /**
         * total is the sum of rounded line amounts, without shipping; quantity sums the quantities
         * of the valid items.
         */
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal quantity = BigDecimal.ZERO;

        Pricing(JsonObject store, JsonArray basketItems) {
            for (JsonElement e : basketItems) {
                JsonObject item = e.getAsJsonObject();
                long uid = item.get("productUid").getAsLong();
                BigDecimal qty = dec(item, "quantity");
                JsonObject product = product(store, uid);
                // Unknown or out-of-stock products are listed as invalid and add nothing to the
                // totals.
                if (product == null || bool(product, "isOutOfStock")) {
                    JsonObject bad = new JsonObject();
                    bad.addProperty("productUid", uid);
                    bad.addProperty("quantity", qty);
                    invalid.add(bad);
                    continue;
                }
                BigDecimal unit = dec(product, "sellPrice");
                JsonArray tags = new JsonArray();
                JsonArray attributes = new JsonArray();
                JsonElement selected = item.get("selectedProductTagUids");
                // Each selected tag found on the product adds its priceDifference to the unit
                // price; unknown tag uids are dropped here but are still echoed in
                // selectedProductTagUids.
                if (selected != null && selected.isJsonArray()) {
                    for (JsonElement tagUid : selected.getAsJsonArray()) {
                        JsonObject tag = tag(product, tagUid.getAsLong());
                        if (tag != null) {
                            unit = unit.add(dec(tag, "priceDifference"));
                            tags.add(tag.deepCopy());
                            JsonObject attribute = new JsonObject();
                            attribute.addProperty("attributeGroup", str(tag, "packageName"));
                            attribute.addProperty("attributeName", str(tag, "name"));
                            attribute.add("attributeValue", tag.get("priceDifference"));
                            attribute.add("productAttributeUid", tag.get("uid"));
                            attributes.add(attribute);
                        }
                    }
                }
                // The product's promotion (a percentage of the price) applies from its minimum quantity.
                int discount = 100;
                JsonObject promotion = product.getAsJsonObject("promotion");
                if (bool(product, "isPromotionProduct") && promotion != null
                        && qty.compareTo(new BigDecimal(integer(promotion, "minQuantity", 1))) >= 0) {
                    discount = integer(promotion, "discount", 100);
                }
                // Worked example: sellPrice 12.50 plus a 1.00 tag gives 13.50; with discount 85,
                // quantity 3 and minQuantity 2, the price is 11.475, rounded half up to 11.48, and
                // the amount is 34.44.
                BigDecimal price = unit.multiply(new BigDecimal(discount)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                BigDecimal amount = price.multiply(qty).setScale(2, RoundingMode.HALF_UP);
                total = total.add(amount);
                quantity = quantity.add(qty);

                JsonObject line = new JsonObject();
                line.addProperty("productUid", uid);
                // intValue keeps only the integer part here, while amount, total and quantity use
                // the exact quantity.
                line.addProperty("productQuantity", qty.intValue());
                line.addProperty("productDisplayName", str(product, "displayName"));
                line.addProperty("defaultProductImagePath", str(product, "defaultProductImagePath"));
                line.addProperty("sellPrice", price);
                line.addProperty("productOriginalPrice", unit.setScale(2, RoundingMode.HALF_UP));
                line.addProperty("discount", discount);
                line.addProperty("isPromotionProduct", bool(product, "isPromotionProduct"));
                // True only when a promotion percentage other than 100 applied.
                line.addProperty("promotionApplied", discount != 100);
                line.add("selectedProductTagUids", selected == null ? new JsonArray() : selected.deepCopy());
                line.add("productTags", tags);
                lines.add(absolute(line));

                // The same line in the shape submitOrder stores on the order, with the tags turned
                // into attributes.
                JsonObject ticketItem = new JsonObject();
                ticketItem.addProperty("name", str(product, "displayName"));
                ticketItem.addProperty("quantity", qty);
                ticketItem.addProperty("sellPrice", price);
                ticketItem.addProperty("productUid", uid);
                ticketItem.add("ticketItemAttributes", attributes);
                ticketItems.add(ticketItem);
            }
        }
    }

    private JsonElement calculateDiscount(JsonObject r) {
        // Never refuses: unknown and out-of-stock items come back in invalidBasketItems, and the
        // total leaves out shipping.
        Pricing pricing = new Pricing(store(str(r, "storeAccount")), basket(r));
        JsonObject result = new JsonObject();
        result.add("basketItemDiscounts", pricing.lines);
        result.add("invalidBasketItems", pricing.invalid);
        result.addProperty("totalAmountAfterDiscountApplied", pricing.total);
        return result;
    }

    // ---- members

    private JsonElement sendVerifyCode(JsonObject r) {
        String tel = str(r, "tel");
        // Accepts only 11 digits starting with 1.
        if (tel == null || !tel.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号码");
        }
        // Six digits, zero padded, so 4217 becomes 004217; the code replaces any earlier one for
        // this phone.
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        verifyCodes.put(tel, code);
        // Printed so a person testing by hand can read the code; tests can use lastVerifyCode
        // instead.
        System.out.println("[stub-server] verify code for " + tel + ": " + code);
        JsonObject result = new JsonObject();
        result.addProperty("resendSeconds", 60);
        return result;
    }

    /** Logs in the phone's member with its verify code; a phone without a member registers one. */
    private JsonElement login(JsonObject r) {
        String tel = str(r, "tel");
        String code = str(r, "verifyCode");
        // A wrong code leaves the stored one in place for another attempt; a right one is removed,
        // so each code logs in only once.
        if (code == null || !code.equals(verifyCodes.get(tel))) {
            throw new Refusal("验证码不正确");
        }
        verifyCodes.remove(tel);
        JsonObject member = memberBy("tel", tel);
        if (member == null) {
            member = new JsonObject();
            String number = "C" + (++memberSeq);
            member.addProperty("customerNumber", number);
            member.addProperty("name", "");
            member.addProperty("tel", tel);
            member.addProperty("address", "");
            member.addProperty("point", 0);
            member.addProperty("money", 0);
            member.addProperty("qrCodeData", number);
            member.addProperty("requirePayAuth", false);
            member.addProperty("historyOrdersCount", 0);
            member.addProperty("customerCategoryName", "普通会员");
            member.addProperty("enable", true);
            // Added to the data document, so later lookups by tel or customerNumber find the new
            // member.
            data.getAsJsonArray("members").add(member);
        }
        // An unknown or missing storeAccount gives a null store and a coupon count of 0.
        return memberView(member, findStore(str(r, "storeAccount")));
    }

    private JsonElement queryCustomer(JsonObject r) {
        return memberView(member(r), findStore(str(r, "storeAccount")));
    }

    private JsonElement setPayAuth(JsonObject r) {
        JsonObject member = member(r);
        // A missing flag turns pay authorisation off.
        member.addProperty("requirePayAuth", bool(r, "requirePayAuth"));
        return payAuth(member);
    }

    private JsonElement setPassword(JsonObject r) {
        JsonObject member = member(r);
        String password = str(r, "password");
        if (password == null || password.isEmpty()) {
            throw new Refusal("支付密码不能为空");
        }
        // Kept in the member record and compared as text by submitOrder; memberView never sends
        // it.
        member.addProperty("password", password);
        // The result is JSON null.
        return JsonNull.INSTANCE;
    }

    /** A balance top-up paid through Alipay: the order string the Alipay SDK takes. */
    private JsonElement recharge(JsonObject r) {
        JsonObject member = member(r);
        BigDecimal amount = dec(r, "amount");
        // Refuses zero, negative or missing amounts.
        if (amount == null || amount.signum() <= 0) {
            throw new Refusal("充值金额不正确");
        }
        // Takes a number from the shared sequence; the balance grows only when setOrderPaid is
        // called with this number.
        String no = "R" + orderNumber();
        JsonObject order = new JsonObject();
        order.addProperty("customerNumber", str(member, "customerNumber"));
        order.addProperty("amount", amount.setScale(2, RoundingMode.HALF_UP));
        order.addProperty("paid", false);
        recharges.put(no, order);
        // total_fee has two decimals, so 50 becomes 50.00, and notify_url points at this server.
        return new JsonPrimitive("partner=\"2088000000000000\"&seller_id=\"stub@valririo.cn\"&out_trade_no=\"" + no
                + "\"&subject=\"余额充值\"&body=\"会员余额充值\"&total_fee=\"" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString()
                + "\"&notify_url=\"" + base + "/alipay/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\"stub\"&sign_type=\"RSA\"");
    }

    private JsonElement coupons(JsonObject r) {
        JsonObject store = store(str(r, "storeAccount"));
        String number = str(member(r), "customerNumber");
        JsonArray list = new JsonArray();
        // Only the given store's coupons that are enabled and held by this member.
        for (JsonObject coupon : heldCoupons(store, number)) {
            JsonObject c = coupon.deepCopy();
            // The holder list is left out of the reply.
            c.remove("holders");
            list.add(c);
        }
        return list;
    }

    private List<JsonObject> heldCoupons(JsonObject store, String customerNumber) {
        List<JsonObject> held = new ArrayList<>();
        if (store != null) {
            for (JsonElement e : store.getAsJsonArray("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                // A null store gives no coupons; every enabled coupon must have a holders array.
                if (integer(coupon, "enable", 0) == 1 && coupon.getAsJsonArray("holders").contains(new JsonPrimitive(customerNumber))) {
                    held.add(coupon);
                }
            }
        }
        return held;
    }

    /** CustomerResponseModel, plus hasPassword (pay-auth replies read it). */
    private JsonObject memberView(JsonObject member, JsonObject store) {
        JsonObject m = member.deepCopy();
        m.remove("password");
        // hasPassword is read from the stored member, because the copy has already dropped the
        // password.
        m.addProperty("hasPassword", member.has("password"));
        // A balance of 50, for example, goes out as 50.00.
        m.addProperty("money", dec(member, "money").setScale(2, RoundingMode.HALF_UP));
        m.addProperty("promotionCouponCodeCount", heldCoupons(store, str(member, "customerNumber")).size());
        return m;
    }

    private static JsonObject payAuth(JsonObject member) {
        JsonObject result = new JsonObject();
        result.addProperty("requirePayAuth", bool(member, "requirePayAuth"));
        result.addProperty("hasPassword", member.has("password"));
        return result;
    }

    /** The member the request names by customerNumber, else by tel. */
    private JsonObject member(JsonObject r) {
        String number = str(r, "customerNumber");
        // customerNumber takes precedence; tel is tried only when no customerNumber is given.
        JsonObject member = number != null ? memberBy("customerNumber", number) : memberBy("tel", str(r, "tel"));
        if (member == null) {
            throw new Refusal("会员号不正确");
        }
        return member;
    }

    private JsonObject memberBy(String key, String value) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            // A null value never matches.
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- orders

    /**
     * Places an order: priced as the discount calculation, plus the shipping fee for a delivery
     * under the free-shipping amount. Cash is paid on delivery; the balance pays at once (with the
     * payment password when the member requires one: without a password set, the reply is the
     * member's pay-auth state instead of an order); Alipay waits for the cashier page.
     */
    private JsonElement submitOrder(JsonObject r) {
        JsonObject store = store(str(r, "storeAccount"));
        JsonArray basket = basket(r);
        // The checks run in this order: empty basket, invalid items, member, delivery minimum,
        // payment; nothing is changed before a refusal.
        if (basket.size() == 0) {
            throw new Refusal("购物车是空的");
        }
        Pricing pricing = new Pricing(store, basket);
        if (pricing.invalid.size() > 0) {
            throw new Refusal("有商品已下架或缺货，请修改购物车");
        }
        JsonObject member = null;
        // A customerNumber in the request must name an enabled member; without one the order is
        // anonymous.
        if (str(r, "customerNumber") != null) {
            member = member(r);
            if (!bool(member, "enable")) {
                throw new Refusal("会员号不正确");
            }
        }
        BigDecimal total = pricing.total;
        // Delivery means neither a QR-code address nor a reservation; only delivery orders face
        // the minimum amount and the shipping fee.
        boolean delivery = integer(r, "addressFromQRCode", 0) == 0 && integer(r, "isReservation", 0) == 0;
        if (delivery) {
            // For example, with a minimum of 20, free shipping from 50 and a fee of 5: a total of
            // 15 is refused, 30 becomes 35 and 60 stays 60.
            if (total.compareTo(dec(store, "requiredAmountForShipping")) < 0) {
                throw new Refusal("未达到起送金额");
            }
            if (total.compareTo(dec(store, "minAmountForFreeShipping")) < 0) {
                total = total.add(dec(store, "shippingFee"));
            }
        }
        String payMethod = str(r, "payMethod");
        boolean paid;
        if ("cash".equals(payMethod)) {
            paid = false;
        } else if ("alipay".equals(payMethod)) {
            paid = false;
        } else if ("customerbalance".equals(payMethod)) {
            if (member == null) {
                throw new Refusal("请先登录会员");
            }
            // With pay auth on and no password set, the pay-auth state is returned instead of an
            // order, and nothing is charged or recorded.
            if (bool(member, "requirePayAuth")) {
                if (!member.has("password")) {
                    return payAuth(member);
                }
                if (!str(member, "password").equals(str(r, "password"))) {
                    throw new Refusal("支付密码错误");
                }
            }
            BigDecimal money = dec(member, "money");
            if (money.compareTo(total) < 0) {
                throw new Refusal("余额不足");
            }
            // The balance is debited before the order is recorded, and total already includes any
            // shipping fee.
            member.addProperty("money", money.subtract(total));
            paid = true;
        } else {
            throw new Refusal("不支持的支付方式");
        }

        // orderNumber raises orderSeq, so orderId takes that new value.
        String orderNo = orderNumber();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderSeq);
        order.addProperty("orderNo", orderNo);
        order.addProperty("orderCreateDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        order.addProperty("ticketCreateDateTime", str(order, "orderCreateDateTime"));
        order.addProperty("storeAccount", str(store, "storeAccount"));
        order.addProperty("customerNumber", member == null ? null : str(member, "customerNumber"));
        // Both spellings are stored: orderInfo sends payMethor, and orderDetail keeps
        // paymentMethod.
        order.addProperty("payMethor", payMethod);
        order.addProperty("paymentMethod", payMethod);
        // Only Alipay orders get cashier and completion addresses; the others get empty strings.
        order.addProperty("onlinePaymentUrl", "alipay".equals(payMethod) ? base + "/alipay/cashier?orderNo=" + orderNo : "");
        order.addProperty("completeUrl", "alipay".equals(payMethod) ? base + "/alipay/complete?orderNo=" + orderNo : "");
        // Contact fields are copied as given and are null when absent; remark is stored as
        // comment.
        for (String key : new String[]{"name", "tel", "address", "estimatedTime"}) {
            order.addProperty(key, str(r, key));
        }
        order.addProperty("comment", str(r, "remark"));
        order.addProperty("totalAmount", total);
        order.addProperty("totalQuantity", pricing.quantity);
        order.add("ticketItems", pricing.ticketItems);
        order.addProperty("paid", paid);
        // state follows paid: 1 when paid, 0 when not.
        order.addProperty("state", paid ? 1 : 0);
        orders.put(orderNo, order);
        if (member != null) {
            member.addProperty("historyOrdersCount", integer(member, "historyOrdersCount", 0) + 1);
            // Cash and balance orders earn points now; Alipay orders earn them when setOrderPaid
            // marks them paid.
            if (!"alipay".equals(payMethod)) {
                reward(store, member, total);
            }
        }
        return orderInfo(order);
    }

    private JsonElement checkOrder(JsonObject r) {
        // A missing or unknown orderNo is refused.
        JsonObject order = order(str(r, "orderNo"));
        JsonObject result = new JsonObject();
        result.addProperty("paid", bool(order, "paid"));
        result.add("order", orderInfo(order));
        return result;
    }

    /** SdkHistoryOrder: the order with its lines. */
    private JsonElement orderDetail(JsonObject r) {
        // A copy without the SdkOrderInfo-only and internal keys; ticketItems, the totals and the
        // contact fields remain.
        JsonObject order = order(str(r, "orderNo")).deepCopy();
        for (String key : new String[]{"orderId", "orderCreateDateTime", "onlinePaymentUrl", "completeUrl", "payMethor", "paid"}) {
            order.remove(key);
        }
        return order;
    }

    private JsonObject order(String orderNo) {
        JsonObject order = orderNo == null ? null : orders.get(orderNo);
        if (order == null) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /** SdkOrderInfo. */
    private static JsonObject orderInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        // Missing keys go out as null.
        for (String key : new String[]{"orderId", "orderCreateDateTime", "orderNo", "onlinePaymentUrl", "completeUrl",
                "customerNumber", "payMethor"}) {
            info.add(key, order.get(key));
        }
        return info;
    }

    /** Points (or stamps) for the amount spent, by the store's reward rule. */
    private void reward(JsonObject store, JsonObject member, BigDecimal amount) {
        JsonObject rule = store.getAsJsonObject("customerPointRule");
        // Gives nothing unless enablePointReward is 1.
        if (integer(rule, "enablePointReward", 0) != 1) {
            return;
        }
        int type = integer(rule, "pointRewardType", 3);
        // Types 1 and 2 use amountExchangePoint and type 4 uses pointRewardRequiredAmount; any
        // other type, 3 by default, gives no points.
        BigDecimal per = type == 1 || type == 2 ? dec(rule, "amountExchangePoint") : type == 4 ? dec(rule, "pointRewardRequiredAmount") : null;
        if (per != null && per.signum() > 0) {
            // Only whole units count: 57.80 with a rule of 10 gives 5 points.
            BigDecimal gained = amount.divide(per, 0, RoundingMode.DOWN);
            member.addProperty("point", dec(member, "point").add(gained));
        }
    }

    /**
     * Top-up numbers are looked up first; a second call for the same number changes nothing, so
     * money and points are granted only once.
     */
    synchronized void setOrderPaid(String orderNo) {
        JsonObject recharge = recharges.get(orderNo);
        if (recharge != null) {
            if (!bool(recharge, "paid")) {
                recharge.addProperty("paid", true);
                JsonObject member = memberBy("customerNumber", str(recharge, "customerNumber"));
                // Adds the top-up amount to the member's balance.
                member.addProperty("money", dec(member, "money").add(dec(recharge, "amount")));
            }
            return;
        }
        // A number that is neither a top-up nor a known order is refused through order().
        JsonObject order = order(orderNo);
        if (!bool(order, "paid")) {
            order.addProperty("paid", true);
            order.addProperty("state", 1);
            JsonObject member = memberBy("customerNumber", str(order, "customerNumber"));
            if (member != null) {
                // Anonymous orders earn nothing.
                reward(store(str(order, "storeAccount")), member, dec(order, "totalAmount"));
            }
        }
    }

    /**
     * Lets tests read the pending code for a phone; null when none is pending or it has been used.
     */
    synchronized String lastVerifyCode(String tel) {
        return verifyCodes.get(tel);
    }

    /** The stand-in Alipay pages: the cashier shows the order unpaid (until a test sets it paid). */
    synchronized String alipayPage(String page, String orderNo) {
        if (page.equals("cashier")) {
            JsonObject order = orders.get(orderNo);
            if (order == null) {
                return "<html><body>订单不存在</body></html>";
            }
            // A paid order redirects at once to its completeUrl, which is empty for orders not
            // paid through Alipay.
            if (bool(order, "paid")) {
                return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + str(order, "completeUrl")
                        + "\"></head><body>已支付</body></html>";
            }
            return "<html><body><h3>支付宝收银台(模拟)</h3><p>订单 " + orderNo + "</p><p>金额 " + str(order, "totalAmount")
                    + "</p><p>待支付</p></body></html>";
        }
        // Any other page name is echoed back as the body.
        return "<html><body>" + page + "</body></html>";
    }

    private JsonElement version(JsonObject r) {
        JsonObject version = data.getAsJsonObject("version").deepCopy();
        // The stored version data gets this server's update file address as its url.
        version.addProperty("url", base + "/download/valririo.apk");
        return version;
    }

    /** The update file: 256 KB of bytes. */
    static byte[] updateFile() {
        // 262144 bytes, each holding the low eight bits of its index, so the values 0 to 255
        // repeat 1024 times.
        byte[] bytes = new byte[256 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        return bytes;
    }

    private String orderNumber() {
        // The time to the second plus a four-digit counter, so the seventh number ends in 0007;
        // the counter keeps numbers distinct within one second and grows past four digits after
        // 9999.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", ++orderSeq);
    }

    // ---- data helpers

    private List<JsonObject> stores() {
        // A fresh list on each call, so sorting it never reorders the data.
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stores")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private List<JsonObject> byDistance(double lat, double lng) {
        List<JsonObject> list = stores();
        // List.sort is stable, so stores at the same distance keep their data order; the distance
        // is recomputed for each comparison.
        list.sort(Comparator.comparingDouble(s -> distance(lat, lng, s)));
        return list;
    }

    private JsonObject findStore(String account) {
        for (JsonObject store : stores()) {
            // A null account matches no store.
            if (str(store, "storeAccount").equals(account)) {
                return store;
            }
        }
        return null;
    }

    private JsonObject store(String account) {
        // Like findStore, but refuses an unknown account instead of giving null.
        JsonObject store = findStore(account);
        if (store == null) {
            throw new Refusal("店铺不存在");
        }
        return store;
    }

    private static List<JsonObject> products(JsonObject store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray("products")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject product(JsonObject store, long uid) {
        for (JsonObject p : products(store)) {
            // Linear search, and the first product with the uid wins.
            if (p.get("productUid").getAsLong() == uid) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject tag(JsonObject product, long uid) {
        if (product.has("productTags")) {
            for (JsonElement t : product.getAsJsonArray("productTags")) {
                if (t.getAsJsonObject().get("uid").getAsLong() == uid) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonArray basket(JsonObject r) {
        JsonElement items = r.get("basketItems");
        // A missing or non-array basketItems reads as an empty basket, which submitOrder refuses.
        return items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray();
    }

    private static <T> List<T> page(List<T> list, int start, int count) {
        // start is clamped to 0..size: 45 items with start 30 and count 30 give items 30 to 44,
        // and start 60 gives an empty list. The result is a view of the given list.
        int from = Math.min(Math.max(start, 0), list.size());
        return list.subList(from, Math.min(from + count, list.size()));
    }

    /** Every string that starts with "/" becomes an address on this server. */
    private <T extends JsonElement> T absolute(T element) {
        // Objects and arrays are rewritten in place, but a string primitive is replaced, so
        // callers must use the returned value.
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/")) {
            // /img/a.png, for example, becomes base followed by /img/a.png; other strings and
            // numbers are returned as they are.
            @SuppressWarnings("unchecked")
            T url = (T) new JsonPrimitive(base + element.getAsString());
            return url;
        }
        return element;
    }

    /**
     * Haversine great-circle distance in metres on a sphere of radius 6371000 m; missing
     * coordinates count as 0.
     */
    private static double distance(double lat, double lng, JsonObject place) {
        double lat2 = dbl(place, "latitude");
        double lng2 = dbl(place, "longitude");
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String meters(double d) {
        // One decimal, half up, as a plain string: 999.56 gives 999.6.
        return new BigDecimal(d).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Null for a missing key or a JSON null; numbers and booleans come back as their text.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static BigDecimal dec(JsonObject o, String key) {
        String s = str(o, key);
        // Empty text counts as missing; other text that is not a number throws
        // NumberFormatException.
        return s == null || s.isEmpty() ? null : new BigDecimal(s);
    }

    static double dbl(JsonObject o, String key) {
        BigDecimal d = dec(o, key);
        // 0 when the value is missing.
        return d == null ? 0 : d.doubleValue();
    }

    static int integer(JsonObject o, String key, int fallback) {
        BigDecimal d = dec(o, key);
        // intValue drops the fraction, so 2.9 gives 2.
        return d == null ? fallback : d.intValue();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // False when the value is missing or null.
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
