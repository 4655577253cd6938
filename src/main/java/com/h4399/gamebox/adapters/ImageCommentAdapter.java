/*
 * Binds user comments of two kinds. A comment whose type is "img" shows a picture and a share
 * label; any other type shows a star rating and emoji text. Every row also gets the author's
 * avatar, device, time and like count, and a nested list of replies. Each comment that has replies
 * gets a fresh GameReplyAdapter and a footer built by setupReplyExpand. Whether a comment is
 * expanded is stored by comment id in expandedStates, so the state survives row reuse and
 * notifyDataSetChanged. onEvent adds a new reply to the front of the matching comment and
 * refreshes. Image, like and reply clicks are passed to the ImageListener. The fields replyFooter,
 * expandMoreText, replyAdapter and replyList are overwritten on every bind, so they belong to the
 * row bound last.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.events.ReplyEvent;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.provider.storage.CommentLikeStorage;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageCommentAdapter extends SimpleBaseAdapter<CommentInfo>{
	/**
	 * Possible comment type values; getItemView compares against the literal "img", which equals
	 * TYPE_IMG.
	 */
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_IMG = "img";

	public static final String TYPE_ID = "id";
	public static final String TYPE_GAME_ID = "gameid";

	/**
	 * "展开更多"的footer
	 */
	private View replyFooter;
	/**
	 * 回复Adapter
	 */
	private GameReplyAdapter replyAdapter;
	private ImageListener listener;
	/**
	 * Expansion state per comment id. A comment seen for the first time is set to false
	 * (collapsed).
	 */
	private Map<String, Boolean> expandedStates = new LinkedHashMap<>();

	/**
	 * 展开更多
	 */
	private TextView expandMoreText;
	/**
	 * Overwritten on each bind; onEvent uses whatever list was bound last, so getItemView must
	 * have run at least once before onEvent.
	 */
	private LinearListView replyList;
	private String replyUserName;
	private String replyCommentId;
	private String replyContent;

	/**
	 * Compared with "time" only for comments whose top value is 1. It must be non-null whenever
	 * such a comment is bound.
	 */
	private String sortType;

	public ImageCommentAdapter(Context context, String sortType, ImageListener listener) {
		super(context, null);
		this.listener = listener;
		this.sortType = sortType;
	}

	@Override
	public int getLayoutId() {
		return R.layout.list_item_image_comment;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

		final CommentInfo comment = getItem(position);
		final GBUserAvatarView userAvatar = (GBUserAvatarView) holder.findView(R.id.iv_image_comment_avatar);
		TextView timeView = (TextView) holder.findView(R.id.tv_comment_time);
		ImageView imgContentView = (ImageView) holder.findView(R.id.iv_img);
		TextView goodNumView = (TextView) holder.findView(R.id.tv_good_num);
		ImageView replyImg = (ImageView) holder.findView(R.id.iv_reply);
		TextView deviceInfo = (TextView) holder.findView(R.id.tv_device);
		replyList = (LinearListView) holder.findView(R.id.lv_comment_reply);
		RatingBar star = (RatingBar) holder.findView(R.id.rb_comment_star_small);
		EmojiconTextView commentContent = (EmojiconTextView) holder.findView(R.id.tv_comment_content);
		TextView contentFailView = (TextView) holder.findView(R.id.tv_check_msg);
		ImageView goodIcon = (ImageView) holder.findView(R.id.iv_coment_good);
		GBMedalTitle userNameView = (GBMedalTitle) holder.findView(R.id.tv_medal);
		TextView shareImg = (TextView) holder.findView(R.id.tv_share_img);

		// The pinned icon appears only for top comments when the list is sorted by time; every
		// other case hides it, which also clears it on reused rows.
		if (comment.getTop() == 1 && sortType.equals("time")) {
			goodIcon.setVisibility(View.VISIBLE);
		} else {
			goodIcon.setVisibility(View.GONE);
		}

		// getType() must be non-null here, or equals throws.
		if(comment.getType().equals("img")) {
			imgContentView.setVisibility(View.VISIBLE);
			shareImg.setVisibility(View.VISIBLE);
			star.setVisibility(View.GONE);
			commentContent.setVisibility(View.GONE);
			contentFailView.setText(context.getString(R.string.txt_image_comment_check));
			// When isChecked() is true, the picture is decoded from the local file path in
			// getImg(). Otherwise it is loaded, with rounded corners, from the source held in
			// getContent().
			if (comment.isChecked()) {
				imgContentView.setImageBitmap(BitmapFactory.decodeFile(comment.getImg()));
			} else {
				ImageLoaderHelper.getInstance().getUilLoader().displayRounded(context, imgContentView, comment.getContent(), R.drawable.bg_dress_image_default);
			}

			// The click goes to the listener only for comments that are not checked. For checked
			// comments the listener is cleared, so a reused view never fires for an earlier
			// comment.
			if(!comment.isChecked()) {
				imgContentView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onImageClick(comment);
						}
					}
				});
			} else {
				imgContentView.setOnClickListener(null);
			}
		} else {
			imgContentView.setVisibility(View.GONE);
			shareImg.setVisibility(View.GONE);
			star.setVisibility(View.VISIBLE);
			commentContent.setVisibility(View.VISIBLE);
			contentFailView.setText(context.getString(R.string.txt_comment_check));
			// getStar() is parsed as an int, so a non-numeric value throws NumberFormatException.
			// A value of 0 hides the rating bar.
			if(Integer.parseInt(comment.getStar()) == 0) {
				star.setVisibility(View.GONE);
			}else {
				star.setVisibility(View.VISIBLE);
				star.setRating(Integer.parseInt(comment.getStar()));
			}
			commentContent.setText(comment.getContent());
		}

		userNameView.setUserNameAndMedalTitle(comment.getUserName(), comment.getMedal());

		// A null or empty user name gets a blank avatar that cannot be clicked. Only named users
		// link to their homepage.
		if(comment.getUserName() == null || "".equals(comment.getUserName())) {
			userAvatar.setUser(null, null);
			userAvatar.setClickable(false);
			userAvatar.setFocusable(false);
		} else {
			userAvatar.setUser(comment.getUid(), comment.getAvatarDress());
			userAvatar.setClickable(true);
			userAvatar.setFocusable(true);

			//点击跳转到个人页面
			userAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.openPersonalHomepage((Activity) context, comment.getUid());
				}
			});
		}

		deviceInfo.setText(ResUtils.getString(R.string.comment_useragent_from) + comment.getDevice());
		timeView.setText(comment.getTime());
		// A missing or malformed like count falls back to 0 before formatWanCount formats it.
		goodNumView.setText(DataUtils.formatWanCount(StringUtils.parseIntOrDefault(comment.getGood(), 0)));
		// 判断该用户是否喜欢/赞该评论
		if (CommentLikeStorage.isLiked(comment.getParentId(), comment.getId())) {
			goodNumView.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_image_comment_good), null, null, null);
		} else {
			goodNumView.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_image_comment_bad), null, null, null);
		}

		// Defaults a comment to collapsed the first time it is bound, so the get on the next line
		// never unboxes null.
		if(!expandedStates.containsKey(comment.getId())) {
			expandedStates.put(comment.getId(), false);
		}
		final boolean expanded = expandedStates.get(comment.getId());

		if(comment.getReplies() != null && !comment.getReplies().isEmpty()) {
			replyList.setVisibility(View.VISIBLE);
			// A new reply adapter is created on every bind and shared through the field with the
			// footer's click handler.
			replyAdapter = new GameReplyAdapter(context);
			// This must run before setFooterView, because it creates the replyFooter and
			// expandMoreText that the next lines use.
			setupReplyExpand(expanded, comment);

			replyList.setFooterView(replyFooter);
			replyList.setAdapter(replyAdapter);

			// Up to 3 replies are shown in full with no footer. With 5 replies, the collapsed view
			// shows replies 0 to 2 plus a "more" footer, and the expanded view shows all 5 plus a
			// "back" footer.
			if (comment.getReplies().size() <= 3) {
				replyFooter.setVisibility(View.GONE);
				replyAdapter.setComments(comment.getReplies());
			} else {
				replyFooter.setVisibility(View.VISIBLE);
				if (expanded) {
					expandMoreText.setText(ResUtils.getString(R.string.comment_reply_back));
					replyAdapter.setComments(comment.getReplies());
				} else {
					expandMoreText.setText(ResUtils.getString(R.string.comment_reply_more));
					replyAdapter.setComments(comment.getReplies().subList(0, 3));
				}
			}
		} else {
			replyList.setVisibility(View.GONE);
		}

		// Checked comments show the review message, and their reply and like controls are made
		// unclickable.
		if (comment.isChecked()) {
			contentFailView.setVisibility(View.VISIBLE);
			// 未过审评论不能回复或点赞
			replyImg.setClickable(false);
			goodNumView.setClickable(false);
		} else {
			contentFailView.setVisibility(View.GONE);
			replyImg.setClickable(true);
			goodNumView.setClickable(true);
			goodNumView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ignores rapid repeat taps. It checks the liked state again at click time,
					// because storage may have changed since the row was bound. A second like only
					// shows a toast.
					if (!CommonUtils.isRapidClick() && listener != null) {
						if(!CommentLikeStorage.isLiked(comment.getParentId(), comment.getId())) {
							listener.onLikeClick(comment);
						} else {
							ToastUtils.showShortMessage("只能点赞一次哦~");
						}
					}
				}
			});

			replyImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null) {
						listener.onReplyClick(comment);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * The event's msg becomes the text of the new reply and its user name becomes the reply's
	 * author. If the event's user name is null, the author from the previous event is reused.
	 */
	public void onEvent(ReplyEvent event) {
		replyUserName = event.getMsg();
		replyCommentId = event.getCid();
		if(event.getUserName() != null)
			replyContent = event.getUserName();

		// 新回复
		CommentInfo newComment = new CommentInfo();
		// Every comment whose id equals the event's cid gets the same new reply instance. A
		// comment with a null id throws here.
		for(int i = 0; i < items.size(); i++) {
			CommentInfo comm = items.get(i);
			if (comm.getId().equals(replyCommentId)) {
				newComment.setContent(replyUserName);
				newComment.setUserName(replyContent);
				newComment.setExpanded(false);
				if (comm.getReplies() == null) {
					comm.setReplies(new ArrayList<CommentInfo>());
				}

				// The reply is inserted at index 0, so it shows even when the reply list is
				// collapsed to 3 items. A missing reply list is created first.
				comm.getReplies().add(0, newComment);
			}
		}

		replyList.setVisibility(View.VISIBLE);
		notifyDataSetChanged();
	}

	/**
	 * Builds a fresh footer each time it is called. The expanded flag is fixed at bind time; a
	 * click flips the stored state and calls notifyDataSetChanged, so the next getItemView reads
	 * the new value. A collapse click takes subList(0, 3), which assumes more than 3 replies; that
	 * holds because the footer is visible only in that case.
	 */
	private void setupReplyExpand(final boolean expanded, final CommentInfo comment) {
		replyFooter = LayoutInflater.from(context).inflate(R.layout.game_reply_footer, null);
		expandMoreText = ButterKnife.findById(replyFooter, R.id.tv_expand_more);
		expandMoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!expanded) {
					expandMoreText.setText(ResUtils.getString(R.string.comment_reply_back));
					replyAdapter.setComments(comment.getReplies());
					expandedStates.put(comment.getId(), true);
				}else {
					expandMoreText.setText(ResUtils.getString(R.string.comment_reply_more));
					replyAdapter.setComments(comment.getReplies().subList(0, 3));
					expandedStates.put(comment.getId(), false);
				}
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Callbacks for user actions on a comment row. Like and reply clicks are forwarded only for
	 * comments that are not checked, and image clicks only for "img" comments that are not
	 * checked.
	 */
	public interface ImageListener {
		void onReplyClick(CommentInfo comment);

		void onLikeClick(CommentInfo comment);

		void onImageClick(CommentInfo comment);
	}
}
