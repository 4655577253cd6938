/*
 * Drives one password-entry page whose behaviour is picked by the "key_action" extra: setting,
 * confirming and changing the teen-mode password, turning the mode off, and unlocking after the
 * daily time runs out. initViews reads the action and any earlier entry, then fills the title, tip
 * and button text and decides which links show. initData wires the custom digit keyboard into the
 * password field. Digits flow from DigitKeyboard into PasswordEditText, whose full and incomplete
 * callbacks toggle the confirm button. A confirm click runs verifyPassword, which branches on the
 * action; two-step flows open another instance of this page with the next action and the first
 * entry, and every instance registers with TeenActivityStackManager so a finished flow can close
 * them together.
 */
package com.h4399.gamebox.module.teen.ui

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.local.TeenModeStorage
import com.h4399.gamebox.databinding.ActivityTeenModePasswordBinding
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity
import com.h4399.gamebox.module.teen.TeenActivityStackManager
import com.h4399.gamebox.module.teen.TeenModeHeartManager
import com.h4399.gamebox.module.teen.TeenModeManager
import com.h4399.robot.emotion.util.InputUtils
import com.h4399.robot.foundation.ActivityStackManager
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.widget.DigitKeyboard
import com.h4399.robot.uiframework.widget.PasswordEditText

/**
 * Values for the "key_action" extra. Each one selects a branch in verifyPassword and in the three
 * text-update methods; an unknown value matches no verify branch and gets empty texts.
 */
const val setPasswordAction = "set_password"
const val confirmPasswordAction = "confirm_password"
const val modifyPasswordAction = "modify_password"
const val setNewPasswordAction = "set_new_password"
const val confirmNewPasswordAction = "confirm_new_password"
const val closeTeenAction = "close_teen"//关闭青少年模式
const val timeLimitAction = "time_limit"//时间用尽
const val continueTeenAction = "continue_teen"//继续使用青少年模式

