/*
 * A single-constant enum, used as the argument type of OneKeyShareBuilder.setTheme.
 */
package com.example.kingnew.onekeyshare;

public enum ShareStyle {
    CLASSIC
}
