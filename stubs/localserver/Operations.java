// Stands in for the app's servers (see LocalServer): the operations that the route table names —
// lists, details, searches, posts, toggles of likes/favourites/follows, sign-ins, gift claims,
// exchanges — and the views of data.json, whose "@collection..." references it fills.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import localserver.LocalServer.Codes;
import localserver.LocalServer.Ctx;
import localserver.LocalServer.Result;
import localserver.LocalServer.Store;

final class Operations {
    private static final Pattern REF = Pattern.compile(
            "@(\\w+)(?::([^?#.]*))?(?:\\?([^#.]*))?(?:#(\\w+))?(?:\\.(\\w+))?");

    private final Ctx ctx;
    private final Store store;

    Operations(Ctx ctx, Store store) {
        this.ctx = ctx;
        this.store = store;
    }

    Result run(String op, String[] args) {
        if (op.startsWith("?")) {
            // "?param op args": the op when the request carries the param, else nothing more
            return ctx.param(op.substring(1)).isEmpty() ? Result.of(new JsonObject())
                    : run(args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
        }
        String c = args.length > 0 ? ctx.fill(args[0]) : "";
        switch (op) {
            case "ok":
                return Result.of(new JsonObject());
            case "view":
                return Result.of(render(store.views.get(c)));
            case "newer":
                return newer(render(store.views.get(c)).getAsJsonObject());
            case "list":
                return Result.of(LocalServer.page(sorted(c, computed(c, select(c, options(args, 1)), args)), ctx.page(), ctx.size()));
            case "all":
                return Result.of(toArray(computed(c, select(c, options(args, 1)), args)));
            case "group":
                return Result.of(group(c, args[1]));
            case "item":
                return item(c, ctx.fill(args[1]), args);
            case "friends":
                return friends();
            case "relation":
                return followStatus(c);
            case "holders":
                return Result.of(LocalServer.page(users(store.holders(c, ctx.fill(args[1]))), ctx.page(), ctx.size()));
            case "refresh":
                return refresh();
            case "vote":
                return vote();
            case "search":
                return Result.of(LocalServer.page(search(c, args[1].split(",")), ctx.page(), ctx.size()));
            case "rel":
                // "rel relation collection [uid] [field=value...]": what the user (or uid) holds, of those fields
                // ("collection.field": the items whose field names what is held, e.g. the news of the users one follows)
                boolean uid = args.length > 2 && !args[2].contains("=");
                List<JsonElement> held = held(args[0], args[1], uid ? ctx.fill(args[2]) : ctx.uid());
                held.removeIf(e -> !matches(e.getAsJsonObject(), options(args, uid ? 3 : 2)));
                return Result.of(LocalServer.page(computed(args[1].split("\\.")[0], held, args), ctx.page(), ctx.size()));
            case "add":
                return Result.of(add(c, args));
            case "absent":
                // refuses an item that the collection already holds ("field:value&field:value"): a game already in the album
                return match(c, ctx.fill(args[1])) == null ? Result.of(new JsonObject())
                        : Result.error(Codes.HELD, "The game is already in this album");
            case "set":
                return set(c, ctx.fill(args[1]), options(args, 2), args);
            case "del":
                return del(c, ctx.fill(args[1]));
            case "toggle":
                return toggle(c, ctx.fill(args[1]), options(args, 2));
            case "login":
                return login();
            case "sign":
                return sign(c.isEmpty() ? "sign" : c);
            case "claim":
                return claim(args);
            case "exchange":
                return exchange();
            case "duel":
                return duel();
            case "spend":
                return spend(c, ctx.fill(args[1]), args.length > 2 ? args[2] : null);
            case "tally":
                return tally(c, ctx.fill(args[1]), ctx.fill(args[2]), options(args, 3));
            case "unpaid":
                return Result.error(Codes.SHORT, "unpaid");
            case "notify":
                // the pay server's notify script: its channel list for "ac=channelcon", else unpaid
                return "channelcon".equals(ctx.param("ac")) ? Result.of(render(store.views.get(c)))
                        : Result.error(Codes.SHORT, "unpaid");
            default:
                throw new IllegalArgumentException("unknown operation " + op);
        }
    }

    /** "name=value" arguments, values filled from params ({x}) or given literally ("name=@ref" ones are computed()'s). */
    private List<String[]> options(String[] args, int from) {
        List<String[]> out = new ArrayList<>();
        for (int i = from; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (args[i].startsWith("@", eq + 1)) {
                continue;
            }
            out.add(new String[]{ctx.fill(args[i].substring(0, eq)), ctx.fill(args[i].substring(eq + 1))});
        }
        return out;
    }

    /** Items of a collection whose fields equal the filters; an empty filter value matches all. */
    List<JsonElement> select(String collection, List<String[]> filters) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : store.all(collection)) {
            if (matches(e.getAsJsonObject(), filters)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Whether the item's fields equal the filters ("field~" contains the value, "field!" differs from it, "field>" is a higher number; an empty value matches all). */
    private static boolean matches(JsonObject item, List<String[]> filters) {
        boolean match = true;
        for (String[] f : filters) {
            if (f[0].endsWith("~")) {
                String have = Store.str(item, f[0].substring(0, f[0].length() - 1));
                match &= have.toLowerCase().contains(f[1].toLowerCase());
            } else if (f[0].endsWith("!")) {
                match &= !Store.str(item, f[0].substring(0, f[0].length() - 1)).equals(f[1]);
            } else if (f[0].endsWith(">")) {
                match &= number(item, f[0].substring(0, f[0].length() - 1)) > (f[1].matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(f[1]) : 0);
            } else {
                String have = Store.str(item, f[0]);
                match &= f[1].isEmpty() || have.equals(f[1])
                        || f[0].endsWith("ids") && ("," + have + ",").contains("," + f[1] + ",");
            }
        }
        return match;
    }

    /**
     * Each item (a copy) with the fields it carries for the user who asks (data.json "derived") and
     * those of the "field=@ref" args; the refs' "{name}"s are filled from the item's own fields.
     */
    private List<JsonElement> computed(String collection, List<JsonElement> items, String[] args) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = served(collection, e).getAsJsonObject().deepCopy();
            refs(item, args);
            out.add(item);
        }
        return out;
    }

