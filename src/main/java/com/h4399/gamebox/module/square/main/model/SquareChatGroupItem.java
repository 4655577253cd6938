/*
 * Builds a module entry titled from the chat group string resource, holding the given raw list,
 * with title and more both on.
 */
package com.h4399.gamebox.module.square.main.model;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

public class SquareChatGroupItem extends ModuleEntity {
    public SquareChatGroupItem(List list) {
        title = ResHelper.getString(R.string.square_chat_group);
        this.list = list;
        this.showTitle = 1;
        this.showMore = 1;
    }
}
