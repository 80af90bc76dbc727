package com.dorsatra.dzpy.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** A tab has a tab tag, class and arguments object. */
final class FragmentTabInfo {
    /**
     * Plain holder with mutable package-private fields and no defaults or checks.
     */
    String tag;
    Class<?> clazz;
    Fragment fragment;
    Bundle args;
}
