package com.norvavo.android.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's store: only online sessions' packets are sent, local sessions wait for a login. */
@RunWith(RobolectricTestRunner.class)
public class PacketStoreTest {

    private static long session(SQLiteDatabase db, String key, boolean withPacket) {
        ContentValues cv = new ContentValues();
        cv.put(SessionDb.Contract.SESSION_KEY, key);
        cv.put(SessionDb.Contract.TEST_CYCLE_ID, 7);
        cv.put(SessionDb.Contract.HAS_ISSUE, 0);
        long id = db.insert(SessionDb.Contract.TABLE_NAME, null, cv);
        if (withPacket) {
            db.insert(PacketDb.Contract.TABLE_NAME, null, PacketDb.build(id));
        }
        return id;
    }

    @Test
    public void sendsOnlineSessionsAndKeepsLocalOnes() {
        SQLiteDatabase db = new DbHelper(RuntimeEnvironment.getApplication(), "applause.db").getWritableDatabase();
        session(db, "online-key", true);
        session(db, "$local$abc", true);
        session(db, "lonely", false);

        List<PacketDb> toSend = PacketDb.queryForSessionsToSend(db, -1);
        assertEquals(1, toSend.size());
        assertEquals("online-key", toSend.get(0).session.getKey());

        List<com.norvavo.android.model.SessionModel> local = SessionDb.queryForLocalSessions(db);
        assertEquals(1, local.size());
        local.get(0).setKey("new-key");
        SessionDb.updateLocalSession(db, local.get(0));
        assertEquals(2, PacketDb.queryForSessionsToSend(db, -1).size());

        assertEquals(1, SessionDb.removeAloneSessions(db));
        assertEquals(2, SessionDb.queryForAll(db).size());
    }
}
