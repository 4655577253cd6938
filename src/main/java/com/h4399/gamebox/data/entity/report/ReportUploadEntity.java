/*
 * Maps the single JSON key file onto one string field.
 */
package com.h4399.gamebox.data.entity.report;

import com.google.gson.annotations.SerializedName;

public class ReportUploadEntity {
    @SerializedName("file")
    public String file; //上传的图片地址
}
