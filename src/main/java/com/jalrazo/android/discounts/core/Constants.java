/*
 * Gathers the fixed strings and numbers the app shares: intent action and extra keys, phone
 * numbers, host names and REST paths, cookie pieces, request keys and text fragments, dialog
 * texts, preference keys, card and page names, regular expressions and a list of club codes. Most
 * values sit in nested static classes that have no methods, and most of those declare a private
 * constructor so they serve only as namespaces. Many paths are incomplete: they end in '/', '?' or
 * '=' or hold indexed slots such as {0}, and the rest must be appended or filled in before a
 * request. Apart from the two timeout ints, every field is final.
 */
package com.jalrazo.android.discounts.core;

import java.util.Arrays;
import java.util.List;

public class Constants
{
	/**
	 * Intent-related strings. YOUTUBE_INTENT holds the same text as Intent.ACTION_VIEW, so an
	 * intent built with it asks the system for an activity that can view the given URI.
	 */
	public static class Intents
    {
    	private Intents(){}
    	
    	public final static String YOUTUBE_INTENT = "android.intent.action.VIEW";
		/**
		 * Scheme prefix for a video URI: the video id goes straight after the colon, e.g.
		 * YOUTUBE_URI + "abc" gives "vnd.youtube:abc"; URLS.YOUTUBE_VIDEO_URL holds the web form
		 * of such a link.
		 */
		public final static String YOUTUBE_URI = "vnd.youtube:";
		public final static String YOUTUBE_VIDEO_ID = "VIDEO_ID";
    	
    	/**
    	 * Keys for Intent extras. Sender and receiver must use the same key text, so a value here
    	 * can only change if both sides change with it; reading a key that was never put gives
    	 * null or the getter's default value.
    	 */
    	public static class Extras
    	{
    		private Extras(){}
    		
    		public final static String CALL_ID = "call_id";
    		
    		public final static String RSO_OPTION = "rso_option";
    		
    		public static final String DISCOUNT = "discount";
    		public static final String POI = "poi";
    		
    		public static final String HISTORY_ITEM = "request_history_item";
    		
    		public static final String IS_MEMBER = "is_member";
    		
    		public static final String FROM_CONFIRMATION = "from_confirmation";
    		public static final String FROM_HISTORY = "from_history";
    		
    		public final static String PRE_FILL_VEHICLE = "prefill_vehicle";
    		public final static String SCAN_VIN = "scan_vin";
    		
    		public final static String NEW_VEHICLE = "new_vehicle";
    		
    	    //for Getting the request ID
    	    public final static String RSO_ASSISTED_REQUEST_ID = "RSO_ASSISTED_REQUEST_ID";
    	    
	    	/**
		     * Intent flag to create a new cookie for the app.
		     */
    		public static final String EXTRA_CREATE_COOKIE = "com.jalrazo.android.discounts.intent.CREATE_COOKIE";
    		
    		/**
    		 * Like the keys just above and below it, this one carries the app package as a prefix,
    		 * which keeps it apart from extras that the platform or other apps put on the same
    		 * intent.
    		 */
    		public static final String EXTRA_URI = "com.jalrazo.android.discounts.intent.URI";
    	    
    	    /**
    	     * Intent flag to open a local html file on the device.
    	     */
    	   public static final String EXTRA_LOCAL_FILE = "com.jalrazo.android.discounts.intent.LOCAL_FILE";
    	}
    	
    	/**
    	 * Bare digit strings with no formatting. A dial URI is TEL followed by a number, e.g. TEL
    	 * + EMERGENCY gives "tel:911".
    	 */
    	public static class PhoneNumbers
    	{
    		private PhoneNumbers(){}
    		
    		/**
    		 * The same digits appear in written form, with a leading 1 and dashes, inside
    		 * Dialogs.RSO_DISABLED_MESSAGE, so the two must change together.
    		 */
    		public final static String AAA_EIGHT_HUNDRED = "8005550100";
    		public final static String EMERGENCY = "911";
    		public final static String TEL = "tel:";
    	}
    	
    	public static class URLS
    	{
    		private URLS(){}

    		public final static String AAA_DOT_COM = "www.motorclub.example";
    		public final static String TSP_DEV = "csiexternal.motorclub.example";
    		public final static String CERTC = "certc.motorclub.example";
    		public final static String REG_EXP_PROTOCOLS = "^(HTTP|HTTPS|FTP)://";

