/*
 * No-op callback base: subclasses override onStart or onResult, and logValues logs the longs as
 * one array string.
 */
package cn.m4399.giab;

import java.util.Arrays;

public class ResultListener<R> {

  public void onStart() {

  }

  public void onResult(Result<R> result) {

  }

  public void logValues(long... values) {
    Logger.info(Arrays.toString(values));
  }
}
