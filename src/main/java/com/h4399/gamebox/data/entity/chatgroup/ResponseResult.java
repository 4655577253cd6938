/*
 * Circle response whose payload sits under "result"; code and msg come from the shared response
 * base.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.app.core.http.model.BaseResponseData;

/**
 * 圈子相关接口响应对象
 *
 * @param <T> result 属性类型
 */
public class ResponseResult<T> extends BaseResponseData {
    /**
     * Generic type; Gson needs a full type token to parse it into T.
     */
    @SerializedName("result")
    public T result;

    @Override
    public String toString() {
        return "ResponseData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
}
