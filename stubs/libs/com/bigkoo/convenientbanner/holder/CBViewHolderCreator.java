/* Plain stand-in for ConvenientBanner 2.0.x (a library no registry serves here): makes a new Holder per page. */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
