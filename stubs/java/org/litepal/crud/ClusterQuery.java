/*
 * Local stand-in for the LitePal ORM: the query chain started by DataSupport.where(...), e.g.
 * where("type = ?", type).order("time desc").limit(10).find(Model.class). The condition's values
 * and the limit are bound as SQL parameters; order is the app's ORDER BY text.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] conditions;
    String orderBy;
    Integer limit;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    public synchronized <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, DataSupport.clause(conditions), DataSupport.args(conditions),
                orderBy, limit);
    }

    public synchronized int count(Class<?> modelClass) {
        return DataSupport.count(modelClass, DataSupport.clause(conditions), DataSupport.args(conditions));
    }
}
