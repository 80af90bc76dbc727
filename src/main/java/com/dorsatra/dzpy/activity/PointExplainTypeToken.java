/*
 * Gson TypeToken subclass that captures the generic type List<PointExplainModel>, so JSON can be
 * parsed into a typed list.
 */
package com.dorsatra.dzpy.activity;

import com.google.gson.reflect.TypeToken;
import com.dorsatra.dzpy.model.PointExplainModel;

import java.util.List;

class PointExplainTypeToken extends TypeToken<List<PointExplainModel>> {
    final PointExplainActivity activity;

    PointExplainTypeToken(PointExplainActivity activity) {
        this.activity = activity;
    }
}
