/*
 * Lets the user claim a gift for one of their game roles, or open the game when they have none.
 * onViewCreated sets the game id on GiftThroughViewModel and loads roles, and the first role
 * returned becomes the selected server and role. The server and role rows open
 * GiftServerRoleDialogFragment, whose pick comes back on the "event_gift_server_role" bus channel
 * and replaces that selection. The positive button stays disabled with no listener until the role
 * list first emits; then updateButtonState uses isTest to decide whether it can be used. A
 * successful claim posts "event_gift_receive", shows a toast and closes the dialog.
 */
package com.h4399.gamebox.module.gift.through;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftRoleEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/gift/through")
public class GiftThroughDialogFragment extends H5BaseDialogFragment {

    public static final String GIFT_THROUGH_TAG = "gift_through_dialog_tag";

    private TextView serverText;
    private LinearLayout serverLayout;
    private TextView roleText;
    private LinearLayout roleLayout;
    private Button negativeButton;
    private Button positiveButton;
    private LinearLayout serverRoleLayout;
    private TextView emptyRoleText;
    private GiftThroughViewModel viewModel;
    private String title;
    private String gameId;
    /**
     * roleId and serverId are the role and server the claim is sent for. They are set from the
     * first loaded role and overwritten by each pick from the role dialog.
     */
    private String roleId;
    private String serverId;
    private String giftThroughId;
    /**
     * Compared against null and "2" in onChanged and updateButtonState to choose the button text
     * and whether the button is enabled.
     */
    private String isTest;

    /**
     * This fragment's own copy of the last non-empty role list, handed to the role dialog. It is
     * cleared and refilled on each such emission instead of sharing the ViewModel's list.
     */
    private final ArrayList<GiftRoleEntity> roles = new ArrayList<>();
    /**
     * True once a non-empty role list has arrived; onPositiveClick then claims the gift instead of
     * opening the game.
     */
    private boolean hasRole;

    /**
     * gameId is stored under "key_game_id" and read back as gameId. That value feeds setGameId,
     * enterGame and receiveGift.
     */
    public static GiftThroughDialogFragment newInstance(String throughId, String gameId, String title, String isTest) {
        final Bundle args = new Bundle();
        GiftThroughDialogFragment fragment = new GiftThroughDialogFragment();
        args.putString("key_game_id", gameId);
        args.putString("key_gift_through_id", throughId);
        args.putString("key_title", title);
        args.putString("key_is_test", isTest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getArguments().getString("key_game_id");
        giftThroughId = getArguments().getString("key_gift_through_id");
        title = getArguments().getString("key_title");
        isTest = getArguments().getString("key_is_test");

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlbumDlgTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.gift_dialog_fragment_gift_through, container);
        findViews(layout);
        bindListeners();
        return layout;
    }

    private void findViews(View layout) {
        final TextView titleText = layout.findViewById(R.id.tv_gift_name);
        titleText.setText(title);
        serverText = layout.findViewById(R.id.tv_server);
        serverLayout = layout.findViewById(R.id.ll_server);
        roleText = layout.findViewById(R.id.tv_role);
        roleLayout = layout.findViewById(R.id.ll_role);
        serverRoleLayout = layout.findViewById(R.id.ll_server_role);
        emptyRoleText = layout.findViewById(R.id.tv_empty_role);

        negativeButton = layout.findViewById(R.id.btn_dialog_negative);
        positiveButton = layout.findViewById(R.id.btn_dialog_positive);
    }

    private void bindListeners() {

        serverLayout.setOnClickListener(this::onServerClick);
        roleLayout.setOnClickListener(this::onRoleClick);
        negativeButton.setOnClickListener(this::onCancelClick);
        // Starts disabled with no click handler. Only updateButtonState, run after the roles emit,
        // attaches onPositiveClick, so the button does nothing before then.
        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener(null);
        positiveButton.setBackgroundResource(R.drawable.btn_dialog_button_disable);
    }

