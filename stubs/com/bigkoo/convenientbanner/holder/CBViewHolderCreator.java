/*
 * Stands in for ConvenientBanner's holder factory (com.bigkoo:convenientbanner, not served): makes one page holder.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
