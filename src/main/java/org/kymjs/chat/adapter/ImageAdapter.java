package org.kymjs.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/**
 * Cells of the chat image strip: an image path shows that image (tap removes it), an empty path
 * is the add-image cell (tap asks for more).
 */
public class ImageAdapter extends BaseAdapter {

    public interface OnClickImageListener {
        void onAddImage();

        void onDeleteImage(int position);
    }

    private final GridView gridView;
    private final List<String> imagePaths;
    private Context context;
    private OnClickImageListener onClickImageListener;
    private int imageSize;

    public ImageAdapter(GridView gridView, List<String> imagePaths) {
        this.gridView = gridView;
        this.imagePaths = imagePaths;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOnClickImageListener(OnClickImageListener listener) {
        this.onClickImageListener = listener;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
                : new ImageView(context != null ? context : gridView.getContext());
        imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final String path = imagePaths.get(position);
        if ("".equals(path)) {
            imageView.setImageBitmap(null);
            imageView.setBackgroundColor(Color.LTGRAY);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setImageBitmap(bitmap);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickImageListener == null) {
                    return;
                }
                if ("".equals(path)) {
                    onClickImageListener.onAddImage();
                } else {
                    onClickImageListener.onDeleteImage(position);
                }
            }
        });
        return imageView;
    }
}
