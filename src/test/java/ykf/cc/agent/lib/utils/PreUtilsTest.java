/*
 * Tests PreUtils, the singleton key-value store. Before each test, reflection nulls its private
 * mmkv field, so each test starts as if init had not run. Calls made before init are checked to be
 * ignored, and each value type is checked to be read back after reopening. remove and clearAll are
 * checked last.
 */
package ykf.cc.agent.lib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreUtilsTest {
    private final PreUtils pre = PreUtils.getInstance();

    /** PreUtils is a process singleton: drop the store an earlier test opened. */
    @Before
    public void forgetStore() throws Exception {
        // The field is private and the instance is shared, so reflection is the only way to reset
        // it between tests.
        Field mmkv = PreUtils.class.getDeclaredField("mmkv");
        mmkv.setAccessible(true);
        mmkv.set(pre, null);
    }

    @Test
    public void beforeInitWritesAreDroppedAndReadsGiveTheDefault() {
        // With no store yet, the put and clearAll are ignored and each get returns the default
        // passed to it.
        pre.putString("s", "early");
        pre.clearAll();
        assertEquals("d", pre.getString("s", "d"));
        assertTrue(pre.getBoolean("b", true));

        pre.init(RuntimeEnvironment.getApplication());
        // After init the early write is absent, which confirms it was dropped and not buffered.
        assertNull(pre.getString("s"));
    }

    @Test
    public void eachTypeSurvivesAReopenUntilRemovedOrCleared() throws Exception {
        pre.init(RuntimeEnvironment.getApplication());
        pre.putString("s", "值");
        pre.putLong("l", Long.MAX_VALUE);
        pre.putInt("i", -3);
        pre.putBoolean("b", true);
        pre.putFloat("f", 1.25f);
        pre.putDouble("d", 0.1);
        pre.putBytes("bytes", new byte[]{1, 0, -1});
        pre.putStringSet("set", new HashSet<>(Arrays.asList("b", "a")));
        pre.putParcelable("p", new Point(3, 4));

        // Drops the open handle and reopens, so the reads below come from what was stored, not
        // from memory.
        forgetStore();
        pre.init(RuntimeEnvironment.getApplication());
        assertEquals("值", pre.getString("s"));
        assertEquals(Long.MAX_VALUE, pre.getLong("l"));
        assertEquals(-3, pre.getInt("i"));
        assertTrue(pre.getBoolean("b"));
        assertEquals(1.25f, pre.getFloat("f"), 0f);
        assertEquals(0.1, pre.getDouble("d"), 0.0);
        assertArrayEquals(new byte[]{1, 0, -1}, pre.getBytes("bytes"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), pre.getStringSet("set"));
        // Passing a set class makes the stored set come back as that class, here a TreeSet.
        assertTrue(pre.getStringSet("set", null, TreeSet.class) instanceof TreeSet);
        assertEquals(new Point(3, 4), pre.getParcelable("p", Point.class));

        pre.remove("s");
        assertNull(pre.getString("s"));
        // remove deletes one key and leaves the others.
        assertEquals(-3, pre.getInt("i"));
        pre.clearAll();
        // After clearAll a boolean reads as false, the default when none is given.
        assertFalse(pre.getBoolean("b"));
        assertNull(pre.getParcelable("p", Point.class));
    }
}
