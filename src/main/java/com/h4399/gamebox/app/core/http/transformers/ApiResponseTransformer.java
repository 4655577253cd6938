package com.h4399.gamebox.app.core.http.transformers;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.robot.foundation.net.exception.ApiException;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * Unwraps a ResponseData: its payload on success, an ApiException with the server's code and
 * message otherwise. The request runs on the io threads (callers that subscribe with no other
 * thread switch post their results to LiveData; the others add RxUtils for the main thread).
 */
public class ApiResponseTransformer {

    public static <T> SingleTransformer<ResponseData<T>, T> singleTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .flatMap(response -> response.isSuccessed() && response.data != null
                        ? Single.just(response.data)
                        : Single.<T>error(new ApiException(response.code, response.msg)));
    }

    public static <T> SingleTransformer<ResponseData<T>, T> create() {
        return singleTransformer();
    }

    public static <T> SingleTransformer<ResponseData<T>, T> handleSingleResult() {
        return singleTransformer();
    }
}
