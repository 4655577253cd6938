/*
 * URL constants: a dynamic page address built on the CDN base at class load, and the paged trend
 * list path template.
 */
package com.h4399.gamebox.module.interaction.data.remote;

import com.h4399.gamebox.app.core.http.ApiConfigManager;

public final class InteractionUrls {
  public static final String DYNAMIC_PAGE_URL = ApiConfigManager.getCdnUrl() + "/public/intro/interactive/dynamic.html";

  public static final String DYNAMIC_LIST_PATH = "/v20/data/dynamic/list{p}.json";
}
