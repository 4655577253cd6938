/*
 * Shows game icon labels in two ways. applyIconLabel maps the first label text to a fixed badge
 * drawable on an ImageView. applyLabel and applyLabelWithSize draw a text label on a
 * LabelImageView, using the text and two colours carried in the game's iconLabel list. Both hide
 * the label when there is nothing to show.
 */
package com.h4399.gamebox.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.label.LabelImageView;

import java.util.List;

public class GameIconLabelUtils {

    /**
     * These texts are matched exactly against the first label in applyIconLabel, and each selects
     * its own drawable.
     */
    private static final String LABEL_NEW = "NEW";
    private static final String LABEL_HOT = "HOT";
    private static final String LABEL_NEW_SERVER = "新服";
    private static final String LABEL_DEBUT = "首发";
    private static final String LABEL_ACTIVITY = "活动";
    private static final String LABEL_DELETE_BETA = "删档";
    private static final String LABEL_NO_DELETE = "不删档";

    /**
     * Makes the view visible before setting the image, since a previous applyIconLabel call may
     * have left it INVISIBLE.
     */
    public static void setLabelImage(ImageView imageView, int resId) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(ResHelper.getDrawable(resId));
    }

    /**
     * @param iconLabel      标签文字，若为空，不显示该标签
     * @param topGameVisual 为true时不显示标签
     * @param imageView      显示标签控件
     */
    public static void applyIconLabel(List<String> iconLabel, boolean topGameVisual, ImageView imageView) {
        if (iconLabel == null || iconLabel.size() <= 0 || topGameVisual) {
            // INVISIBLE keeps the view's layout space, so surrounding views do not shift.
            imageView.setVisibility(View.INVISIBLE);
        } else {
            // Only the first entry is read, and text matching no case leaves the view's visibility
            // and image as they were. A null first entry throws NullPointerException from the
            // string switch.
            switch (iconLabel.get(0)) {
                case LABEL_ACTIVITY:
                    setLabelImage(imageView, R.drawable.ic_label_img_activity);
                    break;
                case LABEL_DELETE_BETA:
                    setLabelImage(imageView, R.drawable.ic_label_img_delete);
                    break;
                case LABEL_DEBUT:
                    setLabelImage(imageView, R.drawable.ic_label_img_starting);
                    break;
                case LABEL_HOT:
                    setLabelImage(imageView, R.drawable.ic_label_img_hot);
                    break;
                case LABEL_NEW:
                    setLabelImage(imageView, R.drawable.ic_label_img_new);
                    break;
                case LABEL_NO_DELETE:
                    setLabelImage(imageView, R.drawable.ic_label_img_not_delete);
                    break;
                case LABEL_NEW_SERVER:
                    setLabelImage(imageView, R.drawable.ic_label_img_new_service);
                    break;
            }
        }
    }


    /**
     * 应用符号形式
     * data中获取标签样式
     */
    public static void applyLabel(LabelImageView labelImageView, GameInfoEntity gameInfo) {
        // Default spacing is 20 and text size is 11 sp.
        applyLabelWithSize(labelImageView, gameInfo, 20, 11);
    }

    public static void applyLabelWithSize(LabelImageView labelImageView, GameInfoEntity gameInfo,
                                          int textSpace, int textSize) {
        if (gameInfo != null && gameInfo.hasIconLabel()) {
            labelImageView.setLabelVisual(true);
            // Indexes 0, 1 and 2 hold the label text, background colour and stroke colour, in that
            // order.
            String labelText = gameInfo.iconLabel.get(0);
            String labelBgColor = gameInfo.iconLabel.get(1);
            String labelCircleColor = gameInfo.iconLabel.get(2);
            labelImageView.setLabelText(labelText);
            labelImageView.setLabelDistance(textSpace);
            // The size is given in sp and converted to pixels for the view.
            labelImageView.setLabelTextSize(ScreenUtils.sp2px(labelImageView.getContext(), textSize));
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // on an unknown colour string.
            labelImageView.setLabelBackgroundColor(Color.parseColor(labelBgColor));
            labelImageView.setStrokeColor(Color.parseColor(labelCircleColor));
        } else {
            labelImageView.setLabelVisual(false);
        }
    }
}
