/*
 * DrugWareFrag only ever uses WARE_FRAG to route onActivityResult.
 */
package com.dorsatra.dzpy.fragment;

public enum FragIndex {
    OFFER_FRAG,
    RECOMMEND_FRAG,
    WARE_FRAG
}
