/*
 * Shows a game's detail page in a browse-only mode, where every action button opens a
 * ReadModeDialog instead of acting. parseArguments must run before initViews and initData, since
 * the header controller takes applyGame and initData copies both applyGame and gameId into
 * GameDetailReadViewModel. Each non-null GameIntroEntity the view model emits is fanned out to the
 * bind methods, and each section is hidden when its data is empty. H5Video players and the
 * material controller's video follow the activity's pause, resume, back and destroy events.
 */
package com.h4399.gamebox.module.read

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.brasano.android.olive.utils.FastClickUtils
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.gamebox.data.entity.game.GameIntroEntity
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity
import com.h4399.gamebox.module.game.detail.introduction.adapter.GameDetailThumbnailAdapter
import com.h4399.gamebox.module.game.detail.main.controller.GameDetailHeaderViewController
import com.h4399.gamebox.module.game.detail.main.controller.GameDetailMaterialViewController
import com.h4399.gamebox.module.game.permission.newInstance
import com.h4399.gamebox.utils.ChangeButtonStyleUtils
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager
import com.h4399.robot.thirdpart.video.H5Video
import com.h4399.robot.tools.ObjectUtils
import com.h4399.robot.tools.StringUtils
import com.h4399.robot.uiframework.util.ResHelper
import com.h4399.robot.uiframework.widget.ExpandTextView
import com.h4399.robot.uiframework.widget.TintButton

/**
 * Registered under this ARouter path, so other code opens this screen by the path rather than by
 * class.
 */
@Route(path = "/app/game/detail/read/mode")
class GameDetailReadModeActivity : H5BaseMvvmActivity<GameDetailReadViewModel>() {
    /**
     * Read from "key_apply_game" and defaults to false. It picks the view model's endpoint, which
     * bottom buttons are shown, and the dialog's browseOnly flag.
     */
    private var applyGame: Boolean = false
    /**
     * Holds the latest emitted entity. It is stored before bindComplianceInfo attaches the
     * permission listener, so showPermissionDialog's !! reads a value set in the same emission.
     */
    private var gameIntroEntity: GameIntroEntity? = null
    private var gameInfo: GameInfoEntity? = null
    private lateinit var gameId: String
    private lateinit var materialViewController: GameDetailMaterialViewController
    private lateinit var headerViewController: GameDetailHeaderViewController
    private lateinit var gameThumbnailIv: ImageView
    private lateinit var gameThumbnailListView: RecyclerView
    private lateinit var descriptionView: ExpandTextView
    private lateinit var supplierLayout: LinearLayout
    private lateinit var supplierTipTxt: TextView
    private lateinit var supplierNameTxt: TextView
    private lateinit var versionLayout: LinearLayout
    private lateinit var versionTxt: TextView
    private lateinit var infoLayout: LinearLayout
    private lateinit var permissionTxt: TextView
    private lateinit var privacyTxt: TextView
    private lateinit var beianNumLayout: LinearLayout
    private lateinit var beianNumTxt: TextView
    private lateinit var bottomLayout: LinearLayout
    private lateinit var playBtn: TintButton
    private lateinit var reserveBtn: Button
    private lateinit var demoPlayBtn: TintButton

    override fun getLayoutId(): Int {
        return R.layout.game_detail_read_mode_activity
    }

    /**
     * applyGame and gameId must be copied to the view model before reloadData, because it picks the
     * endpoint from applyGame. gameId is lateinit and is only set in parseArguments, so reading it
     * earlier throws.
     */
    override fun initData() {
        viewModel.applyGame = applyGame
        viewModel.gameId = gameId
        viewModel.reloadData()
        // A null emission comes from the view model's error path and only hides the bottom bar.
        // The other sections keep whatever an earlier emission bound.
        viewModel.dataObservable.observe(this, Observer{ entity ->
            if (entity == null) {
                bottomLayout.visibility = View.GONE
            } else {
                gameIntroEntity = entity
                bindGameInfo(entity.gameInfoEntity)
                bindSupplier(entity.supplier)
                bindVersion(entity.gameInfoEntity.version)
                bindBeianNum(entity.gameInfoEntity.beianNum)
                bindComplianceInfo(entity.gameInfoEntity.permissionList, entity.gameInfoEntity.privacy)
            }
        })
    }

    /**
     * Both controllers are built before findViews, and the header controller captures applyGame at
     * construction, so a later change to applyGame does not reach it.
     */
    override fun initViews() {
        setTitle("详情")
        materialViewController = GameDetailMaterialViewController(this)
        headerViewController = GameDetailHeaderViewController(this, applyGame)
        findViews()
    }

