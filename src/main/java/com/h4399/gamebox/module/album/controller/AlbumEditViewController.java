/*
 * Drives the shared title, intro and tag editing form. It looks up the form's views under a root
 * view, restricts what can be typed and keeps the character counters current. Through
 * ContentListener it reports whether the form is complete, meaning a non-empty title plus at least
 * one selected tag. The hasTags flag caches the tag half so the title watcher can combine it
 * without reading the list. Tags are picked on another screen opened from the tag row, and the
 * caller must hand the result back through setTags. The constructor runs bindViews before
 * initListeners because the listeners use the bound views.
 */
package com.h4399.gamebox.module.album.controller;

import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.robot.emotion.manager.EmojiManager;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.SimpleTextWatcher;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumEditViewController {
	private EditText titleEdit;
	private TextView titleCountView;
	private EditText introEdit;
	private TextView introCountView;

	private LinearLayout tagLayout;
	private TextView tagView;
	/**
	 * The controller's own list: setTags clears and refills it, so later changes to the caller's
	 * list do not show up here.
	 */
	private List<TagInfoEntity> selectedTags = new ArrayList<>();

	private ContentListener contentListener;
	/**
	 * True only while the last setTags call received a non-empty list.
	 */
	private boolean hasTags;

	public AlbumEditViewController(ViewGroup rootView) {
		bindViews(rootView);
		initListeners();
	}

	private void initListeners() {
		// Opens the soft keyboard on the title field as soon as the form is built.
		KeyBoardUtil.showSoftInput(titleEdit.getContext(),titleEdit);
		// Title rules: no emoji, no line breaks, at most 20 characters.
		titleEdit.setFilters(new InputFilter[]{
				EmojiManager.getInstance().createDisallowEmojiFilter(),
				StringUtils.noNewlineFilter(),
				new InputFilter.LengthFilter(20),
		});
		// The intro may contain line breaks but no emoji, up to 100 characters.
		introEdit.setFilters(new InputFilter[]{
				EmojiManager.getInstance().createDisallowEmojiFilter(),
				new InputFilter.LengthFilter(100),
		});
		titleEdit.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the whole field rather than using count, so the counter shows the total
				// length; typing a third character shows 3.
				int textCount = titleEdit.getText().toString().length();
				titleCountView.setText(String.format(
						ResHelper.getString(R.string.txt_album_title_count),
						textCount));
				// Only title edits report content state; intro edits never change whether the form
				// counts as complete.
				if (contentListener != null) {
					contentListener.onContentChanged(
							textCount > 0 && hasTags
					);
				}
			}
		});
		introEdit.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int textCount = introEdit.getText().toString().length();
				introCountView.setText(String.format(
						ResHelper.getString(R.string.txt_album_intro_count),
						textCount));
			}
		});
		tagLayout.setOnClickListener(this::onTagLayoutClick);
	}

	private void bindViews(View rootView) {
		titleEdit = rootView.findViewById(R.id.edit_album_title);
		titleCountView = rootView.findViewById(R.id.tv_album_title_count);
		introEdit = rootView.findViewById(R.id.edit_album_intro);
		introCountView = rootView.findViewById(R.id.tv_album_intro_count);
		tagLayout = rootView.findViewById(R.id.ll_album_tag);
		tagView = rootView.findViewById(R.id.tv_album_tag);
	}

	/********* 标签 ****************************************************/

	/**
	 * 点击标签
	 */
	private void onTagLayoutClick(View v) {
		// Sends the currently selected tag ids so the tag screen receives the existing selection.
		RouterHelper.openTagAlbum(
				TagTypeEntity.idArrayToString(selectedTags),
				true);
	}

	/********* 开放 api ***************************************************************/

	public void setContentListener(ContentListener listener) {
		this.contentListener = listener;
	}

	public String getIntro() {
		// Trimmed, so an intro of only spaces comes back empty.
		return introEdit.getText().toString().trim();
	}

	public String getTitle() {
		// Trimmed, so a title of only spaces reads as blank to callers.
		return titleEdit.getText().toString().trim();
	}

	public void setIntro(String intro) {
		introEdit.setText(intro);
	}

	/**
	 * A null or empty list clears the selection and the tag text. Either branch then reports
	 * completeness from the trimmed title combined with the new hasTags value.
	 */
	public void setTags(List<TagInfoEntity> list) {
		if (ObjectUtils.isEmpty(list)) {
			hasTags = false;
			selectedTags.clear();
			tagView.setText("");
			if (contentListener != null) {
				contentListener.onContentChanged(
						!ObjectUtils.isEmptyString(getTitle()) && hasTags
				);
			}
		} else {
			hasTags = true;
			selectedTags.clear();
			selectedTags.addAll(list);

			// Selected tag titles are shown joined with "/".
			tagView.setText(TagTypeEntity.titleArrayToString(selectedTags, "/"));
			if (contentListener != null) {
				contentListener.onContentChanged(
						!ObjectUtils.isEmptyString(getTitle()) && hasTags
				);
			}
		}
	}

	public void setTitle(String title) {
		// The title must not be null, because its length is read directly below.
		titleEdit.setText(title);
		titleCountView.setText(String.format(
				ResHelper.getString(R.string.txt_album_title_count),
				title.length()
		));
	}

	/********* 回调 ***************************************************************/

	public interface ContentListener {
		/**
		 * True when the title has text and at least one tag is selected.
		 */
		void onContentChanged(boolean hasContent);
	}

}
