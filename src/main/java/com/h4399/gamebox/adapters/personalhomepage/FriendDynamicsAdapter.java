/*
 * Turns DynamicInfo feed entries into RecyclerView rows, with each entry filling four consecutive
 * rows. onDataChanged rebuilds showInfos from the adapter's items and gives each row a view-type
 * code. getItemCount, getItemViewType and getItem all read showInfos, so it must be rebuilt
 * whenever items change. onCreateViewHolder maps each code to a layout and an inner holder, whose
 * bindItem hands off to bindInfo. Many holders then call bindItemClick, which routes a tap by the
 * entry's source type to an album, activity or game detail screen.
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
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.widget.GBMedalTitle;
import com.h4399.gamebox.widget.GBPKScoreView;
import com.h4399.gamebox.widget.GBUserAvatarView;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

public class FriendDynamicsAdapter extends SimpleRecyclerAdapter<DynamicInfo> {

    /**
     * Pairs one row with its entry and a view-type code taken from a type string. Several rows
     * share the same DynamicInfo.
     */
    class DynamicsShowInfo {
        /**
         * Codes 10 to 19 serve as RecyclerView view types and must stay distinct, because
         * onCreateViewHolder switches on them.
         */
        public static final int TYPE_IMG = 10;
        public static final int TYPE_TEXT = 11;
        public static final int TYPE_PK = 12;
        public static final int TYPE_HIGHEST = 13;
        public static final int TYPE_PROFILE = 14;
        public static final int TYPE_GAME = 15;
        public static final int TYPE_ALBUM = 16;
        public static final int TYPE_COLLECTION = 17;
        public static final int TYPE_DEFAULT = 18;
        public static final int TYPE_USER = 19;
        protected int type;
        protected DynamicInfo info;

        public int getType() {
            return type;
        }

        public DynamicInfo getInfo() {
            return info;
        }

        /**
         * Matches the type string case-sensitively. "HEAD" marks the user header, and the eight
         * named content and source types get their own codes. Any other string, such as the
         * footer's, becomes TYPE_DEFAULT. A null string throws NullPointerException, because a
         * String switch calls hashCode.
         */
        public DynamicsShowInfo(DynamicInfo info, String type) {
            this.info = info;
            switch (type) {
                case "img":
                    this.type = TYPE_IMG;
                    break;
                case "text":
                    this.type = TYPE_TEXT;
                    break;
                case "pk":
                    this.type = TYPE_PK;
                    break;
                case "highest":
                    this.type = TYPE_HIGHEST;
                    break;
                case "profile":
                    this.type = TYPE_PROFILE;
                    break;
                case "game":
                    this.type = TYPE_GAME;
                    break;
                case "album":
                    this.type = TYPE_ALBUM;
                    break;
                case "collection":
                    this.type = TYPE_COLLECTION;
                    break;
                case "HEAD":
                    this.type = TYPE_USER;
                    break;
                default:
                    this.type = TYPE_DEFAULT;
                    break;

            }
        }

    }

    /**
     * Holds one entry per visible row, four per item, and is rebuilt only in onDataChanged.
     */
    protected ArrayList<DynamicsShowInfo> showInfos = new ArrayList<>();

    public FriendDynamicsAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates the layout for a code from getItemViewType. GAME and ALBUM reuse the profile layout
     * with different holders, so they see the same three views but fill them differently.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup group, int type) {
        View v;
        BaseViewHolder baseViewHolder = null;
        switch (type) {
            case DynamicsShowInfo.TYPE_IMG:
                v = inflate(R.layout.list_item_friend_dynamics_img, group);
                baseViewHolder = new ImageViewHolder(v);
                break;
            case DynamicsShowInfo.TYPE_TEXT:
                v = inflate(R.layout.list_item_friend_dynamics_text, group);
                baseViewHolder = new TextViewHolder(v);
                break;
            case DynamicsShowInfo.TYPE_PK:
                v = inflate(R.layout.list_item_friend_dynamics_pk, group);
                baseViewHolder = new PKViewHolder(v);
                break;
            case DynamicsShowInfo.TYPE_HIGHEST:
                v = inflate(R.layout.list_item_friend_dynamics_highest, group);
                baseViewHolder = new HighestViewHolder(v);
                break;
            case DynamicsShowInfo.TYPE_PROFILE:
                v = inflate(R.layout.list_item_friend_dynamics_profile, group);
                baseViewHolder = new ProfileViewHolder(v);
                break;
            case DynamicsShowInfo.TYPE_GAME:
                v = inflate(R.layout.list_item_friend_dynamics_profile, group);
                baseViewHolder = new GameViewHolder(v);
                break;
            case DynamicsShowInfo.TYPE_ALBUM:
                v = inflate(R.layout.list_item_friend_dynamics_profile, group);
                baseViewHolder = new AlbumViewHolder(v);
                break;
            case DynamicsShowInfo.TYPE_COLLECTION:
                v = inflate(R.layout.list_item_friend_dynamics_collection, group);
                baseViewHolder = new CollectionViewHolder(v);
                break;
            case DynamicsShowInfo.TYPE_DEFAULT:
                v = inflate(R.layout.list_item_friend_dynamics_default, group);
                baseViewHolder = new DefaultViewHolder(v);
                break;
            case DynamicsShowInfo.TYPE_USER:
                v = inflate(R.layout.list_item_friend_dynamics_user, group);
                baseViewHolder = new UserViewHolder(v);
                break;
        }
        return baseViewHolder;
    }

    /**
     * Counts rows, not entries: three DynamicInfo items give 12 rows.
     */
    @Override
    public int getItemCount() {
        return showInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showInfos.get(position).getType();
    }

    /**
     * Maps a row back to its entry. Rows 0-3 belong to item 0 and rows 4-7 to item 1, so position
     * 5 returns item 1 at its content row.
     */
    @Override
    public DynamicInfo getItem(int position) {
        return showInfos.get(position).getInfo();
    }

    /**
     * Clears the old rows before rebuilding so earlier data does not pile up. It notifies only
     * afterwards, so count, types and items agree when the RecyclerView rebinds.
     */
    @Override
    protected void onDataChanged() {
        showInfos.clear();
        // Each dynamic is shown as four rows: user header, content, source and an empty footer
        for (int i = 0, j = items.size(); i < j; i++) {
            // The content row takes its type from the entry itself, and the source row from its
            // from object. A null getFrom() throws here.
            DynamicInfo item = items.get(i);
            showInfos.add(new DynamicsShowInfo(item, "HEAD"));
            showInfos.add(new DynamicsShowInfo(item, item.getType()));
            showInfos.add(new DynamicsShowInfo(item, item.getFrom().getType()));
            // The empty type always falls to TYPE_DEFAULT, which gives the footer row.
            showInfos.add(new DynamicsShowInfo(item, ""));

        }
        notifyDataSetChanged();
    }

    /**
     * Holder for the footer and for any unrecognised content or source type. It binds nothing, so
     * the layout shows as inflated.
     */
    class DefaultViewHolder extends BaseViewHolder {

        @Override
        public void bindItem(DynamicInfo dynamicInfo) {
            bindInfo(dynamicInfo);
        }

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }

        public void bindInfo(DynamicInfo info) {
        }
    }

    /**
     * Header row of an entry, showing the avatar, posting time and name with medal title.
     */
    class UserViewHolder extends BaseViewHolder {

        @InjectView(R.id.view_head)
        GBUserAvatarView mHead;
        @InjectView(R.id.tv_time)
        TextView mTime;
        @InjectView(R.id.medal_title)
        GBMedalTitle mMedalTitle;

        @Override
        public void bindItem(DynamicInfo dynamicInfo) {
            bindInfo(dynamicInfo);
        }

        public UserViewHolder(View itemView) {
            super(itemView);
        }

        public void bindInfo(final DynamicInfo info) {
            mHead.setUser(info.getUid(), info.getAvatarDress());
            mTime.setText(info.getTime());
            // Tapping the avatar opens the poster's homepage. The context must be an Activity, or
            // the cast throws on click.
            mHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openPersonalHomepage((Activity) context, info.getUid());
                }
            });
            mMedalTitle.setUserNameAndMedalTitle(info.getUserName(), info.getMedal());
        }
    }

    /**
     * Source row for a collection, using the collection layout and the inherited profile views. It
     * puts the source title in mInfo and shows no tag line.
     */
    class CollectionViewHolder extends ProfileViewHolder {

        @Override
        public void bindItem(DynamicInfo dynamicInfo) {
            bindInfo(dynamicInfo);
        }

        public CollectionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindInfo(DynamicInfo info) {
            // Uses a collection-specific placeholder while the rounded icon loads.
            ImageLoaderHelper.getInstance().getUilLoader().displayRounded(context, mIcon, info.getFrom().getIcon(), R.drawable.bg_dynamics_collection_default);
            mInfo.setText(info.getFrom().getTitle());
            bindItemClick(itemView, info);
        }
    }

    /**
     * Binds exactly like ProfileViewHolder; only the view-type code differs.
     */
    class AlbumViewHolder extends ProfileViewHolder {

        @Override
        public void bindItem(DynamicInfo dynamicInfo) {
            bindInfo(dynamicInfo);
        }

        public AlbumViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindInfo(DynamicInfo info) {
            super.bindInfo(info);
        }
    }

    /**
     * Source row for a game, showing title, description and icon from the from object, with a game
     * placeholder and no tag line.
     */
    class GameViewHolder extends ProfileViewHolder {

        @Override
        public void bindItem(DynamicInfo dynamicInfo) {
            bindInfo(dynamicInfo);
        }

        public GameViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindInfo(DynamicInfo info) {
            mTitle.setText(info.getFrom().getTitle());
            mInfo.setText(info.getFrom().getDescription());
            ImageLoaderHelper.getInstance().displayWithPlaceholder(context, mIcon, info.getFrom().getIcon(), R.drawable.icon_dynamics_game_default);
            bindItemClick(itemView, info);
        }
    }

    /**
     * Source row for a profile. It is also the base whose three injected views the game, album and
     * collection holders reuse.
     */
    class ProfileViewHolder extends BaseViewHolder {

        @InjectView(R.id.iv_icon)
        ImageView mIcon;
        @InjectView(R.id.tv_title)
        TextView mTitle;
        @InjectView(R.id.tv_info)
        TextView mInfo;

        @Override
        public void bindItem(DynamicInfo info) {
            bindInfo(info);
        }

        public ProfileViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Shows the source title, a rounded icon and a tag line joined as "A / B" for tags A and
         * B. A null or empty tag list gets a fixed hint text, so mInfo is always overwritten.
         */
        public void bindInfo(DynamicInfo info) {
            mTitle.setText(info.getFrom().getTitle());
            ImageLoaderHelper.getInstance().getUilLoader().displayRounded(context, mIcon, info.getFrom().getIcon(), R.drawable.icon_dynamics_album_default);
            ArrayList<LabelInfo> tags = info.getFrom().getTags();
            if (tags != null && tags.size() > 0) {
                String str = "";
                for (LabelInfo tag : tags) {
                    str += (StringUtils.isBlank(str) ? "" : " / ") + tag.getTitle();
                }
                mInfo.setText(str);
            } else {
                mInfo.setText("还未设置合辑标签");
            }
            bindItemClick(itemView, info);
        }
    }


    /**
     * Content row for a new best score, showing the old and new score each with a fixed unit
     * suffix.
     */
    class HighestViewHolder extends BaseViewHolder {

        @InjectView(R.id.tv_old)
        TextView mOld;
        @InjectView(R.id.tv_new)
        TextView mNew;

        @Override
        public void bindItem(DynamicInfo dynamicInfo) {
            bindInfo(dynamicInfo);
        }

        public HighestViewHolder(View itemView) {
            super(itemView);
        }

        public void bindInfo(final DynamicInfo info) {
            DynamicInfo.Highest highest = info.getHighest();
            mOld.setText(String.valueOf(highest.getOldScore()) + "分");
            mNew.setText(String.valueOf(highest.getNewScore()) + "分");
            bindItemClick(itemView, info);
            // Because it is set after bindItemClick, this listener replaces that one, so a tap
            // here always opens the PK rank detail for the source id and PK id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openPkRankDetail((Activity) context, info.getFrom().getId(), info.getPkId());
                }
            });
        }
    }

    /**
     * Content row for a PK result. The opponent goes on the left of the score view and the master
     * on the right.
     */
    class PKViewHolder extends BaseViewHolder {

        @InjectView(R.id.score_view)
        GBPKScoreView mScoreView;

        @Override
        public void bindItem(DynamicInfo dynamicInfo) {
            bindInfo(dynamicInfo);
        }

        public PKViewHolder(View itemView) {
            super(itemView);
        }

        public void bindInfo(final DynamicInfo info) {
            final DynamicInfo.PK pk = info.getPk();
            PKScoreInfo master = pk.getMaster();
            PKScoreInfo opponent = pk.getOpponent();
            // Scores arrive as strings, and Integer.valueOf throws NumberFormatException unless
            // each is a plain decimal integer in int range.
            mScoreView.setLeftData(opponent.getUid(),opponent.getUserName(), Integer.valueOf(opponent.getScore()));
            mScoreView.setRightData(master.getUid(), master.getUserName(), Integer.valueOf(master.getScore()));
            // This holder skips bindItemClick. A tap opens the PK score update screen with the PK
            // id, detail id, source id and log id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openPkScoreUpdate((Activity) context,info.getPkId(),pk.getDetailId(),info.getFrom().getId(),pk.getLogId());
                }
            });
        }
    }

    /**
     * Content row that shows the entry's content as text in an EmojiconTextView.
     */
    class TextViewHolder extends BaseViewHolder {

        @InjectView(R.id.tv_comment)
        EmojiconTextView mText;

        @Override
        public void bindItem(DynamicInfo dynamicInfo) {
            bindInfo(dynamicInfo);
        }

        public TextViewHolder(View itemView) {
            super(itemView);
        }

        public void bindInfo(DynamicInfo info) {
            mText.setText(info.getContent());
            bindItemClick(itemView, info);
        }
    }

    /**
     * Content row that passes the entry's content string to the image loader as the image to load.
     * The image is shown rounded, with a default icon as placeholder.
     */
    class ImageViewHolder extends BaseViewHolder {

        @InjectView(R.id.iv_image)
        ImageView mImage;

        @Override
        public void bindItem(DynamicInfo dynamicInfo) {
            bindInfo(dynamicInfo);
        }

        public ImageViewHolder(View itemView) {
            super(itemView);
        }

        public void bindInfo(DynamicInfo info) {
            ImageLoaderHelper.getInstance().getUilLoader().displayRounded(context, mImage, info.getContent(), R.drawable.icon_default);
            bindItemClick(itemView, info);
        }
    }

    /**
     * Sets or clears the row's click listener according to the entry's source type, so a listener
     * from an earlier bind is always replaced. Profile and album open the album detail, collection
     * opens the activity detail and game opens the game detail, each followed by
     * EventUtils.onPersonalHomeSource. Any other type sets null, so a recycled row stops reacting
     * to taps. The context must be an Activity for these clicks to work.
     */
    protected void bindItemClick(View view, final DynamicInfo info) {
        switch (info.getFrom().getType()) {
            case "profile":
            case "album":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openAlbumDetail((Activity) context, info.getFrom().getId());
                        EventUtils.onPersonalHomeSource(context);
                    }
                });
                break;
            case "collection":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bundle carries the source id, the source title and the calling
                        // activity's local class name under fixed extra keys.
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_activity_id", info.getFrom().getId());
                        bundle.putString("extra_activity_title", info.getFrom().getTitle());
                        bundle.putString("extra_activity_name", ((Activity) context).getLocalClassName());
                        IntentUtils.openActivityDetail((Activity) context, bundle);
                        EventUtils.onPersonalHomeSource(context);
                    }
                });
                break;
            case "game":
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.openGameDetail((Activity) context, info.getFrom().getId());
                        EventUtils.onPersonalHomeSource(context);
                    }
                });
                break;
            default:
                view.setOnClickListener(null);
                break;
        }
    }
}
