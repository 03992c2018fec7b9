package com.norvavo.android.session.packet;

import android.util.Log;

import com.norvavo.android.db.DbInterface;
import com.norvavo.android.db.PacketDb;
import com.norvavo.android.executors.NetworkExecutor;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.notification.Notifier;
import com.norvavo.android.protocol.ApiInterface;
import com.norvavo.android.ui.util.PreferencesStore;
import com.norvavo.android.util.FileUploadRequest;
import com.norvavo.android.util.Network;
import com.norvavo.android.util.Protocol;
import com.norvavo.android.util.WifiState;

import ext.javax.inject.Inject;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends stored message packets and then image attachments, on the network executor.
 */
public class PacketUploader {

    static final String TAG = "APPLAUSE_UPLOADER";

    @Inject
    DbInterface dao;

    @Inject
    ApiInterface apiInterface;

    @Inject
    NetworkExecutor executorService;

    @Inject
    PreferencesStore preferencesStore;

    Network network = new Network();

    public PacketUploader() {
        DaggerInjector.get().inject(this);
    }

    /**
     * Each call queues a full send pass. Passes queued together run in whatever order and
     * concurrency the executor gives them.
     */
    public void trigger() {
        executorService.execute(new PacketSenderRunnable());
    }

    void sendData() {
        List<PacketDb> packets = dao.getPacketsToSend();

        // The list is fetched again after each round, so packets stored during the pass are also
        // sent. The loop ends when the query returns an empty list or a send in the round fails.
        while (!packets.isEmpty()) {
            boolean failed = false;
            for (PacketDb p : packets) {
                Log.d(TAG, "Sending packet " + p.id + " session_key" + p.session.getKey());

                JSONObject loggable = dao.serializePacket(p);
                // This is an identity comparison against the shared marker object, not a content
                // check.
                if (loggable == PacketDb.EMPTY_PACKET) {
                    // skip this already-serialized packet...
                    Log.d(TAG, "Skipping -- no messages");
                    dao.deletePacket(p.id);
                    continue;
                }

                try {
                    JSONObject responses = apiInterface.messages(loggable.toString());
                    // A packet is deleted only when the response counts as processed. Otherwise it
                    // is kept and offered again.
                    if (processResponse(responses)) {
                        dao.deletePacket(p.id);
                        Log.d(TAG, "Sent: " + p.id);
                    } else {
                        failed = true;
                    }
                } catch (ApiInterface.ApiException e) {
                    Log.d(TAG, "Failed: " + p.id, e);
                    failed = true;
                }
            }

            if (failed) {
                break;
            }
            packets = dao.getPacketsToSend();
        }

        // Attachments go after the packets, so upload URLs from the packet responses are already
        // stored on them.
        sendAttachments();

        dao.cleanUpSessions();
    }

    void sendAttachments() {
        /** Returns true if upload via cellular is enabled*/
        boolean uploadViaCellular = preferencesStore.uploadViaCellular();

        // Attachments are sent on any Wi-Fi state other than DISCONNECTED, or on any network when
        // the cellular upload preference is on.
        if (uploadViaCellular || DaggerInjector.get().getWifiState() != WifiState.DISCONNECTED) {

            List<ImageAttachmentModel> imageAttachments = dao.getAttachmentsToUpload();
            Set<String> triedPaths = new HashSet<String>();

            // one upload notification per batch of attachments
            while (!imageAttachments.isEmpty()) {
                if (imageAttachments.size() > 0) {

                    for (ImageAttachmentModel imageAttachment : imageAttachments) {
                        mergeAttachments(dao, imageAttachment);
                    }

                    Notifier notifier = DaggerInjector.get().getNotifier();
                    notifier.showUploadNotification();

                    // Example: files of 300 and 700 bytes give a notification total of 1000.
                    int totalFileSize = 0;
                    for (ImageAttachmentModel imageAttachment : imageAttachments) {
                        totalFileSize += imageAttachment.getFileSize();
                    }
                    AttachmentUploadProgress progressCallback = new AttachmentUploadProgress(totalFileSize);

                    for (ImageAttachmentModel imageAttachment : imageAttachments) {
                        uploadFile(dao, imageAttachment, progressCallback);
                        if (imageAttachment.getMergedPath() != null) {
                            triedPaths.add(imageAttachment.getMergedPath());
                        }
                    }

                    // The notification is cancelled once per batch, even if some uploads failed.
                    notifier.cancelUploadNotification();

                }

                imageAttachments = dao.getAttachmentsToUpload();
                for (ImageAttachmentModel pending : imageAttachments) {
                    if (triedPaths.contains(pending.getMergedPath())) {
                        return;
                    }
                }
            }
        } else {
            Log.d(TAG, "WiFi not available: not sending attachments");
        }
    }

    /**
     * An attachment without a screenshot path is deleted and returns false. A merge runs only
     * once, and its saved path makes later passes skip it.
     */
    boolean mergeAttachments(DbInterface dao, ImageAttachmentModel imageAttachment) {
        String originalPath = imageAttachment.getScreenshotPath();

        if (originalPath == null) {
            dao.deleteAttachment(imageAttachment);
            return false;
        } else if (imageAttachment.getMergedPath() == null) {
            File currentFileFullpath = imageAttachment.merge();
            imageAttachment.setMergedPath(currentFileFullpath.getAbsolutePath());
            dao.updateAttachmentMergePath(imageAttachment);
        } else {
            Log.d(TAG, "Send attachment " + imageAttachment.toString());
        }

        return true;
    }