    		public final static String HTTP = "http://";
    		public final static String HTTPS = "https://";
    		/**
    		 * Points into the app's res/raw folder in the file URL form that WebView understands;
    		 * it already ends with '/', so a raw file name is appended directly.
    		 */
    		public final static String LOCAL_URL = "file:///android_res/raw/";
    		
    		public final static String JSON = ".json";
    		
    		/**
    		 * This path, AUTOMOTIVE_PROXY and SEND_FEEDBACK sit outside the /RESTWS tree that most
    		 * service paths here share.
    		 */
    		public final static String JOIN_AAA = "/aaamobilejoin";
    		
    		/**
    		 * Already carries a query string, so further parameters must be joined with '&', not
    		 * '?'.
    		 */
    		public final static String AUTOMOTIVE_PROXY = "/services/automotive/proxy?proxyName=tsp";
    		
    		/**
    		 * The two lines below and CHECK_CLUB_FOR_TRUCK_TRACKER are built from this value at
    		 * compile time, so changing it moves all three; it ends with '/', so a file name
    		 * follows it directly.
    		 */
    		public final static String CONFIGURATION_SERVICE = "/RESTWS/aaa/services/configuration/";
    		/**
    		 * Indexed slots in java.text.MessageFormat style: here {0} is the club and {1} the
    		 * association.
    		 */
    		public final static String AAA_IONIC_CONFIGURATION = CONFIGURATION_SERVICE + "ionic.json?club={0}&association={1}";
    		/**
    		 * The order differs from the line above: {0} is the file name in front of ".json" and
    		 * {1} is the club, while the association is fixed in the text.
    		 */
    		public final static String AAA_COM_CONFIGURATION_SERVICE =  CONFIGURATION_SERVICE + "{0}.json?association=aaa&club={1}";
    		
    		public final static String CARDS_SERVICE = "/RESTWS/aaa/services/mobile/v1/navigation.json";
    		public final static String DECODE_IDENT_SERVICE = "/RESTWS/aaa/secure/services/mobile/v1/decodeIdent";
    		public final static String ACES_VEHICLE_YEAR = "/RESTWS/aaa/services/aces/getYears";
    		/**
    		 * Ends with "year=", so the year is appended as-is, e.g. 2015 gives
    		 * "...getMakes?year=2015".
    		 */
    		public final static String ACES_VEHICLE_MAKE = "/RESTWS/aaa/services/aces/getMakes?year=";
    		/**
    		 * {0} takes the year and {1} the make. If filled with java.text.MessageFormat from a
    		 * number, the year is formatted with grouping, e.g. 2015 becomes "2,015", so pass the
    		 * year as a string.
    		 */
    		public final static String ACES_VEHICLE_MODEL = "/RESTWS/aaa/services/aces/getModels?year={0}&make={1}";
    		/**
    		 * Ends with "q=": the search text is appended directly, so characters with meaning in
    		 * a URL, such as spaces or '&', must be encoded first.
    		 */
    		public final static String SEARCH_VEHICLES_SERVICE = "/RESTWS/aaa/secure/services/rso/v1/vehicles.json?q=";
    		
    		public final static String TWITTER = "/RESTWS/aaa/services/twitter/tweets/";
    		public final static String DISCOUNTS_SEARCH_URL = "/RESTWS/aaa/services/discounts/searchDiscounts";
    		public final static String POSTAL_VALIDATION_URL = "/RESTWS/aaa/services/geo/postal/";
    		/**
    		 * These three paths end with '/', so an id or code is appended as the last path
    		 * segment.
    		 */
    		public final static String MEMBER_INFO = "/RESTWS/aaa/secure/services/rso/v1/members/";
    		public final static String ADD_EDIT_VEHICLE_API = "/RESTWS/aaa/secure/services/rso/v1/vehicles/";
    		public final static String CLUBS_API = "/RESTWS/aaa/secure/services/rso/v1/clubs/";
    		/**
    		 * An HTTP header name, not a path; HTTP treats header names without regard to case.
    		 */
    		public final static String CLUB_HEADER = "x-aaa-restws-club";
    		
    		
    		/**
    		 * Ends with '?', so the first parameter follows at once and later ones are joined with
    		 * Api.AMPERSAND, each written as name + Api.EQUALS + value.
    		 */
    		public final static String AAR_SEARCH_API = "/RESTWS/aaa/secure/services/rso/v1/facilities?";
    		public final static String VIN_DECODER_API = "/RESTWS/aaa/secure/services/rso/v1/vehicles/decodevin/";
    		public static final String STOCK_VEHICLE_IMAGE_API = "/RESTWS/aaa/services/vehicle/image/";
    		
