/*
 * Adapter for the store list. Each row binds a PharmacyItem's first banner, name and address, and
 * wires three click areas to listeners that get the adapter and that row's item. Those listeners
 * reach the owning CouponStoreActivity through the adapter's activity field to start map, dial and
 * route intents.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class CouponStoreAdapter extends BaseListAdapter<PharmacyItem> {
  /**
   * Owning activity, which the three pharmacy listeners read to start intents and show toasts.
   */
  final CouponStoreActivity activity;

  public CouponStoreAdapter(CouponStoreActivity parent, Context context) {
      super(context);
      this.activity = parent;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
      final PharmacyItem item = data.get(position);

      if(view==null){
          // Inflated only when there is no recycled view; every field below is then written on
          // each bind, so nothing from a row's earlier position is left behind.
          view = View.inflate(context, R.layout.pharmacy_list_item, null);
      }
      
      ImageView pharmacyProfile = (ImageView) ViewCache.findCachedView(view,R.id.pharmacy_profile);
      
      List<String> banners = item.getBanner();
      
      // Only the first banner is shown; with none, the image view is cleared.
      if (banners != null && banners.size() > 0){
          ImageUtils.displayStoredImage(banners.get(0), pharmacyProfile,true);
      } else {
          pharmacyProfile.setImageDrawable(null);
      }
      
      TextView pharmacyName = (TextView) ViewCache.findCachedView(view,R.id.pharmacy_name);
      pharmacyName.setText(item.getName());

      TextView pharmacyAddress = (TextView) ViewCache.findCachedView(view,R.id.pharmacy_address);
      pharmacyAddress.setText(item.getAddress());
      
      LinearLayout layoutMap = (LinearLayout) ViewCache.findCachedView(view,R.id.layout_map);
      LinearLayout layoutDial = (LinearLayout) ViewCache.findCachedView(view,R.id.layout_dial);
      LinearLayout layoutRoute = (LinearLayout)ViewCache.findCachedView(view,R.id.layout_route);
     
      // Fresh listeners are set on every bind and replace the previous ones, so a recycled row
      // always acts on the item it now shows.
      layoutMap.setOnClickListener(new PharmacyMapListener(this, item));
      layoutDial.setOnClickListener(new PharmacyDialListener(this, item));
      layoutRoute.setOnClickListener(new PharmacyRouteListener(this, item));
      
      return view;
  }
};
