package com.h4399.gamebox.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.os.IBinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.user.H5UserApi;
import com.h4399.gamebox.app.provider.CommentProvider;
import com.h4399.gamebox.app.provider.GameRoomProvider;
import com.h4399.gamebox.app.provider.PraiseProvider;
import com.h4399.gamebox.data.entity.game.GameRoomInfoEntity;
import com.h4399.gamebox.module.game.playground.service.PlaygroundService;
import com.h4399.gamebox.sdk.multiprocess.IGameProcessAidlInterface;

import localserver.ServerSetting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ARouter services and the game-process service of module-a, reached as their callers reach them. */
@RunWith(RobolectricTestRunner.class)
public class ModuleServicesTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Before
    public void setUp() throws Exception {
        HttpManager.getInstance().clearCookies();
    }

    private void login() {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "AUTHORIZATION_CODE");
        params.put("code", "1001");
        HttpManager.getInstance().createApiService(H5UserApi.class).postLoginCallback(params).blockingGet();
    }

    private JsonObject get(String path) throws Exception {
        URL url = new URL(ServerSetting.rewrite("http://api.gamebox.example") + path);
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The comment service posts a comment that the game's comment list then holds. */
    @Test
    public void commentSubmitService() throws Exception {
        CommentProvider provider = (CommentProvider) ARouter.getInstance().build("/comment/submit").navigation();
        assertEquals(1, provider.getEtiquette().blockingGet().isPass);
        String list = "/v20/comment/list/game1_new1.json";
        int before = get(list).getAsJsonObject("data").get("total").getAsInt();

        login();
        ResponseData response = provider.postComment("Nice puzzles", "game", "1", 4).blockingGet();

        assertEquals(1000, response.code);
        JsonObject page = get(list).getAsJsonObject("data");
        assertEquals(before + 1, page.get("total").getAsInt());
        assertEquals("Nice puzzles", page.getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString());
    }

    /** The praise service likes a comment (liked once before), a second praise takes the like back; the server's count follows. */
    @Test
    public void praiseService() throws Exception {
        PraiseProvider provider = (PraiseProvider) ARouter.getInstance().build("/comment/praise").navigation();
        login();
        assertEquals(1, likes("61"));
        assertEquals(1000, provider.praise("61", "game", "1").blockingGet().code);
        assertEquals(2, likes("61"));
        assertEquals(1000, provider.praise("61", "game", "1").blockingGet().code);
        assertEquals(1, likes("61"));
    }

    private int likes(String commentId) throws Exception {
        for (com.google.gson.JsonElement e : get("/v20/comment/list/game1_new1.json").getAsJsonObject("data").getAsJsonArray("list")) {
            if (commentId.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("good").getAsInt();
            }
        }
        return -1;
    }

    /** The game room service (MainViewModel's) lists the rooms the server holds. */
    @Test
    public void gameRoomListService() {
        GameRoomProvider provider = ARouter.getInstance().navigation(GameRoomProvider.class);
        List<GameRoomInfoEntity> rooms = provider.getRoomList().blockingGet();
        assertFalse(rooms.isEmpty());
        assertEquals("1", rooms.get(0).gameId);
    }

    /** The playground service hands each client its game-process binder. */
    @Test
    public void playgroundServiceBinder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaygroundService.class);
        PlaygroundService service = Robolectric.buildService(PlaygroundService.class, intent).create().get();
        IBinder binder = service.onBind(intent);
        assertNotNull(binder);
        IGameProcessAidlInterface process = IGameProcessAidlInterface.Stub.asInterface(binder);
        assertSame(binder, process.asBinder());
    }
}
