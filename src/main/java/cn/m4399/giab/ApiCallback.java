package cn.m4399.giab;

/**
 * Receives the result of an SDK call (a server request, a payment step) on the main thread.
 */
public interface ApiCallback<T> {
    void onResult(Result<T> result);
}
