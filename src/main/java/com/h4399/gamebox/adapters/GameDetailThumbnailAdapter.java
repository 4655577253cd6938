/*
 * Shows a list of screenshot images in a RecyclerView, one image per URL string. RecyclerView
 * calls onCreateViewHolder and onBindViewHolder, and these forward to inflateViewHolder and
 * bindItem. bindItem spaces the images apart with a right margin on every item but the last, then
 * hands the URL to ImageLoaderHelper to load into the image. The list given to the constructor is
 * kept and read on every count and bind, so its size and contents at bind time decide what is
 * drawn.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;

import java.util.List;

public class GameDetailThumbnailAdapter extends RecyclerView.Adapter<GameDetailThumbnailAdapter.ViewHolder> {

    private Context context;
    /**
     * The list reference is stored, not copied. Its size drives both getItemCount and the
     * last-item check in bindItem.
     */
    private List<String> thumbnails;
    private final LayoutInflater inflater;

    public GameDetailThumbnailAdapter(Context context, List<String> screenshots) {
        super();
        this.context = context;
        this.thumbnails = screenshots;
        this.inflater = LayoutInflater.from(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailImage;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnailImage = (ImageView) itemView.findViewById(R.id.thumbnail_Image);
        }
    }

    public GameDetailThumbnailAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.thumbnail_image_list_item, parent, false);
        return new GameDetailThumbnailAdapter.ViewHolder(v);
    }

    public void bindItem(GameDetailThumbnailAdapter.ViewHolder holder, int position) {
        // The cast requires the image's parent in thumbnail_image_list_item to be a LinearLayout;
        // any other parent would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.thumbnailImage.getLayoutParams();
        // The last thumbnail gets no trailing spacing
        if (position == thumbnails.size() - 1) {
            // The zero margin is set explicitly because a recycled holder may still carry the 10dp
            // margin from an earlier, non-last position.
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            // Every item except the last gets a 10dp right margin, converted to pixels by
            // CommonUtils.dpToPx, which separates it from the next image.
            layoutParams.setMargins(0, 0, CommonUtils.dpToPx(context, 10.0F), 0);
        }
        holder.thumbnailImage.setLayoutParams(layoutParams);
        // The URL at this position is loaded into the image, and icon_vertical_default is passed
        // along as the drawable resource.
        ImageLoaderHelper.getInstance().displayRotated(
                context,
                holder.thumbnailImage,
                thumbnails.get(position),
                R.drawable.icon_vertical_default
        );
    }

    @Override
    public GameDetailThumbnailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GameDetailThumbnailAdapter.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

}
