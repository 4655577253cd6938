/*
 * Wraps the square data source as RxJava Singles for the square view models. Seven read methods
 * pass the source's Single through ApiResponseTransformer.singleTransformer before returning it.
 * collectActivity, deleteInvalidActivities and batchCancelCollect hand back the source's
 * ResponseData as it is, so callers check success themselves, as clearInvalidActivities does with
 * isSuccessed.
 */
package com.h4399.gamebox.module.square.data;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.http.transformers.ApiResponseTransformer;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.square.ActivityCollectionEntity;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.data.entity.square.ActivityListEntity;
import com.h4399.gamebox.data.entity.square.SquareEntity;
import com.h4399.gamebox.data.entity.square.TalentEntity;
import com.h4399.gamebox.data.entity.square.TalentSummaryEntity;
import com.h4399.gamebox.data.entity.square.WatchInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.module.square.data.remote.ISquareDataSource;
import com.h4399.gamebox.module.square.data.remote.impl.SquareDataSource;

import io.reactivex.Single;

import java.util.List;

public class SquareRepository extends H5BaseRepository {
    /**
     * Typed as the interface and protected, so a subclass can assign another ISquareDataSource
     * after super().
     */
    protected ISquareDataSource dataSource;

    public SquareRepository() {
        super();
        // The concrete SquareDataSource is built here, once per repository instance.
        dataSource = new SquareDataSource();
    }

    /**
     * 活动列表
     */
    public Single<ResponseListData<ActivityEntity>> getActivityList(int pageNo) {
        // pageNo goes straight to the source; ActivitiesViewModel passes the page number its paged
        // base class asks for.
        return dataSource.getActivityPage(pageNo)
                .compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<ResponseListData<WatchInfoEntity>> getWatchInfoList(int pageNo) {
        return dataSource.getWatchPage(pageNo)
                .compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * 游戏圈基础信息
     */
    public Single<SquareEntity> getSquareInfo() {
        return dataSource.getSquareData()
                .compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * 达人详情
     */
    public Single<TalentEntity> getTalentDetail(String talentType) {
        return dataSource.getTalent(talentType)
                .compose(ApiResponseTransformer.singleTransformer());
    }

    public Single<List<TalentSummaryEntity>> getTalentSummaries() {
        return dataSource.getTalentOverview()
                .compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * 获取用户收藏的活动
     */
    public Single<ActivityListEntity> getMyActivityList(String uid) {
        // Used by MyActivitiesViewModel.reloadData; the result holds validList and invalidList,
        // which the view model flattens into one list.
        return dataSource.getMyCollectActivities(uid)
                .compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * 获取活动是否被收藏
     */
    public Single<ActivityCollectionEntity> getActivityCollection(String activityId) {
        return dataSource.isActivityCollected(activityId)
                .compose(ApiResponseTransformer.singleTransformer());
    }

    /**
     * 收藏活动
     */
    public Single<ResponseData> collectActivity(String activityId, String isCollect) {
        // isCollect is a String passed on as is, with no check here.
        return dataSource.collectActivity(activityId, isCollect);
    }

    public Single<ResponseData> deleteInvalidActivities() {
        // Called by MyActivitiesViewModel.clearInvalidActivities, which reads isSuccessed and msg
        // from the raw response.
        return dataSource.cleanInvalidActivities();
    }

    public Single<ResponseData> batchCancelCollect(String activityIds) {
        // Forwards activityIds unchanged to batchCancelCollect and returns its raw response.
        return dataSource.batchCancelCollect(activityIds);
    }

}
