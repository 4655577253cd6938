/*
 * Holds the relative path for ShareApi's share data request.
 */
package com.h4399.gamebox.module.share.data.remote;

public class ShareUrls {
    public static final String SHARE_DATA_URL = "/v20/app/share/data.json";
}
