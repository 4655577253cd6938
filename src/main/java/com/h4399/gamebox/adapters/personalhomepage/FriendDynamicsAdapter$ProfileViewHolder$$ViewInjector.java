/*
 * Binds the icon, title and info views of a ProfileViewHolder by resource ID, and clears all three
 * in reset. The type bound also accepts ProfileViewHolder subclasses.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class FriendDynamicsAdapter$ProfileViewHolder$$ViewInjector<T extends FriendDynamicsAdapter.ProfileViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing any of the three IDs makes injection fail
        // with an error naming that field.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIcon'");
        target.mIcon = finder.castView(view, R.id.iv_icon, "field 'mIcon'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfo'");
        target.mInfo = finder.castView(view, R.id.tv_info, "field 'mInfo'");
    }

    @Override
    public void reset(T target) {
        target.mIcon = null;
        target.mTitle = null;
        target.mInfo = null;
    }
}
