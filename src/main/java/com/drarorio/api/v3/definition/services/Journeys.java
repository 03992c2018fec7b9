package com.drarorio.api.v3.definition.services;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

import java.util.List;

/** The journeys service. */
public class Journeys {

    public static class Client extends Base.Client {
        public Client(TProtocol prot) {
            super(prot);
        }

        /** The user's journeys changed since request.modifiedSince. */
        public List<JourneySummary> getJourneySummaries(String token, JourneySummariesRequest request) throws TException {
            return call("getJourneySummaries", List.class, JourneySummary.class, token, request);
        }
        /** Stores a journey recorded on the device; returns it with its serverId and score. */
        public JourneySummary submitJourney(String token, JourneySummary journey) throws TException {
            return call("submitJourney", JourneySummary.class, null, token, journey);
        }
    }
}
