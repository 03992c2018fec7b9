/*
 * Serializable response holder for a point-of-interest search. It holds a response type, a
 * PoisPackage of results, a zoom level, a center and a count as strings, eight more strings named
 * aX through dY, three display flags and a center LatLng. Every member is a plain getter or setter
 * with no parsing or checks, so the string fields keep whatever text was stored and callers must
 * convert them. The booleans default to false and the object fields to null until set.
 */
package rso2.aaa.com.rso2app.models.poi;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class PoiCardsResponse implements Serializable{

    private String responseType;
	private PoisPackage poisPackage;
	private String zoomLevel;
	private String centerX;
	private String centerY;
	private String aX;
	private String aY;
	private String bX;
	private String bY;
	private String cX;
	private String cY;
	private String dX;
	private String dY;
	private String count;
	/**
	 * showResultsOnMap, showBubbleOnResult and isAreaSearch are primitive booleans, so they are
	 * never null and read false when unset.
	 */
	private boolean showResultsOnMap;
	private boolean showBubbleOnResult;
	private boolean isAreaSearch;
	
	/**
	 * Kept separately from centerX and centerY; no setter updates the others, so the two forms can
	 * disagree.
	 */
	private LatLng centerLatLng;
	
	public String getResponseType() {
		return responseType;
	}

	public void setResponseType(String responseType) {
		this.responseType = responseType;
	}
	
	public PoisPackage getPoisPackage() {
		return poisPackage;
	}

	public void setPoisPackage(PoisPackage poisPackage) {
		this.poisPackage = poisPackage;
	}

	public String getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(String zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public String getCenterX() {
		return centerX;
	}

	public void setCenterX(String centerX) {
		this.centerX = centerX;
	}

	public String getCenterY() {
		return centerY;
	}

	public void setCenterY(String centerY) {
		this.centerY = centerY;
	}

	/**
	 * The getter capitalizes the whole two-letter name, so JavaBeans introspection, which keeps a
	 * name whose first two letters are uppercase, sees the property as AX rather than aX.
	 */
	public String getAX() {
		return aX;
	}

	public void setAX(String aX) {
		this.aX = aX;
	}

	public String getAY() {
		return aY;
	}

	public void setAY(String aY) {
		this.aY = aY;
	}

	public String getBX() {
		return bX;
	}

	public void setBX(String bX) {
		this.bX = bX;
	}

	public String getBY() {
		return bY;
	}

	public void setBY(String bY) {
		this.bY = bY;
	}

	public String getCX() {
		return cX;
	}

	public void setCX(String cX) {
		this.cX = cX;
	}

	public String getCY() {
		return cY;
	}

	public void setCY(String cY) {
		this.cY = cY;
	}

	public String getDX() {
		return dX;
	}

	public void setDX(String dX) {
		this.dX = dX;
	}

	public String getDY() {
		return dY;
	}

	public void setDY(String dY) {
		this.dY = dY;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public boolean isShowResultsOnMap() {
		return showResultsOnMap;
	}

	public void setShowResultsOnMap(boolean showResultsOnMap) {
		this.showResultsOnMap = showResultsOnMap;
	}

	public LatLng getCenterLatLng() {
		return centerLatLng;
	}

	public void setCenterLatLng(LatLng centerLatLng) {
		this.centerLatLng = centerLatLng;
	}

	public boolean isShowBubbleOnResult() {
		return showBubbleOnResult;
	}

	public void setShowBubbleOnResult(boolean showBubbleOnResult) {
		this.showBubbleOnResult = showBubbleOnResult;
	}

    public boolean isAreaSearch() {
        return isAreaSearch;
    }

    /**
     * Writes the isAreaSearch field; the setter name drops the is prefix that the field and getter
     * keep.
     */
    public void setAreaSearch(boolean areaSearch) {
        isAreaSearch = areaSearch;
    }
}
