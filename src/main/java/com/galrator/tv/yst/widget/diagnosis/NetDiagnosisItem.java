package com.galrator.tv.yst.widget.diagnosis;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/** One node of the network check (TV, router, network, server): its mark shows the node's state. */
public class NetDiagnosisItem extends TextView {

    public enum NetState {
        DETECTING("…", 0xFFB0B0B0),
        SUCCESS("✓", 0xFF3CB371),
        ERROR("✗", 0xFFE5484D);

        final String mark;
        final int color;

        NetState(String mark, int color) {
            this.mark = mark;
            this.color = color;
        }
    }

    public NetDiagnosisItem(Context context) {
        this(context, null);
    }

    public NetDiagnosisItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshNetState(NetState state) {
        setText(state.mark);
        setTextColor(state.color);
    }
}
