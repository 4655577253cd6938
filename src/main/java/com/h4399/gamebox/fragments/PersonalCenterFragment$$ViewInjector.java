/*
 * Binds the views and click handlers of PersonalCenterFragment and clears the bound fields again
 * on reset. inject lets the base injector bind its own views first. It then looks up each layout
 * id in source, casts the view into the matching fragment field and, for clickable items, attaches
 * a DebouncingOnClickListener that forwards to the matching fragment method. Seven ids get only a
 * listener and no field: login, fans, follow, medal, favorite album, mall and friend recommend.
 * reset must null every field that inject assigns, so the two methods have to change together.
 */
package com.h4399.gamebox.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment$$ViewInjector;

/**
 * T is bounded by PersonalCenterFragment, so the same binder also works for a subclass, and the
 * base binder's type parameter keeps the superclass fields reachable.
 */
public class PersonalCenterFragment$$ViewInjector<T extends PersonalCenterFragment> extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binder runs first so base-class views are in place before this fragment's
        // fields and listeners are wired.
        super.inject(finder, target, source);

        // One local is reused for every lookup; each listener captures target, not view, so
        // reusing the variable does not change which view a handler belongs to.
        View view;
        // findRequiredView fails with the description string in its message if the id is absent
        // from the layout, so a renamed id shows up at bind time rather than as a null field
        // later.
        view = finder.findRequiredView(source, R.id.iv_user_edit, "field 'mUserEdit'");
        target.mUserEdit = finder.castView(view, R.id.iv_user_edit, "field 'mUserEdit'");
        // The description names both the field and the method because this one view is stored in
        // mSetting and also receives the click handler.
        view = finder.findRequiredView(source, R.id.iv_setting, "field 'mSetting' and method 'onSettingsItemClick'");
        target.mSetting = finder.castView(view, R.id.iv_setting, "field 'mSetting'");
        // The listener goes on the same view object just cast into mSetting; the debouncing
        // listener suppresses rapid repeated clicks before doClick forwards them.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // target is final in the method signature, so the anonymous listener can
                        // call back into the fragment after inject returns.
                        target.onSettingsItemClick();
                    }
                });

        view = finder.findRequiredView(source, R.id.view_personal_center_head, "field 'mUserHeadImage'");
        target.mUserHeadImage = finder.castView(view, R.id.view_personal_center_head, "field 'mUserHeadImage'");
        view = finder.findRequiredView(source, R.id.text_personal_center_user_name, "field 'mUserNameText'");
        target.mUserNameText = finder.castView(view, R.id.text_personal_center_user_name, "field 'mUserNameText'");
        view = finder.findRequiredView(source, R.id.text_personal_center_tags, "field 'mUserTags'");
        target.mUserTags = finder.castView(view, R.id.text_personal_center_tags, "field 'mUserTags'");

        // Like the settings icon, the sign row is both a field and a click source; the field is
        // later used to set its tip text and new marker.
        view = finder.findRequiredView(source, R.id.rl_personal_center_sign, "field 'mSignItem' and method 'onSignItemClick'");
        target.mSignItem = finder.castView(view, R.id.rl_personal_center_sign, "field 'mSignItem'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onSignItemClick();
                    }
                });

        view = finder.findRequiredView(source, R.id.rl_personal_friend_dynamic, "field 'mDynamicItem' and method 'onFriendDynamicItemClick'");
        target.mDynamicItem = finder.castView(view, R.id.rl_personal_friend_dynamic, "field 'mDynamicItem'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onFriendDynamicItemClick();
                    }
                });

        view = finder.findRequiredView(source, R.id.rl_personal_center_my_album, "field 'mAlbumItem' and method 'onMyAlbumItemClick'");
        target.mAlbumItem = finder.castView(view, R.id.rl_personal_center_my_album, "field 'mAlbumItem'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onMyAlbumItemClick();
                    }
                });

        view = finder.findRequiredView(source, R.id.rl_personal_center_feedback, "field 'mFeedbackItem' and method 'onFeedbackItemClick'");
        target.mFeedbackItem = finder.castView(view, R.id.rl_personal_center_feedback, "field 'mFeedbackItem'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onFeedbackItemClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_fans_count, "field 'mFansText'");
        target.mFansText = finder.castView(view, R.id.tv_fans_count, "field 'mFansText'");
        view = finder.findRequiredView(source, R.id.tv_follow_count, "field 'mFollowText'");
        target.mFollowText = finder.castView(view, R.id.tv_follow_count, "field 'mFollowText'");
        view = finder.findRequiredView(source, R.id.tv_medal_count, "field 'mMedalText'");
        target.mMedalText = finder.castView(view, R.id.tv_medal_count, "field 'mMedalText'");

        // Only a handler is bound here: the fragment has no field for the login area, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.rl_personal_center_login, "method 'onUserLoginClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onUserLoginClick();
                    }
                });

        // Fans, follow and medal rows are separate from the count TextViews bound above; the rows
        // take the clicks while the TextViews only show numbers.
        view = finder.findRequiredView(source, R.id.rl_fans, "method 'onFansItemClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onFansItemClick();
                    }
                });

        view = finder.findRequiredView(source, R.id.rl_follow, "method 'onFollowItemClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onFollowItemClick();
                    }
                });

        view = finder.findRequiredView(source, R.id.rl_medal, "method 'onMedalItemClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onMedalItemClick();
                    }
                });

        view = finder.findRequiredView(source, R.id.rl_personal_center_favorite_album, "method 'onFavoriteAlbumItemClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onFavoriteAlbumItemClick();
                    }
                });

        view = finder.findRequiredView(source, R.id.rl_personal_center_mall, "method 'onMallItemClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onMallItemClick();
                    }
                });
        // Friend recommend is the last binding; every handler bound in this method is a
        // no-argument method on the fragment, so the clicked view p0 is never passed on.
        view = finder.findRequiredView(source, R.id.rl_personal_friend_recommend, "method 'onFriendRecommendItemClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onFriendRecommendItemClick();
                    }
                });
    }

    @Override
    public void reset(T target) {
        // The base binder clears its own fields before this class clears the fragment's.
        super.reset(target);

        // Only the twelve fields assigned in inject are cleared; the click listeners stay attached
        // to the views themselves.
        target.mUserEdit = null;
        target.mSetting = null;
        target.mUserHeadImage = null;
        target.mUserNameText = null;
        target.mUserTags = null;

        target.mSignItem = null;
        target.mDynamicItem = null;
        target.mAlbumItem = null;
        target.mFeedbackItem = null;
        target.mFansText = null;
        target.mFollowText = null;
        target.mMedalText = null;
    }
}
