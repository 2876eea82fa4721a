// Stand-in for ConvenientBanner's holder creator (CBViewHolderCreator): makes one page holder.
package com.bigkoo.convenientbanner.b;

public interface a<Holder> {
    Holder a();
}
