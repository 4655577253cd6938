/*
 * Abstract scroll listener that turns each RecyclerView scroll event into an estimated vertical
 * distance and passes it to onVerticalScrolled; subclasses supply only that method.
 */
package com.h4399.gamebox.utils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.robot.uiframework.recyclerview.manager.OffsetLinearLayoutManager;

public abstract class OnVerticalScrollDistanceListener extends RecyclerView.OnScrollListener {

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // Checked first, so this branch wins for any manager that would also pass the
    // LinearLayoutManager check.
    if (layoutManager instanceof OffsetLinearLayoutManager) {
      OffsetLinearLayoutManager manager = ((OffsetLinearLayoutManager) recyclerView.getLayoutManager());
      int height = manager.computeOffset(manager.findFirstVisibleItemPosition()) * 2;
      onVerticalScrolled(height);
    } else if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
      int firstVisibleItem = manager.findFirstVisibleItemPosition();
      int top;
      int bottom;
      View firstVisibleItemView = manager.findViewByPosition(firstVisibleItem);
      // No callback fires while the first visible view has not been laid out.
      if (firstVisibleItemView != null) {
        // 以首个可见项的高度估算滚动距离
        int height = firstVisibleItemView.getHeight();
        bottom = firstVisibleItem * height;
        top = firstVisibleItemView.getTop();
        // Assumes every item has the first visible item's height. At position 3 with height 100
        // and top -40, the distance is 300 - (-40 - 50) = 390. At rest on item 0 with top 0, it
        // reports 50, not 0.
        bottom -= (top - height / 2);
        onVerticalScrolled(bottom);
      }
    } else {
      // Other layout managers get no distance callback.
      super.onScrolled(recyclerView, dx, dy);
    }
  }

  /**
   * 接口方法，若是需要使用滚动距离信息，可实现的方法
   */
  public abstract void onVerticalScrolled(int distance);
}
