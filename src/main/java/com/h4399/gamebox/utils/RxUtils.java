/*
 * Provides shared compose() transformers for Flowable, Observable and Single that subscribe
 * upstream work on the RxJava io scheduler and deliver results on the Android main thread. Each
 * transformer is a single raw-typed instance built from a method reference. The generic accessors
 * return it under an unchecked cast, so one instance serves every element type.
 */
package com.h4399.gamebox.utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 二次封装 RxJava 2 操作
 */
public class RxUtils {
  private static final FlowableTransformer FLOWABLE_TRANSFORMER = RxUtils::applyFlowableIoToMain;
  private static final ObservableTransformer OBSERVABLE_TRANSFORMER = RxUtils::applyObservableIoToMain;
  private static final SingleTransformer SINGLE_TRANSFORMER = RxUtils::applySingleIoToMain;

  /**
   * flowable 切换调度线程，在主线程接收结果
   */
  private static Publisher applyFlowableIoToMain(Flowable upstream) {
    // subscribeOn moves the subscription and upstream emissions to the io pool; observeOn then
    // hands every signal, errors included, to the main thread.
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * observable 切换调度线程，在主线程接收结果
   */
  private static ObservableSource applyObservableIoToMain(Observable upstream) {
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * single 切换调度线程，在主线程接收结果
   */
  private static SingleSource applySingleIoToMain(Single upstream) {
    return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 可用于 Flowable.compose 操作符
   */
  public static <T> FlowableTransformer<T, T> flowableTransformer() {
    // The same instance is returned for every T, which works because it holds no per-type state.
    return FLOWABLE_TRANSFORMER;
  }

  /**
   * 可用于 Observable.compose 操作符
   */
  public static <T> ObservableTransformer<T, T> observableTransformer() {
    return OBSERVABLE_TRANSFORMER;
  }

  /**
   * 可用于 Single.compose 操作符
   */
  public static <T> SingleTransformer<T, T> singleTransformer() {
    return SINGLE_TRANSFORMER;
  }
}
