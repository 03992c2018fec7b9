package me.calrolix.mobile.sdk.networking;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.calrolix.mobile.sdk.model.AccountType;
import me.calrolix.mobile.sdk.model.CalrolixError;
import me.calrolix.mobile.sdk.model.CalrolixException;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Estimate;
import me.calrolix.mobile.sdk.model.Model;
import me.calrolix.mobile.sdk.model.Photo;
import me.calrolix.mobile.sdk.model.Provider;
import me.calrolix.mobile.sdk.model.Rating;
import me.calrolix.mobile.sdk.model.Shop;
import me.calrolix.mobile.sdk.model.User;
import me.calrolix.mobile.sdk.model.UserLog;
import me.calrolix.mobile.sdk.model.Vehicle;

import timber.log.Timber;

/**
 * Client of the estimate service (JSON over HTTP at {@link ApiConfig#apiUrl}) and of the payments
 * service. Requests run on a worker thread; callbacks arrive on the main thread. Photos wait in a
 * queue kept in preferences until their upload succeeds.
 */
public class CalrolixAPI {

    public interface Callback<T> {
        void onSuccess(T aResult);

        void onError(CalrolixException aException);
    }

    public enum LogLevel {
        NONE,
        BASIC,
        FULL
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    private static final String PREFS = "calrolix_api";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_PENDING_PHOTOS = "pending_photos";
    private static final Type PENDING_LIST = new TypeToken<ArrayList<PendingPhoto>>() {}.getType();

    /** The last client built; the static photo queue uploads through it. */
    private static CalrolixAPI sLastInstance;
    private static final Set<String> sUploading = new HashSet<>();

    private final Context mContext;
    private final ApiConfig mConfig;
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LogLevel mLogLevel = LogLevel.NONE;

    public CalrolixAPI(Context aContext, ApiConfig aConfig) {
        mContext = aContext.getApplicationContext() != null ? aContext.getApplicationContext() : aContext;
        mConfig = aConfig;
        sLastInstance = this;
    }

    public void setLogLevel(LogLevel aLevel) {
        mLogLevel = aLevel;
    }

    //region calls

    public void getProvider(Callback<Provider> aCallback) {
        async(aCallback, new Call<Provider>() {
            public Provider run() throws CalrolixException {
                return synchronous().getProvider();
            }
        });
    }

    /** Creates an account for a new claimant and signs it in. */
    public void createUser(final String aPhone, final String aPin, Callback<User> aCallback) {
        async(aCallback, new Call<User>() {
            public User run() throws CalrolixException {
                return parse(post(null, "users", body("phone", aPhone, "pin", aPin)), User.class);
            }
        });
    }

    public void loginUser(final String aPhone, final String aPin, Callback<User> aCallback) {
        async(aCallback, new Call<User>() {
            public User run() throws CalrolixException {
                return parse(post(null, "sessions", body("phone", aPhone, "pin", aPin)), User.class);
            }
        });
    }

    public void getVehicle(final String aVin, final Vehicle.EntryMode aMode, Callback<Vehicle> aCallback) {
        async(aCallback, new Call<Vehicle>() {
            public Vehicle run() throws CalrolixException {
                return parse(get(null, "vehicles/" + aVin + "?entry_mode=" + aMode), Vehicle.class);
            }
        });
    }

    public void createClaim(final User aUser, final Vehicle aVehicle, final Long aVehicleTypeId, Callback<Claim> aCallback) {
        async(aCallback, new Call<Claim>() {
            public Claim run() throws CalrolixException {
                JsonObject body = new JsonObject();
                body.add("vehicle", Model.GSON.toJsonTree(aVehicle));
                body.addProperty("vehicle_type_id", aVehicleTypeId);
                return parse(post(aUser, "claims", body), Claim.class);
            }
        });
    }

    public void getClaims(final User aUser, Callback<List<Claim>> aCallback) {
        async(aCallback, new Call<List<Claim>>() {
            public List<Claim> run() throws CalrolixException {
                return parse(get(aUser, "claims"), new TypeToken<List<Claim>>() {}.getType());
            }
        });
    }

