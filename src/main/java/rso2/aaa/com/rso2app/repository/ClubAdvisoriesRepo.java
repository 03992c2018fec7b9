/*
 * Keeps the latest club advisories in a static field and notifies registered listeners when a new
 * set arrives. loadClubAdvisory requests advisories for the association and club code held in
 * RSOGlobal, stores the result on the main looper and then calls each listener, while a busy flag
 * skips new loads until the pending one finishes. Listeners can ask for an immediate replay of the
 * stored advisories when they register.
 */
package rso2.aaa.com.rso2app.repository;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;

import rso2.aaa.com.rso2app.api.club.ClubAdvisoryApis2;
import rso2.aaa.com.rso2app.models.club.ClubAdvisories;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;

public class ClubAdvisoriesRepo {
    private static ClubAdvisories clubAdvisories;
    private static boolean isLoading = false;
    private static List<ClubAdvisoriesRepoListener> clubAdvisoriesListeners = new LinkedList<>();

    /**
     * Adds the listener once; a duplicate registration is ignored without a replay. The replay
     * happens only when non-null advisories are stored, and it runs on the caller's thread.
     */
    public static void registerClubAdvisoriesRepoListeners(ClubAdvisoriesRepoListener clubAdvisoriesRepoListener, boolean callBackNowIfExists) {
        try {
            if (!ClubAdvisoriesRepo.clubAdvisoriesListeners.contains(clubAdvisoriesRepoListener)) {
                ClubAdvisoriesRepo.clubAdvisoriesListeners.add(clubAdvisoriesRepoListener);
                if (callBackNowIfExists && clubAdvisories != null) {
                    clubAdvisoriesRepoListener.onClubAdvisoriesUpdate(getClubAdvisories());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void unRegisterClubAdvisoriesRepoListeners(ClubAdvisoriesRepoListener clubAdvisoriesRepoListener) {
        try {
            if (ClubAdvisoriesRepo.clubAdvisoriesListeners.contains(clubAdvisoriesRepoListener)) {
                ClubAdvisoriesRepo.clubAdvisoriesListeners.remove(clubAdvisoriesRepoListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A load while one is pending returns at once. A null result is stored too, replacing earlier
     * advisories, and is still passed to listeners, so later registrations get no replay.
     */
    public static void loadClubAdvisory() {
        if (!isLoading) {
            try {
                isLoading = true;
                ClubAdvisoryApis2.getClubAdvisory(RSOGlobal.getAssociationStr(), RSOGlobal.getClubCode(), new ClubAdvisoryApis2.ClubAdvisoryCallback2() {
                    @Override
                    public void onClubAdvisories(ClubAdvisories clubAdvisories) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ClubAdvisoriesRepo.setClubAdvisories(clubAdvisories);
                                // Each listener gets its own try, so one failing callback does not
                                // block the others or leave isLoading set.
                                for (ClubAdvisoriesRepoListener clubAdvisoriesRepoListener : clubAdvisoriesListeners) {
                                    try {
                                        clubAdvisoriesRepoListener.onClubAdvisoriesUpdate(getClubAdvisories());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                isLoading = false;
                            }
                        });
                    }
                }, true);
            } catch (Exception ex) {
                // If the request cannot be started, only the flag is reset on the main looper and
                // listeners hear nothing.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ex.printStackTrace();
                        isLoading = false;
                    }
                });
            }
        }
    }

    public static ClubAdvisories getClubAdvisories() {
        return clubAdvisories;
    }

    private static void setClubAdvisories(ClubAdvisories clubAdvisories) {
        ClubAdvisoriesRepo.clubAdvisories = clubAdvisories;
    }

    public interface ClubAdvisoriesRepoListener {
        void onClubAdvisoriesUpdate(ClubAdvisories clubAdvisories);
    }
}
