package com.h4399.gamebox.app.core.http.transformers;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.robot.foundation.net.exception.ApiException;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;

/**
 * Unwraps a ResponseData: its payload on success, an ApiException with the server's code and
 * message otherwise.
 */
public class ApiResponseTransformer {

    public static <T> SingleTransformer<ResponseData<T>, T> singleTransformer() {
        return upstream -> upstream.flatMap(response -> response.isSuccessed() && response.data != null
                ? Single.just(response.data)
                : Single.error(new ApiException(response.code, response.msg)));
    }

    public static <T> SingleTransformer<ResponseData<T>, T> create() {
        return singleTransformer();
    }

    public static <T> SingleTransformer<ResponseData<T>, T> handleSingleResult() {
        return singleTransformer();
    }
}
