/*
 * Names five palette colour slots as enum constants with no attached values.
 */
package com.cylerex.skradiopro.UI;

/**
 * Application's color palette.
 */
public enum ThemeColor {
    primary_regular_color, text_color, main_foreground_color, button_secondary_color, primary_dark_color
}
