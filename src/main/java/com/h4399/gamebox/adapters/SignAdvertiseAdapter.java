/*
 * Shows sign-page advertisement images from RecAdInfo items and passes each tap to an optional
 * listener along with that row's ad. When the ad or its icon is missing, a local entry image is
 * shown instead. Items arrive through the SimpleBaseAdapter list methods.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.StringUtils;

public class SignAdvertiseAdapter extends SimpleBaseAdapter<RecAdInfo> {
    public static final String TAG = SignAdvertiseAdapter.class.getSimpleName();

    private imageClickListener clickListener;

    public interface imageClickListener {
        void onImageClick(RecAdInfo recAdInfo);
    }

    public SignAdvertiseAdapter(Context context,imageClickListener listener) {
        // Passing null makes SimpleBaseAdapter start with an empty list.
        super(context,null);
        clickListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_sign_advertise;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView imgView = (ImageView) holder.findView(R.id.iv_sign_advertise_img);
        final RecAdInfo ad = getItem(position);
        // getItem returns null for a position past the list, so this branch also covers that case.
        // A blank icon URL gets the local image too.
        if (ad == null || StringUtils.isBlank(ad.getIcon())) {
            imgView.setImageResource(R.drawable.icon_sign_integral_enter);
        } else {
            ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context,imgView, ad.getIcon(), R.drawable.icon_default_banner);
        }

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // ad may be null here, and the listener receives it as is.
                    clickListener.onImageClick(ad);
                }
            }
        });

        return convertView;
    }

}
