/*
 * An axis-aligned rectangle in map coordinates, held as public minimum and maximum x and y. Each
 * setExtent path orders the corners so that a minimum is never above its maximum. moveBy, extend,
 * zoom, enSquare and moveCenterTo change the fields in place, and callers may also write the
 * fields directly.
 */
package com.jalrazo.android.discounts.util;

import java.io.Serializable;

//==============================================================================
// Map Extent
//==============================================================================
public class MapExtent implements Serializable {

    /*
     * Serialization Constants
     */
    private static final long serialVersionUID = 1L;

    /*
     * Public Members
     */
    public double xMin = 0d;
    public double yMin = 0d;
    public double xMax = 0d;
    public double yMax = 0d;

    /*
     * Constructors
     */
    public MapExtent() {

    }

    public MapExtent(double XMin, double YMin, double XMax, double YMax) {

        setExtent(XMin, YMin, XMax, YMax);
    }

    public MapExtent(MapExtent mapExtent) {

        setExtent(mapExtent);
    }

    /**
     * Builds a square of side 2*offset centered on p, or an all-zero extent when p is null.
     */
    public MapExtent(MapPoint p, int offset) {

        setExtent(p, offset);
    }

    public MapExtent(MapPoint p1, MapPoint p2) {

        setExtent(p1.x, p1.y, p2.x, p2.y);
    }

    /*
     * Methods
     */
    public void setExtent(double x1, double y1, double x2, double y2) {

        // Corners may come in any order: setExtent(5, 1, 2, 3) gives x from 2 to 5 and y from 1 to
        // 3.
        if (x1 <= x2) {
            xMin = x1;
            xMax = x2;
        } else {
            xMin = x2;
            xMax = x1;
        }
        if (y1 <= y2) {
            yMin = y1;
            yMax = y2;
        } else {
            yMin = y2;
            yMax = y1;
        }

    }

    public void setExtent(MapExtent m) {

        // A null source resets all four values to zero instead of throwing.
        if (m == null)
            setExtent(0, 0, 0, 0);
        else
            setExtent(m.xMin, m.yMin, m.xMax, m.yMax);
    }

    public void setExtent(MapPoint p, double offset) {

        if (p == null)
            setExtent(0, 0, 0, 0);
        else
            setExtent(p.x - offset, p.y - offset, p.x + offset, p.y + offset);
    }

    public MapPoint getCenter() {

        double x = xMin + ((xMax - xMin) / 2.0);
        double y = yMin + ((yMax - yMin) / 2.0);
        return new MapPoint(x, y);
    }

    public void moveBy(double xOffset, double yOffset) {

        xMin += xOffset;
        yMin += yOffset;
        xMax += xOffset;
        yMax += yOffset;
    }

    public boolean contains(MapPoint p) {

        if (p == null)
            return false;
        else
            return contains(p.x, p.y);
    }

    public boolean contains(MapExtent m) {

        if (m == null)
            return false;
        else
            return ((xMin <= m.xMin) && (yMin <= m.yMin) && (xMax >= m.xMax) && (yMax >= m.yMax));
    }

    /**
     * Edges count as inside, so a point on the border is contained.
     */
    public boolean contains(double x, double y) {

        return ((xMin <= x) && (yMin <= y) && (xMax >= x) && (yMax >= y));
    }

    public boolean intersects(MapExtent m) {

        // The comparisons are strict, so two extents that only share an edge do not intersect.
        if (m == null)
            return false;
        else
            return ((xMax > m.xMin) && (m.xMax > xMin) && (yMax > m.yMin) && (m.yMax > yMin));
    }

    /**
     * Writes the overlap into the argument m and leaves this extent unchanged; if the two do not
     * overlap, m ends with a minimum above its maximum.
     */
    public void clip(MapExtent m) {

        if (m != null) {
            m.xMin = Math.max(xMin, m.xMin);
            m.yMin = Math.max(yMin, m.yMin);
            m.xMax = Math.min(xMax, m.xMax);
            m.yMax = Math.min(yMax, m.yMax);
        }
    }

    /**
     * Grows the box just enough to include the point; starting from the default all-zero extent,
     * the origin stays inside.
     */
    public void extend(double x, double y) {

        xMin = Math.min(x, xMin);
        yMin = Math.min(y, yMin);
        xMax = Math.max(x, xMax);
        yMax = Math.max(y, yMax);
    }

    /**
     * A factor between 0 and 1 removes that fraction of the size, so width 10 at 0.5 becomes 5. A
     * factor above 1 adds factor times the size, so width 10 at 2 becomes 30. A factor of 1, 0 or
     * below 0 changes nothing.
     */
    public void zoom(double factor) {

        double dx;
        double dy;
        if ((factor > 0d) && (factor < 1d)) {
            dx = (Math.abs(xMax - xMin) * factor) / 2d;
            dy = (Math.abs(yMax - yMin) * factor) / 2d;
            xMin += dx;
            yMin += dy;
            xMax -= dx;
            yMax -= dy;
        } else if (factor > 1d) {
            dx = ((xMax - xMin) * factor) / 2d;
            dy = ((yMax - yMin) * factor) / 2d;
            xMin -= dx;
            yMin -= dy;
            xMax += dx;
            yMax += dy;
        }
    }

    public void moveCenterTo(double x, double y) {

        // The size stays the same; only the position shifts, so that the new midpoint is (x, y).
        double dx = xMax - xMin;
        double dy = yMax - yMin;
        xMin = x - (dx / 2d);
        yMin = y - (dy / 2d);
        xMax = xMin + dx;
        yMax = yMin + dy;
    }

    /**
     * This overloads rather than overrides Object.equals, so it runs only when the argument's
     * static type is MapExtent; the doubles are compared exactly.
     */
    public boolean equals(MapExtent m) {

        if (m == null) {
            return false;
        } else {
            return ((m.xMin == xMin) && (m.yMin == yMin) && (m.xMax == xMax) && (m.yMax == yMax));
        }
    }

    public void enSquare() {

        // A 10 by 4 extent gives boost 3, so y grows by 3 on each side, making it 10 by 10 around
        // the same center.
        double xDiff = Math.abs(xMax - xMin);
        double yDiff = Math.abs(yMax - yMin);
        double boost = Math.abs(xDiff - yDiff) / 2d;
        if (xDiff > yDiff) {
            yMin += -boost;
            yMax += boost;
        } else if (yDiff > xDiff) {
            xMin += -boost;
            xMax += boost;
        }
    }

    public double getWidth() {
        return xMax - xMin;
    }

    public double getHeight() {
        return yMax - yMin;
    }

    @Override
    public String toString() {

        return "xMin=" + xMin + ", yMin=" + yMin + ", xMax=" + xMax + ", yMax=" + yMax;
    }
}
