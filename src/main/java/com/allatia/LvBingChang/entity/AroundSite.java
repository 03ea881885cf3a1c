/*
 * Declares an entity class that has no fields, methods or behaviour.
 */
package com.allatia.LvBingChang.entity;

public class AroundSite {
}
