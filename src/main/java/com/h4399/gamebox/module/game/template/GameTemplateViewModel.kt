/*
 * Keeps the template id and type given by the activity and, for each page request, fetches that
 * page from GameListRepository, passing the result to the base class's success and error
 * consumers.
 */
package com.h4399.gamebox.module.game.template

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.gamebox.module.game.data.GameListRepository
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.gamebox.utils.RxUtils
import kotlinx.coroutines.launch

class GameTemplateViewModel(application: Application) : BasePageListViewModel<GameListRepository, GameInfoEntity>(application) {
    /**
     * Both stay null until the activity calls the setters and are passed to the repository as they
     * are.
     */
    private var templateId: String? = null
    private var type: String? = null

    fun setTemplateId(templateId: String) {
        this.templateId = templateId
    }

    fun setType(type: String) {
        this.type = type
    }

    override fun requestPage(curPage: Int) {
        // The fetch itself runs in the Rx chain, whose threading comes from
        // RxUtils.singleTransformer; the coroutine only starts the subscription.
        viewModelScope.launch {
            repository.getTemplateList(templateId, type, curPage)
                    .compose(RxUtils.singleTransformer())
                    .subscribe(successConsumer, errorConsumer)
        }
    }

}
