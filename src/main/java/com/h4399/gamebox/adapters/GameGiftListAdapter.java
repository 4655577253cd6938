/*
 * Binds gift rows into the shared comm_game_list_item layout, and the constructor used decides how
 * a row behaves. With a check listener, a row either shows a checkbox for batch selection (edit
 * mode) or a copy button plus a row click that opens the gift's URL. Without one, a row offers a
 * receive button until a code is known, and a copy button after that. Checked state is kept as the
 * flag allChecked plus the set of gifts toggled away from it; recordCheck updates that set and
 * setAllChecked resets it. setReceiveInfo saves a received code in GiftStorage and redraws, so a
 * row whose hdid matches the key switches from receive to copy.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.GameGiftInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.provider.storage.GiftStorage;
import com.h4399.gamebox.request.LogStatUtils;
import com.h4399.gamebox.util.ClipboardUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;

public class GameGiftListAdapter extends SimpleBaseAdapter<GameGiftInfo> {
    private static final String TAG = GameGiftListAdapter.class.getSimpleName();

    /**
     * Read only when checkListener is set. setEditMode does not refresh the list, so rows already
     * drawn keep their old look until they are rebound.
     */
    private boolean editMode = false;
    private boolean allChecked = false;
    // Gifts whose box differs from allChecked, so recycled rows rebind to the right state.
    private final Set<GameGiftInfo> toggledGifts = new HashSet<GameGiftInfo>();
    /**
     * At most one of the two listeners is set, depending on which constructor ran. A non-null
     * checkListener selects the check/copy layout in getItemView; otherwise the receive layout is
     * used.
     */
    private OnCheckGiftListener checkListener;
    private onReceiveGiftListener receiveListener;
    private String giftCode = "";
    private String giftKey;
    /**
     * Passed to EventUtils.onPackageGiftAccess on each row click. It stays 1 unless setSource
     * changes it.
     */
    private int source = 1;

    public GameGiftListAdapter(Context context) {
        super(context, null);
    }

    public GameGiftListAdapter(Context context, OnCheckGiftListener listener) {
        super(context, null);
        this.checkListener = listener;
    }

    public GameGiftListAdapter(Context context, onReceiveGiftListener listener) {
        super(context, null);
        this.receiveListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_game_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final ViewHolder holder) {
        final GameGiftInfo gift = getItem(position);

        ImageView iconImg = (ImageView) holder.findView(R.id.iv_gamelist_item_icon);
        ImageLoaderHelper.getInstance().displayWithPlaceholderWithoutHeaders(context, iconImg, gift.getIcon(), R.drawable.icon_default);

        TextView nameTv = (TextView) holder.findView(R.id.tv_gamelist_item_name);
        nameTv.setText(gift.getTitle());

        TextView dateTv = (TextView) holder.findView(R.id.tv_gamelist_item_category);
        dateTv.setText(context.getString(R.string.game_gift_receive_date)+gift.getDate());

        TextView describeTv = (TextView) holder.findView(R.id.tv_gamelist_item_introduce);
        describeTv.setText(gift.getDescribe());

        TextView playBt = (TextView) holder.findView(R.id.btn_gamelist_item_play);
        // The play button is hidden for every gift row, because gifts reuse the game list layout.
        playBt.setVisibility(View.GONE);

        final TextView copyBt = (TextView) holder.findView(R.id.btn_gamelist_item_copy);

        if (checkListener != null) {
            final CheckBox checkBox = (CheckBox) holder.findView(R.id.check_gamelist_item);

            if (isEditMode() == true) {
                copyBt.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);

                // Each bind sets the box from allChecked and the gifts toggled away from it.
                if (allChecked == true) {
                    // For example, with allChecked true and this gift in toggledGifts the box
                    // shows unchecked; with allChecked false the same gift shows checked.
                    checkBox.setChecked(!toggledGifts.contains(gift));
                } else {
                    checkBox.setChecked(toggledGifts.contains(gift));
                }

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CheckBox has already flipped itself when onClick runs, so
                        // isChecked() returns the new state, and that state is both recorded and
                        // reported.
                        recordCheck(gift, checkBox.isChecked());
                        checkListener.onCheckChanged(gift, checkBox.isChecked());
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row flips the box by hand, then follows the same
                        // record-and-report steps as a tap on the box, so both paths keep
                        // toggledGifts in step.
                        checkBox.setChecked(!checkBox.isChecked());
                        recordCheck(gift, checkBox.isChecked());
                        checkListener.onCheckChanged(gift, checkBox.isChecked());
                    }
                });
            }
            else {
                copyBt.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);

                copyBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onMyPackageCodeCopy(context, gift.getCode(), gift.getTitle());
                        // The cast requires the adapter to be built with an Activity context; any
                        // other Context throws ClassCastException on click.
                        ClipboardUtils.copyToClipboard((Activity) context, gift.getCode());
                        ToastUtils.showShortMessage("已复制到剪切板");
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtils.onPackageGiftAccess(context, gift.getTitle(), source);
                        LogStatUtils.logGiftView(gift);
                        RecAdInfo recAdInfo = new RecAdInfo();
                        recAdInfo.setTitle(gift.getTitle());
                        recAdInfo.setIcon(gift.getIcon());
                        recAdInfo.setUrl(gift.getUrl());
                        // The gift's title, icon and URL are wrapped in a RecAdInfo so the
                        // existing web-ad opener can show the gift page.
                        IntentUtils.openWebAd((Activity) context, recAdInfo);
                    }
                });
            }

        }

        else {
            final TextView receiveBt = (TextView) holder.findView(R.id.btn_gamelist_item_receive);
            // The receive button is made visible first, and the branch below then sets the final
            // visibility of the receive and copy buttons.
            receiveBt.setVisibility((View.VISIBLE));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogStatUtils.logGiftView(gift);
                    EventUtils.onPackageGiftAccess(context, gift.getTitle(), source);
                    RecAdInfo recAdInfo = new RecAdInfo();
                    recAdInfo.setTitle(gift.getTitle());
                    recAdInfo.setIcon(gift.getIcon());
                    recAdInfo.setUrl(gift.getUrl());
                    IntentUtils.openWebAd((Activity) context, recAdInfo);
                }
            });

            // A code counts as known if it comes from the gift itself or from GiftStorage under
            // the gift's hdid. The receive button is offered only when both are blank.
            if (StringUtils.isBlank(gift.getCode()) && StringUtils.isBlank(GiftStorage.getGift(gift.getHdid()))) {
                receiveBt.setVisibility(View.VISIBLE);
                copyBt.setVisibility(View.GONE);

                receiveBt.setText(context.getString(R.string.game_detail_gift_get));
                receiveBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check matters for the Context-only constructor, which leaves
                        // receiveListener unset, so tapping receive then does nothing.
                        if (receiveListener != null) {
                            receiveListener.onReceive(gift);
                        }
                    }
                });
            }

            else {
                receiveBt.setVisibility(View.GONE);
                copyBt.setVisibility(View.VISIBLE);

                copyBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storage is read at click time, so a code saved after this row was bound
                        // is still copied. A stored code takes precedence over gift.getCode().
                        String storedCode = GiftStorage.getGift(gift.getHdid());
                        if (!StringUtils.isBlank(storedCode)) {
                            EventUtils.onMyPackageCodeCopy(context, storedCode, gift.getTitle());
                            ClipboardUtils.copyToClipboard((Activity) context, storedCode);
                        }
                        else {
                            EventUtils.onMyPackageCodeCopy(context, gift.getCode(), gift.getTitle());
                            ClipboardUtils.copyToClipboard((Activity) context, gift.getCode());
                        }
                        ToastUtils.showShortMessage("已复制到剪切板");
                    }
                });
            }

        }

        return convertView;
    }

    /**
     * The code is saved under dataKey, and notifyDataSetChanged rebinds every row. Any row whose
     * hdid equals that key now finds a code and shows copy instead of receive.
     */
    public void setReceiveInfo(String dataCode, String dataKey) {
        giftCode = dataCode;
        giftKey = dataKey;
        GiftStorage.putGift(giftKey, giftCode);
        notifyDataSetChanged();
    }

    /**
     * In edit mode, called after each tap on a box or a row, with the box's new checked state.
     */
    public interface OnCheckGiftListener {
        void onCheckChanged(GameGiftInfo gift, boolean isChecked);
    }

    /**
     * Called when the receive button is tapped on a gift that has no known code.
     */
    public interface onReceiveGiftListener {
        void onReceive(GameGiftInfo gift);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Clearing the set makes every box follow the new flag; for example, after setAllChecked(true)
     * every row shows checked once rebound. This method does not refresh the list itself.
     */
    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        toggledGifts.clear();
    }

    /**
     * Only gifts that differ from allChecked are stored. For example, with allChecked false,
     * checking gift A adds it and unchecking A removes it; with allChecked true, unchecking adds.
     * Matching uses GameGiftInfo's equals and hashCode.
     */
    private void recordCheck(GameGiftInfo gift, boolean isChecked) {
        if (isChecked != allChecked) {
            toggledGifts.add(gift);
        } else {
            toggledGifts.remove(gift);
        }
    }
}
