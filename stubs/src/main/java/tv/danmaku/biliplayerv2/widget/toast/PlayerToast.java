// Stand-in for the player library's toast message (tv.danmaku.biliplayerv2.widget.toast.PlayerToast): what a player
// toast says (its extras), where it shows (location), how it looks (item type) and for how long.
package tv.danmaku.biliplayerv2.widget.toast;

import java.util.HashMap;
import java.util.Map;

public class PlayerToast {
    /** Shown until dismissed. */
    public static final long DURATION_INFINITE = 100000L;

    public interface MessageClickListener {
        int CLICK_ID1 = 1;
        int CLICK_ID2 = 2;

        void onAction(int id);

        void onDismiss();
    }

    private int toastItemType;
    private int location;
    private int queueType;
    private long duration = 3000L;
    private MessageClickListener clickListener;
    private final Map<String, Object> extras = new HashMap<>();

    public int getToastItemType() {
        return toastItemType;
    }

    public int getLocation() {
        return location;
    }

    public int getQueueType() {
        return queueType;
    }

    public long getDuration() {
        return duration;
    }

    public MessageClickListener getClickListener() {
        return clickListener;
    }

    public String getExtraString(String key) {
        Object value = extras.get(key);
        return value == null ? null : value.toString();
    }

    /** 0 when the extra is missing. */
    public int getExtraIntValue(String key) {
        Object value = extras.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public boolean getExtraBooleanValue(String key, boolean def) {
        Object value = extras.get(key);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public static class Builder {
        private final PlayerToast toast = new PlayerToast();

        public Builder toastItemType(int type) {
            toast.toastItemType = type;
            return this;
        }

        public Builder location(int location) {
            toast.location = location;
            return this;
        }

        public Builder queueType(int queueType) {
            toast.queueType = queueType;
            return this;
        }

        public Builder duration(long duration) {
            toast.duration = duration;
            return this;
        }

        public Builder setExtraString(String key, String value) {
            toast.extras.put(key, value);
            return this;
        }

        public Builder setExtraIntValue(String key, int value) {
            toast.extras.put(key, value);
            return this;
        }

        public Builder setExtraBooleanValue(String key, boolean value) {
            toast.extras.put(key, value);
            return this;
        }

        public Builder clickListener(MessageClickListener listener) {
            toast.clickListener = listener;
            return this;
        }

        public PlayerToast build() {
            return toast;
        }
    }
}
