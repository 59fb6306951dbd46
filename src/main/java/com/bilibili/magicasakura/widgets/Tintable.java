package com.bilibili.magicasakura.widgets;

/**
 * A view that re-applies its theme colours when the theme changes.
 */
public interface Tintable {
    void tint();
}