    /** "field=@ref" args: the item gets that field, the ref's "{name}"s filled from the item's own fields ("{me}" the signed-in user). */
    private void refs(JsonObject item, String[] args) {
        for (String arg : args) {
            String[] f = arg.split("=", 2);
            if (f.length == 2 && f[1].startsWith("@")) {
                Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(f[1]);
                StringBuffer text = new StringBuffer();
                while (m.find()) {
                    m.appendReplacement(text, Matcher.quoteReplacement("me".equals(m.group(1)) ? ctx.uid() : Store.str(item, m.group(1))));
                }
                JsonElement value = ref(m.appendTail(text).toString());
                item.add(f[0], value.deepCopy());
            }
        }
    }

    /** The item as the asking user sees it: a copy with the collection's derived fields (as "field=@ref" args), or the item itself. */
    private JsonElement served(String collection, JsonElement item) {
        JsonObject rules = store.derived.getAsJsonObject(collection);
        if (rules == null || !item.isJsonObject()) {
            return item;
        }
        List<String> args = new ArrayList<>();
        for (Map.Entry<String, JsonElement> rule : rules.entrySet()) {
            args.add(rule.getKey() + "=" + rule.getValue().getAsString());
        }
        JsonObject out = item.getAsJsonObject().deepCopy();
        refs(out, args.toArray(new String[0]));
        return out;
    }

    /**
     * The order param names a field (good, score …) or a tab: "new" the latest (a game's date, else time), "hot" the most
     * played game (play_count) or liked item (good); highest first, a time the latest; else (a field none holds) as held.
     */
    private List<JsonElement> sorted(String collection, List<JsonElement> items) {
        String order = ctx.param("order");
        boolean games = collection.equals("games");
        String field = order.equalsIgnoreCase("new") ? (games ? "date" : "time")
                : order.equalsIgnoreCase("hot") ? (games ? "play_count" : "good") : order;
        if (!field.isEmpty()) {
            items.sort((a, b) -> number(a, field) != number(b, field) ? Double.compare(number(b, field), number(a, field))
                    : Store.str(b.getAsJsonObject(), field).compareTo(Store.str(a.getAsJsonObject(), field)));
        }
        return items;
    }

    private static double number(JsonElement item, String field) {
        String value = Store.str(item.getAsJsonObject(), field);
        return value.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(value) : 0;
    }

