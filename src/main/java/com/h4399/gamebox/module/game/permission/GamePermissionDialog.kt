/*
 * Shows a full-screen dialog with a game's icon, title, version and permission list. newInstance
 * stores the game under "key_data", and onCreate reads it back. onViewCreated then fills the
 * header and binds a permission adapter, but only when a game was found. Taps on the outer
 * container or the close button dismiss the dialog. Taps on the content area are swallowed.
 */
package com.h4399.gamebox.module.game.permission

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.gamebox.databinding.DialogGamePermissionBinding
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.kotlin.ext.viewBinding
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter

class GamePermissionDialog : H5BaseDialogFragment(R.layout.dialog_game_permission) {
    private var gameInfo: GameInfoEntity? = null
    private val viewBinding: DialogGamePermissionBinding by viewBinding(DialogGamePermissionBinding::bind)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AlbumDlgTheme)
        // The key must match the one newInstance writes. Without it gameInfo stays null and
        // nothing is filled in.
        gameInfo = arguments?.getSerializable("key_data") as GameInfoEntity?
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the window is reset to full screen each time the dialog becomes
        // visible.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content needs its own listener so its taps stop there and do not reach the
        // container's dismiss.
        viewBinding.rlContent.setOnClickListener { v: View? -> onEmptyClick(v) }
        viewBinding.llContainer.setOnClickListener { v: View? -> dismissDialog(v) }
        // The close button dismisses even after the host's state has been saved.
        viewBinding.ivClose.setOnClickListener { v: View? -> dismissDialogAllowingStateLoss(v) }
        if (gameInfo != null) {
            ImageUtils.loadImageWithPlaceholder(viewBinding.ivGameIcon, gameInfo?.icon, 12, R.drawable.icon_placeholder_square)
            viewBinding.tvGameTitle.setText(gameInfo?.title)
            // A null version is printed as "null" after the label.
            viewBinding.tvGameVersion.setText("版本号：" + gameInfo?.version)
            val context = requireContext()
            val adapter: SimpleBaseAdapter<GameInfoEntity.Permission> = GamePermissionAdapter(context)
            viewBinding.lvGamePermission.adapter = adapter
            // The list is set after the adapter is attached, so the rows come from this call.
            adapter.setData(gameInfo?.permissionList)
        }
    }

    // Swallows clicks on the content area.
    private fun onEmptyClick(@Suppress("UNUSED_PARAMETER") v: View?) {}
    private fun dismissDialog(@Suppress("UNUSED_PARAMETER") v: View?) {
        dismiss()
    }

    private fun dismissDialogAllowingStateLoss(@Suppress("UNUSED_PARAMETER") v: View?) {
        dismissAllowingStateLoss()
    }
}

/**
 * Builds the dialog with the game stored as a serializable argument. It never returns null despite
 * the nullable type.
 */
fun newInstance(gameInfoEntity: GameInfoEntity): GamePermissionDialog? {
    val instance: GamePermissionDialog = GamePermissionDialog()
    val args = Bundle()
    args.putSerializable("key_data", gameInfoEntity)
    instance.setArguments(args)
    return instance
}
