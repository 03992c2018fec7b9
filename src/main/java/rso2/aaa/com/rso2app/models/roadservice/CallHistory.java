/*
 * Holds one past road service call: its identifiers and tokens, date, status, servicing club, pace
 * setter code, provider, vehicle and contact number, all as plain accessors. The nested
 * BreakdownLocation keeps address parts and coordinates and can render the address on one line or
 * on two. Both renderers append only the non-null parts, in the fixed order street number, street
 * name, city, state, postal code.
 */
package rso2.aaa.com.rso2app.models.roadservice;

public class CallHistory {

	private String callId;
	private String callDate;
	private String callToken;
	private String updateToken;
	private String trackToken;
	private String callStatus;
	private String pta;
	private String servicingClub;
	/**
	 * A plain code string, not a PaceSetterCode object;
	 * PaceSetterSituations.findPaceSetterSituationByCode takes such a string and returns the
	 * matching entry.
	 */
	private String pacesetterCode;
	private String serviceProvider;
	private MemberVehicle vehicle;
	private BreakdownLocation breakdownLocation;
	private String contactNumber;
	
	public String getCallId() {
		return callId;
	}
	public void setCallId(String callId) {
		this.callId = callId;
	}
	public String getCallDate() {
		return callDate;
	}
	public void setCallDate(String callDate) {
		this.callDate = callDate;
	}
	public String getCallToken() {
		return callToken;
	}
	public void setCallToken(String callToken) {
		this.callToken = callToken;
	}
	public String getUpdateToken() {
		return updateToken;
	}
	public void setUpdateToken(String updateToken) {
		this.updateToken = updateToken;
	}
	public String getTrackToken() {
		return trackToken;
	}
	public void setTrackToken(String trackToken) {
		this.trackToken = trackToken;
	}
	public String getCallStatus() {
		return callStatus;
	}
	public void setCallStatus(String callStatus) {
		this.callStatus = callStatus;
	}
	public String getPta() {
		return pta;
	}
	public void setPta(String pta) {
		this.pta = pta;
	}
	public String getServicingClub() {
		return servicingClub;
	}
	public void setServicingClub(String servicingClub) {
		this.servicingClub = servicingClub;
	}
	
	public String getPacesetterCode() {
		return pacesetterCode;
	}
	public void setPacesetterCode(String pacesetterCode) {
		this.pacesetterCode = pacesetterCode;
	}
	public String getServiceProvider() {
		return serviceProvider;
	}
	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	public MemberVehicle getVehicle() {
		return vehicle;
	}
	public void setVehicle(MemberVehicle vehicle) {
		this.vehicle = vehicle;
	}
	public BreakdownLocation getBreakdownLocation() {
		return breakdownLocation;
	}
	public void setBreakdownLocation(BreakdownLocation breakdownLocation) {
		this.breakdownLocation = breakdownLocation;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	/**
	 * A non-static inner class, so each instance is tied to a CallHistory, and creating one in
	 * code needs an enclosing instance, as in history.new BreakdownLocation().
	 */
	public class BreakdownLocation {

		private String location;
		private String locationDescription;
		private String streetNumber;
		private String streeName;
		private String crossStreetName;
		private String city;
		private String state;
		/**
		 * Typed Object, so any value can be stored here; the renderers append it through string
		 * concatenation, which uses its toString.
		 */
		private Object postalCode;
		/**
		 * Boxed, so null when unset. Neither renderer reads lat, lon, location,
		 * locationDescription or crossStreetName.
		 */
		private Double lat;
		private Double lon;

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public String getLocationDescription() {
			return locationDescription;
		}

		public void setLocationDescription(String locationDescription) {
			this.locationDescription = locationDescription;
		}

		public String getStreetNumber() {
			return streetNumber;
		}

		public void setStreetNumber(String streetNumber) {
			this.streetNumber = streetNumber;
		}

		public String getStreeName() {
			return streeName;
		}

		public void setStreeName(String streeName) {
			this.streeName = streeName;
		}

		public String getCrossStreetName() {
			return crossStreetName;
		}

		public void setCrossStreetName(String crossStreetName) {
			this.crossStreetName = crossStreetName;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public Object getPostalCode() {
			return postalCode;
		}

		public void setPostalCode(Object postalCode) {
			this.postalCode = postalCode;
		}

		public Double getLat() {
			return lat;
		}

		public void setLat(Double lat) {
			this.lat = lat;
		}

		public Double getLon() {
			return lon;
		}

		public void setLon(Double lon) {
			this.lon = lon;
		}

		/**
		 * Each part brings its own leading separator. For example, street number "12", street name
		 * "Main St", city "Springfield", state "IL" and postal code "62701" give "12 Main St,
		 * Springfield IL 62701". A missing street number leaves a leading space (" Main St, ..."),
		 * and if every part is null the result is an empty string.
		 */
		public String getSingleLineAddress(){
			String singleLineAddress = "";

			// The street number replaces the empty start value with no separator, so it is the
			// only part without a leading space or comma.
			if (streetNumber != null){
				singleLineAddress = streetNumber;
			}

			if (streeName != null){
				singleLineAddress = singleLineAddress + " " + streeName;
			}

			if (city != null){
				singleLineAddress = singleLineAddress + ", " + city;
			}

			if (state != null){
				singleLineAddress = singleLineAddress + " " + state;
			}

			if (postalCode != null){
				singleLineAddress = singleLineAddress + " " + postalCode;
			}

			return singleLineAddress;
		}

		/**
		 * Uses the same order and null skipping as getSingleLineAddress, except that a newline
		 * replaces ", " before the city. The example above becomes "12 Main St" on one line and
		 * "Springfield IL 62701" on the next. With no city, the state and postal code stay on the
		 * first line.
		 */
		public String getMultiLineAddress(){
			String singleLineAddress = "";

			if (streetNumber != null){
				singleLineAddress = streetNumber;
			}

			if (streeName != null){
				singleLineAddress = singleLineAddress + " " + streeName;
			}

			if (city != null){
				singleLineAddress = singleLineAddress + "\n" + city;
			}

			if (state != null){
				singleLineAddress = singleLineAddress + " " + state;
			}

			if (postalCode != null){
				singleLineAddress = singleLineAddress + " " + postalCode;
			}

			return singleLineAddress;
		}
	}
}
