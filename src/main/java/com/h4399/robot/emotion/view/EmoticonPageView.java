package com.h4399.robot.emotion.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.adapter.EmotionsAdapter;
import com.h4399.robot.emotion.bean.EmojiConfig;
import com.h4399.robot.emotion.bean.Emojicon;
import com.h4399.robot.emotion.interfaces.EmotionClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoji panel: a grid of icons inflated from item_emotion_page.
 */
public class EmoticonPageView extends RelativeLayout {

    private GridView gridView;
    private EmotionsAdapter adapter;
    private Context context;
    private List<Emojicon> emojicons = new ArrayList<Emojicon>();

    public EmoticonPageView(Context context) {
        this(context, null);
    }

    public EmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gridView = (GridView) inflater.inflate(R.layout.item_emotion_page, this).findViewById(R.id.gv_emotion);

        // setMotionEventSplittingEnabled needs API 11. With splitting off, the grid does not send
        // one touch stream to two cells at once.
        if (Build.VERSION.SDK_INT > 11) {
            gridView.setMotionEventSplittingEnabled(false);
        }
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setCacheColorHint(0);
        // A raw pixel value, not converted from dp.
        gridView.setVerticalSpacing(20);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Has effect only once setEmojicons has created the adapter, so call it after that.
     */
    public void setEmotionClickListener(EmotionClickListener emotionClickListener) {
        if (adapter != null) {
            adapter.setEmotionClickListener(emotionClickListener);
        }
    }

    /**
     * config must not be null. The column count is taken from config.getRow(). The adapter is
     * built only on the first call and receives the caller's list, not this.emojicons; later calls
     * re-set that same adapter.
     */
    public void setEmojicons(List<Emojicon> emojicons, EmojiConfig config) {
        this.emojicons.clear();
        this.emojicons.addAll(emojicons);

        setNumColumns(config.getRow());

        if (adapter == null) {
            adapter = new EmotionsAdapter(context, emojicons, config);
        }

        gridView.setAdapter(adapter);
    }

    public void setNumColumns(int nums) {
        gridView.setNumColumns(nums);
    }

}
