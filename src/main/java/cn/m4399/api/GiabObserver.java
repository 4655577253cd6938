package cn.m4399.api;

import cn.m4399.giabmodel.Result;

/**
 * Follows a step of the older payment SDK (an order inquiry, a limit check, the order tips): its
 * progress, then exactly one result.
 */
public interface GiabObserver {
    void onProgress(String message, int progress);

    void onFinished(Result result);

    /**
     * Takes the place of an observer whose notifications were cancelled: it drops them.
     */
    class DummyObserver implements GiabObserver {
        @Override
        public void onProgress(String message, int progress) {
        }

        @Override
        public void onFinished(Result result) {
        }
    }
}
