package com.drarorio.api.v3.definition.services;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

import java.util.List;

/** The scores service. */
public class Scores {

    public static class Client extends Base.Client {
        public Client(TProtocol prot) {
            super(prot);
        }

        /** The score bands of the named schemes. */
        public List<ScoreBanding> getScoreBanding(String token, ScoreBandingRequest request) throws TException {
            return call("getScoreBanding", List.class, ScoreBanding.class, token, request);
        }
        /** The user's overall score. */
        public Double getUserScore(String token) throws TException {
            return call("getUserScore", Double.class, null, token);
        }

        /** The user's daily scores from one time to another (ms). */
        public HistoricalScores getScoreHistory(String token, Long from, Long to) throws TException {
            return call("getScoreHistory", HistoricalScores.class, null, token, from, to);
        }
    }
}
