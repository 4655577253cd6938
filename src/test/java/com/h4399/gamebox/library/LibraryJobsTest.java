package com.h4399.gamebox.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.databinding.AlbumListItemCommonBinding;
import com.h4399.gamebox.library.biz.AlbumBizHelper;
import com.h4399.gamebox.module.usercenter.favorite.game.adapter.CommonEditableGameAdapter;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The library's jobs: the album card binder, the editable list adapter (its screens are still out of the build). */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /** An album card shows the album's title, counts, author and game icons. */
    @Test
    public void albumCardShowsTheAlbum() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumListItemCommonBinding card = AlbumListItemCommonBinding.inflate(LayoutInflater.from(host));
        AlbumInfoEntity album = new Gson().fromJson("{\"id\": \"31\", \"title\": \"Puzzle picks\", \"uid\": \"1001\","
                + " \"user_name\": \"Player One\", \"hits\": \"12\", \"collect_count\": \"3\", \"game_count\": \"2\", \"review\": 1,"
                + " \"game_icons\": [{\"game_id\": \"1\"}, {\"game_id\": \"2\"}]}", AlbumInfoEntity.class);
        AlbumBizHelper.INSTANCE.bindAlbumDataToView(card, album, false, (binding, entity) -> Unit.INSTANCE);
        assertEquals("Puzzle picks", card.tvAlbumTitle.getText().toString());
        assertEquals(host.getString(R.string.album_hit_count, "12"), card.tvAlbumHitCount.getText().toString());
        assertEquals(View.VISIBLE, card.tvUserName.getVisibility());
        assertEquals(View.GONE, card.tvAlbumTime.getVisibility());
        assertEquals(2, card.recyclerAlbumGameList.getAdapter().getItemCount());
    }

    /** An album card whose album has no game count yet shows the album and its icons. */
    @Test
    public void albumCardWithoutGameCount() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumListItemCommonBinding card = AlbumListItemCommonBinding.inflate(LayoutInflater.from(host));
        AlbumInfoEntity album = new Gson().fromJson("{\"id\": \"32\", \"title\": \"Racing picks\", \"uid\": \"1001\","
                + " \"user_name\": \"Player One\", \"game_icons\": [{\"game_id\": \"1\"}]}", AlbumInfoEntity.class);
        AlbumBizHelper.INSTANCE.bindAlbumDataToView(card, album, false, (binding, entity) -> Unit.INSTANCE);
        assertEquals("Racing picks", card.tvAlbumTitle.getText().toString());
        assertEquals(1, card.recyclerAlbumGameList.getAdapter().getItemCount());
    }

    /** In edit mode a tapped row is selected and reported, select-all marks every row, leaving edit mode drops the marks. */
    @Test
    public void editableListSelectsRows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<GameInfoEntity> picked = new ArrayList<>();
        CommonEditableGameAdapter adapter = new CommonEditableGameAdapter(host, picked::add);
        // rows as the server sends them
        List<GameInfoEntity> games = Arrays.asList(new Gson().fromJson("[{\"game_id\": \"1\", \"title\": \"Block Stacker\", \"test\": \"0\","
                + " \"hits\": 1200, \"score\": 8.6}, {\"game_id\": \"2\", \"title\": \"Road Racer\", \"test\": \"0\", \"hits\": 800,"
                + " \"score\": 7.9}]", GameInfoEntity[].class));
        adapter.replaceItems(games);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        adapter.setEditMode(true);
        layout(list);
        list.getChildAt(0).performClick();
        assertEquals(1, picked.size());
        assertTrue(picked.get(0).isSelect);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.check_album_list_item)).isChecked());

        adapter.setSelectAll(true);
        assertTrue(games.get(0).isSelect && games.get(1).isSelect);
        adapter.setEditMode(false);
        layout(list);
        assertFalse(games.get(0).isSelect || games.get(1).isSelect);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