@Route(path = "/teen/password")
class TeenModePasswordActivity : H5BaseActivity(), PasswordEditText.PasswordFullListener,
    DigitKeyboard.DigitKeyboardClickListener {

    /**
     * Set once in initViews from the intent. password stays null unless an earlier step passed a
     * first entry under "key_password", and the two confirm branches compare against it.
     */
    private var action: String? = null
    //首次输入的密码
    private var password: String? = null
    //当前输入的密码
    private var currentPassword: String? = null
    /**
     * The custom keyboard sees the key first and ends handling when it consumes it. On the two
     * time-limit pages, back returns false without calling super, so the default back handling
     * never starts and the page stays; with action "time_limit", a back press is swallowed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //事件传递到键盘输入
        if (binding.customKeyBoard.handleBackKey(event)) return true
        //时长限制相关页面拦截返回键
        return if (shouldBlockBack(event)) { false } else super.onKeyDown(keyCode, event)
    }

    /**
     * 返回 true = 拦截
     */
    private fun shouldBlockBack(event: KeyEvent): Boolean {
        // These are the same two actions for which initViews hides the toolbar and shows the exit
        // link.
        val isBlockPage =
            (action == continueTeenAction || action == timeLimitAction)
        return isBlockPage && event.keyCode == KeyEvent.KEYCODE_BACK
    }
    private fun onKeyboardClick(activity: TeenModePasswordActivity, view: View) {
        // The password field is not focusable, so this click is the only way the custom keyboard
        // becomes visible.
        binding.customKeyBoard.visibility = View.VISIBLE
    }
    private fun onExitAppClick(view: View) {
        //退出应用
        RouterHelper.Game.openPlaygroundExit()
        // Finishes every activity known to the app-wide ActivityStackManager, not only the teen
        // pages tracked by TeenActivityStackManager.
        ActivityStackManager.getInstance().finishAllActivities()
    }
    /**
     * Inflating also sets the content view, so the first access to binding from any init method is
     * what puts the layout on screen.
     */
    private val binding by lazy {
        ActivityTeenModePasswordBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    private fun onBackClick(activity: TeenModePasswordActivity, view: View) {
        activity.finishPage()
    }

    private fun onConfirmClick(activity: TeenModePasswordActivity, view: View) {
        activity.verifyPassword()
    }

    /**
     * Reads the entry from the field text, not from the currentPassword field. The local
     * currentPassword shadows that field and holds the stored password.
     */
    private fun verifyPassword() {
        val config = TeenModeStorage.getInstance().teenModeConfig
        val inputPassword = binding.etPassword.text.toString()
        val currentPassword = TeenModeStorage.getInstance().password
        // A check passes if the entry equals either the stored password or config.password; with
        // stored "1234" and config "0000", both entries pass.
        val isPasswordValid = inputPassword == currentPassword || inputPassword == config.password
        when (action) {
            // Clears today's no-time flag and then re-runs checkTeenMode, so the mode is evaluated
            // with the reset in place; only this page closes.
            continueTeenAction ->//继续使用青少年模式，密码输入页面
                //验证原密码，成功 -> 清空今日使用时长
                if (isPasswordValid) {
                    ToastUtils.showShortTextToast("今日使用时长已清零，可继续使用")
                    val todayDate = TeenModeHeartManager.getInstance().getCurrentDate()
                    TeenModeStorage.getInstance().setNotTimeFlag(todayDate, false)
                    //重新检查模式
                    TeenModeManager.getInstance().checkTeenMode(this)
                    finish()
                } else {
                    ToastUtils.showShortTextToast("密码错误，请重试")
                    binding.etPassword.setText("")
                }

            timeLimitAction ->//退出游戏盒，密码输入页面 -> 验证原密码，成功 -> 关闭青少年模式
                if (isPasswordValid) {
                    ToastUtils.showShortTextToast("青少年模式已关闭")
                    // postValue delivers on a later main-thread pass, so observers of
                    // "teen_mode_status" run after disableTeenMode and the page closing below.
                    LiveDataBus.get().with<String>("teen_mode_status").postValue(null)
                    TeenModeManager.getInstance().disableTeenMode()
                    TeenActivityStackManager.getInstance().finishAllActivities()
                } else {
                    ToastUtils.showShortTextToast("密码错误，请重试")
                    binding.etPassword.setText("")
                }
            // Same outcome as the time-limit branch: a valid password disables the mode and closes
            // every registered teen page.
            closeTeenAction -> //关闭青少年模式，确认原密码，密码输入页面
                if (isPasswordValid) {
                    ToastUtils.showShortTextToast("青少年模式已关闭")
                    LiveDataBus.get().with<String>("teen_mode_status").postValue(null)
                    TeenModeManager.getInstance().disableTeenMode()
                    TeenActivityStackManager.getInstance().finishAllActivities()
                } else {
                    ToastUtils.showShortTextToast("密码错误，请重试")
                    binding.etPassword.setText("")
                }

            modifyPasswordAction ->//修改青少年模式密码，验证原密码，密码输入页面 -> 修改密码
                if (isPasswordValid) {
                    // The next page asks for the new password. This one stays open underneath
                    // until the confirm-new step closes everything except TeenModeOpenedActivity.
                    RouterHelper.TeenMode.openTeenModePassword(setNewPasswordAction)
                } else {
                    ToastUtils.showShortTextToast("密码错误，请重试")
                    binding.etPassword.setText("")
                }
            setPasswordAction -> { //开启青少年模式，设置密码，密码输入页面
                // The first entry is not checked here. It is handed to a new confirm page, and
                // this field is cleared so returning shows an empty box.
                RouterHelper.TeenMode.openTeenModeWithPassword(confirmPasswordAction, inputPassword)
                binding.etPassword.setText("")
            }
            confirmPasswordAction -> //开启青少年模式，确认密码
                if (inputPassword == this.password) {
                    TeenModeStorage.getInstance().setPassword(inputPassword)
                    TeenModeStorage.getInstance().setSwitchOn(true)

                    // 密码设置成功后，检查是否在时间段内
                    TeenModeManager.getInstance().checkTeenMode(this)
                    // 通知青少年模式状态变化
                    LiveDataBus.get().with<String>("teen_mode_status").postValue(null)
                    // 两次输入密码一致 -> 自动开启青少年模式 -> 根据当前时间显示提示
                    TeenActivityStackManager.getInstance().finishAllActivities()
                    if (TeenModeHeartManager.getInstance().isWithinAllowedTime()) {
                        ToastUtils.showShortTextToast("青少年模式已开启")
                    } else {
                        ToastUtils.showShortTextToast("青少年模式已开启，将进入时间段限制")
                    }
                } else {
                    ToastUtils.showShortTextToast("与第一次输入的密码不一致")
                    binding.etPassword.setText("")
                }

            setNewPasswordAction ->//修改青少年模式密码，输入新密码
                if (inputPassword == currentPassword) {
                    ToastUtils.showShortTextToast("新密码与旧密码相同，请重新输入")
                    binding.etPassword.setText("")
                } else {
                    RouterHelper.TeenMode.openTeenModeWithPassword(
                        confirmNewPasswordAction,
                        inputPassword
                    )
                    binding.etPassword.setText("")
                }

            confirmNewPasswordAction ->//修改青少年模式密码，确认新密码
                if (inputPassword == this.password) {
                    TeenModeStorage.getInstance().setPassword(inputPassword)
                    ToastUtils.showShortTextToast("修改密码成功")
                    TeenActivityStackManager.getInstance()
                        .finishAllExcept(TeenModeOpenedActivity::class.java)
                } else {
                    ToastUtils.showShortTextToast("与第一次输入的密码不一致")
                    binding.etPassword.setText("")
                }

        }
    }
    private fun updateTitleText() {
        val text = when (action) {
            //今日使用时长已用完，继续使用青少年模式
            continueTeenAction -> getString(R.string.teen_mode_time_running_out)
            //退出游戏盒，密码输入页面
            timeLimitAction -> getString(R.string.teen_mode_time_limit)
            //关闭青少年模式，确认原密码，密码输入页面
            closeTeenAction -> getString(R.string.teen_mode_close_teen)
            //修改青少年模式密码，验证原密码，密码输入页面
            modifyPasswordAction -> getString(R.string.teen_mode_modify_password)
            //开启青少年模式，设置密码，密码输入页面
            setPasswordAction -> getString(R.string.teen_mode_set_password)
            //开启青少年模式，确认第一次设置的密码
            confirmPasswordAction -> getString(R.string.teen_mode_confirm_password)
            //修改青少年模式密码，输入新密码
            setNewPasswordAction -> getString(R.string.teen_mode_set_new_password)
            //修改青少年模式密码，确认新密码
            confirmNewPasswordAction -> getString(R.string.teen_mode_confirm_new_password)
            else -> ""
        }
        binding.tvTitle.text = text
    }
    //确认按钮的文字
    private fun updateConfirmButtonText() {
        val text = when (action) {
            //今日使用时长已用完，继续使用青少年模式
            continueTeenAction -> getString(R.string.teen_mode_continue_use)
            //退出游戏盒，密码输入页面，关闭青少年模式
            timeLimitAction -> getString(R.string.teen_mode_close_teen)
            //关闭青少年模式，确认原密码
            closeTeenAction ->getString(R.string.teen_mode_sure)
            //修改青少年模式密码，验证原密码，密码输入页面，跳转到下一步
            modifyPasswordAction ->getString(R.string.teen_mode_next)
            //开启青少年模式，设置密码，密码输入页面
            setPasswordAction ->getString(R.string.teen_mode_next)
            //开启青少年模式，确认密码
            confirmPasswordAction ->getString(R.string.teen_mode_sure)
            //修改青少年模式密码，输入新密码
            setNewPasswordAction ->getString(R.string.teen_mode_next)
            //修改青少年模式密码，确认新密码
            confirmNewPasswordAction ->getString(R.string.teen_mode_sure)
            else -> ""
        }
        binding.btnSure.text = text
    }
    /**
     * Makes the tip visible first, then hides it in the branches without text, so every call
     * resets visibility for the current action. The two time-limit tips come from the stored
     * config rather than resources.
     */
    private fun updateTipText() {
        val config = TeenModeStorage.getInstance().teenModeConfig
        binding.tvContent.visibility = View.VISIBLE
        val text = when (action) {
            //今日使用时长已用完，继续使用青少年模式
            continueTeenAction -> config.exceedText
            //退出游戏盒，密码输入页面，关闭青少年模式
            timeLimitAction -> config.limitText
            //关闭青少年模式，确认原密码
            closeTeenAction ->getString(R.string.teen_mode_close_teen_tip)
            //修改青少年模式密码，验证原密码，密码输入页面，跳转到下一步
            modifyPasswordAction ->getString(R.string.teen_mode_modify_password_tip)
            //开启青少年模式，设置密码，密码输入页面
            setPasswordAction ->getString(R.string.teen_mode_set_password_tip)
            //开启青少年模式，确认密码
            confirmPasswordAction ->getString(R.string.teen_mode_confirm_password_tip)
            //修改青少年模式密码，输入新密码
            setNewPasswordAction ->{
                binding.tvContent.visibility = View.GONE
                ""
            }
            //修改青少年模式密码，确认新密码
            confirmNewPasswordAction -> {
                binding.tvContent.visibility = View.GONE
                ""
            }
            else -> {
                binding.tvContent.visibility = View.GONE
                ""
            }
        }
        binding.tvContent.text = text
    }
    private fun onForgotPasswordClick(view: View) {
        RouterHelper.UserCenter.openFeedbackChat("")
    }
    private fun setupForgetPasswordLink() {
        // Only characters from index 5 up to, but not including, 9 of the resource string are
        // clickable. The span must track any change to that string, and a string shorter than 9
        // characters makes setSpan throw.
        val builder = SpannableString(getString(R.string.teen_mode_forget_password))
        builder.setSpan(
            PSClickableSpan { onForgotPasswordClick(it) },
            5,
            9,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvFeedBack.text = builder
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        binding.tvFeedBack.movementMethod = LinkMovementMethod.getInstance()
    }
    /**
     * Enabled state and background change together, so the button looks inactive whenever it
     * cannot be pressed.
     */
    private fun setConfirmEnabled(enable: Boolean) {
        binding.btnSure.isEnabled = enable
        val bg =
            if (enable) R.drawable.bg_green_positive_btn else R.drawable.bg_green_gray_positive_btn
        binding.btnSure.setBackgroundResource(bg)
    }


    /**
     * Keyboard callbacks edit the field directly; PasswordEditText then reports full or incomplete
     * through the listeners at the end of the class.
     */
    override fun onDigitClick(number: String?) {
        binding.etPassword.append(number)
    }

    override fun delete() {
        binding.etPassword.deleteLast()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and removing in onDestroy keep TeenActivityStackManager's list matching
        // the live pages, which the finishAll calls in verifyPassword rely on.
        TeenActivityStackManager.getInstance().pushActivity(this)
    }

    override fun onCollapse() {
    }

    override fun onDestroy() {
        TeenActivityStackManager.getInstance().removeActivity(this)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_teen_mode_password
    }

    override fun initViews() {
        action = intent.getStringExtra("key_action")
        password = intent.getStringExtra("key_password")
        // With the toolbar hidden and back blocked, a time-limit page can be left only with a
        // valid password or through the exit link.
        if (action == timeLimitAction || action == continueTeenAction) {
            binding.toolbar.visibility = View.GONE
        } else {
            binding.toolbar.visibility = View.VISIBLE
        }
        //退出当前应用
        binding.tvExitApp.text = getString(R.string.teen_mode_exit_app)
        binding.tvExitApp.visibility =
            if (action == continueTeenAction || action == timeLimitAction) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.tvExitApp.setOnClickListener { onExitAppClick(it) }

        // The forgot-password link shows only for actions that check the existing password, and
        // the span is built only in that case.
        binding.tvFeedBack.visibility =
            if (action == continueTeenAction
                || action == timeLimitAction
                || action == modifyPasswordAction
                || action == closeTeenAction
            ) {
                setupForgetPasswordLink()
                View.VISIBLE
            } else {
                View.GONE
            }
        updateTitleText()
        updateTipText()
        updateConfirmButtonText()
    }

    override fun initData() {
        binding.etPassword.setOnPasswordFullListener(this)
        //密码输入框的设置，不显示键盘
        binding.etPassword.isEnabled = true
        // Because the field is not focusable, the system input method never opens. Disabling long
        // click and selection below also stops pasting into it.
        binding.etPassword.isFocusable = false
        binding.etPassword.isFocusableInTouchMode = false
        binding.etPassword.setOnClickListener {
            onKeyboardClick(this,it) }
        InputUtils.disableLongClickAndSelection(binding.etPassword)
        binding.customKeyBoard.setOnDigitKeyboardClickListener(this)
        binding.btnSure.setOnClickListener { onConfirmClick(this, it) }
    }

    override fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(isDisplayHomeAsUpEnabled)
        binding.toolbar.setNavigationOnClickListener { onBackClick(this, it) }
        title = ""
    }

    /**
     * Forwards the span click to the listener and draws the linked text in a fixed color with no
     * underline.
     */
    class PSClickableSpan(private val listener: View.OnClickListener) : ClickableSpan() {

        override fun onClick(widget: View) {
            listener.onClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#00CE88")
        }
    }
    /**
     * currentPassword records the latest reported value, and the confirm button is enabled only
     * while the entry is full.
     */
    override fun onPasswordFull(password: String?) {
        currentPassword = password
        setConfirmEnabled(true)
    }

    override fun onPasswordIncomplete(password: String?) {
        currentPassword = password
        setConfirmEnabled(false)
    }
}
