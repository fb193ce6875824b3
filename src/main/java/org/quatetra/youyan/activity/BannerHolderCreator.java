/*
 * Makes a new LocalImageHolderView each time the carousel asks for a page holder. The activity
 * passed to the constructor is not kept.
 */
package org.quatetra.youyan.activity;

import com.convenientbaner.CBViewHolderCreator;

import org.quatetra.youyan.widget.LocalImageHolderView;

/**
 * 商品详情轮播图: 每一页由一个图片页 holder 显示
 */
class BannerHolderCreator implements CBViewHolderCreator<LocalImageHolderView> {

    BannerHolderCreator(ProductDetailActivity activity) {
    }

    @Override
    public LocalImageHolderView createHolder() {
        return new LocalImageHolderView();
    }
}
