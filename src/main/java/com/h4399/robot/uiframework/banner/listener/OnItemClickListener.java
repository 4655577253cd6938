/*
 * Callback receiving a clicked page's real index in the adapter's item list.
 */
package com.h4399.robot.uiframework.banner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
