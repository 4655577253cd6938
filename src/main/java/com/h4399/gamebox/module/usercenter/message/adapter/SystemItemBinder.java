/*
 * Renders one system notification row in a recycler list. Each bind picks a variant from the
 * entity's action string and fills in the time, a message text, an optional quoted reply or
 * thumbnail, and the delete label. Screenshot removals show the image. Medal awards show their own
 * text and open the medal page on tap. Every other action maps to a fixed message, with the entity
 * content shown as the quoted text. The nested holder looks up the row's views once per inflated
 * layout, so binding only sets values.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.message.SystemEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * 系统消息 Item
 */
public class SystemItemBinder extends BaseItemViewBinder<SystemEntity, SystemItemBinder.ViewHolder> {

  /**
   * Keys compared against SystemEntity.action; because they are compile-time constants, the later
   * ones can serve as switch case labels.
   */
  protected static final String actionDelScreenshot = "del_screenshot";//删除截图
  protected static final String actionGetMedal = "get_medal";//获得勋章
  protected static final String actionDelComment = "del_comment";//删除评论
  protected static final String actionDelAlbum = "del_album";//删除相册
  protected static final String actionDelMsg = "del_msg";//删除留言
  protected static final String actionDelGameRemark = "del_game_remark";//删除游戏备注
  protected static final String actionEditAlbum = "edit_album";//编辑相册

  public SystemItemBinder(Context context) {
    super(context);
  }

  /**
   * Click target for medal rows; the clicked view is ignored, and the medal page opens from the
   * binder's context.
   */
  private void openUserCenter(View view) {
    RouterHelper.UserCenter.openMedal(context);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SystemEntity data) {
    holder.timeText.setText(data.time);
    if (actionDelScreenshot.equals(data.action)) {
      holder.itemView.setOnClickListener(null);
      holder.contentText.setText(R.string.message_system_screenshot);
      holder.replyText.setVisibility(View.GONE);
      holder.image.setVisibility(View.VISIBLE);
      ImageUtils.loadSquarePlaceholderImage(holder.image, data.content);
      holder.deleteText.setVisibility(View.VISIBLE);
    } else if (actionGetMedal.equals(data.action)) {
      holder.contentText.setText(data.content);
      holder.replyText.setVisibility(View.GONE);
      holder.image.setVisibility(View.GONE);
      // INVISIBLE rather than GONE hides the delete label but keeps its space in the layout.
      holder.deleteText.setVisibility(View.INVISIBLE);
      holder.itemView.setOnClickListener(this::openUserCenter);
    } else {
      holder.itemView.setOnClickListener(null);
      int contentRes;
      // Unlisted actions fall to the generic deletion text; e.g. "del_msg" selects
      // message_system_msg, while an unknown key selects message_system_del.
      switch (data.action) {
        case actionDelComment:
          contentRes = R.string.message_system_comment;
          break;
        case actionEditAlbum:
          contentRes = R.string.message_system_edit_album;
          break;
        case actionDelAlbum:
          contentRes = R.string.message_system_del_album;
          break;
        case actionDelGameRemark:
          contentRes = R.string.message_system_game_remark;
          break;
        case actionDelMsg:
          contentRes = R.string.message_system_msg;
          break;
        default:
          contentRes = R.string.message_system_del;
          break;
      }
      holder.contentText.setText(contentRes);
      holder.replyText.setVisibility(View.VISIBLE);
      holder.replyText.setText(data.content);
      holder.image.setVisibility(View.GONE);
      holder.deleteText.setVisibility(View.VISIBLE);
    }
  }

  @NonNull
  @Override
  protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (inflater == null || parent == null) {
      return null;
    }
    return new ViewHolder(inflater.inflate(R.layout.list_item_message_system, parent, false));
  }

  static class ViewHolder extends SimpleViewHolder {

    TextView contentText;
    EmojiTextView replyText;
    ImageView image;
    TextView deleteText;
    TextView timeText;

    public ViewHolder(View itemView) {
      super(itemView);
      contentText = itemView.findViewById(R.id.tv_content);
      replyText = itemView.findViewById(R.id.tv_reply);
      image = itemView.findViewById(R.id.iv_image);
      deleteText = itemView.findViewById(R.id.tv_del);
      timeText = itemView.findViewById(R.id.tv_time);
    }
  }
}
