/*
 * Renders a titled card showing up to three ranked entries from a list of TarentoEntity, each as
 * an avatar, a name and a count. Construction inflates widget_square_item into this layout and,
 * outside edit mode, injects the child views and requires an Activity context. setData keeps the
 * list and fills the three slots by index. Avatar clicks report the uid at the matching index
 * through onClickListener, and clicks on the item or the user-number text go to
 * onItemClickListener. Views are injected again on attach and reset on detach, so the setters only
 * reach live views while they are injected.
 */
package com.h4399.gamebox.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.square.TarentoEntity;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SquareItemView extends RelativeLayout {

    @InjectView(R.id.tv_tarento_title)
    TextView mTarentoTitle;
    @InjectView(R.id.tv_user_num)
    TextView mUserNum;
    @InjectView(R.id.iv_avatar_no_1)
    ImageView mAvatarNo1;
    @InjectView(R.id.iv_avatar_no_2)
    ImageView mAvatarNo2;
    @InjectView(R.id.iv_avatar_no_3)
    ImageView mAvatarNo3;
    @InjectView(R.id.tv_user_name_no_1)
    TextView mUserNameNo1;
    @InjectView(R.id.tv_user_name_no_2)
    TextView mUserNameNo2;
    @InjectView(R.id.tv_user_name_no_3)
    TextView mUserNameNo3;
    @InjectView(R.id.tv_integral_no_1)
    TextView mIntegralNo1;
    @InjectView(R.id.tv_integral_no_2)
    TextView mIntegralNo2;
    @InjectView(R.id.tv_integral_no_3)
    TextView mIntegralNo3;
    @InjectView(R.id.rl_title)
    RelativeLayout mTitleView;
    @InjectView(R.id.tv_unit_01)
    TextView mUnit01;
    @InjectView(R.id.tv_unit_02)
    TextView mUnit02;
    @InjectView(R.id.tv_unit_03)
    TextView mUnit03;
    @InjectView(R.id.iv_tarento_label)
    ImageView mLabel;
    @InjectView(R.id.tv_tarento_title_msg)
    TextView mTitleMsg;
    View rootView;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Starts as an empty list, so an avatar click before setData finds size 0 and reports nothing.
     */
    private List<TarentoEntity> entities = new ArrayList<>();

    private onClickListener clickListener;

    private onItemClickListener itemClickListener;

    /**
     * Both constructors delegate to initView. Inflation uses getContext(), the context handed to
     * super.
     */
    public SquareItemView(Context context) {
        super(context);
        initView(context);
    }

    public SquareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is inflated with no parent and then added as this view's only child. In edit
     * mode, injection and the Activity check are skipped, so the layout still renders there.
     */
    private void initView(Context context) {
        inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.widget_square_item, null);
        addView(rootView);
        if (!(isInEditMode())) {
            ButterKnife.inject(this);
            if (getContext() instanceof Activity) {
                this.activity = (Activity) getContext();
            } else {
                // Any non-Activity context, such as an application context, throws an Error here
                // during construction.
                throw new Error("not instanceof activity");
            }
        }
    }

    /**
     * Keeps the given list itself. A null or empty list returns before any binding, so the slots
     * keep whatever an earlier call showed. Later avatar clicks read this same list.
     */
    public void setData(Context context, List<TarentoEntity> data) {
        this.entities = data;
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // Each binding step switches on list sizes 1, 2 and 3 or more. A list of three or more
        // fills all slots, and a one-entry list fills only the first.
        loadAvatars(context);
        bindUserNames();
        bindIntegrals();
        invalidate();
    }

    public void setTitle(String title) {
        mTarentoTitle.setText(title);
    }

    public void setTitle(int titleResId) {
        setTitle(ResUtils.getString(titleResId));
    }

    public void setTitleMsg(String msg) {
        if (StringUtils.isBlank(msg)) return;
        mTitleMsg.setText(msg);
    }

    public void setTitleMsgRes(int msgResId) {
        setTitleMsg(ResUtils.getString(msgResId));
    }

    /**
     * Picks a uid-based image url for each filled slot and leaves null for the rest. Then it
     * always issues all three displayCircle calls with the default avatar resource. For example,
     * with two entries url3 stays null and the third avatar is loaded with a null url. Case 0
     * cannot occur through setData, which returns early on an empty list.
     */
    private void loadAvatars(Context context) {
        String url1 = null,url2 = null,url3 = null;
        switch (entities.size()) {
            case 0:
                break;
            case 1:
                url1 = CommonUtils.getMiddleImageUrl(entities.get(0).getUid());
                break;
            case 2:
                url1 = CommonUtils.getMiddleImageUrl(entities.get(0).getUid());
                url2 = CommonUtils.getMiddleImageUrl(entities.get(1).getUid());
                break;
            default:
                url1 = CommonUtils.getMiddleImageUrl(entities.get(0).getUid());
                url2 = CommonUtils.getMiddleImageUrl(entities.get(1).getUid());
                url3 = CommonUtils.getMiddleImageUrl(entities.get(2).getUid());
                break;
        }
        ImageLoaderHelper.getInstance().displayCircle(context, mAvatarNo1, url1,R.drawable.icon_avatar_default);
        ImageLoaderHelper.getInstance().displayCircle(context, mAvatarNo2, url2,R.drawable.icon_avatar_default);
        ImageLoaderHelper.getInstance().displayCircle(context, mAvatarNo3, url3,R.drawable.icon_avatar_default);
    }

    /**
     * Slots 2 and 3 are cleared first, so a shorter list does not leave names from an earlier,
     * longer list. Slot 1 is not cleared because every branch sets it. The method needs at least
     * one entry: a size of 0 falls to the default branch, which reads index 0.
     */
    public void bindUserNames() {
        mUserNameNo2.setText("");
        mUserNameNo3.setText("");
        switch (entities.size()) {
            case 1:
                mUserNameNo1.setText(entities.get(0)
                        .getUserName());
                break;
            case 2:
                mUserNameNo1.setText(entities.get(0)
                        .getUserName());
                mUserNameNo2.setText(entities.get(1)
                        .getUserName());
                break;
            default:
                mUserNameNo1.setText(entities.get(0)
                        .getUserName());
                mUserNameNo2.setText(entities.get(1)
                        .getUserName());
                mUserNameNo3.setText(entities.get(2)
                        .getUserName());
                break;
        }
    }

    /**
     * Mirrors bindUserNames, with the same clearing of slots 2 and 3 and the same need for at
     * least one entry. Each slot shows getCount of the entry at its index.
     */
    public void bindIntegrals() {
        mIntegralNo2.setText("");
        mIntegralNo3.setText("");
        switch (entities.size()) {
            case 1:
                mIntegralNo1.setText(entities.get(0).getCount());
                break;
            case 2:
                mIntegralNo1.setText(entities.get(0).getCount());
                mIntegralNo2.setText(entities.get(1).getCount());
                break;
            default:
                mIntegralNo1.setText(entities.get(0).getCount());
                mIntegralNo2.setText(entities.get(1).getCount());
                mIntegralNo3.setText(entities.get(2).getCount());
                break;
        }
    }

    public void setTitleRightText(String text) {
        mUserNum.setText(text);
    }

    public void setTitleRightText(int textResId) {
        setTitleRightText(ResUtils.getString(textResId));
    }

    /**
     * All three slots show the same unit text.
     */
    public void setUnit(String unit) {
        mUnit01.setText(unit);
        mUnit02.setText(unit);
        mUnit03.setText(unit);
    }

    /**
     * Avatars 1, 2 and 3 map to list indexes 0, 1 and 2. The size check stops a click on a slot
     * with no entry from reading past the end. For example, with two entries, tapping avatar 3
     * fails the size > 2 check and nothing is reported.
     */
    @OnClick({R.id.iv_avatar_no_2, R.id.iv_avatar_no_1, R.id.iv_avatar_no_3})
    void onAvatarClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar_no_1:
                if(clickListener != null && entities.size() > 0) {
                    clickListener.onAvatarClick(entities.get(0).getUid());
                }
                break;
            case R.id.iv_avatar_no_2:
                if(clickListener != null && entities.size() > 1) {
                    clickListener.onAvatarClick(entities.get(1).getUid());
                }
                break;
            case R.id.iv_avatar_no_3:
                if(clickListener != null && entities.size() > 2) {
                    clickListener.onAvatarClick(entities.get(2).getUid());
                }
                break;
        }
    }

    /**
     * Both ids lead to the same callback, which carries no position or uid.
     */
    @OnClick({R.id.tv_user_num, R.id.rl_sqare_item})
    void onSquareItemClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_sqare_item:
            case R.id.tv_user_num:
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked();
                }
                break;
        }
    }


    public void hideTitleBar() {
        mTitleView.setVisibility(GONE);
    }

    public void showTitleBar() {
        mTitleView.setVisibility(VISIBLE);
    }

    public void setLabel(int resId) {
        mLabel.setImageResource(resId);
    }

    /**
     * A null listener is allowed; avatar clicks are then ignored.
     */
    public void setonClickListener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null listener is allowed; item clicks are then ignored.
     */
    public void setonItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface onClickListener {
        public void onAvatarClick(String uid);
    }

    public interface onItemClickListener {
        public void onItemClicked();
    }

    /**
     * Injects again after a detach has reset the fields, so they point to views again once the
     * view is back in a window. Injecting also sets the click listeners again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(isInEditMode())) {
            ButterKnife.inject(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Views are injected in initView and again in onAttachedToWindow. This reset clears them
        // until the view is attached again.
        ButterKnife.reset(this);
    }
}