    private List<JsonElement> search(String collection, String[] fields) {
        String word = ctx.any("keyword|kw|word|game_name|title|key").toLowerCase();
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : store.all(collection)) {
            for (String field : fields) {
                if (!word.isEmpty() && Store.str(e.getAsJsonObject(), field).toLowerCase().contains(word)) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    private List<JsonElement> held(String relation, String collection, String uid) {
        List<JsonElement> out = new ArrayList<>();
        if (collection.contains(".")) {
            // "collection.field": the items whose field is one of the targets held, latest first
            String[] by = collection.split("\\.", 2);
            List<String> targets = store.heldBy(relation, uid);
            for (JsonElement e : store.all(by[0])) {
                if (targets.contains(Store.str(e.getAsJsonObject(), by[1]))) {
                    out.add(e);
                }
            }
            out.sort((a, b) -> Store.str(b.getAsJsonObject(), "time").compareTo(Store.str(a.getAsJsonObject(), "time")));
            return out;
        }
        for (String id : store.heldBy(relation, uid)) {
            JsonObject item = store.find(collection, id);
            if (item != null) {
                out.add(item);
            }
        }
        return out;
    }

    /** An item by id; "field=@ref" args add what the user did with it, e.g. collect=@has:rel:{id}. */
    private Result item(String collection, String id, String[] args) {
        JsonObject item = store.find(collection, id);
        if (item == null) {
            return Result.error(Codes.NOT_FOUND, "not found");
        }
        JsonObject out = served(collection, item).getAsJsonObject().deepCopy();
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            ctx.request.params.putIfAbsent(e.getKey(), Store.str(item, e.getKey()));
        }
        for (int i = 2; i < args.length; i++) {
            String[] f = args[i].split("=", 2);
            out.add(f[0], render(new JsonPrimitive(f[1])));
        }
        return Result.of(out);
    }

    /** Follow list (type follow or 1: whom uid follows) or fans (who follows uid), from the follows. */
    private Result friends() {
        String uid = ctx.request.params.containsKey("uid") ? ctx.param("uid") : ctx.uid();
        boolean follows = ctx.param("type").matches("follow|1");
        return Result.of(LocalServer.page(users(follows ? store.heldBy("follow", uid) : store.holders("follow", uid)),
                ctx.page(), ctx.size()));
    }

    /**
     * The users of the given ids, each with its relation to the signed-in user: 0 none, 1 followed, 2 a fan,
     * 3 both; the older API names them none, follow, (none), each.
     */
    private List<JsonElement> users(java.util.Collection<String> ids) {
        List<JsonElement> users = new ArrayList<>();
        for (String id : ids) {
            JsonObject user = store.find("users", id);
            if (user != null) {
                JsonObject out = served("users", user).getAsJsonObject().deepCopy();
                if (ctx.request.path.startsWith("/v14")) {
                    out.addProperty("relation", OLD_RELATIONS[relation(id)]);
                } else {
                    out.addProperty("relation", relation(id));
                }
                users.add(out);
            }
        }
        return users;
    }

    private static final String[] OLD_RELATIONS = {"none", "follow", "none", "each"};

    private int relation(String id) {
        return (store.holders("follow", id).contains(ctx.uid()) ? 1 : 0)
                + (store.holders("follow", ctx.uid()).contains(id) ? 2 : 0);
    }

    /** The older follow status (and follow answer): the signed-in user's relation to uid, told in msg. */
    private Result followStatus(String uid) {
        Result result = Result.of(new JsonObject());
        result.msg = OLD_RELATIONS[relation(uid)];
        return result;
    }

    /** The forum's cookie: given for the uid whose access token the server issued. */
    private Result refresh() {
        if (ctx.me == null || !ctx.uid().equals(ctx.param("uid"))) {
            return Result.error(Codes.NO_USER, "sign in again");
        }
        Result result = Result.of(new JsonObject());
        result.cookie = ctx.param("access_token");
        return result;
    }

    /** Forum poll: options (comma separated) get one vote each, once a user; a closed poll refuses. */
    private Result vote() {
        JsonObject poll = store.find("polls", ctx.param("poll_id"));
        if (poll == null) {
            return Result.error(Codes.NOT_FOUND, "no such poll");
        }
        String options = ctx.param("options");
        if (!options.isEmpty()) {
            if ("1".equals(Store.str(poll, "closed"))) {
                return Result.error(Codes.CLOSED, "the vote is over");
            }
            Set<String> voters = store.holders("poll", Store.str(poll, "pid"));
            if (!voters.add(ctx.uid())) {
                return Result.error(Codes.TWICE, "voted");
            }
            int votes = 0;
            for (JsonElement e : poll.getAsJsonArray("options")) {
                JsonObject option = e.getAsJsonObject();
                if (("," + options + ",").contains("," + Store.str(option, "oid") + ",")) {
                    option.addProperty("votenum", String.valueOf(Store.num(option, "votenum") + 1));
                }
                votes += Store.num(option, "votenum");
            }
            for (JsonElement e : poll.getAsJsonArray("options")) {
                e.getAsJsonObject().addProperty("percent", 100.0 * Store.num(e.getAsJsonObject(), "votenum") / votes);
            }
            poll.addProperty("voternum", String.valueOf(voters.size()));
        }
        poll = poll.deepCopy();
        poll.addProperty("voted", store.holders("poll", Store.str(poll, "pid")).contains(ctx.uid()) ? "1" : "0");
        return Result.of(poll);
    }

    /**
     * Stores what was posted (all params, then the given fields) as a new item, newest first,
     * with its id, author and time (time as the screens show it, dateline as a number).
     * "+collection.field=id" raises a counter of a parent item; "*collection=id" takes the fields
     * of that item (over the posted ones, all but the id); "object.field=value" sets a field of an object in the item.
     * "{new_id}" in the fields is the id the item gets, "{collection.id}" in a later operation of the request too.
     */
    private JsonObject add(String collection, String[] args) {
        JsonObject item = new JsonObject();
        for (Map.Entry<String, String> p : ctx.request.params.entrySet()) {
            if (!p.getKey().contains(".")) { // not the fields of an earlier operation's item
                item.addProperty(p.getKey(), p.getValue());
            }
        }
        String id = String.valueOf(++store.nextId);
        item.addProperty(store.key(collection), id);
        item.addProperty("id", id);
        ctx.request.params.put("new_id", id);
        ctx.request.params.put(collection + ".id", id);
        List<String[]> fields = options(args, 1);
        if (ctx.me != null) {
            for (String field : new String[]{"uid", "user_name", "nick", "avatar", "icon"}) {
                item.add(field, ctx.me.get(field));
            }
        }
        item.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        item.addProperty("dateline", ctx.param("now"));
        for (String[] f : fields) {
            if (f[0].startsWith("*")) {
                JsonObject source = store.find(f[0].substring(1), f[1]);
                for (Map.Entry<String, JsonElement> e : source == null ? new JsonObject().entrySet() : source.entrySet()) {
                    if (!e.getKey().equals("id") && !e.getKey().equals(store.key(collection))) {
                        item.add(e.getKey(), e.getValue());
                    }
                }
            } else if (f[0].startsWith("+")) {
                String[] target = f[0].substring(1).split("\\.");
                JsonObject parent = store.find(target[0], f[1]);
                if (parent != null) {
                    parent.addProperty(target[1], Store.num(parent, target[1]) + 1);
                }
            } else if (f[0].contains(".")) {
                String[] path = f[0].split("\\.", 2);
                if (!item.has(path[0])) {
                    item.add(path[0], new JsonObject());
                }
                // "[]", or the list of the files sent under one name ({imgs[]}), is a list
                item.getAsJsonObject(path[0]).add(path[1], "[]".equals(f[1]) || f[1].startsWith("[\"" + ctx.param("origin") + "/upload/")
                        ? com.google.gson.JsonParser.parseString(f[1]) : new JsonPrimitive(f[1]));
            } else if ("[]".equals(f[1])) {
                item.add(f[0], new JsonArray());
            } else {
                item.addProperty(f[0], f[1]);
            }
        }
        refs(item, args);
        prepend(store.all(collection), item);
        return item;
    }

    /** Items under the first letter of a field, A to Z, "#" for the rest (a side letter index reads them). */
    private JsonObject group(String collection, String field) {
        Map<String, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonElement e : store.all(collection)) {
            String name = Store.str(e.getAsJsonObject(), field).toUpperCase();
            String letter = name.matches("[A-Z].*") ? name.substring(0, 1) : "#";
            groups.computeIfAbsent(letter, k -> new JsonArray()).add(e);
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            out.add(g.getKey(), g.getValue());
        }
        return out;
    }

