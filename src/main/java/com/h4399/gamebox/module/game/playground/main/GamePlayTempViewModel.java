/*
 * Gives the two trampoline activities a one-shot lookup of a game summary by turning the
 * repository's Single into LiveData. Each call to loadGameInfo starts a new request and returns a
 * new LiveData, which receives exactly one value: the entity on success or null on failure.
 */
package com.h4399.gamebox.module.game.playground.main;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.module.game.playground.data.GamePlaygroundRepository;

import io.reactivex.functions.Consumer;

public class GamePlayTempViewModel extends AndroidViewModel {
    private GamePlaygroundRepository repository = new GamePlaygroundRepository();
    public GamePlayTempViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<SimpleGameInfoEntity> loadGameInfo(String gameId) {
        final MutableLiveData<SimpleGameInfoEntity> liveData = new MutableLiveData<>();
        repository.fetchSimpleGameInfo(gameId)
                .subscribe(new Consumer<SimpleGameInfoEntity>() {
                    @Override
                    public void accept(SimpleGameInfoEntity simpleGameInfoEntity) throws Exception {
                        // postValue may be called from any thread and delivers the value to
                        // observers on the main thread.
                        liveData.postValue(simpleGameInfoEntity);
                    }
                }, new Consumer<Throwable>() {
                    // On failure null is posted, so observers learn that no game info came.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        liveData.postValue(null);
                    }
                });
        return liveData;
    }
}
