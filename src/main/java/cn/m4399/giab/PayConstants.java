/*
 * Shared constants: a pay flag of 1 and the channel string "pay".
 */
package cn.m4399.giab;

public interface PayConstants {

    int PAY_FLAG = 1;

    String PAY_CHANNEL = "pay";
}
