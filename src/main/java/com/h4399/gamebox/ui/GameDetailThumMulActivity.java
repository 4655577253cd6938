/*
 * Shows a swipeable pager of pictures whose URLs come from the launching intent, opening at the
 * tapped index, with either a plain save bar (type 0) or a bar holding a page counter, like count,
 * like button and save button. loadExtras copies the intent extras into fields, initViews builds
 * the adapter and picks the bar, and onPageSelected keeps currentIndex, the counter and the like
 * state in step with the visible page. Liking and saving both copy currentIndex when they start,
 * so their asynchronous results apply to the picture that was shown at the time. A like goes
 * through GameDetailService on an io thread, is recorded in CommentLikeStorage and raises the
 * local count. A save loads the bitmap, writes a PNG on a pool thread and reports back with toasts
 * on the UI thread.
 */
package com.h4399.gamebox.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.ThumbnailMulAdaper;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.provider.storage.CommentLikeStorage;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.DataUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.FileUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.Imageloader.AbstractImageLoader;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ThreadPoolUtil;
import com.h4399.gamebox.util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description：缩略图
 *
 */
public class GameDetailThumMulActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String TAG = GameDetailThumMulActivity.class.getSimpleName();
    /**
     * 当前点击的图片下标参数
     */
    public static final String EXTRA_ID = "id";
    /**
     * 点赞集合的参数
     */
    public static final String EXTRA_GOOD_LIST = "key_good";
    /**
     * CID集合的参数：每张图片的对应的唯一标识
     **/
    public static final String EXTRA_CID_LIST = "key_cid";
    /**
     * 游戏id
     **/
    public static final String EXTRA_GAME_ID = "game_id";
    /**
     * 帖子id
     **/
    public static final String EXTRA_THREAD_ID = "thread_id";
    /**
     * 样式
     **/
    public static final String EXTRA_TYPE = "type";
    /**
     * 默认样式
     **/
    public static final int TYPE_COMMON = 0;

    /**
     * 存储文件需要的字段
     **/
    public static final String SEPARATOR = "_";

    /**
     * 缩放样式
     **/
    public static final String EXTRA_SCALE_TYPE = "scale_type";
    /**
     * Scale type handed to the adapter when the intent carries no scale_type extra.
     */
    public static final int DEFAULT_SCALE_TYPE = 1;
    
    /**
     * These seven view fields are filled by GameDetailThumMulActivity$$ViewInjector and must stay
     * non-private for it to assign them.
     */
    @InjectView(R.id.thumbnail_vp)
    ViewPager mThumbnailImage;
    @InjectView(R.id.tv_page)
    TextView mPageIndicator;
    @InjectView(R.id.tv_image_num)
    TextView mImageNum;
    @InjectView(R.id.tv_image_save)
    TextView mSave;
    @InjectView(R.id.rl_common_save)
    RelativeLayout mSaveModeCommon;
    @InjectView(R.id.rl_image_comment_mode)
    RelativeLayout mSaveModeImage;
    @InjectView(R.id.tv_like_num)
    TextView mGood;

    /**
     * Read from the "pics" extra; its size is the adapter's page count and the upper bound for
     * currentIndex.
     */
    private List<String> picUrls;
    private ThumbnailMulAdaper adapter;
    /**
     * Index of the visible picture; onPageSelected updates it, and likePicture and saveImage read
     * it when they start.
     */
    private int currentIndex;
    /**
     * 0 selects the plain save bar; any other value selects the like bar, which needs goodList and
     * cidList.
     */
    private int type = TYPE_COMMON;
    /**
     * One id per picture, used as the like key together with gameId; stays null when the extra is
     * absent, and initViews then skips updateLikeState.
     */
    private List<String> cidList;
    private String gameId;
    private String threadId;
    /**
     * Like counts as decimal strings, indexed like picUrls; a successful like replaces the entry
     * with the next number.
     */
    private List<String> goodList;
    private int scaleType;

    /**
     * loadExtras must run before initViews, because initViews reads picUrls, currentIndex, type
     * and both lists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnailmul);
        getWindow().setBackgroundDrawable(null);
        loadExtras();
        initViews();
    }

    @Override
    protected String getPageName() {
        return GameDetailThumMulActivity.class.getSimpleName();
    }


    /**
     * Expects the launching intent to carry extras; getExtras returns null when it carries none.
     */
    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        picUrls = bundle.getStringArrayList("pics");
        // getInt returns 0 when the key is absent, so the pager then opens on the first picture.
        currentIndex = bundle.getInt(EXTRA_ID);//当前点击的图片的下标
        
        if (bundle.containsKey(EXTRA_GAME_ID)) {//动态（游戏）id
            gameId = bundle.getString(EXTRA_GAME_ID);
        }
        // With no type extra this is 0, the plain save bar.
        type = bundle.getInt(EXTRA_TYPE);//样式

        if (bundle.containsKey(EXTRA_THREAD_ID)) {//帖子id
            threadId = bundle.getString(EXTRA_THREAD_ID);
        }
        scaleType = bundle.getInt(EXTRA_SCALE_TYPE, DEFAULT_SCALE_TYPE);
        
        if (bundle.getStringArrayList(EXTRA_GOOD_LIST) != null) {//点赞数据集合
            goodList = bundle.getStringArrayList(EXTRA_GOOD_LIST);
        }

        if (bundle.getStringArrayList(EXTRA_CID_LIST) != null) {//cid标识集合
            cidList = bundle.getStringArrayList(EXTRA_CID_LIST);
        }

    }

    /**
     * setCurrentItem runs before this activity becomes a page listener, so onPageSelected is not
     * called for the first page; the counter and like state for it are set here instead.
     */
    private void initViews() {
        mGood.requestFocus();//抢夺焦点
        adapter = new ThumbnailMulAdaper(getSupportFragmentManager(), picUrls, scaleType);
        mThumbnailImage.setAdapter(adapter);
        mThumbnailImage.setCurrentItem(currentIndex);
        mThumbnailImage.addOnPageChangeListener(this);

        //判断是不是需要点赞
        if (cidList != null) {
            updateLikeState();
        }
        
        // The counter fills txt_page with the 1-based index and the total, e.g. currentIndex 2 of
        // 5 pictures gives "3" and "5".
        if (type == TYPE_COMMON) {
            mSaveModeCommon.setVisibility(View.VISIBLE);
            mSaveModeImage.setVisibility(View.GONE);
            mPageIndicator.setText(String.format(getString(R.string.txt_page), String.valueOf(currentIndex + 1), String.valueOf(adapter.getCount())));
        } else {
            mSaveModeCommon.setVisibility(View.GONE);
            mSaveModeImage.setVisibility(View.VISIBLE);
            mImageNum.setText(String.format(getString(R.string.txt_page), String.valueOf(currentIndex + 1), String.valueOf(adapter.getCount())));
            
            // In the like bar goodList must hold a parseable number at currentIndex, or parseInt
            // throws here.
            mGood.setText(DataUtils.formatCount(Integer.parseInt(goodList.get(currentIndex))));
            // 保存图片
            mSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isDoubleClick()) {
                        saveImage();
                    }
                }
            });
        }
    }

    /**
     * 保存图片
     */
    @OnClick(R.id.tv_save)
    void onSaveImageClick() {
        // Saves only when CommonUtils.isDoubleClick reports this tap as no double click.
        if (!CommonUtils.isDoubleClick()) {
            saveImage();
        }
    }

    /**
     * 点赞
     */
    @OnClick(R.id.tv_like_num)
    void onLikeClick() {
        // Needs a non-null cidList; a picture already liked for this gameId gets a toast instead
        // of a request.
        if (!CommonUtils.isDoubleClick()) {
            // 已经点过赞
            if (CommentLikeStorage.isLiked(gameId, cidList.get(currentIndex))) {
                ToastUtils.showShortMessage("只能点赞一次哦~");
            } else {
                likePicture();
            }
        }
    }

    //点赞
    private void likePicture() {
        // Checks the stored like state again, so a second request for the same picture is never
        // sent once a like has been stored.
        if (!CommentLikeStorage.isLiked(gameId, cidList.get(currentIndex))) {
            // Keeps the index of the liked picture, because the user may swipe before the response
            // arrives and currentIndex would then point elsewhere.
            final int index = currentIndex;
            // The request runs on an io thread, and both handlers run on the main thread, so they
            // may touch views.
            GameDetailService.getInstance().submitCommentAction(cidList.get(index), "game", gameId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseDataInfo>() {
                        @Override
                        public void call(BaseDataInfo baseDataInfo) {
                            handleLikeResult(baseDataInfo);
                        }

                        public void handleLikeResult(BaseDataInfo result) {
                            // On success the like is stored before the count is raised, so later
                            // page changes show the liked icon for this picture.
                            if (result.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                EventUtils.onPictureCommentPraise(GameDetailThumMulActivity.this);

                                CommentLikeStorage.addLike(gameId, cidList.get(index));
                                // Stores the passed-in count plus one in goodList, e.g. "12" becomes
                                // "13", and shows it while that picture is still shown.
                                goodList.set(index, String.valueOf(Integer.parseInt(goodList.get(index)) + 1));
                                // The icon and count change on screen only if the liked picture is
                                // still visible; otherwise onPageSelected shows the new count from
                                // goodList later.
                                if (index == currentIndex) {
                                    mGood.setText(DataUtils.formatCount(Integer.parseInt(goodList.get(index))));
                                    mGood.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_thum_had_like), null, null, null);
                                }
                                // Reports RESULT_OK to the launching screen so it can tell that a
                                // like was made.
                                setResult(RESULT_OK);
                            } else {
                                ToastUtils.showShortMessage(getString(R.string.txt_click_like_fail));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleLikeError(throwable);
                        }

                        public void handleLikeError(Throwable error) {
                            // A missing network or a socket timeout shows the network error
                            // message; any other failure shows the generic like-failed toast.
                            if (!NetUtils.isNetworkAvailable(GameDetailThumMulActivity.this) || error instanceof SocketTimeoutException) {
                                showNetworkError();
                            } else {
                                ToastUtils.showShortMessage(getString(R.string.txt_click_like_fail));
                            }
                        }
                    });
        }
    }

    /**
     * 更新点赞状态
     */
    private void updateLikeState() {
        // Chooses the liked or the unliked icon from the stored like state of the current picture;
        // onPageSelected repeats this check for each new page.
        if (CommentLikeStorage.isLiked(gameId, cidList.get(currentIndex))) {//已经点过了
            mGood.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_thum_had_like), null, null, null);
        } else {
            mGood.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_thum_like), null, null, null);
        }
    }

    private void showNetworkError() {
        ToastUtils.showShortMessage(ResUtils.getString(R.string.err_no_network));
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Copies the index so the file name and the URL belong to the picture shown when saving
        // began.
        final int index = currentIndex;
        ImageLoaderHelper.getInstance().loadBitmap(picUrls.get(index), new AbstractImageLoader.loadBitmapCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                // Compressing and writing happen on a pool thread; each toast is posted back with
                // runOnUiThread.
                ThreadPoolUtil.submit(new Runnable() {
                    @Override
                    public void run() {
                        String folderName = getString(R.string.folder_name);
                        String fileName;
                        // The file is named after gameId, or after threadId when gameId is null,
                        // e.g. gameId "123" and index 2 give "123_2" followed by the
                        // image_file_type string.
                        if (gameId != null) {
                            fileName = gameId + SEPARATOR + index + getString(R.string.image_file_type);
                        } else {
                            fileName = threadId + SEPARATOR + index + getString(R.string.image_file_type);
                        }
                        String iconFileUrl = Environment.getExternalStorageDirectory() + File.separator + folderName + File.separator + fileName;
                        File file = new File(iconFileUrl);
                        // An existing file with that name is reported as a successful save and is
                        // not written again.
                        if (file.exists()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast(R.string.image_save_success);
                                }
                            });
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] buffer = baos.toByteArray();
                            long availableSize = FileUtils.getAvailableSize();
                            // The byte count is divided by 1024 before it is compared, so
                            // getAvailableSize is treated as kilobytes; e.g. a 300,000-byte PNG
                            // counts as 292.
                            if (baos.size() / 1024 > availableSize) {//图片大小大于存储空间 判断图片的大小
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast(R.string.no_more_space);
                                    }
                                });
                            } else {//如果图片大小不超过可用空间
                                final boolean isSuccess = FileUtils.saveFile(buffer, folderName, fileName);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isSuccess) {
                                            ToastUtils.showShortToast(R.string.image_save_success);
                                        } else {
                                            ToastUtils.showShortToast(R.string.image_save_fail);
                                        }
                                    }
                                });
                                // The bitmap is recycled once its bytes are in buffer; it must not
                                // be drawn after this point. This only happens in the branch that
                                // writes the file.
                                try {
                                    baos.flush();
                                    baos.close();
                                    bitmap.recycle();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + iconFileUrl)));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        });


    }

    
    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Runs on each page change; in the like bar it also needs goodList and cidList entries for the
     * new position.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // The plain bar only updates its counter; the like state is tracked only in the other bar.
        if (type == TYPE_COMMON) {
            mPageIndicator.setText(String.format(getString(R.string.txt_page), String.valueOf(currentIndex + 1), String.valueOf(adapter.getCount())));
        } else {
            mImageNum.setText(String.format(getString(R.string.txt_page), String.valueOf(currentIndex + 1), String.valueOf(adapter.getCount())));
            mGood.setText(DataUtils.formatCount(Integer.parseInt(goodList.get(currentIndex))));
            if (CommentLikeStorage.isLiked(gameId, cidList.get(currentIndex))) {
                mGood.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_thum_had_like), null, null, null);
            } else {
                mGood.setCompoundDrawables(ResUtils.getDrawable(R.drawable.icon_thum_like), null, null, null);
            }
        }
    }

    /**
     * Required by the listener interface; scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
