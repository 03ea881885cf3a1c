/*
 * Wraps one list of NaList items in the field na, with plain accessors.
 */
package com.allatia.LvBingChang.entity.tour;

import java.util.List;

public class TourFragmentListModeNaList {
    private List<NaList> na;

    public List<NaList> getNa() {
        return na;
    }

    public void setNa(List<NaList> na) {
        this.na = na;
    }
}
