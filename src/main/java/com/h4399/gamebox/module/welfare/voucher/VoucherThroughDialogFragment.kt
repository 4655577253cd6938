/*
 * Asks the user to confirm receiving a voucher for one of their game roles. It then either
 * requests the voucher for the chosen server and role or, when no role exists, sends the user into
 * the game. onCreate reads the arguments written by newInstance. onCreateView binds the views and
 * leaves confirm disabled, and onViewCreated creates VoucherThroughViewModel, hands it gameId and
 * starts loading roles. Loaded roles preselect the first entry and enable confirm, and a role
 * picked in GiftServerRoleDialogFragment comes back through the LiveDataBus event
 * "event_gift_server_role". Any value the receive request emits closes this dialog, and a non-null
 * voucher opens VoucherReceiveDialogFragment first.
 */
package com.h4399.gamebox.module.welfare.voucher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.gift.GiftRoleEntity
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseDialogFragment
import com.h4399.gamebox.module.gift.through.GiftServerRoleDialogFragment
import com.h4399.gamebox.utils.ConditionUtils
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.NetworkUtils
import com.h4399.robot.tools.ObjectUtils
import com.h4399.robot.tools.StringUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.util.ResHelper

/**
 * 领取代金券确认弹框
 */
@StabilityInferred(parameters = 0)
class VoucherThroughDialogFragment : H5BaseDialogFragment() {
    /**
     * Assigned in onViewCreated; it is only used from click handlers, which cannot fire before the
     * view exists.
     */
    private lateinit var viewModel: VoucherThroughViewModel
    private var gameId: String? = null
    private var voucherId: String? = null
    private var voucherTitle: String? = null
    private var tip: String? = null
    private lateinit var serverText: TextView
    private lateinit var serverLayout: LinearLayout
    private lateinit var roleText: TextView
    private lateinit var roleLayout: LinearLayout
    private lateinit var serverRoleLayout: LinearLayout
    private lateinit var roleEmptyText: TextView
    private lateinit var negativeButton: Button
    private lateinit var positiveButton: Button
    /**
     * Holds the last non-empty role list and is handed to the server/role picker.
     */
    private val roles: ArrayList<GiftRoleEntity> = ArrayList()
    private var roleId: String? = null
    private var serverId: String? = null
    /**
     * True only after a non-empty role list has arrived; onConfirmClick uses it to choose between
     * receiving and jumping to the game.
     */
    private var roleSelected = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            gameId = it.getString("key_game_id")
            voucherId = it.getString("key_id")
            tip = it.getString("key_tip")
            voucherTitle = it.getString("key_title")
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlbumDlgTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.gift_dialog_fragment_gift_through, container)
        bindViews(v)
        setupListeners()
        return v
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full width and height; it runs in onStart, when the
        // dialog and its window already exist.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun setupListeners() {
        serverLayout.setOnClickListener {
            showServerRoleDialog()
        }
        roleLayout.setOnClickListener {
            showServerRoleDialog()
        }
        negativeButton.setOnClickListener { dismiss() }
        // Confirm starts disabled with no listener, so it cannot be tapped before onRolesChanged
        // calls enableConfirmButton.
        positiveButton.isEnabled = false
        positiveButton.setOnClickListener(null)
        positiveButton.setBackgroundResource(R.drawable.btn_dialog_button_disable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(
            VoucherThroughViewModel::class.java)
        viewModel.gameId = gameId
        viewModel.reloadData()
        viewModel.giftRoles.observe(this) { roles: List<GiftRoleEntity>? ->
            this.onRolesChanged(
                roles)
        }
        // Confirm is disabled while a receive request runs; a failed one leaves this dialog open,
        // so confirm works again.
        viewModel.receiveFailed.observe(this) { positiveButton.isEnabled = true }
        // The picker reports its choice through this bus event; onRoleSelected updates the ids and
        // labels but leaves roleSelected as it was.
        LiveDataBus.get().with("event_gift_server_role",
            GiftRoleEntity::class.java).observe(this) { entity: GiftRoleEntity ->
            this.onRoleSelected(
                entity)
        }
    }

    private fun bindViews(view: View) {
        view.findViewById<TextView>(R.id.tv_gift_name).text = voucherTitle
        serverText = view.findViewById(R.id.tv_server)
        serverLayout = view.findViewById(R.id.ll_server)
        roleText = view.findViewById(R.id.tv_role)
        roleLayout = view.findViewById(R.id.ll_role)
        serverRoleLayout = view.findViewById(R.id.ll_server_role)
        roleEmptyText = view.findViewById(R.id.tv_empty_role)
        negativeButton = view.findViewById(R.id.btn_dialog_negative)
        positiveButton = view.findViewById(R.id.btn_dialog_positive)
    }

    private fun onRolesChanged(gameRoles: List<GiftRoleEntity>?) {
        // For example, roles [A, B] show the server and role rows filled with A's names, and the
        // request would use A's serverId and roleId until the picker sends another choice. Without
        // roles the rows hide, the empty-role text shows and the button reads "enter game".
        if (!ObjectUtils.isEmpty(gameRoles)) {
            roles.clear()
            roles.addAll(gameRoles!!)
            val firstRole = gameRoles[0]
            serverRoleLayout.visibility = View.VISIBLE
            roleEmptyText.visibility = View.GONE
            positiveButton.text = ResHelper.getString(
                R.string.txt_dialog_sure_receive)
            serverId = firstRole.serverId
            roleId = firstRole.roleId
            serverText.text = firstRole.serverName
            roleText.text = firstRole.roleName
            roleSelected = true
        } else {
            serverRoleLayout.visibility = View.GONE
            roleEmptyText.visibility = View.VISIBLE
            positiveButton.text = ResHelper.getString(
                R.string.txt_dialog_enter_game)
            roleSelected = false
        }
        // Both branches enable confirm; in the empty case a tap jumps to the game instead of
        // receiving.
        enableConfirmButton()
    }

    private fun onRoleSelected(gameRole: GiftRoleEntity?) {
        // A null event throws here, because of the !!.
        serverId = gameRole!!.serverId
        roleId = gameRole.roleId
        serverText.text = gameRole.serverName
        roleText.text = gameRole.roleName
    }

    private fun showServerRoleDialog() {
        if (!ConditionUtils.checkCanProceed()) {
            return
        }
        // serverId is only set from a loaded or picked role, so without any roles the picker is
        // never opened.
        if (StringUtils.isBlank(serverId)) {
            return
        }
        GiftServerRoleDialogFragment.newInstance(roles, serverId).show(
            requireActivity().supportFragmentManager,
            "gift_server_role_dialog_tag")
    }

    private fun enableConfirmButton() {
        positiveButton.isEnabled = true
        positiveButton.setBackgroundResource(R.drawable.btn_gift_positive)
        // Replaces the null listener set in setupListeners.
        positiveButton.setOnClickListener { onConfirmClick() }
    }

    private fun onConfirmClick() {
        // The network check comes before both the jump path and the receive path.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network)
            return
        }

        // 没有选择角色，仅仅是跳到游戏中领取
        if (!roleSelected) {
            viewModel.jumpToGamePlay(gameId)
            dismiss()
            return
        }
        // Disabled before the request so that further taps do not send it again.
        positiveButton.isEnabled = false
        // newInstance always stores gameId and voucherId, so the !! assertions hold for fragments
        // built there. Each tap that reaches this point observes a freshly returned LiveData.
        viewModel.receiveVoucher(gameId!!, voucherId!!, roleId, serverId, tip).observe(this
        ) { data: VoucherEntity? -> this.onVoucherReceived(data) }
    }

    private fun onVoucherReceived(data: VoucherEntity?) {
        // A null result skips the result dialog, and the confirmation still closes.
        data?.let {
            // Shown through the activity's fragment manager, because this fragment is dismissed
            // right afterwards.
            VoucherReceiveDialogFragment.show(it, requireActivity().supportFragmentManager)
        }
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(gameId: String,
                        voucherId: String, voucherTitle: String?, tip: String?): VoucherThroughDialogFragment {
            val fragment = VoucherThroughDialogFragment()
            val args = Bundle()
            args.putString("key_game_id", gameId)
            args.putString("key_id", voucherId)
            args.putString("key_tip", tip)
            args.putString("key_title", voucherTitle)
            fragment.arguments = args
            return fragment
        }
    }
}
