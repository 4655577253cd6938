/*
 * Binds the single image view of an ImageViewHolder by resource ID, and clears the reference in
 * reset.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.h4399.gamebox.R;

public class FriendDynamicsAdapter$ImageViewHolder$$ViewInjector<T extends FriendDynamicsAdapter.ImageViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.iv_image, "field 'mImage'");
    }

    /**
     * Dropping the reference means the holder stops holding on to the row's image view.
     */
    @Override
    public void reset(T target) {
        target.mImage = null;
    }
}
