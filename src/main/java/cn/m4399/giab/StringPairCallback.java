/*
 * Callback that receives a status string and a result string in one call.
 */
package cn.m4399.giab;

public interface StringPairCallback {

    void onResult(String status, String result);
}
