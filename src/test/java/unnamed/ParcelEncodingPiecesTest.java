/*
 * Robolectric tests for Parcel and encoding helpers. They cover ResultPayload round trips,
 * RemoteStub's token check and dispatch by group, BaseEncoding's derived chunk sizes and alphabet
 * checks, DartEntrypoint equality and LifecycleState.isAtLeastStarted.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelEncodingPiecesTest {
    /**
     * Stub with descriptor "D" that logs which handler a transaction reached. Each handler returns
     * the result of ArrayList.add, which is always true.
     */
    static class Stub extends RemoteStub {
        List<String> calls = new ArrayList<>();

        Stub(int group) {
            super("D", group);
        }

        public boolean handleTransaction(int code, Parcel data, Parcel reply) {
            return calls.add("main " + code);
        }

        public boolean handleDefaultTransaction(Parcel data, int code) {
            return calls.add("default " + code);
        }
    }

    @Test
    public void resultPayloadRoundTripsAndSkipsWhole() {
        Parcel p = Parcel.obtain();
        // A sentinel int follows each payload. Reading the sentinels back in order shows that each
        // createFromParcel consumes exactly its own bytes, with or without null fields.
        new ResultPayload(7, new CredentialData("t"), new ResultDetails("m")).writeToParcel(p, 0);
        p.writeInt(41);
        new ResultPayload(3, null, null).writeToParcel(p, 0);
        p.writeInt(42);
        p.setDataPosition(0);
        ResultPayload full = ResultPayload.CREATOR.createFromParcel(p);
        assertEquals(41, p.readInt());
        ResultPayload empty = ResultPayload.CREATOR.createFromParcel(p);
        assertEquals(42, p.readInt());
        // A non-null credential and details come back by value; null ones come back as null.
        assertEquals("7 t m", full.statusCode + " " + full.credential.token + " " + full.details.message);
        assertEquals("3 null null", empty.statusCode + " " + empty.credential + " " + empty.details);
    }

    /**
     * Builds a request Parcel, with or without the "D" interface token, rewinds it and sends
     * transaction code 5 with no reply parcel.
     */
    static boolean call(Stub stub, boolean token) throws Exception {
        Parcel data = Parcel.obtain();
        if (token) {
            data.writeInterfaceToken("D");
        }
        data.setDataPosition(0);
        return stub.onTransact(5, data, null, 0);
    }

    @Test
    public void remoteStubDispatchesByGroup() throws Exception {
        Stub main = new Stub(0), other = new Stub(1), rest = new Stub(2);
        // Group 0 goes to handleTransaction, group 1 reaches no handler and returns false, and
        // group 2 goes to handleDefaultTransaction.
        assertTrue(call(main, true) && main.calls.equals(List.of("main 5")));
        assertFalse(call(other, true) || !other.calls.isEmpty());
        assertTrue(call(rest, true) && rest.calls.equals(List.of("default 5")));
        // asBinder returns the stub itself.
        assertSame(rest, rest.asBinder());
    }

    @Test
    public void remoteStubRefusesCallsWithoutToken() {
        for (int group = 0; group < 3; group++) {
            Stub stub = new Stub(group);
            // Without the interface token every group throws SecurityException before any handler
            // runs.
            assertThrows(SecurityException.class, () -> call(stub, false));
            assertTrue(stub.calls.isEmpty());
        }
    }

    @Test
    public void baseEncodingSizesChunks() {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        // Each row holds alphabet size, bits per char, chars per chunk, bytes per chunk and mask.
        // For 32 chars: 5 bits each, a 40-bit chunk (lcm of 5 and 8) of 8 chars and 5 bytes, and
        // mask 31.
        for (int[] r : new int[][] {{64, 6, 4, 3, 63}, {32, 5, 8, 5, 31}, {16, 4, 2, 1, 15}}) {
            BaseEncoding e = new BaseEncoding("b", abc.substring(0, r[0]).toCharArray());
            assertArrayEquals(r, new int[] {r[0], e.bitsPerChar, e.charsPerChunk, e.bytesPerChunk, e.mask});
        }
    }

    @Test
    public void baseEncodingRejectsBadAlphabets() {
        // A size that is not a power of two is refused, with the length in the message. A
        // non-ASCII char or a repeated char is refused even at a valid size.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new BaseEncoding("b", "ABCDEFGHIJ".toCharArray()));
        assertEquals("Illegal alphabet length 10", e.getMessage());
        for (String bad : new String[] {"AB\u00e9D", "ABAD"}) {
            assertThrows(IllegalArgumentException.class, () -> new BaseEncoding("b", bad.toCharArray()));
        }
    }

    @Test
    public void baseEncodingEqualsOnCharsAndIgnoreCase() {
        char[] abcd = "ABCD".toCharArray();
        BaseEncoding a = new BaseEncoding("one", abcd);
        // The four-argument form with null and false matches the two-argument one. Equality
        // ignores the name and compares the chars, while the boolean flag makes two encodings
        // unequal.
        BaseEncoding b = new BaseEncoding("two", abcd.clone(), null, false);
        assertTrue(a.equals(b) && a.hashCode() == b.hashCode());
        assertNotEquals(a, new BaseEncoding("one", abcd, null, true));
        assertNotEquals(a, new BaseEncoding("one", "ABCE".toCharArray()));
        // toString gives the name.
        assertEquals("one", a.toString());
    }

    @Test
    public void dartEntrypointEqualityIgnoresLibrary() {
        // Equality and hash depend only on bundle path and function; the library given to the
        // three-argument form is ignored.
        DartEntrypoint a = new DartEntrypoint("B", "lib", "F");
        DartEntrypoint b = new DartEntrypoint("B", "F");
        assertTrue(a.equals(b) && a.hashCode() == b.hashCode());
        assertNotEquals(a, new DartEntrypoint("B", "G"));
        assertNotEquals(a, new DartEntrypoint("C", "F"));
        assertEquals("DartEntrypoint( bundle path: B, function: F )", a.toString());
    }

    @Test
    public void isAtLeastStartedOnlyForStartedAndResumed() {
        // Of all the enum's values, only STARTED and RESUMED report true.
        for (LifecycleState s : LifecycleState.values()) {
            assertEquals(s == LifecycleState.STARTED || s == LifecycleState.RESUMED, s.isAtLeastStarted());
        }
    }
}
