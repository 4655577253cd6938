/*
 * Displays one picture named by its arguments. onViewCreated reads the picture id and a scale-type
 * index, sets the scale type, and passes the image to ImageLoaderHelper to load. A tap on the
 * picture finishes the host activity.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.util.ImageLoaderHelper;

/**
 * 缩略图或者原始图片
 *
 */
public class GameThumbnailFragment extends BaseFragment {

    @InjectView(R.id.iv_thumbnail)
    ImageView mThumbnail;

    private String picId;

    private int scaleType;

    public static final String TAG = GameThumbnailFragment.class.getSimpleName();

    public static GameThumbnailFragment newInstance() {
        return new GameThumbnailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        setupImage();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        picId = bundle.getString("pic_id");
        // scale_type is an index into ImageView.ScaleType.values(), in declaration order, and
        // defaults to 1 (FIT_XY) when absent. Values outside 0 to 7 throw
        // ArrayIndexOutOfBoundsException in setupImage.
        scaleType = bundle.getInt("scale_type", 1);
    }

    private void setupImage() {
        mThumbnail.setScaleType(ImageView.ScaleType.values()[scaleType]);
        ImageLoaderHelper.getInstance().display(getContext(),
                mThumbnail, picId);
        mThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_thumbnail;
    }
}
