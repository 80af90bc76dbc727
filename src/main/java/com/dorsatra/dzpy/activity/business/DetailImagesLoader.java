/*
 * Runs on the fragment's handler after a delay and hands the product's detailImages and imageInfo
 * lists to the image fragment, reaching GroupProductDetailFragment through ListControlListener's
 * owner.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.fragment.ProductImageFragment;

class DetailImagesLoader implements Runnable {

    final ListControlListener owner;

    DetailImagesLoader(ListControlListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((ProductImageFragment) owner.owner.imageFragment)
                .setImageData(owner.owner.product.getList("detailImages"), owner.owner.product.getList("imageInfo"));
    }
}