    void uploadFile(DbInterface dao, final ImageAttachmentModel imageAttachment, FileUploadRequest.FileUploadProgressCallback progressCallback) {
        try {
            apiInterface.uploadFile(imageAttachment, progressCallback);
            // The attachment is deleted only after the upload call returned without an exception.
            boolean wasImageDeleted = dao.deleteAttachment(imageAttachment) > 0;

            if (wasImageDeleted) {
                Log.d(TAG, "Image deleted " + imageAttachment.getMergedPath());
            }
        } catch (ApiInterface.ApiException e) {
            // On failure the attachment row stays, so a later pass retries it.
            Log.d(TAG, "Image stays " + imageAttachment.getIssueId());
        }
    }

    /**
     * Process the response stored within the JSONObject.
     *
     * @param response A JSONObject representing the response from the server
     * @return true if the response was OK or a status of BAD_SESSION was returned
     */
    boolean processResponse(JSONObject response) {
        // OK and BAD_SESSION both return true, so the packet is deleted. For BAD_SESSION it is
        // deleted without being resent.
        boolean processed = true;
        Protocol.SC.StatusType packetStatusReply = retrievePacketResponseStatus(response);

        switch (packetStatusReply) {
            case OK:
                /** check for upload urls and update messages with upload urls */
                JSONObject uploadUrls = response.optJSONObject("upload_urls");
                processUploadUrlKeys(uploadUrls);
                break;
            case BAD_SESSION:
                break;
            case INTERNAL_ERROR:
                Log.w(TAG, "Internal server error occurred while trying to send packet " + response);
                processed = false;
                break;
            default:
                Log.e(TAG, "Unexpected status response from the server: " + packetStatusReply);
                processed = false;
        }
        return processed;
    }

    /**
     * @param packetResponse JSONObject representing the packet response from the server.
     * @return StatusType corresponding to the status of the response.
     */
    Protocol.SC.StatusType retrievePacketResponseStatus(JSONObject packetResponse) {
        Protocol.SC.StatusType statusType;

        // A missing response is mapped by the same fromString path as an unknown status string.
        if (packetResponse == null) {
            statusType = Protocol.SC.StatusType.fromString(null);
        } else {
            // A response without "status" is treated as INTERNAL_ERROR, so the packet is kept.
            String statusString = packetResponse.optString("status", Protocol.SC.StatusType.INTERNAL_ERROR.name());
            statusType = Protocol.SC.StatusType.fromString(statusString);
        }

        return statusType;
    }

    /**
     * convert resulting message,URL service results into a JSONarray of URLs.
     * Will always return a JSONarray, which is empty if the entry could not be read.
     *
     * @param uploadUrls JSONObject containing the upload URLs
     * @param key        The issue ID
     * @return A JSONArray containing the results of the uploadUrls JSONObject
     */
    JSONArray convertUploadUrls(JSONObject uploadUrls, String key) {
        JSONArray screenshotUploadURLs;

        try {
            // get() throws when the key is absent. The catch below then yields an empty array.
            if (uploadUrls.get(key) instanceof JSONArray) {
                screenshotUploadURLs = uploadUrls.getJSONArray(key);
            } else {
                screenshotUploadURLs = new JSONArray();
                // A single string value becomes a one-element array.
                screenshotUploadURLs.put(uploadUrls.getString(key));
            }
        } catch (JSONException e) {
            screenshotUploadURLs = new JSONArray();
        }

        return screenshotUploadURLs;
    }

    /**
     * associate URL string with proper attachment models. each attachment should
     * reference a URL. Only as many attachments as there are both URLs and
     * attachments in the database are updated.
     *
     * @param screenshotUploadURLs contents of the upload_urls message describes which upload messages to update
     * @param key                  this is the local message ID
     */
    void setUploadUrlForIssue(JSONArray screenshotUploadURLs, String key) {
        List<ImageAttachmentModel> attachments = dao.getAttachmentsForIssue(key);
        // URLs and attachments are paired by index. Example: 3 URLs and 2 attachments update only
        // the first 2.
        int minSize = Math.min(screenshotUploadURLs.length(), attachments.size());
        for (int j = 0; j < minSize; j++) {
            ImageAttachmentModel imageAttachment = attachments.get(j);
            try {
                imageAttachment.setUploadUrl(screenshotUploadURLs.getString(j));
                dao.setAttachmentUploadUrlForId(imageAttachment);
            } catch (JSONException e) {
                // do nothing;
            }
        }
    }

    /**
     * This loops through all the keys in the uploadUrls JSONObject and updates the upload URLs to be associated
     * to the correct messages.
     *
     * @param uploadUrls A JSONObject representing the upload URLs
     */
    void processUploadUrlKeys(JSONObject uploadUrls) {
        if (uploadUrls != null) {
            // Each key is a local message ID whose attachments receive the URLs under it.
            Iterator<?> issueKeys = uploadUrls.keys();
            while (issueKeys.hasNext()) {
                String key = issueKeys.next().toString();
                /** convert resulting message URLs into a JSONArray of URLs */
                JSONArray screenshotUploadURLs = convertUploadUrls(uploadUrls, key);
                setUploadUrlForIssue(screenshotUploadURLs, key);
                Log.d(TAG, "Uploaded attachments for message " + key);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////

    class PacketSenderRunnable implements Runnable {
        @Override
        public void run() {
            sendData();
        }
    }
}