    /**
     * Each cast throws ClassCastException if a layout id refers to a different view type.
     */
    private fun findViews() {
        gameThumbnailIv = findViewById(R.id.iv_game_detail_pic) as ImageView
        gameThumbnailListView = findViewById(R.id.widget_game_detail_pics) as RecyclerView
        descriptionView = findViewById(R.id.widget_game_detail_desc) as ExpandTextView
        supplierLayout = findViewById(R.id.ll_supplier) as LinearLayout
        supplierTipTxt = findViewById(R.id.tv_supplier_tip) as TextView
        supplierNameTxt = findViewById(R.id.tv_supplier_name) as TextView
        versionLayout = findViewById(R.id.ll_version) as LinearLayout
        versionTxt = findViewById(R.id.tv_version_name) as TextView
        infoLayout = findViewById(R.id.ll_compliance_info) as LinearLayout
        permissionTxt = findViewById(R.id.tv_permission) as TextView
        privacyTxt = findViewById(R.id.tv_privacy) as TextView
        beianNumLayout = findViewById(R.id.ll_beian_num) as LinearLayout
        beianNumTxt = findViewById(R.id.tv_beian_num_name) as TextView
        bottomLayout = findViewById(R.id.ll_game_detail_bottom) as LinearLayout
        playBtn = findViewById(R.id.btn_game_detail_play) as TintButton
        reserveBtn = findViewById(R.id.btn_game_detail_reserve) as Button
        demoPlayBtn = findViewById(R.id.btn_game_detail_demo_play) as TintButton
    }

    private fun bindSupplier(supplier: GameIntroEntity.SupplierEntity?) {
        // Only the name decides visibility, so the row can show with an empty tip.
        if (supplier == null || TextUtils.isEmpty(supplier.name)) {
            supplierLayout.visibility = View.GONE
        } else {
            supplierLayout.visibility = View.VISIBLE
            supplierTipTxt.text = supplier.tip
            supplierNameTxt.text = supplier.name
        }
    }

    private fun bindVersion(version: String?) {
        if (TextUtils.isEmpty(version)) {
            versionLayout.visibility = View.GONE
        } else {
            versionLayout.visibility = View.VISIBLE
            versionTxt.text = version
        }
    }

    private fun bindBeianNum(beianNum: String?) {
        if (TextUtils.isEmpty(beianNum)) {
            beianNumLayout.visibility = View.GONE
        } else {
            beianNumLayout.visibility = View.VISIBLE
            beianNumTxt.text = beianNum
        }
    }

    /**
     * 绑定游戏介绍信息
     *
     * @param gameInfoEntity 游戏信息
     */
    private fun bindDescription(gameInfoEntity: GameInfoEntity) {
        // With a blank desc nothing is set, and the view keeps any earlier text.
        if (!StringUtils.isBlank(gameInfoEntity.desc)) {
            val text = gameInfoEntity.desc
            // The full display width is passed as the text width, so ExpandTextView measures lines
            // against the screen rather than its own laid-out width.
            val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = manager.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            descriptionView.initWidth(dm.widthPixels)
            // The text is collapsed to 3 lines with an appended toggle text.
            descriptionView.setMaxLines(3)
            descriptionView.setAppendText(true)
            descriptionView.setCloseText(text)
        }
    }

    /**
     * 绑定游戏截图信息
     *
     * @param gameInfoEntity 游戏信息
     */
    private fun bindThumbnails(gameInfoEntity: GameInfoEntity) {
        // With at least one picture the horizontal list replaces the single image. Each call
        // builds a new LayoutManager and adapter.
        if (gameInfoEntity.pictures.size > 0) {
            gameThumbnailIv.visibility = View.GONE
            gameThumbnailListView.visibility = View.VISIBLE
            gameThumbnailListView.setHasFixedSize(true)
            val manager = LinearLayoutManager(gameThumbnailListView.context, RecyclerView.HORIZONTAL, false)
            gameThumbnailListView.isNestedScrollingEnabled = false
            gameThumbnailListView.layoutManager = manager
            val adapter = GameDetailThumbnailAdapter(gameThumbnailListView.context, gameInfoEntity.pictures, gameInfoEntity.gameId)
            adapter.setReadMode(true)
            gameThumbnailListView.adapter = adapter
        } else {
            gameThumbnailIv.visibility = View.VISIBLE
            gameThumbnailListView.visibility = View.GONE
            // With no pictures, only the thumbnail URL is loaded into the single image view.
            ImageLoaderManager.getInstance().displayUrlDefault(gameThumbnailIv, gameInfoEntity.thumbnail)
        }
    }

    /**
     * In apply mode, play == 1 shows the demo button and any other value shows reserve, and the
     * play button is always hidden. Otherwise only playBtn's style is set from test, and reserve
     * and demo visibility are left untouched.
     */
    fun updateButtons(entity: GameInfoEntity) {
        if (applyGame) {
            if (entity.play == 1) {
                demoPlayBtn.visibility = View.VISIBLE
                reserveBtn.visibility = View.GONE
            } else {
                reserveBtn.visibility = View.VISIBLE
                demoPlayBtn.visibility = View.GONE
            }
            playBtn.visibility = View.GONE
        } else {
            ChangeButtonStyleUtils.setDetailButtonStyle(playBtn, entity.test)
        }
    }

