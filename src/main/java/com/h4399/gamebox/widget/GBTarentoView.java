/*
 * Shows up to three top users, each as an avatar, name, count and unit. initView collects the four
 * views of each slot into itemViews, and bindEntities fills the slots from a list, blanking slots
 * past its end. Tapping an avatar opens that user's homepage, first reporting a click when square
 * is set.
 */
package com.h4399.gamebox.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.square.TarentoEntity;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人视图
 */
public class GBTarentoView extends LinearLayout {

    protected List<TarentoEntity> entities;
    /**
     * Three lists, one per slot, each in the order head ImageView, name, count, unit; bindItem
     * reads them by those indices, so the order must match.
     */
    protected ArrayList<ArrayList> itemViews;

    /**
     * When true, avatar taps also report a click through EventUtils before navigating.
     */
    protected boolean square;

    public boolean isSquare() {
        return square;
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    public GBTarentoView(Context context) {
        super(context);
        initView(null);
    }

    public GBTarentoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs){
        //初始化布局文件
        LayoutInflater.from(getContext()).inflate(R.layout.widget_tarento_view,this,true);
        itemViews = new ArrayList<ArrayList>();
        // view 1
        ArrayList<View> v1 = new ArrayList<View>();
        v1.add(findViewById(R.id.iv_head1));
        v1.add(findViewById(R.id.tv_name1));
        v1.add(findViewById(R.id.tv_num1));
        v1.add(findViewById(R.id.tv_unit1));
        itemViews.add(v1);
        //view 2
        ArrayList<View> v2 = new ArrayList<View>();
        v2.add(findViewById(R.id.iv_head2));
        v2.add(findViewById(R.id.tv_name2));
        v2.add(findViewById(R.id.tv_num2));
        v2.add(findViewById(R.id.tv_unit2));
        itemViews.add(v2);
        //view 3
        ArrayList<View> v3 = new ArrayList<View>();
        v3.add(findViewById(R.id.iv_head3));
        v3.add(findViewById(R.id.tv_name3));
        v3.add(findViewById(R.id.tv_num3));
        v3.add(findViewById(R.id.tv_unit3));
        itemViews.add(v3);
    }

    /**
     *  绑定数据
     * @param type 绑定类型 popularity 获取人气排行 ,其他为 参与次数排行
     */
    public void bindEntities(String type, List<TarentoEntity> list){
        // A null or empty list returns without changes, so the slots keep what was bound before.
        if (null == list || list.isEmpty() ){
            return;
        }
        // Example: two entities fill slots 0 and 1, and slot 2 is reset; entities after the third
        // are ignored.
        for (int i = 0; i < 3 ; i ++){
            if (list.size() > i){
                bindItem(list.get(i), type, itemViews.get(i));
            }else{
                bindItem(null, type, itemViews.get(i));
            }
        }

    }

    protected  void bindItem(final TarentoEntity entity, String type,  ArrayList views){
        ImageView headView = (ImageView) views.get(0);
        TextView name = (TextView) views.get(1);
        TextView num = (TextView) views.get(2);
        TextView unit = (TextView) views.get(3);
        // An empty slot gets the default avatar, no click handler, blank text and a hidden unit,
        // undoing any earlier binding.
        if (null == entity){
            Drawable drawable =  ResUtils.getDrawable(R.drawable.icon_avatar_default);
            headView.setImageDrawable(drawable);
            headView.setOnClickListener(null);
            name.setText("");
            num.setText("");
            unit.setVisibility(GONE);
        }else{
            // 头像 url
            String url = CommonUtils.getMiddleImageUrl(entity.getUid());
            // The image URL is built from the uid, not read from the entity.
            ImageLoaderHelper.getInstance().displayCircle(getContext(),headView,url,R.drawable.icon_avatar_default);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (square){
                        EventUtils.onUserListHomeClick(getContext());
                    }
                    // Needs an Activity context; the cast fails otherwise.
                    IntentUtils.openPersonalHomepage((Activity)getContext(), entity.getUid());
                }
            });
            name.setText(entity.getUserName());
            num.setText(entity.getCount());
            unit.setVisibility(VISIBLE);
            // Exactly "popularity" gives the people unit; any other type gives the times unit.
            unit.setText(type.equals("popularity") ? ResUtils.getString(R.string.txt_unit_people) : ResUtils.getString(R.string.txt_unit_times));
        }
    }
}
