/*
 * Wraps one list of NewThemListThem items in the field theme, with plain accessors and no logic.
 */
package com.allatia.LvBingChang.entity.tour;

import java.util.List;

public class TourFragmentListModeNewThemList {
    private List<NewThemListThem> theme;

    public List<NewThemListThem> getTheme() {
        return theme;
    }

    public void setTheme(List<NewThemListThem> theme) {
        this.theme = theme;
    }
}
