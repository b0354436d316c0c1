/*
 * Only landscape is defined; screen types are compared against this int.
 */
package com.pelrovia.supersdk.model.params;

/**
 * 屏幕方向
 */
public class ScreenType {
    public static final int SCREEN_LAND = 1;
}
