/*
 * Shows the roles handed in through arguments as a full-screen list and reports the one tapped.
 * onCreate reads the role list and the current server id, and onCreateView builds the adapter with
 * that server id set as selected. onViewCreated then fills the adapter, so the adapter exists
 * before items are given to it. A tap posts the chosen GiftRoleEntity on the
 * "event_gift_server_role" bus channel, which GiftThroughDialogFragment observes, and then closes
 * the dialog.
 */
package com.h4399.gamebox.module.gift.through;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftRoleEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment;
import com.h4399.gamebox.module.gift.through.adapter.GiftServerRoleAdapter;
import com.h4399.robot.foundation.bus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

public class GiftServerRoleDialogFragment extends H5BaseDialogFragment implements GiftServerRoleAdapter.ItemClickListener {

    /**
     * Tag under which this dialog is shown on the activity's fragment manager.
     */
    public static final String DIALOG_TAG = "gift_server_role_dialog_tag";

    private RecyclerView recyclerView;
    private GiftServerRoleAdapter adapter;
    private List<GiftRoleEntity> roles;
    private String serverId;

    /**
     * The keys used here must match the ones read back in onCreate; kept in the arguments bundle,
     * the list and server id are still there when the fragment is recreated.
     */
    public static GiftServerRoleDialogFragment newInstance(ArrayList<GiftRoleEntity> roles, String serverId) {
        final Bundle args = new Bundle();
        GiftServerRoleDialogFragment fragment = new GiftServerRoleDialogFragment();
        args.putString("key_server_id", serverId);
        args.putParcelableArrayList("key_server_role", roles);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(GiftRoleEntity entity) {
        // Posts before dismissing, so the observer gets the selection even though this dialog
        // closes right away.
        LiveDataBus.get().withType("event_gift_server_role", GiftRoleEntity.class).post(entity);
        dismiss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roles = getArguments().getParcelableArrayList("key_server_role");
        serverId = getArguments().getString("key_server_id");
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlbumDlgTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.gift_dialog_fragment_server_role, container);
        recyclerView = layout.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GiftServerRoleAdapter(getContext(), this);
        // The caller's current server id is handed on as the selected one; how it is shown is up
        // to the adapter.
        adapter.setSelectedServerId(serverId);
        recyclerView.setAdapter(adapter);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized to fill the screen in onStart, once the dialog window exists; a tap outside the
        // content closes the dialog.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Items are set here rather than in onCreateView; the adapter was created there, so it is
        // never null at this point.
        adapter.replaceItems(roles);
    }


}
