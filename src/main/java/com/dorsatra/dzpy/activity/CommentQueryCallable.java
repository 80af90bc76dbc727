/*
 * Runs a prepared comment query synchronously inside a Callable, so the blocking find() runs on
 * whatever thread calls call().
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugComment;

import java.util.List;
import java.util.concurrent.Callable;

class CommentQueryCallable implements Callable {
    final DrugDetailActivity activity;
    final com.parse.ParseQuery query;
    CommentQueryCallable(DrugDetailActivity activity, com.parse.ParseQuery query){
    this.activity = activity; this.query = query; }
    @Override
    public Object call() throws com.parse.ParseException {
        return queryComments();
    }
    public List<DrugComment> queryComments() throws com.parse.ParseException {
      // The raw query's result is returned as a typed comment list without a checked cast.
      return query.find();
    }
  }
