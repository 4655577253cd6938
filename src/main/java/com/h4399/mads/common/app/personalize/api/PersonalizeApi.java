package com.h4399.mads.common.app.personalize.api;

/**
 * One implementation per ad platform, registered in PersonalizeManager.
 */
public interface PersonalizeApi {

    /**
     * 设置广告平台是否以个性化广告形式投放
     * @param enabled   true 表示个性化; false 表示非个性化
     */
    void setPersonalized(boolean enabled);

}