    		/**
    		 * Content URIs under the app's own authority rather than web addresses; the tag text
    		 * goes after the final '/'.
    		 */
    		public final static String TWITTER_HASHTAG_SCHEME = "content://com.jalrazo.android.discounts.twitter/hashtags/";
    		public final static String TWITTER_MENTION_SCHEME = "content://com.jalrazo.android.discounts.twitter/mentions/";
    		
    		public final static String ANDRIOD_EULA = "http://www.motorclub.example/automotive/mobile_tc/aaa_mobile_android_eula.html";
    		
    		public final static String MEMBERSHIP_CARD_INFO_URL = "/RESTWS/aaa/secure/OAuth/services/membership/card";
    		/**
    		 * An absolute address with MessageFormat-style slots: {0} is the destination and {1}
    		 * the search type; every other parameter is fixed in the text, most of them empty.
    		 */
    		public final static String MEMBERSHIP_TRD_DETAILS = "http://tdr.motorclub.example/tdrl/search.jsp?destination={0}&city=&state=&loccode=&loctype=&latitude=&longitude=&searchtype={1}&searchdescription=&name=&diamond=&gem=&pricerange=&amenities=&hotelchains=&ident=xxx";
    		
    		/**
    		 * Ends with "club=", so the club code is appended as-is; the association is already
    		 * fixed to aaa in the text.
    		 */
    		public final static String CHECK_CLUB_FOR_TRUCK_TRACKER = CONFIGURATION_SERVICE + "truckTracker.json?association=aaa&club=";
    		/**
    		 * Only {1} appears, so when filled with java.text.MessageFormat the club must be the
    		 * second argument and whatever is passed first is dropped, e.g. format(pattern, x,
    		 * "5") puts 5 after "club=".
    		 */
    		public static final String CLUBS_SSO_EXTERNAL_SIGN_IN = "/scripts/WebObjects.dll/AAAOnline?association=aaa&club={1}&page=ExternalSignin&devicecd=SP";

    		public final static String SEND_FEEDBACK = "/services/member/comments/comments.xhtml";
    		
    		/**
    		 * Web form of a video link: the id follows "v=" directly.
    		 */
    		public final static String YOUTUBE_VIDEO_URL = "https://www.youtube.com/watch?v=";
    	}
    }
    	
    /**
     * Pieces of cookie strings for DOMAIN. COOKIE_SUFFIX becomes "Domain=motorclub.example;" at
     * compile time, so changing DOMAIN changes it too; it and MOBILEIDENT already end with ';',
     * while COOKIE_PREFIX ends with '=' and needs its value right after it.
     */
    public static class Cookies
    {
    	private Cookies(){}
    	
    	public final static String DOMAIN = "motorclub.example";
    	public final static String COOKIE_PREFIX = "zipcode=";
    	public final static String COOKIE_SUFFIX = "Domain="+DOMAIN+";";
    	public final static String DIVIDER = "|";
    	public final static String MOBILEIDENT = "mobileappidentifier=android;";
    	/**
    	 * Upper case, while Api.AAA holds the same letters in lower case; the two are not
    	 * interchangeable wherever text is compared case-sensitively.
    	 */
    	public final static String ASSOCIATION = "AAA";
    }
    	
    public static class Api
    {
    	private Api() {}
    	
    	public final static String AAA = "aaa";
    	public final static String ASSOCIATION = "association";
    	
    	public final static String CURRENT_DATE = "currentDate";
    	
    	//API versions
    	public final static String DISCOUNTS_VERSION = "1";
    	/**
    	 * Version values are kept as strings, the form a header value such as one sent under
    	 * VERSION_KEY takes; two services share "2" but each has its own constant, so one can
    	 * change without the other.
    	 */
    	public final static String DECODE_IDENT_VERSION = "2";
    	public final static String MEMBERSHIP_VALIDATION_VERSION = "2";
    	
    	public final static String LOCATION = "location";
    	
    	//JSON keys
    	public final static String NAME = "name";
    	public final static String DESCRIPTION = "description";
    	public final static String LATITUDE = "latitude";
    	public final static String LONGITUDE = "longitude";
    	public final static String MIN_API_VERSION = "minApiVersion";
    	public final static String MAX_API_VERSION = "maxApiVersion";
    	public final static String IDENTIFIER = "identifier";
    	
    	//JSON Values
    	public final static String PHONE_ERROR = "phone_error";
    	
    	//HTTP
    	public final static String TIMEOUT = "timeout";
    	public final static String REQUEST_XML = "request_xml";
    	
