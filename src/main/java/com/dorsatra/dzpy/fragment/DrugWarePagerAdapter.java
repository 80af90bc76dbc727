/*
 * Supplies the pager's only page, the AddProductFrag stored on DrugWareFrag.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager content with a single page, since getCount returns 1.
 */
class DrugWarePagerAdapter extends FragmentPagerAdapter {
    final DrugWareFrag frag;

    DrugWarePagerAdapter(DrugWareFrag frag, FragmentManager fragmentManager){
        super(fragmentManager);
        this.frag=frag;
    }
    public int getCount() {
        return 1;
    }

    public Fragment getItem(int position) {
        AddProductFrag fragment;
        // The existing instance is reused so the parent and the pager share one child. Otherwise
        // it is created with "from", category_id, pharmacy_id and isTitle false copied from the
        // parent.
        if (frag.addProductFrag != null) {
            fragment = frag.addProductFrag;
        } else {
            Bundle args = new Bundle();
            frag.addProductFrag = new AddProductFrag();
            args.putSerializable("from", frag.cateDefault);
            args.putString("category_id", frag.categoryId);
            args.putBoolean("isTitle", false);
            args.putString("pharmacy_id", frag.pharmacyId);
            frag.addProductFrag.setArguments(args);
            fragment = frag.addProductFrag;
        }
        return fragment;
    }
}
