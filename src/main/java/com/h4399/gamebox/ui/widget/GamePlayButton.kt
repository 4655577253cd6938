/*
 * Styles a play button from a game entity by setting its outline, text colour, label and
 * clickability. bindEntity is the only public styling method: apply-type games are re-enabled and
 * go through updateApplyState, and all others go through setTestButtonState, which sets
 * clickability from the test field. Each path builds a fresh RoundDrawable with the same corner
 * radius and stroke width and installs it as the background. Repeated binds on one view, as in a
 * recycled list row, therefore replace the previous outline, colour and label.
 */
package com.h4399.gamebox.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.robot.uiframework.banner.utils.ScreenUtil
import com.h4399.robot.uiframework.drawable.RoundDrawable
import com.h4399.robot.uiframework.util.ResHelper
import com.h4399.robot.uiframework.util.ViewHelper
import com.h4399.robot.uiframework.widget.TintButton

class GamePlayButton : TintButton {

    /**
     * Compared by exact string equality with the entity's test field. Any other value, including
     * an empty one, takes the enabled branch.
     */
    private val testStateCode = "2"

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * 开启预约服的样式
     */
    private fun updateApplyState(applied: Int, isOpen: Boolean) {
        // A new drawable is made on every call so binds stay independent. Only the stroke colour
        // differs between the cases below.
        val roundDrawable = RoundDrawable()
        roundDrawable.cornerRadius = ResHelper.getDimensionPixelSize(R.dimen.space_3).toFloat()
        roundDrawable.setRadiusAdjustBounds(false)

        // An applied value of -1 picks one of two labels using isOpen, and 1 shows the reserved
        // look. Every other value, such as 0, falls to the reserve prompt in the final branch.
        if (applied == -1) {
            if (isOpen) {
                roundDrawable.setStrokeData(
                    ResHelper.getDimensionPixelSize(R.dimen.space_1),
                    context.resources.getColorStateList(R.color.font_main_green)
                )
                ViewHelper.setBackground(this, roundDrawable)
                setTextColor(ResHelper.getColor(R.color.font_main_green))
                text = ResHelper.getString(R.string.game_start)
            } else {
                roundDrawable.setStrokeData(
                    ResHelper.getDimensionPixelSize(R.dimen.space_1),
                    context.resources.getColorStateList(R.color.white)
                )
                ViewHelper.setBackground(this, roundDrawable)
                setTextColor(ResHelper.getColor(R.color.font_main_yellow))
                text = ResHelper.getString(R.string.game_server_soon_open)
            }
        } else if (applied == 1) {
            roundDrawable.setStrokeData(
                ResHelper.getDimensionPixelSize(R.dimen.space_1),
                context.resources.getColorStateList(R.color.font_main_gray)
            )
            ViewHelper.setBackground(this, roundDrawable)
            setTextColor(ResHelper.getColor(R.color.united_color_text_selected))
            text = ResHelper.getString(R.string.txt_game_server_had_reserved)
        } else {
            roundDrawable.setStrokeData(
                ResHelper.getDimensionPixelSize(R.dimen.space_1),
                context.resources.getColorStateList(R.color.font_main_yellow)
            )
            ViewHelper.setBackground(this, roundDrawable)
            setTextColor(ResHelper.getColor(R.color.font_main_yellow))
            text = ResHelper.getString(R.string.txt_game_server_reserve)
        }
    }

    /**
     * 删档内测按钮的状态
     */
    private fun setTestButtonState(test: String) {
        val roundDrawable = RoundDrawable()
        roundDrawable.cornerRadius = ResHelper.getDimensionPixelSize(R.dimen.space_3).toFloat()
        roundDrawable.setRadiusAdjustBounds(false)
        // Status "2" disables the button. An apply-style bind makes it clickable and enabled
        // again.
        isClickable = testStateCode != test
        isEnabled = testStateCode != test
        if (testStateCode == test) {
            roundDrawable.setStrokeData(
                ResHelper.getDimensionPixelSize(R.dimen.space_1),
                context.resources.getColorStateList(R.color.game_list_test_time_end_color)
            )
            // Both test branches set the text size, 12sp here and 13sp below. updateApplyState
            // leaves whatever size an earlier bind set.
            paint.textSize = ScreenUtil.sp2px(context, 12f).toFloat()
            ViewHelper.setBackground(this, roundDrawable)
            text = ResHelper.getString(R.string.game_list_item_state_text)
            setTextColor(ResHelper.getColor(R.color.game_list_test_time_end_color))
        } else {
            roundDrawable.setStrokeData(
                ResHelper.getDimensionPixelSize(R.dimen.space_1),
                context.resources.getColorStateList(R.color.font_main_green)
            )
            paint.textSize = ScreenUtil.sp2px(context, 13f).toFloat()
            ViewHelper.setBackground(this, roundDrawable)
            setTextColor(ResHelper.getColor(R.color.font_main_green))
            text = ResHelper.getString(R.string.game_start)
        }
    }

    /**
     * 由 GameInfoEntity 数据来确定按钮样式
     *
     * @param entity 数据实体
     * @param isOpen 针对应用服要读，只有游戏已经开服后需要置true，否则就是 '即将开'
     */
    fun bindEntity(entity: GameInfoEntity, isOpen: Boolean = false) {
        // The match is exact and case-sensitive, so any other mainType, including an empty one, is
        // treated as a test game. isOpen is only read on this path.
        if (entity.mainType == "apply_game") {
            isClickable = true
            isEnabled = true
            updateApplyState(entity.applied, isOpen)
        } else {
            // For example, test = "2" gives a disabled 12sp button, and any other value gives an
            // enabled 13sp start button.
            setTestButtonState(entity.test)
        }
    }

}
