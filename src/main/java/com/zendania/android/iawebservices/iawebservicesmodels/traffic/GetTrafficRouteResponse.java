package com.zendania.android.iawebservices.iawebservicesmodels.traffic;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.rest.traffic.TrafficResponseLink;

import java.util.Date;

/**
 * The IATrafficServices response for a getFreeFlowRoute/getDynamicRoute call. Contains the properties needed for displaying a route.
 */
public class GetTrafficRouteResponse implements Parcelable {

    private int routeLength;
    private int routeServiceLength;
    private int tmcLinkCoverage;
    private int emptyTmcLinkCoverage;
    private int fakedLinksLength;
    /**
     * The two times are longs, unlike the int travel totals, and are parcelled with writeLong and
     * readLong.
     */
    private long estimatedTime;
    private long routeServiceTime;
    private int zeroInformationLinksCount;
    private int totalLinksCount;
    private String clientRequestId;
    /**
     * Milliseconds in an int top out at 2,147,483,647, about 24.8 days.
     */
    private int totalDeltaTravelTime;
    private int totalFreeFlowTravelTime;
    private String overallTrend;
    /**
     * Defaults to the moment of construction. The Parcel constructor overwrites it with the sent
     * value.
     */
    private Date timeStamp = new Date();
    private TrafficResponseLink[] links;
    /**
     * This field is not written to the parcel, so a copy made from one always has it null.
     */
    private IAWebServicesException iaWebServicesException;

    /**
     * Leaves numbers at 0, strings and links null, and timeStamp at the current time.
     */
    public GetTrafficRouteResponse() {
    }

    /**
     * Reads fields in exactly the order and types writeToParcel writes them. A change to one must
     * be mirrored in the other, or later fields are read from the wrong bytes.
     */
    private GetTrafficRouteResponse(Parcel in) {
        routeLength = in.readInt();
        routeServiceLength = in.readInt();
        tmcLinkCoverage = in.readInt();
        emptyTmcLinkCoverage = in.readInt();
        fakedLinksLength = in.readInt();
        estimatedTime = in.readLong();
        routeServiceTime = in.readLong();
        zeroInformationLinksCount = in.readInt();
        totalLinksCount = in.readInt();
        clientRequestId = in.readString();
        totalDeltaTravelTime = in.readInt();
        totalFreeFlowTravelTime = in.readInt();
        overallTrend = in.readString();
        // The timestamp travels as epoch milliseconds, so a Date at 1500 ms comes back as the same
        // instant.
        timeStamp = new Date(in.readLong());
        // A null array written by writeTypedArray comes back as null.
        links = in.createTypedArray(TrafficResponseLink.CREATOR);
    }

    /**
     * @return the total route length in meters
     */
    public int getRouteLength() {
        return routeLength;
    }

    public void setRouteLength(int routeLength) {
        this.routeLength = routeLength;
    }

    /**
     * @return the total amount of metres calculated
     */
    public int getRouteServiceLength() {
        return routeServiceLength;
    }

    public void setRouteServiceLength(int routeServiceLength) {
        this.routeServiceLength = routeServiceLength;
    }

    /**
     * @return coverage value in percent (from 0 to 100)
     */
    public int getTmcLinkCoverage() {
        return tmcLinkCoverage;
    }

    public void setTmcLinkCoverage(int tmcLinkCoverage) {
        this.tmcLinkCoverage = tmcLinkCoverage;
    }

    /**
     * @return summary length of links (in meters) that have no traffic data available (TMC)
     */
    public int getEmptyTmcLinkCoverage() {
        return emptyTmcLinkCoverage;
    }

    public void setEmptyTmcLinkCoverage(int emptyTmcLinkCoverage) {
        this.emptyTmcLinkCoverage = emptyTmcLinkCoverage;
    }

    /**
     * @return summary length of links (in meters) that have traffic
     */
    public int getFakedLinksLength() {
        return fakedLinksLength;
    }

    public void setFakedLinksLength(int fakedLinksLength) {
        this.fakedLinksLength = fakedLinksLength;
    }