    	//HTTP Request Header Key
    	public final static String VERSION_KEY = "x-aaa-restws-version";
    	
    	//POI - Point of Interest Initial call
    	public static final int POI_INITIAL_SEARCH_RADIUS = 5;
    	
    	//String constants
    	public final static String SPACE = " ";
    	/**
    	 * These fragments build XML and query text by concatenation, e.g. "name" + EQUALS + QUOTE
    	 * + "x" + QUOTE + TAG_CLOSE gives name="x" />. TAG_CLOSE starts with a space to keep it
    	 * apart from the last attribute. Nothing here escapes values, so a '"' or '&' inside a
    	 * value has to be escaped before it is joined in.
    	 */
    	public final static String QUOTE = "\"";
    	public final static String GREATER_THAN = ">";
    	public final static String TAG_CLOSE = " />";
    	public final static String NEW_LINE = "\n";
    	/**
    	 * For query strings: QUESTION_MARK goes before the first pair, AMPERSAND between pairs and
    	 * EQUALS inside each, e.g. QUESTION_MARK + QueryParams.ZIP + EQUALS + z gives "?zip="
    	 * followed by z.
    	 */
    	public final static String QUESTION_MARK = "?";
    	public final static String AMPERSAND = "&";
    	public final static String EQUALS = "=";
    	
    	public final static String TIMEOUT_30 = "30";
    	
