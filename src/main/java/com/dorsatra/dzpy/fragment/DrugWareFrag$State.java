package com.dorsatra.dzpy.fragment;

public enum DrugWareFrag$State {
    SEARCH, NO_SEARCH
}
