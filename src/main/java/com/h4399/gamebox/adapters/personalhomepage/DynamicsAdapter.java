/*
 * Turns each DynamicInfo into three list rows: one typed by the dynamic's own type, one by its
 * source's type, and a default row showing the time. onDataChanged rebuilds showInfos from items,
 * and that list alone supplies the count, view types and getItem. onCreateViewHolder maps each
 * type to a layout and holder. Most holders hand their row to bindClickAction, which picks a
 * detail screen from the source type. The PK and highest-score holders open PK screens instead.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleRecyclerAdapter;
import com.h4399.gamebox.models.DynamicInfo;
import com.h4399.gamebox.models.LabelInfo;
import com.h4399.gamebox.models.PKScoreInfo;
import com.h4399.gamebox.models.UserProfileInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBPKScoreView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

/**
 * 个人主页动态列表的 Adapter。
 */
public class DynamicsAdapter extends SimpleRecyclerAdapter<DynamicInfo> {
    /**
     * Holds three entries per item in the order own type, source type, default, so position p
     * belongs to items.get(p / 3); with two items the size is 6 and position 4 is the second
     * item's source row.
     */
    protected ArrayList<DynamicsShowInfo> showInfos;
    protected UserProfileInfo userProfile;

    public DynamicsAdapter(Context context, UserProfileInfo userProfile) {
        super(context);
        this.userProfile = userProfile;
        showInfos = new ArrayList<DynamicsShowInfo>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type outside the nine cases below; DynamicsShowInfo always yields
        // one of those nine, so rows built by onDataChanged always get a holder.
        BaseViewHolder holder = null;
        View view;

        switch (viewType) {
            // The album, profile and game types share list_item_dynamics_profile and differ only
            // in how their holder binds it.
            case DynamicsShowInfo.TYPE_ALBUM:
                view = inflate(R.layout.list_item_dynamics_profile, parent);
                holder = new DynamicsAlbumViewHolder(view);
                break;
            case DynamicsShowInfo.TYPE_COLLECTION:
                view = inflate(R.layout.list_item_dynamics_collection, parent);
                holder = new DynamicsCollectionViewHolder(view);
                break;
            case DynamicsShowInfo.TYPE_IMG:
                view = inflate(R.layout.list_item_dynamics_img, parent);
                holder = new DynamicsImageViewHolder(view);
                break;
            case DynamicsShowInfo.TYPE_PROFILE:
                view = inflate(R.layout.list_item_dynamics_profile, parent);
                holder = new DynamicsProfileViewHolder(view);
                break;
            case DynamicsShowInfo.TYPE_TEXT:
                view = inflate(R.layout.list_item_dynamics_text, parent);
                holder = new DynamicsTextViewHolder(view);
                break;
            case DynamicsShowInfo.TYPE_GAME:
                view = inflate(R.layout.list_item_dynamics_profile, parent);
                holder = new DynamicsGameViewHolder(view);
                break;
            case DynamicsShowInfo.TYPE_PK:
                view = inflate(R.layout.list_item_dynamics_pk, parent);
                holder = new DynamicsPKViewHolder(view);
                break;
            case DynamicsShowInfo.TYPE_HIGHEST:
                view = inflate(R.layout.list_item_dynamics_highest, parent);
                holder = new DynamicsHighestViewHolder(view);
                break;
            case DynamicsShowInfo.TYPE_DEFAULT:
                view = inflate(R.layout.list_item_dynamics_default, parent);
                holder = new DynamicsDefaultViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Counts display rows, three times the number of items, not the items themselves.
        return showInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showInfos.get(position).getType();
    }

    @Override
    public DynamicInfo getItem(int position) {
        // Returns the underlying DynamicInfo, so each group of three positions returns the same
        // object.
        return getDynamicInfo(position);
    }

    public DynamicInfo getDynamicInfo(int position) {
        return showInfos.get(position).getInfo();
    }

    @Override
    protected void onDataChanged() {
        // Cleared first so a repeated call rebuilds the rows rather than appending a second copy.
        showInfos.clear();
        int size = items.size();
        for (int i = 0; i < size; ++i) {
            DynamicInfo info = items.get(i);
            // For example an item of type "pk" from a source of type "game" yields rows PK, GAME
            // and DEFAULT. getFrom() must be non-null, and both type strings must be non-null
            // because a switch on a null String throws.
            showInfos.add(new DynamicsShowInfo(info, info.getType()));
            showInfos.add(new DynamicsShowInfo(info, info.getFrom().getType()));
            // The empty name matches no case, so this row always gets TYPE_DEFAULT.
            showInfos.add(new DynamicsShowInfo(info, ""));
        }
        // One notify after the full rebuild, so the list never sees a half-built showInfos.
        this.notifyDataSetChanged();
    }

    /**
     * 绑定跳转事件
     *
     * @param view 跳转事件的触发点
     * @param info 当前位置的数据
     */
    protected void bindClickAction(View view, final DynamicInfo info) {
        // Switching on a null source type throws. Every branch casts context to Activity, so the
        // adapter needs an Activity context for clicks to work.
        switch (info.getFrom().getType()) {
            case "game":// 游戏
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openGameDetail((Activity) context, info.getFrom().getId());
                        // Logged after the screen is opened, on every game click from this list.
                        EventUtils.onPersonalHomeSource(context);
                    }
                });
                break;
            // "album" and "profile" sources both open the album detail with the source id.
            case "album":// 合集
            case "profile":// 合辑
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openAlbumDetail((Activity) context, info.getFrom().getId());
                        EventUtils.onPersonalHomeSource(context);
                    }
                });
                break;
            case "collection":// 活动
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity detail gets the source id and title, plus the local class
                        // name of the hosting Activity.
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_activity_id", info.getFrom().getId());
                        bundle.putString("extra_activity_title", info.getFrom()
                          .getTitle());
                        bundle.putString("extra_activity_name",
                          ((Activity) context).getLocalClassName());
                        IntentUtils.openActivityDetail((Activity) context, bundle);
                        EventUtils.onPersonalHomeSource(context);
                    }
                });
                break;
            default:
                // Other source types clear the click listener, so a reused row does not keep the
                // previous item's target.
                view.setOnClickListener(null);
                break;
        }
    }

    /**
     * Pairs an item with one of its row types; the TYPE_ ints double as the RecyclerView view
     * types.
     */
    class DynamicsShowInfo {
        public static final int TYPE_IMG = 10;
        public static final int TYPE_TEXT = 11;
        public static final int TYPE_PK = 12;
        public static final int TYPE_HIGHEST = 13;
        public static final int TYPE_PROFILE = 14;
        public static final int TYPE_GAME = 15;
        public static final int TYPE_ALBUM = 16;
        public static final int TYPE_COLLECTION = 17;
        public static final int TYPE_DEFAULT = 18;
        protected int type;
        protected DynamicInfo info;

        /**
         * Maps a type name to a row type; unknown or empty names give TYPE_DEFAULT, and a null
         * name throws.
         */
        public DynamicsShowInfo(DynamicInfo info, String typeName) {
            this.info = info;
            switch (typeName) {
                case "img":// 图片
                    type = TYPE_IMG;
                    break;
                case "text":// 文本
                    type = TYPE_TEXT;
                    break;
                case "pk":// PK
                    type = TYPE_PK;
                    break;
                case "highest":// PK 最高分
                    type = TYPE_HIGHEST;
                    break;
                case "profile":
                    type = TYPE_PROFILE;
                    break;
                case "game":// 游戏
                    type = TYPE_GAME;
                    break;
                case "album":// 合集
                    type = TYPE_ALBUM;
                    break;
                case "collection":// 活动
                    type = TYPE_COLLECTION;
                    break;
                default:
                    type = TYPE_DEFAULT;
            }
        }

        public int getType() {
            return type;
        }

        public DynamicInfo getInfo() {
            return info;
        }

    }

    /**
     * 默认 View。
     */
    class DynamicsDefaultViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_time)
        TextView mTime;

        public DynamicsDefaultViewHolder(View view) {
            super(view);
        }

        /**
         * The time row also navigates by source type through bindClickAction.
         */
        public void bind(final DynamicInfo info) {
            mTime.setText(info.getTime());

            bindClickAction(itemView, info);
        }

        /**
         * Forwards to bind, the method that does the work in every holder here.
         */
        @Override
        public void bindItem(DynamicInfo o) {
            this.bind(o);
        }
    }

    /**
     * 活动 View。
     */
    class DynamicsCollectionViewHolder extends DynamicsProfileViewHolder {

        public DynamicsCollectionViewHolder(View view) {
            super(view);
        }

        /**
         * Replaces the profile binding: rounded source icon with the collection placeholder, and
         * the source title shown in mInfo.
         */
        @Override
        public void bind(final DynamicInfo info) {
            ImageLoaderHelper.getInstance().getUilLoader().displayRounded(context, mIcon, info
              .getFrom().getIcon(), R.drawable.bg_dynamics_collection_default);
            mInfo.setText(info.getFrom().getTitle());

            bindClickAction(itemView, info);
        }

        @Override
        public void bindItem(DynamicInfo o) {
            this.bind(o);
        }
    }


    /**
     * 合集 View
     */
    class DynamicsAlbumViewHolder extends DynamicsProfileViewHolder {

        public DynamicsAlbumViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final DynamicInfo info) {
            // The album row is bound exactly like the profile row, tags and all.
            super.bind(info);
        }

        @Override
        public void bindItem(DynamicInfo o) {
            this.bind(o);
        }
    }

    /**
     * 游戏 View。
     */
    class DynamicsGameViewHolder extends DynamicsProfileViewHolder {

        public DynamicsGameViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(final DynamicInfo info) {
            // The game row shows title and description and loads its icon through
            // displayWithPlaceholder instead of the rounded loader.
            mTitle.setText(info.getFrom().getTitle());
            mInfo.setText(info.getFrom().getDescription());
            ImageLoaderHelper.getInstance()
              .displayWithPlaceholder(context, mIcon, info
                .getFrom().getIcon(), R.drawable.icon_dynamics_game_default);

            bindClickAction(itemView, info);
        }

        @Override
        public void bindItem(DynamicInfo o) {
            this.bind(o);
        }
    }

    /**
     * The tags, title and icon row that the collection, album and game holders extend.
     */
    class DynamicsProfileViewHolder extends BaseViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView mIcon;
        @InjectView(R.id.tv_title)
        TextView mTitle;
        @InjectView(R.id.tv_info)
        TextView mInfo;

        public DynamicsProfileViewHolder(View view) {
            super(view);
        }

        public void bind(final DynamicInfo info) {
            mTitle.setText(info.getFrom().getTitle());
            ImageLoaderHelper.getInstance().getUilLoader().displayRounded(context, mIcon,
              info.getFrom().getIcon(), R.drawable.icon_dynamics_album_default);

            // Tags are joined with " / " and the separator is skipped while text is still blank;
            // tags "A", "B", "C" give "A", then "A / B", then "A / B / C". A null or empty list
            // shows a fixed message instead.
            ArrayList<LabelInfo> list = info.getFrom().getTags();
            if (list != null && list.size() > 0) {
                String text = "";
                for (LabelInfo label : list) {
                    text += (StringUtils.isBlank(text) ? "" : " / ") + label.getTitle();
                }
                mInfo.setText(text);
            } else {
                mInfo.setText("还未设置合辑标签");
            }

            bindClickAction(itemView, info);
        }

        /**
         * Calling this.bind reaches a subclass override, though each subclass also redefines
         * bindItem itself.
         */
        @Override
        public void bindItem(DynamicInfo o) {
            this.bind(o);
        }
    }

    /**
     * PK 最高分 View。
     */
    class DynamicsHighestViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_old)
        TextView mOld;
        @InjectView(R.id.tv_new)
        TextView mNew;

        public DynamicsHighestViewHolder(View view) {
            super(view);
        }

        public void bind(final DynamicInfo info) {
            // The highest-score block must be present; both scores get the "分" suffix.
            DynamicInfo.Highest highest = info.getHighest();
            mOld.setText(String.valueOf(highest.getOldScore()) + "分");
            mNew.setText(String.valueOf(highest.getNewScore()) + "分");

            // Does not use bindClickAction: a tap opens the PK ranking for the source id and the
            // item's pkId.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.openPkRankDetail((Activity) context, info.getFrom().getId(), info
                      .getPkId());
                }
            });
        }

        @Override
        public void bindItem(DynamicInfo o) {
            this.bind(o);
        }
    }

    /**
     * PK View。
     */
    class DynamicsPKViewHolder extends BaseViewHolder {
        @InjectView(R.id.score_view)
        GBPKScoreView mScoreView;

        public DynamicsPKViewHolder(View view) {
            super(view);
        }

        public void bind(final DynamicInfo info) {
            final DynamicInfo.PK pk = info.getPk();
            final PKScoreInfo master = pk.getMaster();
            PKScoreInfo opponent = pk.getOpponent();
            // The opponent is drawn on the left and the owner (master) on the right, each score
            // passed through Integer.valueOf.
            mScoreView.setLeftData(opponent.getUid(), opponent.getUserName(),
              Integer.valueOf(opponent.getScore()));
            mScoreView.setRightData(master.getUid(), master.getUserName(),
              Integer.valueOf(master.getScore()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the score update screen with the item's pkId, the PK's detail and log
                    // ids, and the source id.
                    IntentUtils.openPkScoreUpdate((Activity) context, info.getPkId(), pk
                      .getDetailId(), info.getFrom().getId(), pk.getLogId());
                }
            });
        }

        @Override
        public void bindItem(DynamicInfo o) {
            this.bind(o);
        }
    }

    /**
     * 文本 View。
     */
    class DynamicsTextViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_comment)
        EmojiconTextView mText;

        public DynamicsTextViewHolder(View view) {
            super(view);
        }

        public void bind(final DynamicInfo info) {
            // The content is shown in an EmojiconTextView.
            mText.setText(info.getContent());

            bindClickAction(itemView, info);
        }

        @Override
        public void bindItem(DynamicInfo o) {
            this.bind(o);
        }
    }

    /**
     * 图片 View。
     */
    class DynamicsImageViewHolder extends BaseViewHolder {
        @InjectView(R.id.iv_image)
        ImageView mImage;

        public DynamicsImageViewHolder(View view) {
            super(view);
        }

        public void bind(final DynamicInfo info) {
            // Here the content is the image address, loaded rounded with icon_default as
            // placeholder.
            ImageLoaderHelper.getInstance().getUilLoader().displayRounded(context, mImage, info
              .getContent(), R.drawable.icon_default);

            bindClickAction(itemView, info);
        }

        @Override
        public void bindItem(DynamicInfo o) {
            this.bind(o);
        }
    }

}