    @Override
    public void onStart() {
        super.onStart();

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to this fragment. reloadData reuses the roles it has already
        // cached instead of asking the server again.
        viewModel = ViewModelProviders.of(this).get(GiftThroughViewModel.class);
        viewModel.setGameId(gameId);
        viewModel.reloadData();
        viewModel.getRoles().observe(this, new Observer<List<GiftRoleEntity>>() {
            @Override
            public void onChanged(@Nullable List<GiftRoleEntity> roles) {
                // Null or empty lists take the else branch and show the empty-role text. This
                // includes the null the ViewModel publishes for its special response code.
                if (!ObjectUtils.isEmpty(roles)) {
                    GiftThroughDialogFragment.this.roles.clear();
                    GiftThroughDialogFragment.this.roles.addAll(roles);
                    serverRoleLayout.setVisibility(View.VISIBLE);
                    emptyRoleText.setVisibility(View.GONE);
                    positiveButton.setText(ResHelper.getString(R.string.txt_dialog_sure_receive));
                    // Preselects the first role. For example, with [A on server 1, B on server 2],
                    // the claim goes to A on server 1 unless the user picks another.
                    GiftRoleEntity role = roles.get(0);
                    GiftThroughDialogFragment.this.serverId = role.serverId;
                    GiftThroughDialogFragment.this.roleId = role.roleId;
                    serverText.setText(role.serverName);
                    roleText.setText(role.roleName);
                    hasRole = true;
                } else {
                    hasRole = false;
                    serverRoleLayout.setVisibility(View.GONE);
                    emptyRoleText.setVisibility(View.VISIBLE);
                    // The text chosen here for "2" is overwritten again by updateButtonState,
                    // which runs right after.
                    if (isTest != null && isTest.equals("2")) {
                        positiveButton.setText(ResHelper.getString(R.string.game_list_item_state_text));
                    } else {
                        positiveButton.setText(ResHelper.getString(R.string.txt_dialog_enter_game));
                    }
                }
                updateButtonState();
            }
        });

        LiveDataBus.get().withType("event_gift_server_role", GiftRoleEntity.class).observeEvent(this, new Observer<GiftRoleEntity>() {
            @Override
            public void onChanged(@Nullable GiftRoleEntity role) {
                // Only the selection and its labels change; hasRole and the roles list stay as
                // loaded.
                GiftThroughDialogFragment.this.serverId = role.serverId;
                GiftThroughDialogFragment.this.roleId = role.roleId;
                serverText.setText(role.serverName);
                roleText.setText(role.roleName);
            }
        });

    }

    private void updateButtonState() {
        // With isTest "1", the button is enabled and keeps the text set in onChanged. With isTest
        // null or "2", it is disabled and shows the state text, whether or not roles exist.
        if (null == isTest || isTest.equals("2")) {
            positiveButton.setEnabled(false);
            positiveButton.setText(ResHelper.getString(R.string.game_list_item_state_text));
            positiveButton.setBackgroundResource(R.drawable.btn_update_positive_unclicked);
        } else {
            positiveButton.setEnabled(true);
            positiveButton.setBackgroundResource(R.drawable.btn_gift_positive);
            positiveButton.setOnClickListener(this::onPositiveClick);
        }
    }

    private void onServerClick(View v) {
        showServerRoleDialog();
    }

    private void onRoleClick(View v) {
        showServerRoleDialog();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onPositiveClick(View v) {
        // Checked before either branch, so without a connection neither the claim nor the game
        // launch is started.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            return;
        }
        if (!hasRole) {
            // Dismisses at once, without waiting for the game info request to finish.
            viewModel.enterGame(gameId);
            dismiss();
        } else {
            // Each tap starts a new request with its own LiveData. That LiveData only emits when
            // the server reports success, so onReceiveSuccess is never reached on failure.
            viewModel.receiveGift(giftThroughId, gameId, roleId, serverId).observe(this, GiftThroughDialogFragment.this::onReceiveSuccess);
        }
    }

    private void onReceiveSuccess(Boolean result) {
        // Posts null as a bare signal on "event_gift_receive"; the Boolean result itself is not
        // read.
        LiveDataBus.get().with("event_gift_receive").post(null);
        ToastUtils.showShortResToast(R.string.txt_gift_through_receive_success);
        dismiss();
    }

    private void showServerRoleDialog() {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // serverId stays blank until a non-empty role list has loaded, so tapping the rows before
        // then, or when there are no roles, opens nothing.
        if (StringUtils.isBlank(serverId)) {
            return;
        }
        // Passes the current serverId, so the picker gets the current selection along with the
        // list.
        GiftServerRoleDialogFragment dialog = GiftServerRoleDialogFragment.newInstance(roles, serverId);
        dialog.show(getActivity().getSupportFragmentManager(), GiftServerRoleDialogFragment.DIALOG_TAG);
    }


}
