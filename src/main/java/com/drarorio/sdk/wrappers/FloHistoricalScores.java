/*
 * Converts platform score points into immutable date and score pairs; fromPlatform turns each
 * point's timestamp into a Date and keeps the input order and size.
 */
package com.drarorio.sdk.wrappers;

import com.drarorio.platform.ScorePoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FloHistoricalScores {

    private final Date date;
    private final float score;

    public FloHistoricalScores(Date date, float score) {
        this.date = date;
        this.score = score;
    }

    /**
     * The result list is presized to the input; a null list throws, and an empty one yields an
     * empty list.
     */
    public static List<FloHistoricalScores> fromPlatform(List<ScorePoint> listScorePoints) {
        List<FloHistoricalScores> scores = new ArrayList<>(listScorePoints.size());
        for (ScorePoint point : listScorePoints) {
            scores.add(new FloHistoricalScores(new Date(point.getTimestamp()), point.getScore()));
        }
        return scores;
    }

    public Date getDate() {
        return date;
    }

    public  float getScore() {
        return score;
    }
}
