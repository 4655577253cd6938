/*
 * Shows a game's comments in a list, one row per CommentInfo, with the author's avatar and medal
 * title, HTML content, device, time, star rating, a check notice and up to three replies that can
 * be expanded to all. getView draws rows through a ViewHolder stored in each row's tag, and builds
 * a fresh GameReplyAdapter and footer on every bind. Expansion is remembered per comment id in
 * expandStates, so footer clicks and refreshes redraw rows consistently. onEvent puts a newly
 * posted reply at the head of its comment's replies and refreshes. Taps on a row's reply area go
 * to the GameCommentListener.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.events.ReplyEvent;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBUserAvatarView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameCommentAdapter extends BaseAdapter {

    public static final String TAG = GameCommentAdapter.class.getSimpleName();

    private final LayoutInflater inflater;
    /**
     * replaceComments and appendComments copy the caller's elements into this list. Later changes
     * to the caller's list do not show until one of them is called again.
     */
    private ArrayList<CommentInfo> comments = new ArrayList<CommentInfo>();

    /**
     * Holds the row bound most recently in getView; onEvent and the footer click handler read this
     * field, not a per-row reference.
     */
    private ViewHolder currentHolder = null;

    /**
     * Like footerView and footerText, this is replaced on every bind of a row that has replies, so
     * it refers to the last such row drawn.
     */
    private GameReplyAdapter replyAdapter;

    private String replyContent;
    private String replyCommentId;
    private String replyNickname;

    private View footerView;
    private TextView footerText;
    /**
     * Keyed by comment id, with false meaning collapsed. Entries are added on first bind and never
     * removed, so a comment keeps its state across recycling, refreshes and replaceComments while
     * its id is unchanged.
     */
    private Map<String, Boolean> expandStates = new LinkedHashMap<>();

    private Context context;
    private String sourceActivity;

    public static final String COMMENT_ACTIVITY_NAME = "ui.GamePlayCommentActivity";//评论页

    public static final String GAME_ID_KEY = "gameid";
    public static final String COMMENT_ID_KEY = "id";
    private GameCommentListener listener;

    public interface GameCommentListener {
        void onReplyClicked(CommentInfo commentInfo);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    /**
     * Clears before adding, so an empty list leaves the adapter empty; a null list makes addAll
     * throw.
     */
    public void replaceComments(List<CommentInfo> lists) {
        comments.clear();
        comments.addAll(lists);
        notifyDataSetChanged();
    }

    public void appendComments(List<CommentInfo> lists) {
        comments.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row position, so it changes when comments are inserted ahead of a
        // row.
        return position;
    }

    public GameCommentAdapter(Context context, GameCommentListener l) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = l;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CommentInfo comment = comments.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_game_comment, parent, false);
            currentHolder = new ViewHolder(convertView);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (ViewHolder) convertView.getTag();
        }
        // Only a top value of exactly 1 shows the mGood badge; every other value hides it.
        if (comment.getTop() == 1) {
            currentHolder.mGood.setVisibility(View.VISIBLE);
        } else {
            currentHolder.mGood.setVisibility(View.GONE);
        }
        currentHolder.mMedalTitle.setUserNameAndMedalTitle(comment.getUserName(), comment.getMedal());
        // The avatar is made inert when the comment has no user name, or when the adapter was told
        // it is showing inside the comment page. Otherwise the avatar opens the author's personal
        // homepage on tap.
        if (comment.getUserName() == null || "".equals(comment.getUserName())
                || (!StringUtils.isBlank(sourceActivity) && sourceActivity.equals(COMMENT_ACTIVITY_NAME))) {
            currentHolder.mUserImg.setEnabled(false);
            currentHolder.mUserImg.setClickable(false);
            // Inside the comment page a named author's avatar is still drawn, just not clickable;
            // a null or empty name clears it with setUser(null, null).
            if (!StringUtils.isBlank(sourceActivity) && sourceActivity.equals(COMMENT_ACTIVITY_NAME) && comment.getUserName() != null && !comment.getUserName().equals("")) {
                currentHolder.mUserImg.setUser(comment.getUid(), comment.getAvatarDress());
            } else {
                currentHolder.mUserImg.setUser(null, null);
            }

        } else {

            currentHolder.mUserImg.setUser(comment.getUid(), comment.getAvatarDress());
            currentHolder.mUserImg.setEnabled(true);
            currentHolder.mUserImg.setClickable(true);
            currentHolder.mUserImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the adapter to have been built with an Activity context.
                    IntentUtils.openPersonalHomepage((Activity) context, comment.getUid());
                }
            });
        }

        // Content is trimmed and then parsed as HTML, so markup in comment text is rendered rather
        // than shown literally.
        currentHolder.mContent.setText(Html.fromHtml(comment.getContent().trim()));
        currentHolder.mUserAgent.setText(ResUtils.getString(R.string.comment_useragent_from) + comment.getDevice());
        currentHolder.mTime.setText(comment.getTime());

        // The star string must be an integer, since parseInt throws NumberFormatException for text
        // such as "3.5" or "". "0" hides the bar, and "4" shows four stars.
        int rateStar = Integer.parseInt(comment.getStar());
        if (rateStar == 0) {
            currentHolder.mRatingBar.setVisibility(View.GONE);
        } else {
            currentHolder.mRatingBar.setVisibility(View.VISIBLE);
            currentHolder.mRatingBar.setRating(rateStar);
        }
        // A checked comment shows mCheck and turns off the reply area's clickability. An unchecked
        // one gets a listener that passes this comment to the listener, if one was given.
        if (comment.isChecked()) {
            currentHolder.mCheck.setVisibility(View.VISIBLE);
            currentHolder.mReplyContainer.setClickable(false);
            currentHolder.mReplyContainer.setFocusable(false);
        } else {
            currentHolder.mCheck.setVisibility(View.GONE);
            currentHolder.mReplyContainer.setClickable(true);
            currentHolder.mReplyContainer.setFocusable(true);
            currentHolder.mReplyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReplyClicked(comment);
                    }
                }
            });
        }

        // The first sight of an id records it as collapsed, so the get below never unboxes null.
        if (!expandStates.containsKey(comment.getId())) {
            expandStates.put(comment.getId(), false);
        }
        final boolean expanded = expandStates.get(comment.getId());
        if (comment.getReplies() != null && !comment.getReplies().isEmpty()) {
            // 当评论下有回复时
            currentHolder.mReplyView.setVisibility(View.VISIBLE);
            // Must run before setFooterView and the reply setup, because it inflates the
            // footerView and footerText that the following lines use.
            setupReplyFooter(expanded, comment);
            currentHolder.mReplyView.setFooterView(footerView);
            replyAdapter = new GameReplyAdapter(context);
            currentHolder.mReplyView.setAdapter(replyAdapter);

            // With 2 replies, both show and there is no footer. With 5 replies, the collapsed row
            // shows the first 3 with the "more" text, and the expanded row shows all 5 with the
            // "back" text.
            if (comment.getReplies().size() <= 3) {
                footerView.setVisibility(View.GONE);
                replyAdapter.setComments(comment.getReplies());
            } else {
                footerView.setVisibility(View.VISIBLE);
                if (expanded) {
                    footerText.setText(ResUtils.getString(R.string.comment_reply_back));
                    replyAdapter.setComments(comment.getReplies());
                } else {
                    footerText.setText(ResUtils.getString(R.string.comment_reply_more));
                    replyAdapter.setComments(comment.getReplies().subList(0, 3));
                }

            }
        } else {
            currentHolder.mReplyView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The message and target comment id come from the event. The nickname is replaced only when
     * the event carries one, so a null name keeps the last nickname seen.
     */
    public void onEvent(ReplyEvent ev) {
        replyContent = ev.getMsg();
        replyCommentId = ev.getCid();
        if (ev.getUserName() != null) {
            replyNickname = ev.getUserName();
        }
        // One CommentInfo is made before the loop, so if several comments share the id, the same
        // reply object goes into each.
        CommentInfo newCommentInfo = new CommentInfo();
        for (int i = 0; i < comments.size(); i++) {
            CommentInfo commentInfo = comments.get(i);
            if (commentInfo.getId().equals(replyCommentId)) {
                newCommentInfo.setContent(replyContent);
                newCommentInfo.setUserName(replyNickname);
                newCommentInfo.setExpanded(false);
                if (commentInfo.getReplies() == null) {
                    commentInfo.setReplies(new ArrayList<CommentInfo>());
                }
                // Index 0 puts the newest reply first, inside the three shown while collapsed.
                commentInfo.getReplies().add(0, newCommentInfo);
            }
        }
        // Touches the holder of the last bound row; notifyDataSetChanged then redraws every
        // visible row from the updated data.
        currentHolder.mReplyView.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    /**
     * The listener captures the expanded value from the bind that created it, so each footer
     * toggles in one direction only. The notifyDataSetChanged that follows a click rebinds the row
     * from expandStates, with a new footer that captures the flipped value.
     */
    private void setupReplyFooter(final boolean expanded, final CommentInfo comment) {
        footerView = LayoutInflater.from(context).inflate(R.layout.game_reply_footer, null);
        footerText = ButterKnife.findById(footerView, R.id.tv_expand_more);
        footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!expanded) {
                    // 未展开则加载全部
                    currentHolder.mReplyView.setVisibility(View.VISIBLE);
                    footerText.setText(ResUtils.getString(R.string.comment_reply_back));
                    replyAdapter.setComments(comment.getReplies());
                    expandStates.put(comment.getId(), true);
                } else {
                    // 已展开则只保留前3条回复
                    currentHolder.mReplyView.setVisibility(View.GONE);
                    footerText.setText(ResUtils.getString(R.string.comment_reply_more));
                    // The footer is visible only when there are more than 3 replies, so subList(0,
                    // 3) stays in range.
                    replyAdapter.setComments(comment.getReplies().subList(0, 3));
                    expandStates.put(comment.getId(), false);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Field names and types must match the generated injector, which fills them in the constructor
     * and fails if any id is missing from the inflated row.
     */
    public class ViewHolder {
        @InjectView(R.id.iv_game_commnent_head)
        GBUserAvatarView mUserImg;
        @InjectView(R.id.iv_comment_reply)
        ImageView mReplyBtn;
        @InjectView(R.id.rb_comment_star_small)
        RatingBar mRatingBar;
        @InjectView(R.id.tv_comment_content)
        EmojiconTextView mContent;
        @InjectView(R.id.tv_comment_user_agent)
        TextView mUserAgent;
        @InjectView(R.id.tv_comment_time)
        TextView mTime;
        @InjectView(R.id.lv_comment_reply)
        LinearListView mReplyView;
        @InjectView(R.id.iv_comment_good)
        ImageView mGood;
        @InjectView(R.id.ll_reply_container)
        LinearLayout mReplyContainer;
        @InjectView(R.id.medal_title)
        GBMedalTitle mMedalTitle;
        @InjectView(R.id.tv_check_msg)
        TextView mCheck;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Compared with COMMENT_ACTIVITY_NAME during binding. Rows already bound keep their avatar
     * state until they are rebound, so set this before the list is drawn.
     */
    public void setSourceActivity(String name) {
        this.sourceActivity = name;
    }
}
