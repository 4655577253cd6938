/*
 * Shows one page of emojis as a grid inside this layout. The constructor inflates the page layout,
 * finds its GridView and fixes how it looks. setEmojicons then sets the column count and installs
 * a fresh EmotionsAdapter for the given list. The click listener is stored here, so it reaches the
 * adapter whichever of the two calls comes first.
 */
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

public class EmoticonPageView extends RelativeLayout {

    private GridView gridView;
    private EmotionsAdapter adapter;
    private EmotionClickListener emotionClickListener;
    private Context context;
    private List<Emojicon> emojicons = new ArrayList<Emojicon>();

    public EmoticonPageView(Context context) {
        this(context, null);
    }

    public EmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the page layout to this view, and the grid is then
        // found through the returned root.
        gridView = (GridView) inflater.inflate(R.layout.item_emotion_page, this).findViewById(R.id.gv_emotion);

        if (Build.VERSION.SDK_INT > 11) {
            // Touches are not split across children, so a second finger cannot press another item
            // while one is held.
            gridView.setMotionEventSplittingEnabled(false);
        }
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setCacheColorHint(0);
        // Spacing is given in pixels. The transparent selector removes the default press
        // highlight.
        gridView.setVerticalSpacing(20);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Applied to the current adapter, if any, and to every adapter that setEmojicons creates later.
     */
    public void setEmotionClickListener(EmotionClickListener emotionClickListener) {
        this.emotionClickListener = emotionClickListener;
        if (adapter != null) {
            adapter.setEmotionClickListener(emotionClickListener);
        }
    }

    /**
     * config must not be null. The column count is taken from config.getRow(). A new adapter is
     * built on every call and receives the caller's list, not this.emojicons.
     */
    public void setEmojicons(List<Emojicon> emojicons, EmojiConfig config) {
        this.emojicons.clear();
        // Stores a copy of the list; a null list makes addAll throw after the internal list has
        // already been cleared.
        this.emojicons.addAll(emojicons);

        setNumColumns(config.getRow());

        adapter = new EmotionsAdapter(context, emojicons, config);
        if (emotionClickListener != null) {
            adapter.setEmotionClickListener(emotionClickListener);
        }

        gridView.setAdapter(adapter);
    }

    public void setNumColumns(int nums) {
        // Public, so callers can change the column count after setEmojicons has taken it from the
        // config.
        gridView.setNumColumns(nums);
    }

}
