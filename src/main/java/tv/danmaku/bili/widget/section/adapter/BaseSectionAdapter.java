/*
 * Flattens a list of sections, each with an optional header and footer slot, into one run of
 * adapter positions. Subclasses describe sections in buildSections. rebuildSections runs it, gives
 * each section its start and end positions and maps every position to its section. getItemCount,
 * getItemViewType and getPositionInSection then read those results. rebuildSections is called only
 * from onAttachedToRecyclerView, so the layout reflects the data when the adapter is attached.
 */
package tv.danmaku.bili.widget.section.adapter;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseSectionAdapter extends BaseAdapter {

    /**
     * Sum of every section's itemCount after the last rebuild; 0 before the first one.
     */
    private int itemCount;
    /**
     * One entry per adapter position, all pointing at the same Section object for positions in
     * that section.
     */
    private SparseArray<Section> positionToSection = new SparseArray<>();
    private SparseArray<Section> typeToSection = new SparseArray<>();
    private SectionBuilder sectionBuilder = new SectionBuilder();

    public static class Section {
        //	分类的类型
        public int type;

        //	分类头的类型
        public int headerType;

        //	分类尾的类型
        public int footerType;

        //	存在头和尾情况下的实际总数量 = 实际数量 + 分类头数量 + 分类尾数量
        public int itemCount;

        //	子项起始索引
        public int startPosition;

        //	子项结束索引
        public int endPosition;

        public Section(int itemCount, int type, int headerType, int footerType) {
            this.type = type;
            this.headerType = headerType;
            this.footerType = footerType;
            // A header or footer type of -1 means no slot. Example: 5 items with both a header and
            // a footer give itemCount 7.
            this.itemCount = itemCount + (headerType == -1 ? 0 : 1) + (footerType == -1 ? 0 : 1);
        }
    }

    public static class SectionBuilder {
        private ArrayList<Section> sections = new ArrayList<>();

        private void clear() {
            sections.clear();
        }


        public void addSection(int itemCount, int type, int headerType, int footerType) {
            Section section = new Section(itemCount, type, headerType, footerType);
            sections.add(section);
        }

        public void addSimpleSection(int itemCount, int type) {
            // Passes -1 for both, so the section holds only its items.
            addSection(itemCount, type, -1, -1);
        }
    }

    //	生成最新的分组信息，生成后就可以提供给getItemViewType和onBindViewHolder使用
    private void rebuildSections() {
        positionToSection.clear();
        itemCount = 0;
        // Cleared before buildSections so sections from an earlier build do not pile up.
        sectionBuilder.clear();
        buildSections(sectionBuilder);
        for (Section section : sectionBuilder.sections) {
            // Example: sections of 3 and 4 positions get ranges 0..2 and 3..6, and itemCount ends
            // at 7.
            section.startPosition = itemCount;

            for (int j = 0; j < section.itemCount; j++) {
                positionToSection.put(itemCount + j, section);
            }

            itemCount += section.itemCount;
            section.endPosition = itemCount - 1;

            // A later section with the same type replaces the earlier entry here.
            typeToSection.put(section.type, section);
        }
    }

    @Override
    final public int getItemCount() {
        return itemCount;
    }

    @Override
    final public int getItemViewType(int position) {
        Section section = getSectionAt(position);
        if (section != null) {
            if (position == section.startPosition) {
                final int headerType = section.headerType;
                // Any header type but -1 has its own slot and is reported as the header; with -1
                // the first position reports the section type.
                if (headerType != -1)
                    return headerType;
            }
            // Example: a section at 3..6 with a header and a footer reports the header at 3, the
            // footer at 6 and its type at 4 and 5.
            if (position == section.endPosition) {
                final int footerType = section.footerType;
                if (footerType != -1)
                    return footerType;
            }
            return section.type;
        }
        // Positions outside every section use the superclass result.
        return super.getItemViewType(position);
    }

    /**
     * 子类在这里添加分组信息，生成后会缓存该信息
     */
    protected abstract void buildSections(SectionBuilder sectionBuilder);

    //	返回该位置position对应分组的索引(不包括标题栏)
    public int getPositionInSection(int position) {
        Section section = positionToSection.get(position);
        // Example: a section starting at 3 with a header gives position 5 an index of 5 - 3 - 1 =
        // 1.
        int offset = (section.headerType != -1 ? 1 : 0);
        return position - section.startPosition - offset;
    }

    //	返回该位置对应分组的信息
    public Section getSectionAt(int position) {
        return positionToSection.get(position);
    }

    /**
     * 当Adapter被RecyclerView绑定时，就会调用当前方法，然后生成最新的分组信息，生成后就可以提供给getItemViewType和onBindViewHolder使用
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        rebuildSections();
    }
}
