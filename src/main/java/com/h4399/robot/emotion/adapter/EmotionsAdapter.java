/*
 * Feeds a grid of emoji cells. It copies the given list, may add a delete entry as the config
 * says, and builds a new EmojiTextView for each position. Cell height comes from the grandparent's
 * measured height divided by one more than the line count. That height is kept between the default
 * item height and twice that value. A click on a non-null entry passes its Emojicon to the
 * registered listener.
 */
package com.h4399.robot.emotion.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.bean.EmojiConfig;
import com.h4399.robot.emotion.bean.Emojicon;
import com.h4399.robot.emotion.interfaces.EmotionClickListener;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.emotion.view.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

public class EmotionsAdapter extends BaseAdapter {

    private EmotionClickListener listener;
    private Context context;
    private List<Emojicon> emojis;
    private LayoutInflater inflater;
    /**
     * Number of lines per page; used only for the height calculation.
     */
    private int line;
    private EmojiConfig.DelBtnStatus delBtnStatus;
    /**
     * Cells per page, line times row; the LAST placement pads up to this size.
     */
    private int capacity;

    protected int itemHeight;
    protected int defaultItemHeight;
    protected int maxItemHeight;
    protected int minItemHeight;
    protected double heightRatio;

    public EmotionsAdapter(Context context, List<Emojicon> data, EmojiConfig emojiConfig) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The copy keeps later changes to the caller's list from altering the adapter, and padding
        // from altering the caller's list.
        this.emojis = new ArrayList<>();
        this.emojis.addAll(data);
        this.delBtnStatus = emojiConfig.getDelBtnStatus();
        this.capacity = emojiConfig.getLine() * emojiConfig.getRow();
        this.line = emojiConfig.getLine();
        this.defaultItemHeight = context.getResources().getDimensionPixelOffset(R.dimen.emoji_item_def_height);
        this.itemHeight = defaultItemHeight;
        this.heightRatio = 2;
        // Must run after delBtnStatus and capacity are set, since addDelButton reads both.
        addDelButton();
    }

    /**
     * FOLLOW appends the delete entry right after the emojis. LAST pads with nulls and puts it in
     * the final cell: with 3 lines, 7 rows and 10 emojis, capacity is 21, so 10 nulls are added
     * and the delete entry sits at index 20. A list already at capacity - 1 or more gets no
     * padding.
     */
    private void addDelButton() {
        if (delBtnStatus.isShow()) {
            Emojicon delEmoticon = new Emojicon();
            delEmoticon.setCode(new byte[]{-16, -97, -108, -103});
            // The name "-1" marks this entry as the delete entry.
            delEmoticon.setName("-1");
            if (delBtnStatus == EmojiConfig.DelBtnStatus.FOLLOW) {
                emojis.add(delEmoticon);
            } else if (delBtnStatus == EmojiConfig.DelBtnStatus.LAST) {
                while (getCount() < (capacity - 1)) {
                    emojis.add(null);
                }
                emojis.add(delEmoticon);
            }
        }
    }

    public void setEmotionClickListener(EmotionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new view.
        EmojiTextView emojiTextView = new EmojiTextView(context);
        emojiTextView.setEmojiconSize(EmoticonsKeyboardUtils.dpToPx(context, 25f));
        emojiTextView.setTextSize(20);
        emojiTextView.setGravity(Gravity.CENTER);
        emojiTextView.setBackgroundResource(R.drawable.bg_emotion);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, reckonItemHeight(parent));
        emojiTextView.setLayoutParams(params);
        Emojicon bean = emojis.get(position);
        // Null padding cells stay empty and have no click handler.
        if (null != bean) {
            emojiTextView.setText(bean.getValue());
            emojiTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmojiconClick(bean);
                    }
                }
            });
        }
        return emojiTextView;
    }

    /**
     * emotion item 高度
     */
    private int reckonItemHeight(ViewGroup parent) {
        // Zero means not set, so the bounds are filled on the first call: with a default of 100
        // px, the maximum is 200 and the minimum is 100.
        maxItemHeight = (maxItemHeight != 0) ? maxItemHeight : (int) (defaultItemHeight * heightRatio);
        minItemHeight = (minItemHeight != 0) ? minItemHeight : defaultItemHeight;
        //(总高度/(行数+1) = 每个Emotion 的高度)
        int reckon = ((View) parent.getParent()).getMeasuredHeight() / (line + 1);
        // 必须在 minItemHeight 和 maxItemHeight 值之间
        reckon = Math.min(reckon, maxItemHeight);
        // With a grandparent 600 px high and 3 lines, 600 / 4 = 150, which is kept. Before
        // measuring, the height is 0, which is raised to the minimum.
        reckon = Math.max(reckon, minItemHeight);
        return reckon;
    }
}
