package localserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules of the local server that the app's list, detail and post jobs rest on. */
public class LocalServerTest {
    private LocalServer server;
    private String cookie = "";

    @Before
    public void setUp() throws IOException {
        server = LocalServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesListsAsTheCodePagesThem() throws IOException {
        JsonObject first = call("GET", "/fapi/mtag-list?page=1&limit=1", null).getAsJsonObject("result");
        assertEquals(1, first.getAsJsonArray("list").size());
        assertEquals(1, first.get("totalPage").getAsInt());

        JsonObject page2 = call("GET", "/v20/game/rank/hot2.json?limit=2", null).getAsJsonObject("data");
        assertEquals(2, page2.get("totalPage").getAsInt());
        assertEquals("3", page2.getAsJsonArray("list").get(0).getAsJsonObject().get("game_id").getAsString());
        assertEquals(0, call("GET", "/v20/game/rank/hot3.json?limit=2", null)
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void postedCommentsAndLikesShowInTheLists() throws IOException {
        login();
        String list = "/v20/comment/list/game1_new1.json";
        int before = call("GET", list, null).getAsJsonObject("data").get("total").getAsInt();
        assertEquals(1000, call("POST", "/v20/comment/add", "content=Fun&type=game&fid=1&star=5").get("code").getAsInt());

        JsonObject page = call("GET", list, null).getAsJsonObject("data");
        assertEquals(before + 1, page.get("total").getAsInt());
        JsonObject posted = page.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("Fun", posted.get("content").getAsString());
        assertEquals("1001", posted.get("uid").getAsString());
        assertEquals("", posted.get("medal").getAsString()); // the author's worn medal: none, then the one put on
        call("POST", "/v20/medal/use", "medal_id=1");
        assertEquals("Newcomer", call("GET", list, null).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("medal").getAsString());
        assertEquals(before + 1, call("GET", "/v20/game/simple/1.json", null)
                .getAsJsonObject("data").get("comment_count").getAsInt());

        String id = posted.get("id").getAsString();
        call("POST", "/v20/comment/good", "cmid=" + id);
        assertEquals(1, call("GET", "/v20/comment/detail/" + id + ".json", null)
                .getAsJsonObject("data").get("good").getAsInt());
        call("POST", "/v20/comment/good", "cmid=" + id);
        assertEquals(0, call("GET", "/v20/comment/detail/" + id + ".json", null)
                .getAsJsonObject("data").get("good").getAsInt());
    }

    @Test
    public void envelopeCarriesTheErrorCodesOfEachFamily() throws IOException {
        assertEquals(2001, call("GET", "/v20/user/center", null).get("code").getAsInt());
        assertEquals(121, call("POST", "/fapi/post-thread", "tagid=201").get("code").getAsInt());
        assertEquals(10001, call("GET", "/v14/user/center", null).get("code").getAsInt());
        assertEquals(2601, call("GET", "/v20/album/detail/404.json", null).get("code").getAsInt());
        assertEquals(16, call("POST", "/fapi/threadList", "tagid=201&sign=bad").get("code").getAsInt());
        String sign = LocalServer.forumSign(java.util.Collections.singletonMap("tagid", "201"));
        assertEquals(100, call("POST", "/fapi/threadList", "tagid=201&sign=" + sign).get("code").getAsInt());

        login();
        String time = "1765000000";
        String gift = "/v20/gift/receive/gift_id/11/time/" + time + "/token/";
        assertEquals(2002, call("GET", gift + "bad", null).get("code").getAsInt());
        String token = LocalServer.md5("TOKEN_SALT_PLACEHOLDER" + time);
        JsonObject claimed = call("GET", gift + token, null);
        assertEquals(1000, claimed.get("code").getAsInt());
        assertEquals(2205, call("GET", gift + token, null).get("code").getAsInt());
        assertEquals(claimed.get("data").getAsString(), call("GET", "/v20/gift/myGift/list1.json", null)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("code").getAsString());
    }

    @Test
    public void olderFlatAnswersCarryTheModelWithItsCode() throws IOException {
        JsonObject user = call("GET", "/v14/login/callback/grant_type/AUTHORIZATION_CODE/code/1001", null);
        assertEquals(10000, user.get("code").getAsInt());
        assertEquals("1001", user.get("uid").getAsString());
        assertEquals(LocalServer.SESSION_COOKIE, user.get("cookie_key").getAsString());
        assertEquals("127.0.0.1", user.getAsJsonArray("domain").get(0).getAsString());
        String refresh = "/v14/login/callback/grant_type/REFRESH_TOKEN/uid/1001/refresh_token/";
        assertEquals(10001, call("GET", refresh + "stale", null).get("code").getAsInt());
        assertEquals("1001", call("GET", refresh + user.get("value").getAsString(), null).get("uid").getAsString());
        assertEquals(1, call("GET", "/v14/config/engine", null).getAsJsonObject("x5engine").get("switch").getAsInt());
    }

    @Test
    public void wearingAMedalTakesOffTheOneWornBefore() throws IOException {
        call("POST", "/v20/login/callback", "grant_type=AUTHORIZATION_CODE&code=1002"); // wears Newcomer (1), holds Explorer (2)
        assertEquals(2601, call("POST", "/v20/medal/use", "medal_id=3").get("code").getAsInt()); // one not held
        assertEquals(1000, call("POST", "/v20/medal/use", "medal_id=2").get("code").getAsInt());
        StringBuilder shown = new StringBuilder(); // each medal 1002 holds, with its show
        for (com.google.gson.JsonElement e : call("GET", "/v14/medal/my", null).getAsJsonObject("data").getAsJsonArray("list")) {
            shown.append(e.getAsJsonObject().get("medal_id").getAsString()).append('=').append(e.getAsJsonObject().get("show").getAsString()).append(' ');
        }
        assertEquals("1=0 2=1 ", shown.toString());
    }

    private void login() throws IOException {
        call("POST", "/v20/login/callback", "grant_type=AUTHORIZATION_CODE&code=1001");
    }

    private JsonObject call(String method, String path, String form) throws IOException {
        String base = ServerSetting.rewrite("http://api.gamebox.example");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Cookie", cookie);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        String setCookie = connection.getHeaderField("Set-Cookie");
        if (setCookie != null) {
            cookie = setCookie.split(";")[0];
        }
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(LocalServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
