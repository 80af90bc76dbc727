package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.DrugItem;

import e.b.g;
import e.c.d_2;

import java.util.List;
import java.util.concurrent.Future;

class DrugFragment$7 implements d_2<Future<List<DrugItem>>, List<DrugItem>> {
    final DrugFragment fragment;

    DrugFragment$7(DrugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<DrugItem> a(Future<List<DrugItem>> future) {
        try {
            return future.get();
        } catch (Exception exception) {
            throw g.a(exception);
        }
    }
}
