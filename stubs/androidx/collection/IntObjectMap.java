// Stand-in for androidx.collection's int-keyed scatter map, keys only: seven slots, given in order
// (null for an empty slot). Metadata bytes are 0x80 for empty, the key's low seven bits for used,
// 0xFF for the sentinel after the last slot, as the real map lays them out.
package androidx.collection;

public class IntObjectMap {
    public final long[] a = new long[2];
    public final int[] b = new int[7];

    public IntObjectMap(Integer... slots) {
        long word = 0xFFL << 56;
        for (int i = 0; i < 7; i++) {
            boolean used = i < slots.length && slots[i] != null;
            if (used) {
                b[i] = slots[i];
            }
            word |= (used ? (slots[i] & 0x7FL) : 0x80L) << (i * 8);
        }
        a[0] = word;
        a[1] = 0x8080808080808080L;
    }

    public boolean a(int key) {
        for (int i = 0; i < 7; i++) {
            if ((a[0] >>> (i * 8) & 0xFFL) < 0x80L && b[i] == key) {
                return true;
            }
        }
        return false;
    }
}