    public void getClaim(final User aUser, final long aClaimId, Callback<Claim> aCallback) {
        async(aCallback, new Call<Claim>() {
            public Claim run() throws CalrolixException {
                return parse(get(aUser, "claims/" + aClaimId), Claim.class);
            }
        });
    }

    /** The estimate's PDF, from its pdfUrl. */
    public void fetchEstimate(final User aUser, final Estimate aEstimate, Callback<byte[]> aCallback) {
        async(aCallback, new Call<byte[]>() {
            public byte[] run() throws CalrolixException {
                Response response = execute(request(aUser, aEstimate.pdfUrl).get());
                try {
                    return response.body().bytes();
                } catch (IOException e) {
                    throw new CalrolixException(e);
                }
            }
        });
    }

    public void emailEstimate(final User aUser, final Estimate aEstimate, final String aEmail, Callback<Boolean> aCallback) {
        async(aCallback, new Call<Boolean>() {
            public Boolean run() throws CalrolixException {
                post(aUser, "estimates/" + aEstimate.id + "/email", body("email", aEmail));
                return true;
            }
        });
    }

    /** Asks for a check mailed to the address held by aAddress. */
    public void takePayoutCheck(final User aUser, final Estimate aEstimate, final Estimate aAddress, Callback<Boolean> aCallback) {
        async(aCallback, new Call<Boolean>() {
            public Boolean run() throws CalrolixException {
                post(aUser, "estimates/" + aEstimate.id + "/check", body("address1", aAddress.address1,
                        "city", aAddress.city, "state", aAddress.state, "zip_code", aAddress.zip_code));
                return true;
            }
        });
    }

    /** Pays the estimate into a bank account, through the payments service. */
    public void takePayoutDeposit(final User aUser, final Estimate aEstimate, final AccountType aType,
                                  final String aRouting, final String aAccount, final String aName,
                                  Callback<Boolean> aCallback) {
        async(aCallback, new Call<Boolean>() {
            public Boolean run() throws CalrolixException {
                JsonObject body = body("account_type", aType.name(), "routing_number", aRouting,
                        "account_number", aAccount, "name", aName);
                body.addProperty("estimate_id", aEstimate.id);
                Request.Builder request = request(aUser, mConfig.paymentsUrl + "/deposits")
                        .header("X-Payments-Key", String.valueOf(mConfig.paymentsKey))
                        .post(RequestBody.create(JSON, body.toString()));
                readBody(execute(request));
                return true;
            }
        });
    }

    /** Repair shops nearest to a point, nearest first. */
    public void getShops(final double aLatitude, final double aLongitude, Callback<List<Shop>> aCallback) {
        async(aCallback, new Call<List<Shop>>() {
            public List<Shop> run() throws CalrolixException {
                return parse(get(null, "shops?lat=" + aLatitude + "&lng=" + aLongitude),
                        new TypeToken<List<Shop>>() {}.getType());
            }
        });
    }

    /** Books the repair at a shop; the estimate comes back with the booking. */
    public void chooseShop(final User aUser, final Estimate aEstimate, final Shop aShop, Callback<Estimate> aCallback) {
        async(aCallback, new Call<Estimate>() {
            public Estimate run() throws CalrolixException {
                JsonObject body = new JsonObject();
                body.addProperty("shop_id", aShop.id);
                return parse(post(aUser, "estimates/" + aEstimate.id + "/shop", body), Estimate.class);
            }
        });
    }

    public void rateClaimProcess(final User aUser, final Claim aClaim, final Integer aProviderRating,
                                 final Integer aCalrolixRating, final String aComment, Callback<Rating> aCallback) {
        async(aCallback, new Call<Rating>() {
            public Rating run() throws CalrolixException {
                JsonObject body = body("comment", aComment);
                body.addProperty("provider_rating", aProviderRating);
                body.addProperty("calrolix_rating", aCalrolixRating);
                return parse(post(aUser, "claims/" + aClaim.id + "/ratings", body), Rating.class);
            }
        });
    }

