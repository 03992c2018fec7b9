/*
 * Replaces the base send step with a single pass: packets from issued sessions are sent and
 * deleted once accepted, packets from other sessions are deleted unsent, then session cleanup
 * runs. Unlike the base class, it neither re-queries after a round nor uploads attachments.
 */
package com.norvavo.android.session.packet;

import android.util.Log;

import com.norvavo.android.db.PacketDb;
import com.norvavo.android.protocol.ApiInterface;

import java.util.List;

import org.json.JSONObject;

/**
 * Uploader intended for production builds.  It sends only packets from issued sessions and deletes the packets
 * of all other sessions.
 */
public class ProductionPacketUploader extends PacketUploader {

    @Override
    void sendData() {

        List<PacketDb> packets = dao.getPacketsFromIssuedSessions();

        for (PacketDb p : packets) {
            Log.d(TAG, "Sending packet " + p.id + " session_key" + p.session.getKey());

            JSONObject loggable = dao.serializePacket(p);
            // Identity comparison against the shared EMPTY_PACKET sentinel; such a packet is
            // deleted without a request.
            if (loggable == PacketDb.EMPTY_PACKET) {
                // skip this already-serialized packet...
                Log.d(TAG, "Skipping -- no messages");
                dao.deletePacket(p.id);
                continue;
            }

            try {
                JSONObject responses = apiInterface.messages(loggable.toString());

                // A rejected or failed packet is kept for a later trigger, and the loop moves on
                // to the next one.
                if (processResponse(responses)) {
                    dao.deletePacket(p.id);
                    Log.d(TAG, "Sent: " + p.id);
                }
            } catch (ApiInterface.ApiException e) {
                Log.d(TAG, "Failed: " + p.id, e);
            }
        }

        packets = dao.getPacketsFromNonIssueSession();
        for (PacketDb packet : packets) {
            dao.deletePacket(packet.id);

            Log.d(TAG, "Prod deleted: " + packet.id);
        }

        dao.cleanUpSessions();
    }

}
