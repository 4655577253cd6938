/*
 * Binds a video player layout, a RelativeLayout root with twenty-five child views found by ID, to
 * typed fields. The children are image views, text views, progress bars, a seek bar, nested
 * layouts and one plain View. Both inflate overloads funnel into bind, which looks the children up
 * in a fixed order and builds the binding only when all of them are found. The first missing ID
 * stops the lookups and is reported in a NullPointerException. rootLayout is not looked up; it is
 * the root itself.
 */
package com.h4399.robot.thirdpart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h4399.robot.thirdpart.R;

public final class H5LayoutStdBinding implements ViewBinding {
    /**
     * The inflated root; the public rootLayout field refers to this same view.
     */
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ImageView backTiny;

    @NonNull
    public final ImageView batteryLevel;

    @NonNull
    public final LinearLayout batteryTimeLayout;

    @NonNull
    public final ProgressBar bottomProgress;

    /**
     * The only SeekBar in the layout; bottomProgress beside it is a plain ProgressBar.
     */
    @NonNull
    public final SeekBar bottomSeekProgress;

    @NonNull
    public final TextView clarity;

    @NonNull
    public final TextView current;

    @NonNull
    public final ImageView fullscreen;

    /**
     * Not found by ID: bind sets it to the root view cast to RelativeLayout, so it is the same
     * object that getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView replayText;

    @NonNull
    public final TextView retryButton;

    @NonNull
    public final LinearLayout retryLayout;

    @NonNull
    public final ImageView startButton;

    @NonNull
    public final LinearLayout startLayout;

    @NonNull
    public final FrameLayout surfaceContainer;

    @NonNull
    public final ImageView thumb;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView videoCurrentTime;

    /**
     * Typed as a plain View, so its layout element may be any view class; the lookup only requires
     * the ID to exist.
     */
    @NonNull
    public final View seatView;

    @NonNull
    public final ImageView volumeIcon;

    @NonNull
    public final ImageView volumeMute;

    /**
     * Takes the root plus all twenty-six public views in field order, and bind passes the same
     * object for root and rootLayout. The constructor is private so that only bind can build one,
     * after every lookup succeeds.
     */
    private H5LayoutStdBinding(@NonNull RelativeLayout root, @NonNull ImageView back,
            @NonNull ImageView backTiny, @NonNull ImageView batteryLevel,
            @NonNull LinearLayout batteryTimeLayout, @NonNull ProgressBar bottomProgress,
            @NonNull SeekBar bottomSeekProgress, @NonNull TextView clarity,
            @NonNull TextView current, @NonNull ImageView fullscreen,
            @NonNull RelativeLayout rootLayout,
            @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout topLayout,
            @NonNull ProgressBar loadingProgress, @NonNull TextView replayText,
            @NonNull TextView retryButton, @NonNull LinearLayout retryLayout,
            @NonNull ImageView startButton, @NonNull LinearLayout startLayout,
            @NonNull FrameLayout surfaceContainer, @NonNull ImageView thumb,
            @NonNull TextView title, @NonNull TextView totalText,
            @NonNull TextView videoCurrentTime, @NonNull View seatView,
            @NonNull ImageView volumeIcon, @NonNull ImageView volumeMute) {
        this.root = root;
        this.back = back;
        this.backTiny = backTiny;
        this.batteryLevel = batteryLevel;
        this.batteryTimeLayout = batteryTimeLayout;
        this.bottomProgress = bottomProgress;
        this.bottomSeekProgress = bottomSeekProgress;
        this.clarity = clarity;
        this.current = current;
        this.fullscreen = fullscreen;
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.topLayout = topLayout;
        this.loadingProgress = loadingProgress;
        this.replayText = replayText;
        this.retryButton = retryButton;
        this.retryLayout = retryLayout;
        this.startButton = startButton;
        this.startLayout = startLayout;
        this.surfaceContainer = surfaceContainer;
        this.thumb = thumb;
        this.title = title;
        this.totalText = totalText;
        this.videoCurrentTime = videoCurrentTime;
        this.seatView = seatView;
        this.volumeIcon = volumeIcon;
        this.volumeMute = volumeMute;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static H5LayoutStdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static H5LayoutStdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the addView below decides whether the root is attached. A
        // given parent only supplies layout params, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.h5_layout_std, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does all the checking, so a root from either overload, or one inflated elsewhere,
        // goes through the same lookups.
        return bind(root);
    }