    	/**
    	 * A fixed card document as one JSON string: a single "Home" category holding one row with
    	 * two cards, a "warning_message" card and an "image" card, each with one image whose
    	 * action_type is "native". These type and action values match Cards.WARNING_MESSAGE_CARD,
    	 * Cards.IMAGE_CARD_TYPE and Cards.Action.NATIVE_ACTION_TYPE. The mixed indentation is only
    	 * whitespace and does not change the JSON, but any edit must keep the concatenated text
    	 * valid JSON, with a comma after every element but the last of each array or object.
    	 */
    	public final static String OFFLINE_CARD_JSON= "{\n" + 
    	"\t\"categories\": [{\n" + 
    	"\t\t\"category\": \"Home\",\n" + 
    	"\t\t\"rows\": [{\n" + 
    	"\t\t\t\"cards\": [{\n" + 
    	"\t\t\t\t\"type\": \"warning_message\",\n" + 
    	"\t\t\t\t\"title\": \"AAA Mobile requires an active Internet connection to function.\",\n" + 
    	"\t\t\t\t\"search_result_title\": \"No Internet conectivity\",\n" + 
    	"\t\t\t\t\"size_x\": 1,\n" + 
    	"\t\t\t\t\"size_y\": 1,\n" + 
    	"\t\t\t\t\"keywords\": [\"chow\",\n" + 
    	"\t\t\t\t\"youtube\",\n" + 
    	"\t\t\t\t\"triptik\",\n" + 
    	"\t\t\t\t\"car\",\n" + 
    	"\t\t\t\t\"rental\",\n" + 
    	"\t\t\t\t\"family\",\n" + 
    	"\t\t\t\t\"travel\",\n" + 
    	"\t\t\t\t\"protection\",\n" + 
    	"\t\t\t\t\"education\",\n" + 
    	"\t\t\t\t\"twitter\",\n" + 
    	"\t\t\t\t\"hertz\",\n" + 
    	"\t\t\t\t\"assistance\",\n" + 
    	"\t\t\t\t\"battery\",\n" + 
    	"\t\t\t\t\"aaa\",\n" + 
    	"\t\t\t\t\"marriott\",\n" + 
    	"\t\t\t\t\"restaurant\",\n" + 
    	"\t\t\t\t\"broken\",\n" + 
    	"\t\t\t\t\"card\",\n" + 
    	"\t\t\t\t\"map\",\n" + 
    	"\t\t\t\t\"food\",\n" + 
    	"\t\t\t\t\"member\",\n" + 
    	"\t\t\t\t\"fun\",\n" + 
    	"\t\t\t\t\"bargain\",\n" + 
    	"\t\t\t\t\"membership\",\n" + 
    	"\t\t\t\t\"safety\",\n" + 
    	"\t\t\t\t\"protect\",\n" + 
    	"\t\t\t\t\"roadside\",\n" + 
    	"\t\t\t\t\"repair\",\n" + 
    	"\t\t\t\t\"pet\",\n" + 
    	"\t\t\t\t\"disney\",\n" + 
    	"\t\t\t\t\"maintenance\",\n" + 
    	"\t\t\t\t\"fix\",\n" + 
    	"\t\t\t\t\"orlando\",\n" + 
    	"\t\t\t\t\"quote\",\n" + 
    	"\t\t\t\t\"mechanic\",\n" + 
    	"\t\t\t\t\"hotel\",\n" + 
    	"\t\t\t\t\"coupon\",\n" + 
    	"\t\t\t\t\"social\",\n" + 
    	"\t\t\t\t\"discount\"],\n" + 
    	"\t\t\t\t\"subtitle\": \"\",\n" + 
    	"\t\t\t\t\"duration\": 1000,\n" + 
    	"\t\t\t\t\"images\": [{\n" + 
    	"\t\t\t\t\t\"action\": \"roadside\",\n" + 
    	"\t\t\t\t\t\"action_type\": \"native\",\n" + 
    	"\t\t\t\t\t\"image_url\": \"roadside-card\"\n" + 
    	"\t\t\t\t}],\n" + 
    	"\t\t\t\t\"show_gradient\": true\n" + 
    	"\t\t\t},\n"+
    	"\t\t\t{\n"+
    	"                \"title\": \"Maps and Discounts\",\n"+
    	  "                  \"keywords\": [\"protect\",\n"+
    	    "                  \"mechanic\",\n"+
    	    "                  \"hertz\",\n"+
    	    "                  \"membership\",\n"+
    	    "                  \"fix\",\n"+
    	    "                  \"disney\",\n"+
    	    "                  \"roadside\",\n"+
    	    "                  \"repair\",\n"+
    	    "                  \"family\",\n"+
    	    "                  \"aaa\",\n"+
    	    "                  \"battery\",\n"+
    	    "                  \"travel\",\n"+
    	    "                  \"broken\",\n"+
    	    "                  \"orlando\",\n"+
    	    "                  \"quote\",\n"+
    	    "                  \"food\",\n"+
    	    "                  \"assistance\",\n"+
    	    "                  \"discount\",\n"+
    	    "                  \"protection\",\n"+
    	    "                  \"fun\",\n"+
    	    "                  \"car\",\n"+
    	    "                  \"safety\",\n"+
    	    "                  \"pet\",\n"+
    	    "                  \"rental\",\n"+
    	    "                  \"marriott\",\n"+
    	    "                  \"restaurant\",\n"+
    	    "                  \"hotel\",\n"+
    	    "                  \"youtube\",\n"+
    	    "                  \"social\",\n"+
    	    "                  \"twitter\",\n"+
    	    "                  \"member\",\n"+
    	    "                  \"education\",\n"+
    	    "                  \"triptik\",\n"+
    	    "                  \"chow\",\n"+
    	    "                  \"bargain\",\n"+
    	    "                  \"maintenance\",\n"+
    	    "                  \"card\",\n"+
    	    "                  \"map\",\n"+
    	    "                  \"coupon\"],\n"+
    	    "                  \"type\": \"image\",\n"+
    	    "                  \"subtitle\": \"\",\n"+
    	    "                  \"duration\": 1000,\n"+
    	    "                  \"images\": [{\n"+
    	    "                      \"action\": \"discounts\",\n"+
    	    "                      \"action_type\": \"native\",\n"+
    	    "                      \"image_url\": \"maps-directions-card\"\n"+
    	    "                  }],\n"+
    	    "                  \"search_result_title\": \"Maps and Discounts\",\n"+
    	    "                  \"size_x\": 1,\n"+
    	    "                  \"size_y\": 1\n"+
    	    "              }]\n"+
    	"\t\t}]\n"+
    	"\t}]\n"+
    	"}";
    	
    	/**
         * Static query parameters
         */
        public static class StaticParams
        {
        	private StaticParams() {}
        	
        	/**
        	 * Most entries come in pairs: a parameter name and, in the matching _EQUALS field, its
        	 * fixed value; despite the suffix the value holds no '=', e.g. LANGUAGE + Api.EQUALS +
        	 * LANGUAGE_EQUALS gives "lang=EN".
        	 */
        	public static final String ACCESS_ID = "accessId";
        	public static final String ACCESS_ID_EQUALS = "YOUR_ACCESS_ID";
        	public static final String HIDE_APP_LINKS = "hideAppLinks";
        	public static final String HIDE_APP_LINKS_EQUALS = "Y";
            
            public static final String ASSOCIATION = "assoc";
            public static final String ASSOCIATION_EQUALS = "AAA";
            
            public static final String APP_CONTEXT = "appcontext";
            public static final String APP_CONTEXT_EQUALS = "mobile";
            
