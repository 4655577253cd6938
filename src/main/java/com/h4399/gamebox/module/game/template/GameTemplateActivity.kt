/*
 * Shows a routed, paged list of games for one template: ARouter fills templateId, title and type
 * from the launch extras during parseArguments, initData passes the id and type to the view model,
 * and every GameInfoEntity row is drawn by GameTemplateItemBinder.
 */
package com.h4399.gamebox.module.game.template

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.gamebox.module.game.template.adapter.GameTemplateItemBinder
import com.h4399.gamebox.ui.refresh.BasePageListActivity
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter

/**
 * 专题详情
 */
@Route(path = "/app/game/template")
class GameTemplateActivity : BasePageListActivity<GameTemplateViewModel, GameInfoEntity>() {
    @Autowired(name = "key_template_id")
    lateinit var templateId: String

    @Autowired(name = "key_title")
    lateinit var title: String

    @Autowired(name = "key_type")
    lateinit var type: String

    override fun getLayoutId(): Int {
        return R.layout.activity_game_template
    }

    override fun initData() {
        // Set before super.initData so the view model already holds them when the base class runs.
        viewModel.setTemplateId(templateId)
        viewModel.setType(type)
        super.initData()
    }

    override fun parseArguments(args: Bundle?) {
        super.parseArguments(args)
        // Fills the lateinit fields; if an extra is missing, its field stays uninitialized and
        // reading it in initData throws.
        ARouter.getInstance().inject(this)
        // Reads the title straight from the arguments, defaulting to an empty title; throws if
        // there are no arguments.
        setTitle(args!!.getString("key_title", ""))
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        val adapter = MultiTypeAdapter(items)
        adapter.register(GameInfoEntity::class.java, GameTemplateItemBinder())
        return adapter
    }
}
