/*
 * Shows up to five recent comments for one game and lets the user post either a new starred
 * comment or a reply to a listed comment through a chat-style keyboard. onViewCreated reads the
 * game id from the arguments, wires up the list, keyboard and rating bar, and then starts the
 * first load. The mode field commentType, together with replyId and star, decides which request
 * the send action posts. onReplyClicked switches to reply mode, and a successful reply switches
 * back to comment mode. Server results arrive on the main thread and update the shared comments
 * list and the adapter.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameCommentAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.ReplyEvent;
import com.h4399.gamebox.manager.GBEmojiManager;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.utils.DeviceUserAgentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.GameCommentDialog;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.chat.OnOperationListener;
import org.kymjs.chat.bean.Emojicon;
import org.kymjs.chat.bean.Faceicon;
import org.kymjs.chat.widget.KJChatKeyboard;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GamePlayCommentFragment extends BaseFragment implements GameCommentAdapter.GameCommentListener {

	/**
	 * Game id read from the arguments; it is sent as the fid parameter and stored as the id of
	 * comments added locally after a successful post.
	 */
	protected String gameId;

	protected GameCommentAdapter commentAdapter;

	/**
	 * Holds the full list from the last load, with locally posted comments prepended; the adapter
	 * is only ever given its first five entries.
	 */
	protected List<CommentInfo> comments = new ArrayList<>();

	/**
	 * Either TYPE_COMMENT or TYPE_REPLY; initListView sets it to comment mode before any send can
	 * happen.
	 */
	protected String commentType;
	private String replyId;
	/**
	 * uid and userName are filled from the logged-in user at send time and reused when the local
	 * comment item is built after success.
	 */
	private String uid;
	private String userName;

	/**
	 * The default of 3 is overwritten with the rating bar's initial value in initRatingBar.
	 */
	private int star = 3;
	public static final String TYPE_COMMENT = "comment";
	/**
	 * 最多2000字
	 */
	public static final int MAX_LENGTH = 2000;

	public static final String TYPE_REPLY = "reply";
	@InjectView(R.id.lv_comment)
	ListView mListView;
	@InjectView(R.id.rl_empty)
	RelativeLayout mEmptyLayout;
	@InjectView(R.id.keyboard)
	KJChatKeyboard mKeyboard;
	@InjectView(R.id.rb_comment_star)
	RatingBar mRatingBar;
	@InjectView(R.id.tv_comment_msg)
	TextView mCommentMsg;
	@InjectView(R.id.ll_comment_state)
	LinearLayout mCommentState;

	/**
	 * Stores the game id under the same key that readArguments reads back, so the two keys must
	 * stay equal.
	 */
	public static GamePlayCommentFragment newInstance(String gameId) {
		GamePlayCommentFragment fragment = new GamePlayCommentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("extra_game_id", gameId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewIds.add(mEmptyLayout.getId());
		// readArguments has to run before loadComments, because the request uses gameId.
		readArguments();
		initListView();
		initKeyboard();
		initRatingBar();
		showLoadingView();
		loadComments();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Opens the soft keyboard and focuses the input every time the fragment resumes, not just
		// on first display.
		mKeyboard.showKeyboard(getContext());
		mKeyboard.getEditTextBox().requestFocus();
	}

	private void initListView() {

		commentAdapter = new GameCommentAdapter(getContext(), this);
		mListView.setAdapter(commentAdapter);
		mListView.setEmptyView(mEmptyLayout);
		commentType = TYPE_COMMENT;
		commentAdapter.setSourceActivity(getActivity().getLocalClassName());
	}

	private void initKeyboard() {
		mKeyboard.setType(5);
		setSendEnabled(false);
		mKeyboard.setHintText(R.string.comment_title);
		mKeyboard.getEditTextBox().setFocusable(true);
		mKeyboard.getEditTextBox().setFocusableInTouchMode(true);
		// The first filter rejects any inserted chunk that stripEmojis would change, which drops
		// the whole chunk rather than just the emoji; the second filter caps the length at
		// MAX_LENGTH.
		mKeyboard.getEditTextBox().setFilters(
				new InputFilter[] { new InputFilter() {

					@Override
					public CharSequence filter(CharSequence source,
											   int start, int end, Spanned dest, int dstart,
											   int dend) {
						String core = source.toString();
						if (core.equals(GBEmojiManager.getInstance().stripEmojis(core))) {
							// Returning null keeps the input as typed, and returning an empty
							// string discards it.
							return null;
						} else {
							return "";
						}

					}
				}, StringUtils.createMaxLengthFilter(getContext(), GamePlayCommentFragment.MAX_LENGTH) });
		mKeyboard.getEditTextBox().addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// The GB18030 byte count is zero only for empty text, so send is enabled as
					// soon as any character is present, even a space; blank text is caught later
					// by the trim check.
					if (s.toString().getBytes("GB18030").length == 0) {
						setSendEnabled(false);
					} else {
						setSendEnabled(true);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
		mKeyboard.setOnOperationListener(new OnOperationListener() {

			@Override
			public boolean onTextIntercepted(String text) {
				boolean intecept = false;
				// Trimming happens before the emptiness check, so text made only of spaces shows
				// the empty toast and posts nothing.
				text = GBEmojiManager.getInstance().encodeEmojis(text.trim());


				if (text.isEmpty()) {
					ToastUtils.show(R.string.comment_is_empty);
				} else {
					// A modal progress dialog that both the success callback and the error
					// callback dismiss.
					final GameCommentDialog dialog = new GameCommentDialog(getContext());
					dialog.setCanceledOnTouchOutside(false);
					dialog.setMessageRes(R.string.dlg_comment_txt);
					dialog.show();
					intecept = true;
					final String postText = text;
					Map<String, String> params = new HashMap<>();
					params.put("type", "game");
					params.put("fid", gameId);
					// In comment mode the text is sent with the current star value; in reply mode
					// it is sent with replyId instead.
					if (commentType.equals(TYPE_COMMENT)) {
						params.put("comment", postText);
						params.put("star", String.valueOf(star));
					} else {
						params.put("reply", postText);
						params.put("reply_id", replyId);

					}

					params.put("user_agent", DeviceUserAgentUtils.getUserAgent());

					// The user fields are added only when someone is logged in; otherwise the
					// request goes without uid and user_name, and the uid and userName fields keep
					// whatever an earlier send stored.
					GBUserInfo user = GBUserManager.getInstance().getUserInfo();
					if (user != null) {
						uid = user.getUid();
						userName = user.getUserName();
						params.put("uid", uid);
						params.put("user_name", userName);
					}
					// The two branches differ only in the service call; both pass results to
					// handleCommentResult and errors to showCommentError.
					if (commentType.equals(TYPE_COMMENT)) {

						compositeSubscription.add(GameDetailService.getInstance().postComment(params)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Action1<BaseDataInfo>() {
											   @Override
											   public void call(BaseDataInfo info) {
												   dialog.dismiss();
												   handleCommentResult(info, postText);
											   }
										   },
										new Action1<Throwable>() {
											@Override
											public void call(Throwable throwable) {
												dialog.dismiss();
												showCommentError(throwable);
											}
										}));
					} else {
						compositeSubscription.add(GameDetailService.getInstance().postCommentReply(params)
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Action1<BaseDataInfo>() {
											   @Override
											   public void call(BaseDataInfo info) {
												   dialog.dismiss();
												   handleCommentResult(info, postText);
											   }
										   },
										new Action1<Throwable>() {
											@Override
											public void call(Throwable throwable) {
												dialog.dismiss();
												showCommentError(throwable);
											}
										}));
					}

				}

				// True only when a request was posted; empty text returns false.
				return intecept;
			}

			@Override
			public void onImagesChanged(List<String> images) {

			}

			@Override
			public void onFaceiconSelected(Faceicon faceicon) {
			}

			@Override
			public void onEmojiconSelected(Emojicon emojicon) {
				// Puts the emoji at the cursor: it appends when the cursor is negative or at the
				// end, replaces the selected range when there is a selection, and otherwise
				// inserts at the cursor.
				EditText mInput=mKeyboard.getEditTextBox();
				int index = mInput.getSelectionStart();
				if (index < 0 || index >= mInput.getEditableText().length()) {
					mInput.append(emojicon.getValue());
				} else {
					if (mInput.hasSelection()) {
						mInput.getEditableText().replace(index,
								mInput.getSelectionEnd(), emojicon.getValue());
					} else {
						mInput.getEditableText().insert(index,
								emojicon.getValue());
					}
				}
			}

			@Override
			public void onEmojiconDeleted(Emojicon emojicon) {
			}

			@Override
			public void onMenuItemSelected(int position) {
			}
        });
    }

	private void initRatingBar() {
		// The cast truncates, so a rating of 3.5 gives a star of 3.
		star = (int) mRatingBar.getRating();
		mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				int ratingInt = (int) rating;
				star = ratingInt;
				// Only the values 1 to 5 change the message; any other value, such as 0, still
				// updates star but leaves the previous text in place.
				switch (ratingInt) {
					case 1:
						mCommentMsg.setText(getString(R.string.comment_star_1));
						break;
					case 2:
						mCommentMsg.setText(getString(R.string.comment_star_2));
						break;
					case 3:
						mCommentMsg.setText(getString(R.string.comment_star_3));
						break;
					case 4:
						mCommentMsg.setText(getString(R.string.comment_star_4));
						break;
					case 5:
						mCommentMsg.setText(getString(R.string.comment_star_5));
						break;
				}
			}
		});
	}

	/**
	 * 设置发送按钮状态
	 *
	 * @param isEnable 是否可以点击
	 */
	protected void setSendEnabled(boolean isEnable) {
		mKeyboard.getSendBtn().setEnabled(isEnable);
	}

	/**
	 * 处理评论结果
	 *
	 * @param result 返回结果
	 * @param postText 提交的内容
	 */
	private void handleCommentResult(BaseDataInfo result, String postText) {
		// Starts as success, and each listed error code, or any unknown code, shows its own toast
		// and clears the flag; only CODE_SUCCESS reaches the success toast at the end.
		boolean success = true;
		switch (result.getCode()) {
			case 10002:
				ToastUtils.show(getString(R.string.txt_comment_bad_word));
				success = false;
				break;
			case 10014:
				ToastUtils.show(getString(R.string.comment_no_chinese));
				success = false;
				break;
			case 10013:
				ToastUtils.show(getString(R.string.comment_short));
				success = false;
				break;
			case 10012:
				ToastUtils.show(getString(R.string.comment_id_error));
				success = false;
				break;
			case 10011:
				ToastUtils.show(getString(R.string.comment_wait));
				success = false;
				break;
			case BaseDataInfo.CODE_SUCCESS:
				if (commentType.equals(TYPE_COMMENT)) {
					//添加评论显示
					CommentInfo item = new CommentInfo();
					if (GBUserManager.getInstance().getUserInfo() != null) {
						item.setUid(uid);
						item.setUserName(userName);
					}
					item.setTime(getString(R.string.comment_time));
					item.setContent(postText);
					item.setDevice(DeviceUserAgentUtils.getDeviceName());
					item.setId(gameId);
					item.setImg("");
					item.setStar(String.valueOf(star));
					item.setType("text");
					item.setGood("0");
					item.setChecked(true);
					// comments can be null when the last load returned no list, so it is recreated
					// before the new item is added.
					if (comments == null) {
						comments = new ArrayList<>();
					}
					// Prepends the new comment, then limits what the adapter shows to five: with
					// five loaded comments the list grows to six, and the adapter shows the new
					// one plus the first four old ones.
					comments.add(0, item);
					if (comments.size() > 5) {
						commentAdapter.replaceComments(comments.subList(0, 5));
					} else {
						commentAdapter.replaceComments(comments);
					}
				} else {
					// A successful reply is handed to the adapter, and the fragment returns to
					// comment mode, restoring the rating area and the hint; after a failed reply
					// the mode stays on reply so the user can resend.
					ReplyEvent replyEvent=new ReplyEvent(replyId,userName,postText);
					commentAdapter.onEvent(replyEvent);

					commentType=TYPE_COMMENT;
					mCommentState.setVisibility(View.VISIBLE);
					mKeyboard.setHintText(R.string.comment_title);
				}


				break;
			default:
				ToastUtils.show(getString(R.string.txt_comment_fail));

				success = false;
				break;
		}

		if (success) {
			ToastUtils.show(getString(R.string.comment_success));

		}
	}

	/**
	 * 加载评论内容
	 */
	private void loadComments() {
		// Requests page 1 of the comments for this game.
		compositeSubscription.add(GameDetailService.getInstance().getComments("game", gameId, 1)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResponseListModel<CommentInfo>>() {
							   @Override
							   public void call(ResponseListModel<CommentInfo> model) {
								   // comments is replaced with the server list even when that list
								   // is null; in that case the adapter keeps its earlier content.
								   comments = model.getList();
								   if (comments != null) {
									   if (comments.size() > 5) {
										   commentAdapter.replaceComments(comments.subList(0, 5));
									   } else {
										   commentAdapter.replaceComments(comments);
									   }
								   }
								   showErrorView();

							   }
						   },
						new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								// On failure a network toast appears only when the device is
								// offline, and the reload button shows the loading view again and
								// repeats this same request.
								if (!NetUtils.isNetworkAvailable(getContext())) {
									ToastUtils.show(R.string.err_no_network);
								}
								if (progressLayout != null) {
									progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
										@Override
										public void onReloadBtnClick() {
											showLoadingView();
											loadComments();
										}
									});
								}
							}
						}));
	}

	/**
	 * 处理评论请求错误时的情况
	 *
	 * @param e 异常
	 */
	private void showCommentError(Throwable e) {
		// A socket timeout gets the same no-network message as being offline.
		if (!NetUtils.isNetworkAvailable(getActivity()) || (e instanceof SocketTimeoutException)) {
			ToastUtils.show(ResUtils.getString(R.string.err_no_network));
		} else {
			ToastUtils.show("未知错误，评论失败");
		}
	}

	protected void readArguments() {
		Bundle bundle = getArguments();
		// Reads the key written by newInstance.
		gameId = bundle.getString("extra_game_id");
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_game_play_comment;
	}

	/**
	 * Enters reply mode: the clicked item's id becomes the reply target, and the rating area is
	 * hidden because replies are sent without a star.
	 */
	@Override
	public void onReplyClicked(CommentInfo item) {
		//软键盘显示
		mKeyboard.showKeyboard(getContext());
		commentType = TYPE_REPLY;
		replyId = item.getId();
		mCommentState.setVisibility(View.GONE);
		mKeyboard.setHintText(R.string.action_reply_message);

	}
}
