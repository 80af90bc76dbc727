/*
 * Rx mapping step that fills in statistics for one pharmacy. It runs five Parse counts filtered by
 * the "pharmacy" pointer: one on PYPharmacyMember, one on PYPharmacyActivity and three on
 * PYPharmacyDrug (all, recommended, on sale). Each result is stored on the same PharmacyItem,
 * which is returned. ParseQuery.count() blocks, so this step holds its thread until all five
 * round-trips finish.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import rx.functions.Func1;

class PharmacyCountFunc implements Func1<PharmacyItem, PharmacyItem> {

    final ChainPhamacyListActivity activity;

    PharmacyCountFunc(ChainPhamacyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public PharmacyItem call(PharmacyItem pharmacyItem) {
        ParseQuery<ParseObject> memberQuery = new ParseQuery<ParseObject>("PYPharmacyMember");
        memberQuery.whereEqualTo("pharmacy", pharmacyItem);
        // A failed count is only printed. That field keeps whatever value the item already had,
        // and the remaining counts still run.
        try {
            pharmacyItem.setMemberCount(memberQuery.count());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ParseQuery<ParseObject> drugQuery = new ParseQuery<ParseObject>("PYPharmacyDrug");
        drugQuery.whereEqualTo("pharmacy", pharmacyItem);
        try {
            pharmacyItem.setDrugCount(drugQuery.count());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ParseQuery<ParseObject> activityQuery = new ParseQuery<ParseObject>("PYPharmacyActivity");
        activityQuery.whereEqualTo("pharmacy", pharmacyItem);
        try {
            pharmacyItem.setActivityCount(activityQuery.count());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each extra whereEqualTo adds an AND condition. This count covers only drugs of this
        // pharmacy whose isRecommend is true.
        ParseQuery<ParseObject> recommendQuery = new ParseQuery<ParseObject>("PYPharmacyDrug");
        recommendQuery.whereEqualTo("pharmacy", pharmacyItem);
        recommendQuery.whereEqualTo("isRecommend", true);
        try {
            pharmacyItem.setIsRecommendCount(recommendQuery.count());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Counts drugs of this pharmacy with isSale true; the result feeds the sale-off line in
        // PharmacyListAdapter.
        ParseQuery<ParseObject> saleQuery = new ParseQuery<ParseObject>("PYPharmacyDrug");
        saleQuery.whereEqualTo("pharmacy", pharmacyItem);
        saleQuery.whereEqualTo("isSale", true);
        try {
            pharmacyItem.setSaleOffCount(saleQuery.count());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The input item is returned, mutated, so the stream carries the same objects the adapter
        // will display.
        return pharmacyItem;
    }
}