    /** Profile and item edits: the given fields of an existing item (each item that a "field:value" spec matches) change ("field=@ref" ones computed after, from its fields). */
    private Result set(String collection, String id, List<String[]> fields, String[] args) {
        JsonObject item = id.contains(":") ? match(collection, id) : store.find(collection, id);
        if (item == null) {
            return Result.error(Codes.NOT_FOUND, "not found");
        }
        for (JsonObject each : id.contains(":") ? matchAll(collection, id) : java.util.Collections.singletonList(item)) {
            for (String[] f : fields) {
                each.addProperty(f[0], f[1]);
            }
            refs(each, args);
        }
        return Result.of(item);
    }

    /**
     * The user pays an amount of one of its fields (votes from tickets, tickets from points): refused
     * when it holds less; the amount goes to the gain field, if any.
     */
    private Result spend(String field, String amount, String gain) {
        int n = amount.matches("\\d+") ? Integer.parseInt(amount) : 0;
        int have = Store.num(ctx.me, field);
        if (n <= 0 || have < n) {
            return Result.error(Codes.SHORT, "Not enough " + ("score".equals(field) ? "points" : field));
        }
        ctx.me.addProperty(field, have - n);
        if (gain != null) {
            ctx.me.addProperty(gain, Store.num(ctx.me, gain) + n);
        }
        JsonObject out = new JsonObject();
        out.addProperty(field, have - n);
        return Result.of(out);
    }