    /** Fire and forget: a failed log is only logged here. */
    public void createUserLog(final UserLog aLog) {
        mExecutor.execute(new Runnable() {
            public void run() {
                try {
                    post(null, "user_logs", Model.GSON.toJsonTree(aLog));
                } catch (CalrolixException e) {
                    Timber.w(e, "user log not sent");
                }
            }
        });
    }

    /** The token the service gave this device (with the provider), or null before that. */
    public String getSSDeviceToken() {
        return prefs(mContext).getString(KEY_DEVICE_TOKEN, null);
    }

    /** The same calls, run on the calling thread. */
    public Synchronous synchronous() {
        return new Synchronous();
    }

    public class Synchronous {
        /** Registers the device first when it has no token yet. */
        public Provider getProvider() throws CalrolixException {
            if (getSSDeviceToken() == null) {
                JsonObject device = parse(post(null, "devices", body("platform", "android")), JsonObject.class);
                prefs(mContext).edit().putString(KEY_DEVICE_TOKEN, device.get("token").getAsString()).apply();
            }
            String path = "providers/" + mConfig.provider;
            if (mConfig.state != null) {
                path += "?state=" + mConfig.state;
            }
            return parse(get(null, path), Provider.class);
        }
    }

    //endregion

    //region photos

    /** Puts a photo in the upload queue and starts uploading. */
    public void queuePhoto(User aUser, Photo aPhoto) {
        synchronized (sUploading) {
            ArrayList<PendingPhoto> pending = readQueue(mContext);
            PendingPhoto entry = new PendingPhoto();
            entry.photo = aPhoto;
            entry.token = aUser != null ? aUser.token : null;
            pending.add(entry);
            writeQueue(mContext, pending);
        }
        retryFailedPhotos(mContext);
    }

    /** Uploads every queued photo that is not already on its way. */
    public static void retryFailedPhotos(Context aContext) {
        final CalrolixAPI api = sLastInstance;
        if (api == null) {
            return;
        }
        synchronized (sUploading) {
            for (final PendingPhoto entry : readQueue(aContext)) {
                if (sUploading.add(entry.photo.path)) {
                    api.mExecutor.execute(new Runnable() {
                        public void run() {
                            api.upload(entry);
                        }
                    });
                }
            }
        }
    }

    public static ArrayList<Photo> getPhotosPendingUpload(Context aContext) {
        ArrayList<Photo> photos = new ArrayList<>();
        synchronized (sUploading) {
            for (PendingPhoto entry : readQueue(aContext)) {
                photos.add(entry.photo);
            }
        }
        return photos;
    }

    private void upload(PendingPhoto aEntry) {
        Photo photo = aEntry.photo;
        try {
            User user = new User();
            user.token = aEntry.token;
            String path = "claims/" + photo.claimId + "/photos"
                    + (photo.overlayId != null ? "?overlay_id=" + photo.overlayId : "");
            Request.Builder request = request(user, mConfig.apiUrl + path)
                    .post(RequestBody.create(JPEG, new File(photo.path)));
            readBody(execute(request));
            synchronized (sUploading) {
                ArrayList<PendingPhoto> pending = readQueue(mContext);
                for (int i = 0; i < pending.size(); i++) {
                    if (pending.get(i).photo.path.equals(photo.path)) {
                        pending.remove(i);
                        break;
                    }
                }
                writeQueue(mContext, pending);
            }
            new File(photo.path).delete();
        } catch (CalrolixException e) {
            Timber.w(e, "photo upload failed, kept for retry: %s", photo.path);
        } finally {
            synchronized (sUploading) {
                sUploading.remove(photo.path);
            }
        }
    }

    private static class PendingPhoto {
        Photo photo;
        String token;
    }

