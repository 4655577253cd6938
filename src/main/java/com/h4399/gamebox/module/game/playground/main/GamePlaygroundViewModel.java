/*
 * Loads game data for the playground screen and saves screenshots, publishing the results through
 * LiveData. reloadData fetches the simple game info into gameInfoLiveData and, after
 * setLoadGameList(true), the recommended games into gameList; both requests use gameId, so
 * setGameId must run first. recordGamePlay adds a play record and on success fires the game_record
 * bus event that the delegate relays. saveScreenshotAsync writes the bitmap to external storage
 * and posts the path to screenshotLiveData.
 */
package com.h4399.gamebox.module.game.playground.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.game.playground.data.GamePlaygroundRepository;
import com.h4399.gamebox.utils.DateUtils;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.FileUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GamePlaygroundViewModel extends H5BaseViewModel<GamePlaygroundRepository> {

    protected String gameId;

    /**
     * Off by default, so reloadData fetches only the game info.
     */
    protected boolean loadGameList = false;

    /**
     * Replaced, not appended to, when the list arrives; empty until then.
     */
    protected List<GameInfoEntity> gameList = new ArrayList<>();

    protected MutableLiveData<SimpleGameInfoEntity> gameInfoLiveData = new MutableLiveData<>();

    /**
     * Receives the saved screenshot path, or an empty string when writeToFile returned false.
     */
    protected MutableLiveData<String> screenshotLiveData = new MutableLiveData<>();

    public GamePlaygroundViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<SimpleGameInfoEntity> getGameInfoLiveData() {
        return gameInfoLiveData;
    }

    public MutableLiveData<String> getScreenshotLiveData() {
        return screenshotLiveData;
    }

    public List<GameInfoEntity> getGameList() {
        return gameList;
    }

    @Override
    public void reloadData() {
        // Without a repository nothing is requested and no error is shown.
        if (repository != null) {
            addDisposable(repository.fetchSimpleGameInfo(gameId)
                    .subscribe(this::onGameInfoLoaded, this::onGameInfoLoadError));

            if (loadGameList) {
                addDisposable(repository.fetchRecommendGames(gameId)
                        .subscribe(this::onGameListLoaded, this::onGameListLoadError));
            }
        }
    }

    private void onGameInfoLoaded(SimpleGameInfoEntity gameInfo) throws Exception {
        gameInfoLiveData.postValue(gameInfo);
    }

    private void onGameInfoLoadError(Throwable t) throws Exception {
        showError3(t);
    }

    /**
     * The list from the repository replaces gameList as a whole.
     */
    private void onGameListLoaded(List list) throws Exception {
        gameList = list;
    }

    private void onGameListLoadError(Throwable t) throws Exception {
        showError3(t);
    }

    public void recordGamePlay(@NonNull SimpleGameInfoEntity gameInfo) {
        // Skipped when play is 1; errors go to ignoreError, so a failed record never reaches the
        // user.
        if (repository != null && gameInfo.play != 1) {
            addDisposable(repository.addPlayRecord(gameInfo)
                    .compose(RxUtils.singleTransformer())
                    .subscribe(GamePlaygroundViewModel::postGameRecordEvent
                            , GamePlaygroundViewModel::ignoreError));
        }
    }

    private static void ignoreError(Throwable t) throws Exception {

    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLoadGameList(boolean loadGameList) {
        this.loadGameList = loadGameList;
    }

    public void refresh() {
        showLoading();
    }

    /**
     * A progress dialog is shown first and dismissed on both outcomes; a failure shows the
     * throwable's message as a toast.
     */
    public void saveScreenshotAsync(Activity activity, Bitmap bitmap) {
        showDialog("截图中");
        Single.<String>create(emitter -> saveScreenshotToFile(bitmap, activity, emitter))
                .compose(RxUtils.singleTransformer())
                .subscribe(new SingleObserverWrapper<String>() {
                    @Override
                    public void onFailure(Throwable t) {
                        dismissDialog();
                        if (t != null) {
                            ToastUtils.show(t.getMessage());
                        }
                    }

                    @Override
                    public void onResult(String path) {
                        dismissDialog();
                        screenshotLiveData.postValue(path);
                    }
                });
    }

    /**
     * Takes the id directly and leaves the stored gameId unchanged; results reach the same
     * gameInfoLiveData as reloadData.
     */
    public void fetchSimpleGameAsync(@NonNull String gameId) {
        addDisposable(repository.fetchSimpleGameInfo(gameId)
                .subscribe(this::onGameInfoFetched, this::onGameInfoFetchError));
    }

    private void onGameInfoFetched(SimpleGameInfoEntity gameInfo) throws Exception {
        gameInfoLiveData.postValue(gameInfo);
    }

    private void onGameInfoFetchError(Throwable t) throws Exception {
        showError3(t);
    }

    /**
     * The Integer result is ignored; any successful record sets the event to TRUE.
     */
    private static void postGameRecordEvent(Integer result) throws Exception {
        LiveDataBus.get().withType("game_record", Boolean.class).setValue(Boolean.TRUE);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and names the file with the current timestamp plus
     * the configured extension, under the configured folder on external storage. Before writing,
     * the encoded size divided by 1024 is compared with FileUtils.getAvailableSize(); a
     * 3,145,728-byte image gives 3072 and fails if less than that is available.
     */
    private static void saveScreenshotToFile(Bitmap bitmap, Activity activity, SingleEmitter emitter) throws Exception {
        if (bitmap == null) {
            emitter.onError(new Throwable("图片不存在"));
            return;
        }
        String folderName = ResHelper.getString(R.string.txt_folder_name);
        String fileName = DateUtils.getCurrentTimestamp() + ResHelper.getString(R.string.txt_image_file_extension_jpg);
        String path = Environment.getExternalStorageDirectory()
                + File.separator + folderName + File.separator + fileName;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        byte[] bytes = byteArrayOutputStream.toByteArray();

        long freeSpace = FileUtils.getAvailableSize();

        if (byteArrayOutputStream.size() / 1024 > freeSpace) {
            emitter.onError(new Throwable("系统空间不足"));
            return;
        }
        String savedPath;
        try {
            boolean success = FileUtils.writeToFile(bytes, folderName, fileName);
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            // A false return from writeToFile still emits success, but with an empty path.
            savedPath = success ? path : "";
        } catch (Exception e) {
            emitter.onError(new Throwable("图片无法存储"));
            return;
        }
        //发出通知,更新相册
        emitter.onSuccess(savedPath);
        // The media-scan broadcast is sent after success has been emitted, and its exceptions are
        // only printed, so they never reach the subscriber.
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + path);
            intent.setData(uri);
            activity.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
