/*
 * Hosts a two-page pager kept in step with a radio group, plus a score read from cached sign info.
 * Page 0 pairs with rb_avatar and page 1 with rb_bg; each listener moves the other only when it
 * differs, so updates stop after one round. The fragment is registered on EventBus from onCreate
 * to onDestroy; a SignEvent makes it reload sign data, update the sign-tip flag and post
 * SignTipEvent. The score is refreshed on resume and after each reload.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.dressmall.DressMallTabsPagerAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.events.SignEvent;
import com.h4399.gamebox.events.SignTipEvent;
import com.h4399.gamebox.manager.GBSignManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.sign.SignInfo;
import com.h4399.gamebox.provider.storage.NewTipStorage;
import com.h4399.gamebox.util.IntentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DressMallFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "DressMallFragment";
    @InjectView(R.id.tv_integral_score)
    TextView mScore;
    @InjectView(R.id.tv_get_score)
    TextView mGetScore;
    @InjectView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @InjectView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Built with the child fragment manager, so the page fragments belong to this fragment rather
     * than to the activity.
     */
    private DressMallTabsPagerAdapter pagerAdapter;
    /**
     * Only "2" changes behaviour, opening the second page. The default "1" and any other value
     * leave the pager on page 0.
     */
    private String type;

    public static DressMallFragment newInstance(String type) {
        DressMallFragment fragment = new DressMallFragment();
        Bundle args = new Bundle();
        args.putString("extra_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initAdapter();
        setupViewPager();
    }

    private void readArguments() {
        Bundle args = getArguments();
        this.type = args.getString("extra_type", "1");
    }

    private void initAdapter() {
        this.pagerAdapter = new DressMallTabsPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateScore();
    }

    private void setupViewPager() {
        // Setting the limit to the page count keeps every page alive, so switching tabs does not
        // recreate page fragments.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        // registers this fragment as the pager's page change listener
        mViewPager.addOnPageChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
        // For example, type "2" calls setCurrentItem(1), and onPageSelected(1) checks rb_bg. The
        // explicit check below then finds it already checked, and the guards stop further updates.
        if (type.equals("2")) {
            mViewPager.setCurrentItem(1);
            mRadioGroup.check(R.id.rb_bg);
        }
    }

    /**
     * EventBus delivers methods with this name on the main thread, so the views can be touched
     * here. Nothing happens when no user is logged in.
     */
    public void onEventMainThread(SignEvent event) {
        if (GBUserManager.getInstance().getUserInfo() != null) {
            // Cached sign info holding data is cleared first, so loadSign fetches fresh data
            // instead of reusing the old result.
            if (GBSignManager.getInstance().getSignInfo() != null && !GBSignManager.getInstance().getSignInfo().getDatas().isEmpty()) {
                GBSignManager.getInstance().clearSignInfo();
            }
            GBSignManager.getInstance().loadSign()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            // The result object is ignored; the handler reads the refreshed info
                            // back from GBSignManager.
                            List<SignInfo.DateLineEntity> dateLineEntities = GBSignManager.getInstance().getSignInfo().getDatas();
                            // Only the last entry of the date line decides the tip. A status of 1
                            // turns the sign tip off, and any other status turns it on.
                            if (dateLineEntities.get(dateLineEntities.size() - 1).getStatus() == 1) {
                                NewTipStorage.setSignTip(false);
                            } else {
                                NewTipStorage.setSignTip(true);
                            }
                            // The tip flag is stored before the event is posted, so listeners read
                            // the new value.
                            EventBus.getDefault().post(new SignTipEvent());
                            updateScore();
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        // Failures are swallowed, so the tip flag and score keep their previous
                        // values.
                        public void handleError(Throwable throwable) {
                        }
                    });
        }
    }

    private void updateScore() {
        // Without cached sign info or its data list, the score text is left as it was.
        if (GBSignManager.getInstance().getSignInfo() != null && GBSignManager.getInstance().getSignInfo().getDatas() != null) {
            mScore.setText(String.valueOf(GBSignManager.getInstance().getSignInfo().getScore()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_get_score)
    public void onGetScoreClick() {
        IntentUtils.openSign(getActivity(), 1, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dress_mall;
    }

    /**
     * For example, tapping rb_bg while on page 0 moves to page 1. onPageSelected(1) then finds
     * rb_bg already checked and does nothing further.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.rb_avatar && mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.rb_bg && mViewPager.getCurrentItem() != 1) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * Keeps the radio group in step with swipes; the guards prevent a check that would call back
     * into onCheckedChanged needlessly.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 0 && mRadioGroup.getCheckedRadioButtonId() != R.id.rb_avatar) {
            mRadioGroup.check(R.id.rb_avatar);
        } else if (i == 1 && mRadioGroup.getCheckedRadioButtonId() != R.id.rb_bg) {
            mRadioGroup.check(R.id.rb_bg);
        }
    }

    /**
     * Required by the listener interface; scroll state changes are not used.
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
