/*
 * Shows the configured emojis as swipeable pages with a dot indicator. onCreate reads the config
 * and the emoji list from the EmojiManager singleton. onViewCreated then works out how many emojis
 * fit on a page and splits the list into prebuilt pages. It creates one indicator point per page
 * and hands the pages to a ViewPager adapter. A page listener moves the indicator's selection on
 * each swipe.
 */
package com.h4399.robot.emotion.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.bean.EmojiConfig;
import com.h4399.robot.emotion.bean.Emojicon;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.emotion.util.GlobalOnItemClickManagerUtils;
import com.h4399.robot.emotion.view.EmojiIndicatorView;
import com.h4399.robot.emotion.view.EmoticonPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 表情 Fragment
 * </pre>
 */
public class EmotionsFragment extends Fragment {

    // 表情数据
    private List<Emojicon> emojis;
    private EmojiConfig config;
    // 显示表情页的viewpager
    private ViewPager viewPager;
    // 表情页界面集合
    private List<EmoticonPageView> pages;
    // 游标显示布局
    private EmojiIndicatorView indicator;

    // 每个页面之间表情个数
    private int pageSize;

    /**
     * When the delete button is not GONE, one cell per page is kept for it. For example, getLine()
     * 3 and getRow() 7 give a capacity of 21 and a pageSize of 20; with the button GONE, all 21
     * cells hold emojis.
     */
    private void updatePageSize(){
        EmojiConfig.DelBtnStatus delBtnStatus = config.getDelBtnStatus();
        if (EmojiConfig.DelBtnStatus.GONE == delBtnStatus) {
            pageSize = getPageCapacity();
        } else {
            pageSize = getPageCapacity() - 1;
        }
    }
    /**
     * 获取一页需要展示的表情数据
     */
    private int getPageCapacity(){
        return config.getLine() * config.getRow();
    }

    /**
     * Cuts emojis into consecutive chunks of pageSize, and each chunk becomes one page wired to
     * the shared emotion click listener. With 45 emojis and a pageSize of 20, the pages hold 20,
     * 20 and 5. An empty emoji list yields no pages and so no indicator points.
     */
    private void createPages(){
        // 初始化页面视图集合
        pages = new ArrayList<>();
        List<Emojicon> list_tem = new ArrayList<>();
        int size = emojis.size();
        for (int i = 0; i < size; i++) {
            list_tem.add(emojis.get(i));
            // 当添加的数据等于展示表情的总数时
            if (list_tem.size() == pageSize) {
                EmoticonPageView view = new EmoticonPageView(getActivity());
                view.setEmojicons(list_tem, config);
                view.setEmotionClickListener(GlobalOnItemClickManagerUtils.getInstance().getEmotionClickListener());
                pages.add(view);
                // A new list is started instead of clearing the old one, because the finished
                // chunk has just been handed to its page.
                list_tem = new ArrayList<>();
            }
        }
        // Leftover emojis that do not fill a page still get their own shorter last page.
        if (list_tem.size() > 0) {
            EmoticonPageView view = new EmoticonPageView(getActivity());
            view.setEmojicons(list_tem, config);
            view.setEmotionClickListener(GlobalOnItemClickManagerUtils.getInstance().getEmotionClickListener());
            pages.add(view);
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        viewPager = view.findViewById(R.id.pager_emoji);
        indicator = view.findViewById(R.id.pager_point);
    }

    public static Fragment newInstance() {
        return new EmotionsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = EmojiManager.getInstance().getConfig();
        emojis = EmojiManager.getInstance().getEmojicons();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotions, container, false);
        bindViews(view);
        return view;
    }

    @Override public void onViewCreated(@NonNull View view,
        @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updatePageSize();
        createPages();
        // 表情下的游标
        indicator.createPoints(pages.size());
        EmojiPageAdapter adapter = new EmojiPageAdapter(pages);
        viewPager.setAdapter(adapter);
        // 监听页切换事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 默认在第一页
             */
            int currentPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // updateSelection needs the previous and the new position, so currentPage is
                // stored only after the call. Swiping from page 0 to page 1 passes (0, 1), then
                // stores 1.
                indicator.updateSelection(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class EmojiPageAdapter extends PagerAdapter {

        /**
         * The adapter keeps its own list, filled from the one passed in. Reassigning the
         * fragment's pages field later does not change what the adapter shows.
         */
        private List<EmoticonPageView> pages = new ArrayList<>();

        public EmojiPageAdapter(List<EmoticonPageView> list) {
            pages.clear();
            pages.addAll(list);
        }

        @Override public int getCount() {
            return pages.size();
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * This only detaches the view. It stays in the list, so instantiateItem can add the same
         * object back when that page returns.
         */
        @Override public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }
    }
}
