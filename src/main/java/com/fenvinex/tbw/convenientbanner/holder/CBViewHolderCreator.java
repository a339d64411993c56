/*
 * Factory interface that produces a new Holder for a banner page.
 */
package com.fenvinex.tbw.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    /**
     * 创建Holder
     * @return
     */
    Holder createHolder();
}
