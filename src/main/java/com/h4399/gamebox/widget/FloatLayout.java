/*
 * Adds a draggable floating button and a fan-shaped popup menu to a RelativeLayout. Dragging moves
 * the icon by its layout margins within the screen, and on release it snaps to the nearer side.
 * Tapping opens the menu, whose items are placed on a half circle on the side away from that edge
 * and forward clicks to an OnFloatItemClickListener. A Handler collapses the icon two seconds
 * after the last interaction and expands it again on touch or when the menu opens. Screen size,
 * icon size, the item list and the angle between items are shared state read by the touch, layout
 * and menu code.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.AnimationUtils;
import com.h4399.gamebox.util.EventUtils;
import com.x9u.library.utils.DisplayUtils;

import java.util.ArrayList;

/**
 * <p>Description  : 悬浮按钮及其弹出菜单. </p>
 */
public class FloatLayout extends RelativeLayout
        implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = FloatLayout.class.getSimpleName();

    /**
     * Passed as the centre degree to animateMenuItem, where 90 gives a start angle of -π: the
     * first item sits straight above the icon, and with a 180° sweep the last one sits straight
     * below.
     */
    private static final int MENU_START_ANGLE = 90; // 0-360
    private static final int MENU_SWEEP_ANGLE = 180; // 0-180
    private static final int MENU_RADIUS_DP = 90;
    private Context context;
    private ImageView floatIcon;
    private ArrayList<RelativeLayout> menuItems;
    private RelativeLayout menuLayout;

    private int screenHeight, screenWidth;
    private int iconHeight, iconWidth;
    /**
     * Touch position within floatIcon at ACTION_DOWN; it is not updated during the drag.
     */
    private float downX, downY;
    private int touchSlop;
    /**
     * Becomes true once a drag passes touchSlop; onTouch returns it, so a drag consumes the
     * gesture.
     */
    private boolean moved = false;

    private boolean showChatGroup = true;
    private boolean showScreenshot = true;
    /**
     * Tracks whether the icon is in its expanded (pop-in) state, as set by animHandler; it does
     * not reflect menuLayout's visibility.
     */
    private boolean menuShowing = false;
    private int menuRadius = 0;
    /**
     * Radians between neighbouring menu items. It stays 0 until a setCanShow method changes the
     * item count, which init triggers by hiding the chat item.
     */
    private double angleStep = 0.0;

    private RelativeLayout chatGroupItem, screenshotItem;

    public FloatLayout(Context context) {
        super(context);
        init(context);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * setupMenu runs before setupIcon, so menuLayout is added first and the icon draws above it.
     * setCanShowChatGroup(false) needs menuItems to exist; because showChatGroup starts true, the
     * call removes the chat item and computes angleStep for the remaining six items.
     */
    private void init(Context context) {
        this.context = context;
        setupMenu();
        setupIcon();
        menuRadius = DisplayUtils.dip2px(context,MENU_RADIUS_DP);
        setCanShowChatGroup(false);
    }

    /*
     * 菜单点击监听器
     */
    public interface OnFloatItemClickListener {
        /*
         * 点击了刷新按钮
         */
        void onRefreshClick();

        /*
         * 点击了进入交流群按钮
         */
        void onChatGroupClick();

        /*
         * 点击了反馈按钮
         */
        void onFeedbackClick();

        /*
         * 点击了退出按钮
         */
        void onExitClick();

        /*
         * 点击了快捷方式按钮
         */
        void onShortcutClick();

        /*
         * 点击了切换显示模式按钮
         */
        void onSwitchModeClick();

        /*
         * 点击了截屏按钮
         */
        void onScreenshotClick();

        /*
         * 点击了评论按钮
         */
        void onCommentClick();
    }

    private OnFloatItemClickListener itemClickListener;

    public void setOnFloatItemClickListener(OnFloatItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void setupIcon() {
        floatIcon = new ImageView(context);
        floatIcon.setImageResource(R.drawable.icon_float);
        updateIconLayout();
        floatIcon.setOnClickListener(this);
        floatIcon.setOnTouchListener(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The icon's size is only known after layout, so measuring waits for a post. The direct
        // handleMessage call then collapses the icon at once instead of queueing the message. All
        // of this is skipped in the layout editor.
        if (!isInEditMode()) {
            floatIcon.post(new Runnable() {
                @Override
                public void run() {
                    iconHeight = floatIcon.getHeight();
                    iconWidth = floatIcon.getWidth();
                    screenHeight = DisplayUtils.getScreenHeight(context);
                    screenWidth = DisplayUtils.getScreenWidth(context);

                    animHandler.handleMessage(animHandler.obtainMessage(0));
                }
            });
        }

        // A touch that reaches this layout rather than a child closes the menu; returning false
        // leaves the event unconsumed.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideMenu();
                return false;
            }
        });

        addView(floatIcon);
    }

    protected ImageView tipView;
    protected Handler tipHandler;

    /**
     * Places the tip 120dp above the vertical centre and 15dp from the left, and removes it after
     * 3000 ms on the main looper.
     */
    public void showTip() {
        tipView = new ImageView(context);
        tipView.setImageResource(R.drawable.bg_game_play_switch_tip);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtils.getScreenHeight(context) / 2 - DisplayUtils.dip2px(context, 120);
        lp.leftMargin = DisplayUtils.dip2px(context, 15);
        tipView.setLayoutParams(lp);
        tipHandler = new Handler(Looper.getMainLooper());
        tipHandler.postDelayed(hideTipRunnable, 3000);
        addView(tipView);
    }

    /**
     * Reads the tipView field when it runs, so it acts on the most recently created tip; the
     * parent check makes a run after removal harmless.
     */
    protected Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipView.getParent() != null) {
                removeView(tipView);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // tipHandler is null until showTip has run. Removing the callback keeps the delayed
        // removal from running after detach.
        if (tipHandler != null) {
            tipHandler.removeCallbacks(hideTipRunnable);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Makes the icon a 50dp square centred vertically; leftMargin stays 0, so the icon starts at
     * the left edge.
     */
    public void updateIconLayout() {
        int w = DisplayUtils.dip2px(context, 50);
        LayoutParams lp = new LayoutParams(w, w);
        lp.topMargin = DisplayUtils.getScreenHeight(context) / 2 - w / 2;
        floatIcon.setLayoutParams(lp);
    }

    private void setupMenu() {
        LayoutInflater negativeListener = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so addView below gives it this layout's default
        // RelativeLayout params, which showMenu later casts and edits. Clipping is off so items
        // pushed out by their margins stay visible outside the menu's bounds.
        menuLayout = (RelativeLayout) negativeListener.inflate(R.layout.float_item_layout, null);
        menuLayout.setClipChildren(false);
        menuLayout.setClipToPadding(false);
        menuLayout.setVisibility(View.INVISIBLE);
        RelativeLayout refreshItem = (RelativeLayout) ButterKnife.findById(menuLayout, R.id.float_item_refresh);
        chatGroupItem = (RelativeLayout) ButterKnife.findById(menuLayout, R.id.float_item_chat_group);
        RelativeLayout feedbackItem = (RelativeLayout) ButterKnife.findById(menuLayout, R.id.float_item_feedback);
        RelativeLayout shortcutItem = (RelativeLayout) ButterKnife.findById(menuLayout, R.id.float_item_shortcut);
        // The shortcut item is hidden and kept out of menuItems, so it is never positioned and
        // gets no click listener.
        shortcutItem.setVisibility(GONE);
        RelativeLayout switchModeItem = (RelativeLayout) ButterKnife.findById(menuLayout, R.id.float_item_switch_mode);
        RelativeLayout commentItem = (RelativeLayout) ButterKnife.findById(menuLayout, R.id.float_item_comment);
        screenshotItem = (RelativeLayout) ButterKnife.findById(menuLayout, R.id.float_item_screenshot);
        RelativeLayout exitItem = (RelativeLayout) ButterKnife.findById(menuLayout, R.id.float_item_exit);

        // The list order gives each item its index, and so its place on the arc from top to
        // bottom. Index 1 is where the chat item is re-inserted, and exit stays last.
        menuItems = new ArrayList<>();
        menuItems.add(refreshItem);
        menuItems.add(chatGroupItem);
        menuItems.add(feedbackItem);
        menuItems.add(switchModeItem);
        menuItems.add(commentItem);
        menuItems.add(screenshotItem);
        menuItems.add(exitItem);

        for (RelativeLayout item : menuItems) {
            item.setOnClickListener(menuClickListener);
        }

        addView(menuLayout);
    }

    /*
     * 隐藏菜单
     */
    public void hideMenu() {
        // The menu starts INVISIBLE, not GONE, so the first hide also schedules the icon's
        // auto-collapse. Repeated hides while it is already GONE schedule nothing.
        if (menuLayout.getVisibility() != GONE) {
            scheduleAutoHide();
        }
        menuLayout.setVisibility(View.GONE);
    }

    /*
     * 设置是否显示"进入聊天群"菜单项
     */
    public void setCanShowChatGroup(boolean canShowChatGroup) {
        // Only a real change edits the list, so repeated calls cannot add the chat item twice or
        // remove it twice.
        if (showChatGroup != canShowChatGroup) {
            showChatGroup = canShowChatGroup;
            if (showChatGroup) {
                chatGroupItem.setVisibility(VISIBLE);
                menuItems.add(1, chatGroupItem);
            } else {
                chatGroupItem.setVisibility(GONE);
                menuItems.remove(chatGroupItem);
            }
            // 重新计算步长
            angleStep = computeAngleStep(MENU_SWEEP_ANGLE, menuItems.size());
        }
    }

    /*
     * 设置是否显示"截屏"菜单项
     */
    public void setCanShowScreenshot(boolean canShowScreenshot) {
        if (showScreenshot != canShowScreenshot) {
            showScreenshot = canShowScreenshot;
            if (showScreenshot) {
                screenshotItem.setVisibility(VISIBLE);
                // Exit is always last, so the item goes back right before exit, after comment.
                menuItems.add(menuItems.size() - 1, screenshotItem);
            } else {
                screenshotItem.setVisibility(GONE);
                menuItems.remove(screenshotItem);
            }
            // 重新计算步长
            angleStep = computeAngleStep(MENU_SWEEP_ANGLE, menuItems.size());
        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Screen size must be refreshed before snapping, since snapIconToEdge clamps against it.
        screenHeight = DisplayUtils.getScreenHeight(context);
        screenWidth = DisplayUtils.getScreenWidth(context);
        snapIconToEdge();
        hideMenu();
    }

    private OnClickListener menuClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.float_item_refresh:
                    if (itemClickListener != null) {
                        itemClickListener.onRefreshClick();
                    }
                    break;
                case R.id.float_item_chat_group:
                    if (itemClickListener != null) {
                        itemClickListener.onChatGroupClick();
                    }
                    break;
                case R.id.float_item_feedback:
                    if (itemClickListener != null) {
                        itemClickListener.onFeedbackClick();
                    }
                    break;
                case R.id.float_item_shortcut:
                    if (itemClickListener != null) {
                        itemClickListener.onShortcutClick();
                    }
                    break;
                case R.id.float_item_switch_mode:
                    if (itemClickListener != null) {
                        itemClickListener.onSwitchModeClick();
                    }
                    break;
                case R.id.float_item_comment:
                    if (itemClickListener != null) {
                        itemClickListener.onCommentClick();
                    }
                    break;
                case R.id.float_item_screenshot:
                    if (itemClickListener != null) {
                        itemClickListener.onScreenshotClick();
                    }
                    break;
                case R.id.float_item_exit:
                    if (itemClickListener != null) {
                        itemClickListener.onExitClick();
                    }
                    break;
                default:
                    break;
            }
            // Every item click closes the menu afterwards, whether or not a listener is set.
            hideMenu();
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to floatIcon, which the drag moves; keeping the down
                // point fixed makes the grabbed spot follow the finger.
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // Any touch on the icon cancels a pending collapse and expands the icon.
                cancelAutoHide();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // A move past touchSlop on either axis marks a drag and closes the menu. Smaller
                // moves still shift the icon below but leave moved false.
                if (Math.abs((currentX - downX)) > touchSlop || (Math.abs(currentY - downY) > touchSlop) && !moved) {
                    moved = true;
                    menuLayout.setVisibility(View.GONE);
                }
                moveIcon(currentX, currentY);
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // Reports action 0 only after a drag; snapping and the delayed collapse happen
                    // on every release.
                    EventUtils.onFloatWindowAction(context, 0);
                }
                snapIconToEdge();
                scheduleAutoHide();
                break;
        }
        return moved;
    }

    /**
     * Chooses the side by the icon's left edge, not its centre: with a 1080-pixel screen and a
     * 150-pixel icon, leftMargin 600 goes to 930 and 500 goes to 0. Vertically it only clamps into
     * [0, screenHeight - iconHeight].
     */
    private void snapIconToEdge() {
        LayoutParams lp = (LayoutParams) floatIcon.getLayoutParams();
        if (lp.leftMargin < screenWidth / 2) {
            lp.leftMargin = 0;
        } else {
            lp.leftMargin = screenWidth - iconWidth;
        }
        if (lp.topMargin < 0) {
            lp.topMargin = 0;
        } else if (lp.topMargin > screenHeight - iconHeight) {
            lp.topMargin = screenHeight - iconHeight;
        }
        floatIcon.setLayoutParams(lp);
    }

    /**
     * Adds the finger's offset from the down point to each margin, clamping each axis into the
     * screen: with screenWidth 1080, iconWidth 150 and leftMargin 900, a 100-pixel move right is
     * capped at 930.
     */
    private void moveIcon(float currentX, float currentY) {
        LayoutParams lp = (LayoutParams) floatIcon.getLayoutParams();
        if (lp.leftMargin + currentX - downX < 0) {
            lp.leftMargin = 0;
        } else if (lp.leftMargin + currentX - downX > screenWidth - iconWidth) {
            lp.leftMargin = screenWidth - iconWidth;
        } else {
            lp.leftMargin += (int) (currentX - downX);
        }

        if (lp.topMargin + currentY - downY < 0) {
            lp.topMargin = 0;
        } else if (lp.topMargin + currentY - downY > screenHeight - iconHeight) {
            lp.topMargin = screenHeight - iconHeight;
        } else {
            lp.topMargin += (int) (currentY - downY);
        }
        floatIcon.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        // A tap while the menu is visible closes it and reports action 1; otherwise the menu opens
        // and action 2 is reported.
        if (menuLayout.getVisibility() == VISIBLE && getChildCount() > 1) {
            hideMenu();
            EventUtils.onFloatWindowAction(context, 1);
        } else {
            showMenu();
            EventUtils.onFloatWindowAction(context, 2);
        }
    }

    private void showMenu() {
        menuLayout.setVisibility(VISIBLE);
        cancelAutoHide();
        LayoutParams lp = (LayoutParams) floatIcon.getLayoutParams();

        // Moves the icon so a full radius fits above and below it; with a 270-pixel radius,
        // topMargin 100 becomes 270.
        if ((lp.topMargin - menuRadius) < 0) {
            lp.topMargin = menuRadius;
        } else if (lp.topMargin + menuRadius > screenHeight - iconHeight) {
            lp.topMargin = screenHeight - iconHeight - menuRadius;
        }
        floatIcon.setLayoutParams(lp);

        // The menu's top-left is set one radius up and left of the icon, and the padding moves its
        // content origin back onto the icon's top-left, so item margins act as offsets from the
        // icon.
        LayoutParams menuLp = (LayoutParams) menuLayout.getLayoutParams();
        menuLp.leftMargin = lp.leftMargin - menuRadius;
        menuLp.topMargin = lp.topMargin - menuRadius;
        menuLayout.setLayoutParams(menuLp);

        menuLayout.setPadding(menuRadius, menuRadius, 0, 0);
        layoutMenuItems();
    }

    private void layoutMenuItems() {
        // Uses the same half-width rule as snapIconToEdge, so items open toward the screen's
        // centre.
        boolean isLeft = ((LayoutParams) floatIcon.getLayoutParams()).leftMargin < screenWidth / 2;
        int count = menuItems.size();
        for (int i = 0; i < count; i++) {
            animateMenuItem(menuItems.get(i), menuRadius, MENU_START_ANGLE, isLeft, i, angleStep);
        }
    }

    /**
     * The angle is start - index·step. With start -π and six items (step π/5), index 0 gets sin 0
     * and cos -1, so x is 0 and y is -radius; index 5 reaches -2π, giving y = +radius. x is
     * mirrored for a right-side icon, both values are truncated to int, and the last argument
     * grows by 30 per item from 100.
     */
    private void animateMenuItem(View item, int radius, int centerDegree, boolean isLeft, int index, double step) {
        double start = Math.PI * (centerDegree - 270) / 180f;
        int x = (isLeft ? 1 : -1) * (int) (Math.sin(start - index * step) * radius);
        int y = (int) (Math.cos(start - index * step) * radius);
        AnimationUtils.setMarginsAndAnimate(item, x, y, 100 + index * 30);
    }

    // msg.what 为 1 时展开悬浮图标，为 0 时收起
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LayoutParams lap = (LayoutParams) floatIcon.getLayoutParams();
            boolean isLeft = lap.leftMargin < screenWidth / 2;
            menuShowing = msg.what == 1;
            if (msg.what == 1) {
                AnimationUtils.popInHorizontal(floatIcon, isLeft);
            } else {
                AnimationUtils.popOutHorizontal(floatIcon, isLeft);
            }
            super.handleMessage(msg);
        }
    };

    private void cancelAutoHide() {
        // Drops any queued collapse before expanding, so a pending 2-second timer cannot fold the
        // icon during a touch or while the menu is open.
        animHandler.removeMessages(0);
        if (!menuShowing) {
            animHandler.handleMessage(animHandler.obtainMessage(1));
        }
    }

    private void scheduleAutoHide() {
        // At most one collapse is queued; a call while one is pending does not restart the
        // 2-second wait.
        if (!animHandler.hasMessages(0)) {
            animHandler.sendMessageDelayed(animHandler.obtainMessage(0), 2000);
        }
    }

    /*
     * 计算菜单项步长
     */
    private double computeAngleStep(int sweepDegree, int itemCount) {
        double angleStep = 0;
        // Fewer than two items leaves no gap to divide, so returning 0 avoids dividing by zero.
        if (itemCount < 2) {
            return angleStep;
        }
        // sweepDegree / 180 is integer division, so 180 gives 1 and the result is π / (itemCount -
        // 1): six items give π/5, 36° apart.
        return Math.PI * (sweepDegree / 180) / (itemCount - 1);
    }
}
