/*
 * Shows one page of a guide. onViewCreated reads a drawable id and a page position from the
 * arguments, decodes the drawable as an ARGB_8888 bitmap and displays it. The button is shown only
 * for position 1. Its bottom margin depends on the screen values CommonUtils reports. Clicking it
 * starts MainActivity and finishes the host activity.
 */
package com.h4399.gamebox.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.ui.MainActivity;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.util.IntentUtils;

public class GuideFragment extends BaseFragment {

    @InjectView(R.id.iv_guide_img)
    ImageView mGuideImage;

    @InjectView(R.id.btn_guide)
    Button mGuideBtn;

    public static final String TAG = GuideFragment.class.getSimpleName();

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int imgId = getArguments().getInt("extra_image");
        int position = getArguments().getInt("extra_position");
        // Only position 1 shows the button; any other value, including a missing argument read as
        // 0, hides it.
        if (position == 1) {
            mGuideBtn.setVisibility(View.VISIBLE);
        } else {
            mGuideBtn.setVisibility(View.GONE);
        }
        Bitmap bitmap = ImageUtils.decodeResource(getActivity(), imgId, Bitmap.Config.ARGB_8888);

        mGuideImage.setImageBitmap(bitmap);
        // A ninth of the screen height, by integer division; for example 1920 gives a 213 px
        // bottom margin.
        int mTopHeight = CommonUtils.getScreenHeight(getActivity()) / 9;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGuideBtn
                .getLayoutParams();
        // Screens 480 pixels tall at scaled density 1 or 1.5 get a fixed 30 dp margin instead of
        // 480 / 9 = 53 px.
        if ((CommonUtils.getScreenHeight(getActivity()) == 480 && CommonUtils
                .getScaledDensity(getActivity()) == 1)
                || (CommonUtils.getScreenHeight(getActivity()) == 480 && CommonUtils
                .getScaledDensity(getActivity()) == 1.5)) {
            params.setMargins(0, 0, 0, CommonUtils.dpToPx(getActivity(), 30.0F));
        } else {
            params.setMargins(0, 0, 0, mTopHeight);
        }
        mGuideBtn.setLayoutParams(params);
        mGuideBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivityClass(getActivity(),
                        MainActivity.class);
                // Finishing the activity keeps the guide out of the back stack after MainActivity
                // opens.
                getActivity().finish();

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide;
    }
}
