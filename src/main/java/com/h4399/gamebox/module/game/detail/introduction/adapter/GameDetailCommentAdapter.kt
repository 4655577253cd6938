/*
 * Binds one game-detail comment row: avatar and dress, name with medals and honor, a featured
 * mark, star rating, like icon and count, reply and report buttons, trimmed content, device, time
 * and location. Like, reply, report and "show more" taps first pass
 * PrivacyManager.checkPrivacyLimit. After that, they call the CommentListener held in listener, or
 * for "show more" open the comment detail. A plain row tap opens the same detail without that
 * check. The reply list widget is hidden on every bind, and bindReplyList holds the logic for
 * filling it with up to three replies.
 */
package com.h4399.gamebox.module.game.detail.introduction.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.app.storage.CommentStorage
import com.h4399.gamebox.data.entity.comment.CommentEntity
import com.h4399.gamebox.module.comment.adapter.CommentReplyAdapter
import com.h4399.gamebox.module.comment.listener.CommentListener
import com.h4399.gamebox.module.privacy.PrivacyManager
import com.h4399.gamebox.ui.widget.H5CommentView
import com.h4399.gamebox.ui.widget.H5MedalTitleItem
import com.h4399.gamebox.ui.widget.H5UserAvatarView
import com.h4399.gamebox.utils.H5ViewClickUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder
import com.h4399.robot.uiframework.util.ResHelper
import com.h4399.robot.uiframework.widget.LinearListView

class GameDetailCommentAdapter(context: Context, data: MutableList<CommentEntity>?) : SimpleRecyclerAdapter<CommentEntity>(context, data) {
    override fun getLayoutRes(): Int = R.layout.comment_list_item_text_content

    /**
     * item is dereferenced with !!, so a null item throws NullPointerException before any view is
     * set.
     */
    override fun bindItem(holder: SimpleViewHolder, item: CommentEntity?) {
        // 评论者的头像控件
        val ivHead: H5UserAvatarView = holder.findView(R.id.widget_game_comment_head)
        // 这个控件实际是用户名和勋章一起
        val mnMedalTitle: H5MedalTitleItem = holder.findView(R.id.widget_medal_title)
        // 评论者的星星
        val rbCommentStarSmall = holder.findView<RatingBar>(R.id.rb_comment_star_small)
        // 是否精选评论
        val ivCommentGood = holder.findView<ImageView>(R.id.iv_comment_good)
        // 赞
        val llCommentPraise = holder.findView<LinearLayout>(R.id.ll_praise)
        val ivPraiseGood = holder.findView<ImageView>(R.id.iv_praise)
        val tvPraiseNum = holder.findView<TextView>(R.id.tv_praise_num)
        // 回复
        val ivCommentReply = holder.findView<ImageView>(R.id.iv_comment_reply)
        val tvCommentReport = holder.findView<Button>(R.id.btn_comment_report)
        // 评论内容
        val widgetContent: H5CommentView = holder.findView(R.id.widget_comment_content)
        // 审核中
        val tvCheckMsg = holder.findView<TextView>(R.id.tv_check_msg)
        // 评论者的代理
        val tvUserAgent = holder.findView<TextView>(R.id.tv_comment_user_agent)
        // 评论时间
        val tvCommentTime = holder.findView<TextView>(R.id.tv_comment_time)
        // 评论者的地址
        val tvCommentLoaction = holder.findView<TextView>(R.id.tv_comment_location)
        // 展示前三条回复
        val widgetCommentReply = holder.findView<LinearListView>(R.id.widget_comment_reply)

        // user_info
        ivHead.setUserAndDress(item!!.userid, item.avatarDress)
        mnMedalTitle.setTitles(item.userName, item.medal)
        mnMedalTitle.setHonorTitle(item.honor)
        mnMedalTitle.setUserId(item.userid)

        // 如果是无效的UID，取消点击事件
        if (H5UserManager.getInstance().isInvalidUid(item.userid)) {
            ivHead.isEnabled = false
            mnMedalTitle.isEnabled = false
            ivHead.setOnClickListener(null)
            mnMedalTitle.setOnClickListener(null)
        } else {
            ivHead.isEnabled = true
            mnMedalTitle.isEnabled = true
            H5ViewClickUtils.bindUserCenterClick(ivHead, item.userid)
            H5ViewClickUtils.bindUserCenterClick(mnMedalTitle, item.userid)
        }

        // data
        ivCommentGood.visibility = if (item.top == 1) View.VISIBLE else View.GONE
        val star = item.star.toInt()
        // A star value of 0 hides the rating bar entirely. For example, 4 shows the bar with
        // rating 4.0.
        if (star == 0) {
            rbCommentStarSmall.visibility = View.GONE
        } else {
            rbCommentStarSmall.visibility = View.VISIBLE
            rbCommentStarSmall.rating = star.toFloat()
        }
        // The liked flag is read from CommentStorage by functionId and commentId at bind time. The
        // click handler below uses this captured value, so it reflects storage as of the last
        // bind.
        val hasLike = CommentStorage.getInstance().hasLiked(item.functionId, item.commentId)
        if (hasLike) {
            ivPraiseGood.setImageResource(R.drawable.icon_comment_praise_good)
        } else {
            ivPraiseGood.setImageResource(R.drawable.icon_comment_praise_default)
        }
        tvPraiseNum.text = item.goodCount
        // Taps are ignored while the comment is in the checked state, and this happens before the
        // privacy check runs. A first like goes to the listener, and a repeat only shows the
        // once-only toast. A null listener makes the first like do nothing.
        llCommentPraise.setOnClickListener { v: View? ->
            if (item.isCheck) {
                return@setOnClickListener
            }
            if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) return@setOnClickListener
            if (!hasLike) {
                if (listener != null) {
                    listener!!.onCommentLike(item)
                }
            } else {
                ToastUtils.show(R.string.txt_praise_only_once)
            }
        }

