/*
 * Hosts two PretendGameListFragment pages, typed new and hot, in a ViewPager. Two text tabs switch
 * the pages, and a right button opens a fixed screenshot URL. initView sets the title, then
 * findViews builds the pager and marks tab 0. bindListeners runs last, because it attaches
 * listeners to the views that findViews assigned. Tab highlighting is kept in step from two sides:
 * a tab click sets the page and updates the tabs directly, and a swipe updates them through the
 * page-change listener.
 */
package com.h4399.gamebox.module.category.pretend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;
import com.h4399.gamebox.module.category.data.remote.CategoryUrls;
import com.h4399.gamebox.module.category.listener.SimplePageChangeListener;
import com.h4399.gamebox.ui.vp.CommonViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/category/pretend/game")
public class PretendGameListActivity extends H5BaseActivity {

  /**
   * Passed to each page fragment as its type argument, then to the view model and finally into the
   * repository's dress-game query.
   */
  private static final String TYPE_NEW = "new";
  private static final String TYPE_HOT = "hot";

  private ImageView rightButton;
  private TextView newTab;
  private TextView hotTab;

  private ViewPager viewPager;
  private CommonViewPagerAdapter pagerAdapter;

  /**
   * Runs after findViews, which assigns every view used here.
   */
  private void bindListeners() {
    rightButton.setOnClickListener(PretendGameListActivity::onRightButtonClick);
    newTab.setOnClickListener(this::onNewTabClick);
    hotTab.setOnClickListener(this::onHotTabClick);

    viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        updateTabState(position);
      }
    });
  }


  private void findViews() {
    rightButton = findViewById(R.id.iv_right_button);
    newTab = findViewById(R.id.tv_new_tab);
    hotTab = findViewById(R.id.tv_hot_tab);
    viewPager = findViewById(R.id.common_view_pager_container);


    // pager adapter...
    pagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager());
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(PretendGameListFragment.newInstance(TYPE_NEW));
    fragments.add(PretendGameListFragment.newInstance(TYPE_HOT));
    List<String> titles = new ArrayList<>();
    // No titles are supplied, and the visible tab labels are the two TextViews found above.
    pagerAdapter.addFragments(fragments, titles);
    // view pager...
    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(pagerAdapter);

    // The page-change listener is only added later in bindListeners, so the starting tab state for
    // page 0 is set here by hand.
    updateTabState(0);
  }

  //<editor-fold defaultstate="collapsed" desc="Callbacks...">

  private static void onRightButtonClick(View view) {
    RouterHelper.Common.openUrl(CategoryUrls.URL_SCREENSHOT_INDEX);
  }

  private void onNewTabClick(View view) {
    selectTab(0);
  }

  private void onHotTabClick(View view) {
    selectTab(1);
  }

  private void selectTab(int position) {
    viewPager.setCurrentItem(position);
    // Updates the tabs directly as well, so they change even when no page-change callback follows.
    updateTabState(position);
  }

  private void updateTabState(int position) {
    // Any position other than 0 selects the hot tab, so exactly one tab is ever marked selected.
    if (position == 0) {
      newTab.setSelected(true);
      hotTab.setSelected(false);
    } else {
      newTab.setSelected(false);
      hotTab.setSelected(true);
    }
  }

  //</editor-fold>

  @Override
  protected int getLayoutId() {
    return R.layout.category_activity_pretend_game;
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initView() {
    setTitle(R.string.txt_category_pretend_game);
    findViews();
    bindListeners();
  }

  @Override
  protected void onDestroy() {
    // viewPager is still null if the activity is destroyed before initView ran.
    if (viewPager != null) {
      viewPager.clearOnPageChangeListeners();
    }
    super.onDestroy();
  }
}