    /**
     * Adds an amount to the user's entry of a collection ("field:value&field:value", made with the
     * user's name when new), e.g. a voter's votes on an album; "+collection.field=id" adds it to a parent too.
     */
    private Result tally(String collection, String spec, String amount, List<String[]> fields) {
        int n = amount.matches("\\d+") ? Integer.parseInt(amount) : 0;
        JsonObject item = match(collection, spec);
        if (item == null) {
            item = new JsonObject();
            item.addProperty("id", String.valueOf(++store.nextId));
            for (String pair : spec.split("&")) {
                item.addProperty(pair.split(":", 2)[0], pair.split(":", 2)[1]);
            }
            for (String field : new String[]{"user_name", "nick", "avatar", "icon"}) {
                item.add(field, ctx.me.get(field));
            }
            prepend(store.all(collection), item);
        }
        item.addProperty("count", Store.num(item, "count") + n);
        for (String[] f : fields) {
            String[] target = f[0].substring(1).split("\\.");
            JsonObject parent = store.find(target[0], f[1]);
            if (f[0].startsWith("+") && parent != null) {
                parent.addProperty(target[1], Store.num(parent, target[1]) + n);
            }
        }
        return Result.of(item);
    }

    /** The first item whose fields hold the values of "field:value&field:value" (an item found by more than its id). */
    private JsonObject match(String collection, String spec) {
        List<JsonObject> found = matchAll(collection, spec);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The items whose fields hold one of the values of "field:v1,v2&field:value". */
    private List<JsonObject> matchAll(String collection, String spec) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.all(collection)) {
            boolean match = true;
            for (String pair : spec.split("&")) {
                String[] f = pair.split(":", 2);
                match &= ("," + f[1] + ",").contains("," + Store.str(e.getAsJsonObject(), f[0]) + ",");
            }
            if (match) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Deletes the items of the given ids (comma separated, or a field spec) that the user wrote or owns. */
    private Result del(String collection, String ids) {
        int removed = 0;
        // "field:v1,v2&field:value" picks items by more than their id
        List<JsonObject> items = ids.contains(":") ? matchAll(collection, ids) : new ArrayList<>();
        for (String id : ids.contains(":") ? new String[0] : ids.split(",")) {
            items.add(store.find(collection, id.trim()));
        }
        for (JsonObject item : items) {
            String owner = item == null ? "" : Store.str(item, "uid");
            if (item != null && (owner.isEmpty() || owner.equals(ctx.uid()))) {
                store.all(collection).remove(item);
                removed++;
            }
        }
        return removed == 0 ? Result.error(Codes.NOT_FOUND, "not found") : Result.of(new JsonObject());
    }

    /**
     * Likes, favourites, follows, votes, reservations: the user joins or leaves the holders of
     * each target id. state=<value> picks the side (1/add/collect.. joins, 0/cancel/del.. leaves),
     * absent it flips; once=1 refuses a second join; count=collection.field keeps a counter;
     * msg=Words_apart answers that message (underscores read as spaces).
     */
    private Result toggle(String relation, String ids, List<String[]> fields) {
        String state = null;
        String count = null;
        String msg = "";
        boolean once = false;
        for (String[] f : fields) {
            if (f[0].equals("state")) {
                state = f[1];
            } else if (f[0].equals("count")) {
                count = f[1];
            } else if (f[0].equals("once")) {
                once = true;
            } else if (f[0].equals("msg")) {
                msg = f[1].replace('_', ' ');
            }
        }
        JsonObject out = new JsonObject();
        for (String id : ids.split(",")) {
            Set<String> holders = store.holders(relation, id.trim());
            boolean join = state == null || state.isEmpty() ? !holders.contains(ctx.uid())
                    : !state.matches("0|-1|cancel.*|del.*|unfollow|remove|batch.*|false");
            if (once && join && holders.contains(ctx.uid())) {
                return Result.error(Codes.TWICE, "already done");
            }
            if (join) {
                holders.add(ctx.uid());
            } else {
                holders.remove(ctx.uid());
            }
            if (count != null) {
                String[] target = count.split("\\.");
                for (String collection : target[0].split("\\|")) {
                    JsonObject item = store.find(collection, id.trim());
                    if (item != null) {
                        item.addProperty(target[1], holders.size());
                    }
                }
            }
            out.addProperty("state", join ? 1 : 0);
            out.addProperty("status", join ? 1 : 0);
            out.addProperty("count", holders.size());
        }
        Result result = Result.of(out);
        result.msg = msg;
        return result;
    }

    /**
     * Sign-in from the login stand-in: the code (or uid) names the user; unknown names become users.
     * A refresh needs the refresh token that this server gave that uid.
     */
    private Result login() {
        String name = ctx.any("code|uid|auth_code|username");
        String refresh = ctx.param("refresh_token");
        if (name.isEmpty() || !refresh.isEmpty() && !name.equals(store.sessions.get(refresh))) {
            return Result.error(Codes.NO_USER, "no code");
        }
        JsonObject user = store.find("users", name);
        if (user == null) {
            for (JsonElement e : store.all("users")) {
                if (name.equals(Store.str(e.getAsJsonObject(), "user_name"))) {
                    user = e.getAsJsonObject();
                }
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", name);
            user.addProperty("user_name", name);
            user.addProperty("nick", name);
            store.all("users").add(user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(token, Store.str(user, "uid"));
        user.addProperty("access_token", token);
        user.addProperty("refresh_token", token);
        user.addProperty("token", token);
        user.addProperty("cookie_key", LocalServer.SESSION_COOKIE);
        user.addProperty("value", token);
        JsonArray domain = new JsonArray();
        domain.add(ctx.request.host);
        user.add("domain", domain);
        Result result = Result.of(user);
        result.cookie = token;
        return result;
    }

    /**
     * The update check: the view's version when its code is above the one the app sends, else "no newer version" (a failure code, which the readers take as none).
     * Its md5 is the package's this server serves at downloadUrl (lower-case hex, as the app's check computes it).
     */
    private Result newer(JsonObject latest) {
        String sent = ctx.param("version_code");
        if (Store.num(latest, "versionCode") > (sent.matches("\\d+") ? Integer.parseInt(sent) : 0)) {
            String file = store.files.get(Store.str(latest, "downloadUrl").replace(ctx.param("origin"), ""));
            if (file != null) {
                latest.addProperty("md5", LocalServer.md5(java.util.Base64.getDecoder().decode(file)));
            }
            return Result.of(latest);
        }
        return Result.error(Codes.NOT_FOUND, "no newer version");
    }

    /** Daily sign: once a day, each adds to the score and the run of days. */
    private Result sign(String view) {
        String today = String.valueOf(System.currentTimeMillis() / 86400000L);
        if (today.equals(Store.str(ctx.me, "sign_day"))) {
            return Result.error(Codes.SIGNED, "already signed today");
        }
        ctx.me.addProperty("sign_day", today);
        ctx.me.addProperty("signed", 1);
        ctx.me.addProperty("days", Store.num(ctx.me, "days") + 1);
        ctx.me.addProperty("score", Store.num(ctx.me, "score") + 10);
        return Result.of(render(store.views.get(view)));
    }

    /**
     * Gift claim: token = md5(salt + time) as the code computes it; one code per user and gift,
     * while received < total; the code is kept in "codes" (my gifts).
     */
    private Result claim(String[] args) {
        String salt = args[0].equals("old") ? LocalServer.OLD_GIFT_SALT : LocalServer.GIFT_SALT;
        if (!LocalServer.md5(salt + ctx.param("time")).equals(ctx.param("token"))) {
            return Result.error(Codes.BAD_SIGN, "bad token");
        }
        String giftId = ctx.any("gift_id|hdid|id");
        JsonObject gift = store.find("gifts", giftId);
        if (gift == null) {
            return Result.error(Codes.NOT_FOUND, "no such gift");
        }
        for (JsonElement e : store.all("codes")) {
            JsonObject held = e.getAsJsonObject();
            if (giftId.equals(Store.str(held, "gift_id")) && ctx.uid().equals(Store.str(held, "uid"))) {
                return Result.error(Codes.TWICE, "already claimed");
            }
        }
        int total = Store.num(gift, "total");
        int received = Store.num(gift, "received") + 1;
        if (received > total) {
            return Result.error(Codes.CLOSED, "none left");
        }
        gift.addProperty("received", String.valueOf(received));
        gift.addProperty("rest_pct", 100 * (total - received) / total);
        JsonObject code = gift.deepCopy();
        code.addProperty("gift_id", giftId);
        code.addProperty("hdid", giftId);
        code.addProperty("id", String.valueOf(++store.nextId));
        code.addProperty("code", giftId + "-" + ctx.uid() + "-" + store.nextId);
        code.addProperty("uid", ctx.uid());
        code.addProperty("date", Store.str(gift, "expire"));
        prepend(store.all("codes"), code);
        if (args[0].equals("old")) {
            // the older claim is read flat, its code under gift_code (ReceiveGiftInfo)
            JsonObject out = new JsonObject();
            out.add("gift_code", code.get("code"));
            return Result.of(out);
        }
        return Result.of(code.get("code"));
    }

    /**
     * Publishing a score as a duel: the user's duel of the game (one a user and game) is made with the first score and
     * takes a higher one; update_flag 1 when the score beats the user's best of the game (the duel's score and the
     * user's ranking scores there, of which the ranking submit before this holds this score once); pk_id the duel.
     */
    private Result duel() {
        String game = ctx.param("game_id");
        int score = ctx.param("score").matches("\\d+") ? Integer.parseInt(ctx.param("score")) : 0;
        JsonObject duel = match("pks", "uid:" + ctx.uid() + "&game_id:" + game);
        int atLeast = 0;
        for (JsonElement e : select("scores", java.util.Arrays.asList(new String[]{"game_id", game}, new String[]{"user_id", ctx.uid()}))) {
            atLeast += Store.num(e.getAsJsonObject(), "count") >= score ? 1 : 0;
        }
        boolean best = atLeast <= 1 && (duel == null || Store.num(duel, "score") < score);
        if (duel == null) {
            duel = add("pks", new String[]{"pks", "win=0", "tie=0", "lose=0", "rate=0", "status=1"});
        } else if (Store.num(duel, "score") < score) {
            duel.addProperty("score", String.valueOf(score));
        }
        JsonObject out = new JsonObject();
        out.addProperty("pk_id", Store.str(duel, "id"));
        out.addProperty("update_flag", best ? 1 : 0);
        return Result.of(out);
    }

    /** Dress exchange: token md5(uid+type+id+time+secret) when sent; costs the item's score. */
    private Result exchange() {
        String id = ctx.request.params.containsKey("id") ? ctx.param("id") : ctx.param("");
        String token = ctx.param("token");
        String expected = LocalServer.md5(ctx.uid() + ctx.param("type") + id + ctx.param("time") + LocalServer.SHOP_SECRET);
        if (!token.isEmpty() && !token.equals(expected)) {
            return Result.error(Codes.BAD_SIGN, "bad token");
        }
        JsonObject item = store.find("shop", id);
        if (item == null) {
            return Result.error(Codes.NOT_FOUND, "no such item");
        }
        int score = Store.num(ctx.me, "score");
        int price = Store.num(item, "score");
        JsonObject out = new JsonObject();
        if (score >= price) {
            store.holders("own", id).add(ctx.uid());
            ctx.me.addProperty("score", score - price);
        }
        out.addProperty("score", Store.num(ctx.me, "score"));
        Result result = Result.of(out);
        if (score < price) {
            // both versions read "too few points" from the code (the current one takes it as its resultCode, 2401; the older one 10010)
            result.code = Codes.SHORT;
            result.msg = "Not enough points";
        }
        return result;
    }

    // ------------------------------------------------------------------ views

    /**
     * A view is JSON whose strings may refer to the data: "{param}" is filled in, and
     * "@coll", "@coll:1,2", "@coll:{id}.field", "@coll?f={x}", "@coll?f=v#page" (page of it),
     * "#n" (count), "#rank" (count + 1: the place below them), "#pages" (page count), "#one" (the first, or an empty object; "#one.field" its field),
     * "#text.field" (the first's field, or "" when there is none),
     * "#pct.field", "#score.field" (the ratings in that field: percent a star, mean score), "@me.field",
     * "@count:rel:{id}", "@has:rel:{id}", "@mine:rel[:uid]", "@held:rel:coll[:uid]",
     * "@claimed:{gift id}" (the code the user claimed of it, or ""; "#n" 1 or 0) are answered
     * from what the server holds.
     */
    JsonElement render(JsonElement template) {
        if (template == null || template.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (template.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : template.getAsJsonObject().entrySet()) {
                JsonElement value = render(e.getValue());
                out.add(e.getKey(), value);
                if (value.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : value.getAsJsonObject().entrySet()) {
                        ctx.request.params.put(e.getKey() + "." + f.getKey(), Store.str(value.getAsJsonObject(), f.getKey()));
                    }
                }
            }
            return out;
        }
        if (template.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : template.getAsJsonArray()) {
                out.add(render(e));
            }
            return out;
        }
        if (!template.getAsJsonPrimitive().isString()) {
            return template;
        }
        String text = ctx.fill(template.getAsString());
        return text.startsWith("@") ? ref(text) : new JsonPrimitive(text);
    }

    private JsonElement ref(String text) {
        Matcher m = REF.matcher(text);
        if (!m.matches()) {
            return new JsonPrimitive(text);
        }
        String name = m.group(1);
        String ids = m.group(2);
        switch (name) {
            case "count":
                return new JsonPrimitive(store.holders(ids.split(":")[0], ids.split(":")[1]).size());
            case "has":
                return new JsonPrimitive(store.holders(ids.split(":")[0], ids.split(":")[1]).contains(ctx.uid()) ? 1 : 0);
            case "mine":
                String[] rel = (ids + ":" + ctx.uid()).split(":", -1);
                return new JsonPrimitive(store.heldBy(rel[0], rel[1]).size());
            case "held":
                String[] held = (ids + ":" + ctx.uid()).split(":", -1);
                return toArray(held(held[0], held[1], held[2]));
            case "me":
                return ctx.me == null ? JsonNull.INSTANCE : m.group(5) == null ? ctx.me : field(ctx.me, m.group(5));
            case "claimed":
                String claimed = "";
                for (JsonElement e : store.all("codes")) {
                    JsonObject code = e.getAsJsonObject();
                    if (ctx.me != null && ids.equals(Store.str(code, "gift_id")) && ctx.uid().equals(Store.str(code, "uid"))) {
                        claimed = Store.str(code, "code");
                    }
                }
                return "n".equals(m.group(4)) ? new JsonPrimitive(claimed.isEmpty() ? 0 : 1) : new JsonPrimitive(claimed);
            default:
                break;
        }
        List<JsonElement> items;
        if (ids != null) {
            items = new ArrayList<>();
            for (String id : ids.split(",")) {
                JsonObject item = store.find(name, id.trim());
                if (item != null) {
                    items.add(served(name, item));
                }
            }
            if (!ids.contains(",") && m.group(3) == null && m.group(4) == null) {
                return items.isEmpty() ? JsonNull.INSTANCE
                        : m.group(5) == null ? items.get(0) : field(items.get(0).getAsJsonObject(), m.group(5));
            }
        } else {
            List<String[]> filters = new ArrayList<>();
            if (m.group(3) != null) {
                for (String pair : m.group(3).split("&")) {
                    filters.add(pair.split("=", 2).length == 2 ? pair.split("=", 2) : new String[]{pair, ""});
                }
            }
            items = select(name, filters);
            items.replaceAll(e -> served(name, e));
        }
        String tail = m.group(4);
        if (m.group(5) != null && ("one".equals(tail) || "text".equals(tail))) {
            return !items.isEmpty() ? field(items.get(0).getAsJsonObject(), m.group(5))
                    : "text".equals(tail) ? new JsonPrimitive("") : JsonNull.INSTANCE;
        }
        if ("pct".equals(tail) || "score".equals(tail)) {
            return stars(items, m.group(5), "pct".equals(tail));
        }
        if (m.group(5) != null) {
            JsonArray values = new JsonArray();
            for (JsonElement e : items) {
                values.add(field(e.getAsJsonObject(), m.group(5)));
            }
            return values;
        }
        if ("n".equals(tail)) {
            return new JsonPrimitive(items.size());
        }
        if ("rank".equals(tail)) {
            return new JsonPrimitive(items.size() + 1);
        }
        if ("one".equals(tail)) {
            return items.isEmpty() ? new JsonObject() : items.get(0);
        }
        JsonObject page = LocalServer.page(items, ctx.page(), ctx.size());
        if ("pages".equals(tail)) {
            return page.get("totalPage");
        }
        return "page".equals(tail) ? page.get("list") : toArray(items);
    }

    /**
     * The ratings (1 to 5) that the items hold in a field: "#pct.field" the percent rated 5, 4 .. 1,
     * "#score.field" their mean on the 10-point scale (both to one decimal, 0 when none is rated).
     */
    private static JsonElement stars(List<JsonElement> items, String field, boolean pct) {
        int[] counts = new int[6];
        int rated = 0;
        int sum = 0;
        for (JsonElement e : items) {
            int star = Store.num(e.getAsJsonObject(), field);
            if (star >= 1 && star <= 5) {
                counts[star]++;
                rated++;
                sum += star;
            }
        }
        if (!pct) {
            return new JsonPrimitive(rated == 0 ? 0 : Math.round(20.0 * sum / rated) / 10.0);
        }
        JsonArray out = new JsonArray();
        for (int star = 5; star >= 1; star--) {
            out.add(rated == 0 ? 0 : Math.round(1000.0 * counts[star] / rated) / 10.0);
        }
        return out;
    }

    private static JsonElement field(JsonObject item, String field) {
        JsonElement e = item.get(field);
        return e == null ? JsonNull.INSTANCE : e;
    }

    static void prepend(JsonArray array, JsonElement item) {
        array.add(item);
        for (int i = array.size() - 1; i > 0; i--) {
            array.set(i, array.get(i - 1));
        }
        array.set(0, item);
    }

    private static JsonArray toArray(List<JsonElement> items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            out.add(e);
        }
        return out;
    }
}