            public static final String LANGUAGE = "lang";
            public static final String LANGUAGE_EQUALS = "EN";
            
            public static final String DEVICE_CD = "devicecd";
            public static final String DEVICE_CD_EQUALS = "SP";
            
            public static final String SHOWHF = "showhf";
            public static final String SHOWHF_EQUALS = "false";
            
            //default location values
            public static final String DEFAULT_LATITUDE = "0.0";
            /**
             * These default position strings are "0.0" and are separate from the doubles in
             * Constants.Location; changing one set leaves the other as it is.
             */
            public static final String DEFAULT_LONGITUDE = "0.0";
            public static final String DEFAULT_ACCURACY = "0.0"; 
            
            public static final String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID";
            public static final String GOOGLE_CHANNEL = "aaa_mobile";
        }
        
        /**
         * Parameter names only; the values come at run time. Several look like keys elsewhere but
         * hold different text, e.g. LATITUDE here is "rLatitude" while Api.LATITUDE is "latitude",
         * whereas IDENT has the same text as Preferences.IDENT.
         */
        public static class QueryParams
        {
        	private QueryParams() {}

        	public final static String IDENT = "ident";
        	public final static String UMEMID = "umemid";
        	public final static String CLUB = "club";
        	public final static String LATITUDE = "rLatitude";
        	public final static String LONGITUDE = "rLongitude";
        	public final static String ACCURACY = "rAccuracy";
        	public final static String POSTAL_CODE = "postalCode";
        	public final static String MEMBERSHIP_LEVEL = "membershipLevel";
        	public final static String MEMBER_STATUS = "memberStatus";
        	public final static String ZIP = "zip";
        	/**
        	 * Two distinct parameters, "memberNumber" and "membershipNumber"; each value must go
        	 * under its own name.
        	 */
        	public final static String MEMEBER_NUMBER = "memberNumber";
        	public final static String MEMEBERSHIP_NUMBER = "membershipNumber";
        	
        	public final static String DEVICE_TYPE = "deviceType";
        	public final static String OS = "os";
        	public final static String TIMESTAMP = "timestamp";
        	public final static String USER_TYPE = "userType";
        	/**
        	 * Written with an underscore, "club_cd", so it is a different parameter from CLUB,
        	 * which is "club".
        	 */
        	public final static String CLUB_CD = "club_cd";
        }
    }
    
    /**
     * Dialog texts
     */
    public static class Dialogs
    {
    	private Dialogs(){}
    	
    	/**
    	 * User-facing texts held as plain Java strings rather than Android string resources, so
    	 * resource folders cannot supply other languages for them.
    	 */
    	public static final String AAA_DIALOG_TITLE = "AAA Mobile";
    	public static final String CALL = "Call";
    	public static final String JOIN_AAA = "Join AAA";
    	public static final String LOG_IN = "Log In";
    	public static final String MY_PROFILE = "My Profile";
    	public static final String CANCEL = "Cancel";
    	public static final String OK = "OK";
    	public static final String REGISTER_BUTTON = "Register";
    	public static final String DISABLE_AIRPLANE_MODE ="Disable Airplane Mode";
    	
    	public static final String INTERNET_REQUIRED = "This feature requires a working Internet connection";
    	
    	public static final String NO_CONNECTION_LOGIN = "You must have an internet connection to access AAA club specific content.";
    	
    	public static final String PLEASE_VALIDATE = "Please validate your information to access online content.";

    	public static final String NOT_LOGGED_IN = "You must be a member in order to use this feature.";
    	public static final String PLEASE_CHECK_INTERNET = "Please check your internet connection.";

    	/**
    	 * Joined at compile time into "We were unable to update your member info. Please check
    	 * your internet connection."; the space after the first period is what separates the two
    	 * sentences.
    	 */
    	public static final String MEMBER_CARD_FAILED_UPDATE = "We were unable to update your member info. " +
	       	 										 			PLEASE_CHECK_INTERNET;

    	/**
    	 * The 16 digits stated here must agree with
    	 * Pattern.MEMBERSHIP_NUMBER_OPTIONAL_FORMATTED_PATTERN, whose groups add up to 3 + 3 + 9 +
    	 * 1 = 16 digits.
    	 */
    	public static final String MEMBER_NUMBER_LENGTH = "Member number must be 16 digits long.";
    	public static final String RSO_DISABLED_TITLE = "AAA Roadside Services";
    	/**
    	 * Repeats the digits of PhoneNumbers.AAA_EIGHT_HUNDRED in written form.
    	 */
    	public static final String RSO_DISABLED_MESSAGE = "Please call 1-800-555-0100 for Roadside Services";
    	/**
    	 * The first part ends with a space so the two joined pieces do not run together.
    	 */
    	public static final String ROADSIDE_ASSISTANCE_CALL_AAA_NOT_MEMBER_MESSAGE = "This app has the ability to transfer your current location " +
    																				"with your call to AAA; however, it requires registration.";
    }
    
