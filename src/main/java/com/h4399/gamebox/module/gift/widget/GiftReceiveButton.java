/*
 * Renders a gift's claim state as a styled text button and runs the claim or copy action.
 * updateWithGift stores the entity's fields and picks a finished, received or active look, and
 * only the active look claims or copies. An active click with no code passes a login check and
 * GiftUtils.checkReceiveCondition, then either calls GiftListener.onReceiveClick or requests the
 * code from GiftRepository. A successful claim feeds a rebuilt entity back into updateWithGift and
 * posts "game_gift_update". Subscriptions are held in a CompositeDisposable that is created on
 * attach and cleared on detach.
 */
package com.h4399.gamebox.module.gift.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.H5UserResultObserver;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.module.gift.data.GiftRepository;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.foundation.net.model.RepositoryFactory;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 游戏礼包详情-礼包的领取控件
 */

public class GiftReceiveButton extends AppCompatTextView {
    private static final int STATE_DEFAULT = 1000;
    private static final int STATE_ALTERNATE = 1001;

    private int statusCode = STATE_DEFAULT;

    private String giftId;
    private String giftCode;

    private String tip;
    /**
     * Values of giftType. Only normal gifts can get the finished look, while limited gifts (also
     * matched by the literal "2" in updateWithGift) can get the received look or be handed to
     * GiftListener on claim.
     */
    private static final String TYPE_NORMAL = "1";
    private static final String TYPE_LIMITED = "2";

    private String giftType;
    private int restPct;
    private int receiveLimitType;
    private int recharge;
    private int receiveLimitValue;

    /**
     * A positive value means already received, and it changes the look only for limited gifts with
     * a positive receiveLimitType.
     */
    private int isReceived;

    /**
     * 上报统计事件ID
     */
    private String eventId = "newgame_gift";

    private Context context;
    private GiftListener giftListener;

    private final GiftRepository repository;
    /**
     * Created in onAttachedToWindow; receiveGift adds to it, so a claim is expected only while the
     * view is attached.
     */
    private CompositeDisposable disposables;

    public GiftReceiveButton(Context context) {
        this(context, null);
    }

