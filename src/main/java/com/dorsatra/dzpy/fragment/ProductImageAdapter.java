/*
 * Renders each product image as a row as wide as the screen and opens the full-screen viewer on
 * tap. getView sizes the ImageView before loading the image. With a known width and height it sets
 * the height to height × screenWidth / width; otherwise it lets the view size itself from the
 * bitmap through adjustViewBounds. Each row gets a ProductImageClickListener that holds its
 * position, which indexes the fragment's urls list.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ProductImageModel;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class ProductImageAdapter extends BaseListAdapter<ProductImageModel> {

    final ProductImageFragment fragment;

    public ProductImageAdapter(ProductImageFragment productImageFragment, Context context, List list) {
        super(context, list);
        fragment = productImageFragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null){
            v = LayoutInflater.from(fragment.context).inflate(R.layout.item_product_image, parent, false);
        }else
            v = convertView;
        ProductImageModel model = data.get(position);
        ImageView productImage = (ImageView)ViewCache.findCachedView(v, R.id.product_image);
        int screenWidth = UiHelper.getInstance().getScreenWidth(context);
        productImage.getLayoutParams().width = screenWidth;
        // A zero width or height gives no usable ratio, so the height falls back to wrap_content
        // with adjustViewBounds.
        if(model.getWidth() == 0 || model.getHeight() == 0)
        {
            productImage.setAdjustViewBounds(true);
            productImage.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        } else
        {
            // scale the image to the screen width, keeping its aspect ratio
            float scale;
            if(model.getWidth() == 0)
                scale = 0.0F;
            else
                scale = screenWidth / (model.getWidth() * 1.0F);
            // Example: a 750×1000 image on a 1080 px screen gives a scale of 1.44 and a height of
            // 1440 px.
            float calHeightFloat = model.getHeight() * 1.0F * scale;
            productImage.getLayoutParams().width = screenWidth;
            if(scale == 0.0F)
                productImage.getLayoutParams().height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            else
                productImage.getLayoutParams().height = (int)calHeightFloat;
        }
        productImage.setBackgroundColor(Color.WHITE);
        // A new listener is set on every bind, so a recycled row opens the position it now shows.
        productImage.setOnClickListener(new ProductImageClickListener(this, position));
        ImageUtils.displayStoredImage(model.getUrl(), productImage, true);
        return v;
    }
}
