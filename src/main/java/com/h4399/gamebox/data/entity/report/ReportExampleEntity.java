/*
 * Wraps the JSON key list as a list of strings.
 */
package com.h4399.gamebox.data.entity.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportExampleEntity{
    @SerializedName("list")
    public List<String> list; //举报范例
}
