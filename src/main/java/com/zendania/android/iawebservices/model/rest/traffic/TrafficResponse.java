/*
 * Holds the result of a traffic query: per-link data in an array, an overall trend, estimated and
 * service times, route lengths, travel-time totals and link coverage counts, together with the
 * client request id. All fields are private and reached only through getters and setters, which do
 * no checks and derive nothing. Every total is therefore whatever value was set, not a sum
 * computed from the links.
 */
package com.zendania.android.iawebservices.model.rest.traffic;

import java.util.Date;

public class TrafficResponse {

    /**
     * This is an int here, whereas TrafficRequest keeps clientRequestId as a String, so matching a
     * response to its request needs a conversion.
     */
    private int clientRequestId;

    private TrafficResponseLink[] links;
    private String overallTrend;

    /**
     * The two times are long while the lengths and totals are int; this class fixes no unit for
     * any of them.
     */
    private long estimatedTime;
    private long routeServiceTime;
    private int routeLength;

    /**
     * Starts as the moment of construction, so unless something overwrites it, the value records
     * when this object was made rather than a time sent by the service.
     */
    private Date timeStamp = new Date();

    private int routeServiceLength;
    private int totalFreeFlowTravelTime;
    private int totalDeltaTravelTime;
    private int totalLinksCount;
    private int emptyTmcLinkCoverage;
    private int fakedLinksLength;

    private int tmcLinkCoverage;
    private int zeroInformationLinksCount;

    public int getRouteLength() {
        return routeLength;
    }

    /**
     * Lengths are stored as given, and nothing ties routeLength to routeServiceLength or to the
     * links.
     */
    public void setRouteLength(int routeLength) {
        this.routeLength = routeLength;
    }

    public int getRouteServiceLength() {
        return routeServiceLength;
    }

    public void setRouteServiceLength(int routeServiceLength) {
        this.routeServiceLength = routeServiceLength;
    }

    public int getTmcLinkCoverage() {
        return tmcLinkCoverage;
    }

    public void setTmcLinkCoverage(int tmcLinkCoverage) {
        this.tmcLinkCoverage = tmcLinkCoverage;
    }

    public int getEmptyTmcLinkCoverage() {
        return emptyTmcLinkCoverage;
    }

    public void setEmptyTmcLinkCoverage(int emptyTmcLinkCoverage) {
        this.emptyTmcLinkCoverage = emptyTmcLinkCoverage;
    }

    public int getFakedLinksLength() {
        return fakedLinksLength;
    }

    public void setFakedLinksLength(int fakedLinksLength) {
        this.fakedLinksLength = fakedLinksLength;
    }

    public long getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(long estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public long getRouteServiceTime() {
        return routeServiceTime;
    }

    public void setRouteServiceTime(long routeServiceTime) {
        this.routeServiceTime = routeServiceTime;
    }

    public int getZeroInformationLinksCount() {
        return zeroInformationLinksCount;
    }

    public void setZeroInformationLinksCount(int zeroInformationLinksCount) {
        this.zeroInformationLinksCount = zeroInformationLinksCount;
    }

    public int getTotalLinksCount() {
        return totalLinksCount;
    }

    public void setTotalLinksCount(int totalLinksCount) {
        this.totalLinksCount = totalLinksCount;
    }

    public int getClientRequestId() {
        return clientRequestId;
    }

    public void setClientRequestId(int clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public int getTotalDeltaTravelTime() {
        return totalDeltaTravelTime;
    }

    public void setTotalDeltaTravelTime(int totalDeltaTravelTime) {
        this.totalDeltaTravelTime = totalDeltaTravelTime;
    }

    public int getTotalFreeFlowTravelTime() {
        return totalFreeFlowTravelTime;
    }

    public void setTotalFreeFlowTravelTime(int totalFreeFlowTravelTime) {
        this.totalFreeFlowTravelTime = totalFreeFlowTravelTime;
    }

    public String getOverallTrend() {
        return overallTrend;
    }

    public void setOverallTrend(String overallTrend) {
        this.overallTrend = overallTrend;
    }

    /**
     * Returns the stored array itself, which stays null when no links were set.
     */
    public TrafficResponseLink[] getLinks() {
        return links;
    }

    public void setLinks(TrafficResponseLink[] links) {
        this.links = links;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

}