    private fun bindBottomButtons(gameInfo: GameInfoEntity) {
        bottomLayout.visibility = View.VISIBLE
        // A null or "2" test value clears the play listener, so taps do nothing. Any other value
        // routes the tap to the dialog.
        if (gameInfo.test == null || gameInfo.test == "2") {
            playBtn.setOnClickListener(null)
        } else {
            playBtn.setOnClickListener{ v -> onPlayClick(v) }
        }
        // The demo listener is only added, never removed, so a later emission with play != 1 keeps
        // an earlier listener.
        if (gameInfo.play == 1) {
            demoPlayBtn.setOnClickListener{ v -> onDemoPlayClick(v) }
        }
        if (applyGame) {
            // The selected state mirrors applied == 1, for example applied = 0 gives an unselected
            // reserve button.
            reserveBtn.isSelected = gameInfo.applied == 1
            reserveBtn.text = ResHelper.getString(R.string.game_detail_reserve_btn_text)
            reserveBtn.setOnClickListener{ v -> onReserveClick(v) }
        }
        // Visibility is decided last, after the listeners are in place.
        updateButtons(gameInfo)
    }

    private fun bindComplianceInfo(permissionList: List<GameInfoEntity.Permission>?, privacy: String?) {
        // The section is hidden only when both privacy and permissions are empty. Otherwise each
        // row is shown or hidden on its own.
        if (TextUtils.isEmpty(privacy) && ObjectUtils.isEmpty(permissionList)) {
            infoLayout.visibility = View.GONE
        } else {
            infoLayout.visibility = View.VISIBLE
            if (TextUtils.isEmpty(privacy)) {
                privacyTxt.visibility = View.GONE
            } else {
                privacyTxt.visibility = View.VISIBLE
                // The !! holds because this branch runs only when privacy is non-empty, and the
                // lambda captures that same value.
                privacyTxt.setOnClickListener{ v -> openPrivacyPage(privacy!!, v) }
            }
            if (ObjectUtils.isEmpty(permissionList)) {
                permissionTxt.visibility = View.GONE
            } else {
                permissionTxt.visibility = View.VISIBLE
                permissionTxt.setOnClickListener{ v -> showPermissionDialog(v) }
            }
        }
    }

    private fun showPermissionDialog(v: View) {
        // Rapid repeat taps are dropped, so only one dialog is shown per burst.
        if (FastClickUtils.isFastClick()) {
            return
        }
        val gameInfoEntity = gameIntroEntity!!.gameInfoEntity
        val fragment = newInstance(gameInfoEntity)
        fragment!!.show(supportFragmentManager, "permission-dialog")
    }

    private fun openPrivacyPage(privacy: String, v: View) {
        // The privacy string is passed to the router as a URL.
        RouterHelper.Common.openUrl(privacy)
    }

    override fun parseArguments(params: Bundle) {
        super.parseArguments(params)
        // The !! throws if the bundle lacks "key_game_id". A missing "key_apply_game" reads as
        // false.
        gameId = params.getString("key_game_id")!!
        applyGame = params.getBoolean("key_apply_game")
    }

    private fun bindGameInfo(gameInfoEntity: GameInfoEntity) {
        gameInfo = gameInfoEntity
        headerViewController.bind(gameInfoEntity)
        // The !! reads the value assigned two lines above.
        materialViewController.bindMaterial(gameInfo!!)
        bindBottomButtons(gameInfoEntity)
        bindThumbnails(gameInfo!!)
        bindDescription(gameInfo!!)
    }

    override fun onBackPressed() {
        // An H5Video player that handles the back press consumes it, and the activity only closes
        // when none does.
        if (H5Video.handleBackPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // All H5Video players are released before the base teardown runs.
        H5Video.releaseAll()
        super.onDestroy()
        materialViewController.pauseVideo()
    }

    override fun onPause() {
        // Pausing stops every H5Video player. Resuming restarts only the material controller's
        // video.
        H5Video.pauseAll()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        materialViewController.resumeVideo()
    }

    private fun onPlayClick(v: View) {
        showReadModeDialog()
    }

    private fun onReserveClick(v: View) {
        showReadModeDialog()
    }

    private fun onDemoPlayClick(v: View) {
        showReadModeDialog()
    }

    /**
     * All three button handlers end here. browseOnly is set from applyGame before show, so the
     * dialog gets it at display time.
     */
    private fun showReadModeDialog() {
        val dialog = ReadModeDialog()
        dialog.browseOnly = applyGame
        dialog.show(supportFragmentManager, "read-mode")
    }
}
