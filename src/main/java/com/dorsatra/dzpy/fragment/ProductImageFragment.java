/*
 * Lists product images in a ListView inside a detail screen and coordinates scrolling with a
 * KayView. setImageData turns parallel lists of URLs and "width*height" size strings into models
 * and a URL list, which the adapter and the full-screen viewer read. ProductImageScrollListener
 * sets listControlEnabled as the list scrolls, and onResume reapplies it. setKayView must be
 * called before the fragment resumes, because onResume calls into kayView.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ProductImageModel;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.KayView;

import java.util.ArrayList;
import java.util.List;

public class ProductImageFragment extends BaseFragment {

    ListView listView;
    KayView kayView;
    private ProductImageAdapter adapter;
    private List<ProductImageModel> models = new ArrayList<>();
    List<String> urls = new ArrayList<>();
    /**
     * Holds the last value the scroll listener passed to kayView.setListControl, so onResume can
     * restore it.
     */
    boolean listControlEnabled;

    public void setKayView(KayView kayView) {
        this.kayView = kayView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved value is applied only while the KayView reports a false state, the same guard
        // the scroll listener uses.
        if (kayView.getState() == false)
            kayView.setListControl(listControlEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_image_fragment, null);
        listView = (ListView) view.findViewById(R.id.list);
        // A 10 dp header in the page background colour spaces the first image from the top.
        View header = new View(context);
        header.setBackgroundColor(getResources().getColor(R.color.product_page_bg));
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                UiHelper.getInstance().dpToPx(context, 10f)));
        listView.addHeaderView(header);
        listView.setAdapter(adapter = new ProductImageAdapter(this, context, models));
        listView.setOnScrollListener(new ProductImageScrollListener(this));
        return view;
    }

    public void setImageData(List imageData, List sizeData){
        // Before onCreateView the call is dropped, and models and urls stay unchanged.
        if (listView != null){
            models.clear();
            for (int i=0; i<imageData.size(); i++){
                ProductImageModel pim = new ProductImageModel();
                pim.setFirst(true);
                pim.setUrl((String) imageData.get(i));
                // Images without a matching size entry get no width or height set here.
                if (i < sizeData.size()){
                    // size is given as "width*height"
                    String size = (String) sizeData.get(i);
                    // Example: "750*1000" gives a width of 750 and a height of 1000.
                    String width = size.substring(0, size.indexOf("*"));
                    String height = size.substring(size.indexOf("*") + 1, size.length());
                    pim.setWidth(Integer.valueOf(width));
                    pim.setHeight(Integer.valueOf(height));
                }
                models.add(pim);
            }
            // urls feeds the full-screen viewer. Like models, it is cleared first.
            urls.clear();
            urls.addAll(imageData);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
}
