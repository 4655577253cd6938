/*
 * Builds item decorations whose getDecoration picks, from the position and an item count fixed
 * when the factory runs, which sides get a line of width 1 and what color it has. The four-column
 * version shifts its row mapping after positions 3 and 6 and uses the two public helpers for the
 * right-hand line.
 */
package com.h4399.gamebox.module.category.utils;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.recyclerview.decorations.UniversalItemDecoration;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 分类模块工具类
 *
 */
public class CategoryUtils {

  /**
   * 创建四列标签用的分割线
   */
  public static UniversalItemDecoration createFourColumnDecoration(final int itemCount) {
    UniversalItemDecoration decoration =
        new UniversalItemDecoration() {
          @Override
          public Decoration getDecoration(int position) {
            ColorDecoration decoration = new ColorDecoration();
            // The right line is skipped only for positions that are not multiples of 4 yet count
            // as special row starts, such as 3, 6, 10 and 14.
            if (isRowEnd(4, position)) {
              decoration.right = 1;
            } else if (!isSpecialRowStart(4, position)) {
              decoration.right = 1;
            }
            int columnCount = 4;
            // The division is in floating point before ceil, so 10 items give 11 / 4.0 -> 3.
            int totalRowNum = (int) Math.ceil((itemCount + 1) / (double) columnCount);
            int rowNum;
            // Positions map to rows this way: 0 to row 0, 1–3 to 1, 4–6 to 2, 7–10 to 3 and 11 to
            // 4.
            if (position < 4) {
              rowNum = (int) Math.ceil(position / 4.0);
            } else if (position < 7) {
              rowNum = (int) Math.ceil((position + 1) / 4.0);
            } else {
              rowNum = (int) Math.ceil((position + 2) / 4.0);
            }
            // With two rows or fewer, position 0 gets no bottom line: 5 items give 2 rows, so only
            // positions 1–3 get one.
            if (rowNum < totalRowNum && (totalRowNum > 2 || position > 0)) {
              decoration.bottom = 1;
            }
            decoration.color = ResHelper.getColor(R.color.line_gray);
            return decoration;
          }
        };
    return decoration;
  }

  public static boolean isRowEnd(int columnCount, int position) {
    return position % columnCount == 0;
  }

  /**
   * Up to 7, positions 0, 3 and 6 qualify; beyond that, with 4 columns, so do 10, 14, 18 and so
   * on.
   */
  public static boolean isSpecialRowStart(int columnCount, int position) {
    if (position <= 7) {
      return position % 3 == 0;
    } else {
      return (position - 7) % columnCount == columnCount - 1;
    }
  }

  public static UniversalItemDecoration createThreeColumnDecoration(final int itemCount) {
    UniversalItemDecoration decoration =
        new UniversalItemDecoration() {
          @Override
          public Decoration getDecoration(int position) {
            ColorDecoration decoration = new ColorDecoration();
            decoration.left = 1;
            // 7 items give 3 rows, so positions 0–5 get a bottom line and 6 does not.
            int totalRowNum = (int) Math.ceil(itemCount / 3.0);
            int rowNum = (int) Math.ceil((position + 1) / 3.0);
            if (rowNum < totalRowNum) {
              decoration.bottom = 1;
            }
            decoration.color = ResHelper.getColor(R.color.color_default_divider);
            return decoration;
          }
        };
    return decoration;
  }
}
