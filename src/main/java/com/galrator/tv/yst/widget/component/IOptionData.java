package com.galrator.tv.yst.widget.component;

import java.util.List;

/**
 * An option of the left side menu: its title, its place in its list, its level (0 the main
 * options, 1 the sub options) and, for a main option, its sub options (null when it has none).
 */
public interface IOptionData {
    String getTitle();

    int getPosition();

    int getLevel();

    List<IOptionData> getSubOption();
}
