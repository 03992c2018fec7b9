/*
 * Declares an item that owns a list of children of type C and reports whether it starts expanded.
 */
package rso2.aaa.com.rso2app.expandablerecyclerview.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {

    List<C> getChildList();
    boolean isInitiallyExpanded();
}
