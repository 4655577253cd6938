package com.mbridge.msdk.out;

/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk, not served): init succeeds, no ad is ever
 * filled, and every load answers through its listener with a failure.
 */
public class MBridgeIds {
    private final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "MBridgeIds{placementId='" + placementId + "', unitId='" + unitId + "'}";
    }
}
