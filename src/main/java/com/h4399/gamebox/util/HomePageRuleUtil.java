package com.h4399.gamebox.util;

import com.h4399.gamebox.manager.GBConfigManager;

import org.json.JSONObject;

/**
 * 首页模块的展示规则
 */
public class HomePageRuleUtil {

    /**
     * 模块带有展示日期（start、end，yyyy-MM-dd）且当前不在该时段内时过滤掉；没有日期的模块总是展示
     */
    public static boolean isFiltered(JSONObject module) {
        String start = module.optString("start");
        String end = module.optString("end");
        if (StringUtils.isBlank(start) || StringUtils.isBlank(end)) {
            return false;
        }
        return GBConfigManager.getInstance().compareDateRange(start, end) != GBConfigManager.TimeState.WITHIN;
    }
}
