/*
 * Wraps one list of ThemeListThem items in the field theme, with plain accessors only.
 */
package com.allatia.LvBingChang.entity.tour;

import java.util.List;

public class TourFragmentListModeThemeList {
    private List<ThemeListThem> theme;

    public List<ThemeListThem> getTheme() {
        return theme;
    }

    public void setTheme(List<ThemeListThem> theme) {
        this.theme = theme;
    }
}
