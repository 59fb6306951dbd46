/*
 * Combines any number of commons-io file filters with a logical AND, so a file passes only when
 * every held filter accepts it. The filters live in one private ArrayList. The constructors fill
 * it, the add, remove and set methods change it in place, and both accept overloads read it in
 * order and stop at the first rejection.
 */
package app.core;

import org.apache.commons.io.filefilter.AbstractFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompositeFileFilter extends AbstractFileFilter implements Serializable {
    private final List<IOFileFilter> fileFilters;

    public CompositeFileFilter() {
        fileFilters = new ArrayList<>();
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach this filter; a null
     * list gives an empty filter.
     */
    public CompositeFileFilter(List<IOFileFilter> fileFilters) {
        if (fileFilters == null) {
            this.fileFilters = new ArrayList<>();
        } else {
            this.fileFilters = new ArrayList<>(fileFilters);
        }
    }

    public CompositeFileFilter(IOFileFilter filter1, IOFileFilter filter2) {
        if (filter1 == null || filter2 == null) {
            throw new IllegalArgumentException("The filters must not be null");
        }
        fileFilters = new ArrayList<>(2);
        addFileFilter(filter1);
        addFileFilter(filter2);
    }

    @Override
    public boolean accept(File file) {
        // An empty composite rejects every file instead of accepting it vacuously.
        if (fileFilters.isEmpty()) {
            return false;
        }
        for (IOFileFilter filter : fileFilters) {
            if (!filter.accept(file)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean accept(File file, String string) {
        if (fileFilters.isEmpty()) {
            return false;
        }
        for (IOFileFilter filter : fileFilters) {
            if (!filter.accept(file, string)) {
                return false;
            }
        }
        return true;
    }

    public void addFileFilter(IOFileFilter filter) {
        fileFilters.add(filter);
    }

    public List<IOFileFilter> getFileFilters() {
        // This is a read-only view over the live list, so it reflects later add, remove and set
        // calls.
        return Collections.unmodifiableList(fileFilters);
    }

    public boolean removeFileFilter(IOFileFilter filter) {
        return fileFilters.remove(filter);
    }

    public void setFileFilters(List<IOFileFilter> filters) {
        // The list is cleared first, so passing this filter's own getFileFilters view empties it:
        // the view is already empty when addAll reads it.
        fileFilters.clear();
        fileFilters.addAll(filters);
    }

    @Override
    public String toString() {
        // With two filters whose texts are a and b, this gives the superclass text followed by
        // "(a,b)"; a null entry prints as "null".
        StringBuilder buffer = new StringBuilder();
        buffer.append(super.toString());
        buffer.append("(");
        if (fileFilters != null) {
            for (int i = 0; i < fileFilters.size(); i++) {
                if (i > 0) {
                    buffer.append(",");
                }
                Object filter = fileFilters.get(i);
                buffer.append(filter == null ? "null" : filter.toString());
            }
        }
        buffer.append(")");
        return buffer.toString();
    }
}
