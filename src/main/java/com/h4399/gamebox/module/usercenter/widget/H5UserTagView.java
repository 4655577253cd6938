/*
 * A horizontal row that shows up to three tag labels, or a "no tags" text when there are none.
 * Three tag TextViews and the no-tag TextView are created once, in the constructor. After that,
 * setTags only changes their text and visibility and never adds or removes views.
 */
package com.h4399.gamebox.module.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class H5UserTagView extends LinearLayout {

    /**
     * This always holds exactly three views, at indices 0 to 2, and setTags depends on that count.
     */
    private List<TextView> tagViews = new ArrayList<>();
    private TextView noTagView;

    public H5UserTagView(Context context) {
        super(context);
        initViews(context);
    }

    public H5UserTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public H5UserTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * This is added after the tag views, so it is the last child in the row.
     */
    private void initNoTagView(Context context) {
        noTagView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(context, 20));
        noTagView.setTextColor(ResHelper.getColor(R.color.font_main_gray));
        noTagView.setTextSize(12);
        noTagView.setLayoutParams(layoutParams);
        noTagView.setText(ResHelper.getString(R.string.user_center_label_no));
        addView(noTagView);
    }

    private TextView createTagView(Context context) {
        TextView textView = new TextView(context);
        // Each tag is 20dp tall, with 4dp of padding on each side and an 8dp right margin between
        // neighbours.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(context, 20));
        layoutParams.setMargins(0, 0, ScreenUtils.dp2px(context, 8), 0);
        textView.setPadding(ScreenUtils.dp2px(context, 4), 0, ScreenUtils.dp2px(context, 4), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_user_tag);
        textView.setTextColor(ResHelper.getColor(R.color.font_main_gray));
        textView.setTextSize(12);
        textView.setLayoutParams(layoutParams);
        // Tag views start hidden and are shown only by setTags.
        textView.setVisibility(GONE);
        addView(textView);
        return textView;
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // The list is cleared before filling so that it holds three views, matching the three
        // added as children.
        tagViews.clear();
        for (int i = 0; i < 3; i++) {
            tagViews.add(createTagView(context));
        }
        initNoTagView(context);
    }

    public void setTags(List<TagInfoEntity> tags) {
        // If the list is empty, the no-tag text is shown and all three tag views are hidden.
        if (ObjectUtils.isEmpty(tags)) {
            noTagView.setVisibility(VISIBLE);
            for (int i = 0; i < 3; i++) {
                tagViews.get(i).setVisibility(GONE);
            }
            return;
        } else {
            noTagView.setVisibility(GONE);
        }
        int tagCount = tags.size();
        TagInfoEntity tag;
        // Only the first three tags are shown. With five tags, tags 0 to 2 appear; with two tags,
        // views 0 and 1 are shown and view 2 is hidden.
        for (int i = 0; i < 3; i++) {
            if (i < tagCount) {
                tag = tags.get(i);
                tagViews.get(i).setText(tag.title);
                tagViews.get(i).setVisibility(VISIBLE);
            } else {
                tagViews.get(i).setVisibility(GONE);
            }
        }
    }
}
