/*
 * Picks FixedPayStrategy when the recharge manager's status code is 0 and FlexPayStrategy for any
 * other code.
 */
package cn.m4399.giab;

import cn.m4399.giab.main.RechargeManager;

public class StrategyFactory {

    public static PaymentStrategy createStrategy() {
        return RechargeManager.getInstance().getStatus().code == 0 ?
                new FixedPayStrategy() : new FlexPayStrategy();
    }
}