    @NonNull
    public static H5LayoutStdBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup and never after a failure. So the exception below
        // names exactly the first missing ID, in the order listed here from back through
        // volume_mute.
        missingId: {
            id = R.id.back;
            // findChildViewById searches below the root, so a view on the root itself that matches
            // by ID would not be found.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.back_tiny;
            ImageView backTiny = ViewBindings.findChildViewById(rootView, id);
            if (backTiny == null) {
                break missingId;
            }

            id = R.id.battery_level;
            ImageView batteryLevel = ViewBindings.findChildViewById(rootView, id);
            if (batteryLevel == null) {
                break missingId;
            }

            id = R.id.battery_time_layout;
            LinearLayout batteryTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (batteryTimeLayout == null) {
                break missingId;
            }

            id = R.id.bottom_progress;
            ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
            if (bottomProgress == null) {
                break missingId;
            }

            id = R.id.bottom_seek_progress;
            SeekBar bottomSeekProgress = ViewBindings.findChildViewById(rootView, id);
            if (bottomSeekProgress == null) {
                break missingId;
            }

            id = R.id.clarity;
            TextView clarity = ViewBindings.findChildViewById(rootView, id);
            if (clarity == null) {
                break missingId;
            }

            id = R.id.current;
            TextView current = ViewBindings.findChildViewById(rootView, id);
            if (current == null) {
                break missingId;
            }

            id = R.id.fullscreen;
            ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
            if (fullscreen == null) {
                break missingId;
            }

            // rootLayout is set from the root cast, between the fullscreen and layout_bottom
            // lookups. If all nine earlier views exist but the root is not a RelativeLayout, this
            // line throws ClassCastException before layout_bottom is checked.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.layout_bottom;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.layout_top;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // Several field names differ from their IDs: loading gives loadingProgress, retry_btn
            // gives retryButton, start gives startButton, total gives totalText, view_seat gives
            // seatView and volume gives volumeIcon. Search by ID when matching fields to the
            // layout.
            id = R.id.loading;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.replay_text;
            TextView replayText = ViewBindings.findChildViewById(rootView, id);
            if (replayText == null) {
                break missingId;
            }

            id = R.id.retry_btn;
            TextView retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.retry_layout;
            LinearLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
            if (retryLayout == null) {
                break missingId;
            }

            id = R.id.start;
            ImageView startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.start_layout;
            LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
            if (startLayout == null) {
                break missingId;
            }

            id = R.id.surface_container;
            FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
            if (surfaceContainer == null) {
                break missingId;
            }

            id = R.id.thumb;
            ImageView thumb = ViewBindings.findChildViewById(rootView, id);
            if (thumb == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.total;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.video_current_time;
            TextView videoCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (videoCurrentTime == null) {
                break missingId;
            }

            id = R.id.view_seat;
            // Being typed View, this lookup accepts any view class. The other assignments carry an
            // implicit cast, so a child of the wrong widget type throws ClassCastException rather
            // than the missing-ID error.
            View seatView = ViewBindings.findChildViewById(rootView, id);
            if (seatView == null) {
                break missingId;
            }

            id = R.id.volume;
            ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
            if (volumeIcon == null) {
                break missingId;
            }

            id = R.id.volume_mute;
            ImageView volumeMute = ViewBindings.findChildViewById(rootView, id);
            if (volumeMute == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order. Many arguments
            // share a type such as ImageView or TextView, so a swap would still compile and bind
            // the wrong views.
            return new H5LayoutStdBinding((RelativeLayout) rootView, back, backTiny, batteryLevel,
                    batteryTimeLayout, bottomProgress, bottomSeekProgress, clarity, current,
                    fullscreen, rootLayout, bottomLayout, topLayout, loadingProgress, replayText,
                    retryButton, retryLayout, startButton, startLayout, surfaceContainer, thumb,
                    title, totalText, videoCurrentTime, seatView, volumeIcon, volumeMute);
        }
        // Reached only by a break. For example, if back and back_tiny exist but battery_level does
        // not, id still equals battery_level and its resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
