/*
 * Stands in for ConvenientBanner's page holder (com.bigkoo:convenientbanner, not served): a banner page makes
 * its view once, then is given each position's data to show.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