    /**
     * Key values for the Http constants
     */
    public static class Http
    {
    	private Http(){}
    	
    	/**
    	 * 307 is the HTTP status for a temporary redirect that keeps the request method;
    	 * java.net.HttpURLConnection has no constant for it.
    	 */
    	public final static int HTTP_TEMPORARY_REDIRECT = 307;
    }
    
    /**
     * Shared preference keys
     */
    public static class Preferences
    {	
    	private Preferences(){}
    	
        /**
         * Keys into stored preferences. Values stay on the device under the key between runs, so
         * renaming a key leaves earlier values unreachable under the new name.
         */
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String CLUB_CODE = "club_code";
        public static final String MEMBERSHIP_NUMBER = "membership_number";
        public static final String MEMBERSHIP_LEVEL = "membership_level";
        public static final String POSTAL_CODE = "postal_code";
        public static final String IDENT = "ident";
        public static final String EXPIRATION_DATE = "expiration_date";
        public static final String EXPIRATION_DATE_STRING = "expiration_date_string";
        public static final String LOGIN_COMPLETED = "login_completed";
        public static final String NON_SSO_LOGIN_COMPLETED = "non_sso_login_completed";
        public static final String SERVICE = "service";
        
        public static final String DEVICE_ID = "device_id";
        public static final String ASSOCIATION = "association";
        
        /**
         * Same text as Intents.Extras.RSO_ASSISTED_REQUEST_ID; one names a stored preference and
         * the other an intent extra, so the shared text does not make them clash.
         */
        public static final String RSO_ASSISTED_REQUEST_ID = "RSO_ASSISTED_REQUEST_ID";
        
        public static final String START_SSO_LOGIN = "start_sso_login";
        public static final String REGISTERED_TO_TSP = "registered_to_tsp";
    }
	
	public static class Cards
	{
		private Cards(){}
		
		/**
		 * Values of a card's "type" field; Api.OFFLINE_CARD_JSON uses "warning_message" and
		 * "image" from this list.
		 */
		public final static String TWITTER_CARD_TYPE = "twitter";
		public final static String DISCOUNT_CARD_TYPE = "discount";
		public final static String YOUTUBE_CARD_TYPE = "youtube";
		public final static String IMAGE_CARD_TYPE = "image";
		/**
		 * Differs from IMAGE_CARD_TYPE only in case, so equals tells "Image" and "image" apart
		 * while equalsIgnoreCase treats them as one.
		 */
		public final static String TEMP_IMAGE_CARD_TYPE = "Image";
		public final static String MAP_CARD_TYPE = "map";
		public final static String MEMBERSHIP_STATUS_CARD_TYPE = "membership_status";
		public final static String GAS_CARD_TYPE = "cheapest_gas";
		public final static String OFFICES_CARD_TYPE = "aaa_offices";
		public final static String MY_VEHICLES_CARD_TYPE = "my_vehicles";
		public static final String WARNING_MESSAGE_CARD = "warning_message";
		
		public static class Map
		{
			private Map(){}
			
    		public final static String SINGLE_LOCATION_TYPE = "single_location";
    		public final static String DYNAMIC_LOCATION_TYPE = "dynamic_location";
		}
		
		/**
		 * Key values for the action/action_type json values
		 */
		public static class Action
		{
			private Action(){}
			
		    /**
		     * Values of an image's "action_type" field, "url" or "native".
		     */
		    public final static String URL_ACTION_TYPE = "url";
		    public final static String NATIVE_ACTION_TYPE = "native";
			    
		}
	}
	
	public static class Tiles
	{
		private Tiles(){}
		
		/**
		 * A resource name held as text rather than an R id, so renaming the resource causes no
		 * compile error here.
		 */
		public final static String HOME_ICON = "ic_home";
	}
	
	/**
	 * Tag values for the tagging object
	 */
	public static class TAGGING
	{
		private TAGGING() {}
		