    private static ArrayList<PendingPhoto> readQueue(Context aContext) {
        ArrayList<PendingPhoto> list = Model.GSON.fromJson(prefs(aContext).getString(KEY_PENDING_PHOTOS, "[]"), PENDING_LIST);
        return list != null ? list : new ArrayList<PendingPhoto>();
    }

    private static void writeQueue(Context aContext, ArrayList<PendingPhoto> aList) {
        prefs(aContext).edit().putString(KEY_PENDING_PHOTOS, Model.GSON.toJson(aList, PENDING_LIST)).commit();
    }

    //endregion

    //region plumbing

    private interface Call<T> {
        T run() throws CalrolixException;
    }

    private <T> void async(final Callback<T> aCallback, final Call<T> aCall) {
        mExecutor.execute(new Runnable() {
            public void run() {
                try {
                    final T result = aCall.run();
                    mMainHandler.post(new Runnable() {
                        public void run() {
                            aCallback.onSuccess(result);
                        }
                    });
                } catch (final CalrolixException e) {
                    mMainHandler.post(new Runnable() {
                        public void run() {
                            aCallback.onError(e);
                        }
                    });
                }
            }
        });
    }

    private static SharedPreferences prefs(Context aContext) {
        return aContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static JsonObject body(String... aPairs) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < aPairs.length; i += 2) {
            body.addProperty(aPairs[i], aPairs[i + 1]);
        }
        return body;
    }

    private Request.Builder request(User aUser, String aUrl) {
        Request.Builder builder = new Request.Builder().url(aUrl)
                .header("X-Calrolix-Key", String.valueOf(mConfig.key))
                .header("X-Calrolix-Secret", String.valueOf(mConfig.secret))
                .header("X-Calrolix-Provider", String.valueOf(mConfig.provider));
        String device = getSSDeviceToken();
        if (device != null) {
            builder.header("X-Device-Token", device);
        }
        if (aUser != null && aUser.token != null) {
            builder.header("X-User-Token", aUser.token);
        }
        return builder;
    }

    private String get(User aUser, String aPath) throws CalrolixException {
        return readBody(execute(request(aUser, mConfig.apiUrl + aPath).get()));
    }

    private String post(User aUser, String aPath, JsonElement aBody) throws CalrolixException {
        return readBody(execute(request(aUser, mConfig.apiUrl + aPath).post(RequestBody.create(JSON, aBody.toString()))));
    }

    /** A response outside 2xx, or one with an "error" object, fails with the service's error. */
    private Response execute(Request.Builder aRequest) throws CalrolixException {
        Request request = aRequest.build();
        try {
            if (mLogLevel != LogLevel.NONE) {
                Timber.d("--> %s %s", request.method(), request.urlString());
            }
            Response response = mClient.newCall(request).execute();
            if (mLogLevel != LogLevel.NONE) {
                Timber.d("<-- %d %s", response.code(), request.urlString());
            }
            if (!response.isSuccessful()) {
                throw new CalrolixException(response.code(), readError(response.body().string()));
            }
            return response;
        } catch (IOException e) {
            throw new CalrolixException(e);
        }
    }

    private String readBody(Response aResponse) throws CalrolixException {
        try {
            String body = aResponse.body().string();
            if (mLogLevel == LogLevel.FULL) {
                Timber.d("%s", body);
            }
            CalrolixError error = readError(body);
            if (error != null) {
                throw new CalrolixException(aResponse.code(), error);
            }
            return body;
        } catch (IOException e) {
            throw new CalrolixException(e);
        }
    }

    private static CalrolixError readError(String aBody) {
        try {
            JsonElement json = JsonParser.parseString(aBody);
            if (json.isJsonObject() && json.getAsJsonObject().has("error")) {
                return Model.GSON.fromJson(json.getAsJsonObject().get("error"), CalrolixError.class);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    private static <T> T parse(String aJson, Type aType) throws CalrolixException {
        try {
            return Model.GSON.fromJson(aJson, aType);
        } catch (RuntimeException e) {
            throw new CalrolixException(e);
        }
    }

    //endregion
}
