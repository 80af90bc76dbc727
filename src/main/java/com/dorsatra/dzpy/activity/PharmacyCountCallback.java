/*
 * Handles the pharmacy count query: it clears loading, stores the count as totalCount, and on
 * success may set pageCount, then starts a fresh load with loadPharmacies(true).
 */
package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class PharmacyCountCallback implements CountCallback {
    final ChoisePhamacyActivity activity;

    PharmacyCountCallback(ChoisePhamacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException e) {
        boolean hasRemainder = false;
        // loading is cleared before e is checked, so it is also false after a failed count.
        this.activity.loading = hasRemainder;
        this.activity.totalCount = count;
        if (e == null) {
            // number of pages of 100 entries
            if (this.activity.totalCount > 100) {
                ChoisePhamacyActivity target = this.activity;
                int fullPages = this.activity.totalCount / 100;
                if (this.activity.totalCount % 100 != 0) {
                    hasRemainder = true;
                }

                // Counts of 100 or less leave pageCount unchanged; for example, 250 gives 2 full
                // pages plus 1 for the remainder, so 3.
                target.pageCount = fullPages + (hasRemainder ? 1 : 0);
            }

            this.activity.loadPharmacies(true);
        }

    }
}
