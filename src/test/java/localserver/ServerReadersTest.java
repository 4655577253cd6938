package localserver;

import static org.junit.Assert.assertEquals;

import com.h4399.gamebox.app.core.http.HttpManager;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.SignedInUser;
import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.module.ModuleJobs;
import com.h4399.gamebox.module.album.data.AlbumRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The local server answers in the shapes the app's readers read (the app's code is the spec). */
@RunWith(RobolectricTestRunner.class)
public class ServerReadersTest {
    @Rule
    public final ModuleJobs.Server server = new ModuleJobs.Server();

    @Before
    public void setUp() throws Exception {
        HttpManager.getInstance().clearCookies();
    }

    @After
    public void tearDown() {
        H5UserManager.getInstance().logout();
    }

    /** The forum categories: page 0 is read as a bare list (chat group home), other pages as a paged envelope (tag picker). */
    @Test
    public void forumCategoriesInBothShapes() {
        assertEquals("Puzzle", ChatGroupService.getInstance().getCategoryList().toBlocking().first().get(0).getCateName());
        assertEquals("Puzzle", ChatGroupService.getInstance().getCategories(1).toBlocking().first().getDataList().get(0).getCateName());
    }

    /** A remark is kept on the album's entry of that game, not on another item that shares the id. */
    @Test
    public void albumGameRemarkKeysByAlbumAndGame() throws Exception {
        SignedInUser.login("1002");
        AlbumRepository albums = AlbumRepository.getInstance();
        assertEquals(true, ModuleJobs.await(albums.updateGameRemark("31", "2", "Fast")).isSuccessed());
        Map<String, String> remarks = new HashMap<>();
        for (AlbumGameInfoEntity game : ModuleJobs.await(albums.getAlbumGames("31", 1)).dataList) {
            remarks.put(game.gameId, game.remark);
        }
        assertEquals("Fast", remarks.get("2"));
        assertEquals("Short rounds.", remarks.get("1"));
    }

    /** Removing favourites in a batch drops the albums (album_ids) along with the official collections (ids). */
    @Test
    public void batchCancelDropsAlbumsToo() throws Exception {
        SignedInUser.login("1001");
        AlbumRepository albums = AlbumRepository.getInstance();
        ModuleJobs.await(albums.collectAlbum("31"));
        assertEquals(1, ModuleJobs.await(albums.getAlbumDetail("31")).data.collect);
        assertEquals(true, ModuleJobs.await(albums.cancelCollects("51", "31")).isSuccessed());
        assertEquals(0, ModuleJobs.await(albums.getAlbumDetail("31")).data.collect);
    }
}
