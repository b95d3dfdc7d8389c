/*
 * Tests the Room database's two DAOs against a real database on the Robolectric application.
 * Search history is stored per function type, listed newest first, and replaced when the same type
 * and text are saved again; single entries or a whole type can be deleted. File info rows are
 * inserted, found, updated and deleted by a message id passed as a string. A new database is built
 * before each test and closed after it.
 */
package ykf.cc.agent.lib.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ykf.cc.agent.lib.room.dao.ImFileInfoDao;
import ykf.cc.agent.lib.room.dao.SearchHistoryDao;
import ykf.cc.agent.lib.room.entity.FileExtInfo;
import ykf.cc.agent.lib.room.entity.SearchHistory;

@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {
    private AppDataBase db;
    private SearchHistoryDao history;
    private ImFileInfoDao files;

    @Before
    public void setUp() {
        // Main-thread queries are allowed because the tests call the DAOs directly and block on
        // their results.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDataBase.class, "x.db")
                .allowMainThreadQueries().build();
        history = db.searchHistoryDao();
        files = db.fileInfoDao();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Builds one history row; time is in epoch milliseconds.
     */
    private static SearchHistory search(int type, String text, long time) {
        SearchHistory h = new SearchHistory();
        h.functionType = type;
        h.searchText = text;
        h.searchTime = new Date(time);
        return h;
    }

    private static FileExtInfo file(int messageId, String fileName) {
        FileExtInfo f = new FileExtInfo();
        f.messageId = messageId;
        f.fileName = fileName;
        return f;
    }

    @Test
    public void searchHistoryIsNewestFirst() {
        // Inserted out of time order, so the newest-first result must come from sorting by
        // searchTime.
        history.insert(search(1, "old", 1000L), search(1, "new", 3000L), search(1, "mid", 2000L));
        List<SearchHistory> all = history.getAll(1).blockingGet();
        assertEquals(3, all.size());
        assertEquals("new", all.get(0).searchText);
        assertEquals("mid", all.get(1).searchText);
        assertEquals("old", all.get(2).searchText);
    }

    @Test
    public void searchHistoryIsKeptPerFunctionType() {
        // The same text under two types yields separate rows; each type sees only its own.
        history.insert(search(1, "a", 1000L), search(2, "a", 2000L), search(2, "b", 3000L));
        assertEquals(1, history.getAll(1).blockingGet().size());
        assertEquals(2, history.getAll(2).blockingGet().size());
    }

    @Test
    public void repeatedSearchReplacesItsRow() {
        history.insert(search(1, "a", 1000L), search(1, "b", 2000L));
        // Saving "a" again under the same type replaces its row, so there are still two rows, with
        // "a" first because its time is now 5000.
        history.insert(search(1, "a", 5000L));
        List<SearchHistory> all = history.getAll(1).blockingGet();
        assertEquals(2, all.size());
        assertEquals("a", all.get(0).searchText);
        assertEquals(5000L, all.get(0).searchTime.getTime());
    }

    @Test
    public void deleteSearchRemovesOneRow() {
        history.insert(search(1, "a", 1000L), search(1, "b", 2000L), search(2, "a", 3000L));
        // Removes only type 1's "a"; type 2's "a" remains.
        history.deleteSearch(1, "a");
        List<SearchHistory> all = history.getAll(1).blockingGet();
        assertEquals(1, all.size());
        assertEquals("b", all.get(0).searchText);
        assertEquals(1, history.getAll(2).blockingGet().size());
    }

    @Test
    public void clearAllEmptiesOneFunctionType() {
        history.insert(search(1, "a", 1000L), search(1, "b", 2000L), search(2, "a", 3000L));
        // Clears type 1 only; type 2's single row survives.
        history.clearAll(1);
        assertTrue(history.getAll(1).blockingGet().isEmpty());
        assertEquals(1, history.getAll(2).blockingGet().size());
    }

    @Test
    public void fileInfoInsertAndFind() {
        FileExtInfo f = file(7, "a.jpg");
        f.fileSize = 123L;
        files.insert(f);
        // Queried with the string "7" for the int messageId 7; the unknown id "8" gives an empty
        // list, not null.
        List<FileExtInfo> found = files.findFileInfo("7").blockingGet();
        assertEquals(1, found.size());
        assertEquals("a.jpg", found.get(0).fileName);
        // fileSize is a boxed Long, so the comparison uses Long.valueOf.
        assertEquals(Long.valueOf(123L), found.get(0).fileSize);
        assertTrue(files.findFileInfo("8").blockingGet().isEmpty());
    }

    @Test
    public void fileInfoUpdate() {
        files.insert(file(7, "a.jpg"));
        FileExtInfo f = file(7, "a.jpg");
        f.localPath = "/sdcard/a.jpg";
        // A fresh object with the same messageId and name, now carrying a localPath, updates the
        // stored row instead of adding one.
        files.update(f);
        assertEquals("/sdcard/a.jpg", files.findFileInfo("7").blockingGet().get(0).localPath);
    }

    @Test
    public void fileInfoDeleteByMessageId() {
        files.insert(file(7, "a.jpg"), file(8, "b.jpg"));
        // Deletes only the rows for message 7; message 8's row stays.
        files.deleteFileByMsgId("7");
        assertTrue(files.findFileInfo("7").blockingGet().isEmpty());
        assertEquals(1, files.findFileInfo("8").blockingGet().size());
    }
}
