package com.h4399.gamebox.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.user.H5UserApi;
import com.h4399.gamebox.app.provider.SearchProvider;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.gift.GameGiftEntity;
import com.h4399.gamebox.data.entity.search.SearchGameListData;
import com.h4399.gamebox.module.gift.data.GiftRepository;
import com.h4399.gamebox.module.gift.data.local.GiftSearchStorage;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.module.search.data.local.SearchStorage;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The rules under the gift and search jobs: gift claims, receive conditions, kept search histories, the search service. */
@RunWith(RobolectricTestRunner.class)
public class GiftSearchRulesTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server().signedOut();

    private void login(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "AUTHORIZATION_CODE");
        params.put("code", code);
        HttpManager.getInstance().createApiService(H5UserApi.class).postLoginCallback(params).blockingGet();
    }

    /** A claim signs its request as the server checks it, gives one code a user, and the code lands in my gifts. */
    @Test
    public void giftClaimGivesOneCodeAUser() {
        login("1001");
        GiftRepository repository = new GiftRepository();
        ResponseData<String> first = repository.receiveGift("11").blockingGet();
        assertTrue(first.msg, first.isSuccessed());
        assertTrue(first.data.startsWith("11-"));

        ResponseData<String> again = repository.receiveGift("11").blockingGet();
        assertFalse(again.isSuccessed());

        ResponseListData<GameGiftEntity> mine = repository.getMyGifts(1).blockingGet().data;
        assertEquals(first.data, mine.dataList.get(0).code);
    }

    /** The last code of a gift goes to one user; the next user is refused. */
    @Test
    public void giftClaimStopsWhenNoneLeft() {
        login("1001");
        assertTrue(new GiftRepository().receiveGift("12").blockingGet().isSuccessed());
        HttpManager.getInstance().clearCookies();
        login("1002");
        assertFalse(new GiftRepository().receiveGift("12").blockingGet().isSuccessed());
    }

    /** Recharge-limited gifts (types 1-4) need the limit reached; types 0, 5 and 6 always pass. */
    @Test
    public void receiveCondition() {
        assertTrue(GiftUtils.checkReceiveCondition(0, 0, 100));
        assertTrue(GiftUtils.checkReceiveCondition(5, 0, 100));
        assertFalse(GiftUtils.checkReceiveCondition(2, 50, 100));
        assertTrue(GiftUtils.checkReceiveCondition(2, 100, 100));
        assertFalse(GiftUtils.checkReceiveCondition(7, 500, 100));
    }

    /** Game search keeps the 8 newest keywords, newest first; a repeated keyword moves to the front. */
    @Test
    public void searchHistory() {
        SearchStorage storage = SearchStorage.getInstance();
        storage.clearHistory();
        for (int i = 1; i <= 9; i++) {
            storage.addHistory("k" + i);
        }
        assertEquals(Arrays.asList("k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2"), storage.getHistory());
        storage.addHistory("k5");
        assertEquals(Arrays.asList("k5", "k9", "k8", "k7", "k6", "k4", "k3", "k2"), storage.getHistory());
        storage.clearHistory();
        assertTrue(storage.getHistory().isEmpty());
    }

    /** Gift search keeps up to 15 keywords and moves a repeated one to the front. */
    @Test
    public void giftSearchHistory() {
        GiftSearchStorage storage = GiftSearchStorage.getInstance();
        storage.clearHistory();
        for (int i = 1; i <= 16; i++) {
            storage.addHistory("g" + i);
        }
        assertEquals(15, storage.getHistory().size());
        assertEquals("g16", storage.getHistory().get(0));
        storage.addHistory("g3");
        assertEquals(Arrays.asList("g3", "g16"), storage.getHistory().subList(0, 2));
        assertEquals(15, storage.getHistory().size());
    }

    /** The search service (/search/service) that other modules call finds games by title and gives the hot keywords. */
    @Test
    public void searchService() throws Exception {
        SearchProvider provider = (SearchProvider) ARouter.getInstance().build("/search/service").navigation();
        final Object[] found = new Object[2];
        provider.searchGames("Racer", 1, 1).subscribe(v -> found[0] = v, e -> found[0] = e);
        provider.loadHotWords().subscribe(v -> found[1] = v, e -> found[1] = e);
        assertTrue(ModuleJobs.waitFor(() -> found[0] != null && found[1] != null));
        assertEquals("Road Racer", ((SearchGameListData<GameInfoEntity>) found[0]).dataList.get(0).title);
        assertTrue(String.valueOf(found[1]), ((java.util.List<?>) found[1]).contains("Star Farm"));
    }
}