        // These visibility and clickability values are restored on every bind. The check message
        // therefore stays hidden, and the like, reply and report controls stay shown whatever an
        // earlier binding set.
        tvCheckMsg.visibility = View.GONE
        ivCommentReply.isClickable = true
        ivCommentReply.isFocusable = true
        ivPraiseGood.visibility = View.VISIBLE
        tvPraiseNum.visibility = View.VISIBLE
        ivCommentReply.visibility = View.VISIBLE
        tvCommentReport.visibility = View.VISIBLE

        tvCommentReport.isClickable = true
        tvCommentReport.isFocusable = true
        // Reply and report follow the same order: the privacy gate first, then the listener if one
        // is set.
        ivCommentReply.setOnClickListener { v: View? ->
            if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) return@setOnClickListener
            if (listener != null) {
                listener!!.onCommentReply(item)
            }
        }

        tvCommentReport.setOnClickListener { v: View? ->
            if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) return@setOnClickListener
            if (listener != null) {
                listener!!.onCommentReport(item)
            }
        }

        // 评论文本内容
        var content: CharSequence = item.content
        // The loop trims leading and trailing characters whose code is 32 or less. k walks forward
        // to the first other character, then j walks back from the end. For example, "  hi\n"
        // gives k = 2 and j = 3, so subSequence(2, 4) is "hi". An all-blank or empty string ends
        // with k past j and yields "".
        var isContent = false
        var j = content.length - 1
        var k = 0
        while (k <= j) {
            // Until the first content character is found, the test looks at content[k]; after
            // that, it looks at content[j].
            var charAt = if (content[if (!isContent) k else j].code <= 32) true else false
            if (!isContent) {
                if (charAt == false) {
                    isContent = true
                } else {
                    k++
                }
            } else {
                if (charAt == false) {
                    break
                } else {
                    j--
                }
            }
        }
        content = content.subSequence(k, j + 1).toString()
        widgetContent.setText(content.toString(), false)
        // Show-more is gated by the privacy check, whereas the row click set further down opens
        // the same detail without it.
        widgetContent.setShowMoreListener {
            if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) return@setShowMoreListener
            RouterHelper.Comment.openCommentDetail(item.functionId, item.commentId, item.type)
        }

        // 评论者的代理
        tvUserAgent.text = ResHelper.getString(R.string.txt_user_agent_from) + item.device
        // 评论时间
        tvCommentTime.text = item.time
        // 评论者的地址
        if (!TextUtils.isEmpty(item.location)) {
            tvCommentLoaction.text = item.location
            tvCommentLoaction.visibility = View.VISIBLE
        } else {
            tvCommentLoaction.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { v: View? -> RouterHelper.Comment.openCommentDetail(item.functionId, item.commentId, item.type) }
        widgetCommentReply.visibility = View.GONE
    }

    /**
     * Shows at most the first three replies and makes the footer visible only when there are more.
     * For example, five replies show subList(0, 3) plus the footer, while a null or empty list
     * hides the whole widget. Each call inflates a new footer and sets a new CommentReplyAdapter.
     */
    private fun bindReplyList(item: CommentEntity, replyListView: LinearListView) {
        // 展示前三条回复，超过三条时显示底部View
        replyListView.setOrientation(LinearLayout.VERTICAL)
        val replyList = item.replyList
        if (replyList == null || replyList.size <= 0) {
            replyListView.visibility = View.GONE
        } else {
            replyListView.visibility = View.VISIBLE
            val footView = LayoutInflater.from(context).inflate(R.layout.comment_list_item_reply_footer, null)
            replyListView.setFooterView(footView)
            val adapter = CommentReplyAdapter(replyListView.context)
            replyListView.setAdapter(adapter)
            if (item.replyList.size <= 3) {
                footView.visibility = View.GONE
                adapter.setItems(item.replyList)
            } else {
                footView.visibility = View.VISIBLE
                adapter.setItems(item.replyList.subList(0, 3))
            }
        }
    }

    /**
     * Set by whoever owns the adapter. While it is null, like, reply and report taps do nothing
     * after their checks.
     */
    var listener: CommentListener? = null
}
