package com.h4399.gamebox.datasource;

import static org.junit.Assert.assertEquals;

import com.h4399.gamebox.datasource.api.GameGiftApi;
import com.h4399.gamebox.datasource.service.converter.GsonConverterFactory;
import com.h4399.gamebox.datasource.service.interceptors.StringConverterFactory;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.module.ModuleJobs;

import localserver.ServerSetting;

import org.junit.Rule;
import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/** The older gift list, read through the project's converters from the local server. */
public class GameGiftListTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Test
    public void giftListComesFromTheServer() {
        GameGiftApi api = new Retrofit.Builder()
                .baseUrl(ServerSetting.rewrite("http://cdn.gamebox.example"))
                .addConverterFactory(StringConverterFactory.withCharset("utf-8"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(GameGiftApi.class);

        ResponseModel<GameGiftInfo> page = api.getGameGiftList("1", "1").toBlocking().first();

        assertEquals(10000, page.getCode());
        assertEquals(1, page.getTotalPage());
        GameGiftInfo gift = page.getItems().get(0);
        assertEquals("Starter pack", gift.getTitle());
        assertEquals("11", gift.getHdid());
    }
}
