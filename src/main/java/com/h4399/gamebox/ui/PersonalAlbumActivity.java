/*
 * Shows a user's album list in one edit-capable list fragment under a title bar. onCreate reads
 * the uid and type extras, titles the bar by comparing that uid with the signed-in user, and then
 * attaches or reuses the fragment. refreshTopBar rebuilds the bar's right-hand action from the
 * fragment's edit mode and emptiness whenever an EditTopBarEvent arrives or an action or menu
 * changes that state. The action's callbacks, menu items and dismiss listener all call
 * refreshTopBar again, so the bar and the fragment stay in step. refreshTopBar needs editFragment
 * to be set first.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.base.BaseEditListFragment;
import com.h4399.gamebox.events.EditTopBarEvent;
import com.h4399.gamebox.fragments.personalhomepage.PersonalAlbumFragment;
import com.h4399.gamebox.manager.GBUserManager;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.views.TitleBar;
import com.h4399.gamebox.widget.GBTextMenu;

public class PersonalAlbumActivity extends BaseActivity {

    /**
     * Request code used when the new-album screen is started for a result from the list fragment.
     */
    public static final int newAlbumRequestCode = 8;
    private static final String pageTag = "PersonalAlbumActivity";

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    /**
     * Owner uid from the intent. It may be null, and then the page never counts as the signed-in
     * user's own album.
     */
    protected String uid;
    /**
     * Mode extra, default 0. When it is 0, refreshTopBar never shows any action and keeps edit
     * mode off.
     */
    protected int type;
    protected BaseEditListFragment editFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Extras must be read before the bar is titled and the fragment is built, because both use
        // uid and type.
        loadArguments();
        setupTopBar();
        setupFragment();
    }

    private void loadArguments() {
        uid = getIntent().getStringExtra("extra_uid");
        type = getIntent().getIntExtra("extra_type", 0);
    }

    private void setupTopBar() {
        GBUserInfo userInfo = GBUserManager.getInstance().getUserInfo();
        // The "my album" title is used only when a signed-in user exists and their uid equals the
        // extra. A null or different uid gets the general list title.
        if (userInfo != null && userInfo.getUid().equals(uid)) {
            mTopBar.setTitle(R.string.action_personal_my_album);
        } else {
            mTopBar.setTitle(R.string.action_personal_album_list);
        }
        mTopBar.setDisplayHomeAsUpEnabled(true);
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Handler for EditTopBarEvent. It rebuilds the bar's actions from the fragment's current
     * state.
     */
    public void onEventMainThread(EditTopBarEvent event) {
        refreshTopBar();
    }

    public void refreshTopBar() {
        // Actions are cleared first so that each rebuild leaves exactly one action, or none.
        mTopBar.clearActions();
        if (type == 0) {
            editFragment.setEditMode(false);
            return;
        }
        if (editFragment.isEditMode()) {
            // An emptied list leaves edit mode here, but the complete action below is still added
            // on this pass.
            if (editFragment.isAdapterEmpty()) editFragment.setEditMode(false);
            mTopBar.addAction(new TitleBar.Action() {
                @Override public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.topbar_right_complete, R.layout.title_bar_chat_group_text, "text");
                }

                @Override public void perform(View view) {
                    editFragment.setEditMode(false);
                    refreshTopBar();
                }
            });
        } else {
            mTopBar.addAction(new TitleBar.Action() {
                @Override public TitleBar.ActionType getActionType() {
                    return new TitleBar.ActionType(R.string.personal_album_manage, R.layout.title_bar_chat_group_text, "text");
                }

                @Override public void perform(final View view) {
                    // The manage button stays highlighted while the popup menu is open. The
                    // dismiss listener removes the highlight and rebuilds the bar.
                    view.setSelected(true);
                    GBTextMenu.Builder builder = new GBTextMenu.Builder(PersonalAlbumActivity.this);
                    builder.addItem(getString(R.string.personal_album_create), new GBTextMenu.OnClickCallback() {
                        @Override public void onItemClick(GBTextMenu menu) {
                            view.setSelected(false);
                            menu.dismiss();
                            Bundle extras = new Bundle();
                            // The new-album screen gets an empty game id. It is started through
                            // the fragment, so the result goes to that fragment.
                            extras.putString("extra_game_id", "");
                            IntentUtils.startFragmentClassForResult(editFragment, NewAlbumActivity.class, extras, newAlbumRequestCode);
                        }
                    });
                    // The delete entry is offered only when the list has items, because it only
                    // switches the fragment into edit mode.
                    if (!editFragment.isAdapterEmpty()) {
                        builder.addItem(getString(R.string.personal_album_delete), new GBTextMenu.OnClickCallback() {
                            @Override public void onItemClick(GBTextMenu t) {
                                view.setSelected(true);
                                editFragment.setEditMode(true);
                                refreshTopBar();
                                t.dismiss();
                            }
                        });
                    }
                    builder.setStyle(R.attr.PersonalAlbumMenuStyle).setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override public void onDismiss() {
                            view.setSelected(false);
                            refreshTopBar();
                        }
                    }).create().showAt(mTopBar);
                }
            });
        }
    }


    protected void setupFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment headerFragment = fragmentManager.findFragmentById(R.id.container);
        // After recreation, a restored edit-list fragment is reused. A new album fragment is
        // created otherwise and added only when the container is empty.
        if (headerFragment instanceof BaseEditListFragment) {
            editFragment = (BaseEditListFragment) headerFragment;
        } else {
            editFragment = PersonalAlbumFragment.newInstance(uid, type);
        }
        if (headerFragment == null) {
            fragmentManager.beginTransaction().replace(R.id.container, editFragment).commit();
        }
    }

    @Override protected String getPageName() {
        return pageTag;
    }

}
