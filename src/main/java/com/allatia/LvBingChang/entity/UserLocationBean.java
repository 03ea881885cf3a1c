/*
 * Declares an entity class with no fields, methods or behaviour defined.
 */
package com.allatia.LvBingChang.entity;

public class UserLocationBean {
}