    /**
     * @return time calculated taking into account the most recent traffic data (in milliseconds)
     */
    public long getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(long estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    /**
     * @return time the service took to calculate the estimated time based on dynamic data
     */
    public long getRouteServiceTime() {
        return routeServiceTime;
    }

    public void setRouteServiceTime(long routeServiceTime) {
        this.routeServiceTime = routeServiceTime;
    }

    /**
     * @return count of links without any TMC data
     */
    public int getZeroInformationLinksCount() {
        return zeroInformationLinksCount;
    }

    public void setZeroInformationLinksCount(int zeroInformationLinksCount) {
        this.zeroInformationLinksCount = zeroInformationLinksCount;
    }

    /**
     * @return total number of links considered for calculation
     */
    public int getTotalLinksCount() {
        return totalLinksCount;
    }

    public void setTotalLinksCount(int totalLinksCount) {
        this.totalLinksCount = totalLinksCount;
    }

    /**
     * @return request ID specified in the route request
     */
    public String getClientRequestId() {
        return clientRequestId;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    /**
     * @return summary delta value of all links and regardless of turns (in milliseconds).
     * Typically, if deltaTravelTime is zero and links have traffic data,
     * then it means that traffic is normal (links are in free flow, so deltaLinkTT is equal to zero);
     * If delta travel time is negative, it means traffic is good;
     * If delta travel time is positive, then there is traffic (links are jammed so deltaLinkTT is greater than zero)
     */
    public int getTotalDeltaTravelTime() {
        return totalDeltaTravelTime;
    }

    public void setTotalDeltaTravelTime(int totalDeltaTravelTime) {
        this.totalDeltaTravelTime = totalDeltaTravelTime;
    }

    /**
     * @return summary travel time of all links (and turns) when traffic conditions are normal (in milliseconds).
     */
    public int getTotalFreeFlowTravelTime() {
        return totalFreeFlowTravelTime;
    }

    public void setTotalFreeFlowTravelTime(int totalFreeFlowTravelTime) {
        this.totalFreeFlowTravelTime = totalFreeFlowTravelTime;
    }

    /**
     * @return the trend of route (can be of one of the following values: GOOD, MODERATE, HEAVY, UNKNOWN, "NORMAL")
     */
    public String getOverallTrend() {
        return overallTrend;
    }

    public void setOverallTrend(String overallTrend) {
        this.overallTrend = overallTrend;
    }

    /**
     * @return a list of links on the route, traverse sequence has an increasing order.
     */
    public TrafficResponseLink[] getLinks() {
        return links;
    }

    /**
     * The array is stored by reference, not copied.
     */
    public void setLinks(TrafficResponseLink[] links) {
        this.links = links;
    }

    /**
     * @return the date on which this route was generated.
     */
    public Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * Stored as given. A null value here makes writeToParcel throw when it calls getTime().
     */
    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * @return the {@link IAWebServicesException} exception.
     */
    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }

    /**
     * The static entry point Parcelable requires. createFromParcel delegates to the private
     * constructor.
     */
    public static final Creator<GetTrafficRouteResponse> CREATOR = new Creator<GetTrafficRouteResponse>() {
        @Override
        public GetTrafficRouteResponse createFromParcel(Parcel source) {
            return new GetTrafficRouteResponse(source);
        }

        @Override
        public GetTrafficRouteResponse[] newArray(int size) {
            return new GetTrafficRouteResponse[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order and types must stay in step with the Parcel constructor. Strings and the links array
     * may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(routeLength);
        dest.writeInt(routeServiceLength);
        dest.writeInt(tmcLinkCoverage);
        dest.writeInt(emptyTmcLinkCoverage);
        dest.writeInt(fakedLinksLength);
        dest.writeLong(estimatedTime);
        dest.writeLong(routeServiceTime);
        dest.writeInt(zeroInformationLinksCount);
        dest.writeInt(totalLinksCount);
        dest.writeString(clientRequestId);
        dest.writeInt(totalDeltaTravelTime);
        dest.writeInt(totalFreeFlowTravelTime);
        dest.writeString(overallTrend);
        // timeStamp must be non-null here, since getTime() is called on it.
        dest.writeLong(timeStamp.getTime());
        // flags are passed on to each link's own writeToParcel.
        dest.writeTypedArray(links, flags);
    }

}