    public GiftReceiveButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Kept because checkLoginAndReceive casts it to Activity, so the button needs an Activity
        // context.
        this.context = context;
        this.repository = RepositoryFactory.create(GiftRepository.class);
    }

    /**
     * Runs after a login check, and once user info arrives the fields stored by the last
     * updateWithGift decide the route. A limited gift with a listener goes to onReceiveClick, and
     * so does a normal gift with limit type 5 or 6 and a listener. Any other normal gift claims
     * directly. A limited gift without a listener, or an unknown giftType, does nothing.
     */
    private void checkLoginAndReceive() {
        H5UserManager.getInstance().requestUserInfo(((Activity) context))
                .subscribe(new H5UserResultObserver(true, ResHelper.getString(R.string.gift_receive_need_login_tip)) {
                    @Override
                    public void onUserInfoReceived(UserInfo userInfo) {
                        if (GiftUtils.checkReceiveCondition(receiveLimitType, recharge, receiveLimitValue)) {
                            if (TYPE_LIMITED.equals(giftType) && giftListener != null) {
                                giftListener.onReceiveClick();
                            } else if (TYPE_NORMAL.equals(giftType)) {
                                boolean needDialog = receiveLimitType == 5 | receiveLimitType == 6;
                                if (needDialog && giftListener != null) {
                                    giftListener.onReceiveClick();
                                } else {
                                    receiveGift();
                                }
                            }
                        } else {
                            // Reached when the condition fails, for example type 1 with recharge
                            // below the limit; the stored tip text is shown instead.
                            ToastUtils.showShortTextToast(tip);
                        }
                    }
                });
    }

    /**
     * 领取礼包
     */
    private void receiveGift() {
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the view can be updated.
        Disposable disposable = repository.receiveGift(giftId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData<String>>() {
                    @Override
                    public void accept(ResponseData<String> stringResponseData) throws Exception {
                        if (stringResponseData.isSuccessed()) {
                            giftCode = stringResponseData.data;
                            //构建礼方实体
                            GiftEntity entity = new GiftEntity();
                            entity.id = giftId;
                            entity.code = giftCode;
                            entity.giftType = giftType;
                            entity.restPct = restPct;
                            entity.receiveLimitType = receiveLimitType + "";
                            entity.receiveLimitValue = receiveLimitValue + "";
                            entity.recharge = recharge;
                            entity.isReceived = isReceived;
                            entity.tip = tip;
                            updateWithGift(entity);
                            ToastUtils.showShortResToast(R.string.gift_received_success);
                            // Posts a null payload on "game_gift_update" so observers of that
                            // channel can refresh.
                            LiveDataBus.get().with("game_gift_update").post(null);
                        } else {
                            ToastUtils.showShortTextToast(stringResponseData.msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Connectivity is checked when the error arrives, to choose between a
                        // generic failure message and a no-network message.
                        if (NetworkUtils.isConnected()) {
                            ToastUtils.showShortResToast(R.string.gift_received_fail);
                        } else {
                            ToastUtils.showShortResToast(R.string.err_no_network);
                        }
                    }
                });
        disposables.add(disposable);
    }


    /**
     * 通过礼包实体更新礼包详情
     *
     * @param giftEntity 礼包实体
     */
    public void updateWithGift(GiftEntity giftEntity) {

        // Every field is replaced before a look is chosen, so later clicks and
        // checkLoginAndReceive use this entity's values. code must be non-null because it is
        // tested with isEmpty().
        this.giftId = giftEntity.id;
        this.giftType = giftEntity.giftType;
        this.tip = giftEntity.tip;
        this.recharge = giftEntity.recharge;
        this.receiveLimitValue = giftEntity.getReceiveLimitValue();
        this.restPct = giftEntity.restPct;
        this.giftCode = giftEntity.code;
        this.receiveLimitType = giftEntity.getReceiveLimitType();
        this.isReceived = giftEntity.isReceived;

        //礼包发完了
        if (restPct == 0 && giftEntity.code.isEmpty() && TYPE_NORMAL.equals(giftEntity.giftType)) {
            // The finished look needs a zero remaining percentage, no code yet and a normal gift.
            // A limited gift with restPct 0 and no code skips this branch and is checked for the
            // received look instead.
            setText(R.string.gift_get_finish);
            this.setOnClickListener(null);
            setTextColor(ResHelper.getColor(R.color.gift_font_receive_finish));
            setBackgroundResource(R.drawable.bg_gift_receive_finish);
            // On a finished gift, clicks only show a toast.
            setOnClickListener(GiftReceiveButton::showFinishedToast);
        } else {
            // 判断是否已领取
            if (receiveLimitType > 0 && isReceived > 0 && "2".equals(giftEntity.giftType)) {
                // Received look: the click listener is removed, and the early return skips the
                // active setup below.
                setTextColor(ResHelper.getColor(R.color.gift_font_receive_finish));
                setBackgroundResource(R.drawable.bg_gift_receive_finish);
                setText(ResHelper.getString(R.string.txt_gift_has_received));
                this.setOnClickListener(null);
                return;
            }

            setTextColor(ResHelper.getColor(R.color.gift_font_code_copy));
            setBackgroundResource(R.drawable.bg_gift_copy_btn);
            // An empty code labels the button for claiming, otherwise for copying.
            setText(giftCode.isEmpty() ? ResHelper.getString(R.string.txt_gift_receive) : ResHelper.getString(R.string.gift_code_copy));
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ConditionUtils.checkCanProceed()) {
                        return;
                    }
                    // giftCode is read at click time. Copying needs a listener, and claiming goes
                    // through checkLoginAndReceive.
                    if (giftCode.isEmpty()) {
                        //领取礼方
                        StatisticsUtils.trackClick(context, eventId, ResHelper.getString(R.string.event_gift_receive));
                        checkLoginAndReceive();
                    } else if (giftListener != null) {
                        //复制兑换码
                        StatisticsUtils.trackClick(context, eventId, ResHelper.getString(R.string.event_gift_copy));
                        giftListener.onCopyCode(giftCode);
                    }
                }
            });
        }

    }

    private static void showFinishedToast(View view) {
        ToastUtils.showShortResToast(R.string.game_gift_finish);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new container is made on each attach, and detaching clears it, which disposes any
        // pending claim request.
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearDisposables();
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGiftListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * clear() disposes the held subscriptions but leaves the container usable, and nothing happens
     * before the first attach.
     */
    public void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * 回调取值
     */
    public interface GiftListener {
        /**
         * 复制兑换码
         *
         * @param giftCode
         */
        void onCopyCode(String giftCode);

        /**
         * 领取;
         */
        void onReceiveClick();
    }
}
