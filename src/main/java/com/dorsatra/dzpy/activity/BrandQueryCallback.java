/*
 * Handles a Parse find for chain brand records. On success with at least one row, it wraps the
 * first row in a ChainBrandModel and stores it on the owning activity's chainBrand field.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ChainBrandModel;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class BrandQueryCallback implements FindCallback<ParseObject> {

    final ChainPhamacyActivity activity;

    BrandQueryCallback(ChainPhamacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<ParseObject> o, ParseException error) {
        handleBrandResult(o,error);
    }

    public void handleBrandResult(List<ParseObject> objects, ParseException e) {
        // An error or an empty result leaves chainBrand as it was, and any rows after index 0 are
        // ignored.
        if (e == null && !objects.isEmpty()) {
            activity.chainBrand = new ChainBrandModel(objects.get(0));
        }

    }

}
