package com.h4399.robot.uiframework.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h4399.robot.uiframework.R;

/**
 * Text view that can be collapsed to a maximum number of lines and expanded
 * again by clicking the text or the toggle button.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
  /**
   * The text is measured in two passes inside onMeasure: once with no line limit to get the line
   * count and full height, then again in the cut form. When `expanded` is true the text is cut to
   * maxCollapsedLines and shows expandDrawable. When it is false the full text shows. Listeners
   * receive the inverse value.
   */
  private static final String TAG = ExpandableTextView.class.getSimpleName();

  /**
   * Listener notified when the expand state of an ExpandableTextView changes,
   * registered through
   * {@link ExpandableTextView#setOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener)}.
   */
  public interface OnExpandStateChangeListener {
    /**
     * Called when the Widget expand state changes
     *
     * @param textView   TextView being expanded/collapsed
     * @param isExpanded
     *          true if the TextView has been expanded
     */
    void onExpandStateChanged(TextView textView, boolean isExpanded);
  }

  protected TextView contentText;
  protected ImageButton toggleButton;
  /**
   * Set by setText. Cleared only by an onMeasure that runs while this view is not GONE, so the
   * remeasure waits until the view is shown.
   */
  private boolean needsRemeasure;
  private boolean expanded = true;
  /**
   * Height of the whole view with the text cut to maxCollapsedLines. It is the target of the
   * shrinking animation.
   */
  private int collapsedHeight;
  /**
   * Height of the text with no line limit, including compound paddings.
   */
  private int fullTextHeight;
  private int maxCollapsedLines;
  /**
   * Difference between the height of this view and the height of the text,
   * used to size the text during the animation
   */
  private int verticalOffset;
  private Drawable expandDrawable;
  private Drawable collapseDrawable;
  private int animDuration;
  private float animAlphaStart;
  private boolean animating;
  @Nullable
  private ExpandableTextView.OnExpandStateChangeListener expandStateListener;
  private SparseBooleanArray expandStates;
  private int position;

  /**
   * Instantiate a new expandable text view.
   *
   * @param context the Context
   */
  public ExpandableTextView(Context context) {
    this(context, null);
  }

  /**
   * Instantiate a new expandable text view.
   *
   * @param context the Context
   * @param attrs   the attributes of the XML tag that is inflating the view.
   */
  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  /**
   * Instantiate a new expandable text view.
   *
   * @param context      the Context
   * @param attrs        the attributes of the XML tag that is inflating the view.
   * @param defStyleAttr the default style attributes
   */
  @TargetApi(11)
  public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs);
  }
  private static final int DEFAULT_MAX_COLLAPSED_LINES = 8;
  private static final int DEFAULT_ANIM_DURATION = 300;
  private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;
  /**
   * Set view's alpha value to the given one, depending on current API level
   *
   * @param view  the View
   * @param alpha the alpha value to set
   */
  @TargetApi(11)
  private static void setViewAlpha(View view, float alpha) {
    // Before API 11 there is no View.setAlpha, so a zero-length AlphaAnimation with fill-after
    // holds the value instead.
    if (isHoneycombOrHigher()) {
      view.setAlpha(alpha);
    } else {
      AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
      // make it instant
      animation.setDuration(0);
      animation.setFillAfter(true);
      view.startAnimation(animation);
    }
  }

  /**
   * Find the Views in the layout and attach the click handlers
   */
  private void initViews() {
    contentText = (TextView) findViewById(R.id.expandable_text);
    // click handler for text
    contentText.setOnClickListener(this);
    toggleButton = (ImageButton) findViewById(R.id.expand_collapse);
    // set initial image
    toggleButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
    // click handler for button
    toggleButton.setOnClickListener(this);
  }

  /**
   * Clicks are ignored while the button is hidden. That is the case whenever the text fits in
   * maxCollapsedLines.
   */
  @Override
  public void onClick(View view) {
    // if toggleButton is
    // Invisible/Gone, do nothing!
    if (toggleButton.getVisibility() != View.VISIBLE)
      return;
    // toggle
    expanded = !expanded;
    // update toggleButton image
    toggleButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
    if (expandStates != null)
      expandStates.put(position, expanded);
    animating = true;
    Animation animation;
    // Toward true the view shrinks to collapsedHeight. Toward false it grows by the hidden text
    // height: view 300, text 240 and full text 600 give a target of 660.
    if (expanded)
      animation = new ExpandableTextView.ExpandCollapseAnimation(this, getHeight(), collapsedHeight);
    else
      animation = new ExpandableTextView.ExpandCollapseAnimation(this, getHeight(), getHeight() + fullTextHeight - contentText.getHeight());
    animation.setFillAfter(true);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        // Clearing keeps the end size, because each frame has already written its height into the
        // layout params.
        clearAnimation();
        animating = false;
        // Notify listener
        if (expandStateListener != null)
          expandStateListener.onExpandStateChanged(contentText, !expanded);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationStart(Animation animation) {
        setViewAlpha(contentText, animAlphaStart);
      }
    });
    // Drops any animation still attached before the new one starts.
    clearAnimation();
    startAnimation(animation);
  }

  @Override
  protected void onFinishInflate() {
    // findViews
    super.onFinishInflate();
    initViews();
  }

  /**
   * While animating, every touch is taken by this view. The children get no clicks, so the state
   * cannot flip mid-animation.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Handle any ongoing touch events while
    // animating
    return animating;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // only re-measure after the text changed and while visible
    if (needsRemeasure && getVisibility() != View.GONE) {
      // If the text fits, the early return leaves the button GONE and lines unlimited, so nothing
      // can be toggled.
      needsRemeasure = false;
      // hide button to get correct text height
      toggleButton.setVisibility(View.GONE);
      // set max lines to max integer to get full text height
      contentText.setMaxLines(Integer.MAX_VALUE);
      // re-measure with new setup
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // nothing to collapse if the text fits
      if (contentText.getLineCount() <= maxCollapsedLines)
        return;
      // get full text height
      fullTextHeight = getTextHeight(contentText);
      // set the textView height back to collapsed
      if (expanded)
        contentText.setMaxLines(maxCollapsedLines);
      // show button
      toggleButton.setVisibility(View.VISIBLE);
      // re-measure again in the collapsed state
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Only the cut form updates collapsedHeight and verticalOffset. While the full text shows,
      // they keep the values from an earlier cut measure.
      if (expanded) {
        // calculate the offset once the layout is done
        contentText.post(new Runnable() {
          @Override
          public void run() {
            // Posted because getHeight() is only final after layout. The difference is the space
            // outside the text, e.g. 300 - 240 = 60.
            verticalOffset = getHeight() - contentText.getHeight();
          }
        });
        // save the collapsed height
        collapsedHeight = getMeasuredHeight();
      }
    } else
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  @TargetApi(21)
  private static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int id) {
    final Resources resources = context.getResources();
    // The theme-aware overload exists from API 21. Older versions only have the untheme'd call.
    if (isLollipopOrHigher())
      return resources.getDrawable(id, context.getTheme());
    else
      return resources.getDrawable(id);
  }

  /**
   * Get the full height of the given TextView's text, including the
   * compound paddings
   *
   * @param tv the TextView to measure
   * @return current TextView height, depending of LineCount
   */
  private static int getTextHeight(@NonNull TextView tv) {
    // getLayout() is null until the text is measured, so this is called only after
    // super.onMeasure. getLineTop(lineCount) is the bottom of the last line.
    return tv.getLayout().getLineTop(tv.getLineCount()) + tv.getCompoundPaddingTop() + tv.getCompoundPaddingBottom();
  }

  /**
   * Read attributes from xml that are needed globally
   *
   * @param attrs the attributes of the XML tag that is inflating the view.
   */
  private void readAttributes(AttributeSet attrs) {
    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
    maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_COLLAPSED_LINES);
    animDuration = a.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
    animAlphaStart = a.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA_START);
    expandDrawable = a.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
    collapseDrawable = a.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
    // fall back to the default drawables if not set
    if (expandDrawable == null)
      expandDrawable = getDrawableCompat(getContext(), R.drawable.icon_expand_small_holo_light);
    if (collapseDrawable == null)
      collapseDrawable = getDrawableCompat(getContext(), R.drawable.icon_collapse_small_holo_light);
    a.recycle();
    // Starts GONE, and stays hidden until setText receives non-empty text.
    setOrientation(VERTICAL);
    // enforce visibility
    setVisibility(GONE);
  }


  private static boolean isHoneycombOrHigher() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  private static boolean isLollipopOrHigher() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }


  /**
   * Gets the text.
   *
   * @return The text currently displayed in the TextView. Empty string if the
   * TextView is not yet initialized
   */
  @Nullable
  public CharSequence getText() {
    if (contentText == null) {
      // uninitialized
      return "";
    }
    return contentText.getText();
  }

  /**
   * Sets the text.
   *
   * @param text the new text char sequence
   */
  public void setText(@Nullable CharSequence text) {
    // Needs the inflated children. Unlike getText, there is no null check for contentText here.
    needsRemeasure = true;
    contentText.setText(text);
    // Null or empty text hides the whole view, which also postpones the remeasure.
    setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
  }

  /**
   * Sets the text and text view expand state.
   *
   * @param text the new text char sequence
   * @param expandStates text view expand states
   * @param position Stored the position of the Text in the list
   */
  public void setTextAndState(@Nullable CharSequence text, @NonNull SparseBooleanArray expandStates, int position) {
    this.expandStates = expandStates;
    this.position = position;
    // A position never stored defaults to true, so new rows start cut to maxCollapsedLines.
    final boolean isExpanded = expandStates.get(position, true);
    // Stops an animation still running on a reused view before its state is overwritten.
    clearAnimation();
    this.expanded = isExpanded;
    toggleButton.setImageDrawable(isExpanded ? expandDrawable : collapseDrawable);
    setText(text);
    // The animation leaves a fixed height in the layout params. Resetting it lets the new text
    // size the view. This needs layout params, so the view must already sit in a parent.
    getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    // requestLayout or height has no real
    // change and it won't go through onMeasure(int, int)
    requestLayout();
  }

  /**
   * Sets the expand state change listener.
   *
   * @param expandStateListener
   *          the new listener will be fired whenever the
   *          ExpandableTextView's expand state
   *          changes
   */
  public void setOnExpandStateChangeListener(@Nullable ExpandableTextView.OnExpandStateChangeListener expandStateListener) {
    this.expandStateListener = expandStateListener;
  }

  /**
   * Sets the view's orientation, only accepts LinearLayout.VERTICAL.
   *
   * @param orientation orientation constant, only VERTICAL is accepted
   */
  @Override
  public void setOrientation(int orientation) {
    // Only HORIZONTAL is rejected. Any other value is passed to LinearLayout.
    if (orientation == HORIZONTAL) {
      throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
    }
    super.setOrientation(orientation);
  }

  /**
   * The Class ExpandCollapseAnimation, deals with
   * animating the height of the given view and the
   * alpha of the expandable {@link TextView}.
   */
  class ExpandCollapseAnimation extends Animation {

    /** The view to animate. */
    private final View targetView;

    /** The start height of the animation. */
    private final int startHeight;

    /** The end height of the animation. */
    private final int endHeight;

    /**
     * Instantiates a new expand collapse animation.
     *
     * @param view      The view to animate.
     * @param startHeight the start height of the animation.
     * @param endHeight the end height of the animation.
     */
    public ExpandCollapseAnimation(View view, int startHeight, int endHeight) {
      targetView = view;
      this.startHeight = startHeight;
      this.endHeight = endHeight;
      setDuration(animDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      // Linear in interpolatedTime and truncated to int: 300 to 660 at 0.5 gives 480.
      int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);

      // The text gets the frame height minus verticalOffset, e.g. 480 - 60 = 420.
      contentText.setMaxHeight(newHeight - verticalOffset);
      // handling alpha only if the start alpha differs from 1
      if (Float.compare(animAlphaStart, 1.0f) != 0) {
        // Fades from animAlphaStart up to 1, e.g. 0.7 at the start, 0.85 halfway, 1 at the end.
        float interpolatedAlpha = animAlphaStart + (interpolatedTime * (1.0f - animAlphaStart));
        setViewAlpha(contentText, interpolatedAlpha);
      }

      // Written into the layout params so the parent lays out the new height on every frame.
      targetView.getLayoutParams().height = newHeight;
      targetView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
      // Tells the framework the view's size changes during the animation.
      return true;
    }
  }
}