		public static final String AAA_MOBILE = "AAA Mobile App";
		public static final String RSO_NATIVE = "RSO Native";
	}
	public static class FileNames
	{
		private FileNames() {}
		public static final String MEMBER_INFO_CACHE = "member_info_cache";
	}
	/**
	 * Page names
	 */
    public static class Pages
    {
    	private Pages() {}
    	
    	public static final String ZIP_SPLASH = "SplashPageZipCode";
    	
    	public static final String MEMBER_LOGIN = "MemberLogin";
    	public static final String MANAGE_MY_PROFILE = "ManageMyProfile";
    	public static final String MEMBERSHIP_SPLASH = "MembershipSplash";
    	public static final String MEMBERSHIP_CARD = "MembershipCard";
		public static final String PRESCRIPTION_CARD = "PrescriptionCard";
		
    	public static final String CARDS_HOME = "CardsHome";
    	public static final String DISCOUNT_DETAIL = "DiscountDetail";
    	public static final String MAP_OPTIONS_PAGE = "MapOptionsPage";
    	public static final String WEBVIEW = "WebView";
    	public static final String WEBVIEW_WITH_MENU = "WebViewWithMenu";
    	public static final String ROADSIDE_ASSISTANCE = "RoadsideAssistance";
    }
    
    /**
     * Default position as doubles, latitude 40.0 and longitude -100.0, apart from the "0.0"
     * strings in Api.StaticParams.
     */
    public static class Location 
    {
    	public static final double DEFAULT_LATITUDE = 40.0;
		public static final double DEFAULT_LONGITUDE = -100.0;
    }
    
    /**
     * Regular expressions used throughout the app
     *
     */
    public static class Regex
	{
		private Regex() {}
		
		
		/**
		 * Group 1 captures the tag text without its leading '#' or '@'; the '-' at the end of the
		 * class is a literal hyphen, so "#road-trip!" yields "road-trip" and the match stops at
		 * '!'.
		 */
		public final static String TWITTER_HASHTAG_PATTERN = "#([A-Za-z0-9_-]+)";
		public final static String TWITTER_MENTION_PATTERN = "@([A-Za-z0-9_-]+)";
	}
    
    /**
     * Not final, unlike the other values here, so any code can reassign these at run time and
     * every later reader sees the new value; 10000 ms is 10 seconds.
     */
    public static int CONNECTION_TIMEOUT_IN_MILLISECONDS = 10000;
    public static int CONNECTION_READ_TIMEOUT_IN_MILLISECONDS = 10000;

    public static final String CURRENT_CATEGORY = "currentCategory";
    
    public static class Ui
    {
    	/**
    	 * A "#rrggbb" string, the form android.graphics.Color.parseColor accepts; "#ffffff" is
    	 * white.
    	 */
    	public static final String ACTION_BAR_COLOR = "#ffffff";
    	
    	/**
    	 * A multiplier used to properly sized main cards for a given density
    	 */
    	public static final int CARD_SIZE_DENSITY_MULTIPLIER = 300;
    }
    
    /**
     * The membership number is optional and when it is entered has a specific format.
     * These are the regular expressions that match each of the fields to the proper format.
     */
    public static class Pattern
    {
    	private Pattern() {}
    	
    	/**
    	 * Matches a 16 character membership number with optional dashes
    	 */
    	public static final String MEMBERSHIP_NUMBER_OPTIONAL_FORMATTED_PATTERN = "^([0-9]{3}-?[0-9]{3}-?[0-9]{9}-?[0-9]{1})?$";
    	
    	/**
    	 * Matches an optional US ZIP code (with an optional "-dddd" extension)
    	 * and/or an optional Canadian postal code in the form "A1A 1A1".
    	 */
    	public static final String US_AND_CANADA_POSTAL_CODE_FORMATTED_PATTERN = "^(\\d{5}(-\\d{4})?)?((?!.*[DFIOQUdfioqu])[A-VXYa-vxy]\\d[a-zA-Z] \\d[a-zA-Z]\\d)?$";
    }
    
    /**
     * DeviceType.PHONE and TABLET take these as their codes, and DeviceType.byCode matches them
     * ignoring case.
     */
    public static class Devices
    {
    	private Devices() {}
    	
    	public final static String PHONE = "Phone";
    	public final static String TABLET = "Tablet";
    }
    
    /**
     * General lists of items used throughout the app
     */
    public static class ClubLists
    {
    	private ClubLists() {}

    	/**
    	 * Club codes of clubs that can't cancel roadside requests made from mobile.
    	 */
    	public final static List<Integer> NO_RSO_CANCEL_SUPPORT = Arrays.asList( new Integer[]
        { 
        	4
        });
    }
}
