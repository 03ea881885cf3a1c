/*
 * Declares an entity class without any fields, methods or behaviour.
 */
package com.allatia.LvBingChang.entity.tour;

public class ThemeListThem {
}
