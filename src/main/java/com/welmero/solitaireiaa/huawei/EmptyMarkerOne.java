/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.welmero.solitaireiaa.huawei;

public final class EmptyMarkerOne {}
