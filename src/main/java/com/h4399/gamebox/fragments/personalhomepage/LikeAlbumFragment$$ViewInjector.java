/*
 * Binds LikeAlbumFragment's views on top of what the edit-list base binds. The required rl_empty
 * view is cast into mEmptyLayout, and reset clears it after the base reset has run.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.view.View;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseEditListFragment$$ViewInjector;

public class LikeAlbumFragment$$ViewInjector<T extends LikeAlbumFragment> extends BaseEditListFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // fragment_personal_album must contain rl_empty, since findRequiredView fails when the id
        // is absent.
        view = finder.findRequiredView(source, R.id.rl_empty, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.rl_empty, "field 'mEmptyLayout'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.mEmptyLayout = null;
    }
}
