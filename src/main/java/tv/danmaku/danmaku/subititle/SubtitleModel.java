package tv.danmaku.danmaku.subititle;

import java.util.ArrayList;
import java.util.List;

/**
 * A subtitle file as its JSON carries it: the lines in {@code body}.
 */
public class SubtitleModel {
    public List<SubtitleItemModel> body = new ArrayList<>();
}
